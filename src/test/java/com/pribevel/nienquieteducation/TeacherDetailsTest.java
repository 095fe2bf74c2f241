/*
 * Follows a search row to the screens it opens, by role. As a student, tapping the single row for
 * a teacher's name must open TeacherDetailsActivity with that teacher's phone as the teacherId
 * extra. The avatar must then load before the pay button is tapped, which leads on to PayActivity.
 * As a teacher, the test toggles the focus button on a counsellor row. Each label is read from a
 * fresh search, so what is checked is the state the answer reports, not just the tapped view.
 */
package com.pribevel.nienquieteducation;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.PayActivity;
import com.pribevel.nienquieteducation.activity.SearchListActivity;
import com.pribevel.nienquieteducation.activity.TeacherDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A teacher row opens the teacher's details and pay; a counsellor row's button follows and unfollows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class TeacherDetailsTest extends AppTestSupport {

    @Test
    public void teacherRowOpensDetailsThenPay() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        SearchListActivity search = start(SearchListActivity.class);
        // One row is expected, so child 0 is the teacher's row.
        RecyclerView list = search(search, "张华", 1);
        list.getChildAt(0).performClick();
        final TeacherDetailsActivity details = follow(search, TeacherDetailsActivity.class);
        assertEquals("13900000003", details.getIntent().getStringExtra("teacherId"));
        // The avatar arrives after the screen opens, so the test polls until the ImageView holds a
        // drawable.
        waitUntil("the teacher's avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) details.findViewById(R.id.img_head)).getDrawable() != null;
            }
        });
        click(details, R.id.btn_pay);
        follow(details, PayActivity.class);
    }

    @Test
    public void counsellorIsFollowedAndUnfollowed() {
        loginAs(TEACHER, TEACHER_PWD, 2);
        SearchListActivity search = start(SearchListActivity.class);
        // The seed teacher follows 林顾问 already. Each label is read from a new search's answer.
        TextView button = focus(search(search, "林顾问", 1));
        assertEquals("已关注", button.getText().toString());
        // Tapping the button unfollows; the toast confirms the request finished before the next
        // search.
        button.performClick();
        waitForToast("已取消关注");
        // The broader key returns five rows instead of the single row shown, so the count change
        // proves the list was refilled.
        button = focus(search(search, "顾问", 5));
        assertEquals("关注", button.getText().toString());
        button.performClick();
        waitForToast("关注成功");
        // Switching back to a one-row search makes the wait see the count drop from five, so the
        // label comes from the new answer.
        assertEquals("已关注", focus(search(search, "林顾问", 1)).getText().toString());
    }

    /** Searches the key and waits for a list of n rows (callers make n differ from the rows shown). */
    private RecyclerView search(SearchListActivity search, String key, int n) {
        RecyclerView list = (RecyclerView) search.findViewById(R.id.teacher_recycerview);
        type(search, R.id.search_et_key, key);
        click(search, R.id.search_tv_search);
        // If n equalled the rows already shown, this wait could pass on the old list before the
        // new answer arrived.
        waitForRows(list, n);
        return list;
    }

    private static TextView focus(RecyclerView list) {
        // Only the first row's focus button is read.
        return (TextView) list.getChildAt(0).findViewById(R.id.btn_focus);
    }
}
