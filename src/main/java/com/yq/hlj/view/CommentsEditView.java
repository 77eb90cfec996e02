/*
 * A focused bottom popup with an input box that posts a comment on a travel item, or a reply when
 * a comment id is given. Sending disables the button until the server answers. On errorcode "00"
 * the popup closes and tells the host activity to reload its comments, if the host is one of the
 * two known screens.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hzd.ui.travel.CommentsDetailActivity;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.yh.R;

import org.json.JSONObject;

/**
 * The bottom input for a comment on a travel note, or a reply to one of its comments; once sent, the note
 * detail or the comment thread behind it reloads its comments.
 */
public class CommentsEditView extends PopupWindow implements View.OnClickListener {
    private final Activity activity;
    private final String keyId;
    private final String commentId;
    private final EditText editText;

    public CommentsEditView(Activity activity, String keyId) {
        // An empty comment id means a new top-level comment rather than a reply.
        this(activity, keyId, "", null);
    }

    public CommentsEditView(Activity activity, String keyId, String commentId, String replyToName) {
        // The popup is focusable so the input can take the keyboard.
        super(LayoutInflater.from(activity).inflate(R.layout.comments_edit_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.keyId = keyId;
        this.commentId = commentId;
        editText = (EditText) getContentView().findViewById(R.id.comment_et);
        if (!TextUtils.isEmpty(commentId)) {
            // Only replies get the reply hint; a missing name is filled in as an empty string.
            editText.setHint(activity.getString(R.string.travel_reply_hint, TextUtils.isEmpty(replyToName) ? "" : replyToName));
        }
        getContentView().findViewById(R.id.comment_send).setOnClickListener(this);
        // A non-null background lets the popup close on back press and on outside touches on older
        // Android releases.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input that is only whitespace is rejected as empty.
        String comment = editText.getText().toString().trim();
        if (comment.isEmpty()) {
            ToastUtil.showToast(activity, activity.getString(R.string.travel_comment_empty));
            return;
        }
        // Disabling the button prevents the same comment from being sent twice while the request
        // is running.
        v.setEnabled(false);
        TravelApi.commitComments(activity, keyId, commentId, comment, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // The button is enabled again on every reply, failures included, so the user can
                // retry.
                getContentView().findViewById(R.id.comment_send).setEnabled(true);
                if (errorCode == -1) {
                    ToastUtil.showToast(activity, activity.getString(R.string.travel_net_error));
                    return;
                }
                // The server's message is shown whether or not it accepted the comment.
                ToastUtil.showToast(activity, response.optString("msg"));
                if ("00".equals(response.optString("errorcode"))) {
                    dismiss();
                    // The refresh depends on the host type; any other host just sees the popup
                    // close.
                    if (activity instanceof TravelNotesDetailActivity) {
                        ((TravelNotesDetailActivity) activity).refreshComments();
                    } else if (activity instanceof CommentsDetailActivity) {
                        ((CommentsDetailActivity) activity).getCommentDetail();
                    }
                }
            }
        });
    }
}
