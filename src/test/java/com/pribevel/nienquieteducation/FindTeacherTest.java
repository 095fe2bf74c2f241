/*
 * Walks a student from the home tab's subject list into a subject's teachers, then into a child
 * subject, checking each step by the texts the lists show. On the subject screen a region picked
 * in a dialog narrows the teachers. On the child subject screen, price, grade and years spinners
 * sort and filter them. A second test checks that a refresh or a new filter empties the list
 * before the new page comes. The tall window from the class's qualifiers gives every row room to
 * be laid out, which the row helper below relies on.
 */
package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.BasicArtActivity;
import com.pribevel.nienquieteducation.activity.BasicSketchActivity;
import com.pribevel.nienquieteducation.bean.result.ShowSubjectResult;
import com.pribevel.nienquieteducation.fragment.SearchForTeachersFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A subject opens its teachers (BasicArtActivity, by region), a child subject BasicSketchActivity (by filters). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp")
public class FindTeacherTest extends AppTestSupport {

    @Test
    public void subjectRegionAndFiltersNarrowTheTeachers() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        MainActivity main = start(MainActivity.class);
        // home ends up as the view of the last SearchForTeachersFragment found; with none it stays
        // null and the lookup below fails.
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchForTeachersFragment) {
                home = f.getView();
            }
        }
        RecyclerView subjects = (RecyclerView) home.findViewById(R.id.subject_recyclerview);
        // Rows are matched by the text of their item_subject_title view, so the four subjects must
        // appear in exactly this order and number.
        waitForRows(subjects, R.id.item_subject_title, "美术", "音乐", "舞蹈", "书法");
        clickRow(subjects, "美术");
        BasicArtActivity art = follow(main, BasicArtActivity.class);

        RecyclerView children = (RecyclerView) art.findViewById(R.id.subject_recyclerview);
        waitForRows(children, R.id.item_subject_title, "素描", "色彩", "国画");
        final RecyclerView teachers = (RecyclerView) art.findViewById(R.id.teacher_recycerview);
        waitUntil("10 teachers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teachers.getAdapter().getItemCount() == 10;
            }
        });
        TextView region = (TextView) art.findViewById(R.id.title_bar_right);
        assertEquals("地区", region.getText().toString());
        click(art, R.id.title_bar_right);
        // The region button opens a dialog, and the newest dialog's decor view holds the picker's
        // spinners.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<Spinner> lists = new ArrayList<>();
        // Spinners are collected depth first, so index 0 is the first in the picker's layout and
        // index 2 the third.
        spinners(picker, lists);
        assertEquals("北京市", lists.get(0).getSelectedItem().toString());
        // The fourth entry of the third spinner gives the district asserted below; idling lets the
        // selection callbacks run before confirming.
        lists.get(2).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(picker, "确定");
        // The title joins the three picked levels with no separator, and the region narrows the
        // ten teachers to two.
        assertEquals("北京市北京市海淀区", region.getText().toString());
        waitForRows(teachers, R.id.tv_name, "姓名：王静", "姓名：郑凯");

        clickRow(children, "素描");
        BasicSketchActivity sketch = follow(art, BasicSketchActivity.class);
        RecyclerView list = (RecyclerView) sketch.findViewById(R.id.teacher_recycerview);
        waitForRows(list, R.id.tv_name, "姓名：王静", "姓名：周杰", "姓名：冯雪");
        // The filters build on each other: ascending price orders the three at 40, 60 and 75. The
        // grade then drops 周杰, descending price reverses the two left, and five years leaves only
        // 王静.
        select(sketch, R.id.spprice, "升序");
        waitForRows(list, R.id.tv_price, "价格：40/分钟", "价格：60/分钟", "价格：75/分钟");
        select(sketch, R.id.spgrade, "五年级");
        waitForRows(list, R.id.tv_name, "姓名：王静", "姓名：冯雪");
        select(sketch, R.id.spprice, "降序");
        waitForRows(list, R.id.tv_name, "姓名：冯雪", "姓名：王静");
        select(sketch, R.id.spyear, "五年");
        waitForRows(list, R.id.tv_name, "姓名：王静");
    }

    /** A pull and a new filter empty the list at once: no row stays shown that it has dropped. */
    @Test
    public void aNewListShowsNoDroppedRowsUntilItsPageComes() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        // The subject arrives in the intent under subjectobj, so this screen can be opened without
        // the home list.
        BasicArtActivity art = start(new Intent(app, BasicArtActivity.class).putExtra("subjectobj", subject(1, "美术")));
        RecyclerView teachers = (RecyclerView) art.findViewById(R.id.teacher_recycerview);
        waitForRows(teachers, 10);
        ((SmartRefreshLayout) art.findViewById(R.id.flow_swipe)).autoRefresh();
        // Stopping at the first moment the adapter is empty checks that the refresh drops the old
        // rows before its page arrives.
        untilEmptied(teachers);
        assertEquals(0, teachers.getChildCount());

        BasicSketchActivity sketch = start(new Intent(app, BasicSketchActivity.class).putExtra("subjectobj", subject(11, "素描")));
        RecyclerView list = (RecyclerView) sketch.findViewById(R.id.teacher_recycerview);
        waitForRows(list, R.id.tv_name, "姓名：王静", "姓名：周杰", "姓名：冯雪");
        ((Spinner) sketch.findViewById(R.id.spprice)).setSelection(1);
        untilEmptied(list);
        assertEquals(0, list.getChildCount());
    }

    private static ShowSubjectResult.ObjBean subject(int id, String name) {
        ShowSubjectResult.ObjBean subject = new ShowSubjectResult.ObjBean();
        subject.setSubjecId(id);
        subject.setName(name);
        return subject;
    }

    /** Runs the main looper a task at a time until the list is emptied for its new first page, then draws it. */
    private static void untilEmptied(RecyclerView list) {
        // One task per step stops as soon as the count reaches zero, before a later task can add
        // the new page.
        while (list.getAdapter().getItemCount() > 0) {
            ShadowLooper.runMainLooperOneTask();
        }
        // Relaying out makes the child count follow the emptied adapter, which the callers assert
        // is zero.
        relayout(list);
    }

    /** Waits until the list shows exactly these texts in the view with this id of its rows, in order. */
    private void waitForRows(final RecyclerView list, final int id, final String... texts) {
        final List<String> want = Arrays.asList(texts);
        // Kept outside the condition so that a timeout can report the texts last seen.
        final List<String> seen = new ArrayList<>();
        try {
            waitUntil("rows " + want, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    seen.clear();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        seen.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
                    }
                    // seen covers only laid-out children, so the adapter count must match too, or
                    // undrawn rows would go unnoticed.
                    return list.getAdapter().getItemCount() == want.size() && seen.equals(want);
                }
            });
        } catch (AssertionError e) {
            // Reports both lists and the count, for example "expected [a, b] but the list shows
            // [a] (2 items)".
            throw new AssertionError("expected " + want + " but the list shows " + seen
                    + " (" + list.getAdapter().getItemCount() + " items)");
        }
    }

    /** Picks the entry with this text in a spinner, as a user's choice from its drop-down. */
    private static void select(Activity activity, int id, String text) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        // There is no break, so when two entries share the text the last one is chosen; with no
        // match the selection stays.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // Spinner selection callbacks are posted, so the looper is idled for the screen to react
        // before the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void spinners(View v, List<Spinner> out) {
        // A Spinner is collected without looking inside it, and other groups are walked in child
        // order.
        if (v instanceof Spinner) {
            out.add((Spinner) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                spinners(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
