/*
 * Started with a CreateDriveShowBean, an id, an isReCommit flag and a categary in its extras. It
 * draws the note's title, cover and ordered blocks, and on either button runs upload and then
 * commit. The publish button sends 1 and the draft button 0. upload moves on to commit only when
 * the picture step reports 200. One ProgressDialog serves both steps: a failed upload or any
 * commit reply dismisses it, while a successful upload leaves it showing for commit.
 */
package com.yq.hzd.ui.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.yh.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows a new or edited note as it will read, then uploads its local pictures and commits it, published or
 * as a draft; the lists of its category and the recommended feed reload.
 */
public class CreateTravelPreviewActivity extends BaseActivity implements View.OnClickListener {
    private CreateDriveShowBean bean;
    private String id;
    private boolean isReCommit;
    private int categary;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_travel_preview);
        changeStatusBarColor();
        Bundle extras = getIntent().getExtras();
        // getExtras and the bean are used without checks, so a launch missing either throws a
        // NullPointerException here or at the title line.
        bean = (CreateDriveShowBean) extras.getSerializable("CreateDriveShowBean");
        id = extras.getString("id");
        isReCommit = extras.getBoolean("isReCommit");
        // 0 when absent; it goes out with the commit and, plus one, picks which list the broadcast
        // reloads, so category 0 reloads list 1.
        categary = extras.getInt("categary");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.preview_title)).setText(bean.getTitle());
        ImageView cover = (ImageView) findViewById(R.id.preview_cover);
        ImageLoader.getInstance().displayImage(displayUrl(bean.getPicUrl()), cover, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
        LinearLayout content = (LinearLayout) findViewById(R.id.preview_content);
        // Blocks are laid out in stored order: type 1 becomes a full-width, fixed-height,
        // center-cropped picture, and any other type becomes a text view.
        for (EditDetailBean item : bean.getInforDetails()) {
            if (item.getType() == 1) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.travel_preview_image_height)));
                ImageLoader.getInstance().displayImage(displayUrl(item.getContent()), image, RoundedBitmapDisplayerUtil.getDisplayImageOptions());
            } else {
                TextView text = new TextView(this);
                // Type 0 text is black; every other non-picture type is gray.
                text.setTextColor(getResources().getColor(item.getType() == 0 ? R.color.black : R.color.gray_txt_color));
                // Coordinate tags are removed for display only, while the bean keeps them. The
                // lazy .*? ends each match at the first closing tag, so
                // "a[longitude]1[/longitude]b[latitude]2[/latitude]c" shows as "abc" and the text
                // between the two pairs survives.
                text.setText(item.getContent().replaceAll("\\[longitude\\].*?\\[/longitude\\]|\\[latitude\\].*?\\[/latitude\\]", ""));
                content.addView(text);
            }
        }
        findViewById(R.id.preview_publish).setOnClickListener(this);
        findViewById(R.id.preview_draft).setOnClickListener(this);
    }

    private static String displayUrl(String path) {
        return OssUploader.isLocal(path) ? "file://" + path : path;
    }

    @Override
    public void onClick(View v) {
        // Only the publish and draft buttons use this listener, so any id other than publish means
        // draft and sends 0.
        upload(v.getId() == R.id.preview_publish ? 1 : 0);
    }

    /** Uploads the cover and photos that are still local files, puts their links in the note, then commits it. */
    private void upload(final int isDraft) {
        progressDialog.setMessage(getString(R.string.travel_uploading));
        progressDialog.show();
        new OssUploader().putLocalPictures(this, bean, new OssUploadCallback() {
            @Override
            public void onGetResult(List<OssUploader.OssImgBean> links, int errcode) {
                // Only code 200 moves on; any other code closes the dialog and leaves the preview
                // open, so either button can try again.
                if (errcode == 200) {
                    commit(isDraft);
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showToast(context, getString(R.string.travel_upload_fail));
                }
            }
        });
    }

    private void commit(int isDraft) {
        progressDialog.setMessage(getString(R.string.travel_publishing));
        progressDialog.show();
        // isReCommit true sends "update" and false sends "add"; the title goes both on its own and
        // inside the bean.
        TravelApi.commitTravelNotesDetail(this, isReCommit ? "update" : "add", id, bean.getTitle(), bean, isDraft, categary,
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        progressDialog.dismiss();
                        // errorCode -1 is tested first, so response is read only when the call got
                        // a reply, and success also needs errorcode "00".
                        if (errorCode != -1 && "00".equals(response.optString("errorcode"))) {
                            // NewsFragment answers to "refresh"; the category lists to their position 1 to 3.
                            sendBroadcast(new Intent("com.yq.yh.travel.adapter.toast.broadcast").putExtra("refresh", true)
                                    .putExtra("which_should_refresh", categary + 1));
                            // RESULT_OK tells the starting screen the commit went through before
                            // this one closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A -1 shows the network message; otherwise it shows the server's msg,
                            // or the generic failure text when msg is absent.
                            ToastUtil.showToast(context, errorCode == -1 ? getString(R.string.travel_net_error)
                                    : response.optString("msg", getString(R.string.travel_publish_fail)));
                        }
                    }
                });
    }
}
