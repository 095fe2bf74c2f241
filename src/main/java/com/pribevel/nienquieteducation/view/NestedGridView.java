/*
 * A GridView that takes the full height of all its rows, so it can sit inside a scrolling parent.
 */
package com.pribevel.nienquieteducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NestedGridView extends GridView {
    public NestedGridView(Context context) {
        super(context);
    }
    
    public NestedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure at full height so all items show when nested in a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. AT_MOST with that size lets GridView grow to fit every row, while
        // the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
