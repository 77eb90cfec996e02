/*
 * Runs the car-insurance order flow end to end under Robolectric. Each test signs in its own user,
 * seeds quotes into the backend's HomeRoutes area through quote, and reaches screens from the
 * app's start via sales, submitScreen or a main tab. The returned order JSONObjects are later read
 * for fields such as genIns, picList and insInsured, which the app's requests have changed.
 * Notices kept on the phone through NoticeCarInsureDBHelper are checked next to that backend state
 * as an order is submitted, fails or is paid. The card, consent and address helpers encode the
 * screen layout the tests depend on.
 */
package com.yq.yh;

import static com.yq.yh.Flow.deliver;
import static com.yq.yh.Flow.text;
import static com.yq.yh.Flow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.yq.hlj.bean.insurances.NoticeCarInsureBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hzd.ui.home.db.NoticeCarInsureDBHelper;
import com.yq.hzd.ui.home.ui.CompensationServerActivity;
import com.yq.hzd.ui.home.ui.insure.ALChoosePayWayActivity;
import com.yq.hzd.ui.home.ui.insure.ALOrderDetailActivity;
import com.yq.hzd.ui.home.ui.insure.ALOrderReadActivity;
import com.yq.hzd.ui.home.ui.insure.ALSubmitOrderActivity;
import com.yq.hzd.ui.home.ui.insure.CommitCarPicActivity;
import com.yq.hzd.ui.home.ui.insure.PayCompleteShowActivity;
import com.yq.hzd.ui.home.ui.insure.PayFailShowActivity;
import com.yq.hzd.ui.home.ui.insure.QuoateTipActivity;
import com.yq.hzd.ui.home.ui.insure.SalesManageActivity;
import com.yq.hzd.ui.home.ui.insure.SubmitReadInsureRuleActivity;
import com.yq.hzd.ui.home.ui.insure.WarrantyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import standin.backend.HomeRoutes;
import standin.backend.OrderRoutes;

