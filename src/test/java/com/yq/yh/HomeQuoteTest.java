/*
 * Runs the home tab and a car-insurance quote end to end, each test from a fresh app start,
 * through the Flow helpers that open every screen from the intent the previous one started.
 * Backend data is seeded through the home routes before the app reads it, and screens that return
 * results get them by hand through deliver. quoteSent and quoteFromStart chain the screens from
 * the home tab to the priced quote: the car form, model search, cover choice and check code. press
 * and find reach into a custom keyboard grid and an options window by visible text.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static com.yq.yh.Flow.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.view.ALChoosePlanWindow;
import com.yq.hlj.view.AxCodeEditWindow;
import com.yq.hlj.view.PublicAlertDialog;
import com.yq.hlj.view.PublicWebViewActivity;
import com.yq.hlj.view.ShareImageDialog;
import com.yq.hlj.view.camera.CameraActivity;
import com.yq.hzd.ui.home.CarStoreFragment;
import com.yq.hzd.ui.home.bean.HistoryCarBean;
import com.yq.hzd.ui.home.ui.insure.ALCarOcrActivity;
import com.yq.hzd.ui.home.ui.insure.ALChooseInsurePlanActivity;
import com.yq.hzd.ui.home.ui.insure.ALOrderDetailActivity;
import com.yq.hzd.ui.home.ui.insure.CheckCarByVehicleNameActivity;
import com.yq.hzd.ui.home.ui.insure.ChooseCarTypeActivity;
import com.yq.hzd.ui.home.ui.insure.ChooseInsureAreaActivity;
import com.yq.hzd.ui.home.ui.insure.EditCarAndPersonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.backend.HomeRoutes;

/** The home tab and a car-insurance quote, each run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuoteTest {

    /**
     * The backend area is looked up again on each call, so tests can seed data before or after the
     * app starts.
     */
    private static HomeRoutes home() {
        return Flow.backend().area(HomeRoutes.class);
    }

    /**
     * The login is stored before launch, so the splash screen is expected to go straight on to
     * MainActivity, which is then opened from its started intent.
     */
    private static MainActivity startAs(String phone, String name) {
        BaseApplication.getHistoryCarList().clear(); // a static cache: earlier tests' cars stay in it
        Flow.signedInUser(phone, name);
        Flow.start();
        return Flow.next(MainActivity.class);
    }

    @Test
    public void homeTabShowsTipTakesPlateFromKeyboardAndKeepsRecentCars() {
        // Seeded before start so the tip the home tab loads at startup is this text.
        home().setText("homepageText", "车险报价请核对车主姓名");
        MainActivity main = startAs("13900080001", "车主一");
        final TextView tip = (TextView) main.findViewById(R.id.tip_tv);
        // The tip arrives asynchronously; waitFor keeps idling the main looper until it shows.
        Flow.waitFor(() -> "车险报价请核对车主姓名".equals(tip.getText().toString()));

        // With no owner name the commit is refused with a toast before any plate check.
        Flow.click(main, R.id.commit_tv);
        assertEquals("车主姓名不能为空哦~", ShadowToast.getTextOfLatestToast());

        EditText plate = (EditText) main.findViewById(R.id.car_num_et);
        // A touch-down on the plate field, at x 1 and y 1 with no meta state, is what brings up
        // the custom plate keyboard instead of the system one.
        plate.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        GridView keyboard = (GridView) main.findViewById(R.id.car_num_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Traced: 粤, B, 1, 2, 3, 4, 4 gives 粤B123444; the delete key drops the last 4 and 5 is
        // appended, giving 粤B12345.
        for (String key : new String[]{"粤", "B", "1", "2", "3", "4", "4", "删除", "5"}) {
            press(keyboard, key);
        }
        assertEquals("粤B12345", plate.getText().toString());
        Flow.type(main, R.id.car_name_et, "车主一");
        Flow.click(main, R.id.commit_tv);
        EditCarAndPersonActivity edit = Flow.next(EditCarAndPersonActivity.class);
        assertEquals("粤B12345", ((EditText) edit.findViewById(R.id.license_et)).getText().toString());

        // A second launch without startAs leaves the history cache in place, so the car just
        // entered should be offered again.
        Flow.start();
        main = Flow.next(MainActivity.class);
        assertEquals("粤B12345", ((EditText) main.findViewById(R.id.car_num_et)).getText().toString());
        Flow.click(main, R.id.choose_icon);
        // Assumes the home tab's fragment is the first one the activity's fragment manager holds.
        CarStoreFragment tab = (CarStoreFragment) main.getSupportFragmentManager().getFragments().get(0);
        ListView recent = (ListView) tab.popView.getContentView().findViewById(R.id.listView);
        assertEquals("粤B12345", ((HistoryCarBean) recent.getAdapter().getItem(0)).getCarNo());
    }

    @Test
    public void quoteIsPricedFromTheChosenCover() {
        ALOrderDetailActivity detail = quoteFromStart("13900080002", "车主二");
        // JQ 950 + vehicle damage 100000 x 1.2% + 15% waiver + third party 1500000 x 0.12% + 15% waiver
        assertEquals("4400.00元", text(detail, R.id.total));
        // The commercial figure is 100000 x 1.2% = 1200 plus 15% = 1380, and 1500000 x 0.12% =
        // 1800 plus 15% = 2070; together 3450, and with 950 the 4400 total.
        assertEquals("￥950.00", text(detail, R.id.forced_insure_tv));
        assertEquals("￥3450.00", text(detail, R.id.business_insure_tv));
        assertEquals("居民身份证", text(detail, R.id.type_tv));
    }

    @Test
    public void drivingLicencePhotoFillsTheCarForm() throws Exception {
        // Signed in directly rather than by startAs, so the history cache is not cleared for this
        // test.
        JSONObject user = Flow.signedInUser("13900080003", "车主三");
        // Seeds, for this user, the plate, frame, engine, registration date and owner that the
        // form is later expected to show once the photo is read.
        home().addQuote(user.getString("wkId"), JSON.parseObject("{\"auatxVhl\":{\"cPlateNo\":\"粤C54321\",\"cFrmNo\":\"LSVCD1234567890CD\","
                + "\"cEngNo\":\"E54321\",\"cFstRegYm\":\"2019-03-02\"},\"auatxCarOwner\":{\"cOwnerNme\":\"车主三\"},\"cProdNoForJQ\":\"033011\"}"));
        // Granted up front so the camera screen and the photo file write go ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.imageView);
        ALCarOcrActivity ocr = Flow.next(ALCarOcrActivity.class);
        Flow.click(ocr, R.id.next_btn);
        assertEquals("车牌号码不能为空哦！", ShadowToast.getTextOfLatestToast());

        Flow.click(ocr, R.id.take_photo_tv);
        CameraActivity camera = Flow.next(CameraActivity.class);
        // The camera screen starts a capture for a result; its intent is kept so that result can
        // be answered below.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A 40x30 JPEG is written where CameraActivity looks for the photo, standing in place of a
        // real capture.
        try (FileOutputStream out = new FileOutputStream(CameraActivity.photoFile(camera))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The capture result goes to the camera screen first; that screen's own result is then
        // handed to the OCR screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        deliver(ocr, camera);
        // The recognised fields come back asynchronously, so the frame number is awaited before
        // the others are checked.
        Flow.waitFor(() -> "LSVCD1234567890CD".equals(text(ocr, R.id.chejiahao)));
        assertEquals("粤C54321", text(ocr, R.id.car_number));
        assertEquals("E54321", text(ocr, R.id.fadongjihao));
        assertEquals("2019-03-02", text(ocr, R.id.data));

        Flow.type(ocr, R.id.user_id_et, "440101199001013333");
        Flow.click(ocr, R.id.next_btn);
        ChooseCarTypeActivity type = Flow.next(ChooseCarTypeActivity.class);
        // The frame number is corrected on the car type screen, ending in CE instead of CD; going
        // back must return it to the OCR form without closing that form.
        Flow.click(type, R.id.edit_iv);
        Flow.type(type, R.id.query_et, "LSVCD1234567890CE");
        Flow.click(type, R.id.search_tv);
        Flow.click(type, R.id.ll_back);
        deliver(ocr, type);
        assertFalse(ocr.isFinishing());
        assertEquals("LSVCD1234567890CE", text(ocr, R.id.chejiahao));
    }

    @Test
    public void quoteIsSharedAsAPoster() {
        ALOrderDetailActivity detail = quoteFromStart("13900080004", "车主四");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Flow.click(detail, R.id.ll_share);
        ShareImageDialog share = Flow.next(ShareImageDialog.class);
        Bitmap poster = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_iv)).getDrawable()).getBitmap();
        assertEquals(360, poster.getWidth());
    }

    @Test
    public void recommendedProductOpensItsPage() {
        // The product is added before start so the list loaded with the home tab holds exactly one
        // item.
        home().addProduct("驾乘意外险", "一年保障", "99元起", "", "http://127.0.0.1:18080/product/1", 2);
        MainActivity main = startAs("13900080005", "车主五");
        final ListView products = (ListView) main.findViewById(R.id.noInsureLv);
        Flow.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1);
        // Clicking with a null view at position and id 0 still goes through the list's item click
        // listener.
        products.performItemClick(null, 0, 0);
        PublicWebViewActivity page = Flow.next(PublicWebViewActivity.class);
        assertEquals("http://127.0.0.1:18080/product/1", page.getIntent().getStringExtra("url"));
        assertTrue(page.getIntent().getBooleanExtra("isNoCarInsure", false));
    }

    /** A plate and its owner quoted from the start, with the check code: the priced quote. */
    private static ALOrderDetailActivity quoteFromStart(String phone, String name) {
        // Uses a car with a plate, so no area choice is needed.
        ALChooseInsurePlanActivity plan = quoteSent(phone, name, false);
        AxCodeEditWindow code = Flow.next(AxCodeEditWindow.class);
        // The test expects 0000 to be refused, giving the error dialog and leaving the plan screen
        // open.
        Flow.type(code, R.id.code_et, "0000");
        Flow.click(code, R.id.commit_tv);
        deliver(plan, code);
        Intent failed = Flow.next(PublicAlertDialog.class).getIntent();
        assertEquals("验证码错误，请重新报价", failed.getStringExtra("msg"));

        // Pressing next again asks for a fresh code window.
        Flow.click(plan, R.id.next_btn);
        code = Flow.next(AxCodeEditWindow.class);
        // The right code is read from the backend by the code key the window was started with.
        String read = home().checkCodeOf(code.getIntent().getStringExtra("jqCode"));
        assertNotNull(read);
        Flow.type(code, R.id.code_et, read);
        Flow.click(code, R.id.commit_tv);
        deliver(plan, code);
        return Flow.next(ALOrderDetailActivity.class);
    }

    /** Plate (or a new car's area) and owner on the home tab, the car form, a model found by name, the cover: the quote sent. */
    static ALChooseInsurePlanActivity quoteSent(String phone, String name, boolean newCar) {
        MainActivity main = startAs(phone, name);
        // An empty plate stands for a new car, which makes the form demand an insured area.
        Flow.type(main, R.id.car_num_et, newCar ? "" : "粤B66666");
        Flow.type(main, R.id.car_name_et, name);
        Flow.click(main, R.id.commit_tv);
        final EditCarAndPersonActivity edit = Flow.next(EditCarAndPersonActivity.class);
        // Both fields are filled once the form's own loading finishes; typing earlier could race
        // with it.
        Flow.waitFor(() -> !text(edit, R.id.type_tv).isEmpty() && !text(edit, R.id.use_type_tv).isEmpty());
        if (newCar) {
            Flow.click(edit, R.id.next_btn);
            assertEquals("请选择投保地区", ShadowToast.getTextOfLatestToast());
            Flow.click(edit, R.id.choose_area_ll);
            ChooseInsureAreaActivity area = Flow.next(ChooseInsureAreaActivity.class);
            final ListView provinces = (ListView) area.findViewById(R.id.parent_lv);
            final ListView cities = (ListView) area.findViewById(R.id.child_lv);
            // Cities for the initial province load first; after the province at index 2 is picked,
            // more than one city must appear before index 1 can be chosen.
            Flow.waitFor(() -> cities.getAdapter().getCount() > 0);
            provinces.performItemClick(null, 2, 2);
            Flow.waitFor(() -> cities.getAdapter().getCount() > 1);
            cities.performItemClick(null, 1, 1);
            Flow.click(area, R.id.submit_tv);
            deliver(edit, area);
            assertEquals("河北省 唐山市", text(edit, R.id.area_tv));
        }
        Flow.type(edit, R.id.engine_et, "E66666");
        // A 17-digit frame number with no letters is rejected by the format check below.
        Flow.type(edit, R.id.frame_et, "12345678901234567");
        Flow.type(edit, R.id.data, "2020-05-01");
        Flow.type(edit, R.id.user_id_et, "440101199001016666");
        Flow.click(edit, R.id.transfer_no_tv); // the option already chosen stays chosen
        assertTrue(edit.findViewById(R.id.transfer_no_tv).isSelected());
        Flow.click(edit, R.id.next_btn);
        assertEquals("车架号格式不正确哦～", ShadowToast.getTextOfLatestToast());
        // LSVAB, the 11-digit phone and X give 17 characters, and a frame number unique to each
        // test user.
        Flow.type(edit, R.id.frame_et, "LSVAB" + phone + "X");
        Flow.click(edit, R.id.next_btn);

        final ChooseCarTypeActivity type = Flow.next(ChooseCarTypeActivity.class);
        // The empty view appears when no model matches the frame number; its tip leads to the
        // search by name.
        Flow.waitFor(() -> type.findViewById(R.id.null_view_ll).getVisibility() == View.VISIBLE);
        Flow.click(type, R.id.center_tip_tv);
        final CheckCarByVehicleNameActivity byName = Flow.next(CheckCarByVehicleNameActivity.class);
        Flow.type(byName, R.id.query_et, "大众朗逸");
        Flow.click(byName, R.id.search_tv);
        Flow.waitFor(() -> byName.findViewById(R.id.next_tv).getVisibility() == View.VISIBLE);
        Flow.click(byName, R.id.next_tv);

        final ALChooseInsurePlanActivity plan = Flow.next(ALChooseInsurePlanActivity.class);
        final ListView covers = (ListView) plan.findViewById(R.id.business_insure_lv);
        Flow.waitFor(() -> covers.getAdapter() != null && covers.getAdapter().getCount() == 3);
        // Relies on the list having laid out its rows; row 1 opens the amount options for that
        // cover.
        covers.getChildAt(1).findViewById(R.id.special_options_tv).performClick();
        ALChoosePlanWindow amounts = Flow.next(ALChoosePlanWindow.class);
        find(amounts.getWindow().getDecorView(), "150万").performClick();
        Flow.click(amounts, R.id.confirm_tv);
        deliver(plan, amounts);

        // Sends the quote; callers then expect the check code window.
        Flow.click(plan, R.id.next_btn);
        return plan;
    }

    /**
     * Finds the adapter item equal to the key and calls the item listener directly with a null
     * view and the index as position and id; an absent key fails the test.
     */
    private static void press(GridView keyboard, String key) {
        AdapterView.OnItemClickListener listener = keyboard.getOnItemClickListener();
        for (int i = 0; i < keyboard.getAdapter().getCount(); i++) {
            if (key.equals(keyboard.getAdapter().getItem(i))) {
                listener.onItemClick(keyboard, null, i, i);
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; returns null if
     * none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
