package com.yq.hlj.hx.chatuidemo.db;

import android.content.Context;

/**
 * The friend and group invitations the current user received.
 */
public class InviteMessgeDao {

    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_TIME = "time";

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    /**
     * Deletes the invitations from this user.
     */
    public void deleteMessage(String from) {
        DbOpenHelper.getInstance(context).getWritableDatabase()
                .delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