/** Car-insurance orders, payment, policies and claims, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void lapsedCarUploadsItsInspectionPhotosBeforeTheOrder() throws Exception {
        String wkId = Flow.signedInUser("13900090001", "车主甲").getString("wkId");
        // The car's first quote started 400 days ago, so its one-year cover has already ended. The
        // newer quote for the same plate then goes through the inspection-photo screen before the
        // order form.
        quote(wkId, "粤B90001", "LSV90001", -400);
        JSONObject order = quote(wkId, "粤B90001", "LSV90001", 1);
        SalesManageActivity sales = sales();
        // Card 1 of row 0 is the newest quote; card 0 is the re-quote card.
        card(sales, 0, 1).performClick();
        Flow.click(Flow.next(ALOrderDetailActivity.class), R.id.ll_OK);
        CommitCarPicActivity photos = Flow.next(CommitCarPicActivity.class);
        Flow.click(photos, R.id.next_tv);
        assertEquals("请上传车辆车头照", ShadowToast.getTextOfLatestToast());

        ((GridView) photos.findViewById(R.id.gridView2)).performItemClick(null, 2, 2);
        assertEquals(5, started(ImagePagerActivity.class).getStringArrayExtra("image_urls").length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView slots = (GridView) photos.findViewById(R.id.gridView1);
        // Each slot is tapped to start the picker, and a 40x30 JPEG is written to the cache. The
        // picker's result is then delivered with that path in a one-item "data" list.
        for (int i = 0; i < 5; i++) {
            slots.performItemClick(null, i, i);
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            shadowOf(photos).receiveResult(started(SelectPicMainActivity.class), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo.getPath()))));
        }
        Flow.click(photos, R.id.next_tv);
        Flow.next(ALSubmitOrderActivity.class);
        assertEquals(5, order.getJSONArray("picList").size());
        // Photos are uploaded before the order moves on, so each stored url begins with the
        // backend's base URL.
        assertTrue(order.getJSONArray("picList").getJSONObject(4).getString("url").startsWith(Flow.backend().baseUrl()));
    }

    @Test
    public void orderTakesApplicantInsuredDeliveryAndConsent() throws Exception {
        String wkId = Flow.signedInUser("13900090002", "车主乙").getString("wkId");
        // Two quotes for one car, listed newest first: second is card 1 and first is card 2, which
        // is why submitScreen(sales, 2) submits first.
        JSONObject first = quote(wkId, "粤B90002", "LSV90002", 1);
        JSONObject second = quote(wkId, "粤B90002", "LSV90002", 2);
        // The notice starts at status 1; submitting the order is expected to move it to 2.
        notice(wkId, first.getString("orderId"));
        SalesManageActivity sales = sales();
        ALSubmitOrderActivity submit = submitScreen(sales, 2);
        Flow.click(submit, R.id.ll_OK);
        assertEquals("请先同意条款", ShadowToast.getTextOfLatestToast());
        consent(submit);

        Flow.click(submit, R.id.msg_ll_2);
        Flow.type(submit, R.id.name_et2, "被保人乙");
        Flow.click(submit, R.id.choose_type_ll2);
        final ListView types = (ListView) submit.findViewById(R.id.choose_type_lv2);
        // The certificate-type list fills asynchronously. Five types are expected, and the one at
        // index 1 later reads back as 护照.
        Flow.waitFor(() -> types.getAdapter().getCount() == 5);
        types.getAdapter().getView(1, null, types).findViewById(R.id.body_ll).performClick();
        Flow.type(submit, R.id.user_id_et2, "E1234567");
        // 1380009 is too short, so submit stops with the phone error. The full number on the next
        // try lets submit reach the web view.
        address(submit, "1380009");
        Flow.click(submit, R.id.ll_OK);
        assertEquals(submit.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        address(submit, "13800090002");
        Flow.click(submit, R.id.ll_OK);
        Flow.next(PublicWebViewActivity.class);
        assertEquals("120002", first.getJSONObject("insInsured").getString("cCertfCde"));
        assertEquals("13800090002", first.getJSONObject("deliveryDetail").getString("mobile"));
        assertEquals(2, NoticeCarInsureDBHelper.getInstance(submit).getList().get(0).getStatus());

        // The car's next order is filled in as sent last time, the insured shown as another person.
        ALSubmitOrderActivity again = submitScreen(sales, 1);
        // The prefill arrives asynchronously, so the insured name is awaited before the other
        // fields are checked.
        Flow.waitFor(() -> "被保人乙".equals(text(again, R.id.name_et2)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.be_insure_person_msg_ll).getVisibility());
        assertFalse(again.findViewById(R.id.select_btn2).isSelected());
        assertEquals("护照", text(again, R.id.type_tv2));
        // Submitting first leaves the other order of the same car at QUOTED.
        assertEquals(OrderRoutes.QUOTED, second.getIntValue("genIns"));
    }

    @Test
    public void newCarPricedByHandIsOrderedAndItsPaymentFailsUnlessATestPays() throws Exception {
        String wkId = Flow.signedInUser("13900090003", "车主丙").getString("wkId");
        // HomeQuoteTest.quoteSent sends a hand-priced new-car quote from the home screen, answered
        // by a waiting dialog titled 报价中.......
        HomeQuoteTest.quoteSent("13900090003", "车主丙", true);
        assertEquals("报价中......", Flow.next(PublicAlertDialog.class).getIntent().getStringExtra("title"));
        JSONObject order = home().orders(wkId).get(0);
        notice(wkId, order.getString("orderId"));
        SalesManageActivity sales = sales();
        // While unpriced, the card shows 报价中... and opens QuoateTipActivity instead of the order
        // detail.
        assertEquals("报价中...", text(card(sales, 0, 1), R.id.price_tv));
        card(sales, 0, 1).performClick();
        Flow.next(QuoateTipActivity.class);

        Flow.waitFor(() -> order.getIntValue("genIns") == OrderRoutes.QUOTED);
        // Once the backend marks the order QUOTED, a fresh sales() reloads the list so card 1
        // leads to the submit screen.
        ALSubmitOrderActivity submit = submitScreen(sales(), 1);
        consent(submit);
        address(submit, "13800090003");
        Flow.click(submit, R.id.ll_OK);
        ALChoosePayWayActivity payWay = Flow.next(ALChoosePayWayActivity.class);
        assertEquals("车险-0302", text(payWay, R.id.goods_name_tv));

        // With PayTask not set to paid, payment fails. The fail screen opens, the backend order
        // turns PAY_FAILED and the notice status becomes 4.
        Flow.click(payWay, R.id.alipay_ll);
        Flow.next(PayFailShowActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderRoutes.PAY_FAILED, order.getIntValue("genIns"));
        assertEquals(4, NoticeCarInsureDBHelper.getInstance(payWay).getList().get(0).getStatus());

        // The QR-code way opens a cashier web view. Finishing it and delivering its result back
        // also counts as failure, with channel 1 passed to the fail screen.
        Flow.click(payWay, R.id.alipay_qrcode_pay_ll);
        PublicWebViewActivity cashier = Flow.next(PublicWebViewActivity.class);
        cashier.finish();
        deliver(payWay, cashier);
        assertEquals(1, Flow.next(PayFailShowActivity.class).getIntent().getIntExtra("channel", -1));

        // setPaid is a static switch, so it is reset in finally to keep a paid PayTask from
        // reaching later tests even when an assertion fails.
        PayTask.setPaid(true);
        try {
            Flow.click(payWay, R.id.alipay_ll);
            PayCompleteShowActivity done = Flow.next(PayCompleteShowActivity.class);
            assertEquals("车牌号码：0302", text(done, R.id.car_num_tv));
            assertEquals(OrderRoutes.PAID, order.getIntValue("genIns"));
            // A paid order sets the notice status to 3.
            assertEquals(3, NoticeCarInsureDBHelper.getInstance(payWay).getList().get(0).getStatus());
            Flow.click(done, R.id.detail_tv);
            ALOrderReadActivity read = Flow.next(ALOrderReadActivity.class);
            assertEquals("新车", text(read, R.id.car_number));
            assertEquals("河北省 唐山市", text(read, R.id.insure_area_tv));
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void quotesAreListedByCarAndDeleted() throws Exception {
        String wkId = Flow.signedInUser("13900090004", "车主丁").getString("wkId");
        quote(wkId, "粤B90041", "LSV90041", 1);
        JSONObject quoted = quote(wkId, "粤B90042", "LSV90042", 1);
        SalesManageActivity sales = sales();
        ListView list = (ListView) sales.findViewById(R.id.listView);
        // Rows are per car, so the two plates give two rows.
        assertEquals(2, list.getAdapter().getCount());

        // Card 1 of row 0 is the newest quote, 粤B90042. Cancelling the confirm dialog must leave
        // it in the backend.
        card(sales, 0, 1).findViewById(R.id.del_tv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getWindow().findViewById(R.id.public_exit_cancle).performClick();
        assertTrue(home().order(quoted.getString("orderId")) != null);

        card(sales, 0, 1).findViewById(R.id.del_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.public_exit_submit).performClick();
        Flow.waitFor(() -> list.getAdapter().getCount() == 1);
        assertNull(home().order(quoted.getString("orderId")));
    }

    @Test
    public void policiesAllAndRecentOpenTheirReadOnlyDetail() throws Exception {
        String wkId = Flow.signedInUser("13900090005", "车主戊").getString("wkId");
        // fluentPut edits the returned orders into paid policies. The second was paid 40 days ago,
        // 40 * 24 * 3600 * 1000 ms before now, which keeps it out of the recent tab.
        quote(wkId, "粤B90051", "LSV90051", 1).fluentPut("genIns", OrderRoutes.PAID).fluentPut("payTime", System.currentTimeMillis());
        quote(wkId, "粤B90052", "LSV90052", 1).fluentPut("genIns", OrderRoutes.PAID)
                .fluentPut("payTime", System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        Flow.start();
        Flow.click(Flow.next(MainActivity.class), R.id.ll_warranty);
        WarrantyActivity warranty = Flow.next(WarrantyActivity.class);
        final ListView all = listIn(warranty);
        // The all tab's adapter counts two rows besides the two policies, hence 2 + 2; position 1
        // opens 粤B90052.
        Flow.waitFor(() -> all.getAdapter().getCount() == 2 + 2);
        all.performItemClick(null, 1, 1);
        ALOrderReadActivity read = Flow.next(ALOrderReadActivity.class);
        assertEquals("粤B90052", text(read, R.id.car_number));
        assertEquals("家庭自用汽车", text(read, R.id.use_type_tv));
        assertEquals("居民身份证", text(read, R.id.type_tv));

        Flow.click(warranty, R.id.tv_tab_lately);
        final ListView recent = listIn(warranty);
        // Switching tab gives a different ListView, so the wait also requires a new instance. Only
        // the policy paid today is recent, plus the same two extra rows.
        Flow.waitFor(() -> recent != all && recent.getAdapter().getCount() == 1 + 2);
        assertEquals("粤B90051", text(recent.getAdapter().getView(1, null, recent), R.id.car_tv));
    }

    @Test
    public void claimsServiceCallsTheServiceLine() {
        Flow.signedInUser("13900090006", "车主己");
        Flow.start();
        Flow.click(Flow.next(MainActivity.class), R.id.compensation_server_ll);
        CompensationServerActivity claims = Flow.next(CompensationServerActivity.class);
        // checkActivities(true) makes an unresolvable startActivity fail, so the first click ends
        // in a toast. Turning it off lets the second click's dial intent be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Flow.click(claims, R.id.call_tv);
        assertEquals("未找到对应的应用程序！", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Flow.click(claims, R.id.call_tv);
        Intent dial = shadowOf(claims).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    private static HomeRoutes home() {
        return Flow.backend().area(HomeRoutes.class);
    }

    /** A quote request for a car with JQ and vehicle damage (with waiver), cover starting in some days. */
    private static String quoteJson(String plate, String frame, int startInDays) {
        // Both cover periods start at midnight, startInDays from today, and end one year later.
        // For example, -400 gives cover that ended about 35 days ago.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, startInDays);
        String start = day.format(calendar.getTime());
        calendar.add(Calendar.YEAR, 1);
        String end = day.format(calendar.getTime());
        return "{\"auatxVhl\":{\"cPlateNo\":\"" + plate + "\",\"cFrmNo\":\"" + frame + "\",\"cEngNo\":\"E1\",\"cFstRegYm\":\"2019-03-02\","
                + "\"cUsageCde\":\"364111001\"},\"auatxCarOwner\":{\"cOwnerNme\":\"车主\",\"cCertfCde\":\"120001\",\"cCertfCls\":\"440101199001011234\"},"
                + "\"cProdNoForJQ\":\"033011\",\"tInsrncBgnTmForJQ\":\"" + start + "\",\"tInsrncEndTmForJQ\":\"" + end + "\","
                + "\"cProdNoForSY\":\"033012\",\"tInsrncBgnTmForSY\":\"" + start + "\",\"tInsrncEndTmForSY\":\"" + end + "\","
                + "\"cvrgList\":[{\"cCvrgNo\":\"CS\",\"cCustCvrgNme\":\"车辆损失险\",\"nAmt\":\"100000\",\"cDductMrk\":\"369003\"}]}";
    }

    private static JSONObject quote(String wkId, String plate, String frame, int startInDays) throws Exception {
        Thread.sleep(2); // quotes are listed newest first
        // The JSON is parsed anew on each call, so two quotes for the same plate are separate
        // objects.
        return home().addQuote(wkId, JSON.parseObject(quoteJson(plate, frame, startInDays)));
    }

    /** A car-insurance notice kept on the phone for the order (as the notice of a quote stores it). */
    private static void notice(String wkId, String orderId) throws Exception {
        NoticeCarInsureBean notice = new NoticeCarInsureBean();
        notice.setBelongWkid(wkId);
        notice.setOrderId(orderId);
        // Status 1 is the notice's starting value, and the tests expect it to become 2 on submit,
        // 3 when paid and 4 when payment fails.
        notice.setStatus(1);
        NoticeCarInsureDBHelper.getInstance(RuntimeEnvironment.getApplication()).insertCarInsure(notice);
    }

    /** The app's start, the home tab's 出单管理 and its list loaded. */
    private static SalesManageActivity sales() {
        // BaseApplication's history car list is cleared before each start, so repeated sales()
        // calls in one test begin from the same state.
        BaseApplication.getHistoryCarList().clear();
        Flow.start();
        Flow.click(Flow.next(MainActivity.class), R.id.ll_sell);
        SalesManageActivity sales = Flow.next(SalesManageActivity.class);
        final ListView list = (ListView) sales.findViewById(R.id.listView);
        // Waits for at least one car row, so a quote must be seeded before calling this.
        Flow.waitFor(() -> list.getAdapter().getCount() > 0);
        return sales;
    }

    /** Card {@code index} of a car's row (card 0 is "re-quote" while nothing is paid). */
    private static View card(SalesManageActivity sales, int car, int index) {
        ListView list = (ListView) sales.findViewById(R.id.listView);
        View row = list.getAdapter().getView(car, null, list);
        // Each row's HorizontalScrollView holds a single strip whose children are the cards, and
        // index picks one card from that strip.
        return ((ViewGroup) ((HorizontalScrollView) row.findViewById(R.id.scrollView)).getChildAt(0)).getChildAt(index);
    }

    private static ALSubmitOrderActivity submitScreen(SalesManageActivity sales, int index) {
        card(sales, 0, index).performClick();
        Flow.click(Flow.next(ALOrderDetailActivity.class), R.id.ll_OK);
        return Flow.next(ALSubmitOrderActivity.class);
    }

    /** A clause link, then "I have read and agree" on the clause screen. */
    private static void consent(ALSubmitOrderActivity submit) {
        TextView clauses = (TextView) submit.findViewById(R.id.text_tv);
        ((Spanned) clauses.getText()).getSpans(0, clauses.length(), ClickableSpan.class)[1].onClick(clauses);
        SubmitReadInsureRuleActivity rules = Flow.next(SubmitReadInsureRuleActivity.class);
        Flow.click(rules, R.id.submit_tv);
        // Consent is recorded by handing the finished clause screen's result back to the submit
        // screen.
        deliver(submit, rules);
    }

    private static void address(ALSubmitOrderActivity submit, String phone) {
        Flow.type(submit, R.id.adress_name, "收件人");
        Flow.type(submit, R.id.adress_phone, phone);
        Flow.type(submit, R.id.adress_email, "owner@example.com");
        Flow.type(submit, R.id.adress_detail, "广州市天河路1号");
    }

    private static ListView listIn(WarrantyActivity warranty) {
        View content = warranty.getFragment().getView();
        // The ListView is child 0 of the current fragment's pull_refresh_list. It is looked up on
        // each call because switching tabs gives a different one.
        return (ListView) ((ViewGroup) content.findViewById(R.id.pull_refresh_list)).getChildAt(0);
    }
}
