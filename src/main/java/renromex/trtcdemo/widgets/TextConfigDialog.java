/*
 * A text settings panel whose three radio groups, for size, style and colour, push each choice
 * straight to the board controller. Three maps tie each radio button id to a board value. The same
 * maps are searched in reverse at construction to check the buttons that match the board's current
 * settings. initMapper must run before initRadioGroup, which reads the maps it fills. Both run
 * before the group listeners are attached, so this initial checking sends nothing back to the
 * board.
 */
package renromex.trtcdemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevel.broadplus.R;
import com.tencent.teduboard.TEduBoardController;

import java.util.HashMap;
import java.util.Map;

import renromex.trtcdemo.RENROMEXDemoApp;

public class TextConfigDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    RadioGroup rgTextSize;
    RadioGroup rgTextStyle;
    RadioGroup rgTextColor;
    /**
     * Radio button id to board value: sizes 16, 24 and 32, Typeface style constants, and Color
     * ints.
     */
    HashMap<Integer, Integer> sizeMapper = new HashMap<>();
    HashMap<Integer, Integer> colorMapper = new HashMap<>();
    HashMap<Integer, Integer> styleMapper = new HashMap<>();

    public TextConfigDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.text_config_panel_layout);
        initMapper();
        initRadioGroup();
        rgTextSize = (RadioGroup) findViewById(R.id.radio_group_text_size);
        rgTextSize.setOnCheckedChangeListener(this);
        rgTextStyle = (RadioGroup) findViewById(R.id.radio_group_text_style);
        rgTextStyle.setOnCheckedChangeListener(this);
        rgTextColor = (RadioGroup) findViewById(R.id.radio_group_text_color);
        rgTextColor.setOnCheckedChangeListener(this);
    }

    private void initMapper() {
        sizeMapper.put(R.id.rb_text_size_small, 16);
        sizeMapper.put(R.id.rb_text_size_medium, 24);
        sizeMapper.put(R.id.rb_text_size_large, 32);
        styleMapper.put(R.id.rb_text_style_normal, Typeface.NORMAL);
        styleMapper.put(R.id.rb_text_style_bold, Typeface.BOLD);
        styleMapper.put(R.id.rb_text_style_italic, Typeface.ITALIC);
        styleMapper.put(R.id.rb_text_style_bold_italic, Typeface.BOLD_ITALIC);
        colorMapper.put(R.id.rb_text_color_blue, Color.BLUE);
        colorMapper.put(R.id.rb_text_color_green, Color.GREEN);
        colorMapper.put(R.id.rb_text_color_yellow, Color.YELLOW);
        colorMapper.put(R.id.rb_text_color_red, Color.RED);
        colorMapper.put(R.id.rb_text_color_black, Color.BLACK);
        colorMapper.put(R.id.rb_text_color_gray, Color.GRAY);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) findViewById(checkedId);
        radioButton.setChecked(true);
        // The group's own id, not the button's, picks which setting the choice applies to.
        int id = group.getId();
        if (id == R.id.radio_group_text_size) {
            onSizeSelected(checkedId);
        } else if (id == R.id.radio_group_text_color) {
            onColorSelected(checkedId);
        } else if (id == R.id.radio_group_text_style) {
            onStyleSelected(checkedId);
        }
    }

    // Each choice goes to the board at once.
    private void onColorSelected(int checkedId) {
        TEduBoardController board = RENROMEXDemoApp.getBoardController();
        // containsKey guards against an id that is missing from the map, whose null value would
        // otherwise fail on unboxing.
        if (board != null && colorMapper.containsKey(checkedId)) board.setTextColor(colorMapper.get(checkedId));
    }

    private void onSizeSelected(int checkedId) {
        TEduBoardController board = RENROMEXDemoApp.getBoardController();
        if (board != null && sizeMapper.containsKey(checkedId)) board.setTextSize(sizeMapper.get(checkedId));
    }

    private void onStyleSelected(int checkedId) {
        TEduBoardController board = RENROMEXDemoApp.getBoardController();
        if (board != null && styleMapper.containsKey(checkedId)) board.setTextStyle(styleMapper.get(checkedId));
    }

    /**
     * Checks the buttons of the board's current text size, style and colour.
     */
    private void initRadioGroup() {
        TEduBoardController board = RENROMEXDemoApp.getBoardController();
        if (board == null) return;
        check(sizeMapper, board.getTextSize());
        check(styleMapper, board.getTextStyle());
        check(colorMapper, board.getTextColor());
    }

    /**
     * Checks the first button whose mapped value equals the board's value. With no match, for
     * example a text size of 20, nothing is checked. HashMap order is unspecified, but each map
     * holds distinct values, so at most one button can match.
     */
    private void check(HashMap<Integer, Integer> mapper, int value) {
        for (Map.Entry<Integer, Integer> e : mapper.entrySet()) {
            if (e.getValue() == value) {
                ((RadioButton) findViewById(e.getKey())).setChecked(true);
                return;
            }
        }
    }
}
