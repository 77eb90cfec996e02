/*
 * Shows one user's avatar, display name and signature: first from the value UserInfoUtil returns
 * at once, then again whenever its callback delivers fresh data. The id comes from the FriendBean
 * "user" extra when present, otherwise from the WK_ID string extra. Friendship, read from the
 * cached contact map at creation, decides the buttons. Clicks open ChatActivity with "userId" or
 * SendValidationActivity with "ADDID".
 */
package com.yq.hlj.ui.homeland.neighbordetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovan.hlj.bean.chat.FriendBean;
import com.squareup.picasso.Picasso;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.UserInfoUtil;
import com.yq.yh.R;

/**
 * A user's detail (extra "user" a FriendBean, or WK_ID): avatar, name and signature; a friend can be written to,
 * anyone else asked to be a friend.
 */
public class NeighborDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String WK_ID = "wkId";
    public static final String GROUP_ID = "groupId";
    /**
     * Set once in onCreate and read by onClick. It must be non-null, since it is compared with the
     * signed-in user's id.
     */
    private String wkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_neighbor_detail);
        changeStatusBarColor();
        FriendBean user = (FriendBean) getIntent().getSerializableExtra("user");
        wkId = user != null ? user.getWkId() : getIntent().getStringExtra(WK_ID);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_send_msg).setOnClickListener(this);
        findViewById(R.id.btn_add_friend).setOnClickListener(this);
        // Read only at creation, so a friendship change made elsewhere shows only after the screen
        // is reopened.
        boolean friend = BaseApplication.getInstance().getContactList().containsKey(wkId);
        boolean me = wkId.equals(BaseApplication.getAuser().getWkId());
        findViewById(R.id.btn_send_msg).setVisibility(friend ? View.VISIBLE : View.GONE);
        // A friend sees only the message button, the signed-in user sees neither button, and
        // anyone else sees only the add-friend button.
        findViewById(R.id.btn_add_friend).setVisibility(friend || me ? View.GONE : View.VISIBLE);
        // The value returned at once is passed to show too, which reads from it, so it must not be
        // null. onStart and onFail change nothing on screen.
        show(UserInfoUtil.getUserInfoAndUpdate(this, wkId, new UserInfoUtil.UserInfoCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HXFriend friend) {
                show(friend);
            }

            @Override
            public void onFail() {
            }
        }));
    }

    /**
     * May run twice, once with the immediate value and once with the update. The avatar loads only
     * when a picture URL is present, with the default picture shown while it loads.
     */
    private void show(HXFriend friend) {
        ((TextView) findViewById(R.id.tv_name)).setText(friend.getShowName());
        ((TextView) findViewById(R.id.tv_signature)).setText(friend.getSignature());
        ImageView avatar = (ImageView) findViewById(R.id.iv_avatar);
        if (!TextUtils.isEmpty(friend.getPicUrl())) {
            Picasso.with(this).load(friend.getPicUrl()).placeholder(R.drawable.people_default).into(avatar);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.btn_send_msg) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", wkId));
        } else if (v.getId() == R.id.btn_add_friend) {
            startActivity(new Intent(this, SendValidationActivity.class).putExtra("ADDID", wkId));
        }
    }
}
