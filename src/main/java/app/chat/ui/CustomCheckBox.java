/*
 * Draws a rounded square check box: when checked it fills with the theme button colour and draws a
 * shared check bitmap in the middle; when unchecked it fills with the off colour and strokes an
 * edge outline. toggle (reached through performClick) and setChecked both consult an optional
 * DragListener before changing state: leaving the checked state needs canDrag, entering it needs
 * canDrop, and a refusal leaves the box as it was. onSizeChanged computes the drawing rectangles
 * that onDraw reads, so drawing depends on a size having been set first.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.callback.Callback;
import app.callbacks.DragListener;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class CustomCheckBox extends View implements Callback {

    public boolean checked;

    public Rect srcRect;
    public Rect destRect;

    public RectF rectF;

    public Paint paint;

    /**
     * Static, so every instance shares one decoded bitmap; the first constructor to see null
     * decodes it, and execute() clears it so the next constructor decodes it again.
     */
    public static Bitmap checkBitmap;

    public int edgeColor, checkedColor, uncheckedColor;

    public int strokeWidth;

    public float roundRadius;
    /**
     * Half the side of the drawn square, set in onSizeChanged to a quarter of the width with a
     * floor of 1; it starts at 0.
     */
    public int radius;

    /**
     * Optional gate asked before each state change; when null, changes always go through.
     */
    public DragListener toggleCallback;

    public CustomCheckBox(Context c, boolean checked) {
        super(c);

        this.checked = checked;

        this.edgeColor = MessageTextFormatter.getColorCompat(c.getResources(), R.color.custom_check_box_edge);
        this.checkedColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
        this.uncheckedColor = MessageTextFormatter.getColorCompat(c.getResources(), R.color.custom_check_box_off);

        this.strokeWidth = c.getResources().getDimensionPixelSize(R.dimen.custom_check_box_square_stroke);
        this.roundRadius = c.getResources().getDimension(R.dimen.custom_check_box_square_round);
        this.radius = 0;

        if(checkBitmap == null) {
            checkBitmap = BitmapFactory.decodeResource(c.getResources(), R.drawable.icon_check_white);
        }
        // Source bounds cover the whole bitmap and are fixed here, so the full image is scaled
        // into destRect on each draw.
        srcRect = new Rect(0, 0, checkBitmap.getWidth(), checkBitmap.getHeight());

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    public void execute() {
        checkBitmap = null;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

	/**
	 * A refusal from the callback returns before the flip, so neither the state nor the display
	 * changes.
	 */
	public void toggle() {
        if(this.toggleCallback != null) {
            if(this.checked) {
                if(!this.toggleCallback.canDrag(this)) {
                    return;
                }
            }
            else {
                if(!this.toggleCallback.canDrop(this)) {
                    return;
                }
            }
        }
        this.checked = !this.checked;
		invalidate();
	}

    public void setChecked(boolean checked) {
        // Returning on no change keeps the callback from being asked about a change that would not
        // happen.
        if(this.checked == checked) {
            return;
        }

        if(this.toggleCallback != null) {
            if(this.checked) {
                if (!this.toggleCallback.canDrag(this)) {
                    return;
                }
            }
            else {
                if (!this.toggleCallback.canDrop(this)) {
                    return;
                }
            }
        }

        // Only reached when the state really changes and the callback, if set, allowed it.
        this.checked = checked;
        invalidate();
    }

	/**
	 * rectF and destRect are created in onSizeChanged, so this relies on the view having been
	 * sized before it draws.
	 */
	@Override
	public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(this.checked) {
            paint.setColor(this.checkedColor);
        }
        else {
            paint.setColor(this.uncheckedColor);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(this.rectF, this.roundRadius, this.roundRadius, paint);

		// Checked state draws the check image over the fill; no outline is drawn.
		if(this.checked) {
			canvas.drawBitmap(checkBitmap, srcRect, destRect, paint);
		}
        else {
            // Unchecked state makes a second pass over the same rectangle in stroke style, so the
            // edge colour outlines the off-colour fill.
            paint.setColor(this.edgeColor);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(this.rectF, this.roundRadius, this.roundRadius, paint);
        }
	}

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rectangles are sized from the width only and centred on the view. Example: w = h =
        // 80 gives radius 20 and rectF (20, 20, 60, 60), a 40 px square; imageRadius 10 gives
        // destRect (30, 30, 50, 50).
        this.radius = w / 4;
        if(this.radius < 1) {
            this.radius = 1;
        }
        // The rectangles are allocated once and reset in place on later size changes.
        if(destRect == null) {
            this.destRect = new Rect();
        }
        int imageRadius = w / 8;
        this.destRect.set(w / 2 - imageRadius, h / 2 - imageRadius, w / 2 + imageRadius, h / 2 + imageRadius);
        if(this.rectF == null) {
            this.rectF = new RectF();
        }
        this.rectF.set(w / 2 - this.radius, h / 2 - this.radius, w / 2 + this.radius, h / 2 + this.radius);
    }

    public void setToggleCallback(DragListener callback) {
        this.toggleCallback = callback;
    }
}
