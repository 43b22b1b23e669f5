/*
 * Robolectric tests for Downloader. The main test starts two downloads, marks request 0 successful
 * and broadcasts completion for id 1 and then id 0, so only one reports a path to the JS callback;
 * it then installs that path and checks the installer intent. A second test checks that incomplete
 * JSON raises JSONException.
 */
package com.belribex.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    @Test
    public void startHandsThePathToJsAndInstallOpensIt() throws Exception {
        // A "json" system property can override the request, and name is read back from it so the
        // later assertions follow whatever JSON is used.
        String json = System.getProperty("json", "{\"url\":\"http://127.0.0.1/hj.apk\",\"title\":\"t\",\"name\":\"hj.apk\",\"desc\":\"d\"}");
        String name = new JSONObject(json).getString("name");
        Activity page = Robolectric.setupActivity(Activity.class);
        Downloader downloader = new Downloader();
        downloader.mUniSDKInstance = new UniSDKInstance(page);
        // A one-slot array lets the lambda record the callback's value, since a lambda cannot
        // assign a local variable.
        String[] path = new String[1];

        downloader.start(json, data -> path[0] = (String) data);
        downloader.start(json, data -> path[0] = (String) data); // a second one, which fails
        // Only request 0 gets a successful status, so the other request stays in its default
        // status.
        shadowOf(shadowOf(page.getSystemService(DownloadManager.class)).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Completion for id 1, the request not marked successful, must leave the callback unfired.
        complete(page, 1);
        assertNull(path[0]);
        complete(page, 0);
        System.out.println("path: " + path[0]);
        // The expected path is the app's external "Download" files directory plus the name from
        // the JSON.
        assertEquals(page.getExternalFilesDir("Download") + "/" + name, path[0]);

        downloader.install(path[0], name);
        Intent intent = shadowOf(page).getNextStartedActivity();
        System.out.println("installer: " + intent.getData());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.belribex.edu.hj.dc.fileprovider/download/" + name, intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The flags must equal exactly the read-permission grant, with no other flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }

    @Test(expected = JSONException.class)
    public void startWithAFieldMissingThrows() throws Exception {
        // Unlike the first test's JSON, this one has no "desc" field.
        new Downloader().start("{\"url\":\"u\",\"title\":\"t\",\"name\":\"n\"}", null);
    }

    /**
     * Idling the main looper after the broadcast lets receivers run before the caller asserts.
     */
    private static void complete(Activity page, long id) {
        page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
