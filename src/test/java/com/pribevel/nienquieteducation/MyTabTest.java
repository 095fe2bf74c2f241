/*
 * Tests the 我 tab and the course screens it leads to, for a logged-in student and teacher. myTab
 * logs in, opens MainActivity and waits for MyFragment, and the tests then click its views and
 * follow the screens they start. Profile fields load asynchronously, so their text is polled with
 * waitForText before it is compared.
 */
package com.pribevel.nienquieteducation;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevel.nienquieteducation.activity.InfomationSetActivity;
import com.pribevel.nienquieteducation.activity.MyCourseActivity;
import com.pribevel.nienquieteducation.activity.MyCourseDetailsActivity;
import com.pribevel.nienquieteducation.activity.SettingActivity;
import com.pribevel.nienquieteducation.fragment.MyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The 我 tab: the profile of a student and of a teacher, settings, the info screen and my courses.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestSupport {

    @Test
    public void studentProfileOpensSettingsAndInfo() {
        MyFragment my = myTab(STUDENT, STUDENT_PWD, 1);
        // The name comes from the server after the tab opens, so the test waits for it; the
        // account is read at once.
        waitForText(my.getView(), R.id.tv_name, "小明");
        assertEquals(STUDENT, text(my.getView(), R.id.tv_account));
        my.getView().findViewById(R.id.tv_setting).performClick();
        follow(my.getActivity(), SettingActivity.class);
        // Idling lets the first click's work settle before the second click on the same fragment.
        ShadowLooper.idleMainLooper();
        my.getView().findViewById(R.id.img_heard).performClick();
        follow(my.getActivity(), InfomationSetActivity.class);
    }

    @Test
    public void teacherProfile() {
        MyFragment my = myTab(TEACHER, TEACHER_PWD, 2);
        waitForText(my.getView(), R.id.tv_name, "王静");
        assertEquals(TEACHER, text(my.getView(), R.id.tv_account));
    }

    @Test
    public void myCoursesShowRunningThenFinished() {
        MyFragment my = myTab(STUDENT, STUDENT_PWD, 1);
        my.getView().findViewById(R.id.rl_mycurriculum).performClick();
        MyCourseActivity courses = follow(my.getActivity(), MyCourseActivity.class);
        // rl_mycourse leads to the course list, which shows the running courses first.
        click(courses, R.id.rl_mycourse);
        MyCourseDetailsActivity details = follow(courses, MyCourseDetailsActivity.class);
        assertEquals("我的课程", text(details.getWindow().getDecorView(), R.id.title_bar_title));
        RecyclerView list = details.findViewById(R.id.course_recycerview);
        View running = row(list, "课程名称：素描入门");
        assertNotNull(findText(running, "以报名人数：2"));
        assertNotNull(findText(running, "进入课堂"));
        row(list, "课程名称：钢琴启蒙");

        // This radio button switches the list to the finished courses, and only those two rows
        // remain.
        click(details, R.id.activity_rb_colse);
        View finished = row(list, "课程名称：国画山水");
        assertNotNull(findText(finished, "课时：12/12"));
        assertNotNull(findText(finished, "已完成"));
        row(list, "课程名称：素描进阶");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void teachersCourseScreenLeavesNeitherDialogNorHeaderSpinning() {
        loginAs(TEACHER, TEACHER_PWD, 2);
        // Opened directly with the extras the course screen reads, without going through the tab.
        MyCourseDetailsActivity details = start(new Intent(app, MyCourseDetailsActivity.class)
                .putExtra("title", "我的课程").putExtra("soursetype", "1"));
        // One second of looper time lets the load and its callbacks run. After that, neither the
        // loading dialog nor the header's refreshing text may be left showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("loading dialog left open", dialog != null && dialog.isShowing());
        assertNull("header left refreshing", findText(details.getWindow().getDecorView(), "正在刷新..."));
    }

    @Test
    public void aPullEmptiesTheCourseListUntilItsPageComes() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        MyCourseDetailsActivity details = start(new Intent(app, MyCourseDetailsActivity.class)
                .putExtra("title", "我的课程").putExtra("soursetype", "1"));
        RecyclerView list = details.findViewById(R.id.course_recycerview);
        // Waits for the first page so that the list has rows the pull must drop.
        row(list, "课程名称：素描入门");
        assertTrue(((SmartRefreshLayout) details.findViewById(R.id.flow_swipe)).autoRefresh());
        // the pull starts; its page is still on its way when the list is drawn again
        while (findText(details.getWindow().getDecorView(), "正在刷新...") == null) {
            // Runs one task at a time so the loop stops once the header shows, before the new page
            // is handled.
            ShadowLooper.runMainLooperOneTask();
        }
        relayout(list);
        // The drawn children must match the adapter count, so no stale row stays shown.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    /** Logs in, opens MainActivity and taps its 我 tab. */
    private MyFragment myTab(String phone, String pwd, int type) {
        loginAs(phone, pwd, type);
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.act_main_tb)).getTabAt(3).select();
        // Tab index 3, selected just above, is the 我 tab; its fragment is waited for rather than
        // read at once.
        return waitForFragment("我 tab", main, MyFragment.class);
    }

    private void waitForText(final View root, final int id, final String expected) {
        waitUntil(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the view with this id shows exactly the expected text.
                return expected.equals(text(root, id));
            }
        });
    }
}
