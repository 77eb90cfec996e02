/*
 * Drives two starts with no stored login: on the first, the guide screen's start button leads to
 * phone-code login with its phone field shown, and on the second the app opens the login screen
 * directly.
 */
package com.yq.yh;

import static org.junit.Assert.assertNotNull;

import com.yq.hlj.ui.GuideActivity;
import com.yq.hlj.ui.login.PhoneCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start without a stored login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartOfAVersionShowsTheGuideLaterStartsOpenLogin() {
        Flow.start();
        GuideActivity guide = Flow.next(GuideActivity.class);
        Flow.click(guide, R.id.guide_start_btn);
        assertNotNull(Flow.next(PhoneCodeLoginActivity.class).findViewById(R.id.phone_et));

        Flow.start();
        Flow.next(PhoneCodeLoginActivity.class);
    }
}
