/*
 * A RelativeLayout that inflates view_title_bar into itself and wires the click on the back view.
 * A back click goes to the listener set with setBackOnclickListener if there is one. Otherwise it
 * walks the context's wrapper chain to the hosting Activity and finishes it. The right text stays
 * as the layout has it until setRightText sets it and makes it visible.
 */
package com.pribevel.nienquieteducation.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevel.nienquieteducation.R;

/**
 * Title bar: back on the left, the title in the centre, an optional clickable text on the right.
 * Back finishes the activity unless a back listener is set.
 */
public class TitleBar extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private View.OnClickListener backListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        tvBack = (TextView) findViewById(R.id.title_bar_back);
        tvTitle = (TextView) findViewById(R.id.title_bar_title);
        tvRight = (TextView) findViewById(R.id.title_bar_right);
        // A background given in XML attributes is kept; only a bar without one gets colorPrimary.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // 48dp converted to pixels for the screen density; at density 3.0 this gives 144px.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics()));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still takes
                // over.
                if (backListener != null) {
                    backListener.onClick(v);
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * A view may be inflated with a wrapped or themed context rather than the Activity itself, so
     * base contexts are unwrapped until an Activity turns up. It returns null when the chain ends
     * at a context that is not a wrapper, and the back click then does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // Any call makes the right view visible, even with empty text.
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightOnclickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setBackOnclickListener(View.OnClickListener listener) {
        backListener = listener;
    }
}
