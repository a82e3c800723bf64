/*
 * A View that draws a horizontal row of fixed-size blocks along the bottom of its content area,
 * filling a share of the width equal to the current volume between 0 and 1. Padding and content
 * size are cached in fields: onSizeChanged and setPadding keep them current, and setVolume
 * triggers the redraw.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.emoji.AttrRes;
import app.emoji.DimenRes;
import app.util.MessageTextFormatter;

public class CallVolume extends View {

    public Paint paint;

    public int contentWidth;
    public int contentHeight;

    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public int blockWidth;
    public int blockHeight;
    public int spaceWidth;

    public int color;

    public float volume;

    public CallVolume(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

            contentWidth = 0;
            contentHeight = 0;

            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();

            blockWidth = context.getResources().getDimensionPixelSize(DimenRes.call_volume_block_width);
            blockHeight = context.getResources().getDimensionPixelSize(DimenRes.call_volume_block_height);
            spaceWidth = context.getResources().getDimensionPixelSize(DimenRes.call_volume_space_width);

            color = MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.call_volume);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Filled width in pixels; for example, contentWidth 200 at volume 0.5 gives 100.
        int width = (int) (contentWidth * volume);

        paint.setColor(color);

        // Blocks are aligned to the bottom of the content area.
        int top = paddingTop + contentHeight - blockHeight;

        // Each block starts blockWidth + spaceWidth after the previous one, and the last block is
        // cut at the filled width. With blocks of 8, spaces of 4 and width 100, blocks start at 0,
        // 12, ..., 96, and the last one spans 96 to 100.
        for(int index = 0; index < width; index += blockWidth + spaceWidth) {

            int right = index + blockWidth;
            if(right > width)
                right = width;

            canvas.drawRect(paddingLeft + index, top, paddingLeft + right, top + blockHeight, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        contentWidth = w - paddingLeft - paddingRight;
        contentHeight = h - paddingTop - paddingBottom;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // Before the first layout getWidth() is 0, so the content size can be negative and nothing
        // is drawn until onSizeChanged recomputes it.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        super.setPadding(left, top, right, bottom);
    }

    public void setVolume(float volume) {

        // The comparison happens before clamping, so only an identical raw value skips the redraw.
        // Values outside 0..1 are clamped: 1.5 becomes 1 and -0.2 becomes 0.
        if(this.volume == volume)
            return;

        if(volume < 0f)
            volume = 0f;
        else if(volume > 1f)
            volume = 1f;

        this.volume = volume;
        invalidate();
    }
}
