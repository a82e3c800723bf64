/*
 * A RelativeLayout that letterboxes its children to a target width/height ratio by giving every
 * child equal padding on two opposite sides, and that caps its own measured size at the display's
 * pixel size. The child padding is recomputed whenever the layout's size, its own padding or the
 * target ratio changes. A ratio of zero or less gives the children no padding.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class ForcedAspectLayout extends RelativeLayout {

    public static final String TAG = ForcedAspectLayout.class.getSimpleName();

    public int contentWidth;
    public int contentHeight;

    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Target width / height of the children's area; -1 means none is set.
     */
    public float aspectRatio;

    public ForcedAspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentWidth = 0;
        contentHeight = 0;

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        aspectRatio = -1f;
    }

    public final void updateChildPadding(){

        // Nothing happens until there is a child and the content area is positive.
        if(getChildCount() == 0 || contentWidth < 1 || contentHeight < 1)
            return;

        final int paddingX;
        final int paddingY;

        // The comparison decides which axis gets the padding: a container wider than the target is
        // padded left and right, otherwise top and bottom.
        float containerAspectRatio = (float) contentWidth / (float) contentHeight;
        if(aspectRatio <= 0){
            paddingX = 0;
            paddingY = 0;
        }
        else if(containerAspectRatio > aspectRatio){
            // Container is more wide, calculate padding x
            int modifiedWidth = (int) (contentHeight * aspectRatio);
            paddingX = (contentWidth - modifiedWidth) / 2;
            paddingY = 0;
        }
        else {
            // Container is more high, calculate padding y
            int modifiedHeight = (int) (contentWidth / aspectRatio);
            paddingX = 0;
            paddingY = (contentHeight - modifiedHeight) / 2;
        }

        for(int index = 0; index < getChildCount(); index++){
            View child = getChildAt(index);
            if(child != null){
                child.setPadding(paddingX, paddingY, paddingX, paddingY);
                child.requestLayout();
            }
        }

        // Applies the same padding and layout request once more after about 1 ms, through the
        // view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int index = 0; index < getChildCount(); index++){
                    View child = getChildAt(index);
                    if(child != null){
                        child.setPadding(paddingX, paddingY, paddingX, paddingY);
                        child.requestLayout();
                    }
                }
            }
        }, 1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean updateMeasure = false;

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Each measured dimension is clamped to the display; for example, a measured width of 3000
        // on a 1080-pixel-wide display becomes 1080.
        int maxWidth = displayMetrics.widthPixels;
        if (measuredWidth > maxWidth) {
            updateMeasure = true;
            measuredWidth = maxWidth;
        }

        int maxHeight = displayMetrics.heightPixels;
        if (measuredHeight > maxHeight) {
            updateMeasure = true;
            measuredHeight = maxHeight;
        }

        if (updateMeasure)
            setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        contentWidth = w - paddingLeft - paddingRight;
        contentHeight = h - paddingTop - paddingBottom;

        updateChildPadding();
    }

    public void setChildrenAspect(float aspectRatio){

        // Exact float equality, so setting the same ratio again skips the recompute.
        if(this.aspectRatio == aspectRatio)
            return;

        this.aspectRatio = aspectRatio;
        updateChildPadding();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // Before the first layout getWidth() is 0, so the content size can be negative and
        // updateChildPadding returns early.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        updateChildPadding();
    }
}
