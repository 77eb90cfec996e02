/*
 * Drives the circle (neighbour feed) tab the way a user does. Each test signs a user in through
 * Flow, puts dynamics, comments and praises straight into the backend through CircleRoutes, then
 * starts MainActivity on the circle tab with start() and checks what the feed shows. The feed is
 * read through the adapter wrapped by the pull-to-refresh list. item builds a fresh row view for a
 * position, and refresh and loadMore imitate pulling the list down and up. The results are checked
 * both on the backend and in the local CircleDBHelper table.
 */
package com.yq.hlj.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.ui.MainActivity;
import com.yq.yh.Flow;
import com.yq.yh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import standin.backend.CircleRoutes;

/** The circle tab's jobs, from the app's start. Other tests' dynamics share the stand-in, so only the newest are counted on. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    @Test
    public void feedLoadsRefreshesAndLoadsMoreKeptInTheLocalTable() throws Exception {
        Flow.signedInUser("13900070011", "圈一");
        String b = Flow.user("13900070012", "邻居甲").getString("wkId");
        for (int i = 1; i <= 12; i++) {
            circle().post(b, "动态" + i, 0, "s" + i, null);
        }
        final MainActivity main = start();
        Flow.waitFor(() -> feed(main).getCount() == 10);
        assertEquals("动态12", text(main, 0));
        // Twelve posts with a page of ten: loading more adds the two oldest, putting 动态2 at index
        // 10 and 动态1 at index 11.
        loadMore(main);
        assertEquals("动态2", text(main, 10));
        assertEquals("动态1", text(main, 11));
        circle().post(b, "动态13", 0, "s13", null);
        refresh(main);
        assertEquals("动态13", text(main, 0));
        // The feed's dynamics are also written to the local table, read back here through
        // CircleDBHelper.
        assertEquals("动态12", CircleDBHelper.getInstance(main).getCirlceListFrom(0, 1).get(0).getContent());

        // Started again, the tab shows the kept feed at once, before any answer.
        Flow.start();
        // A new MainActivity is started and the tab is read without waiting, so 动态13 can only come
        // from what was kept locally.
        MainActivity again = Flow.next(MainActivity.class);
        Flow.click(again, R.id.tab_circle);
        assertEquals("动态13", text(again, 0));
    }

    @Test
    public void postWithTextAndPhotoShowsAtTheTop() throws Exception {
        JSONObject me = Flow.signedInUser("13900070021", "圈二");
        final MainActivity main = start();
        Flow.click(main, R.id.ll_items_add);
        // Pauses main as it would pause behind the create screen; it is resumed later so its
        // onResume logic runs when it comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        final CreateDynamicActivity create = Flow.next(CreateDynamicActivity.class);

        Flow.click(create, R.id.tv_dynamic_send);
        // Sending with neither text nor picture is refused with this toast.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());

        GridView pics = (GridView) create.findViewById(R.id.gv_dynamic_pics);
        // The first grid cell opens picture selection for a result; the test answers it with a
        // real PNG copied from the app's drawables into the cache, passed under "data".
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(SelectPicMainActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(create.getCacheDir(), "photo.png");
        Files.copy(Paths.get("src/main/res/drawable/circle_add_pic.png"), photo.toPath());
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Flow.type(create, R.id.et_dynamic_content, "今天天气好");
        Flow.click(create, R.id.tv_dynamic_send);
        // Posting is done once the create screen finishes itself.
        Flow.waitFor(create::isFinishing);

        // The create screen's result code and intent are handed to main by hand, then main is
        // resumed and the main looper is run.
        shadowOf(main).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Flow.idle();
        NeighborCircleBean top = (NeighborCircleBean) feed(main).getItem(0);
        assertEquals("今天天气好", top.getContent());
        // The backend has stored the dynamic under the poster's wkId, and its stored picture URL
        // is the one the feed item carries.
        JSONObject stored = circle().dynamic(top.getId());
        assertEquals(me.getString("wkId"), stored.getString("wkId"));
        assertEquals(top.getNeighborCircleContents().get(0).getPicUrl(),
                stored.getJSONArray("neighborCircleContents").getJSONObject(0).getString("picUrl"));
        ViewGroup shown = (ViewGroup) item(main, 0).findViewById(R.id.circle_pics);
        // The row's circle_pics area shows exactly one picture view, for the one photo.
        assertEquals(1, ((ViewGroup) shown.getChildAt(0)).getChildCount());
    }

    @Test
    public void commentReplyPraiseUnpraiseAndDelete() throws Exception {
        JSONObject me = Flow.signedInUser("13900070031", "圈三");
        String b = Flow.user("13900070032", "邻居丙").getString("wkId");
        // The own dynamic is posted last, so it shows at index 0 and the neighbour's at index 1.
        final String his = id(circle().post(b, "丙的动态", 0, "b3", null));
        final String mine = id(circle().post(me.getString("wkId"), "我的动态", 0, "m3", null));
        final MainActivity main = start();
        Flow.waitFor(() -> feed(main).getCount() > 1);
        // The delete action is hidden on someone else's dynamic.
        assertEquals(View.GONE, item(main, 1).findViewById(R.id.circle_delete_tv).getVisibility());

        item(main, 1).findViewById(R.id.praiseTv).performClick();
        Flow.waitFor(() -> stored(his, "neighborCirclePraises").size() == 1);
        refresh(main);
        // After a praise and a refresh the button reads 取消赞, and the next click removes the praise
        // on the backend.
        assertEquals("取消赞", ((TextView) item(main, 1).findViewById(R.id.praiseTv)).getText().toString());
        item(main, 1).findViewById(R.id.praiseTv).performClick();
        Flow.waitFor(() -> stored(his, "neighborCirclePraises").isEmpty());

        item(main, 1).findViewById(R.id.commentTv).performClick();
        // The tabs' bar hides, and the window is laid out again (a change from another thread stalls its layout).
        View bar = main.findViewById(R.id.main_bottom);
        Flow.waitFor(() -> bar.getVisibility() == View.GONE && !((View) bar.getParent()).isLayoutRequested());
        // A comment of only spaces is not sent, so the comment bar stays visible.
        Flow.type(main, R.id.et_sendmessage, "  ");
        Flow.click(main, R.id.btn_send);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bar_bottom).getVisibility());
        Flow.type(main, R.id.et_sendmessage, "说得好");
        Flow.click(main, R.id.btn_send);
        Flow.waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Comment rows read "name：text", with a full-width colon.
        assertEquals("圈三：说得好", ((TextView) comments(main, 1).getChildAt(0)).getText().toString());

        // A comment by the neighbour on the own dynamic; clicking it starts a reply whose hint
        // names him, and the reply is shown as "X 回复 Y：text".
        circle().comment(b, mine, "你好", "");
        refresh(main);
        comments(main, 0).getChildAt(0).performClick();
        assertEquals("回复 邻居丙:", ((TextView) main.findViewById(R.id.et_sendmessage)).getHint().toString());
        Flow.type(main, R.id.et_sendmessage, "你也好");
        Flow.click(main, R.id.btn_send);
        Flow.waitFor(() -> stored(mine, "neighborCircleComs").size() == 2);
        refresh(main);
        assertEquals("圈三 回复 邻居丙：你也好", ((TextView) comments(main, 0).getChildAt(1)).getText().toString());
        assertEquals("圈三：说得好", ((TextView) comments(main, 1).getChildAt(0)).getText().toString());

        // Clicking the user's own comment asks to delete it instead of replying; confirming
        // removes it on the backend.
        comments(main, 1).getChildAt(0).performClick();
        confirm();
        Flow.waitFor(() -> stored(his, "neighborCircleComs").isEmpty());
        // Deleting the own dynamic removes it from the backend and the local table, and the
        // neighbour's dynamic moves up to index 0.
        item(main, 0).findViewById(R.id.circle_delete_tv).performClick();
        confirm();
        Flow.waitFor(() -> "丙的动态".equals(text(main, 0)));
        assertNull(circle().dynamic(mine));
        assertNull(CircleDBHelper.getInstance(main).getCircleListById(mine));
    }

    @Test
    public void myDynamicsFromTheMeTab() {
        JSONObject me = Flow.signedInUser("13900070041", "圈四");
        circle().post(Flow.user("13900070042", "邻居丁").getString("wkId"), "丁的动态", 0, "d4", null);
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_my_answer);
        final CircleMyDynamicActivity mineScreen = Flow.next(CircleMyDynamicActivity.class);
        Flow.waitFor(() -> mineScreen.findViewById(R.id.tv_my_dynamic_empty).getVisibility() == View.VISIBLE);

        circle().post(me.getString("wkId"), "第一条", 0, "a4", null);
        circle().post(me.getString("wkId"), "第二条", 0, "b4", null);
        final PullToRefreshListView list = (PullToRefreshListView) mineScreen.findViewById(R.id.lv_my_dynamic);
        list.setRefreshing();
        // Waits until the list has left the refreshing state, that is, until the answer has been
        // applied.
        Flow.waitFor(() -> !list.isRefreshing());
        ListAdapter shown = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(2, shown.getCount());
        assertEquals("第二条", ((NeighborCircleBean) shown.getItem(0)).getContent());
        assertEquals(View.GONE, mineScreen.findViewById(R.id.tv_my_dynamic_empty).getVisibility());
    }

    @Test
    public void commentsAndPraisesOfMyDynamicsArriveAsCircleMessages() {
        // The author is created without signing in. The neighbour signs in first, comments and
        // praises, and then the author signs in and looks at his own dynamic.
        String myId = Flow.user("13900070051", "圈五").getString("wkId");
        String id = id(circle().post(myId, "求推荐", 0, "m5", null));
        // A neighbour comments on it and praises it here; its author signs in here later.
        Flow.signedInUser("13900070052", "邻居戊");
        MainActivity his = start();
        Flow.waitFor(() -> "求推荐".equals(text(his, 0)));
        comment(his, "我推荐");
        item(his, 0).findViewById(R.id.praiseTv).performClick();
        Flow.waitFor(() -> stored(id, "neighborCirclePraises").size() == 1);
        Flow.signedInUser("13900070051", "圈五");
        final MainActivity main = start();
        Flow.waitFor(() -> "求推荐".equals(text(main, 0)));
        comment(main, "谢谢");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_msg).getVisibility());
        // After the author's own comment, the banner counts two new messages, which the
        // neighbour's comment and praise make up.
        assertEquals("2条新消息", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());
        assertEquals(2, comments(main, 0).getChildCount());

        Flow.click(main, R.id.ll_msg_list);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        CircleMsgActivity msgs = Flow.next(CircleMsgActivity.class);
        ListView list = (ListView) msgs.findViewById(R.id.lv_circle_msg);
        assertEquals(2, list.getAdapter().getCount());
        // The praise came after the comment, so it is the first row of the message list.
        assertEquals("赞了你的动态", ((TextView) list.getChildAt(0).findViewById(R.id.tv_circle_msg_content)).getText().toString());
        assertEquals("我推荐", ((TextView) list.getChildAt(1).findViewById(R.id.tv_circle_msg_content)).getText().toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Flow.idle();
        // After the message list has been opened and main is resumed, the banner is gone.
        assertEquals(View.GONE, main.findViewById(R.id.ll_msg).getVisibility());
    }

    /** Comments on the newest dynamic, as a person does, until the comment shows on it. */
    private static void comment(Activity main, String text) {
        // Counted first so the wait can recognise exactly one new comment row.
        int before = comments(main, 0).getChildCount();
        item(main, 0).findViewById(R.id.commentTv).performClick();
        Flow.type(main, R.id.et_sendmessage, text);
        Flow.click(main, R.id.btn_send);
        Flow.waitFor(() -> comments(main, 0).getChildCount() == before + 1);
    }

    private static CircleRoutes circle() {
        // The circle area of the backend, used to post, comment and read dynamics directly.
        return Flow.backend().area(CircleRoutes.class);
    }

    private static String id(JSONObject answer) {
        // The backend's answer carries the new dynamic's id under response.id.
        return answer.getJSONObject("response").getString("id");
    }

    private static JSONArray stored(String dynamic, String key) {
        return circle().dynamic(dynamic).getJSONArray(key);
    }

    private static MainActivity start() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_circle);
        return main;
    }

    private static ListView list(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static ListAdapter feed(Activity main) {
        // The pull-to-refresh list wraps the feed adapter in a HeaderViewListAdapter; unwrapping
        // it gives positions that do not count headers.
        return ((HeaderViewListAdapter) list(main).getAdapter()).getWrappedAdapter();
    }

    private static String text(Activity main, int position) {
        return ((NeighborCircleBean) feed(main).getItem(position)).getContent();
    }

    /** The row the feed shows for the dynamic at position. */
    private static View item(Activity main, int position) {
        // Runs pending work first so the adapter holds the latest data; getView with no view to
        // reuse builds a fresh row, whatever the list has on screen.
        Flow.idle();
        return feed(main).getView(position, null, list(main));
    }

    private static ViewGroup comments(Activity main, int position) {
        return (ViewGroup) item(main, position).findViewById(R.id.circle_comments_ll);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    /** Pulls the feed down, as a person does to refresh it. */
    private static void refresh(Activity main) throws Exception {
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout.setRefreshing(true) does not call the refresh listener, so the
        // private listener is read by reflection and called, as a real pull would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Flow.waitFor(() -> !swipe.isRefreshing());
    }

    /** Pulls the feed up at its end, for older dynamics. */
    private static void loadMore(Activity main) {
        final PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        // Starts the list's pull-to-refresh and waits until it ends; in the feed this loads the
        // next, older page.
        pull.setRefreshing();
        Flow.waitFor(() -> !pull.isRefreshing());
    }
}
