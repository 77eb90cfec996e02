/*
 * Runs the profile-completion screen where the user sets an avatar, nickname, sex, age, an
 * optional share code and a region. onCreate reads two boolean extras, binds the views, wires the
 * listeners, then prefills the fields from the application's cached user. Tapping the avatar opens
 * a popup offering camera or gallery; either result passes through onActivityResult into a crop
 * request, and the cropped bitmap is saved as a PNG and queued in files. On save, commit validates
 * the input and shows a progress dialog, then either uploads the queued file first or goes
 * straight to submitData through the handler. A successful submit updates the cached user, starts
 * MainActivity and finishes.
 */
package com.yq.hlj.ui.regist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.UDeptBean;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.popwindow.SelectPicPopupWindow;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.util.ContentUriToFileUriUtil;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.MaxByteLengthEditText;
import com.yq.yh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EditPersonMessage extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the crop step started by startPhotoZoom; that result carries the cropped
     * bitmap in its extras.
     */
    private static final int FROM_JIANQIE = 2;
    /**
     * Name of the file in the external storage root that the camera writes to; the
     * CAMERA_REQUEST_CODE branch reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";

    /**
     * Request code whose result supplies the parentName, deptName and deptId extras.
     */
    private static final int EDIT_CITY_CODE = 3;
    /**
     * Message code posted to handler to run submitData, both on the direct path and after an
     * upload succeeds.
     */
    private static final int COMMIT_NOTICE_CODE = 100;

    private MaxByteLengthEditText nameEd;
    private EditText ageEd, shareCodeEd;
    private RadioButton sex_boy, sex_girl;
    private TextView areaTv;
    private Button sava;
    private Context context;
    /**
     * Recomputed in commit: -1 when neither button is checked, 0 for sex_girl, 1 for sex_boy.
     */
    private int sex = -1;
    private String name;
    private String age;
    PopupWindow menuWindow;
    private File file;
    /**
     * True while head holds the avatar URL from the cached profile, which lets commit skip the
     * upload; a new crop sets it back to false.
     */
    private Boolean isHttpPic = false;
    /**
     * Avatar link sent to the server; prefilled from the profile and replaced by the upload
     * result.
     */
    private String head;
    private ProgressDialog dialog = null;
    /**
     * Holds at most one cropped image, because the crop branch clears it before adding.
     */
    private List<File> files = new ArrayList<File>();
    private String deptId;
    String parentName;
    String deptName;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Boolean isSendMsg;
    private Boolean getloadAllConversations;


    /**
     * Built at field initialisation on the thread creating the activity, so submitData runs on
     * that thread's looper whichever thread the upload callback arrives on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMMIT_NOTICE_CODE:
                    submitData();
                    break;
            }
        }


    };
    private String faceUrl;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.information_to_perfect);
        changeStatusBarColor();
        context = this;
        // Both flags default to false when the extras are absent and are later forwarded unchanged
        // to MainActivity.
        try {
            isSendMsg = getIntent().getBooleanExtra("isSendMsg", false);
            getloadAllConversations = getIntent().getBooleanExtra("getloadAllConversations", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because setListener and initData use the view fields it assigns.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.imageView);
        nameEd = (MaxByteLengthEditText) findViewById(R.id.name);
        ageEd = (EditText) findViewById(R.id.age);
        areaTv = (TextView) findViewById(R.id.area);
        shareCodeEd = (EditText) findViewById(R.id.share_code);
        sex_boy = (RadioButton) findViewById(R.id.sex_boy);
        sex_girl = (RadioButton) findViewById(R.id.sex_girl);
        sava = (Button) findViewById(R.id.sava);
    }

    private void initData() {
        // Treats the cached user as non-null; each field is prefilled only when its value is
        // non-empty.
        Auser user = BaseApplication.getAuser();
        if (!TextUtils.isEmpty(user.getPicUrl())) {
            // Marks the avatar as already remote, so an unchanged avatar is resubmitted as this
            // URL without another upload.
            isHttpPic = true;
            head = user.getPicUrl();
            imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, user.getPicUrl()), imageView, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context,imageView));
        }
        if (!TextUtils.isEmpty(user.getName())) {
            nameEd.setText(user.getName());
        }
        if (!TextUtils.isEmpty(user.getSex())) {
            // Only "1" selects sex_boy; any other non-empty value selects sex_girl.
            if ("1".equals(user.getSex())) {
                sex_boy.setChecked(true);
            } else {
                sex_girl.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(user.getAge())) {
            ageEd.setText(user.getAge());
        }

        // Each pass overwrites deptId and the label, so with two departments the second one is
        // shown and submitted.
        if (user.getUdept() != null && user.getUdept().size() > 0) {
            for (UDeptBean bean : user.getUdept()) {
                deptId = bean.getDeptId();
                areaTv.setText(String.format(getString(R.string.place_name), bean.getParentName(), bean.getDeptName()));
                areaTv.setTextColor(Color.parseColor("#363636"));
            }
        }
    }

    private void setListener() {
        imageView.setOnClickListener(this);
        sava.setOnClickListener(this);
        // The two listeners make the buttons mutually exclusive: checking one explicitly unchecks
        // the other.
        sex_boy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex_boy.setChecked(true);
                    sex_girl.setChecked(false);
                }
            }
        });

        sex_girl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sex_boy.setChecked(false);
                    sex_girl.setChecked(true);
                }
            }
        });
    }

    private void commit() {
        // The nested ternary checks sex_girl first: girl checked gives 0, otherwise boy checked
        // gives 1, otherwise -1, which fails validation below.
        sex = sex_girl.isChecked() ? 0 : sex_boy.isChecked() ? 1 : -1;
        name = nameEd.getText().toString().trim();
        age = ageEd.getText().toString().trim();
        code = TextUtils.isEmpty(shareCodeEd.getText().toString().trim()) ? "" : shareCodeEd.getText().toString().trim();
        // Checks run in the order avatar, nickname, sex, age, region; the first failure shows a
        // toast and returns before any dialog is shown.
        if (TextUtils.isEmpty(head) && files.size() == 0) {
            ToastUtil.showToast(context, "请上传头像");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, "请输入昵称");
            nameEd.requestFocus();
            return;
        }
        if (sex == -1) {
            ToastUtil.showToast(context, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            ToastUtil.showToast(context, "请输入年龄");
            ageEd.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(deptId)) {
            ToastUtil.showToast(context, "请选择所在地区");
            return;
        }
        // A fresh dialog is created on each commit and dismissed later by the upload or submit
        // callbacks.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在完善资料...");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // With a remote avatar, submission goes straight through the handler; otherwise the
        // cropped file must be uploaded first so head holds its link.
        if (isHttpPic) {
            handler.sendEmptyMessage(COMMIT_NOTICE_CODE);
        } else {
            uploadFiles();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sava:
                commit();
                break;
            case R.id.imageView:
                // The popup's buttons are handled by itemsOnClick, and it is anchored at the
                // bottom of the linearlayout view.
                menuWindow = new SelectPicPopupWindow(EditPersonMessage.this, itemsOnClick);
                menuWindow.showAtLocation((View) findViewById(R.id.linearlayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    private void uploadFiles() {
        OssUploader ossUploader = new OssUploader();
        ossUploader.putObjectFromLocalFile(context, files, new OssUploadCallback() {
            @Override
            public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                // errcode 200 counts as success; the loop assigns every link in turn, so head ends
                // as the last one, which with the single queued file is that file's link.
                if (errcode == 200) {
                    for (int i = 0; i < ossFilePath.size(); i++) {
                        head = ossFilePath.get(i).getImgLink();
                    }
                    handler.sendEmptyMessage(COMMIT_NOTICE_CODE);
                } else {
                    // On failure, both DialogUtil's shared progress dialog and this screen's
                    // dialog are closed before the toast.
                    if (DialogUtil.isProgressDialogShowing()) {
                        DialogUtil.closeProgressDialog();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(context, getString(R.string.oss_upload_fail));
                }
            }
        });
    }

    private void submitData() {
        // Sends the values captured by the last commit, plus head as set by initData or the
        // upload.
        MyInfoApi.firstAlterMyInfo(context, head, name, sex, age, deptId, code, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // An errorCode of -1 is treated as a failed request; otherwise the response's
                // "errorcode" field decides, and "00" means success.
                if (errorCode != -1) {
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) {
                            // Only the cached user's avatar, name, sex and age are updated here;
                            // both picture URLs get the same link.
                            BaseApplication.getAuser().setBigPicUrl(head);
                            BaseApplication.getAuser().setPicUrl(head);
                            BaseApplication.getAuser().setName(name);
                            BaseApplication.getAuser().setSex(String.valueOf(sex));
                            BaseApplication.getAuser().setAge(age);
                            ToastUtil.showToast(context, response.getString("msg"));
                            startActivity(new Intent(context, MainActivity.class).putExtra("isSendMsg", isSendMsg).putExtra("getloadAllConversations", getloadAllConversations));
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showToast(context, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(context, "上传失败");
                }

            }
        });
    }

    /**
     * Asks a crop activity for a 1:1 region scaled to 320x320 and returned inline as a bitmap
     * ("return-data"), and delivers it under FROM_JIANQIE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, FROM_JIANQIE);
    }

    /**
     * Writes the bitmap as a PNG in the external storage root, naming it by the current time down
     * to milliseconds, and returns the File.
     */
    public File saveMyBitmap(Bitmap bitName) {
        String name = "";
        name = Environment.getExternalStorageDirectory() + "/" + new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date()) + ".png";
        File f = new File(name);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
            // If the file cannot be created or opened, the empty File is still returned and the
            // crop branch queues it anyway.
            return f;
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitName.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed before either choice launches its activity.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo_1:
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (SDCardTools.hasSdcard()) {

                        // With EXTRA_OUTPUT set, the camera saves the full image to
                        // IMAGE_FILE_NAME instead of returning only a thumbnail.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                        IMAGE_FILE_NAME)));
                    }

                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                case R.id.btn_pick_photo_1:
                    // ACTION_GET_CONTENT with an image type lets any picker app return a content
                    // URI, handled under IMAGE_REQUEST_CODE.
                    Intent intentFromGallery = new Intent();
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }

    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns at once, so super.onActivityResult is not called in that
        // case.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // The picker's content URI is resolved to a file path and re-wrapped as a file URI
                // before it is handed to the cropper.
                Uri uri = data.getData();
                String filePath = ContentUriToFileUriUtil.getPath(EditPersonMessage.this, uri);
                startPhotoZoom(Uri.fromFile(new File(filePath)));
                break;
            case CAMERA_REQUEST_CODE:
                if (SDCardTools.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    // The literal 1 is the value of Toast.LENGTH_LONG.
                    Toast.makeText(EditPersonMessage.this, "未找到存储卡，无法存储照片！", 1).show();
                }
                break;
            case FROM_JIANQIE:
                // The cropper returns the bitmap under "data" because startPhotoZoom asked for
                // return-data.
                Bundle extras = data.getExtras();
                Bitmap photo = extras.getParcelable("data");
                file = saveMyBitmap(photo);
                // Clearing first keeps only the newest crop, and resetting isHttpPic makes the
                // next commit upload it.
                files.clear();
                files.add(file);
                imageView.setImageBitmap(photo);
                isHttpPic = false;
                break;
            case EDIT_CITY_CODE:
                parentName = data.getStringExtra("parentName");
                deptName = data.getStringExtra("deptName");
                deptId = data.getStringExtra("deptId");
                // This label joins the names with a space instead of using the place_name format
                // from initData.
                areaTv.setText(parentName + " " + deptName);
                areaTv.setTextColor(Color.parseColor("#363636"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
