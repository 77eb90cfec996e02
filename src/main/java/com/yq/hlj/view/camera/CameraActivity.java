/*
 * Runs one capture through the system camera app. onCreate shows an optional hint, clears the
 * fixed photo file, shares it through a FileProvider URI and starts the capture intent.
 * onActivityResult returns the file path and the caller's viewHolderID only if the camera reported
 * OK and the file is not empty. The activity finishes in every case.
 */
package com.yq.hlj.view.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fenvovan.hlj.util.ToastUtil;

import java.io.File;

/**
 * Takes one photo with the device's camera app and returns its file as "path" (with the caller's
 * "viewHolderID"). "tipStr" is the hint shown first; a driving-licence shot (isNormal false) has its own.
 */
public class CameraActivity extends Activity {
    private static final int TAKE_PHOTO = 1;

    /** Where the photo is written. */
    public static File photoFile(Activity activity) {
        // Always the same cache file, so each capture overwrites the last one; a caller has to use
        // or copy the photo before the next capture.
        return new File(new File(activity.getCacheDir(), "camera"), "photo.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state, such as after a rotation while the camera app is in
        // front, the capture is already running, so no second one is started; the result still
        // arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        String tip = getIntent().getStringExtra("tipStr");
        // The driving-licence hint applies only when no tip was given and isNormal is explicitly
        // false.
        if (TextUtils.isEmpty(tip) && !getIntent().getBooleanExtra("isNormal", true)) {
            tip = "请将行驶证正页放平拍摄，字迹清晰";
        }
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(this, tip);
        }
        File file = photoFile(this);
        file.getParentFile().mkdirs();
        // Deleting the old photo means the length check in onActivityResult passes only if the
        // camera wrote a new one.
        file.delete();
        // The authority is the package name plus ".camera". getUriForFile throws unless the app
        // declares a FileProvider with that authority.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".camera", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "没有可用的相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = photoFile(this);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent()
                    .putExtra("path", file.getAbsolutePath())
                    .putExtra("viewHolderID", getIntent().getIntExtra("viewHolderID", 0)));
        }
        finish();
    }
}
