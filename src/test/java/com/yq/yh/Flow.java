package com.yq.yh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.backend.AccountRoutes;
import standin.backend.Backend;

/**
 * Drives the app as a person does here: the backend stand-in runs, the app starts at SplashActivity
 * and each screen opens the next through the intents it starts.
 */
public final class Flow {
    private static final long TIMEOUT_MS = 15000;

    private Flow() {
    }

    public static Backend backend() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static AccountRoutes accounts() {
        return backend().area(AccountRoutes.class);
    }

    /** A user with a complete profile on the stand-in (not signed in here). */
    public static JSONObject user(String phone, String name) {
        JSONObject user = accounts().byPhone(phone);
        if (user == null) {
            user = accounts().createUser(phone, accounts().companyCode());
            user.put("name", name);
            user.put("myCode", "C" + user.getString("wkId"));
        }
        return user;
    }

    /** A user with a complete profile on the stand-in, whose login the app has stored (as after a login). */
    public static JSONObject signedInUser(String phone, String name) {
        JSONObject user = user(phone, name);
        new SharedPreferencesManager(RuntimeEnvironment.getApplication())
                .setUserName(user.getString("mobile"))
                .setPassword(user.getString("psw"))
                .setToken(user.getString("token"))
                .setWkId(user.getString("wkId"))
                .setAutoLogin(1).commit();
        return user;
    }

    /** A request to the stand-in as the app sends it. */
    public static JSONObject post(String path, String cmd, JSONObject user, String content) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            JSONObject body = new JSONObject();
            body.put("head", new JSONObject().fluentPut("cmd", cmd).fluentPut("wkId", user.getString("wkId")));
            body.put("content", JSON.parseObject(content));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JSON.parseObject(scanner.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as the launcher does. */
    public static SplashActivity start() {
        backend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Logs in on the login screen with the SMS code the stand-in sends to the phone. */
    public static void logIn(Activity login, String phone) {
        type(login, R.id.code_et, askCode(login, phone));
        click(login, R.id.login);
    }

    /** Asks for an SMS code on the screen; returns it as the stand-in's console shows it. */
    public static String askCode(Activity screen, String phone) {
        type(screen, R.id.phone_et, phone);
        click(screen, R.id.getCode);
        // The screen has the answer once its resend countdown runs (the button is disabled).
        waitFor(() -> accounts().smsCode(phone) != null && !screen.findViewById(R.id.getCode).isEnabled());
        return accounts().smsCode(phone);
    }

    /** A 1x1 picture, as files the app uploads or shows. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** Waits until some screen starts an activity of the given class, then opens it. */
    public static <T extends Activity> T next(final Class<T> type) {
        return open(type, started(type));
    }

    /** Waits until some screen starts an activity of the given class, and gives its intent (not opened). */
    public static Intent started(final Class<?> type) {
        final Intent[] found = new Intent[1];
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent intent;
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    public static void deliver(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** A small picture in the app's files, as the picture picker returns it. */
    public static String png(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        return file.getAbsolutePath();
    }

    /** Opens a screen with the intent some other screen started it with. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main thread and lets the clock go on (for delayed posts). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main thread until the condition holds (answers from the stand-in come back on it); a condition that throws is not met yet. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (last != null) {
            throw last;
        }
        fail("timed out waiting");
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
