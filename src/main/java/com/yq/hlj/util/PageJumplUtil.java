package com.yq.hlj.util;

import android.content.Context;
import android.content.Intent;

import com.yq.hlj.ui.homeland.neighbordetail.NeighborDetailActivity;

/**
 * Opens the screens of other users.
 */
public class PageJumplUtil {
    private final Context context;

    private PageJumplUtil(Context context) {
        this.context = context;
    }

    public static PageJumplUtil getInstance(Context context) {
        return new PageJumplUtil(context);
    }

    public void toUserDetailActivity(String wkId) {
        toUserDetailActivity(wkId, null);
    }

    /** The user's detail; with a groupId, as a member of that group. */
    public void toUserDetailActivity(String wkId, String groupId) {
        context.startActivity(new Intent(context, NeighborDetailActivity.class)
                .putExtra(NeighborDetailActivity.WK_ID, wkId).putExtra(NeighborDetailActivity.GROUP_ID, groupId));
    }
}
