package com.yq.hlj.ui.regist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.bean.response.LoginResponseBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.KeyboardUtility;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.http.login.LoginApi;
import com.yq.hlj.http.myinfo.MyInfoApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.popwindow.SelectPicPopupWindow;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.util.ContentUriToFileUriUtil;
import com.yq.hlj.util.InitConfigUtil;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.ContentWithSpaceEditText;
import com.yq.yh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class YoheEditPersonMessage extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by both region pickers, ChooseAreaActivity and SelectAreaActivity, so
     * onActivityResult reads the chosen area text and code the same way whichever picker returned.
     */
    private static final int SELECT_AREA_CODE = 101;
    /**
     * The "what" value of the Handler message that triggers submitData. It is sent both after a
     * successful OSS upload and directly from commit when the avatar did not change.
     */
    private static int COMMIT_NOTICE_CODE = 100;//上传资料完成
    /**
     * Used as the file name in the camera intent's EXTRA_OUTPUT and again when the camera result
     * is read back. Both sites must build the same path in the external storage root.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    //请求码
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int FROM_JIANQIE = 2; //剪切返回
    /**
     * Request code for the AlertDialog activity that asks whether to leave with unsaved edits.
     * onActivityResult finishes the screen when it returns RESULT_OK (-1).
     */
    private int EXIT_WINDOW_CODE = 10001;
    //拍照选择
    PopupWindow menuWindow;
    /**
     * True while head holds the avatar URL already on the server. Cropping a new image sets it
     * false, and then commit uploads the local file before submitting.
     */
    private Boolean isHttpPic = false;
    /**
     * Updated on every keystroke by the Alipay watchers. update_commit sends these values and
     * copies them into the cached Auser; first_commit does not send them.
     */
    private String mAlipayID;
    private String mAlpayName;

    /**
     * Read from the "isFirst" extra. It decides the title, the button labels, whether the region
     * can be picked, which submit API runs, and whether back returns to the login screen.
     */
    private boolean isFirst = false;//判断是否是首次完善资料
    private boolean isEdit = true;//是否可编辑
    /**
     * Avatar value sent to the server. It starts as the user's big picture URL and is replaced by
     * the OSS link after an upload; it stays empty if the user has neither.
     */
    private String head = "";
    /**
     * Kept in sync by the name TextWatcher as the trimmed text, so commit's validation and both
     * submit calls read it without touching the view.
     */
    private String name = "";//姓名
    private String email = "";//电子邮箱
    private String area = "";//地址
    private String phone = "";
    /**
     * Login code passed in the intent. loginAction hands it, together with phone, to
     * LoginApi.login after the first-time profile is accepted.
     */
    private String code = "";
    private String username;
    private String openBank;
    private String openBankAdds;
    private String bankId;
    private String faceUrl;

    private SweetAlertDialog dialog = null;
    /**
     * Holds at most one file, the latest cropped avatar, because the crop result clears the list
     * before adding. uploadFiles sends this list to OSS.
     */
    private List<File> files = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private File file;
    /**
     * Target URI handed to the crop intent. The crop result is read back from this same URI, so it
     * must be set before the crop activity starts.
     */
    private Uri uritempFile;

    @BindView(R.id.area_tv)
    TextView mAreaTv;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.textView5)
    TextView mTvPhoneStr;
    @BindView(R.id.tv_name_str)
    TextView mTvNameStr;
    @BindView(R.id.name_tv)
    EditText mNameTv;
    @BindView(R.id.tv_area_str)
    TextView mTvAreaStr;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;
    @BindView(R.id.ll_person_info)
    RelativeLayout mLlPersonInfo;
    @BindView(R.id.new_ll_view)
    LinearLayout mNewLlView;
    @BindView(R.id.commit_tv)
    TextView mCommitTv;
    @BindView(R.id.new_iv_face_img)
    SelectableRoundedImageView mNewIvFaceImg;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv1)
    EditText mBankUserNameEt;
    @BindView(R.id.tv2)
    EditText mBankNameEt;
    @BindView(R.id.tv3)
    EditText mBankChildNameEt;
    @BindView(R.id.tv4)
    ContentWithSpaceEditText mBankCardNumEt;
    @BindView(R.id.et_alipay_id)
    EditText mEtAlipayID;
    @BindView(R.id.et_alipay_name)
    EditText mEtAlipayName;
    @BindView(R.id.open_business_input_name_top_layout)
    RelativeLayout mOpenBusinessInputNameTopLayout;
    @BindView(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;

    private String historyName = "";
    private String historyALiId = "";
    private String historyALiName = "";

    private Context context;
    /**
     * Region code from the picker result. first_commit sends it, and commit re-opens a picker on a
     * first-time submit while it is still empty.
     */
    private String areaCode;

    private Boolean isSendMsg;
    private Boolean getloadAllConversations;

    /**
     * Created on the main thread, so the default Handler constructor binds it to the main looper.
     * That moves submitData onto the UI thread even when the OSS callback that posts the message
     * runs elsewhere.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == COMMIT_NOTICE_CODE) {
                //参数 head->头像 name->名字 email->电子邮件
                submitData();  //头像上传成功，加上其他信息提交成功完善
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉系统自带的Titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //添加自定义的Titlebar
        setContentView(R.layout.yohe_information_to_perfect);
        // Views must be bound before getBundle, which writes to mTitleTv. setListener must run
        // before initData so that the watchers exist when initData fills the fields.
        ButterKnife.bind(this);
        changeStatusBarColor();
        getBundle();
        context = this;
        // context is assigned before initData because initData passes it to the image loader and
        // UrlUtil.
        setListener();
        initData();
    }

    /**
     * Reads the mode flags and login credentials from the intent, with defaults of false for
     * isFirst and true for isEdit. Any exception is only printed, leaving earlier field values in
     * place, and the title is still set afterwards.
     */
    public void getBundle() {
        try {
            isSendMsg = getIntent().getBooleanExtra("isSendMsg", false);
            isFirst = getIntent().getBooleanExtra("isFirst", false);
            isEdit = getIntent().getBooleanExtra("isEdit", true);
            phone = getIntent().getStringExtra("phone");
            code = getIntent().getStringExtra("code");
            getloadAllConversations = getIntent().getBooleanExtra("getloadAllConversations", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFirst) {
            mTitleTv.setText("完善个人信息");
        } else {
            mTitleTv.setText("我的资料");
        }
    }

    private void initData() {
        Auser user = BaseApplication.getAuser();
        // A non-empty big picture URL marks the avatar as a server image. That way commit can skip
        // the upload when no new picture is chosen.
        if (!TextUtils.isEmpty(user.getBigPicUrl())) {
            isHttpPic = true;
            head = user.getBigPicUrl();
            imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, user.getBigPicUrl()), mNewIvFaceImg, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, mNewIvFaceImg));
        }

        // First-time mode shows the "确定" button. Edit mode hides it and shows the top commit text
        // instead, and read-only mode (isEdit false) also disables the avatar, name and Alipay
        // inputs until the edit icon is tapped.
        if (isFirst) {
            mBtnEnsure.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.GONE);
            mBtnEnsure.setText("确定");
        } else {//我的资料显示隐藏
            mBtnEnsure.setText("保存");
            mBtnEnsure.setVisibility(View.GONE);
            mLlAlipay.setVisibility(View.GONE);
            if (isEdit) {
                mCommitTv.setVisibility(View.VISIBLE);
                mBtnEnsure.setVisibility(View.GONE);
                mIvEdit.setVisibility(View.GONE);
            } else {
                mBtnEnsure.setVisibility(View.GONE);
                mLlPersonInfo.setClickable(false);
                mNameTv.setEnabled(false);
                mEtAlipayID.setEnabled(false);
                mEtAlipayName.setEnabled(false);
            }
        }

        // This setText fires the name watcher while isNeedCheckName is still false. That first
        // call only flips the flag, so a prefilled name of ten or more characters shows no length
        // toast.
        if (!TextUtils.isEmpty(user.getName()) && !isFirst) {//我的资料初始化显示内容
            historyName = user.getName();
            mNameTv.setText(user.getName());
        }

        if (!TextUtils.isEmpty(user.getZfbAccount()) && !isFirst) {//我的资料初始化显示内容
            historyALiId = user.getZfbAccount();
            mEtAlipayID.setText(user.getZfbAccount());
        }

        if (!TextUtils.isEmpty(user.getZfbName()) && !isFirst) {//我的资料初始化显示内容
            historyALiName = user.getZfbName();
            mEtAlipayName.setText(user.getZfbName());
        }

        // Outside first-time mode the region is shown greyed out. setListener never registers a
        // click on it there, so it cannot be changed.
        if (!isFirst) {
            mTvAreaStr.setTextColor(Color.parseColor("#929292"));
            mAreaTv.setTextColor(Color.parseColor("#929292"));
            if (!TextUtils.isEmpty(user.getArea())) {//我的资料初始化显示内容
                mAreaTv.setText(user.getArea());
                area = user.getArea();
            } else {//我的资料初始化显示内容
                mAreaTv.setText("");
                area = "";
            }
        }
        if (!TextUtils.isEmpty(user.getEmail()) && !isFirst) {//我的资料初始化显示内容
            mEmailEt.setText(user.getEmail());
        }

        // Mobile and bank details are prefilled in both modes, unlike name, Alipay and email,
        // which are only prefilled outside first-time mode.
        if (!TextUtils.isEmpty(user.getMobile())) {//我的资料初始化显示内容
            mPhoneTv.setText(user.getMobile());
        }

        if (!TextUtils.isEmpty(user.getUsername())) {
            mBankUserNameEt.setText(user.getUsername());
        }

        if (!TextUtils.isEmpty(user.getOpenBank())) {
            mBankNameEt.setText(user.getOpenBank());
        }

        if (!TextUtils.isEmpty(user.getOpenBankAdds())) {
            mBankChildNameEt.setText(user.getOpenBankAdds());
        }

        if (!TextUtils.isEmpty(user.getBankId())) {
            mBankCardNumEt.setText(user.getBankId());
        }
    }

    /**
     * Routes the avatar, edit icon, both submit controls and back to onClick. It also installs
     * watchers that copy field text into name, mAlipayID and mAlpayName.
     */
    private void setListener() {
        mLlPersonInfo.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mBtnEnsure.setOnClickListener(this);
        mCommitTv.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        //只有初次编辑有权限能够修改 地址 不然不能修改
        if (isFirst) {
            // The region row gets a click listener only in first-time mode, and its arrow icon is
            // shown only then.
            mLlArea.setOnClickListener(this);
            findViewById(R.id.areaIcon).setVisibility(View.VISIBLE);//控制 向右的箭头号是否显示

        } else {
            findViewById(R.id.areaIcon).setVisibility(View.GONE);//控制 向右的箭头号是否显示
        }
        mNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored trimmed, so a name of only spaces becomes empty and fails commit's name
                // check.
                name = mNameTv.getText().toString().trim();
                // The first callback after setup only sets the flag. Later changes show a toast
                // once the text reaches 10 characters; for example, typing the tenth character
                // gives length 10 and the toast. The field is not cut.
                if (isNeedCheckName) {
                    if (s.toString().length() >= 10) {
                        ToastUtil.showToast(context, "最多可输入10个字哦！");
                    }
                } else {
                    isNeedCheckName = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtAlipayID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored untrimmed, unlike name. isFieldChanged compares the trimmed text, but
                // update_commit sends this raw value.
                mAlipayID = mEtAlipayID.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtAlipayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mAlpayName = mEtAlipayName.getText().toString();
                if (isNeedCheckAlipayName) {
                    if (s.toString().length() >= 10) {
                        ToastUtil.showToast(context, "最多可输入10个字哦！");
                    }
                } else {
                    isNeedCheckAlipayName = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Start false so that the first text change on each watched field, usually the prefill from
     * initData, skips the length toast.
     */
    private boolean isNeedCheckName = false;
    private boolean isNeedCheckAlipayName = false;

    private boolean isFieldChanged(String old, EditText et) {
        return !(old == null ? "" : old).equals(et.getText().toString().trim());
    }

    /**
     * Submits only when something differs from the cached Auser, or always in first-time mode. It
     * then validates name, region (first-time only) and bank details, shows the progress dialog,
     * and either submits directly or uploads the avatar first.
     */
    private void commit() {
        boolean headChange = false;
        // A new local picture counts as a change only when a crop result is waiting in files and
        // the avatar is no longer the server URL.
        if (!isHttpPic && !files.isEmpty()) {
            headChange = true;
        }
        //有资料改动时才提交，否则提示没有修改
        if (isFirst || headChange
                || BaseApplication.getAuser().getName() == null || !BaseApplication.getAuser().getName().equals(mNameTv.getText().toString().trim())
                || BaseApplication.getAuser().getUsername() == null || !BaseApplication.getAuser().getUsername().equals(mBankUserNameEt.getText().toString().trim())
                || BaseApplication.getAuser().getOpenBank() == null || !BaseApplication.getAuser().getOpenBank().equals(mBankNameEt.getText().toString().trim())
                || BaseApplication.getAuser().getOpenBankAdds() == null || !BaseApplication.getAuser().getOpenBankAdds().equals(mBankChildNameEt.getText().toString().trim())
                || BaseApplication.getAuser().getBankId() == null || !BaseApplication.getAuser().getBankId().equals(mBankCardNumEt.getText().toString().trim())
                || isFieldChanged(BaseApplication.getAuser().getEmail(), mEmailEt)
                || isFieldChanged(BaseApplication.getAuser().getZfbAccount(), mEtAlipayID)
                || isFieldChanged(BaseApplication.getAuser().getZfbName(), mEtAlipayName)) {
            // The displayed region text is taken as the value. The region picker only updates
            // mAreaTv, so this is the point where area picks up a new choice.
            area = mAreaTv.getText().toString().trim();
            // name comes from the watcher. An empty name, or one for which PhoneUtil.isNumeric
            // returns true, goes to the "请填写真实姓名" branch, which clears and focuses the name field.
            if (!TextUtils.isEmpty(name) && !PhoneUtil.isNumeric(name)) {
                // In first-time mode a missing region opens ChooseAreaActivity, and a region with
                // no code opens SelectAreaActivity. Both return under SELECT_AREA_CODE, and the
                // user must submit again afterwards.
                if (TextUtils.isEmpty(area) && isFirst) {
                    ToastUtil.showToast(context, "请选择地区");
                    IntentUtil.startActivityForResult(context, ChooseAreaActivity.class, SELECT_AREA_CODE);
                } else if (TextUtils.isEmpty(areaCode) && isFirst) {
                    ToastUtil.showToast(context, "地区数据获取失败,请重新选择");
                    IntentUtil.startActivityForResult(context, SelectAreaActivity.class, SELECT_AREA_CODE);
                } else {
                    // Bank details are all or nothing. All four empty skips the checks; otherwise
                    // the first empty one, in field order, gets a toast and focus and stops the
                    // submit. For example, filling only the card number stops at the account name.
                    boolean isBankMsgEmpty = (TextUtils.isEmpty(mBankUserNameEt.getText().toString()) &&
                            TextUtils.isEmpty(mBankNameEt.getText().toString()) &&
                            TextUtils.isEmpty(mBankChildNameEt.getText().toString()) &&
                            TextUtils.isEmpty(mBankCardNumEt.getText().toString()));
                    //当有一项输入，遍历检查
                    if (!isBankMsgEmpty) {
                        if (TextUtils.isEmpty(mBankUserNameEt.getText().toString())) {
                            ToastUtil.showToast(context, "开户姓名不能为空哦~");
                            mBankUserNameEt.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(mBankNameEt.getText().toString())) {
                            ToastUtil.showToast(context, "开户银行不能为空哦~");
                            mBankNameEt.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(mBankChildNameEt.getText().toString())) {
                            ToastUtil.showToast(context, "银行支行不能为空哦~");
                            mBankChildNameEt.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(mBankCardNumEt.getText().toString())) {
                            ToastUtil.showToast(context, "银行卡号不能为空哦~");
                            mBankCardNumEt.requestFocus();
                            return;
                        }
                    }
                    //校验结束，开始提交数据
                    dialog = new SweetAlertDialog(this);
                    // A new dialog is created on each submit that passes validation. first_commit,
                    // update_commit, uploadFiles and loginAction all dismiss or reuse this
                    // instance.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("正在提交...");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    // A server URL in head needs no upload, so the message goes straight to the
                    // handler. Otherwise uploadFiles posts the same message once OSS returns.
                    if (isHttpPic) {//没有重新上传操作
                        //提交数据
                        handler.sendEmptyMessage(COMMIT_NOTICE_CODE);
                    } else {
                        //先将头像上传
                        uploadFiles();
                    }
                }
            } else {
                // Clearing the text fires the watcher, which resets name to empty.
                ToastUtil.showToast(context, "请填写真实姓名");
                mNameTv.setText("");
                mNameTv.requestFocus();
            }
        } else {
            // Reached when nothing differs. Here a null stored name or bank field already counts
            // as a change, so this toast needs all of them to be non-null and equal to the trimmed
            // inputs.
            ToastUtil.showToast(context, "没有修改任何资料哦~");
        }
    }

    /**
     * The back key runs the same logic as the ll_back click in onClick: first-time users go to the
     * login screen, and editors get an exit confirmation only if something changed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                KeyboardUtility.closeKeyboard(this);
                // Abandoning first-time setup discards the session by opening
                // PhoneCodeLoginActivity and closing this screen.
                if (isFirst) {
                    //首次编辑  点击返回  直接返回登录页
                    IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                    finish();
                } else {
                    boolean headChange = false;
                    // Counts the avatar as changed only when a server avatar existed and a new
                    // crop replaced it. A first avatar added to an account without one does not
                    // trigger the prompt.
                    if (!TextUtils.isEmpty(BaseApplication.getAuser().getBigPicUrl()) && !isHttpPic) {
                        headChange = true;
                    }
                    //资料有改动时弹窗确认退出，否则直接关闭
                    if (headChange
                            || (BaseApplication.getAuser().getName() != null && !BaseApplication.getAuser().getName().equals(mNameTv.getText().toString().trim()))
                            || (BaseApplication.getAuser().getUsername() != null && !BaseApplication.getAuser().getUsername().equals(mBankUserNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getOpenBank() != null && !BaseApplication.getAuser().getOpenBank().equals(mBankNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getOpenBankAdds() != null && !BaseApplication.getAuser().getOpenBankAdds().equals(mBankChildNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getBankId() != null && !BaseApplication.getAuser().getBankId().equals(mBankCardNumEt.getText().toString().trim()))) {
                        //cancel弹窗提示
                        startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true),
                                EXIT_WINDOW_CODE);
                    } else {
                        finish();
                    }
                }
            }
            break;


            default:
                return super.onKeyDown(keyCode, event);
        }
        // The back key is consumed here, so the default back behaviour never runs for it; all
        // other keys go to super.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person_info://个人头像
                selectPic();
                break;
            case R.id.iv_edit://点击变成可编辑状态
                // Switches read-only mode to editable by showing the save button and enabling the
                // avatar, name and Alipay inputs. The email and bank fields are not touched here.
                mIvEdit.setVisibility(View.GONE);
                isEdit = true;
                mBtnEnsure.setVisibility(View.VISIBLE);
                mLlPersonInfo.setClickable(true);
                mNameTv.setEnabled(true);
                mEtAlipayID.setEnabled(true);
                mEtAlipayName.setEnabled(true);
                break;
            // The listener is only registered in first-time mode, and the isFirst check guards
            // this case as well.
            case R.id.ll_area:
                //地址
                if (isFirst)
                    IntentUtil.startActivityForResult(context, ChooseAreaActivity.class, SELECT_AREA_CODE);
                break;
            case R.id.commit_tv://提交
            // Both the top commit text and the bottom button run the same validation and submit
            // path.
            case R.id.btn_ensure://完成
                commit();
                break;
            case R.id.ll_back://返回
                // Closes the soft keyboard first, then applies the same exit rules as the back
                // key: first-time users go to login, and unsaved edits trigger the AlertDialog
                // confirmation.
                KeyboardUtility.closeKeyboard(this);
                if (isFirst) {
                    //首次编辑  点击返回  直接返回登录页
                    IntentUtil.startActivity(context, PhoneCodeLoginActivity.class);
                    finish();
                } else {
                    boolean headChange = false;
                    if (!TextUtils.isEmpty(BaseApplication.getAuser().getBigPicUrl()) && !isHttpPic) {
                        headChange = true;
                    }
                    //资料有改动时弹窗确认退出，否则直接关闭
                    if (headChange
                            || (BaseApplication.getAuser().getName() != null && !BaseApplication.getAuser().getName().equals(mNameTv.getText().toString().trim()))
                            || (BaseApplication.getAuser().getUsername() != null && !BaseApplication.getAuser().getUsername().equals(mBankUserNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getOpenBank() != null && !BaseApplication.getAuser().getOpenBank().equals(mBankNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getOpenBankAdds() != null && !BaseApplication.getAuser().getOpenBankAdds().equals(mBankChildNameEt.getText().toString().trim()))
                            || (BaseApplication.getAuser().getBankId() != null && !BaseApplication.getAuser().getBankId().equals(mBankCardNumEt.getText().toString().trim()))) {
                        //cancel弹窗提示
                        startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true),
                                EXIT_WINDOW_CODE);
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * 拍照上传功能
     */
    private void selectPic() {
        // Checks write storage, read storage, then camera, and requests only the first one
        // missing. On grant the picker popup opens without rechecking the others, and on denial
        // nothing happens.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //若无权限，去申请对应的权限
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //拍照选择
                    menuWindow = new SelectPicPopupWindow(YoheEditPersonMessage.this, itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.new_ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //拍照选择
                    menuWindow = new SelectPicPopupWindow(YoheEditPersonMessage.this, itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.new_ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //拍照选择
                    menuWindow = new SelectPicPopupWindow(YoheEditPersonMessage.this, itemsOnClick);
                    menuWindow.showAtLocation((View) findViewById(R.id.new_ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{Manifest.permission.CAMERA});
        } else {
            //拍照选择
            menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
            menuWindow.showAtLocation((View) findViewById(R.id.new_ll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before the chosen action starts, so it is not left showing
            // behind the camera or gallery activity.
            menuWindow.dismiss();
            switch (v.getId()) {
                //拍照
                case R.id.btn_take_photo_1:
                    // With a storage card, the photo is written to IMAGE_FILE_NAME in external
                    // storage, where the camera branch of onActivityResult looks for it. Without
                    // one, no output path is set.
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (SDCardTools.hasSdcard()) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                //相册选择图片
                case R.id.btn_pick_photo_1:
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

    /**
     * Sends the cropped file list to OSS. On errcode 200 it stores the returned link in head and
     * posts COMMIT_NOTICE_CODE; on any other code it dismisses the dialog and shows
     * oss_upload_fail.
     */
    private void uploadFiles() {
        OssUploader ossUploader = new OssUploader();
        ossUploader.putObjectFromLocalFile(context, files, new OssUploadCallback() {
            @Override
            public void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode) {
                if (errcode == 200) {
                    // Each link overwrites head, so head ends up as the last entry. files holds
                    // one image, so that is the uploaded avatar.
                    for (int i = 0; i < ossFilePath.size(); i++) {
                        head = ossFilePath.get(i).getImgLink();
                    }
                    // Posting to the handler instead of calling submitData directly keeps the
                    // submit and its view reads on the main thread.
                    handler.sendEmptyMessage(COMMIT_NOTICE_CODE);
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(context, getString(R.string.oss_upload_fail));
                }
            }
        });
    }

    String parentName;

    /**
     * Reads email, the bank fields and the card number as trimmed text at send time. name and the
     * Alipay values already come from the watchers. It then picks the API by mode.
     */
    private void submitData() {
        email = mEmailEt.getText().toString().trim();
        username = mBankUserNameEt.getText().toString().trim();
        openBank = mBankNameEt.getText().toString().trim();
        openBankAdds = mBankChildNameEt.getText().toString().trim();
        bankId = mBankCardNumEt.getText().toString().trim();
        if (isFirst) {
            first_commit();
        } else {
            update_commit();
        }
    }

    /**
     * 首次完善资料提交
     */
    private void first_commit() {
        // Sends the region code, not the region text, together with the avatar, name, email and
        // bank details. errorCode -1 means the request failed, and the "errorcode" field "00" in
        // the body means success.
        MyInfoApi.yohe_firstAlterMyInfo(context, head, name, email, areaCode, username, openBank, openBankAdds, bankId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // 请求服务器接口--------------------------------
                if (errorCode != -1) { //请求url成功
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) { //成功
                            //关闭dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // isFirst only changes in getBundle, and submitData calls this method
                            // only when it is true, so success leads to loginAction.
                            if (isFirst) {
                                loginAction();
                            } else {
                                finish();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showToast(context, "上传失败");
                        }
                    } catch (Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(context, "上传失败");
                    }
                } else {
                    //关闭dialog
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(context, "上传失败");
                }
            }
        });
    }

    /**
     * Logs in with the intent's phone and code after the profile is accepted. It reuses the open
     * dialog with a login message, then caches the user and credentials and either signs into chat
     * or opens MainActivity.
     */
    private void loginAction() {
        dialog.setMessage(getString(R.string.login_waiting));
        dialog.setCanceledOnTouchOutside(false);
        //如果正在加载框
        if (dialog != null && !dialog.isShowing()) dialog.show();
        //dialog显示
        dialog.setMessage("正在登录...");
        dialog.show();
        //调用登录接口
        LoginApi.login(context, phone, code, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                Log.i("PhoneCodeLoginActivity", "从APP服务器获取数据完毕，判断是否进行操作：保存密码、存取数据、判断是否存在该用户数据、初始化个人信息、获取群组/好友数据、登录聊天服务器");
                // A null response, which also covers failed requests, gives a null bean and falls
                // through to the "log in again" branch.
                LoginResponseBean loginResponseBean = response == null ? null : FastJsonUtil.parseObject(response.toString(), LoginResponseBean.class);
                // Errorcode "02" is accepted on the same footing as isSuccess(), so both proceed
                // to cache and save the returned user.
                if (loginResponseBean != null && (loginResponseBean.isSuccess() || "02".equals(loginResponseBean.getErrorcode()))) {
                    Log.i("PhoneCodeLoginActivity", "登录APP服务器成功，保存用户个人信息到缓存中");
                    BaseApplication.setAuser(loginResponseBean.getResponse());
                    Log.i("PhoneCodeLoginActivity", "保存账号密码信息");
                    SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
                    // Saves mobile, password, token and the chat id with auto-login set to 1, all
                    // read from the Auser just stored in BaseApplication.
                    preferencesManager.setUserName(BaseApplication.getAuser().getMobile()).setPassword(BaseApplication.getAuser().getPsw())
                            .setToken(BaseApplication.getAuser().getToken()).setWkId(BaseApplication.getAuser().getWkId())//保存环信id
                            .setAutoLogin(1).commit();
                    boolean isSendMsg = false;
                    // The lookup must run before the insert below. Inserting first would always
                    // find the user and never sign into chat. A SQLException leaves isSendMsg
                    // false.
                    try { //若数据库不存在该用户 则登录聊天服务器
                        if (AuserDBHelper.getInstance(context).getAuserByMobile(phone) == null) { //判断是否注册过
                            isSendMsg = true;
                        }
                    } catch (SQLException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        AuserDBHelper.getInstance(YoheEditPersonMessage.this).insertAuser(loginResponseBean.getResponse());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    //初始化应用
                    InitConfigUtil.initConfigData(context, (BaseApplication) getApplication());

                    // A phone not yet in the local database goes through loginChatServer, which
                    // opens MainActivity itself. A known phone opens MainActivity right away.
                    if (isSendMsg) {
                        //登录聊天服务器
                        loginChatServer(BaseApplication.getAuser().getWkId(), BaseApplication.getAuser().getPsw());
                    } else { //已经注册过 直接跳转
                        startActivity(new Intent(context , MainActivity.class).putExtra("isSendMsg" , false).putExtra("getloadAllConversations" ,false));
                        finish();
                    }
                } else {
                    // Any unaccepted login response still finishes this screen, because the
                    // profile itself was already saved by first_commit.
                    dialog.dismiss();
                    ToastUtil.showToast(context, "完善资料成功，请重新登录！");
                    finish();
                }
            }
        });
    }

    /**
     * 登录聊天服务器
     *
     * @param username
     * @param password
     */
    private void loginChatServer(String username, String password) {
        // Empty chat credentials end the flow here with a toast; the dialog is dismissed and the
        // screen stays open.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            dialog.dismiss();
            ToastUtil.showToast(context, "登录失败");
            return;
        }
        Log.i("PhoneCodeLoginActivity", "开始登陆聊天服务器");
        EMChatManager.getInstance().login(username, password, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                Log.i("PhoneCodeLoginActivity", "成功登录聊天服务器，正在处理");

                // Runs in the Easemob success callback. Toasts and the friend sync are wrapped in
                // runOnUiThread, while the nickname, credentials and blacklist are handled in the
                // callback directly.
                EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.getAuser().getName());//更新当前用户昵称
                BaseApplication.getInstance().setUserName(username);
                BaseApplication.getInstance().setPassword(password);
                // A failure while fetching or saving the blacklist only shows a toast. The flow
                // still goes on to the friend sync and MainActivity.
                try {
                    Log.i("PhoneCodeLoginActivity", "获取黑名单");
                    List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                    Log.i("PhoneCodeLoginActivity", "保存黑名单");
                    EMContactManager.getInstance().saveBlackList(blackList);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(context, "登录失败: 加载会话或黑名单失败");

                        }
                    });
                }
                //发送群组和好友数据
                runOnUiThread(new Runnable() {

                    public void run() {
                        Log.i("PhoneCodeLoginActivity", "发送请求：获取好友列表");
                        // Starts the group and friend sync through the shared task instance.
                        // MainActivity is started right after and does not wait for the sync.
                        SaveGroupAndFriendTask.getInstance(context).saveGroupAndFriend();
                        Log.i("PhoneCodeLoginActivity", "已发送请求：获取好友列表");
                    }
                });

                // 进入主页面
                dialog.dismiss();
                // Both paths to MainActivity pass false for isSendMsg and getloadAllConversations,
                // whatever this screen received in its own intent.
                startActivity(new Intent(context , MainActivity.class).putExtra("isSendMsg", false).putExtra("getloadAllConversations",false));
                finish();
                Log.i("PhoneCodeLoginActivity", "登陆完毕");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // On chat login failure the dialog closes and a toast appears, but the screen
                // stays open even though the profile and app login have already succeeded.
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showToast(context, "登录失败");
                    }
                });

            }
        });
    }

    /**
     * 更新个人资料提交
     */
    private void update_commit() {
        // Sends the current values, including the Alipay fields. On "00" the cached Auser is
        // updated and saved so that later change checks compare against the new data.
        MyInfoApi.yohe_firstUpdateMyInfo(context, head, name, email, mAlipayID, mAlpayName, username, openBank, openBankAdds, bankId, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // 请求服务器接口--------------------------------
                if (errorCode != -1) { //请求url成功
                    try {
                        String code = response.getString("errorcode");
                        if ("00".equals(code)) { //成功
                            // The same head value is stored as both the big and the normal picture
                            // URL.
                            BaseApplication.getAuser().setBigPicUrl(head);
                            BaseApplication.getAuser().setPicUrl(head);
                            BaseApplication.getAuser().setName(name);
                            BaseApplication.getAuser().setEmail(email);
                            BaseApplication.getAuser().setZfbAccount(mAlipayID);//zfb number
                            BaseApplication.getAuser().setZfbName(mAlpayName);//zfb Name
                            BaseApplication.getAuser().setUsername(username);
                            BaseApplication.getAuser().setOpenBank(openBank);
                            BaseApplication.getAuser().setOpenBankAdds(openBankAdds);
                            BaseApplication.getAuser().setBankId(bankId);
                            // Any exception here, including from the database insert, lands in the
                            // catch below. That shows "上传失败" even though the server reply was
                            // "00".
                            AuserDBHelper.getInstance(context).insertAuser(BaseApplication.getAuser());
                            ToastUtil.showToast(context, response.getString("msg"));
                            //关闭dialog
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // On success the screen closes after showing the server's "msg" text.
                            finish();
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showToast(context, "上传失败");
                        }
                    } catch (Exception e) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtil.showToast(context, "上传失败");
                    }
                } else {
                    //关闭dialog
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(context, "上传失败");
                }
            }
        });
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop activity, asking for a 250 by 250 JPEG written to uritempFile.
        // The result comes back under FROM_JIANQIE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 9998);
        intent.putExtra("aspectY", 9999);
        // 输出图片大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // The crop output always goes to small.jpg in the external storage root, so each crop
        // overwrites the previous one.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, FROM_JIANQIE); //启动返回剪切图片
    }

    /**
     * 保存裁剪后的图片
     *
     * @param bitName
     */
    public File saveMyBitmap(Bitmap bitName) {
        // Writes the bitmap as PNG at quality 100 to a file named by the current time in the
        // external storage root, and returns that File. The crop handler puts it in files for
        // upload.
        String fileName = Environment.getExternalStorageDirectory() + "/" + new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date()) + ".png";
        File f = new File(fileName);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // compress, flush and close each run even when file creation above threw; their exceptions
        // are only printed.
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

    /**
     * Its result branch only stores parentName.
     */
    private static final int EDIT_CITY_CODE = 3; // 编辑城市

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK (-1) from the exit confirmation closes the screen. The switch below runs only
        // when resultCode is not 0, and this request code has no case there.
        if (requestCode == EXIT_WINDOW_CODE && resultCode == -1) {
            finish();
        }

        // resultCode 0 is RESULT_CANCELED, so cancelled picks, photos, crops and region choices
        // are ignored, and super is then not called.
        if (resultCode != 0) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery returns a content URI. ContentUriToFileUriUtil turns it into a
                    // file path so the crop intent gets a file URI.
                    Uri uri = data.getData();
                    String filePath = ContentUriToFileUriUtil.getPath(this, uri);
                    startPhotoZoom(Uri.fromFile(new File(filePath))); //裁剪
                    break;
                case CAMERA_REQUEST_CODE:
                    // Reads the photo from the same IMAGE_FILE_NAME path the capture intent wrote
                    // to. Without a storage card no output path was set, so a toast is shown
                    // instead.
                    if (SDCardTools.hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile)); //裁剪
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case FROM_JIANQIE: //直接裁剪剪切完成，返回保存图片
                    try {
                        // Decodes the crop output from uritempFile and closes the stream in the
                        // finally block, even if decoding throws.
                        InputStream is = getContentResolver().openInputStream(uritempFile);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        file = saveMyBitmap(bitmap);
                        // Replaces any earlier pick, so files holds exactly the newest cropped
                        // avatar.
                        files.clear();
                        files.add(file);
                        mNewIvFaceImg.setImageBitmap(bitmap);
                        // Marks the avatar as local, so commit sees a head change and the submit
                        // path uploads the file before sending data.
                        isHttpPic = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EDIT_CITY_CODE:
                    // Stores parentName only.
                    parentName = data.getStringExtra("parentName");
                    break;
                case SELECT_AREA_CODE: //选择地区数据
                    if (data != null) {
                        // This local area only updates the label, and only when it is not empty;
                        // commit later reads the label into the area field. areaCode is stored
                        // even when empty, which makes commit open the second picker.
                        String area = data.getExtras().getString("area");
                        areaCode = data.getExtras().getString("code");
                        if (!TextUtils.isEmpty(area)) mAreaTv.setText(area);
                    }
                    break;
            }

            // Runs only for results that were not cancelled, after the request has been handled
            // above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
