/*
 * Tests the traffic-violation lookup by seeding cars and violations through the backend's
 * violation routes, starting the app and opening the lookup from the home screen. The tests cover
 * the car list and keyword search, one car's totals and a violation's detail, adding a car, and
 * the share links. Row counts include two rows beyond the cars, so two cars give getCount() 4, one
 * car gives 3 and none gives 2. The first car sits at position 1.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.view.SecondShareBoard;
import com.yq.hzd.ui.home.ui.breakrules.AddBreakRulesCarActivity;
import com.yq.hzd.ui.home.ui.breakrules.BreakRulesActivity;
import com.yq.hzd.ui.home.ui.breakrules.OneCarViolationActivity;
import com.yq.hzd.ui.home.ui.breakrules.ViolationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.ViolationRoutes;

/** Looking up a car's traffic violations, adding a car and sharing, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ViolationsTest {

    /**
     * Backend area used to add cars and record violations directly, bypassing the app.
     */
    private static ViolationRoutes viol() {
        return Flow.backend().area(ViolationRoutes.class);
    }

    /** Starts the app as the signed-in user and opens the violation lookup (the home tab's entry). */
    private static BreakRulesActivity openLookup() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.break_rules_ll);
        return Flow.next(BreakRulesActivity.class);
    }

    @Test
    public void myCarsSearchByPlateAndOneViolationsDetail() {
        String wkId = Flow.signedInUser("13900100001", "车主一").getString("wkId");
        viol().addCar(wkId, "粤B10A01", "E10A01", "V10A01", "车主一");
        viol().addCar(wkId, "粤B10A02", "E10A02", "V10A02", "车主一");
        viol().recordViolation("粤B10A01", "2024-03-05 08:30", "深南大道与科苑路口", "闯红灯", "1625", "200", "6");
        viol().recordViolation("粤B10A01", "2024-04-01 17:10", "滨海大道", "超速行驶", "1352", "150", "3");
        BreakRulesActivity cars = openLookup();
        ListView list = rows(cars);
        // Two cars plus the two extra rows give 4. The check after it shows the pull-to-refresh
        // has finished.
        Flow.waitFor(() -> list.getCount() == 4);
        assertFalse(((PullToRefreshListView) cars.findViewById(R.id.pull_refresh_list)).isRefreshing());
        assertEquals("粤B10A01", text(row(list, 1), R.id.car_no_tv));
        assertEquals("违章 2 条", text(row(list, 1), R.id.deal_count_tv));
        // The car's two fines add up: 200 + 150 = 350.
        assertEquals("罚款 350 元", text(row(list, 1), R.id.money_tv));

        // A keyword that matches no plate leaves only the two extra rows, while the content area
        // stays visible.
        search(cars, "粤Z");
        Flow.waitFor(() -> list.getCount() == 2);
        assertEquals(View.VISIBLE, cars.findViewById(R.id.ll_content).getVisibility());
        // Lowercase "a02" still matches the plate ending "A02", so the match ignores case and
        // leaves one car row.
        search(cars, "a02");
        Flow.waitFor(() -> list.getCount() == 3);
        list.performItemClick(null, 1, 0);
        OneCarViolationActivity clean = Flow.next(OneCarViolationActivity.class);
        // The second car has no violations, so its screen shows the empty view.
        Flow.waitFor(() -> clean.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        search(cars, "");
        Flow.waitFor(() -> list.getCount() == 4);
        list.performItemClick(null, 1, 0);
        OneCarViolationActivity one = Flow.next(OneCarViolationActivity.class);
        Flow.waitFor(() -> "2单".equals(text(one, R.id.top_deal_count_tv)));
        // Points add up the same way as fines: 6 + 3 = 9.
        assertEquals("9分", text(one, R.id.top_fen_tv));
        assertEquals("350元", text(one, R.id.top_money_tv));
        ((ListView) one.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        ViolationDetailActivity detail = Flow.next(ViolationDetailActivity.class);
        assertEquals("粤B10A01", text(detail, R.id.title_tv));
        assertEquals("超速行驶", text(detail, R.id.content_tv));
        assertEquals("滨海大道", text(detail, R.id.address_tv));
        assertEquals("150元", text(detail, R.id.money_tv));
        assertEquals("3分", text(detail, R.id.score_tv));
    }

    @Test
    public void addedCarShowsItsViolationsAndTheListReloads() {
        Flow.signedInUser("13900100002", "车主二");
        // The violation is recorded for a plate no car has yet, so it shows only once the car is
        // added.
        viol().recordViolation("粤B10B02", "2024-05-02 12:00", "北环大道", "违法停车", "1039", "150", "0");
        BreakRulesActivity cars = openLookup();
        Flow.waitFor(() -> cars.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        Flow.click(cars, R.id.ll_add);
        AddBreakRulesCarActivity add = Flow.next(AddBreakRulesCarActivity.class);
        // The plate and engine number are typed in lowercase; the car screen shows the plate in
        // uppercase.
        Flow.type(add, R.id.et_car_code, "粤b10b02");
        Flow.type(add, R.id.et_engine, "e10b02");
        Flow.click(add, R.id.tv_start);
        // A missing VIN stops the add with a toast and keeps the form open.
        assertEquals("车架号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Flow.type(add, R.id.et_VIN, "v10b02");
        Flow.click(add, R.id.tv_start);
        OneCarViolationActivity one = Flow.next(OneCarViolationActivity.class);
        assertEquals("粤B10B02", text(one, R.id.title_tv));
        Flow.waitFor(() -> "1单".equals(text(one, R.id.top_deal_count_tv)));
        assertTrue(add.isFinishing());
        // The add screen's result is passed back to the lookup by hand, and that result makes the
        // lookup reload its list.
        shadowOf(cars).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = rows(cars);
        Flow.waitFor(() -> list.getCount() == 3);
        assertEquals(View.VISIBLE, cars.findViewById(R.id.ll_content).getVisibility());
        assertEquals("粤B10B02", text(row(list, 1), R.id.car_no_tv));
    }

    @Test
    public void shareACarsViolationsAndOneViolation() {
        String wkId = Flow.signedInUser("13900100003", "车主三").getString("wkId");
        String carId = viol().addCar(wkId, "粤B10C03", "E10C03", "V10C03", "车主三").getString("id");
        String ticket = viol().recordViolation("粤B10C03", "2024-05-06 09:00", "福田路", "不按导向车道行驶", "1208", "100", "2").getString("id");
        BreakRulesActivity cars = openLookup();
        ListView list = rows(cars);
        Flow.waitFor(() -> list.getCount() == 3);
        list.performItemClick(null, 1, 0);
        OneCarViolationActivity one = Flow.next(OneCarViolationActivity.class);
        Flow.waitFor(() -> "1单".equals(text(one, R.id.top_deal_count_tv)));
        Flow.click(one, R.id.ll_share);
        // A whole car is shared as type=0 with the car's id, and one violation as type=1 with its
        // id. Both carry the sharer's wkId.
        String carLink = "/share?type=0&id=" + carId + "&wkId=" + wkId;
        Flow.waitFor(() -> sharedLink().endsWith(carLink));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Dismissing the first board lets the second tap be checked for a new, different popup.
        board.dismiss();
        // Asked again after closing the board, the screen shares what it fetched at once.
        Flow.click(one, R.id.ll_share);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(board, again);
        // No wait is needed here: the link fetched for the first board is reused at once.
        assertTrue(sharedLink().endsWith(carLink));
        again.getContentView().findViewById(R.id.wechat).performClick();
        assertFalse(again.isShowing());

        ((ListView) one.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ViolationDetailActivity detail = Flow.next(ViolationDetailActivity.class);
        Flow.click(detail, R.id.ll_share);
        Flow.waitFor(() -> sharedLink().endsWith("/share?type=1&id=" + ticket + "&wkId=" + wkId));
    }

    /** The link of the share board that shows, else "". */
    private static String sharedLink() {
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return board instanceof SecondShareBoard && board.isShowing() ? SecondShareBoard.shareUrl : "";
    }

    /**
     * Types the keyword, then fires the keyboard's search action, which is what starts the search
     * on this screen.
     */
    private static void search(Activity cars, String keyWord) {
        Flow.type(cars, R.id.query, keyWord);
        ((EditText) cars.findViewById(R.id.query)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static ListView rows(BreakRulesActivity cars) {
        return ((PullToRefreshListView) cars.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /**
     * Uses the ListView's own adapter without unwrapping, so positions match those given to
     * performItemClick.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
