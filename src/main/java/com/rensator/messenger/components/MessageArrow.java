/*
 * Draws a filled arrow-like shape for a message bubble, pointing right when owner is set and left
 * otherwise. The constructor sets a transparent colour, or grey in the layout editor, and copies
 * the padding. onSizeChanged and setPadding recompute the padded drawing size and rebuild the
 * path, which onDraw fills with the current colour. setOwner rebuilds the path, while setColor
 * only repaints.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Message arrow view
 *
 */
public class MessageArrow extends View {

	// Paddings
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;

    public int color;

	public int width;
	public int height;

    public boolean owner;

	public Paint paint;
    public Path path;

    public MessageArrow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setup runs only while the paint is unset.
		if(this.paint != null) {
			return;
		}

		// The transparent default keeps the arrow invisible at runtime until setColor is called;
		// in the editor the grey makes it visible.
		if(this.isInEditMode()) {
			this.color = 0xFF7F7F7F;
		} else {
			this.color = Color.TRANSPARENT;
		}

		this.width = 0;
		this.height = 0;
		
		this.paddingLeft = this.getPaddingLeft();
		this.paddingTop = this.getPaddingTop();
		this.paddingRight = this.getPaddingRight();
		this.paddingBottom = this.getPaddingBottom();

        this.path = new Path();

		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The outline passes through points at 0, 25, 50, 75 and 100 percent of the width, reaching
     * the tip at half the height; for owner with width 20, height 40 and no padding the points are
     * (0,0), (5,9), (10,14), (15,18), (20,20), (15,28), (10,34), (5,38), (0,40). The other branch
     * mirrors the x values. With no size yet or no paint it returns early and keeps any earlier
     * path.
     */
    public final void updatePath() {
	    if(this.width <= 0 || this.height <= 0 || this.paint == null) {
	        return;
        }

        this.path.reset();

        if(this.owner) {
            this.path.moveTo(this.paddingLeft, this.paddingTop);
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.25), this.paddingTop + (int) ((double) this.height * 0.225));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.5), this.paddingTop + (int) ((double) this.height * 0.35));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.75), this.paddingTop + (int) ((double) this.height * 0.45));
            this.path.lineTo(this.paddingLeft + this.width, this.paddingTop + (int) ((double) this.height * 0.5));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.75), this.paddingTop + (int) ((double) this.height * 0.7));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.5), this.paddingTop + (int) ((double) this.height * 0.85));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.25), this.paddingTop + (int) ((double) this.height * 0.95));
            this.path.lineTo(this.paddingLeft, this.paddingTop + this.height);
        } else {
            this.path.moveTo(this.paddingLeft + this.width, this.paddingTop);
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.75), this.paddingTop + (int) ((double) this.height * 0.225));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.5), this.paddingTop + (int) ((double) this.height * 0.35));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.25), this.paddingTop + (int) ((double) this.height * 0.45));
            this.path.lineTo(this.paddingLeft, this.paddingTop + (int) ((double) this.height * 0.5));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.25), this.paddingTop + (int) ((double) this.height * 0.7));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.5), this.paddingTop + (int) ((double) this.height * 0.85));
            this.path.lineTo(this.paddingLeft + (int) ((double) this.width * 0.75), this.paddingTop + (int) ((double) this.height * 0.95));
            this.path.lineTo(this.paddingLeft + this.width, this.paddingTop + this.height);
        }

        this.path.close();
    }

	@Override
	public void onDraw(Canvas canvas) {
	    // The path is drawn as updatePath last left it, and it stays empty until the first valid
	    // size arrives.
	    if(this.path != null) {
            this.paint.setColor(this.color);
            canvas.drawPath(this.path, this.paint);
        }
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.width = w - this.paddingLeft - this.paddingRight;
		this.height = h - this.paddingTop - this.paddingBottom;

		this.updatePath();
	}

	/**
	 * An equal colour returns early, so no needless repaint is requested.
	 */
	public void setColor(int color) {
	    if(this.color == color) {
	        return;
        }

        this.color = color;
        this.invalidate();
    }

	/**
	 * The path depends on owner, so it is rebuilt before the repaint is requested.
	 */
	public void setOwner(boolean owner) {
	    if(this.owner == owner) {
	        return;
        }

	    this.owner = owner;

	    this.updatePath();

        this.invalidate();
    }

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
		
		// Before the first layout the view reports zero size, so updatePath returns early until
		// onSizeChanged supplies a real size.
		this.width = this.getWidth() - this.paddingLeft - this.paddingRight;
		this.height = this.getHeight() - this.paddingTop - this.paddingBottom;

		this.updatePath();
	}
}
