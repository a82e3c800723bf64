/*
 * Paints a pill-shaped bubble behind a RelativeLayout's children: two half circles joined by a
 * rectangle, fitted inside the padding. onSizeChanged and setPadding recompute the content size
 * and call updateBubbleRects, which lays out the three rectangles that onDraw fills in
 * bubbleColor.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class BubbleLayout extends RelativeLayout {
	
	public int contentWidth, contentHeight;
	
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	
	public int bubbleColor;

	public RectF leftRect, rightRect;
	public RectF middleRect;
	
	public Paint paint;
	
	public BubbleLayout(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		if(paint != null) return;
		
		setWillNotDraw(false);
		
		contentWidth = 0;
		contentHeight = 0;
		
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		
		bubbleColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.attachment_overlay_bubble);
		
		leftRect = new RectF();
		rightRect = new RectF();
		middleRect = new RectF();
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	}
	
	public final void updateBubbleRects() {
		
		// The rects are created before paint in the constructor, so a non-null paint means they
		// exist.
		if(paint == null) return;
		
		int diameter = Math.min(contentWidth, contentHeight);
		// Odd sizes are rounded down to even so each circle's center falls on a whole pixel:
		// content 200 by 41 gives diameter 40, left (0, 0, 40, 41), right (160, 0, 200, 41) and
		// middle (20, 0, 180, 41) at zero padding.
		if(diameter % 2 != 0) diameter--;
		
		// Set rect of left circle
		
		leftRect.set(
				paddingLeft, 
				paddingTop, 
				paddingLeft + diameter, 
				paddingTop + contentHeight);
		
		// Set rect of right circle
		
		rightRect.set(
				paddingLeft + contentWidth - diameter, 
				paddingTop, 
				paddingLeft + contentWidth, 
				paddingTop + contentHeight);
		
		// Set rect of middle
		
		middleRect.set(
				leftRect.centerX(), 
				paddingTop, 
				rightRect.centerX(), 
				paddingTop + contentHeight);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		// Angles run clockwise from 3 o'clock, so 90 with sweep 180 fills the left half of
		// leftRect and 270 fills the right half of rightRect; the middle rectangle bridges their
		// centers.
		paint.setColor(bubbleColor);
		
		// Draw left circle
		
		if(leftRect != null) canvas.drawArc(leftRect, 90, 180, true, paint);
		
		// Draw right circle
		
		if(rightRect != null) canvas.drawArc(rightRect, 270, 180, true, paint);
		
		// Draw middle
		
		if(middleRect != null) canvas.drawRect(middleRect, paint);
	}
	
	@Override
	public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		contentWidth = width - paddingLeft - paddingRight;
		contentHeight = height - paddingTop - paddingBottom;
		
		updateBubbleRects();
	}
	
	@Override
	public void setPadding(final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
		super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;

		// getWidth() and getHeight() are 0 before layout, giving negative sizes until
		// onSizeChanged runs.
		contentWidth = getWidth() - this.paddingLeft - this.paddingRight;
		contentHeight = getHeight() - this.paddingTop - this.paddingBottom;
		
		updateBubbleRects();
	}
}
