/*
 * Drives the "me" tab and the screens reached from it. Each test signs a fresh user in through
 * Flow and starts the app, then presses views by id. Data is set up and checked on the backend
 * through its route areas: HomeRoutes for orders, MeRoutes for versions, posters, bindings and
 * circle lists, and MessageRoutes for friends. Local state is checked through the app's DB helpers
 * and SharedPreferencesManager. meTab, fromMe and fromSettings open screens by clicking the same
 * rows a user taps. messageToMe makes a chat message arrive so notifications can be counted, and
 * upload posts a file to the backend and returns its URL.
 */
package com.yq.hlj.ui.me;

import static com.yq.yh.Flow.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.alibaba.fastjson.JSONObject;
import com.base.android.utils.other.DialogUtil;
import com.fenvovan.hlj.bean.setting.SettingConfigBean;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.fenvovan.hlj.bean.Auser;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.db.SettingConfigDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.task.SaveGroupAndFriendTask;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.invited.InviteActivity;
import com.yq.hlj.ui.invited.InvitePosterActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.ui.me.setting.AboutHljActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.view.SecondShareBoard;
import com.yq.hlj.ui.me.setting.AccountBindingActivity;
import com.yq.hlj.ui.me.setting.ChangePasswordActivity;
import com.yq.hlj.ui.me.setting.ChatSettingActivity;
import com.yq.hlj.ui.me.setting.CircleBlacklistActivity;
import com.yq.hlj.ui.me.setting.NewMsgSettingActivity;
import com.yq.hlj.ui.me.setting.NoDisturbSettingActivity;
import com.yq.hlj.ui.me.setting.PrivateInfoActivity;
import com.yq.hlj.ui.me.setting.SettingActivity;
import com.yq.yh.Flow;
import com.yq.yh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.math.BigDecimal;

import javax.imageio.ImageIO;

import standin.backend.MeRoutes;
import standin.backend.MessageRoutes;
import standin.backend.HomeRoutes;

