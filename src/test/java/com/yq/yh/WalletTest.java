/*
 * Drives the points and wallet screens end to end under Robolectric, each test starting from a
 * signed-in user whose server state is set up first through Flow, TeamTest or the WalletRoutes
 * backend area. Each test reaches its screen through the Me tab (meRow) or the messages tab. It
 * then types and clicks through the chain of activities and dialogs that Flow.next picks up one
 * after another. Results are read both from the views and from the backend or the local database
 * helpers, so what a screen shows is checked against what was stored. Static fields on app
 * classes, SetMoneyActivity.serial_number and MainActivity.is_password_binding, outlive a single
 * test and are set before the tests that wait on them.
 */
package com.yq.yh;

import static com.yq.yh.Flow.post;
import static com.yq.yh.Flow.text;
import static com.yq.yh.Flow.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.db.wallet.WalletDBHelper;
import com.yq.hlj.hx.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hzd.ui.integral.EditBankMsgActivity;
import com.yq.hzd.ui.integral.EditCodeActivity;
import com.yq.hzd.ui.integral.IntegralDetailActivity;
import com.yq.hzd.ui.integral.IntegralNoticeActivity;
import com.yq.hzd.ui.integral.IntegralRedeemActivity;
import com.yq.hzd.ui.integral.MyIntegralActivity;
import com.yq.hzd.ui.wallet.BindingPhoneActivity;
import com.yq.hzd.ui.wallet.ConfirmPswActivity;
import com.yq.hzd.ui.wallet.EditPasswordDialog;
import com.yq.hzd.ui.wallet.GetMoneyActivity;
import com.yq.hzd.ui.wallet.GetMoneySuccessActivity;
import com.yq.hzd.ui.wallet.MoneyRecordActivity;
import com.yq.hzd.ui.wallet.MyWalletActivity;
import com.yq.hzd.ui.wallet.SetAndChangePswActivity;
import com.yq.hzd.ui.wallet.SetMoneyActivity;
import com.yq.hzd.ui.wallet.SetUpToPayPswActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.backend.WalletRoutes;

