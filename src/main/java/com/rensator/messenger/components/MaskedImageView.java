/*
 * Draws a square of the mask colour centred in the content area behind the normal image, with
 * white meaning no square at all. The padding and content size are kept in fields, refreshed by
 * onSizeChanged and setPadding, and both recompute the square through updateMaskRect.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that draws a colored square behind its content
 *
 */
public class MaskedImageView extends ImageView {

	public int maskColor;
	public Rect maskRect;

	public int contentWidth;
	public int contentHeight;
	
	// Padding variables
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	
	public Paint paint;

	public MaskedImageView(Context context) {
		super(context);
		this.initialize();
	}

    public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	/**
	 * The paint null check makes this run only once, so it can be called from each constructor
	 * without resetting state.
	 */
	public final void initialize() {
		if(this.paint != null) {
			return;
		}
		this.maskColor = Color.WHITE;

		this.contentWidth = 0;
		this.contentHeight = 0;

		this.paddingLeft = this.getPaddingLeft();
		this.paddingTop = this.getPaddingTop();
		this.paddingRight = this.getPaddingRight();
		this.paddingBottom = this.getPaddingBottom();
		
		this.paint = new Paint();
    }

	/**
	 * The square's side is the smaller content dimension, centred in the padded area: content of
	 * 100x60 with 10 px padding gives a half-side of 30, a centre of (60, 40) and a rect of (30,
	 * 10, 90, 70). It does nothing until initialize has created the paint.
	 */
	public final void updateMaskRect() {
		if(this.paint == null) {
			return;
		}
		
		if(this.maskRect == null) {
			this.maskRect = new Rect();
		}
		
		int radius;
		if(this.contentWidth < this.contentHeight) {
			radius = this.contentWidth / 2;
		} else {
			radius = this.contentHeight / 2;
		}
		int centerX = (this.contentWidth / 2) + this.paddingLeft;
        int centerY = (this.contentHeight / 2) + this.paddingTop;

        this.maskRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	@Override
	public void onDraw(Canvas canvas) {

		// White skips the drawing, so the default colour leaves only the image visible.
		if(this.maskColor != Color.WHITE) {
			if (this.maskRect != null) {
				this.paint.setColor(this.maskColor);
				canvas.drawRect(this.maskRect, this.paint);
			}
		}

		// Draw image above mask
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.contentWidth = w - this.paddingLeft - this.paddingRight;
		this.contentHeight = h - this.paddingTop - this.paddingBottom;

		this.updateMaskRect();
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Only repaints, because the square's bounds do not depend on the colour.
	 */
	public void setMaskColor(int maskColor) {
		this.maskColor = maskColor;
		this.invalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
		
		// Before the first layout the width and height are 0, which gives negative content sizes
		// until onSizeChanged recomputes them.
		this.contentWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
		this.contentHeight = this.getHeight() - this.paddingTop - this.paddingBottom;
		
		this.updateMaskRect();
		
		super.setPadding(left, top, right, bottom);
	}
}
