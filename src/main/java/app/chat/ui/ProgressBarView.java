/*
 * Draws a horizontal bar that either fills from the left up to a percentage or, in indeterminate
 * mode, moves six off-colour blocks across an on-colour bar. Sizes come from padding and view size
 * via recalculateLayout, and progressX via updateProgressPosition; onDraw only reads these fields.
 * Indeterminate motion comes from a runnable that shifts the blocks and reposts itself every 15 ms
 * until removed. The on-colour follows the theme: the view registers on the message bus once and
 * unregisters on detach when its activity is finishing.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MessageTextFormatter;

public class ProgressBarView extends View implements ThemeUpdateMessage.ThemeUpdateListener {

	public Paint paint;
	public Context context;

	//Colors
	public int offColor;
	public int onColor;

	//Sizes
	public int maxBarHeight;

	/**
	 * Bar thickness, a quarter of content height capped by maxBarHeight unless that is −1; it also
	 * sets the block width.
	 */
	public int segmentWidth;
	public int barHalfHeight;
	public int segmentSpacing;

	//Padding
	public int contentLeft;
	public int contentTop;
	public int contentRight;
	public int contentBottom;

	//Layout
	public int contentWidth;
	public int contentHeight;

	public int centerX;
	public int centerY;

	//Indeterminate
	public boolean indeterminate;
	public Runnable animationRunnable;
	/**
	 * Left x of each block; null until indeterminate mode is first turned on.
	 */
	public int[] segments;

	//Progress
	public int progress;
	public int progressX;
	public boolean drawOffColor;

	public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, null, defStyle);
		initialize(context);
	}
	public ProgressBarView(Context context) {
		super(context);
		initialize(context);
	}

	public final void initialize(Context context) {
		if(paint != null) return;
		this.context = context;
		Resources resources = context.getResources();

		offColor = MessageTextFormatter.getColorCompat(resources, R.color.custom_progress_bar_off);
		onColor = ThemeManager.getColor(ThemeColorKey.MAIN);

		maxBarHeight = -1;

		segmentWidth = 0;
		barHalfHeight = 0;
		segmentSpacing = 0;

		contentLeft = getPaddingLeft();
		contentTop = getPaddingTop();
		contentRight = getPaddingRight();
		contentBottom = getPaddingBottom();

		contentWidth = 0;
		contentHeight = 0;

		centerX = 0;
		centerY = 0;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.FILL);

		progress = 0;
		indeterminate = false;
		drawOffColor = true;

		MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
	}

	public final void recalculateLayout(){
		if(paint == null) return;
		// Example: content height 40 gives segmentWidth 10, a 10 px tall bar and 20 px wide
		// blocks; with maxBarHeight 8 these become 8 and 16.
		segmentWidth = contentHeight / 4;
		if(maxBarHeight != -1 && segmentWidth > maxBarHeight) segmentWidth = maxBarHeight;

		barHalfHeight = segmentWidth / 2;
		segmentSpacing = 2 * segmentWidth;

		centerX = contentWidth / 2 + contentLeft;
		centerY = contentHeight / 2 + contentTop;

		resetSegments();
	}

	public final void updateProgressPosition(){
		// Progress is read as 0 to 100 and not clamped: width 200, left padding 10 and progress 25
		// give x 60.
		float pctFull = (float) progress / 100.0f;
		progressX = (int) (((float) contentWidth * pctFull) + contentLeft);
	}

	public final void resetSegments(){
		if(segments == null) return;
		// Blocks sit four block widths apart, the last at contentLeft and the others further left
		// off screen; with 20 px blocks they sit at contentLeft − 80, − 160 and so on.
		int increment = segmentSpacing * 4;
		for(int i = 0; i < segments.length; i++){
			segments[segments.length - i - 1] = contentLeft - (increment * i);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching without a finishing activity keeps the bus registration, so the view still
		// gets theme updates if reattached.
		if(context instanceof Activity){
			if(((Activity) context).isFinishing()) {
				MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
			}
		}
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(indeterminate && segments != null){
			if(segments.length > 0){
				//Paint on color
				paint.setColor(onColor);

				//Paint segments
				int minX = segments[segments.length - 1] + segmentSpacing;
				// tmpMinX starts at the right edge of the last block, so the array is treated as a
				// ring and the first block's gap is measured from it.
				int tmpMinX = minX;
				int tmpMaxX = tmpMinX;
				for(int i = 0; i < segments.length; i++){
					int leftX = segments[i];

					// On color fills the gap between the previous segment and this one
					if(tmpMinX >= contentLeft && leftX <= contentLeft + contentWidth){
						if(tmpMinX <= leftX) {
							int rectTop = centerY - barHalfHeight;
							int rectBottom = centerY + barHalfHeight;
							canvas.drawRect(tmpMinX, rectTop, leftX, rectBottom, paint);
						}
					}
					int rightX = leftX + segmentSpacing;
					tmpMinX = rightX;
					if(rightX < minX && rightX >= contentLeft) minX = rightX;
					if(rightX > tmpMaxX) tmpMaxX = rightX;
					if(drawOffColor){
						if(rightX >= contentLeft && leftX <= contentLeft + contentWidth){
							paint.setColor(offColor);
							// A block is drawn whole when inside, cut at the right edge when it
							// runs past it, and cut at the left edge otherwise.
							if(leftX >= contentLeft && rightX <= contentLeft + contentWidth) {
								canvas.drawRect(leftX, centerY - barHalfHeight, rightX, centerY + barHalfHeight, paint);
							}else if(leftX >= contentLeft){
								canvas.drawRect(leftX, centerY - barHalfHeight, contentLeft + contentWidth, centerY + barHalfHeight, paint);
							}else{
								canvas.drawRect(contentLeft, centerY - barHalfHeight, rightX, centerY + barHalfHeight, paint);
							}
							paint.setColor(onColor);
						}
					}
				}

				// The remaining on-colour runs from the left edge to the leftmost visible block,
				// and from the rightmost block end to the right edge.
				if(minX >= contentLeft) {
					canvas.drawRect(contentLeft, centerY - barHalfHeight, minX - segmentSpacing, centerY + barHalfHeight, paint);
				}
				if(tmpMaxX <= contentLeft + contentWidth) {
					canvas.drawRect(tmpMaxX, centerY - barHalfHeight, contentLeft + contentWidth, centerY + barHalfHeight, paint);
				}
				return;
			}
			return;
		}
		//Paint on color
		paint.setColor(onColor);
		canvas.drawRect(contentLeft, centerY - barHalfHeight, progressX, centerY + barHalfHeight, paint);
		if(drawOffColor){
			paint.setColor(offColor);
			canvas.drawRect(progressX, centerY - barHalfHeight, contentLeft + contentWidth, centerY + barHalfHeight, paint);
		}
	}

	@Override
	public void onEvent(ThemeUpdateMessage message){
		post(new Runnable() {
			@Override
			public void run() {
				onColor = ThemeManager.getColor(ThemeColorKey.MAIN);
				invalidate();
			}
		});
	}

	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		contentWidth = width - contentLeft - contentRight;
		contentHeight = height - contentTop - contentBottom;

		recalculateLayout();
		updateProgressPosition();

		super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	public void setDrawOffColor(final boolean drawOffColor){
		if(this.drawOffColor == drawOffColor) return;
		this.drawOffColor = drawOffColor;
		invalidate();
	}

	public void setIndeterminate(boolean indeterminate){
		if(this.indeterminate == indeterminate) return;
		this.indeterminate = indeterminate;
		if(indeterminate){
			if(segments == null) {
				segments = new int[6];
				resetSegments();
			}

			if(animationRunnable == null) {
				animationRunnable = new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < segments.length; i++) {
							int xPos = segments[i];
							float speed = 4.0f * 6.0f;
							float segmentDiff = Math.abs(xPos - centerX);
							float pctDiff = segmentDiff / (contentWidth / 2);
							// Step per frame is 16 − clamp((pct × 24)² / 32, 2, 14): 14 px at the
							// centre, 11 px halfway out (4.5 → 11.5 → 11) and 2 px at the edges,
							// so blocks rush through the middle.
							speed = pctDiff * speed;
							speed = speed * speed / 32;
							if(speed < (float) 2.0f){
								speed = 2.0f;
							}else if(speed > (float) 14.0f){
								speed = 14.0f;
							}

							xPos = xPos + ((int)((16.0f - speed)));
							// A block past the right edge restarts one block width left of the
							// content.
							if(xPos > contentLeft + contentWidth) xPos = contentLeft - segmentSpacing;
							segments[i] = xPos;
						}
						invalidate();
						postDelayed(this, 15);
					}
				};
			}
			// The equality check at the top keeps repeated calls from posting a second copy of the
			// loop.
			post(animationRunnable);
		}else{
			if(animationRunnable != null) removeCallbacks(animationRunnable);
			updateProgressPosition();
		}
	}

	public void setMaximumBarHeight(int maxBarHeight){
		if(this.maxBarHeight == maxBarHeight) return;
		this.maxBarHeight = maxBarHeight;
		recalculateLayout();
		invalidate();
	}

	public void setPadding(int left, int top, int right, int bottom) {
		contentLeft = left;
		contentTop = top;
		contentRight = right;
		contentBottom = bottom;

		// Padding is kept in the content fields because onSizeChanged reads them rather than the
		// base view's padding.
		contentWidth = getWidth() - contentLeft - contentRight;
		contentHeight = getHeight() - contentTop - contentBottom;

		recalculateLayout();

		super.setPadding(left, top, right, bottom);
	}

	public void setProgress(int progress){
		// An equal value returns at once, even in indeterminate mode, so the animation keeps
		// running.
		if(this.progress == progress) return;
		this.progress = progress;
		if(indeterminate){
			indeterminate = false;
			removeCallbacks(animationRunnable);
		}
		updateProgressPosition();
		invalidate();
	}
}
