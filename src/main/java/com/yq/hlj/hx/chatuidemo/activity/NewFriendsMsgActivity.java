/*
 * Shows the friend requests the server holds for the user and lets each one be accepted. load
 * fetches the list and replaces the adapter's backing list in place. accept sends an
 * accept-invitation command for one request; on success it refreshes the locally saved friends and
 * calls load again, so the rows follow the server's updated list. Tapping a requester's name opens
 * their user page.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.Msg.ContactMsgBean;
import com.yq.hlj.bean.Msg.ContactMsgResponse;
import com.yq.hlj.http.CMDMessage.CMDMessageApi;
import com.yq.hlj.http.contact.ContactApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.hlj.task.SendCMDMessageConstant;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.yh.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * New friends: the friend requests sent to the user, each with its note; accepting one makes them friends.
 */
public class NewFriendsMsgActivity extends BaseActivity {
    /**
     * Backing list of the adapter, refilled in place so the adapter keeps the same reference.
     */
    private final List<ContactMsgBean> requests = new ArrayList<>();
    private ArrayAdapter<ContactMsgBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_friends_msg);
        changeStatusBarColor();
        // The resource id is 0 because getView inflates its own row and never uses ArrayAdapter's
        // default view.
        adapter = new ArrayAdapter<ContactMsgBean>(this, 0, requests) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so listeners are set again on every call to make a reused row
                // act on its current request.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_invite_msg, parent, false);
                }
                // Final so that both click listeners can capture the request for this position.
                final ContactMsgBean request = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(request.getName());
                ((TextView) convertView.findViewById(R.id.message)).setText(request.getText());
                convertView.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageJumplUtil.getInstance(NewFriendsMsgActivity.this).toUserDetailActivity(request.getFromWkId());
                    }
                });
                convertView.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accept(request);
                    }
                });
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        load();
    }

    private void load() {
        ContactApi.getApplyList(this, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // errorCode -1 yields a null bean and the generic fail_access toast.
                ContactMsgResponse bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), ContactMsgResponse.class);
                if (bean == null || !bean.isSuccess()) {
                    ToastUtil.showToast(NewFriendsMsgActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                    return;
                }
                // The list is replaced only after a success; a failure keeps the current rows.
                requests.clear();
                requests.addAll(bean.getResponse().getItem());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void accept(ContactMsgBean request) {
        // Passes the command constant, the requester's wkId, the user's own wkId and an empty
        // string.
        CMDMessageApi.sendContactMessages(this, SendCMDMessageConstant.ACCEPT_INVITATION, request.getFromWkId(),
                BaseApplication.getAuser().getWkId(), "", new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                        ResponseBean bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                        if (bean == null || !bean.isSuccess()) {
                            ToastUtil.showToast(NewFriendsMsgActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                            return;
                        }
                        // Runs before load so the local friend data is refreshed alongside the
                        // list.
                        SaveGroupAndFriendTask.getInstance(getApplicationContext()).savaFriend();
                        load();
                    }
                });
    }
}
