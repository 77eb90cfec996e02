/*
 * Fills each row of a client list with a name and mobile number and wires the row's call area to
 * open the phone dialer. Rows are bound through setData, using holders from getHolder and the
 * item_myclient layout. callPhone checks for the CALL_PHONE permission, or requests it, before
 * sending a dial intent through the stored activity.
 */
package com.yq.hlj.ui.me.myclient.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.joooonho.SelectableRoundedImageView;
import com.yq.hlj.adapter.BaseHolder;
import com.yq.hlj.adapter.ListBaseAdapter;
import com.yq.hlj.ui.me.myclient.bean.MyClientItemBean;
import com.yq.yh.R;

import java.util.List;

/**
 * 我的客户列表adapter
 */
public class MyClientAadapter extends ListBaseAdapter<MyClientItemBean> {

    /**
     * Kept as an Activity because callPhone needs it both for the permission request and for
     * startActivity.
     */
    private Activity context;

    public MyClientAadapter(List<MyClientItemBean> mList, Activity context) {
        super(mList, context);
        this.context = context;
    }

    @Override
    protected void setData(BaseHolder holder, int position) {
        final ClientViewHolder clientViewHolder = (ClientViewHolder) holder;
        // The click listener is set again on every bind and captures this row's bean, so a
        // recycled row dials the number of the item it now shows.
        final MyClientItemBean bean = mList.get(position);
        setStr2View(clientViewHolder.mFriendName, bean.getName());
        setStr2View(clientViewHolder.mFriendPhone, bean.getMobile());
        clientViewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(bean.getMobile());
            }
        });
    }

    /**
     * 联系人打电话
     *
     * @param phone phone
     */
    private void callPhone(final String phone) {
        // The dialer opens at once if CALL_PHONE is held, or after it is granted or denied.
        if (!PermissionsUtil.hasPermission(context, Manifest.permission.CALL_PHONE)) {
            PermissionsUtil.requestPermission(context, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }, new String[]{Manifest.permission.CALL_PHONE});
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 设置字符串到控件上
     *
     * @param view
     * @param str
     */
    private void setStr2View(TextView view, String str) {
        // Null and empty text both show a dash, so a recycled row never keeps the previous item's
        // name or number; for example, a bean with no mobile shows "-".
        if (!TextUtils.isEmpty(str))
            view.setText(str);
        else
            view.setText("-");

    }


    @Override
    protected int getView() {
        return R.layout.item_myclient;
    }

    @Override
    protected BaseHolder getHolder() {
        // setData casts every holder to ClientViewHolder, which holds as long as this method is
        // the only source of holders.
        return new ClientViewHolder();
    }

    /**
     * Field names and ids must match the binding class, which fills these fields from the row
     * view.
     */
    static class ClientViewHolder extends BaseHolder {
        @BindView(R.id.neighbor_face)
        SelectableRoundedImageView mNeighborFace;
        @BindView(R.id.friend_name)
        TextView mFriendName;
        @BindView(R.id.friend_phone)
        TextView mFriendPhone;
        @BindView(R.id.ll_call)
        View mIvCall;
        @BindView(R.id.client_layout)
        LinearLayout mClientLayout;
    }
}
