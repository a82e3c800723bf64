/*
 * Draws a circular outline centred in the padded content area, and fills the circle with an active
 * colour while a touch is down. Size and padding changes store the content box and call
 * updateRadius, which sets the centre and radius that onDraw uses. The constructor subscribes the
 * view to theme-update messages on the shared MessageBus, and each message reloads both colours on
 * the UI thread. It unsubscribes only when detached while its Activity is finishing.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

public class RingLayout extends RelativeLayout implements ThemeUpdateMessage.ThemeUpdateListener {

    public Context context;

    public int maximumSize;
    public Paint paint;
    public int strokeColor;
    public int activeStrokeColor;
    public float strokeWidth;
    public float radius;
    public float centerX;
    public float centerY;

    public int contentWidth;
    public int contentHeight;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public boolean pressed;

    public ThemeColorKey themeColorKey = ThemeColorKey.MAIN;
    public ThemeColorKey activeThemeColorKey = ThemeColorKey.MAIN_ACTIVE;

    public RingLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(paint != null) {
            return;
        }

        this.context = context;

        // ViewGroups skip onDraw by default; clearing this flag is what makes the ring appear.
        setWillNotDraw(false);

        if(!isInEditMode()) {
            this.strokeColor = ThemeManager.getColor(themeColorKey);
            this.activeStrokeColor = ThemeManager.getColor(activeThemeColorKey);
        } else {
            this.strokeColor = 0xFF7F7F7F;
        }

        this.maximumSize = -1;

        Resources resources = context.getResources();
        this.strokeWidth = resources.getDimension(R.dimen.ring_layout_stroke);

        this.radius = 0f;
        this.centerX = 0f;
        this.centerY = 0f;

        this.contentWidth = 0;
        this.contentHeight = 0;

        // The radius math reads these cached fields rather than the view's getters, so setPadding
        // keeps them in step.
        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();

        this.pressed = false;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
    }

    /**
     * The diameter is the smaller content side, capped by maximumSize unless that is -1. The
     * radius is half the diameter by integer division, minus the full stroke width. Example:
     * content 101×120, stroke 3, no cap: diameter 101, 101/2 = 50, radius 47, centre at the
     * padding plus (50.5, 60).
     */
    public final void updateRadius() {
        if (paint == null) {
            return;
        }

        int diameter = Math.min(contentWidth, contentHeight);

        if (maximumSize != -1 && diameter > maximumSize) {
            diameter = maximumSize;
        }

        centerX = paddingLeft + (contentWidth / 2f);
        centerY = paddingTop + (contentHeight / 2f);

        radius = (diameter / 2) - strokeWidth;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A view detached for any other reason stays subscribed to theme updates, and a view whose
        // context is not an Activity is never unsubscribed here.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The fill is drawn before the outline so the stroke stays on top; the style goes back to
        // STROKE because the same Paint is reused for the ring.
        if(pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(activeStrokeColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(strokeColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        // The content size is set before updateRadius so that the radius reads the new dimensions.
        contentWidth = width - paddingLeft - paddingRight;
        contentHeight = height - paddingTop - paddingBottom;

        updateRadius();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
        } else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            invalidate();
        }
        // ACTION_CANCEL also clears the pressed state, so the fill does not stay after an aborted
        // gesture; the event is then passed to the superclass as usual.
        return super.onTouchEvent(motionEvent);
    }

    public void setMaximumSize(final int maximumSize) {
        if(this.maximumSize == maximumSize) {
            return;
        }
        this.maximumSize = maximumSize;
        updateRadius();
        invalidate();
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        // Uses the current width and height, so before the first layout the content size is zero
        // or negative until onSizeChanged recomputes it.
        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        updateRadius();
        super.setPadding(left, top, right, bottom);
    }

    // Update color
    @Override
    public void onEvent(ThemeUpdateMessage themeUpdateMessage) {
        // Posting moves the colour reload onto the view's message queue, so the colours are read
        // and the redraw is requested on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                strokeColor = ThemeManager.getColor(themeColorKey);
                activeStrokeColor = ThemeManager.getColor(activeThemeColorKey);
                invalidate();
            }
        });
    }
}