/** Points and wallet, each from the app's start and the Me tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void showsPointsFromOrdersAndOneRecordsDetail() {
        JSONObject user = Flow.signedInUser("13900140001", "积分甲");
        // The screen later lists two rows with a total of 1900 and a first row of +950, so each of
        // these two orders is worth 950 points (1900 - 950 = 950).
        TeamTest.order(user, "粤A14001", 0, true, 0);
        TeamTest.order(user, "粤A14011", -1, true, 0);
        MyIntegralActivity points = meRow(R.id.ll_my_integral, MyIntegralActivity.class);
        // The list fills only after the screen's request returns, so its count is polled rather
        // than read at once.
        Flow.waitFor(() -> rows(points, R.id.listView) == 2);
        assertEquals("1900\n余额（积分）", text(points, R.id.integralTotalTv));
        assertEquals("+950", text(row(points, R.id.listView, 0), R.id.integralTv));

        ((ListView) points.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        IntegralDetailActivity detail = Flow.next(IntegralDetailActivity.class);
        Flow.waitFor(() -> "推广奖励".equals(text(detail, R.id.typeTv)));
        assertEquals("粤A14001", text(detail, R.id.tv1));
        assertEquals("积分甲", text(detail, R.id.tv3));
    }

    @Test
    public void redeemsPointsToTheBankCardWithTheSmsCode() {
        String phone = "13900140002";
        // bank fills the bank fields on the signed-in user before the order is placed, so the
        // redeem tap goes to a confirm dialog showing the bank name, not to the bank-details form
        // that the test with no bank set reaches.
        bank(Flow.signedInUser(phone, "积分乙"));
        TeamTest.order(Flow.accounts().byPhone(phone), "粤A14002", 0, true, 0);
        MyIntegralActivity points = meRow(R.id.ll_my_integral, MyIntegralActivity.class);
        Flow.waitFor(() -> rows(points, R.id.listView) == 1);
        Flow.click(points, R.id.redeemTv);
        PublicAlertDialog confirm = Flow.next(PublicAlertDialog.class);
        assertEquals("中国银行", text(confirm, R.id.tv2));
        Flow.click(confirm, R.id.btn_ok);
        deliver(points, confirm);

        IntegralRedeemActivity redeem = Flow.next(IntegralRedeemActivity.class);
        // With 950 points available, 1000 is over the balance: the total line turns into the
        // warning and submit is disabled before any request is sent; 300 is within it.
        Flow.type(redeem, R.id.redeemEt, "1000");
        assertEquals("积分数已超过可兑换余额", text(redeem, R.id.totalTv));
        assertFalse(redeem.findViewById(R.id.submitTv).isEnabled());
        Flow.type(redeem, R.id.redeemEt, "300");
        Flow.click(redeem, R.id.submitTv);
        EditCodeActivity code = Flow.next(EditCodeActivity.class);
        // The SMS code only exists once the backend has stored it, so the test waits for it; 12345
        // is sent first to see the wrong-code toast before the stored code is typed.
        Flow.waitFor(() -> Flow.accounts().smsCode(phone) != null);
        Flow.type(code, R.id.editText, "12345");
        Flow.click(code, R.id.submitTv);
        Flow.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Flow.type(code, R.id.editText, Flow.accounts().smsCode(phone));
        Flow.click(code, R.id.submitTv);

        PublicAlertDialog done = Flow.next(PublicAlertDialog.class);
        assertEquals("积分兑换申请已提交", text(done, R.id.title));
        Flow.click(done, R.id.btn_ok);
        // The deliver calls run innermost first (code, then redeem, then points), the reverse of
        // the order in which the screens were opened.
        deliver(code, done);
        deliver(redeem, code);
        deliver(points, redeem);
        Flow.waitFor(() -> rows(points, R.id.listView) == 2);
        // The balance drops from 950 to 650 after the 300-point redemption, and the new record,
        // now first of two rows, is still processing.
        assertEquals("650\n余额（积分）", text(points, R.id.integralTotalTv));
        assertEquals("处理中", text(row(points, R.id.listView, 0), R.id.statusTv));

        // Its notice shows as the points assistant in the messages tab, which opens the points notices.
        Flow.waitFor(() -> "你提交了一笔300积分的兑换申请，正在处理中！".equals(firstChat()));
        ((ListView) MainActivity.instance.findViewById(R.id.list)).performItemClick(null, 0, 0);
        IntegralNoticeActivity notices = Flow.next(IntegralNoticeActivity.class);
        assertEquals(1, rows(notices, R.id.listView));
    }

    @Test
    public void editsBankDetailsOnTheServerAndInTheLocalUserTable() throws Exception {
        String phone = "13900140003";
        JSONObject user = Flow.signedInUser(phone, "积分丙");
        MyIntegralActivity points = meRow(R.id.ll_my_integral, MyIntegralActivity.class);
        // With no bank fields on this user, the redeem tap opens the bank-details form, and
        // submitting it empty fails on the account name first.
        Flow.click(points, R.id.redeemTv);
        EditBankMsgActivity bank = Flow.next(EditBankMsgActivity.class);
        Flow.click(bank, R.id.submitTv);
        assertEquals("开户姓名不能为空哦~", ShadowToast.getTextOfLatestToast());
        Flow.type(bank, R.id.nameEt, "积分丙");
        Flow.type(bank, R.id.bankNameEt, "中国银行");
        Flow.type(bank, R.id.bankChildNameEt, "广州天河支行");
        Flow.type(bank, R.id.bankCardNumEt, "6222020200001234");
        Flow.click(bank, R.id.submitTv);

        Flow.next(IntegralRedeemActivity.class);
        // The submit updates both the signed-in user's JSON, read back here for the card number,
        // and the local user row found by phone, read for the branch.
        assertEquals("6222020200001234", user.getString("bankId"));
        assertEquals("广州天河支行", AuserDBHelper.getInstance(RuntimeEnvironment.getApplication()).getAuserByMobile(phone).getOpenBankAdds());
    }

    @Test
    public void walletShowsBalanceAndRecordsFromTheMeTab() {
        JSONObject user = Flow.signedInUser("13900140005", "钱包甲");
        // A 50.00 pay order is created and marked paid straight on the backend, so the wallet
        // starts with a balance without any payment screen.
        wallet().paid(wallet().payOrder(user.getString("wkId"), "50.00", "钱包充值").getString("serial_number"));
        MyWalletActivity home = meRow(R.id.ll_my_wallet, MyWalletActivity.class);
        Flow.waitFor(() -> "50.00".equals(text(home, R.id.balabceTv)));
        ListView list = (ListView) home.findViewById(R.id.transaction_details);
        assertEquals("+50.00", text(list.getAdapter().getView(0, null, list), R.id.cost));

        // Row 1 is the more-details row that follows the single record; its button opens the full
        // record list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_more_details).performClick();
        MoneyRecordActivity all = Flow.next(MoneyRecordActivity.class);
        ListView records = ((PullToRefreshListView) all.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // The pull-to-refresh list adds header views, so its adapter is a HeaderViewListAdapter;
        // the wrapped adapter counts only records, here the one top-up, and its first row shows
        // its time header.
        ListAdapter adapter = ((HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter();
        Flow.waitFor(() -> adapter.getCount() == 1);
        View row = adapter.getView(0, null, records);
        assertEquals("微信充值", text(row, R.id.type));
        assertEquals(View.VISIBLE, row.findViewById(R.id.top_time).getVisibility());
    }

    @Test
    public void topUpThroughWechatStaysUnpaidAndTheBalanceUnchanged() {
        JSONObject user = Flow.signedInUser("13900140006", "钱包乙");
        // serial_number is static and may still hold an earlier top-up's value; clearing it lets
        // the wait below succeed only on this test's new order.
        SetMoneyActivity.serial_number = null;
        MyWalletActivity home = meRow(R.id.ll_my_wallet, MyWalletActivity.class);
        Flow.click(home, R.id.set_money_btn);
        SetMoneyActivity topUp = Flow.next(SetMoneyActivity.class);
        Flow.type(topUp, R.id.money_et, "0");
        // A zero amount keeps next disabled.
        assertFalse(topUp.findViewById(R.id.next_btn).isEnabled());
        Flow.type(topUp, R.id.money_et, "20.5");
        Flow.click(topUp, R.id.next_btn);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pay popup echoes the amount as typed, 20.5, while the server order below holds it
        // with two decimals, 20.50.
        assertEquals("20.5", text(pay.getContentView(), R.id.sum));
        pay.getContentView().findViewById(R.id.pay).performClick();
        Flow.waitFor(() -> SetMoneyActivity.serial_number != null);

        JSONObject order = wallet().payOrderOf(SetMoneyActivity.serial_number);
        assertEquals("20.50", order.getString("total_fee"));
        assertFalse(order.getBooleanValue("paid"));
        MyWalletActivity after = Flow.open(MyWalletActivity.class, home.getIntent());
        Flow.waitFor(() -> "￥0.00".equals(text(after, R.id.balabceTv)));
        // The wallet list holds one row beyond its records (the more-details row used in the
        // balance test), so subtracting one counts records: none, since the order was never paid.
        assertEquals(0, ((ListView) after.findViewById(R.id.transaction_details)).getAdapter().getCount() - 1);
    }

    @Test
    public void withdrawsToWechatAfterAuthorizationAndThePayPassword() {
        JSONObject user = Flow.signedInUser("13900140007", "钱包丙");
        wallet().paid(wallet().payOrder(user.getString("wkId"), "50.50", "钱包充值").getString("serial_number"));
        // Setup goes straight to the backend: one SMS code serves both binding the phone and
        // setting the pay password to 123456.
        post("/json/QmgsJson-Signinit.action", "SendCode", user, "{userPhone:'13900140007'}");
        String code = Flow.accounts().smsCode("13900140007");
        post("/json/Pay-service.action", "BindPhone", user, "{mobile:'13900140007',code:'" + code + "'}");
        post("/json/Pay-service.action", "SetPayPassword", user, "{mobile:'13900140007',code:'" + code + "',password:'123456'}");
        // Setting the static flag to 0 first means that reaching 1 proves the wallet screen
        // updated it for this user.
        MainActivity.is_password_binding = 0;
        MyWalletActivity home = meRow(R.id.ll_my_wallet, MyWalletActivity.class);
        Flow.waitFor(() -> MainActivity.is_password_binding == 1);
        Flow.click(home, R.id.get_money_btn);
        GetMoneyActivity withdraw = Flow.next(GetMoneyActivity.class);
        // The limit text appears once the withdraw screen has loaded, and the balance line then
        // reads 50.50.
        Flow.waitFor(() -> "提现额度为1~20000元".equals(text(withdraw, R.id.bottom_txt)));
        assertEquals("3", text(withdraw, R.id.date_count));
        assertEquals("当前余额:50.50元", text(withdraw, R.id.money_show_tv));

        // 80 exceeds the 50.50 balance and is refused with a toast at once; 20 passes and, after
        // the authorization toast, asks for the pay password.
        Flow.type(withdraw, R.id.money_et, "80");
        Flow.click(withdraw, R.id.getMoney);
        assertEquals("提现金额不能超过当前余额！", ShadowToast.getTextOfLatestToast());
        Flow.type(withdraw, R.id.money_et, "20");
        Flow.click(withdraw, R.id.getMoney);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        EditPasswordDialog wrong = Flow.next(EditPasswordDialog.class);
        typePassword(wrong, "654321");
        deliver(withdraw, wrong);
        Flow.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the backend balance unchanged at 50.50.
        assertEquals(new BigDecimal("50.50"), wallet().balance(user.getString("wkId")));

        Flow.click(withdraw, R.id.getMoney);
        EditPasswordDialog right = Flow.next(EditPasswordDialog.class);
        typePassword(right, "123456");
        deliver(withdraw, right);
        GetMoneySuccessActivity done = Flow.next(GetMoneySuccessActivity.class);
        Flow.click(done, R.id.check_money);
        deliver(withdraw, done);
        assertTrue(withdraw.isFinishing());
        // Resuming the wallet screen by hand makes it show the new balance, 50.50 less 20, or
        // 30.50, and the messages tab then shows the withdrawal notice.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Flow.waitFor(() -> "30.50".equals(text(home, R.id.balabceTv)));
        Flow.waitFor(() -> "提现到微信".equals(firstChat()));
    }

    @Test
    public void setsThePayPasswordAfterBindingThePhoneAndRetypingIt() {
        String phone = "13900140008";
        JSONObject user = Flow.signedInUser(phone, "钱包丁");
        // Starting from -1, the wait for 0 shows the wallet screen updated the flag for a user
        // without a pay password, and the settings row then offers to set one.
        MainActivity.is_password_binding = -1;
        MyWalletActivity home = meRow(R.id.ll_my_wallet, MyWalletActivity.class);
        Flow.waitFor(() -> MainActivity.is_password_binding == 0);
        Flow.click(home, R.id.ll_more);
        SetAndChangePswActivity settings = Flow.next(SetAndChangePswActivity.class);
        assertEquals("设置支付密码", text(settings, R.id.ll_txt));
        Flow.click(settings, R.id.handle_psw);
        BindingPhoneActivity bind = Flow.next(BindingPhoneActivity.class);
        // The binding screen is prefilled with the signed-in user's phone.
        assertEquals(phone, text(bind, R.id.phone_et));
        Flow.click(bind, R.id.get_code_tv);
        Flow.waitFor(() -> Flow.accounts().smsCode(phone) != null);
        Flow.type(bind, R.id.code_et, Flow.accounts().smsCode(phone));
        Flow.click(bind, R.id.next_btn);

        SetUpToPayPswActivity first = Flow.next(SetUpToPayPswActivity.class);
        typePassword(first, "123456");
        ConfirmPswActivity wrong = Flow.next(ConfirmPswActivity.class);
        typePassword(wrong, "654321");
        // A mismatched retype shows the toast and closes the confirm screen, leaving the first
        // entry screen open to type into again.
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(wrong.isFinishing());
        typePassword(first, "123456");
        ConfirmPswActivity again = Flow.next(ConfirmPswActivity.class);
        typePassword(again, "123456");
        Flow.waitFor(again::isFinishing);
        // Only after a matching retype does the backend hold the password for this user.
        assertTrue(wallet().payPasswordIs(user.getString("wkId"), "123456"));
    }

    @Test
    public void walletNoticeShowsAsTheWalletAssistant() throws Exception {
        JSONObject user = Flow.signedInUser("13900140009", "钱包戊");
        wallet().paid(wallet().payOrder(user.getString("wkId"), "30.00", "钱包充值").getString("serial_number"));
        MainActivity main = messagesTab();
        ListView list = (ListView) main.findViewById(R.id.list);
        // The paid top-up alone yields one conversation, named as the wallet assistant, and a
        // local wallet record with its 30.00 fee.
        Flow.waitFor(() -> list.getAdapter().getCount() == 1);
        ChatAllHistoryAdapter adapter = (ChatAllHistoryAdapter) list.getAdapter();
        assertEquals("钱包小助手", adapter.getName(adapter.getItem(0)));
        assertEquals("30.00", WalletDBHelper.getInstance(RuntimeEnvironment.getApplication()).getListByWkId().get(0).getTotal_fee());
    }

    // ---- helpers ----

    private static WalletRoutes wallet() {
        // Wallet state lives in the backend's WalletRoutes area; tests create and pay orders there
        // and read balances, orders and passwords back from it.
        return Flow.backend().area(WalletRoutes.class);
    }

    /** Starts the app and, once on the main page, taps the Me tab and the row that opens the screen. */
    private static <T extends Activity> T meRow(int row, Class<T> screen) {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        Flow.click(main, row);
        return Flow.next(screen);
    }

    private static MainActivity messagesTab() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_msg);
        return main;
    }

    /** The text of the first row of the messages tab, where the notice assistants show. */
    private static String firstChat() {
        // The messages tab is tapped on every call, so each poll made by waitFor reads the list
        // with that tab selected; row 0 is then built fresh from the adapter.
        Flow.click(MainActivity.instance, R.id.tab_msg);
        ListView chats = (ListView) MainActivity.instance.findViewById(R.id.list);
        return text(chats.getAdapter().getView(0, null, chats), R.id.message);
    }

    static void bank(JSONObject user) {
        // fluentPut changes the given JSON in place and returns it, so the signed-in user object
        // itself gains the name, bank, branch and card number that the redeem flow reads.
        user.fluentPut("username", user.getString("name")).fluentPut("openBank", "中国银行")
                .fluentPut("openBankAdds", "天河支行").fluentPut("bankId", "6222 0202 0000 1234");
    }

    private static void typePassword(Activity screen, String psw) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.pswView)).getChildAt(0)).setText(psw);
        Flow.idle();
    }

    private static int rows(Activity screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    private static View row(Activity screen, int list, int index) {
        ListView view = (ListView) screen.findViewById(list);
        // getView with a null convertView builds a fresh row from the adapter's data, so a row can
        // be read even when the list has not laid it out.
        return view.getAdapter().getView(index, null, view);
    }
}
