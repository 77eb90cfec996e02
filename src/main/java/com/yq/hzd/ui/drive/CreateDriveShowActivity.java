/*
 * Previews a trip passed as a serializable extra and publishes it in two asynchronous steps.
 * onCreate fills the preview from the bean, with one view per detail entry. The publish button
 * first checks that some detail exists. upload() then sends the local pictures through
 * OssUploader, and only on code 200 does publish() post the bean through DriveApi.createDrive. One
 * progress dialog serves both steps and is dismissed when either step fails or the publish
 * response arrives. Success sets RESULT_OK and finishes.
 */
package com.yq.hzd.ui.drive;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.http.drive.DriveApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.yh.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows a new trip (extra CreateDriveShowBean) as it will read, then uploads its local pictures and publishes
 * it; RESULT_OK once published.
 */
public class CreateDriveShowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The trip that is shown and sent. It must be present in the intent, since onCreate reads it
     * without a null check. After upload it carries the uploaded picture links that publish sends.
     */
    private CreateDriveShowBean bean;
    /**
     * Touching outside does not close the dialog, so a stray tap cannot hide it while a step runs.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_drive_show_activity);
        changeStatusBarColor();
        bean = (CreateDriveShowBean) getIntent().getSerializableExtra("CreateDriveShowBean");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        ImageView cover = (ImageView) findViewById(R.id.show_cover);
        ImageLoader.getInstance().displayImage(displayUrl(bean.getPicUrl()), cover, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
        ((TextView) findViewById(R.id.show_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.show_route)).setText(getString(R.string.drive_route, bean.getStartCity(), bean.getEndCity()));
        ((TextView) findViewById(R.id.show_time)).setText(getString(R.string.drive_time, String.format("%tF", bean.getStartTime()),
                String.format("%tF", bean.getReturnTime())));
        ((TextView) findViewById(R.id.show_cost)).setText(getString(R.string.drive_cost, bean.getCostEstimate()));
        ((TextView) findViewById(R.id.show_cost_description)).setText(bean.getCostDescription());
        ((TextView) findViewById(R.id.show_stroke)).setText(bean.getStrokeDescription());
        ((TextView) findViewById(R.id.show_tip)).setText(bean.getTravelTip());
        LinearLayout details = (LinearLayout) findViewById(R.id.show_details);
        for (EditDetailBean item : bean.getInforDetails()) {
            // Type 1 entries are pictures, with the path or link in content. Every other type is
            // shown as plain text.
            if (item.getType() == 1) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                details.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.drive_image_height)));
                ImageLoader.getInstance().displayImage(displayUrl(item.getContent()), image, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
            } else {
                TextView text = new TextView(this);
                text.setText(item.getContent());
                details.addView(text);
            }
        }
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.show_publish).setOnClickListener(this);
    }

    private static String displayUrl(String path) {
        return OssUploader.isLocal(path) ? "file://" + path : path;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (!hasDetails()) {
            ToastUtil.showToast(this, getString(R.string.drive_details_empty));
        } else {
            upload();
        }
    }

    /** A trip needs some detail: a picture or a text that is not blank. */
    private boolean hasDetails() {
        for (EditDetailBean item : bean.getInforDetails()) {
            // An entry of any type other than 0 counts, as does a type 0 entry whose text is not
            // blank. So one picture is enough, while entries of only spaces are not. A type 0
            // entry's content must not be null here.
            if (item.getType() != 0 || !TextUtils.isEmpty(item.getContent().trim())) {
                return true;
            }
        }
        return false;
    }

    /** Uploads the cover and pictures that are still local files, puts their links in the trip, then publishes it. */
    private void upload() {
        progressDialog.setMessage(getString(R.string.drive_uploading));
        progressDialog.show();
        new OssUploader().putLocalPictures(this, bean, new OssUploadCallback() {
            @Override
            public void onGetResult(List<OssUploader.OssImgBean> links, int errcode) {
                // Any code other than 200 means the pictures were not all uploaded and the trip is
                // not published. The dialog closes so the user can tap publish again.
                if (errcode == 200) {
                    publish();
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showToast(CreateDriveShowActivity.this, getString(R.string.oss_upload_fail));
                }
            }
        });
    }

    private void publish() {
        progressDialog.setMessage(getString(R.string.drive_publishing));
        // The dialog is normally still showing from upload(), so this mainly swaps in the
        // publishing message.
        progressDialog.show();
        DriveApi.createDrive(this, bean, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                progressDialog.dismiss();
                // errorCode -1 marks a failed request, so the body is read only otherwise. Success
                // also needs errorcode "00" in the body; anything else shows the server's msg.
                if (errorCode != -1 && "00".equals(response.optString("errorcode"))) {
                    ToastUtil.showToast(CreateDriveShowActivity.this, getString(R.string.drive_published));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(CreateDriveShowActivity.this, errorCode == -1 ? getString(R.string.fail_access)
                            : response.optString("msg"));
                }
            }
        });
    }
}
