/*
 * Shows an About screen with the installed version name, a new-version marker, links to web pages
 * for the function introduction and the terms of use, and a manual update check. The marker
 * compares the installed versionCode with the "versionCode" value saved in
 * "version_shared_preferences" by the last check. An update check first secures write and then
 * read storage permission, re-entering itself after each grant. It then shows a progress dialog,
 * calls the version API, saves the check date and the newer server code, and offers an update
 * dialog. Confirming that dialog checks write permission again and starts UpdateApkThread to
 * download an APK into an "hlj" folder in external storage.
 */
package com.yq.hlj.ui.me.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.fenvovan.hlj.downloadnotification.UpdateApkThread;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.update.ClientViewBean;
import com.yq.hlj.bean.update.ClinetVersion;
import com.yq.hlj.http.update.UpdateVesionApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.yh.R;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 关于优和
 *
 */
public class AboutHljActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this text opens the terms-of-use page.
     */
    private TextView html;
    private LinearLayout systemNotifyLl,functionJxLL,helpAndFeedLl,checkVersionLl,back;
    private TextView versionNameTv,haveNewVersionTv;
    /**
     * Stores the keys "checkVersionDate" and "versionCode"; it is opened in onCreate before
     * initView, which reads it.
     */
    private SharedPreferences sharedPreferences=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_hlj_activity);
        changeStatusBarColor();
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("version_shared_preferences", 0);
        initView();
        initListener();
    }

    private void initListener() {
        html.setOnClickListener(this);
        functionJxLL.setOnClickListener(this);
        systemNotifyLl.setOnClickListener(this);
        helpAndFeedLl.setOnClickListener(this);
        checkVersionLl.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initView() {
        html = (TextView) findViewById(R.id.html);
        functionJxLL = (LinearLayout) findViewById(R.id.ll_funtion_jx);
        systemNotifyLl = (LinearLayout) findViewById(R.id.ll_system_tz);
        helpAndFeedLl = (LinearLayout) findViewById(R.id.ll_help_feed);
        checkVersionLl = (LinearLayout) findViewById(R.id.ll_version);
        back= (LinearLayout) findViewById(R.id.ll_back);

        versionNameTv = (TextView) findViewById(R.id.tv_versionName);
        // The label is "优和" followed by the installed version name, or just "优和" if the lookup
        // failed.
        versionNameTv.setText(String.format("优和%s", getVersionName()));
        haveNewVersionTv = (TextView) findViewById(R.id.tv_have_new_version);
        // The stored code defaults to 0, so the marker stays hidden until a check has saved a
        // newer code; for example, an installed code of 12 with a stored 15 shows it.
        if (getVersionCode() < sharedPreferences.getInt("versionCode", 0)) {
            haveNewVersionTv.setVisibility(View.VISIBLE);
        } else {
            haveNewVersionTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_funtion_jx://功能简介
                Bundle bundle=new Bundle();
                String jxUrl=UrlUtil.getFunctionIntroduction(this);
                bundle.putString("url",jxUrl);
                IntentUtil.startActivity(this, PublicWebViewActivity.class,bundle);
                break;
            case R.id.ll_system_tz:
                break;
            case R.id.ll_help_feed:
                break;
            case R.id.html:
                Bundle bundles=new Bundle();
                String termsOfUse=UrlUtil.getTermsOfUse();
                bundles.putString("url",termsOfUse);
                IntentUtil.startActivity(this, PublicWebViewActivity.class,bundles);

                break;
            case R.id.ll_version://版本更新
               // This row starts the permission checks and the version check.
               selectPicFromLocal();
                break;
            case R.id.ll_back://返回
                finish();
                break;
        }
    }

    /**
     * 确认存储权限后检查是否有新版本
     */
    public void selectPicFromLocal() {
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    selectPicFromLocal();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            if (!PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        selectPicFromLocal();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                // The progress dialog is shown only once both permissions are held, and it is
                // closed at the end of every callback.
                DialogUtil.showProgressDialog(context, getString(R.string.update_waiting));
                UpdateVesionApi.vesion(this, new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        if (errorCode != -1) {
                            try {
                                ClientViewBean bean = FastJsonUtil.parseObject(response.toString(), ClientViewBean.class);
                                if (bean != null) {
                                    if (bean.isSuccess()) {
                                        // The check date is replaced with today's date in the
                                        // default locale format. versionCode is removed and
                                        // written back only when the server is newer, so an
                                        // up-to-date result also hides the marker on later
                                        // launches.
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.remove("checkVersionDate");
                                        edit.putString("checkVersionDate", DateFormat.getDateInstance().format(new Date()));
                                        edit.remove("versionCode");
                                        ClinetVersion resBean = bean.getResponse();
                                        int versionCode = getVersionCode();
                                        // versionNo is parsed as an int; for example, an installed
                                        // 12 with a server "15" is newer. A non-numeric value
                                        // throws before apply, so the catch leaves the preferences
                                        // unchanged.
                                        if (resBean != null && resBean.getVersionNo() != null && versionCode < Integer.parseInt(resBean.getVersionNo())) {
                                            haveNewVersionTv.setVisibility(View.VISIBLE);
                                            edit.putInt("versionCode", Integer.parseInt(resBean.getVersionNo()));
                                            String versionDesc = resBean.getVersionDesc();
                                            String versionName = resBean.getVersionName();
                                            String versionSrc = resBean.getVersionSrc();
                                            // The server's name becomes the dialog title, its
                                            // description the body and its source the download
                                            // URL.
                                            updateWindow(versionName, versionDesc, versionSrc);
                                        } else {
                                            haveNewVersionTv.setVisibility(View.GONE);
                                            ToastUtil.showToast(AboutHljActivity.this,"当前已是最新版本");
                                        }
                                        // apply writes asynchronously, and it is reached only when
                                        // the response reports success.
                                        edit.apply();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every result, including error code -1 and caught exceptions.
                        DialogUtil.closeProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Returns 0 if the package lookup fails, which makes any positive stored or server code count
     * as newer.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Held in a field so the button listeners can dismiss it; each updateWindow call replaces it.
     */
    AlertDialog dialog;

    private void updateWindow(String title, String content, final String url) {
        dialog = new AlertDialog.Builder(this)
                .create();
        // show must come before setContentView on the window, because AlertDialog installs its own
        // layout when it is first shown, and that layout would replace an earlier custom content
        // view.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.update_version_dialog);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_submit = (TextView) window.findViewById(R.id.tv_submit);
        tv_title.setText(title);
        // Makes a long release description scroll inside the dialog.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());//设置文本域自己滚动
        tv_content.setText(content);
        tv_cancle.setText(getString(R.string.update_later));
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Write permission is checked again here. The download goes to the external
                // storage root plus "/hlj" under the name "hlj<current millis>.apk", so repeated
                // downloads do not share a file name.
                if (!PermissionsUtil.hasPermission(AboutHljActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(AboutHljActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            dialog.dismiss();
                            String pathImage = Environment.getExternalStorageDirectory() + "/hlj";
                            new UpdateApkThread(url, pathImage, "hlj" + System.currentTimeMillis() + ".apk", AboutHljActivity.this).start();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            // On denial the dialog is closed without downloading.
                            ToastUtil.showToast(AboutHljActivity.this, "需要存储权限才能升级版本！");
                            dialog.dismiss();
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    dialog.dismiss();
                    String pathImage = Environment.getExternalStorageDirectory() + "/hlj";
                    new UpdateApkThread(url, pathImage, "hlj" + System.currentTimeMillis() + ".apk", AboutHljActivity.this).start();
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog; the newer code is already saved, so the
                // marker stays visible.
                dialog.dismiss();
            }
        });
    }
}
