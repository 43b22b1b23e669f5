/*
 * Downloads an APK through the system DownloadManager and then hands a file to the package
 * installer, as two methods that JS calls. start reads url, title, name and desc from a JSON
 * string and queues the download into the app's external Downloads folder. It then registers a
 * one-shot receiver that, when that same download finishes, resolves the file path and passes it
 * to the JS callback. install opens a given path with an ACTION_VIEW intent as an APK.
 */
package com.belribex.android.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Downloader extends UniModule {

    private Uri uri;

    @UniJSMethod(uiThread = true)
    public void start(String jsonString, UniJSCallback callback) throws JSONException {
        Log.d("TAG", "start: "+jsonString);
        // Each of the four keys is required: getString throws JSONException for a missing key
        // before anything is queued.
        JSONObject dataObject = new JSONObject(jsonString);
        String URL = dataObject.getString("url");
        String title = dataObject.getString("title");
        String name = dataObject.getString("name");
        String desc = dataObject.getString("desc");
        //1、创建下载完成广播的过滤器
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //2、获取DownloadManager实例对象
        DownloadManager downloadManager = (DownloadManager) mUniSDKInstance.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL));
        //设置下载时显示的标题
        request.setTitle(title);
        request.setDescription(desc);
        //下载时在通知栏显示进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file is saved under name inside the app-specific external Download directory.
        request.setDestinationInExternalFilesDir(mUniSDKInstance.getContext(), Environment.DIRECTORY_DOWNLOADS, name);

        //通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setMimeType("application/vnd.android.package-archive");
        //3、把下载任务保存在 DownloadManager 的任务队列中并开始下载，返回一个下载id
        long taskID = downloadManager.enqueue(request);
        //4、注册广播接收者，下载完成时把文件路径回调给JS
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This broadcast arrives for every finished download on the device. The -1 default
                // can never equal a real queue id, so unrelated or malformed broadcasts are
                // ignored.
                long completedTaskID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedTaskID == taskID){
                    // Unregistering before anything else makes the receiver run only once, even
                    // when the lookup below returns null.
                    context.unregisterReceiver(this);
                    Uri fileUri = downloadManager.getUriForDownloadedFile(completedTaskID);
                    // A null URI happens when the download failed; the JS callback is then never
                    // invoked.
                    if (fileUri == null) return;
                    setUri(fileUri);
                    String apkFilePath = new FileUtils(mUniSDKInstance.getContext()).getFilePathByUri(fileUri);
                    new File(apkFilePath).exists();

                    callback.invoke(apkFilePath);
                }
            }
        };
        // The receiver keeps taskID from the enqueue call above, so it matches only this download.
        mUniSDKInstance.getContext().registerReceiver(receiver,intentFilter);
    }

    private void setUri(Uri uri){
        this.uri = uri;
    }

    @UniJSMethod(uiThread = true)
    public void install(String path,String name){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.d("TAG", "install: "+name);
        Log.d("TAG", name+".fileprovider");
        File apkPath =new File(path);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // This authority must match a FileProvider declared in the manifest; the name argument
            // is only logged.
            Uri apkUri = FileProvider.getUriForFile(mUniSDKInstance.getContext(),"com.belribex.edu.hj.dc.fileprovider",apkPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
        }else{
            // NEW_TASK lets startActivity launch the installer from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkPath), "application/vnd.android.package-archive");
        }
        mUniSDKInstance.getContext().startActivity(intent);

    }



}
