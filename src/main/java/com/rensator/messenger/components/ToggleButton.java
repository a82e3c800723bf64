/*
 * Draws an on/off switch: a pill-shaped track in the on or off color, with a round knob at its
 * right or left end. toggle, setOn and performClick flip the checked flag. They first ask an
 * optional DragListener through canDrag when turning off or canDrop when turning on, and leave the
 * state unchanged if it refuses. updateRects computes the geometry from cached padding and content
 * size whenever the size or padding changes, and onDraw reads only those rects.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.DragListener;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class ToggleButton extends View {

    public android.graphics.Paint paint;
    public android.graphics.RectF leftArc, rightArc, middleRect;

    public boolean checked;

    public int switchColor, onColor, offColor;
    public float switchRadius;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int contentWidth, contentHeight;
    public int innerMargin;

    public DragListener toggleCallback;

    public ToggleButton(Context context) {
        super(context);
        this.init(context);
    }

    public ToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public final void init(Context context) {
        // Guards against running init twice; paint is created last, so its presence marks init as
        // complete.
        if(this.paint != null) return;

        this.checked = false;

        this.contentWidth = 0;
        this.contentHeight = 0;
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();

        this.leftArc = new android.graphics.RectF();
        this.rightArc = new android.graphics.RectF();
        this.middleRect = new android.graphics.RectF();

        this.switchColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.toggle_button_switch);
        // In the layout editor a fixed grey is used instead of the theme color.
        if(!this.isInEditMode()) {
            this.onColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
        } else {
            this.onColor = 0xFF7F7F7F;
        }
        this.offColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.toggle_button_off_background);
        this.switchRadius = context.getResources().getDimension(R.dimen.toggle_button_switch_radius);
        this.innerMargin = context.getResources().getDimensionPixelSize(R.dimen.toggle_button_inner_margin);

        this.paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.DITHER_FLAG);
    }

    public boolean toggle() {
        // Returns false without changing state when the listener refuses, so callers can tell
        // whether the switch moved.
        if(this.toggleCallback != null &&
                ((this.checked && !this.toggleCallback.canDrag(this))
                        || (!this.checked && !this.toggleCallback.canDrop(this)))) {
            return false;
        }

        this.checked = !this.checked;
        this.invalidate();
        return true;
    }

    public final void updateRects() {
        if(this.paint == null) return;

        int centerX = this.paddingLeft + this.contentWidth / 2;
        int centerY = this.paddingTop + this.contentHeight / 2;
        // Track half-height is the knob radius plus the margin around the knob.
        int radius = (int)(this.switchRadius + this.innerMargin);
        int diameter = radius * 2;
        int offset = this.innerMargin;

        // E.g. switchRadius 10, innerMargin 4 and centre (50, 20) give radius 14 and diameter 28.
        // That puts leftArc at x 26–54, rightArc at x 46–74 and middleRect at x 40–60, all at y
        // 6–34. Each arc is centred on one edge of middleRect, so together they close the
        // rectangle into a pill.
        this.leftArc.set(centerX + offset - diameter, centerY - radius, centerX + offset, centerY + radius);
        this.rightArc.set(centerX - offset, centerY - radius, centerX - offset + diameter, centerY + radius);
        this.middleRect.set(centerX - this.switchRadius, centerY - radius, centerX + this.switchRadius, centerY + radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float circleCenterX;
        // Checked puts the knob at the right end of the track, unchecked at the left.
        if(this.checked) {
            this.paint.setColor(this.onColor);
            circleCenterX = this.middleRect.right;
        } else {
            this.paint.setColor(this.offColor);
            circleCenterX = this.middleRect.left;
        }
        // The left half of leftArc (90° to 270°) and the right half of rightArc (270° to 90°),
        // drawn as wedges, plus the middle rectangle form the track; the knob is painted
        // afterwards so it lies on top.
        canvas.drawArc(this.leftArc, 90, 180, true, this.paint);
        canvas.drawArc(this.rightArc, 270, 180, true, this.paint);
        canvas.drawRect(this.middleRect, this.paint);

        this.paint.setColor(this.switchColor);
        canvas.drawCircle(circleCenterX, this.middleRect.centerY(), this.switchRadius, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.contentWidth = w - this.paddingLeft - this.paddingRight;
        this.contentHeight = h - this.paddingTop - this.paddingBottom;

        this.updateRects();
    }

    @Override
    public boolean performClick() {
        // Toggles before calling super so that any click listener already sees the new state.
        this.toggle();
        return super.performClick();
    }

    public void setOn(boolean checked) {
        // Does nothing when already in the requested state, so the listener is not asked.
        if(this.checked == checked) return;

        // Checking needs canDrop and unchecking needs canDrag, matching the tests in toggle.
        if(this.toggleCallback != null &&
                ((checked && !this.toggleCallback.canDrop(this))
                || !checked && !this.toggleCallback.canDrag(this))) {
            return;
        }

        this.checked = checked;
        this.invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.contentWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
        this.contentHeight = this.getHeight() - this.paddingTop - this.paddingBottom;

        // Rects are rebuilt from the new padding and the current size, then invalidate redraws
        // them.
        this.updateRects();

        this.invalidate();
    }

    public void setToggleCallback(DragListener toggleCallback) {
        this.toggleCallback = toggleCallback;
    }
}
