/*
 * Loads the user's unread, undeleted circle messages from the local database, newest first. It
 * then marks all of the user's messages as read and lists the loaded ones, showing an empty notice
 * when there are none.
 */
package com.yq.hlj.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.yq.hlj.adapter.circle.CircleMsgAdapter;
import com.yq.hlj.bean.circle.NeighborCircleMsgBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.DatabaseHelper;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The new comments on and praises of the user's circle dynamics, newest first; once shown they count as read.
 */
public class CircleMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.circle_msg_activity);
        changeStatusBarColor();
        List<NeighborCircleMsgBean> msgs = new ArrayList<NeighborCircleMsgBean>();
        try {
            Dao<NeighborCircleMsgBean, Integer> dao = DatabaseHelper.getHelper(this).getClassDao(NeighborCircleMsgBean.class);
            String me = BaseApplication.getAuser().getWkId();
            // orderBy with false sorts by time, newest first, and SelectArg passes the id as a
            // bound argument. The query must run before the update below, or it would find nothing
            // unread.
            msgs = dao.queryBuilder().orderBy("time", false).where().eq("belongWkid", new SelectArg(me))
                    .and().eq("unRead", 1).and().eq("isDelete", 0).query();
            UpdateBuilder<NeighborCircleMsgBean, Integer> read = dao.updateBuilder();
            read.updateColumnValue("unRead", 0);
            // Only belongWkid limits this update, so deleted rows are marked read too.
            read.where().eq("belongWkid", new SelectArg(me));
            read.update();
        } catch (SQLException e) {
            // If the query fails, msgs stays the empty list. If only the update fails, the loaded
            // messages are still shown but stay unread.
            e.printStackTrace();
        }
        ((ListView) findViewById(R.id.lv_circle_msg)).setAdapter(new CircleMsgAdapter(this, msgs));
        findViewById(R.id.tv_circle_msg_empty).setVisibility(msgs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
