/*
 * True only when the external storage state is MEDIA_MOUNTED, meaning storage is present with read
 * and write access.
 */
package com.fenvovan.hlj.util;

import android.os.Environment;

/**
 * External storage state.
 */
public class SDCardTools {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
