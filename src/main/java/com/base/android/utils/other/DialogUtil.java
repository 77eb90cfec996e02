package com.base.android.utils.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, shown while a request runs.
 */
public class DialogUtil {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, int resId) {
        showProgressDialog(context, context.getString(resId));
    }

    public static void showProgressDialog(Context context, String message) {
        closeProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /** Lets the back key and a touch outside close the dialog that is showing. */
    public static void setDialogCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /** Lets the back key close the dialog that is showing. */
    public static void setPogressDialogCancelable() {
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
        }
    }
}
