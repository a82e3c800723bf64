package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.callbacks.LayoutListener;
import app.chat.ui.CustomListScrollListener;

import com.rensator.android.library.components.ProgressCircle;

/**
 * ListView that reports its edges and pulls past them to a LayoutListener.
 * CustomListScrollListener is always the installed scroll listener: it keeps the edge flags and
 * forwards every event to the listener given to setOnScrollListener. Dragging down while the top
 * is reached reports onMove(dy, overscrollOffset) per move and onScroll(overscrollOffset) on
 * release. An optional header view, e.g. a ProgressCircle, can be sized with setHeaderSize.
 */
public class CustomListView extends ListView {

    public LayoutListener scrollCallback;
    public AbsListView.OnScrollListener scrollListener;

    public boolean topOverscrollEnabled;
    public boolean bottomOverscrollEnabled;
    public int overscrollOffset;

    /**
     * Set while the last item is shown on a bottom-lockable list. A resize then keeps the last
     * item in view.
     */
    public boolean selectLastOnResize;
    public boolean bottomLockable;

    public boolean scrollingEnabled;

    public ProgressCircle headerView;

    public float lastTouchY;

    public CustomListView(Context context) {
        super(context);
        this.init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        this.scrollingEnabled = true;
        this.lastTouchY = -1f;
        super.setOnScrollListener(new CustomListScrollListener(this));
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollCallback(LayoutListener scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setBottomLockable(boolean bottomLockable) {
        this.bottomLockable = bottomLockable;
    }

    /**
     * A list that does not scroll measures all its rows, so it can sit inside a ScrollView.
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
        this.requestLayout();
    }

    /**
     * Positions are adapter positions; header views are skipped.
     */
    public void scrollToPositionFromTop(int position, int offset) {
        this.setSelectionFromTop(position + this.getHeaderViewsCount(), offset);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        this.scrollToPositionFromTop(position, offset);
    }

    public void setHeaderView(ProgressCircle headerView) {
        this.headerView = headerView;
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        this.addHeaderView(headerView, null, false);
    }

    public int getHeaderSize() {
        if(this.headerView == null) return 0;
        ViewGroup.LayoutParams params = this.headerView.getLayoutParams();
        return params != null ? params.height : 0;
    }

    public void setHeaderSize(int size) {
        if(this.headerView == null) return;
        ViewGroup.LayoutParams params = this.headerView.getLayoutParams();
        if(params == null || params.height == size) return;
        params.height = size;
        this.headerView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!this.scrollingEnabled) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(this.lastTouchY == -1f) {
                    this.lastTouchY = event.getY();
                    break;
                }
                int dy = (int) (event.getY() - this.lastTouchY);
                this.lastTouchY = event.getY();
                // Pulling down past the top, or back up while a pull is under way, moves the
                // overscroll instead of only the list.
                if(this.topOverscrollEnabled && !this.canScrollList(-1)
                        && (dy > 0 || this.overscrollOffset > 0)) {
                    this.overscrollOffset = Math.max(0, this.overscrollOffset + dy);
                    if(this.scrollCallback != null) {
                        this.scrollCallback.onMove(dy, this.overscrollOffset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.lastTouchY = -1f;
                if(this.overscrollOffset != 0) {
                    int offset = this.overscrollOffset;
                    this.overscrollOffset = 0;
                    if(this.scrollCallback != null) {
                        this.scrollCallback.onScroll(offset);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example the keyboard opening shrinks a chat list that showed its last message; the
        // last message then stays in view.
        if(this.selectLastOnResize) {
            ListAdapter adapter = this.getAdapter();
            if(adapter != null && adapter.getCount() > 0) {
                this.setSelection(adapter.getCount() - 1);
            }
        }
    }
}
