package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.MediaTimeLineCallback;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

/**
 * Media time line view
 *
 */
public class MediaTimeLine extends View {

	// Paddings
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	
	// Used dimenstions
	public int lineWidth;
	
	// Indicator
	public float indicatorPos;
	public int indicatorColor;
	public int indicatorSize;
	
	// Line color
	public int ringColor;

	// Drawing objects
	public Paint paint;

	public int drawWidth;
	public int drawHeight;
	
	public MediaTimeLineCallback callback;

	public MediaTimeLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Line width
		this.lineWidth = context.getResources().getDimensionPixelSize(R.dimen.media_time_line_line_width);
		
		// Slider dimensions
		this.indicatorSize = context.getResources().getDimensionPixelSize(R.dimen.media_time_line_indicator_size);
		
		// Indicator starts at the beginning
		this.indicatorPos = 0;
		this.indicatorColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.media_timeline_indicator);

		this.ringColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.voice_record_button_ring_off);
		
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

		this.drawWidth = 0;
		this.drawHeight = 0;
		
		this.paddingLeft = this.getPaddingLeft();
		this.paddingTop = this.getPaddingTop();
		this.paddingRight = this.getPaddingRight();
		this.paddingBottom = this.getPaddingBottom();
	}

	/**
	 * The track runs from indicatorSize to drawWidth minus indicatorSize, so the circle of radius
	 * indicatorSize stays inside at both ends. Example: drawWidth 200, size 10, pos 0.5, no
	 * padding puts the centre at 10 + 180 * 0.5 = 100.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int centerY = this.drawHeight / 2;
		
		// Draw line
		this.paint.setStrokeWidth(this.lineWidth);
		this.paint.setColor(this.ringColor);
		
		float startX = this.indicatorSize + this.paddingLeft;
		float startY = centerY + this.paddingTop;
		float stopX = (this.drawWidth - this.indicatorSize) + this.paddingLeft;
		float stopY = centerY + this.paddingTop;
		canvas.drawLine(startX, startY, stopX, stopY, this.paint);
		
		this.paint.setColor(this.indicatorColor);
		
		float currentX = this.indicatorSize + this.paddingLeft + ((drawWidth - (indicatorSize * 2)) * indicatorPos);
		float currentY = centerY + this.paddingTop;
		canvas.drawCircle(currentX, currentY, this.indicatorSize, this.paint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		this.drawWidth = w - this.paddingLeft - this.paddingRight;
		this.drawHeight = h - this.paddingTop - this.paddingBottom;
	}
	
	/**
	 * Touch X, less the left padding, is mapped to 0..1 over the drawn width minus the indicator at both ends.
	 * Example: drawn width 200, size 10, no padding, x 55 gives (55 - 10) / 180 = 0.25. Every touch action seeks,
	 * and returning true keeps the rest of the gesture coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Move indicator to show where media will play
		float x = event.getX() - this.paddingLeft;
		if(x < this.indicatorSize) {
			this.indicatorPos = 0;
		} else if(x > (this.drawWidth - this.indicatorSize)) {
			this.indicatorPos = 1;
		} else {
			// Get width available to move the indicator
			int pos = this.drawWidth - (this.indicatorSize * 2);
			// Calculate new position
			this.indicatorPos = (x - this.indicatorSize) / pos;
		}

		// The callback must be an AudioAttachment, or this cast throws. seekTo takes milliseconds,
		// so duration 60000 at pos 0.25 seeks to 15000.
		if(this.callback != null) {
			// Seek the attachment's player, or reset the indicator when there is none
			AudioAttachment attachment = (AudioAttachment) this.callback;
			MediaPlayer mediaPlayer = attachment.mediaPlayer;
			if(mediaPlayer != null) {
				mediaPlayer.seekTo((int) (attachment.duration * this.indicatorPos));
			} else {
				attachment.timeLine.setIndicatorPos(0);
			}
		}
		
		this.invalidate();
		return true;
	}

	public void setCallback(MediaTimeLineCallback callback) {
		this.callback = callback;
	}

	/**
	 * Clamps the position to the range 0 to 1.
	 */
	public void setIndicatorPos(float pos) {
		if(pos < 0) {
			indicatorPos = 0;
		} else if(pos > 1) {
			indicatorPos = 1;
		} else {
			indicatorPos = pos;
		}
		this.invalidate();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
		
		this.drawWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
		this.drawHeight = this.getHeight() - this.paddingTop - this.paddingBottom;
	}
}
