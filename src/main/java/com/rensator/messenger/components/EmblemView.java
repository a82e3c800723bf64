/*
 * Draws a filled circle centred in the padded content area and, optionally, a bitmap emblem scaled
 * into a square at its centre. Size changes and padding changes recompute the content size, and
 * updateDstRect derives the circle radius and the bitmap rectangle from it. The colour and bitmap
 * are set separately, and execute recycles the bitmap.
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

import app.callback.Callback;

public class EmblemView extends View implements Callback
{

	/**
	 * Half the side of the drawn bitmap square in pixels; -1 means use half the radius.
	 */
	public int bitmapSize;
	
	public int contentWidth, contentHeight;

	/**
	 * Cached copies of the view padding, kept in step by the setPadding override.
	 */
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;

	public Rect srcRect, dstRect;
	
	public Paint paint;

	public int color;
	
	public Bitmap bitmap;
	
	public float radius;
	
	public Context context;

	public EmblemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		this.context = context;
		
		this.radius = 0;
		
		this.bitmapSize = -1;
		
		this.contentWidth = 0;
		this.contentHeight = 0;

		this.srcRect = new Rect();
		this.dstRect = new Rect();

		// Stores the padding from the XML attributes so the first onSizeChanged can compute the
		// content area.
		this.paddingLeft = getPaddingLeft();
		this.paddingTop = getPaddingTop();
		this.paddingRight = getPaddingRight();
		this.paddingBottom = getPaddingBottom();

		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		this.contentWidth = w - paddingLeft - paddingRight;
		this.contentHeight = h - paddingTop - paddingBottom;
		
		updateDstRect();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawCircle(
				contentWidth / 2 + paddingLeft, contentHeight / 2 + paddingTop, 
				radius, paint);
		
		if(bitmap != null)
		{
			if(srcRect == null || dstRect == null)
			{
				return;
			}
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}
	
	/**
	 * The radius is half the smaller content side. Example: content 100 by 80 gives radius 40, and
	 * with bitmapSize -1 a half-size of 20, so the bitmap fills a 40 by 40 square at the centre.
	 */
	public final void updateDstRect()
	{
		if(dstRect == null)
		{
			return;
		}
		
		if(contentWidth < contentHeight)
		{
			radius = contentWidth / 2;
		}
		else
		{
			radius = contentHeight / 2;
		}
		
		int centerX = contentWidth / 2 + paddingLeft;
		int centerY = contentHeight / 2 + paddingTop;
		
		int bSize = bitmapSize;
		if(bSize == -1)
		{
			// The float result is truncated to whole pixels.
			bSize = (int) (radius / 2f);
		}
		
		dstRect.set(centerX - bSize, centerY - bSize, centerX + bSize, centerY + bSize);
	}
	
	public void setBitmapSize(int size)
	{
		this.bitmapSize = size;
		updateDstRect();
		invalidate();
	}

	/**
	 * Recycles any previous bitmap before decoding the new one. srcRect covers the whole image, so
	 * the full bitmap is scaled into dstRect.
	 */
	public void setEmblemResId(int resId)
	{
		if(bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}

		bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

		this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void setEmblemColor(int color)
	{
		this.color = color;
		invalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom)
	{
		super.setPadding(left, top, right, bottom);

		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;

		// getWidth and getHeight are 0 before the first layout; onSizeChanged recomputes the
		// content size once real dimensions exist.
		this.contentWidth = getWidth() - paddingLeft - paddingRight;
		this.contentHeight = getHeight() - paddingTop - paddingBottom;
		
		updateDstRect();
	}

	/**
	 * Callback hook that releases the bitmap; onDraw then draws only the circle.
	 */
	@Override
	public void execute()
	{
		if(bitmap != null)
		{
			bitmap.recycle();
			bitmap = null;
		}
	}
}
