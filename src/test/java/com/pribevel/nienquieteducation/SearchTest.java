/*
 * Logs in as each role, opens SearchListActivity and checks what its search shows. Each test types
 * a key into search_et_key and triggers the search, either from the search text view or from the
 * keyboard's search action. It then waits for a RecyclerView to reach an expected row count before
 * reading rows by position. A student (type 1) sees the student section and both lists. A teacher
 * (type 2) has the student section hidden and the type label set to 顾问. The 3000dp-tall screen
 * keeps every expected row laid out, so getChildAt can reach each one.
 */
package com.pribevel.nienquieteducation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.SearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** SearchListActivity: a student finds teachers and students, a teacher counsellors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchTest extends AppTestSupport {

    @Test
    public void studentFindsTeachersAndStudents() {
        // The third argument is the role type: 1 for a student here, 2 for a teacher in the test
        // below.
        loginAs(STUDENT, STUDENT_PWD, 1);
        SearchListActivity search = start(SearchListActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_ll_student).getVisibility());
        type(search, R.id.search_et_key, "素描");
        click(search, R.id.search_tv_search);
        RecyclerView teachers = (RecyclerView) search.findViewById(R.id.teacher_recycerview);
        RecyclerView students = (RecyclerView) search.findViewById(R.id.student_recycerview);
        // Both waits must pass before any row is read, because getChildAt only sees rows the list
        // has already bound.
        waitForRows(teachers, 3);
        waitForRows(students, 1);
        for (String name : new String[]{"王静", "周杰", "冯雪"}) {
            assertNotNull(name, findText(teachers, "姓名：" + name));
        }
        // Reading the row by child index is safe only after the wait above has seen exactly one
        // student row.
        View row = students.getChildAt(0);
        assertEquals("姓名：小刚", text(row, R.id.tv_name));
        assertEquals("年级：八年级", text(row, R.id.tv_age));
        assertEquals("地区：广州市天河区", text(row, R.id.tv_price));
        // The fields are checked by view id, so these strings show which text each id holds; for
        // example, tv_rat carries the study time to two decimals.
        assertEquals("学习总时长：1.50小时", text(row, R.id.tv_rat));
    }

    @Test
    public void teacherFindsCounsellors() {
        loginAs(TEACHER, TEACHER_PWD, 2);
        SearchListActivity search = start(SearchListActivity.class);
        // The type label is read from the whole window, because it lies outside the search bar's
        // own views.
        assertEquals("顾问", text(search.getWindow().getDecorView(), R.id.tv_type));
        assertEquals(View.GONE, search.findViewById(R.id.search_ll_student).getVisibility());
        type(search, R.id.search_et_key, "美术");
        click(search, R.id.search_tv_search);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.teacher_recycerview);
        waitForRows(list, 2);
        assertEquals("姓名：林顾问", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("姓名：高顾问", text(list.getChildAt(1), R.id.tv_name));
    }

    @Test
    public void emptyKeyOnlyAsksForOne() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        SearchListActivity search = start(SearchListActivity.class);
        click(search, R.id.search_tv_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Clearing the first toast means the wait below can only pass on a toast raised by the
        // editor action.
        ShadowToast.reset();
        // A key of spaces only is refused just like an empty one, as the toast and the empty
        // adapter below show.
        type(search, R.id.search_et_key, "   ");
        ((TextView) search.findViewById(R.id.search_et_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入搜索内容");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.teacher_recycerview)).getAdapter().getItemCount());
    }
}
