/*
 * Draws a web-loaded image as a circle with an optional presence ring around it. Size and padding
 * changes feed contentWidth and contentHeight into updateGeometry, which derives the center, the
 * circle size and the ring radius that onDraw uses. setStatusType and setUrl both go through
 * updateStatus. It picks the ring color for the presence status and, once a color has been shown,
 * fades to the new one with a runnable reposted on the view's message queue. updateGeometry and
 * onDraw do nothing until the constructor has created paint.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.enums.PresenceStatus;
import app.util.MessageTextFormatter;

import com.rensator.android.library.components.WebImageView;
import com.kpn.zorgmessenger.R;

public class AvatarImage extends WebImageView {
	
	public static final String TAG = AvatarImage.class.getSimpleName();
	
	public Context context;
	
	public int contentWidth, contentHeight;
	
	/**
	 * Holds the smaller of contentWidth and contentHeight, which onDraw uses as both the radius
	 * and the stroke width of the background mask.
	 */
	public int circleRadius;
	public int centerX, centerY;
	
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	
	public float statusStrokeWidth;
	public float statusRingRadius;
	
	/**
	 * currentStatusColor is the color drawn now, and 0 means none has been shown yet, so the next
	 * status is applied at once without a fade; previousStatusColor is where a fade starts.
	 */
	public int currentStatusColor, previousStatusColor, targetStatusColor;
	public int defaultBackgroundColor;
	
	public PresenceStatus statusType;
	public boolean showStatus;
	
	public Paint paint;
	
	public long animationStartTime;
	public Runnable animationRunnable;
	
	public AvatarImage(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
		
		if(paint != null) return;
		
		this.context = context;
		
		contentWidth = 0;
		contentHeight = 0;
		
		circleRadius = 0;
		centerX = 0;
		centerY = 0;
		
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
		
		statusStrokeWidth = context.getResources().getDimension(R.dimen.avatar_status_circle_stroke);
		
		currentStatusColor = 0;
		previousStatusColor = 0;
		targetStatusColor = 0;
		
		defaultBackgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_default_background);
		
		showStatus = false;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	}

	public final void updateGeometry() {
		
		if(paint == null) return;
		
		centerX = paddingLeft + contentWidth/2;
		centerY = paddingTop + contentHeight/2;
		
		circleRadius = Math.min(contentWidth, contentHeight);
		
		if(showStatus) {
			
			// The ring's stroke is centered on this radius, so it reaches one stroke width outward
			// from circleRadius/2: with circleRadius 100 and stroke 4 the radius is 52 and the
			// ring spans 50 to 54.
			statusRingRadius = circleRadius/2 + statusStrokeWidth/2;
			
		} else {
			
			statusRingRadius = circleRadius/2;
		}
	}
	
	public final void updateStatus() {
		
		if(statusType == null) {
			
			if(showStatus) {
			
				showStatus = false;
				updateGeometry();
			}
			
			invalidate();
			return;
		}
		
		if(!showStatus) {
			
			showStatus = true;
			updateGeometry();
		}
		
		if(statusType == PresenceStatus.ONLINE) {
			
			targetStatusColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_status_online);
			
		} else if(statusType == PresenceStatus.BUSY) {
			
			targetStatusColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_status_busy);
			
		} else if(statusType == PresenceStatus.AWAY) {

			targetStatusColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_status_away);
			
		} else if(statusType == PresenceStatus.OFFLINE) {

			targetStatusColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_status_offline);
			
		} else {
			
			// An unhandled status value leaves color and showStatus as they are and requests no
			// redraw.
			return;
		}
		
		if(currentStatusColor == 0) {
			
			currentStatusColor = targetStatusColor;
			invalidate();
			return;
		}
		
		animationStartTime = System.currentTimeMillis();
		// Starting from the color drawn now lets an interrupted fade continue from its blended
		// color.
		previousStatusColor = currentStatusColor;
		
		// One runnable is created and reused; if it exists, its pending post is removed so only
		// one fade loop runs.
		if(animationRunnable == null) {
			
			// Fades the status ring from the previous to the target color over 500 ms
			animationRunnable = new Runnable() {
				
				@Override
				public void run() {
					
					long timeSinceAnimationStarted = System.currentTimeMillis() - animationStartTime;
					if(timeSinceAnimationStarted < 500) {
						
						// Example: 250 ms in gives progress 0.5, a half blend; the runnable
						// reposts itself every 16 ms until 500 ms pass, then snaps to the target
						// and stops.
						float progress = ((float) timeSinceAnimationStarted)/500;
						
						currentStatusColor = MessageTextFormatter.blendColors(previousStatusColor, targetStatusColor, progress);
						
						postDelayed(animationRunnable, 16);
						
					} else {
						
						currentStatusColor = targetStatusColor;
					}
					
					invalidate();
				}
			};
			
		} else {
			
			removeCallbacks(animationRunnable);
		}
		
		post(animationRunnable);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		
		if(paint == null) return;
		
		paint.setStyle(Paint.Style.STROKE);
		
		// Drawn over the image, the mask is a stroke of width circleRadius centered on radius
		// circleRadius, so it covers radii circleRadius/2 to 1.5 times circleRadius; with 100 it
		// paints 50 to 150, hiding the corners outside the inscribed circle.
		paint.setColor(defaultBackgroundColor);
		paint.setStrokeWidth(circleRadius);
		canvas.drawCircle(centerX, centerY, circleRadius, paint);
		
		if(statusType != null) {
			
			if(showStatus) {
				
				paint.setColor(currentStatusColor);
				paint.setStrokeWidth(statusStrokeWidth);
				canvas.drawCircle(centerX, centerY, statusRingRadius, paint);
			}
		}
	}
	
	@Override
	public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		contentWidth = width - paddingLeft - paddingRight;
		contentHeight = height - paddingTop - paddingBottom;
		
		updateGeometry();
	}
	
	@Override
	public void setPadding(final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
		
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;

		// Before layout getWidth() and getHeight() are 0, so the content size is negative until
		// onSizeChanged recomputes it.
		contentWidth = getWidth() - this.paddingLeft - this.paddingRight;
		contentHeight = getHeight() - this.paddingTop - this.paddingBottom;
		
		updateGeometry();
		
		super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}
	
	public void setStatusStroke(final float strokeWidth) {
		
		statusStrokeWidth = strokeWidth;

		updateGeometry();
		
		invalidate();
	}

	public void setStatusType(final PresenceStatus statusType) {
		
		if(this.statusType == statusType) return;
		
		this.statusType = statusType;
		
		updateStatus();
	}
	
	@Override
	public void setUrl(final String url) {
		
		super.setUrl(url);
		
		// Re-applies the status after the image changes; when a color is already shown this runs a
		// fade toward the same target.
		updateStatus();
	}
}
