/*
 * Draws a rounded message bubble behind the layout's children. Size and padding changes set the
 * content box, and updateRects turns it into four corner squares for quarter-circle wedges plus
 * three rectangles that fill the space between them. onDraw paints all of these with one shared
 * Paint. The style picks which corners are rounded: TOP rounds only the top, BOTTOM only the
 * bottom, MIDDLE none, and any other value, null included, rounds both. TOP and MIDDLE also get a
 * divider line along the bottom edge.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.chat.ui.ChatMessageView;

import com.kpn.zorgmessenger.R;

public class MessageLayout extends RelativeLayout
{
    public Paint paint;

    public int roundRadius;
    public ChatMessageView.MessageStyle style;

    public int contentWidth;
    public int contentHeight;

    public RectF topLeftRect;
    public RectF topRightRect;
    public RectF bottomLeftRect;
    public RectF bottomRightRect;
    public RectF centerRect;
    public RectF leftMiddleRect;
    public RectF rightMiddleRect;

    public int messageColor;
    public int dividerColor;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public MessageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if(paint != null) return;

        // A ViewGroup skips onDraw by default, so without this the bubble would never be painted.
        setWillNotDraw(false);

        Resources r = context.getResources();
        roundRadius = r.getDimensionPixelSize(R.dimen.chat_message_round);

        contentWidth = 0;
        contentHeight = 0;

        // Padding from XML attributes is copied here; setPadding keeps these copies in sync
        // afterwards.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // In the layout editor the bubble is grey so it shows; at runtime 0 is fully transparent
        // until setMessageColor gives a colour.
        if (isInEditMode())
            messageColor = 0xff7f7f7f;
        else
            messageColor = 0;

        dividerColor = 0;

        topLeftRect = new RectF();
        topRightRect = new RectF();
        bottomLeftRect = new RectF();
        bottomRightRect = new RectF();
        leftMiddleRect = new RectF();
        centerRect = new RectF();
        rightMiddleRect = new RectF();

        // paint is assigned only after every RectF exists, so updateRects can treat a non-null
        // paint as proof that the rects are allocated.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        float strokeWidth = r.getDimension(R.dimen.divider_size);
        paint.setStrokeWidth(strokeWidth);
    }

    // Computes the corner arc bounds and the filling rectangles for the current style
    public final void updateRects()
    {
        // Before the first size change, or when padding is larger than the view, the content is
        // empty and the rects keep their previous bounds.
        if(contentWidth <= 0 || contentHeight <= 0 || paint == null) return;

        // Diameter of a corner arc; each corner square is this wide, so its wedge has radius
        // roundRadius.
        int round = roundRadius * 2;
        int left = paddingLeft;
        int right = left + contentWidth;
        int leftSide = paddingLeft + round;
        int rightSide = right - round;
        int top = paddingTop;
        int bottom = top + contentHeight;
        int topSide = top;
        int bottomSide = bottom;

        // A side keeps its zero-height corner squares when it is not rounded, and onDraw skips
        // those. Example: radius 8, no padding, 100x40, style null gives topLeft (0,0,16,16),
        // bottomRight (84,24,100,40), center (8,0,92,40) and leftMiddle (0,8,8,32).
        if (this.style == ChatMessageView.MessageStyle.TOP)
            topSide += round;
        else if (this.style == ChatMessageView.MessageStyle.MIDDLE)
        {
            // Don't change topSide or bottomSide
        }
        else if (this.style == ChatMessageView.MessageStyle.BOTTOM)
            bottomSide -= round;
        else
        {
            topSide += round;
            bottomSide -= round;
        }

        topLeftRect.set(left, top, leftSide, topSide);
        topRightRect.set(rightSide, top, right, topSide);
        bottomLeftRect.set(left, bottomSide, leftSide, bottom);
        bottomRightRect.set(rightSide, bottomSide, right, bottom);

        // The side strips run from the arc centres to the edge, covering the gap between the
        // wedges above and below; on a flat side the centre lies on the edge, so the strip reaches
        // it.
        leftMiddleRect.set(paddingLeft, topLeftRect.centerY(), topLeftRect.centerX(), bottomLeftRect.centerY());
        // The centre spans the full content height between the two arc centres, so on a flat side
        // it reaches the top or bottom edge.
        centerRect.set(topLeftRect.centerX(), paddingTop, topRightRect.centerX(), bottom);
        rightMiddleRect.set(topRightRect.centerX(), topRightRect.centerY(), right, bottomRightRect.centerY());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        paint.setColor(messageColor);

        paint.setStyle(Paint.Style.FILL);

        // Android measures angles clockwise from three o'clock, so 180 to 270 is the top-left
        // quarter; useCenter true fills a pie wedge rather than a thin arc.
        if(topLeftRect.height() > 0)
            canvas.drawArc(topLeftRect, 180, 90, true, paint);

        if(topRightRect.height() > 0)
            canvas.drawArc(topRightRect, 270, 90, true, paint);

        if(bottomLeftRect.height() > 0)
            canvas.drawArc(bottomLeftRect, 90, 90, true, paint);

        if(bottomRightRect.height() > 0)
            canvas.drawArc(bottomRightRect, 0, 90, true, paint);

        if (centerRect != null)
            canvas.drawRect(centerRect, paint);

        if (leftMiddleRect != null)
            canvas.drawRect(leftMiddleRect, paint);

        if(rightMiddleRect != null)
            canvas.drawRect(rightMiddleRect, paint);

        // The divider runs only across the centre rectangle's width, inset by one radius from each
        // side, along the content's bottom edge, drawn with the divider_size stroke.
        if(this.style == ChatMessageView.MessageStyle.TOP || this.style == ChatMessageView.MessageStyle.MIDDLE)
        {
            paint.setColor(dividerColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(centerRect.left, centerRect.bottom, centerRect.right, centerRect.bottom, paint);
        }
    }

    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Content size is the view size minus padding and may come out zero or negative;
        // updateRects then does nothing.
        this.contentWidth = w - paddingLeft - paddingRight;
        this.contentHeight = h - paddingTop - paddingBottom;

        updateRects();
    }

    /**
     * Colours are read only in onDraw, so a redraw is enough and the rects need no update.
     */
    public void setDividerColor(int color)
    {
        this.dividerColor = color;
        invalidate();
    }

    public void setMessageColor(int color)
    {
        this.messageColor = color;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        super.setPadding(left, top, right, bottom);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        // This uses the current size, which is 0 before the first layout; the negative result
        // makes updateRects return early, and onSizeChanged sets the real size later.
        this.contentWidth = getWidth() - paddingLeft - paddingRight;
        this.contentHeight = getHeight() - paddingTop - paddingBottom;

        updateRects();
    }

    public void setStyle(ChatMessageView.MessageStyle style)
    {
        this.style = style;

        // The style changes the rect bounds, so they are recomputed before the redraw is
        // requested.
        updateRects();
        invalidate();
    }
}
