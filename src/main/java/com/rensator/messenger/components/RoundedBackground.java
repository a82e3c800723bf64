/*
 * Paints a filled rounded rectangle over the padded content area in the theme's button colour.
 * onSizeChanged and setPadding recompute the content box and call updateBounds, which sets the
 * rectangle and corner radius that onDraw uses. RoundedButton and SmallRoundedButton extend it and
 * inflate a label on top.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;

import com.kpn.zorgmessenger.R;

public class RoundedBackground extends RelativeLayout {

    public int color;
    public Paint paint;
    public RectF backgroundRect;

    public float maxRoundEdge;
    public float roundEdge;

    public int contentWidth;
    public int contentHeight;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public RoundedBackground(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(paint != null) {
            return;
        }

        // Without this the layout would skip onDraw and no background would be painted.
        setWillNotDraw(false);

        this.contentWidth = 0;
        this.contentHeight = 0;

        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();

        Resources resources = context.getResources();
        // maxRoundEdge caps the corner radius; roundEdge starts at that cap and updateBounds
        // lowers it for small views.
        this.maxRoundEdge = resources.getDimension(R.dimen.outline_button_round_edge);
        this.roundEdge = maxRoundEdge;

        if(!isInEditMode()) {
            this.color = ThemeManager.getColor(ThemeColorKey.BUTTON);
        } else {
            this.color = 0xFF7F7F7F;
        }

        backgroundRect = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    public final void updateBounds() {
        if (paint == null) {
            return;
        }

        // The corner radius is the smaller content side, capped at maxRoundEdge. Example: with a
        // cap of 24, content 300×20 gives a radius of 20, and content 300×60 gives 24.
        roundEdge = Math.min(contentWidth, contentHeight);
        if (roundEdge > maxRoundEdge) {
            roundEdge = maxRoundEdge;
        }

        int left = paddingLeft;
        int right = left + contentWidth;
        int top = paddingTop;
        int bottom = top + contentHeight;

        backgroundRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if(backgroundRect == null) {
            return;
        }

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(backgroundRect, roundEdge, roundEdge, paint);
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        contentWidth = width - paddingLeft - paddingRight;
        contentHeight = height - paddingTop - paddingBottom;

        updateBounds();
    }

    public void setColor(final int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Changing the cap recomputes the radius at once; a cap larger than the smaller content side
     * changes nothing, since that side is used.
     */
    public void setMaxRoundEdge(final float maxRoundEdge) {
        this.maxRoundEdge = maxRoundEdge;
        updateBounds();
        invalidate();
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        // super.setPadding runs first, then the cached padding and content size are updated.
        // Before layout, width and height are zero, so the box stays empty until onSizeChanged.
        super.setPadding(left, top, right, bottom);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        updateBounds();
    }
}
