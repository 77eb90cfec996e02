package com.yq.yh;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvovan.hlj.manager.SharedPreferencesManager;
import com.yq.hlj.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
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

    /** A user with a complete profile on the stand-in, whose login the app has stored (as after a login). */
    public static JSONObject signedInUser(String phone, String name) {
        JSONObject user = accounts().byPhone(phone);
        if (user == null) {
            user = accounts().createUser(phone, accounts().companyCode());
            user.put("name", name);
            user.put("myCode", "C" + user.getString("wkId"));
        }
        new SharedPreferencesManager(RuntimeEnvironment.getApplication())
                .setUserName(user.getString("mobile"))
                .setPassword(user.getString("psw"))
                .setToken(user.getString("token"))
                .setWkId(user.getString("wkId"))
                .setAutoLogin(1).commit();
        return user;
    }

    /** Starts the app as the launcher does. */
    public static SplashActivity start() {
        backend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Waits until some screen starts an activity of the given class, then opens it. */
    public static <T extends Activity> T next(final Class<T> type) {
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
        return open(type, found[0]);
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

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
