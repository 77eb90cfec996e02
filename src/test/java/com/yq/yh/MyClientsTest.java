/*
 * Drives the client-manager screens end to end under Robolectric. Each test signs in a user
 * through Flow and seeds clients into the backend's ClientRoutes area under that user's wkId. It
 * then walks from the app's start to the client list with openList and checks both the screens and
 * the stored JSON. The helpers adapter, rows, row and name read the list through the wrapped
 * adapter, so the assertions see client rows only. Loading is asynchronous, so each check after a
 * refresh, resume or save first waits with Flow.waitFor.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.me.myclient.NewEditClientActivity;
import com.yq.hlj.ui.me.myclient.NewMyClientAactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import standin.backend.ClientRoutes;

/** My clients: the list, adding a client with one car, viewing and editing it. */
@RunWith(RobolectricTestRunner.class)
public class MyClientsTest {

    @Test
    public void listLoadsPagesOfTenRefreshesAndDials() {
        String wkId = Flow.signedInUser("13900050001", "客户经理").getString("wkId");
        // Twelve clients are seeded with mobiles 13900051001 to 13900051012, so 客户12 is the
        // newest. The assertions expect newest first and pages of ten: 12 seeded means 10 rows at
        // first.
        for (int i = 1; i <= 12; i++) {
            clients().addTwo(wkId, client("客户" + i, String.valueOf(13900051000L + i)));
        }
        final NewMyClientAactivity list = openList();
        assertEquals(10, rows(list));
        assertEquals("客户12", name(list, 0));

        ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).setRefreshing();
        Flow.waitFor(() -> rows(list) == 12);
        // Back on the screen it reloads from the first page instead of adding page 2 again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // Waiting for the count to leave 12 before asserting 10 ensures the reload has finished
        // rather than checking the stale list.
        Flow.waitFor(() -> rows(list) != 12);
        assertEquals(10, rows(list));

        clients().addTwo(wkId, client("客户13", "13900051013"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Flow.waitFor(() -> "客户13".equals(name(list, 0)));
        assertEquals(10, rows(list));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(list, 0).findViewById(R.id.ll_call).performClick();
        Intent dial;
        // Earlier steps of the flow also start activities, so started intents are drained until
        // the first ACTION_DIAL one. If none is left, dial becomes null and getAction throws,
        // failing the test.
        do {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_DIAL.equals(dial.getAction()));
        assertEquals("tel:13900051013", dial.getData().toString());
    }

    @Test
    public void addsAClientWithOneCarAndRefusesABadPhoneNumber() {
        String wkId = Flow.signedInUser("13900050002", "客户经理").getString("wkId");
        NewMyClientAactivity list = openList();
        // A freshly signed-in user has no clients, so openList ends on the visible empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.null_ll).getVisibility());

        Flow.click(list, R.id.ll_add);
        final NewEditClientActivity add = Flow.next(NewEditClientActivity.class);
        Flow.type(add, R.id.et_name, "张三");
        // 1390005200 has only ten digits, so save is refused with a toast and the backend still
        // holds no client.
        Flow.type(add, R.id.et_phone, "1390005200");
        Flow.click(add, R.id.save);
        assertEquals("客户电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(clients().clientsTwo(wkId).isEmpty());

        // Typing into the same form replaces the bad number. The remaining fields describe the
        // single car that is stored under carsTwos.
        Flow.type(add, R.id.et_phone, "13900052001");
        Flow.type(add, R.id.et_client_name, "张三");
        Flow.type(add, R.id.et_car_shibie, "大众朗逸");
        Flow.type(add, R.id.et_car_code, "京A12345");
        Flow.type(add, R.id.et_engine_code, "123456");
        Flow.click(add, R.id.save);
        // The edit screen finishes after saving, so waiting on isFinishing orders the stored-data
        // checks after the save.
        Flow.waitFor(add::isFinishing);
        JSONObject stored = clients().clientsTwo(wkId).get(0);
        assertEquals("13900052001", stored.getString("mobile"));
        assertEquals("京A12345", stored.getJSONArray("carsTwos").getJSONObject(0).getString("cardNo"));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Flow.waitFor(() -> rows(list) == 1);
        assertEquals("张三", name(list, 0));
    }

    @Test
    public void showsAClientMaskedAndSavesAnEdit() {
        String wkId = Flow.signedInUser("13900050003", "客户经理").getString("wkId");
        JSONObject sent = client("李四", "13900053001");
        sent.put("id_card_no", "110101199001011234");
        clients().addTwo(wkId, sent);
        NewMyClientAactivity list = openList();
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The ListView position is 1 while the view is the wrapped adapter's row 0, because the
        // ListView's own adapter also counts header rows.
        listView.performItemClick(row(list, 0), 1, 0);

        final NewEditClientActivity show = Flow.next(NewEditClientActivity.class);
        Flow.waitFor(() -> "李四".equals(text(show, R.id.title)));
        // In view mode the 18-character id keeps its first two and last two characters, and the 14
        // between become asterisks.
        assertEquals("11**************34", text(show, R.id.et_idcard));
        assertFalse(show.findViewById(R.id.et_phone).isFocusable());

        Flow.click(show, R.id.fl_edit);
        assertEquals("110101199001011234", text(show, R.id.et_idcard));
        Flow.type(show, R.id.et_name, "");
        Flow.click(show, R.id.save);
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());

        Flow.type(show, R.id.et_name, "李四");
        Flow.type(show, R.id.et_phone, "13900053999");
        Flow.type(show, R.id.et_car_code, "沪B54321");
        Flow.click(show, R.id.save);
        Flow.waitFor(show::isFinishing);
        JSONObject stored = clients().clientsTwo(wkId).get(0);
        assertEquals("13900053999", stored.getString("mobile"));
        // The id number was never retyped, yet the full value is stored. The edit therefore sends
        // the unmasked number, not the masked text shown before fl_edit.
        assertEquals("110101199001011234", stored.getString("id_card_no"));
        assertEquals("沪B54321", stored.getJSONArray("carsTwos").getJSONObject(0).getString("cardNo"));
    }

    /** From the app's start to the client list, its first answer shown. */
    private static NewMyClientAactivity openList() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_my_client);
        final NewMyClientAactivity list = Flow.next(NewMyClientAactivity.class);
        // An empty account never gets rows, so the wait also ends when the empty view shows.
        Flow.waitFor(() -> rows(list) > 0 || list.findViewById(R.id.null_ll).getVisibility() == View.VISIBLE);
        return list;
    }

    private static ClientRoutes clients() {
        return Flow.backend().area(ClientRoutes.class);
    }

    private static JSONObject client(String name, String mobile) {
        JSONObject sent = new JSONObject();
        sent.put("name", name);
        sent.put("mobile", mobile);
        sent.put("cname", name);
        return sent;
    }

    private static ListAdapter adapter(Activity list) {
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The pull-to-refresh ListView wraps the real adapter in a HeaderViewListAdapter.
        // Unwrapping it gives counts and indexes that leave header rows out.
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private static int rows(Activity list) {
        return adapter(list).getCount();
    }

    private static View row(Activity list, int index) {
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Passing a null convertView builds a fresh row bound to the current data, independent of
        // what is laid out on screen.
        return adapter(list).getView(index, null, listView);
    }

    private static String name(Activity list, int index) {
        // Returns null when the list has no row at index, so waitFor conditions can poll
        // name(list, 0) on a short or empty list without throwing.
        return rows(list) > index ? ((TextView) row(list, index).findViewById(R.id.friend_name)).getText().toString() : null;
    }
}
