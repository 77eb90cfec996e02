/*
 * Walks the app's sign-in paths from a cold start under Robolectric. Each test seeds data first:
 * accounts through Flow.accounts(), rows in the local Auser table, or a stored login. It then
 * calls Flow.start(), follows each screen the app opens with Flow.next, and drives it by view id
 * with Flow.type and Flow.click. Outcomes are read from BaseApplication's in-memory user, the
 * AuserDBHelper table, SharedPreferencesManager and the backend's account records. Screens started
 * for a result get their answers through receiveResult, which needs the intent the asking screen
 * started.
 */
package com.yq.yh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvovan.hlj.bean.Auser;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.db.AuserDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;
import com.yq.hlj.ui.login.RegistWithCodeActivity;
import com.yq.hlj.ui.regist.ChooseAreaActivity;
import com.yq.hlj.ui.regist.SelectAreaActivity;
import com.yq.hlj.ui.regist.YoheEditPersonMessage;
import com.yq.hlj.ui.regist.bean.AreaItemBean;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.PublicWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Auto-login, SMS login, registration, profile completion and picking a region, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void storedLoginOpensTheMainPage() throws Exception {
        // The two asserts need both outcomes of one start: the in-memory user carries the server
        // account's wkId, and the same user, name included, is written to the local table under
        // its mobile.
        JSONObject user = Flow.signedInUser("13900030001", "张三");
        Flow.start();
        Flow.next(MainActivity.class);
        assertEquals(user.getString("wkId"), BaseApplication.getAuser().getWkId());
        assertEquals("张三", AuserDBHelper.getInstance(app()).getAuserByMobile("13900030001").getName());
    }

    @Test
    public void aStoredUserTheServerDoesNotGiveComesFromTheLocalTableElseTheLoginIsCleared() throws Exception {
        // The wkId local30002 belongs to no account this test creates through Flow.accounts(), so
        // the name 李四 can only come from the row inserted here.
        Auser kept = new Auser();
        kept.setWkId("local30002");
        kept.setMobile("13900030002");
        kept.setPsw("pw30002");
        kept.setName("李四");
        kept.setMyCode("L30002");
        AuserDBHelper.getInstance(app()).insertAuser(kept);
        storeLogin("13900030002", "pw30002", "local30002");
        Flow.start();
        Flow.next(MainActivity.class);
        assertEquals("李四", BaseApplication.getAuser().getName());

        // The stored login has the same shape, but no local row exists for this phone, so the
        // start ends on the login screen; isEmpty accepts the cleared wkId whether it is null or
        // empty.
        storeLogin("13900030003", "pw30003", "local30003");
        Flow.start();
        Flow.next(PhoneCodeLoginActivity.class);
        assertTrue(TextUtils.isEmpty(new SharedPreferencesManager(app()).getWkId()));
    }

    @Test
    public void logsInWithTheSmsCodeAndRefusesAWrongOne() {
        JSONObject user = member("13900030004", "王五");
        PhoneCodeLoginActivity login = openLogin();
        // askCode returns the code issued for the phone; a fixed value is typed first so the
        // refusal is seen before the real code logs in.
        String code = Flow.askCode(login, "13900030004");
        Flow.type(login, R.id.code_et, "000000");
        Flow.click(login, R.id.login);
        waitForToast("验证码错误");
        Flow.type(login, R.id.code_et, code);
        Flow.click(login, R.id.login);
        Flow.next(MainActivity.class);
        assertEquals(user.getString("wkId"), new SharedPreferencesManager(app()).getWkId());
    }

    @Test
    public void registersWithAMembersInvitationCode() {
        member("13900030005", "赵六");
        Flow.click(openLogin(), R.id.regist_tv);
        RegistWithCodeActivity regist = Flow.next(RegistWithCodeActivity.class);
        // The rule text is a Spanned with clickable spans; the first span is clicked directly, and
        // it must open the web view with the terms-of-use URL in its "url" extra.
        TextView rule = (TextView) regist.findViewById(R.id.regist_rule_tv);
        ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class)[0].onClick(rule);
        assertEquals(UrlUtil.getTermsOfUse(), Flow.next(PublicWebViewActivity.class).getIntent().getStringExtra("url"));

        // The code is asked for 13900030006, a phone with no account, so a new user registers
        // while the inviter's account stays separate.
        Flow.type(regist, R.id.code_et, Flow.askCode(regist, "13900030006"));
        Flow.type(regist, R.id.invitation_et, "NOSUCH");
        Flow.click(regist, R.id.regist);
        // NOSUCH matches no member's code, so registration stops with this toast and the same
        // screen is reused for the valid code.
        waitForToast("邀请码无效");
        Flow.type(regist, R.id.invitation_et, "M30005");
        Flow.click(regist, R.id.regist);
        Flow.next(YoheEditPersonMessage.class);
        // The new account records the inviter's code, and the registration screen finishes with
        // RESULT_OK for the screen that opened it.
        assertEquals("M30005", Flow.accounts().byPhone("13900030006").getString("inviteCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
    }

    @Test
    public void completesTheProfileAtFirstLoginThenOpensTheMainPage() throws Exception {
        YoheEditPersonMessage profile = startIncomplete("13900030007");
        // The avatar goes first because the saved account must end up with a bigPicUrl under the
        // backend's /files/ path.
        pickAvatar(profile);
        // A name of digits only is refused; the toast is read without a wait, so this check
        // happens on the click itself.
        Flow.type(profile, R.id.name_tv, "12345");
        Flow.click(profile, R.id.btn_ensure);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        Flow.type(profile, R.id.name_tv, "钱七");
        Flow.type(profile, R.id.email_et, "qian@example.com");
        Flow.click(profile, R.id.ll_area);
        ChooseAreaActivity choose = Flow.next(ChooseAreaActivity.class);
        // The submit waits until the city list has rows; no row is clicked, so 北京市 in the saved
        // area is whatever the picker submits by default.
        Flow.waitFor(() -> ((ListView) choose.findViewById(R.id.child_lv)).getCount() > 0);
        returnResult(profile, choose, R.id.submit_tv);
        // With tv1 filled and tv2 still empty, validation stops at the bank-name toast; the next
        // fields then complete the form.
        Flow.type(profile, R.id.tv1, "钱七");
        Flow.click(profile, R.id.btn_ensure);
        assertEquals("开户银行不能为空哦~", ShadowToast.getTextOfLatestToast());
        Flow.type(profile, R.id.tv2, "工商银行");
        Flow.type(profile, R.id.tv3, "西湖支行");
        Flow.type(profile, R.id.tv4, "6222020200001234");
        Flow.click(profile, R.id.btn_ensure);
        Flow.next(MainActivity.class);

        JSONObject saved = Flow.accounts().byPhone("13900030007");
        assertEquals("钱七", saved.getString("name"));
        assertEquals("qian@example.com", saved.getString("email"));
        assertEquals("北京市", saved.getString("area"));
        // Spaces are stripped before comparing, so any grouping of the digits in the stored card
        // number does not matter.
        assertEquals("6222020200001234", saved.getString("bankId").replace(" ", ""));
        assertTrue(saved.getString("bigPicUrl").startsWith(Flow.backend().baseUrl() + "/files/"));
        assertFalse(saved.getString("myCode").isEmpty());
    }

    @Test
    public void picksARegionByProvinceAndCityOrFromTheFlatList() {
        YoheEditPersonMessage profile = startIncomplete("13900030008");
        Flow.click(profile, R.id.ll_area);
        ChooseAreaActivity choose = Flow.next(ChooseAreaActivity.class);
        final ListView provinces = (ListView) choose.findViewById(R.id.parent_lv);
        final ListView cities = (ListView) choose.findViewById(R.id.child_lv);
        // Before any click, the city list has exactly one row.
        Flow.waitFor(() -> cities.getCount() == 1);
        // Province position 10 must be the one whose city list has 11 rows, with 宁波市 at position
        // 1.
        provinces.performItemClick(null, 10, 10);
        Flow.waitFor(() -> cities.getCount() == 11);
        cities.performItemClick(null, 1, 1);
        returnResult(profile, choose, R.id.submit_tv);
        assertEquals("宁波市", ((TextView) profile.findViewById(R.id.area_tv)).getText().toString());

        // An area shown without its code is asked for again from the flat list.
        YoheEditPersonMessage other = startIncomplete("13900030009");
        Flow.type(other, R.id.name_tv, "孙八");
        Flow.type(other, R.id.area_tv, "宁波市");
        Flow.click(other, R.id.btn_ensure);
        SelectAreaActivity select = Flow.next(SelectAreaActivity.class);
        final ListView all = (ListView) select.findViewById(R.id.lv_area);
        // More than 300 rows is taken to mean the full flat list has loaded.
        Flow.waitFor(() -> all.getCount() > 300);
        // Every row named 宁波市 is clicked; if the name occurs more than once, the last click
        // decides the result.
        for (int i = 0; i < all.getCount(); i++) {
            if ("宁波市".equals(((AreaItemBean) all.getItemAtPosition(i)).getAreaName())) {
                all.performItemClick(null, i, i);
            }
        }
        // Unlike returnResult, no button is clicked here: the row click alone must have set the
        // picker's result intent, which is handed back to the profile screen.
        shadowOf(other).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        Flow.click(other, R.id.btn_ensure);
        Flow.next(MainActivity.class);
        assertEquals("宁波市", Flow.accounts().byPhone("13900030009").getString("area"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * All five values go into one commit, so the next Flow.start() sees a complete stored login;
     * the token is a fixed "t".
     */
    private static void storeLogin(String phone, String password, String wkId) {
        new SharedPreferencesManager(app()).setUserName(phone).setPassword(password).setToken("t")
                .setWkId(wkId).setAutoLogin(1).commit();
    }

    /** A member with a complete profile on the stand-in (invitation code "M" + the phone's last five digits). */
    private static JSONObject member(String phone, String name) {
        JSONObject user = Flow.accounts().createUser(phone, Flow.accounts().companyCode());
        user.put("name", name);
        // substring(6) keeps everything after the sixth character: for 13900030005 it gives 30005,
        // so the code is M30005.
        user.put("myCode", "M" + phone.substring(6));
        return user;
    }

    /** A start with the stored login of a user who has just registered; it leads to profile completion. */
    private static YoheEditPersonMessage startIncomplete(String phone) {
        JSONObject user = Flow.accounts().createUser(phone, Flow.accounts().companyCode());
        // The stored password and wkId come from the created account, so the start signs in as
        // that account.
        storeLogin(phone, user.getString("psw"), user.getString("wkId"));
        Flow.start();
        return Flow.next(YoheEditPersonMessage.class);
    }

    /** The login screen, as a later start without a stored login opens it. */
    private static PhoneCodeLoginActivity openLogin() {
        // The preference is written before Flow.start() so the start reads it; logIn in
        // MessagesTest writes 1 to the same key instead.
        app().getSharedPreferences("hzd_first_version", 0).edit().putInt("hzd_version_code", Integer.MAX_VALUE).commit();
        Flow.start();
        return Flow.next(PhoneCodeLoginActivity.class);
    }

    private static void waitForToast(final String text) {
        Flow.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the picker's button and hands its result to the screen that asked for it. */
    private static void returnResult(Activity asker, Activity picker, int button) {
        Flow.click(picker, button);
        // picker.getIntent() is the intent the asker started, which receiveResult needs in order
        // to match the pending request.
        shadowOf(asker).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Picks a photo from the gallery and crops it, as the profile screen asks. */
    private static void pickAvatar(YoheEditPersonMessage profile) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Flow.click(profile, R.id.ll_person_info);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo_1).performClick();
        // The first request started for a result is the gallery pick; its answer is the Uri of a
        // PNG written to the cache directory.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = png(new File(app().getCacheDir(), "photo.png"));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The pick makes the screen start a crop; a PNG is written at the crop's EXTRA_OUTPUT path
        // before answering, since the crop result carries no data.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static File png(File file) throws Exception {
        // mkdirs is needed because the crop output path can sit in a directory that does not exist
        // yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB_8888 bitmap compressed to PNG at quality 100 gives a small, valid
            // image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
