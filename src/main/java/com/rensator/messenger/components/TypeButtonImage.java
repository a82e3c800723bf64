/*
 * Decorates an ImageView with a round plus badge in its bottom-right corner: a background-colored
 * ring, a disc in the theme's button color, and a plus made of two background-colored bars. The
 * constructor registers the view on the MessageBus for theme updates. onEvent reloads the accent
 * color on the view's thread and redraws. The registration is dropped only when the view detaches
 * while its Activity is finishing. Size and padding changes refresh the cached content size and
 * then call updateGeometry, which sizes every shape from one radius.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

public class TypeButtonImage extends ImageView implements ThemeUpdateMessage.ThemeUpdateListener {

    public Paint paint;
    public Context context;

    public int contentWidth, contentHeight;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public float radius, centerX, centerY;
    public float strokeWidth, barWidth, barLength;
    public boolean drawInsidePadding;

    public int accentColor, backgroundColor;

    public TypeButtonImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if(this.paint != null) return;
        this.context = context;

        this.contentWidth = 0;
        this.contentHeight = 0;
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();

        this.radius = 0;
        this.centerX = 0;
        this.centerY = 0;
        this.strokeWidth = 0;
        this.barWidth = 0;
        this.barLength = 0;

        this.drawInsidePadding = false;

        // Read once here; onEvent refreshes it when a theme update arrives.
        this.accentColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
        this.backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.white_button_background);

        this.paint = new Paint(Paint.DITHER_FLAG |
                Paint.ANTI_ALIAS_FLAG);

        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
    }

    public final void updateGeometry() {
        if(this.paint == null) return;

        // Radius is a third of the smaller content side; e.g. content of 90 by 60 gives radius 20,
        // stroke 5, bar half-thickness 1.25 and bar half-length 10.
        if(this.contentWidth < this.contentHeight)
            this.radius = (float)this.contentWidth / 3;
        else this.radius = (float)this.contentHeight / 3;
        // Inside padding, the badge touches the content area's bottom-right corner; otherwise it
        // touches the view's own bottom-right edges, over any padding.
        if(this.drawInsidePadding) {
            this.centerX = this.paddingLeft + this.contentWidth - this.radius;
            this.centerY = this.paddingTop + this.contentHeight - this.radius;
        } else {
            this.centerX = this.getWidth() - this.radius;
            this.centerY = this.getHeight() - this.radius;
        }
        this.strokeWidth = this.radius / 4;
        this.barWidth = this.radius / 16;
        this.barLength = this.radius / 2;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching for any other reason keeps the registration, so a view reattached in the same
        // Activity still gets theme updates.
        if(this.context instanceof Activity && ((Activity)this.context).isFinishing()) {
            MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.backgroundColor);
        this.paint.setStrokeWidth(this.strokeWidth);
        // The stroke is centred on the path, so radius minus half the stroke keeps the ring's
        // outer edge at radius; the disc at radius minus the full stroke then meets the ring's
        // inner edge.
        canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth / 2, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(this.accentColor);
        canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth, this.paint);

        this.paint.setColor(this.backgroundColor);
        // Vertical bar, 2·barWidth wide and 2·barLength tall; the next rect is the same bar turned
        // horizontal.
        canvas.drawRect(this.centerX - this.barWidth, this.centerY - this.barLength,
                this.centerX + this.barWidth, this.centerY + this.barLength, this.paint);
        canvas.drawRect(this.centerX - this.barLength, this.centerY - this.barWidth,
                this.centerX + this.barLength, this.centerY + this.barWidth, this.paint);
    }

    @Override
    public void onEvent(ThemeUpdateMessage message) {
        // Posted so the color change and invalidate run on the view's thread, whichever thread
        // delivers the message.
        this.post(new Runnable() {
            @Override
            public void run() {
                TypeButtonImage.this.accentColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
                TypeButtonImage.this.invalidate();
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Content size is refreshed before updateGeometry, which derives the radius and, inside
        // padding, the centre from it.
        this.contentWidth = w - this.paddingLeft - this.paddingRight;
        this.contentHeight = h - this.paddingTop - this.paddingBottom;

        this.updateGeometry();
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public void setDrawInsidePadding(boolean drawInsidePadding) {
        // Takes effect at the next updateGeometry, which runs on a size or padding change.
        this.drawInsidePadding = drawInsidePadding;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.contentWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
        this.contentHeight = this.getHeight() - this.paddingTop - this.paddingBottom;

        this.updateGeometry();
        super.setPadding(left, top, right, bottom);
    }
}
