/*
 * Turns a download URI into a filesystem path. A file URI yields its path directly; any other URI
 * is read as a DownloadManager id, and that download's local URI is looked up and converted.
 */
package com.belribex.android.download;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {

    private final Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    public String getFilePathByUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // ContentUris.parseId takes the URI's trailing numeric segment as the download id, and
        // try-with-resources closes the cursor on every return or exception.
        try (Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(ContentUris.parseId(uri)))) {
            cursor.moveToFirst();
            return Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath();
        }
    }
}
