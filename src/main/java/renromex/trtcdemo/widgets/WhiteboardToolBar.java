/*
 * Inflates a whiteboard toolbar of three buttons and routes each click to the board controller
 * held by the app. The draw button opens a dialog preloaded with the board's tool, brush and
 * background colours and writes the chosen values back. The text button switches to the text tool
 * and opens the text settings dialog. The file button opens a file picker that reports to the
 * listener set from outside.
 */
package renromex.trtcdemo.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevel.broadplus.R;
import com.tencent.teduboard.TEduBoardController;

import renromex.trtcdemo.RENROMEXDemoApp;

/**
 * 白板工具栏：画笔面板、文字面板和文件选择
 */
public class WhiteboardToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Handed to each file picker dialog as it opens; null until setFilePickerClickListener is
     * called.
     */
    FilePickerClickListener filePickerClickListener;

    public WhiteboardToolBar(Context context) {
        this(context, null);
    }

    public WhiteboardToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.class_whiteboard_toolbar, this);
        findViewById(R.id.class_btn_draw).setOnClickListener(this);
        findViewById(R.id.class_btn_text).setOnClickListener(this);
        findViewById(R.id.class_btn_file).setOnClickListener(this);
    }

    /**
     * Gets the request code of the source picked in the file dialog.
     */
    public void setFilePickerClickListener(FilePickerClickListener listener) {
        filePickerClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        final TEduBoardController board = RENROMEXDemoApp.getBoardController();
        // Without a board controller every button click is ignored.
        if (board == null) return;
        int id = v.getId();
        if (id == R.id.class_btn_draw) {
            // The background colours go to the board only when changed, so a new global colour is
            // not undone by the unchanged colour of the current board.
            final int curBackground = board.getBackgroundColor();
            final int globalBackground = board.getGlobalBackgroundColor();
            WhiteboardDrawToolBarDialog dialog = new WhiteboardDrawToolBarDialog(getContext(), R.style.ClassPanelDialog,
                    new WhiteboardDrawToolBarDialog.ToolBarSelectorListener() {
                        @Override
                        public void onResult(int tooltype, int pensize, int pencolor, int curbackgroundcolor, int globalbackgroundcolor) {
                            // Tool, brush size and brush colour are always written back, even if
                            // unchanged.
                            board.setToolType(tooltype);
                            board.setBrushThin(pensize);
                            board.setBrushColor(pencolor);
                            if (globalbackgroundcolor != globalBackground)
                                board.setGlobalBackgroundColor(globalbackgroundcolor);
                            if (curbackgroundcolor != curBackground)
                                board.setBackgroundColor(curbackgroundcolor);
                        }
                    });
            // Seeds the dialog with the current values before it shows; the two background colours
            // are the ones captured above and compared in onResult.
            dialog.initRadioGroup(board.getToolType(), board.getBrushThin(), board.getBrushColor(), curBackground, globalBackground);
            dialog.show();
        } else if (id == R.id.class_btn_text) {
            // The text tool is set as soon as the button is clicked, before the text dialog opens.
            board.setToolType(TEduBoardController.TEduBoardToolType.TEDU_BOARD_TOOL_TYPE_TEXT);
            new TextConfigDialog(getContext(), R.style.ClassPanelDialog).show();
        } else if (id == R.id.class_btn_file) {
            // Each new dialog gets the listener current at click time, so a listener set later
            // reaches only dialogs opened after it.
            new FilePickerDialog(getContext(), R.style.ClassPanelDialog, filePickerClickListener).show();
        }
    }

    public interface FilePickerClickListener {
        void onFilePickerClick(int requestCode);
    }
}
