/*
 * Runs the self-drive trip and delivery-address screens end to end under Robolectric, against the
 * backend reached through Flow.backend(). Its DriveRoutes area holds trips, orders and addresses
 * as JSON that the tests read and sometimes change directly. Each test first seeds users and data
 * on the backend, then starts the app with Flow.start, taps through MainActivity to the screen
 * under test, and checks both the views and the backend records. The helpers at the end find the
 * travel tab and trips page among nested fragments and unwrap list adapters to read row titles.
 * Flow.deliver hands a finished screen's result to the screen that opened it, and Flow.waitFor
 * polls for server answers that arrive asynchronously.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static com.yq.yh.Flow.png;
import static com.yq.yh.Flow.started;
import static com.yq.yh.Flow.deliver;
import static com.yq.yh.Flow.PNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.location.RegionProvinceActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.view.SecondShareBoard;
import com.yq.hzd.ui.drive.CreateDriveActivity;
import com.yq.hzd.ui.drive.CreateDriveShowActivity;
import com.yq.hzd.ui.drive.DriveActivity;
import com.yq.hzd.ui.drive.DriveDetailActivity;
import com.yq.hzd.ui.drive.DriveFragment;
import com.yq.hzd.ui.drive.DrivePayActivity;
import com.yq.hzd.ui.drive.IntroduceDetailActivity;
import com.yq.hzd.ui.myplace.AddPlaceActivity;
import com.yq.hzd.ui.myplace.EditPlaceActivity;
import com.yq.hzd.ui.myplace.MyPlaceActivity;
import com.yq.hzd.ui.travel.TravelHomeFragment;
import com.yq.hzd.ui.travel.TravelSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.backend.DriveRoutes;
import standin.backend.MessageRoutes;

/** Self-drive trips and delivery addresses, each job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000. The long literal keeps sums such as
     * 7 * DAY added to the current time in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void browsesTripsAndMyTrips() throws Exception {
        // The wkId returned for the signed-in user is the id that the backend's trip member sets
        // contain, as checked through members().
        String me = Flow.signedInUser("13900120001", "游客甲").getString("wkId");
        String organizer = Flow.user("13900120101", "领队甲").getString("wkId");
        String joined = trip(organizer, "浏览-草原自驾", 300, "第一天");
        trip(organizer, "浏览-海岛自驾", 200, "环岛");
        // The third trip is created and then closed by its organizer through the operate action
        // with type 1, and must not appear in the list.
        TravelNotesTest.act(organizer, "operate", "id", trip(organizer, "浏览-已关闭", 500, "取消"), "type", 1);
        // This join is the only sign-up on the grassland trip, so its row must show a count of one
        // and the "mine" list must hold just this trip.
        TravelNotesTest.act(me, "join", "id", joined, "type", 0);
        // A screen left before the trips' first load is due (10 s) loads nothing after it is gone.
        Flow.start();
        // A MainActivity built by Robolectric from the intent Flow.started gives for MainActivity,
        // so that the test controls its lifecycle and can destroy it.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        Flow.click(left.get(), R.id.tab_travel);
        // The test waits for four broadcasts with this action before tearing the screen down.
        Flow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(loaded -> "com.yq.yh.travel.adapter.toast.broadcast".equals(loaded.getAction())).count() == 4);
        left.pause().stop().destroy();

        // A fresh start opens the travel tab again, and the trips page found in it loads its list
        // asynchronously.
        DriveFragment page = drivePage(openTravelTab());
        ListView list = list(page.getView());
        Flow.waitFor(() -> titles(list).contains("浏览-海岛自驾"));
        // The island trip was created second, but it must be listed above the grassland trip.
        assertTrue(titles(list).indexOf("浏览-海岛自驾") < titles(list).indexOf("浏览-草原自驾"));
        assertFalse(titles(list).contains("浏览-已关闭"));
        assertEquals("已有1人报名", text(row(list, "浏览-草原自驾"), R.id.drive_item_sign_num));

        // drive_mine opens a screen whose list must hold exactly the one trip this user joined.
        page.getView().findViewById(R.id.drive_mine).performClick();
        DriveActivity mine = Flow.next(DriveActivity.class);
        ListView mineList = list(mine.getWindow().getDecorView());
        Flow.waitFor(() -> titles(mineList).size() == 1);
        assertEquals("浏览-草原自驾", titles(mineList).get(0));
        // A keyword none of my trips has empties the list; clearing it shows them again.
        search(mine, "海岛");
        Flow.waitFor(() -> titles(mineList).isEmpty());
        Flow.click(mine, R.id.search_clear);
        Flow.waitFor(() -> titles(mineList).size() == 1);
    }

    @Test
    public void findsATripThroughTheTravelSearch() throws Exception {
        // Only the signed-in user matters here. The trip belongs to a separate organizer.
        Flow.signedInUser("13900120010", "游客癸");
        trip(Flow.user("13900120110", "领队癸").getString("wkId"), "搜索-戈壁自驾", 400, "戈壁");
        TravelHomeFragment tab = openTravelTab();
        tab.getView().findViewById(R.id.travel_search).performClick();
        TravelSearchActivity search = Flow.next(TravelSearchActivity.class);
        Flow.type(search, R.id.query, "戈壁");
        Flow.click(search, R.id.searchTv);
        // The search screen uses its own pull-to-refresh list, found under a different view id
        // than the trips page list.
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.pullListView)).getRefreshableView();
        Flow.waitFor(() -> adapter(results).getCount() == 1);
        assertEquals("搜索-戈壁自驾", text(adapter(results).getView(0, null, results), R.id.titleTv));
        // Position 1 is passed rather than 0 because the ListView counts a header row ahead of the
        // results, which adapter() strips when reading them.
        results.performItemClick(null, 1, 0);
        DriveDetailActivity detail = Flow.next(DriveDetailActivity.class);
        Flow.waitFor(() -> "搜索-戈壁自驾".equals(text(detail, R.id.drive_item_title)));
    }

    @Test
    public void viewsATripSignsUpAndCancels() throws Exception {
        String me = Flow.signedInUser("13900120002", "游客乙").getString("wkId");
        String organizer = Flow.user("13900120102", "领队乙").getString("wkId");
        // This trip stays open until the organizer stops sign-up after the page is already showing
        // it.
        String stopped = trip(organizer, "报名-已截止", 300, "山路");
        String id = trip(organizer, "报名-古镇自驾", 300, "古镇", "老街");
        DriveFragment page = drivePage(openTravelTab());

        // The organizer stops sign-up while the page is open: the server refuses and nothing changes.
        DriveDetailActivity late = openTrip(page, "报名-已截止");
        // operate with type 0 stops sign-up on the server only. The open detail page still offers
        // the join button.
        TravelNotesTest.act(organizer, "operate", "id", stopped, "type", 0);
        Flow.click(late, R.id.btn_chat_and_join);
        Flow.waitFor(() -> "该活动已截止报名".equals(ShadowToast.getTextOfLatestToast()));
        // members is the server's set of joined wkIds. An empty set shows that the refused join
        // stored nothing.
        assertTrue(members(stopped).isEmpty());

        DriveDetailActivity detail = openTrip(page, "报名-古镇自驾");
        // trip() derives startingPlace from the title minus its first three characters: "报名-古镇自驾"
        // drops "报名-" and gives "古镇自驾起点".
        assertEquals("古镇自驾起点", text(detail, R.id.drive_item_start_city));
        assertEquals("已报名（0人）", text(detail, R.id.drive_item_member_num));
        // The same button joins when the user is not a member. After joining, its label turns to
        // the group-chat text, and the cancel and pay buttons appear.
        Flow.click(detail, R.id.btn_chat_and_join);
        Flow.waitFor(() -> members(id).contains(me));
        Flow.waitFor(() -> "已报名（1人）".equals(text(detail, R.id.drive_item_member_num)));
        assertEquals("队友群聊", text(detail, R.id.btn_chat_and_join));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_join).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());

        // Cancelling removes the wkId from the server set and turns the button back into 报名, with
        // cancel hidden again.
        Flow.click(detail, R.id.btn_cancel_join);
        Flow.waitFor(() -> !members(id).contains(me));
        Flow.waitFor(() -> "报名".equals(text(detail, R.id.btn_chat_and_join)));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_join).getVisibility());
        // The detail blocks are shown once however often the page is redrawn.
        assertEquals(Arrays.asList("古镇", "老街"), blocks(detail));
    }

    @Test
    public void organizerStopsClosesAndRepublishes() throws Exception {
        // The signed-in user is the organizer of this trip. Without joining, the user sees
        // re_release, and the join button already reads as group chat.
        String me = Flow.signedInUser("13900120003", "领队丙").getString("wkId");
        String id = trip(me, "组织-雪山自驾", 800, "雪山");
        DriveDetailActivity detail = openTrip(drivePage(openTravelTab()), "组织-雪山自驾");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.re_release).getVisibility());
        assertEquals("队友群聊", text(detail, R.id.btn_chat_and_join));

        Flow.click(detail, R.id.btn_stop_join);
        // The server state of the trip goes from 0 to 1 when sign-up stops and to 2 when the trip
        // is closed. Each wait polls the backend record.
        Flow.waitFor(() -> drive().trip(id).getIntValue("state") == 1);
        Flow.waitFor(() -> !detail.findViewById(R.id.btn_stop_join).isEnabled());
        Flow.click(detail, R.id.btn_close_trip);
        Flow.waitFor(() -> drive().trip(id).getIntValue("state") == 2);
        Flow.waitFor(() -> "活动已取消".equals(text(detail, R.id.btn_close_trip)));

        // Re-release opens the create form prefilled from the trip, with the same title and start
        // day.
        Flow.click(detail, R.id.re_release);
        CreateDriveActivity again = Flow.next(CreateDriveActivity.class);
        assertEquals("组织-雪山自驾", text(again, R.id.et_item_name));
        String start = day(drive().trip(id).getLongValue("startTime"));
        assertEquals(start, text(again, R.id.tv_item_start_time));
        // A return day before the start is refused; the right one goes on to the preview.
        Flow.type(again, R.id.tv_item_end_time, day(drive().trip(id).getLongValue("startTime") - DAY));
        Flow.click(again, R.id.tv_save);
        assertEquals("返程时间不能早于出发时间！", ShadowToast.getTextOfLatestToast());
        // The trip's own returnTime, start + 2 days, passes the check.
        Flow.type(again, R.id.tv_item_end_time, day(drive().trip(id).getLongValue("returnTime")));
        Flow.click(again, R.id.tv_save);
        CreateDriveShowActivity show = Flow.next(CreateDriveShowActivity.class);
        Flow.click(show, R.id.show_publish);
        // Republishing adds a second trip for the organizer rather than changing the first. The
        // copy is open (state 0), keeps the start day and carries the first text block over.
        Flow.waitFor(() -> drive().tripsOf(me).size() == 2);
        JSONObject copy = drive().tripsOf(me).get(1);
        assertEquals(0, copy.getIntValue("state"));
        assertEquals(start, day(copy.getLongValue("startTime")));
        assertEquals("雪山", copy.getJSONArray("infors").getJSONObject(0).getString("content"));
    }

    @Test
    public void opensTheTripsGroupChat() throws Exception {
        String me = Flow.signedInUser("13900120004", "游客丁").getString("wkId");
        String organizer = Flow.user("13900120104", "领队丁").getString("wkId");
        // The cost of 100 is irrelevant here. The test needs only the groupId that the server
        // assigns to the new trip.
        String id = trip(organizer, "群聊-湖边露营", 100, "帐篷");
        TravelNotesTest.act(me, "join", "id", id, "type", 0);
        DriveDetailActivity detail = openTrip(drivePage(openTravelTab()), "群聊-湖边露营");

        Flow.click(detail, R.id.btn_chat_and_join);
        ChatActivity chat = Flow.next(ChatActivity.class);
        String groupId = drive().trip(id).getString("groupId");
        // The chat is opened on the trip's group id, and the title shows the trip name.
        assertEquals(groupId, chat.getToChatUsername());
        assertEquals("群聊-湖边露营", text(chat, R.id.tv_title));
        // Both the organizer and the joined user are members of the trip's messaging group.
        assertTrue(Flow.backend().area(MessageRoutes.class).members(Flow.backend().area(MessageRoutes.class).group(groupId))
                .containsAll(Arrays.asList(organizer, me)));
        // An empty message is not sent; a real one goes to the group.
        Flow.click(chat, R.id.btn_send);
        // The conversation is read from the chat SDK's manager, so the count reflects what was
        // actually sent.
        assertEquals(0, EMChatManager.getInstance().getConversation(groupId).getAllMessages().size());
        Flow.type(chat, R.id.et_sendmessage, "几点集合？");
        Flow.click(chat, R.id.btn_send);
        assertEquals(1, EMChatManager.getInstance().getConversation(groupId).getAllMessages().size());
    }

    @Test
    public void paysForATripAndTheTripStaysUnpaid() throws Exception {
        String me = Flow.signedInUser("13900120005", "游客戊").getString("wkId");
        String organizer = Flow.user("13900120105", "领队戊").getString("wkId");
        String id = trip(organizer, "缴费-海边自驾", 260, "海边");
        TravelNotesTest.act(me, "join", "id", id, "type", 0);
        DriveFragment page = drivePage(openTravelTab());
        DriveDetailActivity detail = openTrip(page, "缴费-海边自驾");

        Flow.click(detail, R.id.btn_pay);
        DrivePayActivity pay = Flow.next(DrivePayActivity.class);
        // The price line shows the trip's cost of 260 as set by trip().
        assertEquals("支付金额：￥260", text(pay, R.id.tv_pay_price));
        // Alipay makes no order; WeChat does, and the WeChat stand-in answers unpaid.
        Flow.click(pay, R.id.alipay);
        Flow.click(pay, R.id.ll_topay);
        // An event that must not happen can't be awaited. Flow.idle runs the pending work before
        // the test checks that no order exists.
        Flow.idle();
        assertTrue(drive().ordersOf(id).isEmpty());
        Flow.click(pay, R.id.wechat);
        Flow.click(pay, R.id.ll_topay);
        Flow.waitFor(() -> drive().ordersOf(id).size() == 1);
        // isPayed is 0 on the new WeChat order, so leaving the pay screen must leave the trip
        // unpaid.
        assertEquals(0, drive().ordersOf(id).get(0).getIntValue("isPayed"));
        Flow.click(pay, R.id.ll_back);
        assertTrue(pay.isFinishing());
        // The detail behind the pay screen still shows the pay button and no paid tag.
        assertEquals(View.GONE, detail.findViewById(R.id.drive_item_paid_tag).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());

        // Once the order is paid (set here, as the payment service would), the trip shows it and can't be left.
        drive().ordersOf(id).get(0).put("isPayed", 1);
        // A new detail screen is opened from the list after the order changes, and it must show
        // the paid state.
        DriveDetailActivity paid = openTrip(page, "缴费-海边自驾");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.drive_item_paid_tag).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.btn_cancel_join).getVisibility());
    }

    @Test
    public void publishesATrip() throws Exception {
        String me = Flow.signedInUser("13900120006", "领队己").getString("wkId");
        // This trip by another user gives the list a row to wait on, so the create flow starts
        // only after the first load has finished.
        trip(Flow.user("13900120106", "领队己二").getString("wkId"), "发布-先有的", 100, "早");
        DriveFragment page = drivePage(openTravelTab());
        // The hosting activity is kept so that the create screen's result can be handed back to it
        // at the end.
        Activity main = page.getActivity();
        Flow.waitFor(() -> titles(list(page.getView())).contains("发布-先有的"));
        page.getView().findViewById(R.id.ll_add).performClick();
        CreateDriveActivity create = Flow.next(CreateDriveActivity.class);

        Flow.click(create, R.id.create_drive_top);
        // The cover tap starts the picture picker. The test answers it directly with RESULT_OK and
        // a data list holding one PNG path from png().
        shadowOf(create).receiveResult(started(SelectPicMainActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(png("cover.png")))));
        // img_1 opens the region picker. A province and then a city are tapped, and the picker's
        // result goes back to the form.
        Flow.click(create, R.id.img_1);
        RegionProvinceActivity region = Flow.next(RegionProvinceActivity.class);
        pick(region, "四川省");
        pick(region, "成都市");
        deliver(create, region);
        Flow.type(create, R.id.et_item_place, "稻城亚丁");
        Flow.type(create, R.id.et_item_class, "1200");
        Flow.type(create, R.id.et_price_detail, "含油费");
        Flow.type(create, R.id.et_item_trip, "七天六晚");
        Flow.type(create, R.id.ed_tours_detail, "带上厚衣服");
        // Saved without a title, the form asks for one.
        Flow.click(create, R.id.tv_save);
        assertEquals("请输入活动标题！", ShadowToast.getTextOfLatestToast());
        Flow.type(create, R.id.et_item_name, "发布-稻城自驾");

        // The introduction editor chain runs three levels deep. The text editor returns to the
        // introduction screen, which returns to the form, and each deliver passes one level up.
        Flow.click(create, R.id.drive_detail);
        IntroduceDetailActivity introduce = Flow.next(IntroduceDetailActivity.class);
        introduce.findViewById(R.id.add_text).performClick();
        HZDEditActivity edit = Flow.next(HZDEditActivity.class);
        Flow.type(edit, R.id.content_tv, "一路向西");
        Flow.click(edit, R.id.confirm_tv);
        deliver(introduce, edit);
        Flow.click(introduce, R.id.save);
        deliver(create, introduce);
        assertEquals("一路向西", text(create, R.id.first_text));

        Flow.click(create, R.id.tv_save);
        CreateDriveShowActivity show = Flow.next(CreateDriveShowActivity.class);
        Flow.click(show, R.id.show_publish);
        Flow.waitFor(() -> drive().tripsOf(me).size() == 1);
        JSONObject trip = drive().tripsOf(me).get(0);
        // startingPlace takes the city picked last, not the province.
        assertEquals("成都市", trip.getString("startingPlace"));
        assertEquals("1200", trip.getString("costEstimate"));
        // The cover was uploaded, so its URL lies under the backend's /files/ path instead of the
        // local file path.
        assertTrue(trip.getString("cover").startsWith(Flow.backend().baseUrl() + "/files/"));
        // The preview finishes once the server accepts the trip. Its result closes the form, and
        // the form's result makes the trips page reload with the new title.
        Flow.waitFor(show::isFinishing);
        deliver(create, show);
        assertTrue(create.isFinishing());
        deliver(main, create);
        Flow.waitFor(() -> titles(list(page.getView())).contains("发布-稻城自驾"));
    }

    @Test
    public void sharesATrip() throws Exception {
        Flow.signedInUser("13900120007", "游客庚");
        trip(Flow.user("13900120107", "领队庚").getString("wkId"), "分享-沙漠自驾", 900, "沙漠");
        DriveDetailActivity detail = openTrip(drivePage(openTravelTab()), "分享-沙漠自驾");

        Flow.click(detail, R.id.ll_share);
        Flow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SecondShareBoard);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        board.getContentView().findViewById(R.id.wechat).performClick();
        assertFalse(board.isShowing());
    }

    @Test
    public void managesDeliveryAddresses() throws Exception {
        String me = Flow.signedInUser("13900120008", "收件人辛").getString("wkId");
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_my_place);
        MyPlaceActivity places = Flow.next(MyPlaceActivity.class);

        // A wrong phone number is refused before anything is sent.
        AddPlaceActivity add = addPlace(places, "张三", "1380000", "科技园1号");
        assertEquals(add.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        Flow.type(add, R.id.phone, "13800001111");
        Flow.click(add, R.id.baocun_but);
        // The add screen finishes only after the server has saved the address. Its result then
        // refreshes the list.
        Flow.waitFor(add::isFinishing);
        deliver(places, add);
        AddPlaceActivity second = addPlace(places, "李四", "13900002222", "人民路2号");
        Flow.waitFor(second::isFinishing);
        deliver(places, second);
        ListView list = (ListView) places.findViewById(R.id.listView);
        Flow.waitFor(() -> list.getAdapter().getCount() == 2);
        // The area text is the province and city picked in addPlace, joined by a space. The first
        // saved address is the default.
        assertEquals("广东省 深圳市", text(placeRow(list, 0), R.id.area));
        assertEquals("默认地址", text(placeRow(list, 0), R.id.CB_isDefault));

        // Tapping the second row's default box makes the server move the default: the second
        // record gets "1" and the first goes back to "0", leaving one default.
        placeRow(list, 1).findViewById(R.id.CB_isDefault).performClick();
        Flow.waitFor(() -> "1".equals(drive().placesOf(me).get(1).getString("isDefault")));
        assertEquals("0", drive().placesOf(me).get(0).getString("isDefault"));
        Flow.waitFor(() -> "默认地址".equals(text(placeRow(list, 1), R.id.CB_isDefault)));

        placeRow(list, 0).findViewById(R.id.edit).performClick();
        EditPlaceActivity edit = Flow.next(EditPlaceActivity.class);
        // The edit screen opens prefilled with the stored detail address.
        assertEquals("科技园1号", text(edit, R.id.xiangxidizhi));
        Flow.type(edit, R.id.xiangxidizhi, "科技园3号");
        Flow.click(edit, R.id.baocun_but);
        Flow.waitFor(edit::isFinishing);
        assertEquals("科技园3号", drive().placesOf(me).get(0).getString("address"));
        deliver(places, edit);
        Flow.waitFor(() -> "科技园3号".equals(text(placeRow(list, 0), R.id.place)));

        // Deleting goes through a confirmation dialog. Once the default address is removed, the
        // remaining one comes back from the server with isDefault "1".
        placeRow(list, 1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.public_exit_submit).performClick();
        Flow.waitFor(() -> drive().placesOf(me).size() == 1);
        Flow.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", drive().placesOf(me).get(0).getString("isDefault"));
        // An address the server no longer has is refused, and the list keeps it.
        drive().placesOf(me).clear();
        placeRow(list, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.public_exit_submit).performClick();
        Flow.waitFor(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void picksADeliveryAddressForAScreenThatAsks() throws Exception {
        String me = Flow.signedInUser("13900120009", "收件人壬").getString("wkId");
        // The address is put straight into the backend list as the default, so the screen's first
        // load shows it without going through the add flow.
        drive().placesOf(me).add(JSONObject.parseObject("{\"id\":\"p12-1\",\"wkId\":\"" + me + "\",\"consignee\":\"王五\","
                + "\"phoneNum\":\"13700003333\",\"area\":\"浙江省 杭州市\",\"address\":\"西湖路3号\",\"isDefault\":\"1\"}"));
        Flow.start();
        Activity main = Flow.next(MainActivity.class);
        // The title extra opens the address list in picking mode. A tap on a row then finishes the
        // screen with that address as its result rather than opening an editor.
        MyPlaceActivity places = Flow.open(MyPlaceActivity.class,
                new Intent(main, MyPlaceActivity.class).putExtra("title", "选择配送地址"));
        ListView list = (ListView) places.findViewById(R.id.listView);
        // The adapter is null until the first load sets it, hence the null check inside the wait.
        Flow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("选择配送地址", text(places, R.id.title_tv));

        placeRow(list, 0).findViewById(R.id.address_ll).performClick();
        assertTrue(places.isFinishing());
        // The result intent carries the seeded address's fields under the keys name, phone, area
        // and place.
        Intent picked = shadowOf(places).getResultIntent();
        assertEquals("王五", picked.getStringExtra("name"));
        assertEquals("13700003333", picked.getStringExtra("phone"));
        assertEquals("浙江省 杭州市", picked.getStringExtra("area"));
        assertEquals("西湖路3号", picked.getStringExtra("place"));
    }

    // --- the way there ---

    private static DriveRoutes drive() {
        // This is shorthand for the backend's DriveRoutes area, which holds the trips, orders,
        // members and addresses that the tests inspect.
        return Flow.backend().area(DriveRoutes.class);
    }

    /** A trip starting in a week, back two days later, with text blocks. */
    private static String trip(String organizer, String title, int cost, String... texts) throws Exception {
        JSONArray infors = new JSONArray();
        for (String text : texts) {
            // Each text becomes one block of type 0 with that content, in the order given.
            infors.add(JSONObject.parseObject("{\"type\":0}").fluentPut("content", text));
        }
        long start = System.currentTimeMillis() + 7 * DAY;
        // The PNG fixture is decoded from Base64 and uploaded, and the returned URL becomes the
        // cover.
        String cover = Flow.backend().putFile(".png", Base64.decode(PNG, Base64.DEFAULT));
        // The title must have at least three characters for substring(3). For example, "群聊-湖边露营"
        // gives "湖边露营起点". The add_tour answer carries the new trip's id under response.id.
        return TravelNotesTest.act(organizer, "add_tour", "activityTitle", title, "picUrl", cover, "startingPlace", title.substring(3) + "起点",
                "terminus", "终点", "startTime", start, "returnTime", start + 2 * DAY, "costEstimate", cost,
                "costDescription", "AA", "strokeDescription", "路线", "travelTip", "注意安全", "infors", infors)
                .getJSONObject("response").getString("id");
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> members(String tripId) {
        // The trip's members entry is cast to a set of wkIds. The cast is unchecked, hence the
        // suppression above.
        return (java.util.Set<String>) drive().trip(tripId).get("members");
    }

    private static TravelHomeFragment openTravelTab() {
        // Each call starts the app again, so every caller gets a fresh MainActivity and a freshly
        // loaded travel tab.
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_travel);
        // The travel tab is searched among the activity's support fragments. The test fails with
        // an AssertionError if the tab never attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TravelHomeFragment) {
                return (TravelHomeFragment) fragment;
            }
        }
        throw new AssertionError("no travel tab");
    }

    private static DriveFragment drivePage(TravelHomeFragment tab) {
        // The trips page is a child of the travel tab, so it is looked up in the tab's child
        // fragment manager.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DriveFragment) {
                return (DriveFragment) fragment;
            }
        }
        throw new AssertionError("no trips page");
    }

    private static ListView list(View root) {
        // Both the trips page and the "mine" screen keep their list inside a pull-to-refresh view
        // with this id.
        return ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static ListAdapter adapter(ListView list) {
        // Unwrapping a HeaderViewListAdapter makes indexes start at the first data row and keeps
        // the header out of counts and titles.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            // Each row is built fresh with getView(i, null, list) instead of read from the list's
            // children, so rows that are not laid out are counted too.
            titles.add(text(adapter(list).getView(i, null, list), R.id.drive_item_title));
        }
        return titles;
    }

    private static View row(ListView list, String title) {
        // indexOf gives -1 for a missing title, so callers wait for the title to appear before
        // asking for its row.
        return adapter(list).getView(titles(list).indexOf(title), null, list);
    }

    /** Taps the trips page's row of that title and opens the trip it starts. */
    private static DriveDetailActivity openTrip(DriveFragment page, String title) {
        ListView list = list(page.getView());
        Flow.waitFor(() -> titles(list).contains(title));
        // The row comes from the adapter rather than the screen, so the click goes through the
        // listener that the adapter set on the row view.
        row(list, title).performClick();
        DriveDetailActivity detail = Flow.next(DriveDetailActivity.class);
        // The detail screen fills in after its own server load, so the test waits until it shows
        // the tapped title.
        Flow.waitFor(() -> title.equals(text(detail, R.id.drive_item_title)));
        return detail;
    }

    /** The texts of the trip's detail blocks, as listed. */
    private static List<String> blocks(DriveDetailActivity detail) {
        // The detail blocks sit in the detail screen's own list, read through the same adapter
        // unwrapping.
        ListView list = (ListView) detail.findViewById(R.id.drive_detail);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            texts.add(text(adapter(list).getView(i, null, list), R.id.text));
        }
        return texts;
    }

    private static void search(DriveActivity screen, String keyword) {
        EditText query = (EditText) screen.findViewById(R.id.query);
        // The keyword is set and Enter is sent as a single key-down event, the only event the
        // search here needs in order to run.
        query.setText(keyword);
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Taps the region list's row of that name. */
    private static void pick(RegionProvinceActivity region, String name) {
        ListView list = (ListView) region.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched on the adapter's item, so the name must equal the item exactly. The
            // index is passed as both position and id.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An AssertionError reports a name the list does not offer, instead of a silent no-op.
        throw new AssertionError("no region " + name);
    }

    /** Opens the add screen from the list, fills it (area 广东省 深圳市) and saves. */
    private static AddPlaceActivity addPlace(MyPlaceActivity places, String name, String phone, String address) {
        // The add screen is returned right after save is tapped, without waiting. Callers then
        // check either the toast or that the screen finishes.
        Flow.click(places, R.id.add_place);
        AddPlaceActivity add = Flow.next(AddPlaceActivity.class);
        Flow.type(add, R.id.name, name);
        Flow.type(add, R.id.phone, phone);
        Flow.click(add, R.id.ll_address);
        RegionProvinceActivity region = Flow.next(RegionProvinceActivity.class);
        pick(region, "广东省");
        pick(region, "深圳市");
        // The picker's result goes back to the add screen, which fills the area with 广东省 深圳市.
        deliver(add, region);
        Flow.type(add, R.id.xiangxidizhi, address);
        Flow.click(add, R.id.baocun_but);
        return add;
    }

    private static View placeRow(ListView list, int position) {
        // Each call builds a new row view. Clicks on its buttons reach the list screen through
        // listeners that the adapter sets.
        return list.getAdapter().getView(position, null, list);
    }

    private static String day(long time) {
        // Only the day is compared, so trips created at different times of day still match. A new
        // formatter is made for each call in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }
}
