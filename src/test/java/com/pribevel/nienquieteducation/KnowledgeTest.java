/*
 * Tests the knowledge library screens end to end against the test server. Each test logs in and
 * goes from the home screen's knowledge tab through a subject and its child to the
 * KnowThreeActivity grid, then acts on that grid. Results are checked on screen and also by asking
 * the server directly through library, which lists the sketch subject either as the teacher's own
 * items or as a student sees them. Picker results are handed back with receiveResult, and most
 * steps poll with waitUntil because loads, uploads and deletes finish asynchronously.
 */
package com.pribevel.nienquieteducation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribevel.nienquieteducation.activity.KnowThreeActivity;
import com.pribevel.nienquieteducation.activity.KnowTwoActivity;
import com.pribevel.nienquieteducation.activity.PalyActivity;
import com.pribevel.nienquieteducation.activity.ShowBigImgActivity;
import com.pribevel.nienquieteducation.bean.model.LibraryBean;
import com.pribevel.nienquieteducation.bean.params.LibraryParams;
import com.pribevel.nienquieteducation.fragment.KnowledgeFragment;
import com.pribevel.nienquieteducation.network.DataService;
import com.pribevel.nienquieteducation.network.NetworkUtils;
import com.pribevel.nienquieteducation.network.ServiceClient;
import com.pribevel.nienquieteducation.utils.PreferencesUtils;
import com.pribevel.nienquieteducation.view.EnsureOrderDialog;
import com.pribevel.nienquieteducation.view.LoadingDialog;
import com.pribevel.nienquieteducation.view.widget.ChoicePhotoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The knowledge library (issue 6): browsing images and videos, a teacher's uploads and deletes.
 * Everything below goes to 美术 -> 素描 (subject 11); seed: 6 images and 3 videos there, of which
 * the teacher 13900000001 owns 3 images and 2 videos.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppTestSupport {

    /**
     * Subject id that library sends with every server query; it must be the subject that
     * openLibrary reaches by the label "素描".
     */
    private static final int SKETCH = 11;

    @Test
    public void subjectChildThenImagesAndVideosOpenTheirViewers() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        MainActivity main = start(MainActivity.class);
        KnowThreeActivity images = openLibrary(main, false, "素描");
        assertEquals("素描", ((TextView) images.findViewById(R.id.title_bar_title)).getText().toString());
        RecyclerView list = images.findViewById(R.id.recycerview);
        assertEquals(6, list.getAdapter().getItemCount());
        tapRow(list, 0, false);
        ShowBigImgActivity big = follow(images, ShowBigImgActivity.class);
        // Rows follow the server's list order, so the first row's viewer gets the first item's
        // address from the student listing.
        assertEquals(library(false, 0).get(0).getAddrStr(), big.getIntent().getStringExtra("imgurl"));

        KnowThreeActivity videos = openLibrary(main, true, "素描");
        list = videos.findViewById(R.id.recycerview);
        assertEquals(3, list.getAdapter().getItemCount());
        tapRow(list, 1, false);
        Intent play = shadowOf(videos).getNextStartedActivity();
        String url = library(false, 1).get(1).getAddrStr();
        // The address must point into the test server's file store, and the player built below
        // must load exactly that address.
        assertTrue(url, url.startsWith(server.url() + "/files/") && url.endsWith(".mp4"));
        assertEquals(url, play.getStringExtra("url"));
        ActivityController<PalyActivity> player = Robolectric.buildActivity(PalyActivity.class, play).setup();
        // The VideoView sits somewhere inside the player view's tree, so findVideo searches for
        // it.
        VideoView video = findVideo(player.get().findViewById(R.id.main_super_player_view));
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // closing the player releases it
        player.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    /**
     * Native graphics mode lets Bitmap.compress below write a real PNG file that the upload can
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherUploadsAnImageFromTheAlbum() throws Exception {
        loginAs(TEACHER, TEACHER_PWD, 2);
        KnowThreeActivity screen = openLibrary(start(MainActivity.class), false, "素描");
        RecyclerView list = screen.findViewById(R.id.recycerview);
        assertEquals(3, list.getAdapter().getItemCount());

        click(screen, R.id.title_bar_right);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ChoicePhotoDialog && sheet.isShowing());
        // Despite its id, this entry is expected to open an album pick (ACTION_PICK or
        // ACTION_GET_CONTENT), as asserted below.
        sheet.findViewById(R.id.tv_take_photo).performClick();
        // Idling runs the dismissal and the activity start that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no album opened", pick);
        // A non-negative request code is needed for the picked image to come back through
        // onActivityResult.
        assertTrue(pick.intent.toString(), pick.requestCode >= 0 && (Intent.ACTION_PICK.equals(pick.intent.getAction())
                || Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())));

        File png = new File(screen.getCacheDir(), "drawing.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(png);
        assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        out.close();
        // Clears earlier toasts so that the zero count below covers only what the upload shows.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // The upload runs asynchronously; the teacher's own server list growing from 3 to 4 shows
        // that it finished.
        waitUntil("image stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return library(true, 0).size() == 4;
            }
        });
        // The newest item is listed first, and its address ends in .jpg even though a PNG was
        // picked.
        assertTrue(library(true, 0).get(0).getAddrStr().endsWith(".jpg"));
        waitUntil("loading dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !showing(LoadingDialog.class);
            }
        });
        assertEquals("no failure toast", 0, ShadowToast.shownToastCount());
        refresh(screen, 4);
    }

    @Test
    public void teacherUploadsAVideoWithTheSignature() throws Exception {
        loginAs(TEACHER, TEACHER_PWD, 2);
        KnowThreeActivity screen = openLibrary(start(MainActivity.class), true, "素描");
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycerview)).getAdapter().getItemCount());
        // The chooser start is consumed here so that receiveResult can answer it with the clip
        // below.
        ShadowActivity.IntentForResult chooser = chooseVideo(screen);

        File clip = new File(screen.getCacheDir(), "lesson.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // A short file is enough, because this test checks that the upload is stored under the
        // file's name.
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        out.close();
        // A content Uri from the app's FileProvider is handed back, unlike the plain file Uri in
        // the failure test.
        Uri uri = FileProvider.getUriForFile(screen, screen.getPackageName() + ".fileprovider", clip);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));

        waitForToast("上传成功");
        assertFalse(showing(LoadingDialog.class));
        List<LibraryBean> mine = library(true, 1);
        assertEquals(3, mine.size());
        assertTrue(mine.get(0).getAddrStr(), mine.get(0).getAddrStr().endsWith("lesson.mp4"));
        refresh(screen, 3);
    }

    @Test
    public void teacherDeletesAnImageAfterConfirming() {
        loginAs(TEACHER, TEACHER_PWD, 2);
        KnowThreeActivity screen = openLibrary(start(MainActivity.class), false, "素描");
        RecyclerView list = screen.findViewById(R.id.recycerview);
        // The grid shows the teacher's list in server order, so row 0 is the item whose id should
        // disappear.
        String gone = library(true, 0).get(0).getId();

        // A long press, not a tap, is what asks to delete an item.
        tapRow(list, 0, true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof EnsureOrderDialog && confirm.isShowing());
        assertEquals("是否删除图片", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        confirm.findViewById(R.id.tvSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the confirm dialog stays open", confirm.isShowing());

        waitForToast("删除成功");
        List<LibraryBean> left = library(true, 0);
        assertEquals(2, left.size());
        for (LibraryBean b : left) {
            // Every remaining id differs from the removed one, so the delete hit the confirmed
            // item and not another.
            assertFalse(gone.equals(b.getId()));
        }
        // the grid reloads by itself
        waitForAdapterRows(list, 2);
        refresh(screen, 2);
    }

    /** A pull empties the grid at once: no row stays shown (and tapped) that its list has dropped. */
    @Test
    public void aPullEmptiesTheGridUntilItsPageComes() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        KnowThreeActivity screen = openLibrary(start(MainActivity.class), false, "素描");
        RecyclerView list = screen.findViewById(R.id.recycerview);
        // Lays the grid out while it still shows the loaded page, so there are drawn rows that the
        // pull must clear.
        layout(list);
        assertTrue(((SmartRefreshLayout) screen.findViewById(R.id.flow_swipe)).autoRefresh());
        // the pull starts; its page is still on its way when the grid is drawn again
        while (findText(screen.getWindow().getDecorView(), "正在刷新...") == null) {
            // Runs one task at a time so the loop stops as soon as the header shows, before the
            // new page is handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        layout(list);
        // The drawn children must equal the adapter's count, so a grid whose list was emptied
        // shows no stale rows.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    /** Students only look (no 上传, no delete on a long press); a subject not open yet opens nothing. */
    @Test
    public void whoMayUploadAndDeleteAndWhatOpens() {
        loginAs(STUDENT, STUDENT_PWD, 1);
        MainActivity main = start(MainActivity.class);
        KnowThreeActivity screen = openLibrary(main, false, "素描");
        assertFalse(screen.findViewById(R.id.title_bar_right).isShown());
        tapRow((RecyclerView) screen.findViewById(R.id.recycerview), 0, true);
        assertFalse(showing(EnsureOrderDialog.class));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Earlier toasts are cleared so that the expected toast must come from this tap.
        ShadowToast.reset();
        RecyclerView subjects = subjects(main);
        tapRow(subjects, indexOf(subjects, "书法"), false);
        assertTrue(ShadowToast.showedToast("敬请期待"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A failed video upload says why and closes the loading dialog; a cancelled delete keeps the item. */
    @Test
    public void failuresAndCancelsLeaveTheScreenUsable() {
        loginAs(TEACHER, TEACHER_PWD, 2);
        KnowThreeActivity screen = openLibrary(start(MainActivity.class), true, "素描");
        ShadowActivity.IntentForResult chooser = chooseVideo(screen);
        // This file is never created, so the upload has nothing to read.
        File missing = new File(screen.getCacheDir(), "removed.mp4");
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        waitForToast("文件不存在");
        assertFalse("the loading dialog stays up", showing(LoadingDialog.class));

        tapRow((RecyclerView) screen.findViewById(R.id.recycerview), 0, true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除视频", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        // Cancelling closes the dialog, and the server still lists both of the teacher's videos.
        confirm.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, library(true, 1).size());
    }

    // ---- helpers ----

    /** Knowledge tab -> 美术 (images, or 视频 first) -> KnowTwoActivity -> the child -> its library, loaded. */
    private KnowThreeActivity openLibrary(MainActivity main, boolean videos, String child) {
        TabLayout tabs = main.findViewById(R.id.act_main_tb);
        tabs.getTabAt(2).select();
        // These radio ids read student and teacher, but here they choose the library kind: the
        // teacher id for videos and the student id for images.
        click(main, videos ? R.id.activity_rb_teacher : R.id.activity_rb_student);
        RecyclerView subjects = subjects(main);
        // With rows 1, waitForAdapterRows accepts any non-empty list, so this only waits for the
        // subjects to arrive.
        waitForAdapterRows(subjects, 1);
        tapRow(subjects, indexOf(subjects, "美术"), false);
        KnowTwoActivity two = follow(main, KnowTwoActivity.class);
        RecyclerView children = two.findViewById(R.id.recycerview);
        waitForAdapterRows(children, 1);
        tapRow(children, indexOf(children, child), false);
        KnowThreeActivity three = follow(two, KnowThreeActivity.class);
        // The final grid must hold at least one item, so this helper only suits children that
        // already have items.
        waitForAdapterRows((RecyclerView) three.findViewById(R.id.recycerview), 1);
        return three;
    }

    /** The knowledge tab's grid (the other tabs have a teacher_recycerview too). */
    private static RecyclerView subjects(MainActivity main) {
        // Looks only inside the knowledge fragment, because other tabs reuse the same view id and
        // a search on the whole activity could return theirs.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KnowledgeFragment) {
                return f.getView().findViewById(R.id.teacher_recycerview);
            }
        }
        throw new AssertionError("no knowledge tab");
    }

    /** 上传 on the video list: the signature, then the system's video chooser (request 100). */
    private ShadowActivity.IntentForResult chooseVideo(final KnowThreeActivity screen) {
        // The chooser with request code 100 starts only some time after the click, so the test
        // polls for it instead of reading it at once.
        click(screen, R.id.title_bar_right);
        waitUntil("video chooser", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the latest start; the screens before it were started with -1
                ShadowActivity.IntentForResult last = shadowOf(screen).peekNextStartedActivityForResult();
                return last != null && last.requestCode == 100;
            }
        });
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The started intent is a chooser that wraps the real request in EXTRA_INTENT, and that
        // request must ask for any video.
        Intent target = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("video/*", target.getType());
        return started;
    }

    /** Pull to refresh, then the grid shows as many rows as the server lists. */
    private void refresh(KnowThreeActivity screen, int rows) {
        final SmartRefreshLayout swipe = screen.findViewById(R.id.flow_swipe);
        // autoRefresh returns false when it does not start a pull, so it is retried until one
        // starts.
        waitUntil("refresh accepted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return swipe.autoRefresh();
            }
        });
        RecyclerView list = screen.findViewById(R.id.recycerview);
        waitForAdapterRows(list, rows);
        // waitForAdapterRows accepts any non-empty list when rows is 1, so the exact count is
        // checked here after idling lets pending work finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private void waitForAdapterRows(final RecyclerView list, final int rows) {
        waitUntil(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // && binds tighter than ||, so the count must equal rows exactly, except that rows
                // 1 means at least one. For example, rows 1 with 6 items passes and rows 2 with 3
                // items does not. A null adapter never passes.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                        || rows == 1 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create and bind holders
        // for the rows that fit that area; positions outside it have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static int indexOf(RecyclerView list, String text) {
        layout(list);
        // Returns the first position whose row view contains the text. Rows without a holder are
        // skipped, and no match throws AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapRow(RecyclerView list, int position, boolean longPress) {
        layout(list);
        // The position must have a bound holder after layout, or this throws NullPointerException.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        // Idling runs what the click posted, such as a started screen or a shown dialog, before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VideoView findVideo(View view) {
        // Depth-first search that returns the first VideoView met in child order, or null when the
        // tree has none.
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            VideoView found = findVideo(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean showing(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that were shown earlier, so each one must also still
            // be showing to count.
            if (type.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** What the server lists for 素描 now: the teacher's own items, or all as a student sees them. */
    private List<LibraryBean> library(boolean own, int type) {
        LibraryParams params = new LibraryParams();
        params.setSubject(SKETCH);
        params.setType(type);
        // The id is the account saved by the last login, so the query follows whoever loginAs
        // logged in.
        params.setId(PreferencesUtils.getStringValues(app, "account"));
        // The params become a JSON body, which is sent with the saved token.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), NetworkUtils.getJsonParams(params).toString());
        String token = PreferencesUtils.getStringValues(app, "token");
        DataService service = ServiceClient.getService(DataService.class, app);
        // Own items come from the teacher endpoint, and the student endpoint lists everything.
        // toBlocking().first() waits on the calling thread for the response before its rows are
        // read.
        return (own ? service.teachshowLibrary(token, "/teach/showLibrary/1/50", body)
                : service.studentlookLibrary(token, "/student/lookLibrary/1/50", body)).toBlocking().first().getObj().getRows();
    }
}
