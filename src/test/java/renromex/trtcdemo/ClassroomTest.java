/*
 * Drives the classroom end to end: a login by role, the class button on MainActivity's second tab,
 * then the class login screen with a class number. That screen opens ClassroomActivity, whose
 * whiteboard controller is read through RENROMEXDemoApp.getBoardController. The helpers run in
 * sequence: classLogin, then enter, then classroomIntent, then enterClass. assertPage checks the
 * tab labels against the controller's current board id after each click. The board controller and
 * TRTCCloud are read as shared objects to see what the screen changed. Sync is played by sending
 * the teacher's data through IMChannel to the class group and switching IM logins. Each test uses
 * its own class number, from 7101 to 7106.
 */
package renromex.trtcdemo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.pribevel.nienquieteducation.AppTestSupport;
import com.pribevel.nienquieteducation.MainActivity;
import com.pribevel.nienquieteducation.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.teduboard.im.IMChannel;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import renromex.core.TICManager;
import renromex.trtcdemo.activities.ClassroomActivity;
import renromex.trtcdemo.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classroom from MyClassFragment's class button on: class login, pages, toggles, panels,
 * picked images and the board's sync between teacher and student.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest extends AppTestSupport {

    /** Logs in, opens the 上课 tab, taps the class button and returns the class login screen. */
    private LoginActivity classLogin(String phone, String pwd, int type) {
        // The type is 1 for a student and 2 for a teacher throughout these tests.
        loginAs(phone, pwd, type);
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.act_main_tb)).getTabAt(1).select();
        click(main, R.id.class_ll_group);
        return follow(main, LoginActivity.class);
    }

    private void enter(LoginActivity login, String classId) {
        type(login, R.id.class_et_class_id, classId);
        click(login, R.id.class_btn_enter);
    }

    /** Through the class login to the intent of the classroom it opens. */
    private Intent classroomIntent(String phone, String pwd, int type, String classId) {
        LoginActivity login = classLogin(phone, pwd, type);
        enter(login, classId);
        // Entering a class starts the next screen only after a round trip, so the test waits for a
        // start before reading the intent.
        waitForStart(login);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Only the target class is checked; the intent is returned so callers can start it
        // directly or build it with a controller.
        assertEquals(ClassroomActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private ClassroomActivity enterClass(String phone, String pwd, int type, String classId) {
        return start(classroomIntent(phone, pwd, type, classId));
    }

    private static TEduBoardController board() {
        // The controller lives on the app, not the activity; it is null after a teacher leaves, as
        // the leaving test shows.
        return RENROMEXDemoApp.getBoardController();
    }

    private static void assertPage(Activity room, String brLabel, String imgLabel, String current) {
        // A null label skips that tab's check; the current board is always compared.
        if (brLabel != null) assertEquals(brLabel, text(room.getWindow().getDecorView(), R.id.activity_rb_br));
        if (imgLabel != null) assertEquals(imgLabel, text(room.getWindow().getDecorView(), R.id.activity_rb_img));
        assertEquals(current, board().getCurrentBoard());
    }

    /** Answers the image picker the screen opened with a picture. */
    private void pickImage(ClassroomActivity room, String name) {
        // Only the next result request is taken, so each picker a click opens must be answered
        // before the next one.
        ShadowActivity.IntentForResult request = shadowOf(room).getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // This file URI under the cache dir later shows up as the page's background URL.
        Uri uri = Uri.fromFile(new File(app.getCacheDir(), name));
        shadowOf(room).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling lets the result's handling run before the caller reads the board.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String boardIdAt(int i) {
        // Ids are read from the first file's board list in the order pages were added, without
        // deleted ones; after two adds on a new room, indexes 1 and 2 are the second and third
        // pages.
        return board().getFileInfoList().get(0).boardInfoList.get(i).boardId;
    }

    @Test
    public void teacherAddsStepsAndDeletesPagesOnBothTabs() {
        ClassroomActivity room = enterClass(TEACHER, TEACHER_PWD, 2, "7101");
        String b1 = board().getCurrentBoard();
        // The teacher's first page must exist right after entering, before any click.
        assertNotNull("a teacher's first page is made on entering", b1);
        assertPage(room, "白板1/1", null, b1);
        click(room, R.id.btn_add_page);
        click(room, R.id.btn_add_page);
        String b2 = boardIdAt(1), b3 = boardIdAt(2);
        assertPage(room, "白板3/3", null, b3);
        click(room, R.id.btn_pre_page);
        assertPage(room, "白板2/3", null, b2);
        // Two more steps back from page 2 stop at page 1; the bar does not wrap around.
        click(room, R.id.btn_pre_page);
        click(room, R.id.btn_pre_page);
        assertPage(room, "白板1/3", null, b1);
        // Three steps forward from page 1 stop at page 3.
        click(room, R.id.btn_next_page);
        click(room, R.id.btn_next_page);
        click(room, R.id.btn_next_page);
        assertPage(room, "白板3/3", null, b3);
        // Deleting the last page goes back one page, not two.
        click(room, R.id.btn_delete_page);
        assertPage(room, "白板2/2", null, b2);

        // The image tab: 加页 takes a picture as the new page.
        click(room, R.id.activity_rb_img);
        // An empty tab shows 0 as both the current and the total page.
        assertEquals("图片0/0", text(room.getWindow().getDecorView(), R.id.activity_rb_img));
        // On the image tab, add page opens the image picker instead of adding a blank page;
        // pickImage answers it.
        click(room, R.id.btn_add_page);
        pickImage(room, "p1.png");
        String i1 = board().getCurrentBoard();
        click(room, R.id.btn_add_page);
        pickImage(room, "p2.png");
        String i2 = board().getCurrentBoard();
        // Adding images leaves the whiteboard count at 2/2, because each tab keeps its own count.
        assertPage(room, "白板2/2", "图片2/2", i2);
        click(room, R.id.btn_pre_page);
        assertPage(room, null, "图片1/2", i1);
        // Deleting the first image page shows the next image page, not a whiteboard page.
        click(room, R.id.btn_delete_page);
        assertPage(room, null, "图片1/1", i2);

        // The whiteboard tab comes back on b2, the page it last showed.
        click(room, R.id.activity_rb_br);
        assertPage(room, "白板2/2", "图片1/1", b2);
        // Two deletes remove b2 and b1, emptying the whiteboard tab.
        click(room, R.id.btn_delete_page);
        click(room, R.id.btn_delete_page);
        assertEquals("白板0/0", text(room.getWindow().getDecorView(), R.id.activity_rb_br));
        // A next page on the emptied tab, then back to it: a new first page is made and shown.
        click(room, R.id.btn_next_page);
        click(room, R.id.activity_rb_img);
        // The image tab is untouched by the click on the emptied tab.
        assertPage(room, null, "图片1/1", i2);
        click(room, R.id.activity_rb_br);
        String b4 = board().getCurrentBoard();
        // The new page's id is generated, so only its prefix is checked.
        assertTrue(b4, b4.startsWith("#DEFAULT_0_"));
        assertPage(room, "白板1/1", null, b4);
        click(room, R.id.btn_add_page);
        // The list is now i2, b4 and the page just added, so index 2 is that page.
        assertPage(room, "白板2/2", null, boardIdAt(2));
    }

    @Test
    public void studentFollowsTheTeachersPagesThroughTheClassGroup() throws Exception {
        // The teacher's screen: each page change goes to the class group as whiteboard data.
        ClassroomActivity teacher = enterClass(TEACHER, TEACHER_PWD, 2, "7102");
        click(teacher, R.id.btn_add_page);
        click(teacher, R.id.btn_add_page);
        click(teacher, R.id.btn_pre_page);
        // After two adds and one step back, page2 is the second of three whiteboard pages.
        String page2 = board().getCurrentBoard();
        // An image page too, then back to the whiteboard tab's page.
        click(teacher, R.id.activity_rb_img);
        click(teacher, R.id.btn_add_page);
        pickImage(teacher, "p1.png");
        click(teacher, R.id.activity_rb_br);
        // The tab switch brings back page2 and is also sent, so the group's last message names
        // page2.
        assertEquals(page2, board().getCurrentBoard());
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.Group, "7102").getLastMsg();
        assertNotNull("nothing sent to the class group", sent);
        TIMCustomElem elem = (TIMCustomElem) sent.getElement(0);
        // The ext field carries the whiteboard mark; the payload is JSON whose boardId names the
        // shown page.
        assertEquals("TXWhiteBoardExt", new String(elem.getExt(), "UTF-8"));
        // These bytes are kept so they can be replayed to the student below.
        byte[] data = elem.getData();
        assertEquals(page2, new JSONObject(new String(data, "UTF-8")).getString("boardId"));
        // Then the teacher opens a document: 文件 → 文档.
        click(teacher, R.id.class_btn_file);
        // The file dialog's document entry opens a picker for a result, answered below with a
        // small text file.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_document).performClick();
        ShadowActivity.IntentForResult request = shadowOf(teacher).getNextStartedActivityForResult();
        File doc = new File(app.getCacheDir(), "notes.txt");
        OutputStream out = new FileOutputStream(doc);
        out.write("notes".getBytes("UTF-8"));
        out.close();
        shadowOf(teacher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        shadowOf(Looper.getMainLooper()).idle();
        String docPage = board().getCurrentBoard();
        // Document pages get a TEduBoardFile_ id, unlike whiteboard pages.
        assertTrue(docPage, docPage.startsWith("TEduBoardFile_"));
        // Read right after the document opened, so this is the message for the document page.
        byte[] docData = ((TIMCustomElem) TIMManager.getInstance().getConversation(TIMConversationType.Group, "7102")
                .getLastMsg().getElement(0)).getData();

        // The student's screen in the same class: no add or delete, no file button.
        ClassroomActivity student = enterClass(STUDENT, STUDENT_PWD, 1, "7102");
        // For role 1 the add, delete and file controls are hidden.
        assertEquals(View.GONE, student.findViewById(R.id.btn_add_page).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.btn_delete_page).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.class_btn_file).getVisibility());
        // The student's board picks up page2 only once teacherSends logs the student back in.
        teacherSends("7102", data);
        // The tab follows the teacher's page too.
        assertEquals("白板2/3", text(student.getWindow().getDecorView(), R.id.activity_rb_br));
        // The message count is saved so the check below can show the student's paging sent
        // nothing.
        int received = TIMManager.getInstance().getConversation(TIMConversationType.Group, "7102").getMessages().size();
        assertEquals(page2, board().getCurrentBoard());
        // page2's id appears as text inside the board container.
        assertNotNull(findText(student.findViewById(R.id.class_board_container), page2));
        View row = ((ViewGroup) student.findViewById(R.id.rv_file_list)).getChildAt(0);
        assertNotNull(findText(row, "第2页"));
        // 4 is the teacher's three whiteboard pages plus the image page.
        assertNotNull(findText(row, "共4页"));
        // The student's bar steps through the teacher's pages; the student's paging is not sent.
        click(student, R.id.btn_next_page);
        // One step forward from 2/3 reaches the third of the teacher's pages.
        assertPage(student, "白板3/3", null, boardIdAt(2));
        click(student, R.id.btn_pre_page);
        click(student, R.id.btn_pre_page);
        assertPage(student, "白板1/3", null, boardIdAt(0));
        // An unchanged count shows the student's paging stayed on this device.
        assertEquals(received, TIMManager.getInstance().getConversation(TIMConversationType.Group, "7102").getMessages().size());
        // The teacher's document page is shown as it is, with its row; the tabs are left as they were.
        String imgLabel = text(student.getWindow().getDecorView(), R.id.activity_rb_img);
        teacherSends("7102", docData);
        // The whiteboard label keeps the student's own 1/3 while the board shows the document
        // page.
        assertPage(student, "白板1/3", imgLabel, docPage);
        assertTrue(((RadioButton) student.findViewById(R.id.activity_rb_br)).isChecked());
        // The document's row is second in the file list, after the whiteboard file's row.
        assertNotNull(findText(((ViewGroup) student.findViewById(R.id.rv_file_list)).getChildAt(1), "notes.txt"));
    }

    /**
     * One process holds one class: the teacher's device sends the data through its channel, and
     * the student's IM brings it on the student's next login.
     */
    private void teacherSends(String classId, byte[] data) {
        // The teacher's device is played by logging the teacher into IM in the same process.
        imLogin(TEACHER);
        IMChannel channel = new IMChannel();
        channel.init(app, new IMChannel.IMChannelCallBack() {
            @Override
            public void onSendMessageFailed(int code, String errMsg) {
                // A failed send fails the test at once.
                throw new AssertionError(errMsg);
            }

            @Override
            public void onRecieveMessage(String category, String groupName, String jsonStr) {
            }
        });
        channel.sendGroupCustomMessage(classId, data);
        // The channel is released before IM switches to the student.
        channel.unInit();
        // The student's login is what delivers the sent data to the student's classroom.
        imLogin(STUDENT);
    }

    @Test
    public void togglesReachTrtcBothWays() {
        ClassroomActivity room = enterClass(TEACHER, TEACHER_PWD, 2, "7103");
        TRTCCloud trtc = TICManager.getInstance().getTRTCClound();
        assertTrue(trtc.inRoom);
        // The TRTC room number is the class number as an int: "7103" gives 7103.
        assertEquals(7103, trtc.roomId);
        assertTrue(trtc.previewing);
        assertTrue(trtc.localAudio);
        click(room, R.id.tb_camera_open);
        assertFalse(trtc.previewing);
        // The camera switcher still flips while preview is off.
        click(room, R.id.tb_camera_switcher);
        assertFalse(trtc.frontCamera);
        click(room, R.id.tb_camera_open);
        assertTrue(trtc.previewing);
        click(room, R.id.tb_camera_switcher);
        assertTrue(trtc.frontCamera);
        click(room, R.id.tb_mic_switcher);
        assertFalse(trtc.localAudio);
        click(room, R.id.tb_mic_switcher);
        assertTrue(trtc.localAudio);
        // The speaker mutes the others' audio, not the microphone.
        click(room, R.id.tb_speaker_switcher);
        assertTrue(trtc.remoteAudioMuted);
        assertTrue(trtc.localAudio);
        click(room, R.id.tb_speaker_switcher);
        assertFalse(trtc.remoteAudioMuted);
    }

    @Test
    public void drawAndTextPanelChoicesReachTheBoard() {
        ClassroomActivity room = enterClass(TEACHER, TEACHER_PWD, 2, "7104");
        click(room, R.id.class_btn_draw);
        Dialog draw = ShadowDialog.getLatestDialog();
        int[] choices = {R.id.iv_pen_size_large, R.id.iv_shape_line, R.id.iv_pen_color_blue,
                R.id.iv_current_bg_color_green, R.id.iv_global_bg_color_gray, R.id.ib_ok};
        for (int id : choices) {
            draw.findViewById(id).performClick();
        }
        // ib_ok dismissed the dialog, and the choices made before it are checked on the board
        // next.
        assertFalse(draw.isShowing());
        TEduBoardController board = board();
        assertEquals(4, board.getToolType());
        assertEquals(12, board.getBrushThin());
        assertEquals(Color.BLUE, board.getBrushColor());
        // The global and current-page backgrounds are set separately: gray from the global choice,
        // green from the current one.
        assertEquals(Color.GRAY, board.getGlobalBackgroundColor());
        assertEquals(Color.GREEN, board.getBackgroundColor());

        click(room, R.id.class_btn_text);
        // The text button switches the tool to text before its dialog is used.
        assertEquals(TEduBoardController.TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_TEXT, board.getToolType());
        Dialog text = ShadowDialog.getLatestDialog();
        assertTrue(text.isShowing());
        // Each choice takes effect on click with no OK step; the values are read while the dialog
        // is still open.
        for (int id : new int[]{R.id.rb_text_size_large, R.id.rb_text_style_bold, R.id.rb_text_color_blue}) {
            text.findViewById(id).performClick();
        }
        assertEquals(32, board.getTextSize());
        assertEquals(Typeface.BOLD, board.getTextStyle());
        assertEquals(Color.BLUE, board.getTextColor());
    }

    @Test
    public void pickedImageAddsAnImagePage() throws Exception {
        ClassroomActivity room = enterClass(TEACHER, TEACHER_PWD, 2, "7105");
        click(room, R.id.class_btn_file);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_image_picker).performClick();
        // The dialog closes as soon as an entry is chosen, before the picker's result arrives.
        assertFalse(picker.isShowing());
        pickImage(room, "photo.png");
        String page = board().getCurrentBoard();
        assertPage(room, "白板1/1", "图片1/1", page);
        // Picking an image also switches the screen to the image tab.
        assertTrue(((RadioButton) room.findViewById(R.id.activity_rb_img)).isChecked());
        TEduBoardController.TEduBoardInfo info = board().getFileInfoList().get(0).boardInfoList.get(1);
        assertEquals(page, info.boardId);
        // The new page's background is the picked URI as a string.
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "photo.png")).toString(), info.backgroundUrl);

        // 拍照: the camera writes the shot to the app's content URI it was handed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(room, R.id.class_btn_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        // The camera is handed a content URI, and the test writes three bytes through it as the
        // camera would.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        OutputStream out = app.getContentResolver().openOutputStream(output);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The result data is null, so the new page has to come from the URI handed to the camera.
        shadowOf(room).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // 图片2/2 counts the camera shot after the picked image.
        assertPage(room, "白板1/1", "图片2/2", board().getCurrentBoard());
    }

    @Test
    public void leavingEndsTheClassAndJoiningNeedsAnExistingClass() {
        // A teacher who leaves the classroom ends the class: its room and its group are gone.
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class,
                classroomIntent(TEACHER, TEACHER_PWD, 2, "7106")).setup();
        // Quit finishes the activity; the controller then runs pause, stop and destroy so the
        // teardown runs.
        click(controller.get(), R.id.class_btn_quit);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After destroy the board controller is gone and TRTC has left the room.
        assertNull(board());
        assertFalse(TICManager.getInstance().getTRTCClound().inRoom);

        // A student joins (and cannot make) a class: an empty number or a class that does not
        // exist gets a message and no classroom.
        LoginActivity login = classLogin(STUDENT, STUDENT_PWD, 1);
        // For a student, the enter button is labelled as joining a class rather than making one.
        assertEquals("加入课堂", ((Button) login.findViewById(R.id.class_btn_enter)).getText().toString());
        enter(login, "");
        // An empty number is refused with a toast, and no request is made.
        assertEquals("请输入课堂号", ShadowToast.getTextOfLatestToast());
        enter(login, "7106");
        // The teacher above ended class 7106, so joining it fails with the server's error text in
        // the toast.
        waitForToast("加入课堂失败：group 7106 does not exist");
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
