/*
 * Draws a round voice-message control whose look depends on a four-value state. It shows a
 * microphone while ready or recording, a play icon in a thin circle once a recording exists, and
 * the block icon inside a progress ring while playing. The owner calls setState and then
 * setMilliseconds. Each call stores the value, recomputes the ring angle and time label, and
 * invalidates the view so onDraw repaints. Layout rectangles are built on the first draw from the
 * view's size at that moment. One shared Paint is restyled before each bitmap, arc and text it
 * draws.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.callback.Callback;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class VoiceRecordButton extends View implements Callback {

    public enum RecordState {
        READY_TO_RECORD,
        RECORDING,
        READY_TO_PLAY,
        PLAYING
    }

    public Bitmap micBitmap, playBitmap, blockBitmap;
    public Rect playIconSrcRect, blockIconSrcRect;

    public int ringOnColor, ringOffColor, ringWidth;
    public RectF recordRingRect, playRingRect;
    public Rect playIconRect, blockIconRect;

    public Paint textPaint;
    public int labelColor;

    /**
     * Denominator for the recording ring. The constructor sets 600 seconds, so the ring closes
     * after ten minutes of recording.
     */
    public int recordingLimitSeconds;
    public long milliseconds, maxMilliseconds;

    /**
     * Degrees of the "on" arc, drawn clockwise from the top. It is reset to 0 by setState.
     */
    public float sweepAngle;

    public String timeText;
    public String playLabel;

    public RecordState state;

    public VoiceRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.micBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_microphone_white);

        this.playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_play_white);
        // The source rectangle covers the whole bitmap, so drawBitmap scales the full image into
        // the destination rectangle.
        this.playIconSrcRect = new Rect(0,0, this.playBitmap.getWidth(), this.playBitmap.getHeight());

        this.blockBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_block_white);
        this.blockIconSrcRect = new Rect(0,0, this.blockBitmap.getWidth(), this.blockBitmap.getHeight());

        this.ringOffColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.voice_record_button_ring_off);
        this.ringOnColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.voice_record_button_ring_on);
        this.labelColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_white);

        this.ringWidth = context.getResources().getDimensionPixelSize(R.dimen.voice_record_button_ring_width);

        // The same Paint draws bitmaps, arcs and text, so each drawing branch sets its own style,
        // stroke width and color first.
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG);
        this.textPaint.setTypeface(DialogUtils.getTypeface(context));
        float textSize = context.getResources().getDimension(R.dimen.voice_record_activity_time_text_size);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.milliseconds = 0L;
        this.maxMilliseconds = 0L;

        this.recordingLimitSeconds = 10 * 60;

        this.sweepAngle = 0f;

        this.timeText = "";
        this.playLabel = "";

        this.state = RecordState.READY_TO_RECORD;
    }

    @Override
    public void execute() {
        this.micBitmap = null;
        this.playBitmap = null;
        this.blockBitmap = null;
    }

    public long getMilliseconds() {
        return milliseconds;
    }

    public RecordState getState() {
        return state;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insetting by ringWidth on every side keeps the arc stroke inside the view. Like the
        // rectangles below, it is built once and not recomputed if the size changes.
        if(this.recordRingRect == null)
            this.recordRingRect = new RectF(ringWidth, ringWidth, getWidth() - ringWidth, getHeight() - ringWidth);

        int widthOffset = getWidth() / 2;

        // The icon box is width/10 square, centred horizontally, with its top at height/3 -
        // height/20. For an 800x600 view this gives left 360, top 170, right 440, bottom 250.
        if(blockIconRect == null) {
            int top = getHeight()/3 - getHeight() / 20;
            blockIconRect = new Rect(widthOffset - getWidth() / 20 + 0, top,
                    widthOffset - getWidth() / 20 + getWidth() / 10, top + getWidth() / 10);
        }

        if(playIconRect == null) {
            int top = getHeight()/3 - getHeight() / 20;
            // Same box as the block icon, shifted right by width/80. At 800 wide that is 10 px, so
            // it spans 370 to 450.
            playIconRect = new Rect(widthOffset - getWidth() / 20 + getWidth()/80, top,
                    widthOffset - getWidth() / 20 + getWidth()/10 + getWidth()/80, top + getWidth() / 10);
        }

        if(playRingRect == null) {
            // Radius width/8 plus a width/64 border, centred at (width/2, height/3). At 800x600
            // this gives 288..512 horizontally and 88..312 vertically.
            int radius = getWidth()/8;
            int border = getWidth()/64;
            playRingRect = new RectF(widthOffset - radius - border, getHeight()/3 - radius - border,
                    widthOffset + radius + border, getHeight()/3 + radius + border);
        }

        if(this.state == RecordState.READY_TO_RECORD || this.state == RecordState.RECORDING) {
            // The microphone is drawn unscaled, centred on the point (width/2, height/3).
            int leftMic = widthOffset - micBitmap.getWidth() / 2;
            int topMic = getHeight()/3 - micBitmap.getHeight() / 2;
            canvas.drawBitmap(micBitmap, leftMic, topMic, textPaint);

            if (this.state == RecordState.RECORDING) {
                this.textPaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setStrokeWidth(ringWidth);
                this.textPaint.setColor(ringOffColor);
                // The off arc starts where the on arc ends and covers the rest of the circle. At
                // 150000 ms of a 600000 ms limit, the on arc covers 90 degrees from the top and
                // the off arc the remaining 270.
                canvas.drawArc(recordRingRect, sweepAngle - 90, 360 - sweepAngle, false, textPaint);

                this.textPaint.setColor(ringOnColor);
                canvas.drawArc(recordRingRect, -90, sweepAngle, false, textPaint);
            }
        } else {
            // The color is set here because the READY_TO_PLAY branch draws its circle with it.
            this.textPaint.setColor(ringOnColor);
            if(this.state == RecordState.PLAYING) {
                canvas.drawBitmap(blockBitmap, blockIconSrcRect, blockIconRect, textPaint);

                this.textPaint.setStyle(Paint.Style.STROKE);
                this.textPaint.setStrokeWidth(getWidth() / 32);
                this.textPaint.setColor(ringOnColor);
                canvas.drawArc(playRingRect, -90, sweepAngle, false, textPaint);
                this.textPaint.setColor(ringOffColor);
                canvas.drawArc(playRingRect, sweepAngle - 90, 360 - sweepAngle, false, textPaint);
            } else {
                this.textPaint.setStyle(Paint.Style.STROKE);
                // A stroke width of 0 draws a one-pixel hairline circle around the play icon.
                this.textPaint.setStrokeWidth(0);
                canvas.drawCircle(widthOffset, getHeight()/3, getWidth()/8, textPaint);

                canvas.drawBitmap(playBitmap, playIconSrcRect, playIconRect, textPaint);
            }
        }

        // Text is centred on x because of the CENTER alignment. The baseline sits at three
        // quarters of the height, for example y = 450 in a 600 px view.
        if(this.state == RecordState.PLAYING || this.state == RecordState.RECORDING) {
            this.textPaint.setColor(labelColor);
            this.textPaint.setStyle(Paint.Style.FILL);

            canvas.drawText(timeText, getWidth() / 2, getHeight() - getHeight() / 4, textPaint);
        }

        if(this.state == RecordState.READY_TO_PLAY) {
            this.textPaint.setColor(labelColor);
            this.textPaint.setStyle(Paint.Style.FILL);

            canvas.drawText(playLabel, getWidth() / 2, getHeight() - getHeight() / 4, textPaint);
        }

    }

    /**
     * The sweep angle uses the recording limit while recording and maxMilliseconds otherwise. So
     * setState should come first, because it also zeroes the angle. For example, 30000 ms of a
     * 120000 ms playback gives 90 degrees.
     */
    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
        timeText = MediaUtils.formatDuration(milliseconds);
        if(this.state == RecordState.RECORDING) {
            sweepAngle = ((float) milliseconds) / (recordingLimitSeconds * 1000f) * 360f;
        } else {
            sweepAngle = ((float) milliseconds) / maxMilliseconds * 360f;
        }
        invalidate();
    }

    /**
     * Resetting the angle to 0 makes each new state start with an empty ring until the next
     * setMilliseconds.
     */
    public void setState(RecordState state) {
        this.state = state;
        sweepAngle = 0;
        invalidate();
    }
}
