/*
 * Centers each child inside a size cap by giving the children equal padding on opposite sides
 * whenever the content area exceeds maxWidth or maxHeight. The content size is tracked from the
 * layout size minus its own padding. It is recomputed on size and padding changes, and every
 * change reruns centerChildren.
 */
package app.call.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.emoji.DimenRes;

public class MaxSizeLayout extends RelativeLayout
{
    public static final String TAG = MaxSizeLayout.class.getSimpleName();
    public int maxWidth;
    public int maxHeight;
    public int paddingLeft = getPaddingLeft();
    public int paddingTop = getPaddingTop();
    public int paddingRight = getPaddingRight();
    public int paddingBottom = getPaddingBottom();
    /**
     * getWidth is still 0 while fields initialize, so these start non-positive and the
     * constructor's centering call returns early.
     */
    public int contentWidth = getWidth() - paddingLeft - paddingRight;
    public int contentHeight = getHeight() - paddingTop - paddingBottom;

    public MaxSizeLayout(Context context)
    {
        super(context);
        maxWidth = context.getResources().getDimensionPixelSize(DimenRes.max_size_layout_default_max_width);
        // A maxHeight of 0 means no vertical limit.
        maxHeight = 0;
        centerChildren();
    }


    public final void centerChildren()
    {
        // Acts for any combination of limits; each positive limit is applied independently.
        if(getChildCount() == 0 || contentWidth < 1 || contentHeight < 1)
            return;

        int paddingHorizontal = 0, paddingVertical = 0;

        // Example: a content width of 1000 and a maxWidth of 600 give 200 px of padding on each
        // side, leaving 600 for the child's content.
        if(contentWidth > maxWidth && maxWidth > 0)
            paddingHorizontal = (contentWidth - maxWidth) / 2;
        if(contentHeight > maxHeight && maxHeight > 0)
            paddingVertical = (contentHeight - maxHeight) / 2;


        for(int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if(child != null) {
                // This replaces any padding the children had before, including on axes without a
                // limit, where it becomes 0.
                child.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                child.requestLayout();
            }
        }

        final int paddingX = paddingHorizontal;
        final int paddingY = paddingVertical;
        // The same padding is applied again from the message queue after a 1 ms delay, once the
        // current pass has finished.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < getChildCount(); i++) {
                    final View child = getChildAt(i);
                    if(child != null) {
                        child.setPadding(paddingX, paddingY, paddingX, paddingY);
                        child.requestLayout();
                    }
                }
            }
        }, 1);
    }

    public void setMaxWidth(int maxWidth)
    {
        if(this.maxWidth == maxWidth)
            return;

        this.maxWidth= maxWidth;
        centerChildren();
    }

    public void setMaxHeight(int maxHeight)
    {
        if(this.maxHeight == maxHeight)
            return;

        this.maxHeight = maxHeight;
        centerChildren();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w - paddingLeft - paddingRight;
        contentHeight = h - paddingTop - paddingBottom;
        centerChildren();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The padding is cached so content sizes can be recomputed without querying the view
        // again.
        super.setPadding(left, top, right, bottom);
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;
        centerChildren();
    }
}
