/*
 * A drawing settings panel that collects five choices without touching the board: tool type, pen
 * size, pen colour, current page background colour and global background colour. initRadioGroup
 * seeds the five fields and checks the matching buttons. Each radio change then overwrites one
 * field through its SparseIntArray. The OK button passes all five values to the
 * ToolBarSelectorListener and closes the dialog, while the exit button closes it and drops them.
 */
package renromex.trtcdemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevel.broadplus.R;

public class WhiteboardDrawToolBarDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    /**
     * These fields hold the pending values. They stay 0 until initRadioGroup or a radio change
     * sets them, and OK reports whatever they hold.
     */
    int mTooltype;
    int mPensize;
    int mPencolor;
    int mCurbackgroundcolor;
    int mGlobalbackgroundcolor;

    /**
     * Each map ties a radio button id to the value reported for it. SparseIntArray.get returns 0
     * for an id that is not in the map.
     */
    SparseIntArray sizeMapper = new SparseIntArray();
    SparseIntArray shapeMapper = new SparseIntArray();
    SparseIntArray colorMapper = new SparseIntArray();
    SparseIntArray bgcolorMapper = new SparseIntArray();
    SparseIntArray globalColorMapper = new SparseIntArray();
    ToolBarSelectorListener mListener;

    public WhiteboardDrawToolBarDialog(Context context, int themeResId, ToolBarSelectorListener listener) {
        super(context, themeResId);
        setContentView(R.layout.whiteboard_draw_panel_layout);
        mListener = listener;
        initMapper();
        ((RadioGroup) findViewById(R.id.radio_group_size)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.radio_group_shape)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.radio_group_color)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.radio_current_group_color)).setOnCheckedChangeListener(this);
        ((RadioGroup) findViewById(R.id.radio_global_group_color)).setOnCheckedChangeListener(this);
        findViewById(R.id.ib_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.ib_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, OK only closes the dialog.
                if (mListener != null)
                    mListener.onResult(mTooltype, mPensize, mPencolor, mCurbackgroundcolor, mGlobalbackgroundcolor);
                dismiss();
            }
        });
    }

    private void initMapper() {
        //写粗细
        sizeMapper.put(R.id.iv_pen_size_small, 6);
        sizeMapper.put(R.id.iv_pen_size_medium, 9);
        sizeMapper.put(R.id.iv_pen_size_large, 12);
        //写入类型
        shapeMapper.put(R.id.iv_shape_path, 1);
        shapeMapper.put(R.id.iv_shape_line, 4);
        shapeMapper.put(R.id.iv_shape_stroke_rect, 6);
        shapeMapper.put(R.id.iv_shape_fill_rect, 8);
        shapeMapper.put(R.id.iv_shape_stroke_oval, 5);
        shapeMapper.put(R.id.iv_shape_fill_oval, 7);
        //画笔颜色
        colorMapper.put(R.id.iv_pen_color_blue, Color.BLUE);
        colorMapper.put(R.id.iv_pen_color_green, Color.GREEN);
        colorMapper.put(R.id.iv_pen_color_yellow, Color.YELLOW);
        colorMapper.put(R.id.iv_pen_color_red, Color.RED);
        colorMapper.put(R.id.iv_pen_color_black, Color.BLACK);
        colorMapper.put(R.id.iv_pen_color_gray, Color.GRAY);
        //当前页面背景颜色
        bgcolorMapper.put(R.id.iv_current_bg_color_blue, Color.BLUE);
        bgcolorMapper.put(R.id.iv_current_bg_color_green, Color.GREEN);
        bgcolorMapper.put(R.id.iv_current_bg_color_yellow, Color.YELLOW);
        bgcolorMapper.put(R.id.iv_current_bg_color_red, Color.RED);
        bgcolorMapper.put(R.id.iv_current_bg_color_black, Color.BLACK);
        bgcolorMapper.put(R.id.iv_current_bg_color_gray, Color.GRAY);
        //全局背景颜色
        globalColorMapper.put(R.id.iv_global_bg_color_blue, Color.BLUE);
        globalColorMapper.put(R.id.iv_global_bg_color_green, Color.GREEN);
        globalColorMapper.put(R.id.iv_global_bg_color_yellow, Color.YELLOW);
        globalColorMapper.put(R.id.iv_global_bg_color_red, Color.RED);
        globalColorMapper.put(R.id.iv_global_bg_color_black, Color.BLACK);
        globalColorMapper.put(R.id.iv_global_bg_color_gray, Color.GRAY);

    }

    /**
     * Call this after construction with the current settings so the buttons reflect them. A value
     * with no matching button leaves that group unchecked, but the value is still kept and
     * returned on OK. Since the listeners are already attached, each setChecked fires
     * onCheckedChanged, which writes the same value back.
     */
    public void initRadioGroup(int tooltype, int pensize, int pencolor, int curbackgroundcolor, int globalbackgroundcolor) {
        mTooltype = tooltype;
        mPensize = pensize;
        mPencolor = pencolor;
        mCurbackgroundcolor = curbackgroundcolor;
        mGlobalbackgroundcolor = globalbackgroundcolor;

        // Each loop stops at the first button whose value matches. Every map holds distinct
        // values, so at most one button matches.
        for (int i = 0; i < shapeMapper.size(); i++) {
            if (mTooltype == shapeMapper.valueAt(i)) {
                ((RadioButton) findViewById(shapeMapper.keyAt(i))).setChecked(true);
                break;
            }
        }

        for (int i = 0; i < sizeMapper.size(); i++) {
            if (mPensize == sizeMapper.valueAt(i)) {
                ((RadioButton) findViewById(sizeMapper.keyAt(i))).setChecked(true);
                break;
            }
        }
        for (int i = 0; i < colorMapper.size(); i++) {
            if (mPencolor == colorMapper.valueAt(i)) {
                ((RadioButton) findViewById(colorMapper.keyAt(i))).setChecked(true);
                break;
            }
        }

        for (int i = 0; i < bgcolorMapper.size(); i++) {
            if (mCurbackgroundcolor == bgcolorMapper.valueAt(i)) {
                ((RadioButton) findViewById(bgcolorMapper.keyAt(i))).setChecked(true);
                break;
            }
        }

        for (int i = 0; i < globalColorMapper.size(); i++) {
            if (mGlobalbackgroundcolor == globalColorMapper.valueAt(i)) {
                ((RadioButton) findViewById(globalColorMapper.keyAt(i))).setChecked(true);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        radioButton.setChecked(true);
        int id = group.getId();
        // For example, tapping iv_pen_size_medium in radio_group_size sets mPensize to 9, and the
        // other four fields keep their values.
        if (id == R.id.radio_group_size) {
            mPensize = sizeMapper.get(checkedId);
        } else if (id == R.id.radio_group_shape) {
            mTooltype = shapeMapper.get(checkedId);
        } else if (id == R.id.radio_group_color) {
            mPencolor = colorMapper.get(checkedId);
        } else if (id == R.id.radio_current_group_color) {
            mCurbackgroundcolor = bgcolorMapper.get(checkedId);
        } else if (id == R.id.radio_global_group_color) {
            mGlobalbackgroundcolor = globalColorMapper.get(checkedId);
        }
    }

    public interface ToolBarSelectorListener {
        /**
         * Called once per OK tap with the five pending values.
         */
        void onResult(int tooltype, int pensize, int pencolor, int curbackgroundcolor, int globalbackgroundcolor);
    }
}
