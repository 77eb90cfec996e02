/*
 * getPath tries three ways in turn: a file uri's own path, then the DATA column the content
 * provider reports if that file exists, and last a copy of the uri's stream into the cache
 * directory. Query errors are printed and fall through to the copy, so apart from a null uri, null
 * comes only from a failed copy.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked content:// or file:// uri into a path on the file system.
 */
public class ContentUriToFileUriUtil {

    /** The file path of uri; a content uri without a file behind it is copied into the cache first. Null if unreadable. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row is read; a missing path, or a path to a file that no longer
            // exists, falls back to copying.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // Each call makes a new file named by the current time in milliseconds, and nothing here
        // deletes these files.
        File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider has nothing to open; that counts
            // as a failure.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            // Closing here lets a write error surface as an exception before the path is returned;
            // closeQuietly in finally then closes a second time without effect.
            os.close();
            in.close();
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(os);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