/** The "me" tab: totals, settings, invitations; each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void meTabShowsTheUserAndOwnSalesTotals() throws Exception {
        JSONObject user = Flow.signedInUser("13900040001", "王小明");
        String wkId = user.getString("wkId");
        // Two orders: one now, and one dated 400 days back so that it falls outside the period
        // tv_money_now sums. The total is both amounts and the period figure is only the recent
        // one, both at scale 2: amounts "100" and "200" would give "300.00" and "100.00".
        BigDecimal month = new BigDecimal(order(wkId).getString("totoAmt"));
        JSONObject old = order(wkId).fluentPut("createTime", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        // setScale(2) without a rounding mode throws if an amount has more than two decimals, so
        // the stored amounts must have at most two.
        final String total = month.add(new BigDecimal(old.getString("totoAmt"))).setScale(2).toPlainString();
        MainActivity main = meTab();
        final View tab = meView(main);
        Flow.waitFor(() -> total.equals(text(tab, R.id.tv_money_total)));
        assertEquals(month.setScale(2).toPlainString(), text(tab, R.id.tv_money_now));
        assertEquals("王小明", text(tab, R.id.name_tv));
        assertEquals(user.getString("myCode"), text(tab, R.id.signature_tv));

        // rows and screens are parallel arrays; opened taps each row in order and returns the
        // simple class names started.
        int[] rows = {R.id.top_re, R.id.ll_my_answer, R.id.ll_invite_friend, R.id.ll_my_article, R.id.ll_my_client,
                R.id.ll_my_earn, R.id.ll_my_integral, R.id.person_policy_ll, R.id.ll_setting};
        String[] screens = {"YoheEditPersonMessage", "CircleMyDynamicActivity", "InviteActivity", "MyTravelNotesActivity",
                "NewMyClientAactivity", "EarnActivity", "MyIntegralActivity", "PolicyListActivity", "SettingActivity"};
        assertArrayEquals(screens, opened(tab, rows));
    }

    @Test
    public void profileEditIsSavedOnTheServerAndLocallyAfterTwoMistakes() throws Exception {
        JSONObject user = Flow.signedInUser("13900040012", "资料者");
        // A real uploaded image is set as the user's picture so the profile screen can load it.
        user.put("bigPicUrl", upload("face.png", png(64, 64)));
        final YoheEditPersonMessage profile = fromMe(R.id.top_re, YoheEditPersonMessage.class);
        assertEquals("资料者", text(profile.getWindow().getDecorView(), R.id.name_tv));
        // A name made of digits is refused with 请填写真实姓名.
        Flow.type(profile, R.id.name_tv, "12345");
        Flow.click(profile, R.id.commit_tv);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());

        Flow.type(profile, R.id.name_tv, "李四");
        Flow.type(profile, R.id.email_et, "lisi@example.com");
        Flow.type(profile, R.id.tv1, "李四");
        Flow.click(profile, R.id.commit_tv);
        // The bank fields are still empty, so the check stops at the first one, the opening bank.
        assertEquals("开户银行不能为空哦~", ShadowToast.getTextOfLatestToast());

        Flow.type(profile, R.id.tv2, "招商银行");
        Flow.type(profile, R.id.tv3, "深圳分行");
        Flow.type(profile, R.id.tv4, "6225880112345678");
        Flow.click(profile, R.id.commit_tv);
        Flow.waitFor(profile::isFinishing);
        // The user object is the backend's record, so what the server saved can be read straight
        // from it.
        assertEquals("李四", user.getString("name"));
        assertEquals("lisi@example.com", user.getString("email"));
        assertEquals("招商银行", user.getString("openBank"));
        Auser saved = AuserDBHelper.getInstance(profile).getAuserByMobile("13900040012");
        assertEquals("李四", saved.getName());
        assertEquals("深圳分行", saved.getOpenBankAdds());
    }

    @Test
    public void textEditorReturnsTheTextAndRefusesAnEmptyOne() {
        Flow.signedInUser("13900040002", "编辑者");
        Flow.start();
        Flow.next(MainActivity.class);
        // Opened directly by intent: "drive" true with type "item_trip" gives the title 行程安排, and
        // "value" fills in the text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HZDEditActivity.class)
                .putExtra("drive", true).putExtra("type", "item_trip").putExtra("value", "第一天");
        HZDEditActivity edit = Flow.open(HZDEditActivity.class, intent);
        assertEquals("行程安排", text(edit.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("第一天", text(edit.getWindow().getDecorView(), R.id.content_tv));
        // The editor works locally, so no progress dialog is shown.
        assertFalse(DialogUtil.isProgressDialogShowing());

        Flow.type(edit, R.id.content_tv, "  ");
        Flow.click(edit, R.id.confirm_tv);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Trailing spaces are trimmed: "第一天：出发 " comes back as "第一天：出发", and text of only spaces
        // is refused.
        Flow.type(edit, R.id.content_tv, "第一天：出发 ");
        Flow.click(edit, R.id.confirm_tv);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("第一天：出发", shadowOf(edit).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndExitEndsTheApp() {
        Flow.signedInUser("13900040003", "设置者");
        SettingActivity settings = settings();
        int[] rows = {R.id.ll_new_msg, R.id.ll_no_disturb, R.id.ll_chat_setting, R.id.ll_private_person_info,
                R.id.account_binding_ll, R.id.change_pas, R.id.ll_about_hlj};
        String[] screens = {"NewMsgSettingActivity", "NoDisturbSettingActivity", "ChatSettingActivity",
                "PrivateInfoActivity", "AccountBindingActivity", "ChangePasswordActivity", "AboutHljActivity"};
        assertArrayEquals(screens, opened(settings.getWindow().getDecorView(), rows));

        Flow.click(settings, R.id.ll_exit_setting);
        // Item 1 of the exit dialog ends the app: settings finishes and the process is killed;
        // item 0 logs out instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(settings.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        JSONObject user = Flow.signedInUser("13900040004", "退出者");
        SettingActivity settings = settings();
        Flow.click(settings, R.id.ll_exit_setting);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PhoneCodeLoginActivity login = Flow.next(PhoneCodeLoginActivity.class);
        // The login screen is the only screen started; nothing else is queued after it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertNull(BaseApplication.getAuser());
        // The stored wkId becomes empty and the in-memory user becomes null.
        assertEquals("", new SharedPreferencesManager(RuntimeEnvironment.getApplication()).getWkId());
        assertTrue(settings.isFinishing());
        // The main screen may be cleared or only finishing, and either is accepted.
        assertTrue(MainActivity.instance == null || MainActivity.instance.isFinishing());

        // Logged in again as him on this device, a message to him arrives at once.
        Flow.logIn(login, "13900040004");
        NotificationManager notifications = (NotificationManager) Flow.next(MainActivity.class).getSystemService(Context.NOTIFICATION_SERVICE);
        messageToMe(user.getString("wkId"), "在吗");
        // The fresh login receives the message, and exactly one notification is posted.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void changesThePasswordOnceBothNewOnesMatch() {
        JSONObject user = Flow.signedInUser("13900040005", "改密者");
        String old = user.getString("psw");
        final ChangePasswordActivity change = fromSettings(R.id.change_pas, ChangePasswordActivity.class);
        Flow.type(change, R.id.old_pwd_et, old);
        Flow.type(change, R.id.new_pwd_et, "abc12345");
        Flow.type(change, R.id.confirm_pwd_et, "abc12346");
        Flow.click(change, R.id.confirm_tv);
        // Differing new passwords are refused before anything is sent.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        Flow.type(change, R.id.confirm_pwd_et, "abc12345");
        Flow.click(change, R.id.confirm_tv);
        Flow.waitFor(change::isFinishing);
        assertEquals("abc12345", user.getString("psw"));
        assertEquals("abc12345", new SharedPreferencesManager(change).getPassword());
        // The new password is kept both on the backend and in the local preferences, and the wkId
        // stays the same.
        assertEquals(user.getString("wkId"), new SharedPreferencesManager(change).getWkId());
    }

    @Test
    public void noDisturbHoursAreKeptAndSilenceMessagesAndAnEndBeforeTheStartIsRefused() throws Exception {
        JSONObject user = Flow.signedInUser("13900040006", "勿扰者");
        String wkId = user.getString("wkId");
        Calendar now = Calendar.getInstance();
        // Minutes since midnight. start is an hour earlier and end an hour later, clamped to
        // 0..1439 so both stay within today and the range holds the current time. At 10:30, minute
        // is 630, start 570 (9:30) and end 690 (11:30); at 00:20, start clamps to 0.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = Math.max(0, minute - 60);
        int end = Math.min(23 * 60 + 59, minute + 60);
        NoDisturbSettingActivity screen = fromSettings(R.id.ll_no_disturb, NoDisturbSettingActivity.class);
        Flow.click(screen, R.id.no_disturb_cb);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_disturb_lin).getVisibility());
        // Converted back to hour and minute: 570 gives 9 and 30.
        pickTime(screen, R.id.time_start, start / 60, start % 60);
        pickTime(screen, R.id.time_end, end / 60, end % 60);

        SettingConfigBean kept = SettingConfigDBHelper.getInstance(screen).getSettingConfigBeanByUserId(wkId);
        // The switch is kept as 1, together with both times in minutes.
        assertEquals(1, kept.getDistrict());
        assertEquals(start, kept.getStartTime());
        assertEquals(end, kept.getEndTime());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        messageToMe(wkId, "在吗");
        // The message arrives inside the quiet hours, so no notification is posted.
        assertEquals(0, shadowOf(notifications).size());

        // Opened again, the end is still checked against the kept start.
        NoDisturbSettingActivity again = Flow.open(NoDisturbSettingActivity.class,
                new Intent(screen, NoDisturbSettingActivity.class));
        // An end equal to the kept start is refused too, and the kept end stays as it was.
        pickTime(again, R.id.time_end, start / 60, start % 60);
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(end, SettingConfigDBHelper.getInstance(screen).getSettingConfigBeanByUserId(wkId).getEndTime());

        // With the switch off again, a message notifies: the count goes from 0 to 1.
        Flow.click(again, R.id.no_disturb_cb);
        messageToMe(wkId, "还在吗");
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void privacySwitchIsSavedAndARefusedOneFlipsBack() {
        final JSONObject user = Flow.signedInUser("13900040007", "隐私者");
        PrivateInfoActivity privacy = fromSettings(R.id.ll_private_person_info, PrivateInfoActivity.class);
        CheckBox addMe = (CheckBox) privacy.findViewById(R.id.add_me);
        assertTrue(addMe.isChecked());
        Flow.click(privacy, R.id.add_me);
        // Turning add_me off reaches both the backend record and the in-memory user as
        // addFriendCheck 0.
        Flow.waitFor(() -> user.getJSONObject("usetting").getIntValue("addFriendCheck") == 0);
        Flow.waitFor(() -> BaseApplication.getAuser().getUsetting().getAddFriendCheck() == 0);

        // Replacing the token on the backend record makes the next change fail, as if the user had
        // signed in elsewhere.
        user.put("token", "signed-in-elsewhere");
        final CheckBox byName = (CheckBox) privacy.findViewById(R.id.search_name_cb);
        Flow.click(privacy, R.id.search_name_cb);
        Flow.waitFor(() -> "修改设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change flips the switch back to checked, and the backend keeps nameAddFriend
        // at 1.
        assertTrue(byName.isChecked());
        assertEquals(1, user.getJSONObject("usetting").getIntValue("nameAddFriend"));
    }

    @Test
    public void newMessageSwitchSilencesMessagesAndChatHistoryIsCleared() {
        String wkId = Flow.signedInUser("13900040013", "通知者").getString("wkId");
        SettingActivity settings = settings();
        Flow.click(settings, R.id.ll_new_msg);
        NewMsgSettingActivity notices = Flow.next(NewMsgSettingActivity.class);
        Flow.click(notices, R.id.receive_new_msg_cb);
        // Turning off new messages hides the detail options and stops notifications, while the
        // message still lands in a conversation.
        assertEquals(View.GONE, notices.findViewById(R.id.msg_detail_lin).getVisibility());
        NotificationManager notifications = (NotificationManager) notices.getSystemService(Context.NOTIFICATION_SERVICE);
        messageToMe(wkId, "在吗");
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(EMChatManager.getInstance().getAllConversations().isEmpty());

        Flow.click(settings, R.id.ll_chat_setting);
        ChatSettingActivity chat = Flow.next(ChatSettingActivity.class);
        Flow.click(chat, R.id.ll_clear_history);
        confirm();
        // Clearing history after confirming empties every conversation.
        assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
    }

    @Test
    public void circleListTakesAFriendAndLetsHimGo() {
        // The friend is created first; the later signedInUser call is the user the screens run
        // for.
        final String friend = Flow.signedInUser("13900040015", "好友甲").getString("wkId");
        final String wkId = Flow.signedInUser("13900040014", "圈主").getString("wkId");
        Flow.backend().area(MessageRoutes.class).friendsOf(wkId).add(friend);
        Flow.backend().area(MessageRoutes.class).friendsOf(friend).add(wkId);
        PrivateInfoActivity privacy = fromSettings(R.id.ll_private_person_info, PrivateInfoActivity.class);
        // The friendship is set on both sides, then this task loads contacts so the friend can be
        // chosen from the list.
        SaveGroupAndFriendTask.getInstance(privacy).saveGroupAndFriend();
        Flow.waitFor(() -> BaseApplication.getInstance().getContactList().containsKey(friend));
        Flow.click(privacy, R.id.ll_no_see);
        CircleBlacklistActivity list = Flow.next(CircleBlacklistActivity.class);
        final ListView rows = (ListView) list.findViewById(R.id.list);
        Flow.waitFor(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        Flow.click(list, R.id.tv_add);
        // The chooser's first item is the only friend.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Flow.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("好友甲", rows.getAdapter().getItem(0));
        // The backend's list for this user, read with type 1, now holds the friend.
        assertTrue(me().circleList(wkId, 1).contains(friend));

        // Clicking the row and confirming removes him from the screen and from the backend.
        shadowOf(rows).performItemClick(0);
        confirm();
        Flow.waitFor(() -> rows.getAdapter().getCount() == 0);
        assertTrue(me().circleList(wkId, 1).isEmpty());
    }

    @Test
    public void bindsAnAccountAndRefusesAnEmptyOne() {
        String wkId = Flow.signedInUser("13900040008", "绑定者").getString("wkId");
        final AccountBindingActivity binding = fromSettings(R.id.account_binding_ll, AccountBindingActivity.class);
        // With no account bound, the screen toasts and stays open; an empty entry is refused the
        // same way.
        Flow.waitFor(() -> "尚未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(binding.isFinishing());

        Flow.click(binding, R.id.confirm_tv);
        Flow.waitFor(() -> "请输入要绑定的账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(binding.isFinishing());

        Flow.type(binding, R.id.editText, "wx_bind_0008");
        Flow.click(binding, R.id.confirm_tv);
        Flow.waitFor(binding::isFinishing);
        assertEquals("wx_bind_0008", me().boundAccount(wkId));
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        Flow.signedInUser("13900040009", "升级者");
        // Any bytes serve as the package; the saved file must contain exactly these bytes.
        byte[] apk = "new app version".getBytes(StandardCharsets.UTF_8);
        me().offerVersion(2, "优和2.0", "修复了一些问题", upload("hlj2.apk", apk));
        // Storage permission is needed for the download to be written to external storage.
        grantStorage();
        AboutHljActivity about = fromSettings(R.id.ll_about_hlj, AboutHljActivity.class);
        Flow.click(about, R.id.ll_version);
        // The offer is the dialog with the version's title (an earlier dialog may be the latest until it comes).
        Flow.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_title) != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("优和2.0", ((TextView) offer.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_have_new_version).getVisibility());

        offer.getWindow().findViewById(R.id.tv_submit).performClick();
        final Intent[] install = new Intent[1];
        Flow.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The install is offered as an ACTION_VIEW intent with the package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "hlj").listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is saved in the hlj folder, and it holds the offered bytes.
        assertArrayEquals(apk, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void invitesByAShareLinkWithTheOwnCode() {
        JSONObject user = Flow.signedInUser("13900040010", "邀请者");
        InviteActivity invite = fromMe(R.id.ll_invite_friend, InviteActivity.class);
        Flow.click(invite, R.id.btn_invite);
        Flow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SecondShareBoard);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share link ends with invite?code= and the user's own code.
        assertTrue(board.isShowing() && SecondShareBoard.shareUrl.endsWith("/invite?code=" + user.getString("myCode")));
        assertEquals("我的邀请码：" + user.getString("myCode"), text(board.getContentView(), R.id.tv_mycode));
        board.getContentView().findViewById(R.id.wechat).performClick();
        // Choosing a share target closes the board.
        assertFalse(board.isShowing());
    }

    @Test
    public void posterWithTheQrCodeIsSavedAndShared() throws Exception {
        Flow.signedInUser("13900040011", "海报者");
        grantStorage();
        InviteActivity invite = fromMe(R.id.ll_invite_friend, InviteActivity.class);
        Flow.click(invite, R.id.invite_poster);
        InvitePosterActivity none = Flow.next(InvitePosterActivity.class);
        // With no posters the screen toasts 暂无海报, and saving fails.
        Flow.waitFor(() -> "暂无海报".equals(ShadowToast.getTextOfLatestToast()));
        Flow.click(none, R.id.ll_download_poster);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        me().addPoster(1, upload("poster.png", png(300, 480)));
        Flow.click(invite, R.id.invite_poster);
        final InvitePosterActivity posters = Flow.next(InvitePosterActivity.class);
        // Waits until the screen's private images list holds the one poster, read by reflection,
        // as well as until the bottom bar shows.
        Flow.waitFor(() -> posters.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE
                && ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(posters, "images")).size() == 1);
        Flow.click(posters, R.id.ll_download_poster);
        Flow.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "appvendor/hlj/file").listFiles().length);

        Flow.click(posters, R.id.ll_share_poster);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享海报", shadowOf(choose).getTitle().toString());
        // The share chooser's item 1 ends with 分享成功.
        shadowOf(choose).clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A car-insurance order of the user, stored as the home area's quote screen stores it. */
    private static JSONObject order(String wkId) throws Exception {
        // The JSON holds plate, frame and engine numbers, first registration, owner and product;
        // addQuote returns the stored order, which carries totoAmt.
        return Flow.backend().area(HomeRoutes.class).addQuote(wkId, JSON.parseObject("{\"auatxVhl\":{\"cPlateNo\":\"粤B40001\","
                + "\"cFrmNo\":\"LSVCD1234567890AB\",\"cEngNo\":\"E40001\",\"cFstRegYm\":\"2019-03-02\"},"
                + "\"auatxCarOwner\":{\"cOwnerNme\":\"王小明\"},\"cProdNoForJQ\":\"033011\"}"));
    }

    private static MeRoutes me() {
        return Flow.backend().area(MeRoutes.class);
    }

    /** Starts the app and opens the "me" tab. */
    private static MainActivity meTab() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        return main;
    }

    private static View meView(MainActivity main) {
        // Finds the MeFragment among MainActivity's fragments; the test fails if the tab never
        // created one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    private static SettingActivity settings() {
        return fromMe(R.id.ll_setting, SettingActivity.class);
    }

    /** Starts the app and opens a row of the "me" tab. */
    private static <T extends Activity> T fromMe(int row, Class<T> type) {
        // Every call starts the app afresh before the row is clicked.
        meView(meTab()).findViewById(row).performClick();
        return Flow.next(type);
    }

    /** Starts the app and opens a row of the settings screen. */
    private static <T extends Activity> T fromSettings(int row, Class<T> type) {
        Flow.click(settings(), row);
        return Flow.next(type);
    }

    /** Taps each row and names the screen it starts. */
    private static String[] opened(View root, int[] rows) {
        String[] opened = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Flow.idle();
            // getNextStartedActivity consumes the queued intent, so each row must start exactly
            // one screen; the text after the last dot is the simple class name.
            String name = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
            opened[i] = name.substring(name.lastIndexOf('.') + 1);
        }
        return opened;
    }

    private static void pickTime(Activity screen, int row, int hour, int minute) {
        Flow.click(screen, row);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime and then the positive button's click act like choosing a time and tapping OK,
        // handing the time to the screen's listener.
        dialog.updateTime(hour, minute);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        Flow.idle();
    }

    /** A chat message to the user arrives (the chat stand-in delivers a message to oneself). */
    private static void messageToMe(String wkId, String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(wkId);
        EMChatManager.getInstance().sendMessage(message, null);
        // Runs the main looper so delivery and any notification happen before the caller's
        // assertions.
        Flow.idle();
    }

    /** Presses the positive button of the dialog on top. */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    private static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static byte[] png(int width, int height) throws Exception {
        // A black RGB image of the given size, encoded as PNG, so uploads carry a real image.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Uploads a file to the stand-in as the app's uploads do; returns its URL there. */
    private static String upload(String name, byte[] data) throws Exception {
        // nanoTime makes the boundary differ per call.
        String boundary = "me" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(Flow.backend().baseUrl()
                + "/json/QmgsJson-MultiImageUpload.action").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            // One multipart part named "file" with the given file name, closed by the boundary
            // with a trailing "--".
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            // Reads until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                answer.write(buffer, 0, n);
            }
        }
        // The file's URL is taken from response.item[0].imgLink.
        return JSON.parseObject(answer.toString("UTF-8")).getJSONObject("response").getJSONArray("item")
                .getJSONObject(0).getString("imgLink");
    }
}
