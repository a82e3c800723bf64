/*
 * Draws a round toggle that shows a check icon on the on color when checked, and a plus icon on
 * the off color otherwise, with a thin ring around it. Both icons are decoded once into static
 * bitmaps shared by every instance; execute clears them so the next init decodes them again.
 * onSizeChanged derives the circle inset, ring width and icon square from the view size. toggle,
 * setChecked and performClick change the state after an optional DragListener check.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.callbacks.DragListener;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class ToggleCheck extends View implements app.callback.Callback {

    public Paint paint;
    public int radius, onColor, offColor, ringWidth, ringColor;
    public android.graphics.Rect checkSrcRect, plusSrcRect, dstRect;

    public boolean checked;

    public static Bitmap checkBitmap, plusBitmap;

    public DragListener toggleCallback;

    public ToggleCheck(Context context) {
        super(context);
        this.init(context);
    }

    public ToggleCheck(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public final void init(Context context) {
        this.checked = false;

        this.ringColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.toggle_check_ring);
        this.onColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.toggle_check_on);
        this.offColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
        this.ringWidth = 1;
        this.radius = 0;

        // Decoded only when the shared bitmap is absent; later instances reuse it, and each keeps
        // its own source rect covering the whole image.
        if(ToggleCheck.checkBitmap == null) {
            ToggleCheck.checkBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_check_enabled);
        }
        this.checkSrcRect = new android.graphics.Rect(0, 0, ToggleCheck.checkBitmap.getWidth(),
                ToggleCheck.checkBitmap.getHeight());

        if(ToggleCheck.plusBitmap == null) {
            ToggleCheck.plusBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_plus_white);
        }
        this.plusSrcRect = new android.graphics.Rect(0, 0, ToggleCheck.plusBitmap.getWidth(),
                ToggleCheck.plusBitmap.getHeight());

        // Bitmap filtering smooths the icons when drawBitmap scales them into dstRect.
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG |
                Paint.ANTI_ALIAS_FLAG |
                Paint.DITHER_FLAG);
    }

    public void toggle() {
        // Unchecking needs canDrag and checking needs canDrop; a refusal leaves the state as it
        // is.
        if(this.toggleCallback != null &&
                ((this.checked && !this.toggleCallback.canDrag(this))
                    || (!this.checked && !this.toggleCallback.canDrop(this)))) {
                return;
        }

        this.checked = !this.checked;
        this.invalidate();
    }

    // Releases the shared bitmaps
    @Override
    public void execute() {
        ToggleCheck.checkBitmap = null;
        ToggleCheck.plusBitmap = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.checked) {
            this.paint.setColor(this.onColor);
        } else {
            this.paint.setColor(this.offColor);
        }
        this.paint.setStyle(Paint.Style.FILL);
        // radius is an inset subtracted from half the width, so with the inset set to w/4 the
        // circle's radius is about a quarter of the width.
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - this.radius, this.paint);

        if(this.checked) {
            canvas.drawBitmap(ToggleCheck.checkBitmap,
                    this.checkSrcRect,
                    this.dstRect,
                    this.paint);
        } else {
            canvas.drawBitmap(ToggleCheck.plusBitmap,
                    this.plusSrcRect,
                    this.dstRect,
                    this.paint);
        }

        // The ring uses the same radius and is drawn last, over the fill and the icon.
        this.paint.setColor(this.ringColor);
        this.paint.setStrokeWidth(this.ringWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - this.radius, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // E.g. w = h = 64 gives an inset of 16, so a circle of radius 16, and a ringWidth of 2.
        // The dstRect offset of 8 makes a 16 by 16 icon square centred at (32, 32). Inset and ring
        // width are clamped to at least 1 for tiny views.
        this.radius = w / 4;
        if(this.radius < 1) this.radius = 1;
        this.ringWidth = h / 32;
        if(this.ringWidth < 1) this.ringWidth = 1;

        // Created on the first size change and reused after that.
        if(this.dstRect == null) this.dstRect = new android.graphics.Rect();
        int offset = w / 8;
        this.dstRect.set(w / 2 - offset, h / 2 - offset, w / 2 + offset, h / 2 + offset);
    }

    @Override
    public boolean performClick() {
        this.toggle();
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        // Returns without consulting the listener when nothing would change; past this line
        // this.checked is the opposite of the request, so the tests below match those in toggle.
        if(this.checked == checked) return;

        if(this.toggleCallback != null &&
                ((this.checked && !this.toggleCallback.canDrag(this))
                || (!this.checked && !this.toggleCallback.canDrop(this)))) {
            return;
        }

        this.checked = checked;
        this.invalidate();
    }

    public void setToggleCallback(DragListener toggleCallback) {
        this.toggleCallback = toggleCallback;
    }
}
