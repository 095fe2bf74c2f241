/*
 * Checks the double back press on the home screen. A first press only warns with a toast, a second
 * press within two seconds starts the launcher's home intent, and a press after that window only
 * warns again.
 */
package com.pribevel.nienquieteducation;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the home screen with back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackTest extends AppTestSupport {

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() throws Exception {
        loginAs(STUDENT, STUDENT_PWD, 1);
        MainActivity main = start(MainActivity.class);
        // Drops the starts made while opening the screen, so the checks below see only what the
        // back presses start.
        shadowOf(main).clearNextStartedActivities();
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // This second press falls inside the window that the first press opened.
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The window is timed by the wall clock (Calendar): after 2 s a press only warns again.
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
