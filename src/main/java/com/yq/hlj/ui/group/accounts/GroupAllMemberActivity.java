/*
 * Shows every member of one group in a searchable list and lets the group owner add or remove
 * members. The caller must pass a UGroup under GROUP_INFO, and onCreate stops early when it is
 * missing. The search bar is a list header whose text drives the adapter's filter. Both the add
 * button and the owner's long press start another activity for a result. onActivityResult shows a
 * progress dialog and calls addMembersToGroup or deleteMember. Their server callbacks sync the
 * local member table, refill the shared list, refresh the title and adapter, and set RESULT_OK for
 * the caller.
 */
package com.yq.hlj.ui.group.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.group.AllMemberAdapter;
import com.yq.hlj.bean.GMember;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.group.GMemberResponseBean;
import com.yq.hlj.db.group.GMemberDBHelper;
import com.yq.hlj.http.group.NewGroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.hx.chatuidemo.activity.GroupPickContactsActivity;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 群组全部成员列表
 * 
 */
public class GroupAllMemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller puts a serializable UGroup; without it init shows a
     * toast and finishes.
     */
    public static final String GROUP_INFO = "groupInfo";
    private Context                   mContext;
    private LinearLayout              backLl;
    private TextView                  titleTv, addTv;
    private ListView                  listView;
    private EditText                  queryEt;
    private ImageButton               clearIb;
    /**
     * Rows shown by the adapter. The same instance is handed to AllMemberAdapter, so later updates
     * clear and refill it in place instead of replacing it.
     */
    private List<GMember>             list;
    private AllMemberAdapter          adapter;

    private UGroup                    groupInfo;
    private SweetAlertDialog          mDialog;

    /**
     * These codes let onActivityResult tell the contact picker's answer apart from the delete
     * confirmation's answer.
     */
    private static final int          REQUEST_CODE_ADD_MEMBER    = 1;
    private static final int          REQUEST_CODE_DELETE_MEMBER = 2;
    /**
     * Member picked by the owner's last long press. It is read again when the confirmation
     * returns, because the dialog activity receives only the message flags.
     */
    private GMember                   deleteMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, so it comes before super.onCreate
        // and before initView calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        init();
        // init() has already finished the activity when no group was passed
        if (groupInfo == null) {
            return;
        }
        // The order matters: initView creates the views that initEvent wires up, and setUpView
        // builds the adapter over the list that init filled.
        initView();
        initEvent();
        setUpView();
    }

    private void init() {
        mContext = this;
        groupInfo = (UGroup) getIntent().getSerializableExtra(GROUP_INFO);
        if (groupInfo == null) {
            ToastUtil.showToast(mContext, "数据异常！");
            finish();
        } else {
            // A group with no member list gets an empty list, so size() and the adapter still
            // work.
            list = (groupInfo.getMember() != null) ? groupInfo.getMember() : new ArrayList<GMember>();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_all_group_member);
        changeStatusBarColor();

        mDialog = new SweetAlertDialog(this.context);

        backLl = (LinearLayout) findViewById(R.id.ll_back);
        titleTv = (TextView) findViewById(R.id.tv_all_member_title);
        addTv = (TextView) findViewById(R.id.tv_all_member_add);
        listView = (ListView) findViewById(R.id.lv_all_group_member);

        // The search bar is added as a list header, so it scrolls with the rows and takes position
        // 0. getItemAtPosition returns null there, which both item listeners check for.
        View header = LayoutInflater.from(mContext).inflate(R.layout.search_bar, null);
        listView.addHeaderView(header);

        queryEt = (EditText) header.findViewById(R.id.query);
        queryEt.setHint(getString(R.string.group_all_member_search));
        clearIb = (ImageButton) header.findViewById(R.id.search_clear);
    }

    private void initEvent() {
        backLl.setOnClickListener(this);
        addTv.setOnClickListener(this);

        queryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while there is text. Every change, including
                // clearing to empty, is passed to the adapter's filter.
                if (TextUtils.isEmpty(s)) {
                    clearIb.setVisibility(View.GONE);
                } else {
                    clearIb.setVisibility(View.VISIBLE);
                }
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearIb.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    GMember member = (GMember) parent.getItemAtPosition(position);
                    if (member != null) {
                        // Opens the tapped member's detail page with their wkId and the group id.
                        // Tapping the header yields null and does nothing.
                        PageJumplUtil.getInstance(mContext).toUserDetailActivity(member.getWkId(), groupInfo.getGroupId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the group owner may remove members; for anyone else the long press is
                // consumed with no action.
                if (groupInfo.getOwnerId().equals(BaseApplication.getAuser().getWkId())) {
                    try {
                        deleteMember = (GMember) parent.getItemAtPosition(position);
                        // The owner cannot pick themselves. The confirmation opens as a dialog
                        // activity for a result, and the chosen member waits in deleteMember until
                        // it answers.
                        if (deleteMember != null && !deleteMember.getWkId().equals(BaseApplication.getAuser().getWkId())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("titleIsCancel", true);
                            bundle.putString("msg", getString(R.string.group_all_member_is_delete));
                            bundle.putBoolean("cancel", true);
                            IntentUtil.startActivityForResultaNoAnim(mContext, AlertDialog.class, REQUEST_CODE_DELETE_MEMBER, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail page.
                return true;
            }
        });
    }

    private void setUpView() {
        // The title gets the current member count as its format argument; with 12 members it is
        // formatted with 12.
        titleTv.setText(String.format(getString(R.string.group_all_member_title), list.size()));
        // The first call creates the adapter over list. Later calls only notify it, because list
        // has already been changed in place.
        if (adapter == null) {
            adapter = new AllMemberAdapter(mContext, list, groupInfo.getGroupId());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLl) {
            finish();
        } else if (v == addTv) {
            Bundle bundle = new Bundle();
            // The picker receives the group id. It returns the chosen ids as the "newmembers"
            // string array, which onActivityResult reads.
            bundle.putString("groupId", groupInfo.getGroupId());
            IntentUtil.startActivityForResult(mContext, GroupPickContactsActivity.class, REQUEST_CODE_ADD_MEMBER, bundle);
        } else if (v == clearIb) {
            // Clearing the text fires onTextChanged with empty text, which hides this button and
            // refilters the list.
            queryEt.getText().clear();
        }
    }

    private void addMembersToGroup(String[] newmembers) {
        // Sends the new member ids together with the current user's wkId. The callback runs after
        // onActivityResult has shown mDialog and dismisses it at the end.
        NewGroupApi.UserAddToGroup(mContext, 3, groupInfo.getGroupId(), newmembers, BaseApplication.getAuser().getWkId(),
                new IApiCallBack() {

                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorId) {
                        // An errorId of -1 marks a failed request. Any other value means the JSON
                        // reply is parsed.
                        if (errorId != -1) {
                            GMemberResponseBean responseBean = FastJsonUtil.parseObject(response.toString(),
                                    GMemberResponseBean.class);
                            if (responseBean != null && responseBean.isSuccess()) {
                                List<GMember> responseList = responseBean.getResponse().getItem();
                                try {
                                    if (responseList != null && responseList.size() > 0) {
                                        // Each returned member is inserted or updated in the local
                                        // table. The group's members are then read back, so list
                                        // mirrors the stored state.
                                        for (GMember member : responseList) {
                                            GMemberDBHelper.getInstance(mContext).insertOrUpdateGMember(member);
                                        }
                                    }
                                    List<GMember> sqlList = GMemberDBHelper.getInstance(mContext).getGMemberList(
                                            groupInfo.getGroupId());
                                    list.clear();
                                    if (sqlList != null && sqlList.size() > 0) {
                                        list.addAll(sqlList);
                                    }
                                    setUpView();
                                    // Clearing the search drops any filter, so the full updated
                                    // list shows. RESULT_OK tells the calling screen that
                                    // membership changed.
                                    queryEt.getText().clear();
                                    setResult(RESULT_OK);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    // The reply holds the group's whole member list.
                                    list.clear();
                                    if (responseList != null) {
                                        list.addAll(responseList);
                                    }
                                    setUpView();
                                    queryEt.getText().clear();
                                    setResult(RESULT_OK);
                                    // The server change went through, but saving it locally
                                    // failed, so the fallback still shows a failure toast.
                                    ToastUtil.showToast(mContext, getString(R.string.fail_access));
                                }
                            } else {
                                // Shows the server's message when the reply parsed, and a generic
                                // failure text otherwise.
                                ToastUtil.showToast(mContext, responseBean != null ? responseBean.getMsg() : getString(R.string.fail_access));
                            }
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.fail_access));
                        }

                        mDialog.dismiss();
                    }
                });
    }

    private void deleteMember(final String objId) {
        // Removes objId from the group. On success the row is also deleted from the local table,
        // and list is reloaded from there as in addMembersToGroup.
        NewGroupApi.UserReduceToGroup(mContext, groupInfo.getGroupId(), objId, 6, BaseApplication.getAuser().getWkId(),
                new IApiCallBack() {

                    @Override
                    public void onGetResult(String requestUrl, JSONObject response, int errorId) {
                        if (errorId != -1) {
                            ResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
                            if (responseBean != null && responseBean.isSuccess()) {
                                try {
                                    GMemberDBHelper.getInstance(mContext).deleteGMember(groupInfo.getGroupId(), objId);
                                    List<GMember> sqlList = GMemberDBHelper.getInstance(mContext)
                                            .getGMemberList(groupInfo.getGroupId());
                                    list.clear();
                                    if (sqlList != null && sqlList.size() > 0) {
                                        list.addAll(sqlList);
                                    }
                                    setUpView();
                                    queryEt.getText().clear();
                                    setResult(RESULT_OK);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    // The fallback drops the member from list directly. Walking
                                    // backward keeps indexes valid: with 3 rows and a match at
                                    // index 1, removing it shifts only index 2, which was already
                                    // checked.
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (objId.equals(list.get(i).getWkId())) {
                                            list.remove(i);
                                        }
                                    }
                                    setUpView();
                                    queryEt.getText().clear();
                                    setResult(RESULT_OK);
                                    ToastUtil.showToast(mContext, getString(R.string.fail_access));
                                }
                            } else {
                                ToastUtil.showToast(mContext, responseBean != null ? responseBean.getMsg() : getString(R.string.fail_access));
                            }
                        } else {
                            ToastUtil.showToast(mContext, getString(R.string.fail_access));
                        }
                        mDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers act. Cancelling the picker or the confirmation changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_ADD_MEMBER:
                String[] newmembers = data.getStringArrayExtra("newmembers");
                // The progress dialog is shown before the request. The callback dismisses it when
                // the reply arrives.
                mDialog.setMessage(getString(R.string.group_all_member_being_added));
                mDialog.show();
                addMembersToGroup(newmembers);
                break;
            case REQUEST_CODE_DELETE_MEMBER:
                // Checks the target again, with the same self-guard as the long press, before
                // sending the removal.
                if (deleteMember != null && !deleteMember.getWkId().equals(BaseApplication.getAuser().getWkId())) {
                    mDialog.setMessage(getString(R.string.group_all_member_deleting));
                    mDialog.show();
                    deleteMember(deleteMember.getWkId());
                }
                break;
            default:
                break;
            }
        }
    }
}
