package com.yq.yh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.hlj.ui.GuideActivity;
import com.yq.hlj.ui.SplashActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start as its host runs it here (README): the backend stand-in, then SplashActivity under
 * Robolectric; prints the screens the start reaches (the guide, then the login screen). Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Flow.start();
        System.out.println("Opened " + splash.getClass().getName());
        GuideActivity guide = Flow.next(GuideActivity.class);
        print(guide);
        Flow.click(guide, R.id.guide_start_btn);
        print(Flow.next(PhoneCodeLoginActivity.class));
    }

    static void print(Activity activity) {
        System.out.println("Reached " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
