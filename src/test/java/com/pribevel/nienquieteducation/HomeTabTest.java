/*
 * Drives the home and class tabs of MainActivity with simulated drags on their refresh layouts. A
 * pull-up loads the next page of teachers and a pull-down starts over. A drag made while base.url
 * points at an address the test expects to be unreachable is a failed load. openHome sets the
 * shared main and home fields, the loops reassign home for each tab, and drag reads its layout
 * from home, so home must be set before any drag.
 */
package com.pribevel.nienquieteducation;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.SearchListActivity;
import com.pribevel.nienquieteducation.fragment.MyClassFragment;
import com.pribevel.nienquieteducation.fragment.SearchForTeachersFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainActivity tab 0, 寻师) of a student and of a teacher; its paging also on tab 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class HomeTabTest extends AppTestSupport {

    /**
     * These are the two tabs whose teacher lists page alike, and the paging tests repeat their
     * steps on each in this order.
     */
    private static final List<Class<? extends Fragment>> TEACHER_TABS =
            Arrays.<Class<? extends Fragment>>asList(SearchForTeachersFragment.class, MyClassFragment.class);
    private MainActivity main;
    private View home;

    @Test
    public void studentSeesBannerSubjectsAndPagesThroughTeachers() {
        openHome(STUDENT, STUDENT_PWD, 1);
        // The banner's first child is taken as its pager, and the wait ends once it has three
        // pages and an image on the first.
        final ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("banner image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0
                        && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        RecyclerView subjects = (RecyclerView) home.findViewById(R.id.subject_recyclerview);
        waitForRows(subjects, 4);
        assertTrue(findText(subjects, "美术") != null && findText(subjects, "书法") != null);
        assertEquals("名师推荐", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());

        RecyclerView teachers = (RecyclerView) home.findViewById(R.id.teacher_recycerview);
        // Ten teachers come on the first page and two on the second, so one pull-up reaches 12
        // without the end toast, and the next only toasts.
        waitForRows(teachers, 10);
        pullUp();
        waitForRows(teachers, 12);
        assertFalse(ShadowToast.showedToast("没有更多数据了"));
        pullUp();
        waitForToast("没有更多数据了");
        assertEquals(12, teachers.getAdapter().getItemCount());

        click(main, R.id.img_search);
        follow(main, SearchListActivity.class);
    }

    @Test
    public void teacherSeesCounsellorsAndTheirEnd() {
        openHome(TEACHER, TEACHER_PWD, 2);
        // A teacher's home hides the subjects and lists five counsellors, all on the first page,
        // so one pull-up reaches the end.
        assertEquals(View.GONE, home.findViewById(R.id.subject_recyclerview).getVisibility());
        assertEquals("金牌推荐", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
        RecyclerView counsellors = (RecyclerView) home.findViewById(R.id.teacher_recycerview);
        waitForRows(counsellors, 5);
        assertTrue(findText(counsellors, "姓名：林顾问") != null);
        pullUp();
        waitForToast("没有更多数据了");
        assertEquals(5, counsellors.getAdapter().getItemCount());
    }

    @Test
    public void comingSoonSubjectOnlyToasts() {
        openHome(STUDENT, STUDENT_PWD, 1);
        RecyclerView subjects = (RecyclerView) home.findViewById(R.id.subject_recyclerview);
        waitForRows(subjects, 4);
        clickRow(subjects, "书法");
        waitForToast("敬请期待");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Here and on 上课 (tab 1). */
    @Test
    public void refreshStartsOverAfterTheEndAndAfterAFailedLoad() {
        openHome(STUDENT, STUDENT_PWD, 1);
        for (Class<? extends Fragment> tab : TEACHER_TABS) {
            home = waitForFragment(tab.getSimpleName(), main, tab).getView();
            RecyclerView teachers = (RecyclerView) home.findViewById(R.id.teacher_recycerview);
            waitForRows(teachers, 10);
            pullUp();
            waitForRows(teachers, 12);
            // Toasts are cleared so that the end toast waited for next comes from this tab, not
            // from an earlier pull.
            ShadowToast.reset();
            pullUp();
            waitForToast("没有更多数据了");
            // After the end, a refresh returns to the first page and load-more works again,
            // reaching 12 once more.
            pullDown();
            waitForRows(teachers, 10);
            pullUp();
            waitForRows(teachers, 12);

            // The server cannot be reached for one refresh; the next one loads again.
            failedDrag(600);
            pullDown();
            waitForRows(teachers, 10);
        }
    }

    /** The next load-more asks again for the page that failed (here and on 上课, tab 1). */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        openHome(STUDENT, STUDENT_PWD, 1);
        for (Class<? extends Fragment> tab : TEACHER_TABS) {
            home = waitForFragment(tab.getSimpleName(), main, tab).getView();
            RecyclerView teachers = (RecyclerView) home.findViewById(R.id.teacher_recycerview);
            waitForRows(teachers, 10);
            // A failed pull-up and then a working one reach 12, so the second page was asked for
            // again, not skipped.
            failedDrag(-600);
            pullUp();
            waitForRows(teachers, 12);
        }
    }

    /** On a phone's height: after a failed refresh no old row is left to scroll to (both tabs). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFailedRefreshLeavesNoOldRowsToScroll() {
        openHome(STUDENT, STUDENT_PWD, 1);
        for (Class<? extends Fragment> tab : TEACHER_TABS) {
            home = waitForFragment(tab.getSimpleName(), main, tab).getView();
            final RecyclerView teachers = (RecyclerView) home.findViewById(R.id.teacher_recycerview);
            waitUntil("10 teachers", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return teachers.getAdapter().getItemCount() == 10;
                }
            });
            settle(); // the rows' pictures come in, so nothing else lays the list out again
            failedDrag(600);
            // In the 640dp window only some rows are laid out, so scrolling down would bind more
            // rows if any old item were left.
            teachers.scrollBy(0, 1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, teachers.getChildCount());
        }
    }

    /** Leaving during a refresh: its late answer touches none of the tab's unbound views. */
    @Test
    public void leavingDuringARefreshIsQuiet() {
        openHome(STUDENT, STUDENT_PWD, 1);
        waitForRows((RecyclerView) home.findViewById(R.id.teacher_recycerview), 10);
        pullDown();
        // The refresh is still in flight when the screen is left; settling lets its answer arrive,
        // and the test passes if nothing is thrown.
        leave(main);
        settle();
    }

    private void openHome(String phone, String pwd, int type) {
        loginAs(phone, pwd, type);
        main = start(MainActivity.class);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchForTeachersFragment) {
                home = f.getView();
            }
        }
    }

    private void pullUp() {
        // A negative dy moves the finger up, which is the pull that asks for more.
        drag(-600);
    }

    private void pullDown() {
        // A positive dy moves the finger down, which is the pull that refreshes.
        drag(600);
    }

    /** A drag whose load fails, as the server cannot be reached for it. */
    private void failedDrag(int dy) {
        String url = System.getProperty("base.url");
        // The address is restored only after the loading dialog closes, so the failing call has
        // ended first.
        System.setProperty("base.url", "http://127.0.0.1:1");
        drag(dy);
        waitUntil("the failed load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        System.setProperty("base.url", url);
    }

    /** A finger dragged over the list by dy px, as a pull on the refresh layout. */
    private void drag(int dy) {
        View layout = home.findViewById(R.id.flow_swipe);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are ten moves of dy/10 each, 10 ms apart: for dy -600 the finger goes 60, 120 …
        // 600 px above the start, then lifts at 120 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
