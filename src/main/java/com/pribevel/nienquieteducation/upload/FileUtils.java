/*
 * Turns a file: or content: Uri into a filesystem path that can be read for an upload.
 * getRealPathFromUri first asks the provider for its _data column through queryString. When that
 * path is absent or unreadable, copyToCache streams the content into a fresh directory under the
 * app cache and returns the copy's path. queryString also supplies the display name used to name
 * the copy.
 */
package com.pribevel.nienquieteducation.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * A file path for a file: or content: uri. When the provider gives no readable _data path, the
     * content is copied into the cache dir under its display name. Null when it cannot be read.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like file: and its path is returned unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryString(context, uri, MediaStore.MediaColumns.DATA);
        // A reported path that cannot be read is not returned; the content is copied instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        try {
            return copyToCache(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            // A provider that lacks the column may throw; that is caught below so the caller gets
            // null, and finally closes the cursor on every path.
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 没有这一列
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) throws IOException {
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        }
        // Replacing slashes and colons keeps the name inside dir, e.g. 'a/b:c.mp4' becomes
        // 'a_b_c.mp4'.
        name = name.replace('/', '_').replace(':', '_');
        // Each copy gets its own subdirectory named by the current milliseconds, so two files with
        // the same display name do not overwrite each other unless they are copied in the same
        // millisecond. Nothing here deletes these copies.
        File dir = new File(context.getCacheDir(), "uri_copy/" + System.currentTimeMillis());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the partly written file is
            // left on disk.
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
