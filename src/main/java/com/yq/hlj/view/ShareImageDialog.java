/*
 * Displays a picture passed as a Base64 string and offers to save it to the device gallery.
 * onCreate decodes the extra into the bitmap field and closes the screen with a toast if decoding
 * fails. The save button inserts that same bitmap into MediaStore, and any other click closes the
 * screen.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.yh.R;

/**
 * Shows a poster picture (extra "base64") so the user can save it to the gallery and share it from there.
 */
public class ShareImageDialog extends Activity implements View.OnClickListener {
    /**
     * Decoded once in onCreate; onClick uses it only after onCreate has checked that it is not
     * null.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_image_dialog_layout);
        // Invalid Base64 throws and is caught here. Bytes that are not an image make
        // decodeByteArray return null. Both cases end in the null check below.
        try {
            byte[] bytes = Base64.decode(getIntent().getStringExtra("base64"), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            ToastUtil.showToast(this, "图片解析失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.share_iv)).setImageBitmap(bitmap);
        findViewById(R.id.save_tv).setOnClickListener(this);
        findViewById(R.id.close_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_tv) {
            // insertImage returns the new image's content URI, or null when the insert fails, and
            // that result picks the toast.
            String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "报价单", "");
            ToastUtil.showToast(this, uri != null ? "已保存到相册" : "保存失败");
        } else {
            // Covers the close button, the only other view given this listener.
            finish();
        }
    }
}
