/*
 * A bar that drives both the local audio and video of the TRTC room and the board's pages. Its
 * toggle buttons call TRTCCloud directly. The add, delete, previous and next buttons act through
 * whichever of two Message page lists the radio group has selected, relabel that tab with
 * showPage, and then reload the file list in the FileInfoAdapter. updatePage lets outside code
 * resync the tabs with the board controller's current board, and setVisity hides the add and
 * delete buttons.
 */
package renromex.trtcdemo.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.pribevel.broadplus.R;

import renromex.core.TICManager;
import renromex.trtcdemo.ClassInfo;
import renromex.trtcdemo.Message;
import renromex.trtcdemo.RENROMEXDemoApp;
import renromex.trtcdemo.utils.DisplayUtil;

/**
 * 课程的音视频控制区域类
 */

public class FileOperationBar extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private final static String TAG = FileOperationBar.class.getSimpleName();
    FileInfoAdapter fileInfoAdapter;
    RecyclerView fileInfoListView;
    Button btnAddPage;
    Button btnDeletePage;
    Button prePage;
    Button nextPage;
    ToggleButton tbCameraOpen;
    ToggleButton tbCameraSwitcher;
    ToggleButton tbMicSwitcher;
    ToggleButton tbSpeakerSwitcher;
    RadioGroup rg;
    private RadioButton radioButtonbr;
    private RadioButton radioButtonImg;
    /**
     * Holds 0 while the whiteboard tab is checked and 1 for the image tab. It starts at 0 and is
     * set only by the radio group listener, and every page button routes on it.
     */
    private int boardType;
    /**
     * Two independent page lists, one per tab, each keeping its own index and boardIdList.
     */
    Message brMessage = new Message(0);
    Message imgMessage = new Message(1);
    /**
     * Set while updatePage recounts, since the board's goto calls it back.
     */
    private boolean recounting;

    public FileOperationBar(Context context) {
        this(context, null);

    }
    public FileOperationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileOperationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.file_operation_bar, this);
        tbCameraOpen = (ToggleButton) findViewById(R.id.tb_camera_open);
        // Camera and mic start checked only for a teacher. Because each listener is attached after
        // setChecked, this first state does not reach TRTCCloud.
        tbCameraOpen.setChecked(ClassInfo.getInstance().isRoleTeacher());
        tbCameraOpen.setOnCheckedChangeListener(this);
        tbCameraSwitcher = (ToggleButton) findViewById(R.id.tb_camera_switcher);
        tbCameraSwitcher.setOnCheckedChangeListener(this);
        tbMicSwitcher = (ToggleButton) findViewById(R.id.tb_mic_switcher);
        tbMicSwitcher.setChecked(ClassInfo.getInstance().isRoleTeacher());
        tbMicSwitcher.setOnCheckedChangeListener(this);
        tbSpeakerSwitcher = (ToggleButton) findViewById(R.id.tb_speaker_switcher);
        tbSpeakerSwitcher.setOnCheckedChangeListener(this);
        btnAddPage = (Button) findViewById(R.id.btn_add_page);
        btnDeletePage = (Button) findViewById(R.id.btn_delete_page);
        prePage = (Button) findViewById(R.id.btn_pre_page);
        nextPage = (Button) findViewById(R.id.btn_next_page);
        btnAddPage.setOnClickListener(this);
        btnDeletePage.setOnClickListener(this);
        prePage.setOnClickListener(this);
        nextPage.setOnClickListener(this);
        rg = findViewById(R.id.rg);
        radioButtonbr = findViewById(R.id.activity_rb_br);
        radioButtonImg = findViewById(R.id.activity_rb_img);
        // A tab switch first resyncs that tab's Message index from the board controller, then
        // relabels the tab.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_rb_br) {
                    boardType = 0;
                    brMessage.setIndexBroadId(RENROMEXDemoApp.getBoardController());
                    showPage(radioButtonbr, "白板", brMessage);
                } else {
                    boardType = 1;
                    imgMessage.setIndexBroadId(RENROMEXDemoApp.getBoardController());
                    showPage(radioButtonImg, "图片", imgMessage);
                }
            }
        });
        fileInfoListView = (RecyclerView) findViewById(R.id.rv_file_list);
        fileInfoListView.setLayoutManager(new LinearLayoutManager(context));
        fileInfoListView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // After a file is deleted, the list is reloaded from the board so the row disappears.
        fileInfoAdapter = new FileInfoAdapter(new FileInfoAdapter.FileDeleteListener() {
            @Override
            public void onFileDelete() {
                updateFileInfo();
            }
        });
        fileInfoListView.setAdapter(fileInfoAdapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a TRTCCloud instance, every toggle only changes its own checked state.
        TRTCCloud trtcCloud = TICManager.getInstance().getTRTCClound();
        if (trtcCloud == null) return;
        int id = buttonView.getId();
        if (id == R.id.tb_camera_open) {
            if (isChecked) trtcCloud.startLocalPreview(!tbCameraSwitcher.isChecked());
            else trtcCloud.stopLocalPreview();
        } else if (id == R.id.tb_camera_switcher) {
            // Any change of the switcher, whether on or off, calls switchCamera once.
            trtcCloud.switchCamera();
        } else if (id == R.id.tb_mic_switcher) {
            if (isChecked) trtcCloud.startLocalAudio();
            else trtcCloud.stopLocalAudio();
        } else if (id == R.id.tb_speaker_switcher) {
            // Checked means remote audio plays; unchecked mutes all of it.
            trtcCloud.muteAllRemoteAudio(!isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id returned by addBoard is appended to the whiteboard tab's list, and that tab's
        // label is recounted. An image page needs a picture: the screen picks one and adds it.
        if (id == R.id.btn_add_page) {
            // On the image tab, the add is handed to the hosting context only when that context
            // implements FilePickerClickListener. Otherwise the click only reloads the file list.
            if (boardType == 0) {
                //添加白板
                String boardId = RENROMEXDemoApp.getBoardController().addBoard("");
                Log.e("Message", "onClick: " + boardId);
                brMessage.addBroadId(boardId);
                showPage(radioButtonbr, "白板", brMessage);
            } else if (getContext() instanceof WhiteboardToolBar.FilePickerClickListener) {
                ((WhiteboardToolBar.FilePickerClickListener) getContext()).onFilePickerClick(FilePickerDialog.REQUEST_IMAGE_STORE);
            }
        } else if (id == R.id.btn_delete_page) {
            //移除

            if (boardType == 0) {
                // Delete, previous and next each work on the Message of the tab in view, then
                // relabel only that tab.
                brMessage.deleteBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonbr, "白板", brMessage);
            } else {
                imgMessage.deleteBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonImg, "图片", imgMessage);
            }

        } else if (id == R.id.btn_pre_page) {
            // 上一个

            if (boardType == 0) {
                brMessage.preBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonbr, "白板", brMessage);
            } else {
                imgMessage.preBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonImg, "图片", imgMessage);
            }

        } else if (id == R.id.btn_next_page) {
            //下一个
            if (boardType == 0) {
                brMessage.nextBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonbr, "白板", brMessage);
            } else {
                imgMessage.nextBroad(RENROMEXDemoApp.getBoardController());
                showPage(radioButtonImg, "图片", imgMessage);
            }

        }
        // Reached after any click on the four page buttons, so the file list is reloaded from the
        // board after each page change.
        updateFileInfo();
    }

    /**
     * Labels a tab with its 1-based position over the page count; an empty tab reads 0/0.
     */
    private void showPage(RadioButton tab, String name, Message message) {
        // For example, a list of 3 ids at index 1 gives the tab name followed by 2/3.
        int page = message.boardIdList.isEmpty() ? 0 : message.index + 1;
        tab.setText(name + page + "/" + message.boardIdList.size());
    }

    /**
     * Recounts the tab of the shown board from the board controller, as a tab switch does, so a
     * student's label follows the teacher's page.
     */
    public void updatePage() {
        String current = RENROMEXDemoApp.getBoardController().getCurrentBoard();
        // A null current board leaves the tabs untouched. The recounting flag makes a nested call
        // return at once.
        if (recounting || current == null) return;
        recounting = true;
        // A board that is not in the whiteboard list is taken to belong to the image tab.
        int tab = brMessage.isboard(current) ? R.id.activity_rb_br : R.id.activity_rb_img;
        // If the other tab is checked, rg.check fires the radio group listener, which resyncs and
        // relabels. Otherwise the checked tab is resynced here directly.
        if (rg.getCheckedRadioButtonId() != tab) {
            rg.check(tab);
        } else if (boardType == 0) {
            brMessage.setIndexBroadId(RENROMEXDemoApp.getBoardController());
            showPage(radioButtonbr, "白板", brMessage);
        } else {
            imgMessage.setIndexBroadId(RENROMEXDemoApp.getBoardController());
            showPage(radioButtonImg, "图片", imgMessage);
        }
        recounting = false;
    }

    /**
     * 隐藏添加和删除白板按钮
     */
    public void setVisity() {

        // Nothing in this class shows these buttons again.
        btnAddPage.setVisibility(GONE);
        btnDeletePage.setVisibility(GONE);
    }

    /**
     * Lists the board's files again.
     */
    public void updateFileInfo() {
        // With no board controller, the list keeps its last contents.
        TEduBoardController board = RENROMEXDemoApp.getBoardController();
        if (board == null) return;
        fileInfoAdapter.setFileInfos(board.getFileInfoList());
    }

    /**
     * Draws a divider under each visible row, inset 15dp from both sides of the list's padded
     * area. Because it draws in onDrawOver, the divider lies on top of row content.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.divider);
        }


        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts at the child's bottom edge plus its bottom margin and is as
                // tall as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                // getContext here is the enclosing bar's, since this is an inner class.
                int padding = DisplayUtil.dip2px(getContext(), 15);
                mDivider.setBounds(left + padding, top, right - padding, bottom);
                mDivider.draw(c);
            }
        }
    }
}
