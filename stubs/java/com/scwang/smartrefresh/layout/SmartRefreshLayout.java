// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): pull to refresh and load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one scrolling view (declared inside it in XML). Pulling down when the content is at its
 * top refreshes; pulling up, or scrolling a RecyclerView to its end, loads more when load-more is
 * enabled. While a refresh or a load-more is running no other one starts; finishRefresh and
 * finishLoadmore end them.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Pulls are damped: the content moves half the finger's way. */
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private RefreshState mState = RefreshState.None;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    /** Height of the header and footer, and how far a pull must go to start its action. */
    private final int mExtent;

    private float mDownY;
    private boolean mDragging;
    /** 1 while pulling down, -1 while pulling up. */
    private int mDirection;
    /** Offset of the content: above 0 the header shows, below 0 the footer. */
    private int mSpinner;

    private RecyclerView mWatchedList;

    private final Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            if (!mState.isWorking()) {
                mDragging = false;
                startRefresh();
            }
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A list scrolled down to its end loads more, as a pull up would.
            if (dy > 0 && !mDragging && mState == RefreshState.None && canLoadmore()
                    && !recyclerView.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mExtent = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, mExtent));
        header.onStateChanged(headerState());
        applySpinner();
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mExtent));
        footer.onStateChanged(footerState());
        applySpinner();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public boolean autoRefresh() {
        if (mState.isWorking()) {
            return false;
        }
        mHandler.removeCallbacks(mAutoRefresh);
        mHandler.post(mAutoRefresh);
        return true;
    }

    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None, 0);
        }
    }

    public void finishLoadmore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None, 0);
        }
    }

    private boolean canLoadmore() {
        return mEnableLoadmore && mLoadmoreListener != null;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing, mExtent);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading, -mExtent);
        mLoadmoreListener.onLoadmore(this);
    }

    private void setState(RefreshState state, int spinner) {
        mState = state;
        mSpinner = spinner;
        if (mHeader != null) {
            mHeader.onStateChanged(headerState());
        }
        if (mFooter != null) {
            mFooter.onStateChanged(footerState());
        }
        applySpinner();
    }

    private RefreshState headerState() {
        return mSpinner > 0 ? mState : RefreshState.None;
    }

    private RefreshState footerState() {
        return mSpinner < 0 ? mState : RefreshState.None;
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    /** The wrapped view: the child that is neither the header nor the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getContent();
        if (content instanceof RecyclerView) {
            mWatchedList = (RecyclerView) content;
            mWatchedList.addOnScrollListener(mScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoRefresh);
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mScrollListener);
            mWatchedList = null;
        }
    }

    // Touch: a pull starts once the finger has moved past the slop in a direction the content
    // cannot scroll any further; from then on the gesture is the layout's (the content gets a
    // cancel), whatever the content asked for.

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
            if (mState != RefreshState.None && !mState.isWorking()) {
                // A pull that never got its end.
                setState(RefreshState.None, 0);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(ev.getY());
            if (mDragging) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mDragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                pull(ev.getY() - mDownY);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                release();
            }
            return true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Keep the gesture even where the content does not take it, so that it can become a pull.
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    private void startDragIfPulled(float y) {
        if (mState != RefreshState.None) {
            return;
        }
        float dy = y - mDownY;
        View content = getContent();
        if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
            mDirection = 1;
            mDownY += mTouchSlop;
            mDragging = true;
        } else if (dy < -mTouchSlop && canLoadmore()
                && (content == null || !content.canScrollVertically(1))) {
            mDirection = -1;
            mDownY -= mTouchSlop;
            mDragging = true;
        }
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void pull(float dy) {
        int spinner = (int) (dy * DRAG_RATE);
        if (mDirection > 0) {
            spinner = Math.max(0, spinner);
            setState(spinner >= mExtent ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh, spinner);
        } else {
            spinner = Math.min(0, spinner);
            setState(-spinner >= mExtent ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad, spinner);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && canLoadmore()) {
            startLoadmore();
        } else {
            setState(RefreshState.None, 0);
        }
    }

    // Layout: the content fills the layout; the header sits just above it and the footer just
    // below, both out of sight until the offset moves everything.

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        View content = getContent();
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || content == null) {
            height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        } else {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                    heightMeasureSpec);
        }
        setMeasuredDimension(width, height);

        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int stripSpec = MeasureSpec.makeMeasureSpec(mExtent, MeasureSpec.EXACTLY);
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), stripSpec);
        }
        if (mFooter != null) {
            mFooter.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), stripSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            content.layout(left, top, right, bottom);
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mExtent, right, top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, right, bottom + mExtent);
        }
    }
}
