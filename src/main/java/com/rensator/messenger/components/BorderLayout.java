/*
 * Draws a RelativeLayout's background as a filled rectangle, optionally rounded, with a stroked
 * border inside the padding. onSizeChanged and setPadding recompute the content size and call
 * updateBorderRect, and onDraw paints from that rectangle; the color and corner setters only
 * request a redraw.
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

public class BorderLayout extends RelativeLayout {
	
	public int contentWidth, contentHeight;
	
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;

	public int innerColor;
	public int borderColor;
	public float borderWidth;
	public float roundX, roundY;
	
	public RectF borderRect;
	
	public Paint paint;
	
	public BorderLayout(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		if(paint != null) return;
		
		// ViewGroups skip onDraw by default, so drawing must be enabled for the fill and border to
		// appear.
		setWillNotDraw(false);
		
		contentWidth = 0;
		contentHeight = 0;
		
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		
		// 0 is a fully transparent fill, so only the border shows until setInnerColor is called.
		innerColor = 0;
		borderColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider);
		borderWidth = context.getResources().getDimension(R.dimen.divider_size);
		
		roundX = 0;
		roundY = 0;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStrokeWidth(borderWidth);
	}
	
	public final void updateBorderRect() {
		
		// Does nothing until the constructor has created paint.
		if(paint == null) return;
		
		if(borderRect == null) borderRect = new RectF();
		
		// Insetting by half the stroke keeps the centered border inside the content area: border 2
		// and content 100 by 50 at zero padding give (1, 1, 99, 49), so the stroke spans 0 to 2
		// and 98 to 100.
		float halfBorder = borderWidth/2;
		
		borderRect.set(
				paddingLeft + halfBorder, 
				paddingTop + halfBorder, 
				paddingLeft + contentWidth - halfBorder, 
				paddingTop + contentHeight - halfBorder);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is drawn until a size or padding change has built borderRect.
		if(borderRect == null) return;
		
		// Draw inner
		
		paint.setColor(innerColor);
		paint.setStyle(Paint.Style.FILL);
		
		// Any positive corner radius switches to a rounded rectangle; the fill is drawn before the
		// border so the border stays on top.
		if(roundX > 0 || roundY > 0) {
			
			canvas.drawRoundRect(borderRect, roundX, roundY, paint);
			
			
		} else {
			
			canvas.drawRect(borderRect, paint);
		}
		
		// Draw border
		
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		
		if(roundX > 0 || roundY > 0) {
			
			canvas.drawRoundRect(borderRect, roundX, roundY, paint);
			
			
		} else {
			
			canvas.drawRect(borderRect, paint);
		}
	}
	
	@Override
	public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		contentWidth = width - paddingLeft - paddingRight;
		contentHeight = height - paddingTop - paddingBottom;
		
		updateBorderRect();
	}
	
	public void setBorderColor(final int borderColor) {
		
		this.borderColor = borderColor;
		
		invalidate();
	}
	
	public void setInnerColor(final int innerColor) {
		
		this.innerColor = innerColor;
		
		invalidate();
	}
	
	@Override
	public void setPadding(final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
		super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;

		contentWidth = getWidth() - this.paddingLeft - this.paddingRight;
		contentHeight = getHeight() - this.paddingTop - this.paddingBottom;
		
		updateBorderRect();
	}
	
	public void setRoundX(final float roundX) {
		
		// Negative radii are ignored; 0 restores square corners.
		if(roundX < 0) return;
		
		this.roundX = roundX;
		
		invalidate();
	}
	
	public void setRoundY(final float roundY) {
		
		if(roundY < 0) return;
		
		this.roundY = roundY;
		
		invalidate();
	}
}
