/*
 * Collects a text and up to MAX_PICS local picture paths, then sends them in two steps. First any
 * pictures are uploaded through OssUploader, and their links are passed to post, which sends the
 * dynamic to the server. The progress dialog opened in send stays up across both steps and is
 * closed by whichever step ends the flow. On success the server's copy of the dynamic goes back to
 * the caller and the screen finishes.
 */
package com.yq.hlj.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.circle.SendDymicImageAdapter;
import com.yq.hlj.bean.circle.NeighborCircleDetailBean;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.OssUploadCallback;
import com.yq.hlj.util.OssUploader;
import com.yq.yh.R;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes a circle dynamic: text and up to nine pictures. The pictures are uploaded first, then the
 * dynamic is posted; the posted dynamic goes back to the caller as "bean".
 */
public class CreateDynamicActivity extends BaseActivity {
    private static final int SELECT_PIC_CODE = 101;
    private static final int MAX_PICS = 9;
    private EditText contentEt;
    /**
     * Paths of the chosen pictures, shared with the grid adapter. Its size decides both which grid
     * clicks count as "add" and how many more pictures the picker may return.
     */
    private final List<String> picList = new ArrayList<String>();
    private SendDymicImageAdapter picAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_dynamic_activity);
        changeStatusBarColor();
        contentEt = (EditText) findViewById(R.id.et_dynamic_content);
        GridView picGv = (GridView) findViewById(R.id.gv_dynamic_pics);
        picAdapter = new SendDymicImageAdapter(this, picList);
        picGv.setAdapter(picAdapter);
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions inside the list are pictures and do nothing; only a click past them
                // asks for more.
                if (position < picList.size()) {
                    return;
                }
                if (picList.size() >= MAX_PICS) {
                    ToastUtil.showToast(context, getString(R.string.circle_max_pics));
                } else {
                    Bundle bundle = new Bundle();
                    // The picker is limited to the room left: with 4 pictures chosen, it may
                    // return 5. The total stays within MAX_PICS only as far as the picker honours
                    // this limit.
                    bundle.putInt("maxCount", MAX_PICS - picList.size());
                    IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, SELECT_PIC_CODE, bundle);
                }
            }
        });
        findViewById(R.id.tv_dynamic_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PIC_CODE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("data");
            if (paths != null) {
                // Returned paths are appended, so earlier choices are kept.
                picList.addAll(paths);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    private void send() {
        // Trimmed, so a text of only spaces counts as empty.
        final String text = contentEt.getText().toString().trim();
        if (text.isEmpty() && picList.isEmpty()) {
            ToastUtil.showToast(context, getString(R.string.circle_empty_dynamic));
            return;
        }
        // Shown once here, and closed in post's callback or when the upload fails.
        DialogUtil.showProgressDialog(context, R.string.circle_sending);
        // One UUID per send, made before the upload so that the same value reaches post on either
        // path.
        final String sign = UUID.randomUUID().toString();
        if (picList.isEmpty()) {
            // Without pictures the upload step is skipped and an empty link list is sent.
            post(sign, text, new ArrayList<String>());
            return;
        }
        List<File> files = new ArrayList<File>();
        for (String path : picList) {
            files.add(new File(path));
        }
        new OssUploader().putObjectFromLocalFile(context, files, new OssUploadCallback() {
            @Override
            public void onGetResult(final List<OssUploader.OssImgBean> ossFilePath, final int errcode) {
                // The result is handled on the UI thread, where the dialog, the toasts and the
                // next request are made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only errcode 200 counts as success. The links keep the order of
                        // ossFilePath.
                        if (errcode == 200) {
                            List<String> links = new ArrayList<String>();
                            for (OssUploader.OssImgBean img : ossFilePath) {
                                links.add(img.getImgLink());
                            }
                            post(sign, text, links);
                        } else {
                            DialogUtil.closeProgressDialog();
                            ToastUtil.showToast(context, getString(R.string.oss_upload_fail));
                        }
                    }
                });
            }
        });
    }

    private void post(String sign, String text, List<String> links) {
        CircleApi.sendDynamic(context, sign, 0, text, links, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                DialogUtil.closeProgressDialog();
                // On a transport failure or an empty response nothing is parsed. The dialog is
                // already closed, so the user can send again.
                if (errorCode == -1 || response == null) {
                    ToastUtil.showToast(context, getString(R.string.fail_access));
                    return;
                }
                NeighborCircleDetailBean detail = FastJsonUtil.parseObject(response.toString(), NeighborCircleDetailBean.class);
                // Success needs the code "00" and a response body. Otherwise the screen stays open
                // and shows the server's message or the generic failure text.
                if (detail != null && "00".equals(detail.getErrorcode()) && detail.getResponse() != null) {
                    setResult(RESULT_OK, new Intent().putExtra("bean", detail.getResponse()));
                    finish();
                } else {
                    ToastUtil.showToast(context, detail != null ? detail.getMsg() : getString(R.string.fail_access));
                }
            }
        });
    }
}
