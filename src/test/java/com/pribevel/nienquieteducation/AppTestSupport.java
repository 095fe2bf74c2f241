package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevel.nienquieteducation.bean.params.LoginParams;
import com.pribevel.nienquieteducation.bean.result.LoginResult;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uipojo.PojoApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in per test with base.url pointing at it, the
 * activities a test starts (destroyed after it), and waiting for the app's background calls.
 */
public abstract class AppTestSupport {

    protected StubServer server;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("base.url", server.url());
        app = RuntimeEnvironment.getApplication();
        // The FileProvider keeps its folders for the process, and each test has new ones.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        server.stop();
        System.clearProperty("base.url");
    }

    /** Seed users of the server stand-in. */
    protected static final String STUDENT = "13800000001", STUDENT_PWD = "study123";
    protected static final String TEACHER = "13900000001", TEACHER_PWD = "teach123";

    /**
     * For tests of later jobs: logs in by REST and IM and keeps what PwdLoginActivity keeps
     * (type 1 = student, 2 = teacher). The login screens themselves have their own tests.
     */
    protected void loginAs(String phone, String password, int type) {
        LoginParams params = new LoginParams();
        params.setTelPhone(phone);
        params.setPassword(password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params).toString());
        LoginResult result = ServiceClient.getService(DataService.class, app)
                .login(type == 1 ? "/student/login" : "/teach/login", body).toBlocking().first();
        assertEquals(result.getMsg(), 200, result.getStatus());
        PreferencesUtils.saveString(app, "token", result.getObj().getToken());
        PreferencesUtils.saveString(app, "sign", result.getObj().getSign());
        PreferencesUtils.saveString(app, "telPhone", result.getObj().getTelPhone());
        PreferencesUtils.saveString(app, "password", password);
        PreferencesUtils.saveIntValues(app, "type", type);
        PreferencesUtils.saveString(app, "account", phone);
        PojoApplication.setUserId_1(result.getObj().getTelPhone());
        PojoApplication.setUserSig_1(result.getObj().getSign());
        final boolean[] done = new boolean[1];
        TIMManager.getInstance().login(phone, result.getObj().getSign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail("IM login: " + desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        waitUntil("IM login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    protected <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app, cls));
    }

    /** Starts the activity that {@code from} asked for last, and checks its class. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(next);
    }

    /** Leaves the activity as a user does, before the answers of its calls have come back. */
    protected void leave(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /**
     * Runs the main looper for a second, in which the answers of the calls sent before arrive, and
     * fails on what they throw there (the app's crash handler would take it).
     */
    protected void settle() {
        final Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                crash[0] = e;
            }
        });
        final long end = System.currentTimeMillis() + 1000;
        try {
            waitUntil("a second", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return System.currentTimeMillis() > end;
                }
            });
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        if (crash[0] != null) {
            throw new AssertionError("crashed", crash[0]);
        }
    }

    /** Runs the main looper until the condition holds (the app's calls run on worker threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a toast with exactly this text. */
    protected void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Types into the EditText with this id. */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id and runs what the click posted. */
    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root whose text is exactly this. */
    protected void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view with text " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the TextView with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the row of the list that shows this text, scrolling down to it as a user would. */
    protected View row(final RecyclerView list, final String text) {
        final View[] found = new View[1];
        waitUntil("row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (findText(list.getChildAt(i), text) != null) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                list.scrollBy(0, list.getHeight() / 2);
                return false;
            }
        });
        return found[0];
    }

    /** Taps the row of the list that shows this text. */
    protected static void clickRow(RecyclerView list, String text) {
        View v = findText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out again at its size, as the next frame would. */
    protected static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Waits until the list holds exactly n items and shows n rows. */
    protected void waitForRows(final RecyclerView list, final int n) {
        waitUntil(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == n && list.getChildCount() == n;
            }
        });
    }

    /** Waits until {@code from} has asked for an activity to be started (left for follow to take). */
    protected void waitForStart(final Activity from) {
        waitUntil("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Waits until the activity holds a fragment of this class with its view made, and returns it. */
    protected <T extends Fragment> T waitForFragment(String what, final FragmentActivity activity, final Class<T> cls) {
        final Object[] found = new Object[1];
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (cls.isInstance(f) && f.getView() != null) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        });
        return cls.cast(found[0]);
    }

    /** Logs in to IM only, as this user with the stand-in's sig, and waits until IM has it as its user. */
    protected void imLogin(final String user) {
        TIMManager.getInstance().login(user, "sig-" + user, null);
        waitUntil("IM login " + user, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.equals(TIMManager.getInstance().getLoginUser());
            }
        });
    }
}
