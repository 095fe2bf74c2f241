/*
 * Shows the current class's whiteboard with its tool bar and file bar. A teacher can add pages
 * from the camera, an image picker or a document picker. The board comes from TICManager through
 * RENROMEXDemoApp, and the activity finishes at once when there is none. The board's render view
 * is moved into this layout, a board callback keeps the file bar in step with page changes, and
 * the camera path survives recreation. Destroying the activity while it is finishing quits the
 * class.
 */
package renromex.trtcdemo.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevel.broadplus.R;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.io.File;

import renromex.core.TICManager;
import renromex.trtcdemo.ClassInfo;
import renromex.trtcdemo.RENROMEXDemoApp;
import renromex.trtcdemo.widgets.FileOperationBar;
import renromex.trtcdemo.widgets.FilePickerDialog;
import renromex.trtcdemo.widgets.WhiteboardToolBar;

/**
 * 课堂：白板、白板工具栏和音视频/翻页栏。离开本页即退出课堂。
 */
public class ClassroomActivity extends AppCompatActivity implements WhiteboardToolBar.FilePickerClickListener {

    /**
     * Owned by TICManager; this activity only borrows it and adds its own callback.
     */
    private TEduBoardController mBoard;
    private FileOperationBar mFileOperationBar;
    private TEduBoardController.TEduBoardCallback mBoardCallback;
    /**
     * Absolute path of the file the camera app is asked to write. It is kept in saved state
     * because the activity can be recreated while the camera is open.
     */
    private String mCapturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBoard = RENROMEXDemoApp.getBoardController();
        // Not in a class (e.g. the process was restarted): nothing to show.
        if (mBoard == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_class_room);
        // The role read here decides the title suffix, what the student's bars hide and whether
        // local audio and video start.
        boolean teacher = ClassInfo.getInstance().isRoleTeacher();
        ((TextView) findViewById(R.id.class_tv_title)).setText("课堂 " + ClassInfo.getInstance().getClassId()
                + (teacher ? "（老师）" : "（学生）"));
        findViewById(R.id.class_btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View boardView = mBoard.getBoardRenderView();
        // The render view may still sit in an earlier layout, and a view with a parent cannot be
        // added again, so it is detached first.
        if (boardView.getParent() != null) {
            ((ViewGroup) boardView.getParent()).removeView(boardView);
        }
        ((FrameLayout) findViewById(R.id.class_board_container)).addView(boardView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ((WhiteboardToolBar) findViewById(R.id.class_toolbar)).setFilePickerClickListener(this);
        mFileOperationBar = (FileOperationBar) findViewById(R.id.class_file_bar);
        if (!teacher) {
            // Students follow the teacher's pages and add none.
            mFileOperationBar.setVisity();
            findViewById(R.id.class_btn_file).setVisibility(View.GONE);
        }
        // Only on a fresh start; a recreated activity leaves audio and video as they are and
        // restores the capture path instead.
        if (savedInstanceState == null) {
            // The bar shows the teacher's camera and microphone switched on.
            TRTCCloud trtcCloud = TICManager.getInstance().getTRTCClound();
            // Teacher only, and only when TICManager has a TRTCCloud.
            if (teacher && trtcCloud != null) {
                trtcCloud.startLocalPreview(true);
                trtcCloud.startLocalAudio();
            }
        } else {
            mCapturePath = savedInstanceState.getString("capturePath");
        }

        // Built after mFileOperationBar is set, because it uses the bar; it is removed again in
        // onDestroy.
        mBoardCallback = new TEduBoardController.TEduBoardCallback() {
            @Override
            public void onTEBSyncData(String data) {
            }

            @Override
            public void onTEBGotoBoard(String boardId, String fileId) {
                // Every page switch refreshes the file info.
                mFileOperationBar.updateFileInfo();
                // The tabs count the default file's pages only.
                if (!teacher && TEduBoardController.DEFAULT_FILE_ID.equals(fileId)) {
                    mFileOperationBar.updatePage();
                }
            }
        };
        mBoard.addCallback(mBoardCallback);
        // Opens the whiteboard tab: a teacher's first page is made here.
        ((RadioGroup) findViewById(R.id.rg)).check(R.id.activity_rb_br);
        // Fills the file info once for the board as it is on entry.
        mFileOperationBar.updateFileInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("capturePath", mCapturePath);
    }

    @Override
    public void onFilePickerClick(int requestCode) {
        // The camera needs a runtime permission. When it is missing, the request reuses this
        // requestCode so that onRequestPermissionsResult can resume.
        if (requestCode == FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
                return;
            }
            openCamera();
        } else if (requestCode == FilePickerDialog.REQUEST_IMAGE_STORE) {
            // Picks any openable image.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startPicker(intent, requestCode);
        } else {
            // Any other request code opens a document picker for every type.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startPicker(intent, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request resumes; a denial or an empty result from a cancelled dialog
        // does nothing.
        if (requestCode == FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        // The external cache dir can be null when external storage is unavailable; the internal
        // cache is the fallback.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // A timestamped name gives each capture its own file.
        File file = new File(dir, "class_capture_" + System.currentTimeMillis() + ".jpg");
        mCapturePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is given a FileProvider content URI with authority
        // "<package>.fileprovider" instead of the raw path. The grant flags let it write there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startPicker(intent, FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA);
    }

    private void startPicker(Intent intent, int requestCode) {
        try {
            // A device with no app for the intent gets a toast instead of a crash.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so is any result that arrives without a board.
        if (resultCode != RESULT_OK || mBoard == null) {
            return;
        }
        if (requestCode == FilePickerDialog.REQUEST_CAPTURE_IMAGE_CAMERA) {
            // The camera may return no data intent when EXTRA_OUTPUT is set, so success is judged
            // by the file having bytes; a missing file has length 0 and is skipped.
            if (mCapturePath != null && new File(mCapturePath).length() > 0) {
                addImagePage(Uri.fromFile(new File(mCapturePath)).toString());
            }
        } else if (data != null && data.getData() != null) {
            if (requestCode == FilePickerDialog.REQUEST_IMAGE_STORE) {
                addImagePage(data.getData().toString());
            } else if (requestCode == FilePickerDialog.REQUEST_DOCUMENT_STORE) {
                // A document is added as a file, not as an image page.
                mBoard.addFile(data.getData().toString());
            }
        }
    }

    /**
     * A board with the picture as background, then the image tab recounted on it.
     */
    private void addImagePage(String url) {
        mBoard.addBoard(url);
        // Recounts the image tab after the new board exists.
        mFileOperationBar.updatePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBoard != null) {
            // The board outlives this activity, so the callback that refers to it is removed.
            mBoard.removeCallback(mBoardCallback);
            // Only a real finish quits the class. A configuration change also destroys the
            // activity, but the recreated one still needs the class.
            if (isFinishing()) {
                TICManager.getInstance().quitClassroom(null);
            }
        }
    }
}
