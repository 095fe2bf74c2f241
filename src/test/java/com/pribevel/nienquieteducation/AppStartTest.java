/*
 * Robolectric tests of app start-up. They check that the application class and both module classes
 * load and that the launcher activity finishes within three seconds of main-looper time. That
 * leads to the guide on a first run and straight to login or register once the first-run flag is
 * cleared.
 */
package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.content.Intent;

import com.pribevel.nienquieteducation.activity.LoginRegisterActivity;
import com.pribevel.nienquieteducation.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import renromex.core.TICManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app starts as Android starts it: the application from the manifest, then its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    /**
     * Shared by both tests; returns the splash so each test can read which activity it started.
     */
    private Activity launchSplash() throws Exception {
        assertTrue(app instanceof FruitShopApplication);
        // Both modules of MODULESLIST were found and initialised.
        Class.forName("com.tencent.qcloud.uipojo.PojoApplication");
        Class.forName("renromex.trtcdemo.RENROMEXDemoApp");
        assertNotNull(TICManager.getInstance().getTRTCClound());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        // Advances the main looper by three seconds, so work the splash posted for later runs
        // before the finish check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void firstRunShowsTheGuideThenLoginOrRegister() throws Exception {
        WelcomeActivity guide = follow(launchSplash(), WelcomeActivity.class);
        click(guide, R.id.btn_start);
        follow(guide, LoginRegisterActivity.class);
        assertFalse(app.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
    }

    @Test
    public void laterRunGoesStraightToLoginOrRegister() throws Exception {
        // Clearing the flag before launch makes the splash skip the guide.
        app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        follow(launchSplash(), LoginRegisterActivity.class);
    }
}
