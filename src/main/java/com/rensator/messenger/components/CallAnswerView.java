/*
 * Draws an incoming-call answer control: a stroked centre circle that the user drags sideways onto
 * a filled accept circle on the right or a decline circle on the left, with four pairs of arrow
 * bitmaps between them. onSizeChanged works out the centre point and calls layoutRects, which
 * places the accept, decline and arrow rectangles. onDraw paints from those rectangles and from
 * the drag state. onTouchEvent updates that drag state, clamps the drag, tracks which side is
 * selected and, on release over a side, either opens the call screen or rejects the call through
 * the hosting activity. The three posted runnables carry the animation work.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chat.ui.EaseAnimator;
import app.chat.ui.SwingAnimator;
import app.chat.ui.WaveAnimator;
import app.enums.CallType;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import com.rensator.messenger.CallActivity;
import com.rensator.messenger.CallNotifyActivity;
import com.kpn.zorgmessenger.R;

public class CallAnswerView extends View {

    /**
     * Declares no methods; onTouchEvent casts the registered listener to CallNotifyActivity and
     * calls that activity directly, so any listener passed in must be a CallNotifyActivity.
     */
    public interface AnswerListener {}

    public static final String TAG = CallAnswerView.class.getSimpleName();

    public Context context;

    public AnswerListener answerListener;
    public CallType callType;

    public Paint paint;
    /**
     * Static, so every instance shares them: each is built once from the full bounds of its bitmap
     * and used as the source region when drawing.
     */
    public static Rect voiceSourceRect, videoSourceRect, declineSourceRect,
            arrowLeftSourceRect, arrowRightSourceRect;
    /**
     * Static caches decoded on first use from the resources of whichever instance asks first, then
     * reused by all instances.
     */
    public static Bitmap voiceBitmap, videoBitmap, declineBitmap,
            arrowLeftBitmap, arrowRightBitmap;

    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * Content width inside the left and right padding, set in onSizeChanged and setPadding; zero
     * until the view has a size.
     */
    public int width;

    public Runnable layoutRunnable;
    public Runnable resetRunnable;
    public Runnable selectionChangedRunnable;

    public float circleCenterX, circleCenterY;

    // Touch event tracking
    public float touchStartX, touchOffsetX;
    /**
     * Screen x of the dragged circle's centre, or -1 when no drag has started; onDraw and
     * updateArrowAlpha both test for the -1 value.
     */
    public float dragX;

    public float circleRadius;
    /**
     * Radius used for the dragged circle; it starts equal to circleRadius.
     */
    public float activeRadius;
    public float circleStrokeWidth;
    public float iconSize;

    public float maxArrowSize;
    public float maxWidth;
    public float arrowPadding;

    /**
     * Base alpha of each arrow pair, from nearest the centre (1) to farthest (4), scaled by
     * arrowFade before drawing.
     */
    public int arrowAlpha1, arrowAlpha2, arrowAlpha3, arrowAlpha4;

    public int circleColor;
    public int acceptColor;
    public int declineColor;

    /**
     * Stroke colour of the centre circle: circleColor normally, acceptColor or declineColor while
     * that side is selected.
     */
    public int currentCircleColor;
    public boolean acceptSelected;
    public boolean declineSelected;

    public RectF acceptRect;
    public RectF declineRect;

    public RectF arrowLeftRect1;
    public RectF arrowRightRect1;
    public RectF arrowLeftRect2;
    public RectF arrowRightRect2;
    public RectF arrowLeftRect3;
    public RectF arrowRightRect3;
    public RectF arrowLeftRect4;
    public RectF arrowRightRect4;
    public boolean arrowEnabled1;
    public boolean arrowEnabled2;
    public boolean arrowEnabled3;
    public boolean arrowEnabled4;
    /**
     * Multiplier from 0 to 1 applied to every arrow alpha; 1 when the circle is at rest, falling
     * as it is dragged away.
     */
    public float arrowFade;

    /**
     * Loads sizes and colours from resources, sets touchStartX and dragX to -1 so no drag is in
     * progress, and builds the shared paint and the three runnables that onSizeChanged and
     * onTouchEvent post.
     */
    public CallAnswerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (paint == null) {
            this.context = context;

            width = 0;
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();

            circleCenterX = 0f;
            circleCenterY = 0f;
            touchStartX = -1f;
            touchOffsetX = 0f;
            dragX = -1f;

            circleRadius = context.getResources().getDimension(R.dimen.call_answer_view_circle_radius);
            circleStrokeWidth = context.getResources().getDimension(R.dimen.call_answer_view_circle_stroke);
            iconSize = context.getResources().getDimension(R.dimen.call_answer_view_icon_size);

            maxArrowSize = context.getResources().getDimension(R.dimen.call_answer_view_max_arrow_size);
            maxWidth = context.getResources().getDimension(R.dimen.call_answer_view_max_width);
            arrowPadding = context.getResources().getDimension(R.dimen.call_answer_view_arrow_padding);

            circleColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.call_answer_view_circle);
            acceptColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.call_answer_view_accept);
            declineColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.call_answer_view_decline);

            activeRadius = circleRadius;
            currentCircleColor = circleColor;

            // Alpha falls by 64 per pair going outwards, so the outermost pair starts fully
            // transparent and the arrows fade away from the centre.
            arrowAlpha1 = 192;
            arrowAlpha2 = 128;
            arrowAlpha3 = 64;
            arrowAlpha4 = 0;

            arrowEnabled1 = true;
            arrowEnabled2 = true;
            arrowEnabled3 = true;
            arrowEnabled4 = true;
            arrowFade = 1f;

            acceptSelected = false;

            // One Paint serves every draw call, so onDraw must set style, colour and alpha before
            // each use.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

            layoutRunnable = new WaveAnimator(this);

            resetRunnable = new SwingAnimator(this);

            selectionChangedRunnable = new EaseAnimator(this);
        }
    }

    private Bitmap getVoiceBitmap() {
        if (voiceBitmap == null) {
            voiceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_voice_call_white);
        }
        return voiceBitmap;
    }

    private Rect getVoiceSourceRect() {
        if (voiceSourceRect == null) {
            Bitmap bitmap = getVoiceBitmap();
            voiceSourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return voiceSourceRect;
    }

    private Bitmap getVideoBitmap() {
        if (videoBitmap == null) {
            videoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_video_call_white);
        }
        return videoBitmap;
    }

    private Rect getVideoSourceRect() {
        if (videoSourceRect == null) {
            Bitmap bitmap = getVideoBitmap();
            videoSourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return videoSourceRect;
    }

    private Bitmap getDeclineBitmap() {
        if (declineBitmap == null) {
            declineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.call_decline_white);
        }
        return declineBitmap;
    }

    private Rect getDeclineSourceRect() {
        if (declineSourceRect == null) {
            Bitmap bitmap = getDeclineBitmap();
            declineSourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return declineSourceRect;
    }

    private Bitmap getArrowLeftBitmap() {
        if (arrowLeftBitmap == null) {
            arrowLeftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_arrow_left_darkgray);
        }
        return arrowLeftBitmap;
    }

    private Rect getArrowLeftSourceRect() {
        if (arrowLeftSourceRect == null) {
            Bitmap bitmap = getArrowLeftBitmap();
            arrowLeftSourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return arrowLeftSourceRect;
    }

    private Bitmap getArrowRightBitmap() {
        if (arrowRightBitmap == null) {
            arrowRightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_arrow_right_darkgray);
        }
        return arrowRightBitmap;
    }

    private Rect getArrowRightSourceRect() {
        if (arrowRightSourceRect == null) {
            Bitmap bitmap = getArrowRightBitmap();
            arrowRightSourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        return arrowRightSourceRect;
    }

    /**
     * Needs width, circleCenterX and circleCenterY set first, as onSizeChanged does; it reuses
     * existing rectangles instead of allocating new ones on each call.
     */
    public final void layoutRects() {
        if (paint == null) {
            // Not initialized
            return;
        }

        final float halfIconSize = iconSize / 2f;

        // Half of the usable span, capped at half of maxWidth; below the cap integer division
        // applies, so a width of 801 gives 400.
        final float width = (this.width > maxWidth) ? (maxWidth / 2f) : (float) (this.width / 2);

        if (acceptRect == null) {
            acceptRect = new RectF();
        }
        // The accept icon box ends at the right edge of the span, so its centre sits half an icon
        // inside it; with a half span of 400 and an iconSize of 120 the centre is 340 right of the
        // circle centre.
        acceptRect.set(
                circleCenterX + width - iconSize,
                circleCenterY - halfIconSize,
                circleCenterX + width,
                circleCenterY + halfIconSize);

        if (declineRect == null) {
            declineRect = new RectF();
        }
        // Mirror of the accept box, so both icon centres sit the same distance from circleCenterX;
        // updateArrowAlpha depends on that symmetry.
        declineRect.set(
                circleCenterX - width,
                circleCenterY - halfIconSize,
                circleCenterX - width + iconSize,
                circleCenterY + halfIconSize);

        // Space for one arrow slot: the gap between the centre circle edge plus padding and the
        // accept centre less the same margin, split into four. With the accept centre 340 right, a
        // radius of 60 and padding of 10, space is (340 - 140) / 4 = 50.
        final float space =
                (acceptRect.centerX() - (circleRadius + arrowPadding) -
                (circleCenterX + circleRadius + arrowPadding)) / 4f;
        // Half the arrow box side, capped by maxArrowSize; with a space of 50 and a maxArrowSize
        // of 40 each arrow is 40 wide and arrowSize is 20.
        final float arrowSize = Math.min(space, maxArrowSize) / 2f;
        // Each pair sits in the middle of its slot: with the numbers above the offsets are 95,
        // 145, 195 and 245 from the centre, mirrored left and right.
        final float padding1 = (circleRadius + arrowPadding) + space / 2f;
        final float padding2 = padding1 + space;
        final float padding3 = padding2 + space;
        final float padding4 = padding3 + space;

        if (arrowLeftRect1 == null) {
            arrowLeftRect1 = new RectF();
        }
        arrowLeftRect1.set(
                circleCenterX - padding1 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX - padding1 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowRightRect1 == null) {
            arrowRightRect1 = new RectF();
        }
        arrowRightRect1.set(
                circleCenterX + padding1 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX + padding1 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowLeftRect2 == null) {
            arrowLeftRect2 = new RectF();
        }
        arrowLeftRect2.set(
                circleCenterX - padding2 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX - padding2 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowRightRect2 == null) {
            arrowRightRect2 = new RectF();
        }
        arrowRightRect2.set(
                circleCenterX + padding2 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX + padding2 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowLeftRect3 == null) {
            arrowLeftRect3 = new RectF();
        }
        arrowLeftRect3.set(
                circleCenterX - padding3 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX - padding3 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowRightRect3 == null) {
            arrowRightRect3 = new RectF();
        }
        arrowRightRect3.set(
                circleCenterX + padding3 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX + padding3 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowLeftRect4 == null) {
            arrowLeftRect4 = new RectF();
        }
        arrowLeftRect4.set(
                circleCenterX - padding4 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX - padding4 + arrowSize,
                circleCenterY + arrowSize);

        if (arrowRightRect4 == null) {
            arrowRightRect4 = new RectF();
        }
        arrowRightRect4.set(
                circleCenterX + padding4 - arrowSize,
                circleCenterY - arrowSize,
                circleCenterX + padding4 + arrowSize,
                circleCenterY + arrowSize);
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Chooses which icon onDraw puts in the accept circle, so it redraws at once.
     */
    public void setCallType(CallType callType) {
        this.callType = callType;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // Before the first measure the size is zero, so layout is left to onSizeChanged; the
        // centre point keeps the value from the last onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            width = getWidth() - paddingLeft - paddingRight;
            layoutRects();
        }
    }

    /**
     * Calculates the alpha for each arrow based on the drag
     */
    public final void updateArrowAlpha() {
        if (dragX == -1 || dragX == circleCenterX) {
            arrowFade = 1f;
            return;
        }

        if (acceptRect == null) {
            return;
        }

        // Distance from the centre to the accept icon, used for both directions because the
        // decline icon is placed at the mirrored distance. With a distance of 340 and the circle
        // dragged 170 either way, arrowFade is 1 - 170 / 340 = 0.5, so the first pair draws at
        // alpha 96.
        final float distance = Math.abs(circleCenterX - acceptRect.centerX());
        arrowFade = 1f - (Math.abs(circleCenterX - dragX) / distance);

        // Clamped because the drag can reach, but not pass, the icon centres, and rounding can
        // push the ratio just outside 0 to 1.
        if (arrowFade < 0f) {
            arrowFade = 0f;
        } else if (arrowFade > 1f) {
            arrowFade = 1f;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw arrow groups
        if (arrowLeftRect1 != null && arrowRightRect1 != null) {
            // Arrows are drawn first so the circles paint over them where they overlap.
            paint.setAlpha((int) (arrowAlpha1 * arrowFade));
            canvas.drawBitmap(getArrowLeftBitmap(), getArrowLeftSourceRect(), arrowLeftRect1, paint);
            canvas.drawBitmap(getArrowRightBitmap(), getArrowRightSourceRect(), arrowRightRect1, paint);
        }

        if (arrowLeftRect2 != null && arrowRightRect2 != null) {
            paint.setAlpha((int) (arrowAlpha2 * arrowFade));
            canvas.drawBitmap(getArrowLeftBitmap(), getArrowLeftSourceRect(), arrowLeftRect2, paint);
            canvas.drawBitmap(getArrowRightBitmap(), getArrowRightSourceRect(), arrowRightRect2, paint);
        }

        if (arrowLeftRect3 != null && arrowRightRect3 != null) {
            paint.setAlpha((int) (arrowAlpha3 * arrowFade));
            canvas.drawBitmap(getArrowLeftBitmap(), getArrowLeftSourceRect(), arrowLeftRect3, paint);
            canvas.drawBitmap(getArrowRightBitmap(), getArrowRightSourceRect(), arrowRightRect3, paint);
        }

        if (arrowLeftRect4 != null && arrowRightRect4 != null) {
            paint.setAlpha((int) (arrowAlpha4 * arrowFade));
            canvas.drawBitmap(getArrowLeftBitmap(), getArrowLeftSourceRect(), arrowLeftRect4, paint);
            canvas.drawBitmap(getArrowRightBitmap(), getArrowRightSourceRect(), arrowRightRect4, paint);
        }

        // Always draw center circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(currentCircleColor);
        paint.setStrokeWidth(circleStrokeWidth);
        paint.setAlpha(255);
        // While dragging, the circle follows dragX at activeRadius; at rest it is drawn at the
        // centre with the base radius.
        if (dragX > -1) {
            canvas.drawCircle(dragX, circleCenterY, activeRadius, paint);
        } else {
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint);
        }

        // Draw accept
        paint.setStyle(Paint.Style.FILL);
        if (acceptRect != null) {
            paint.setColor(acceptColor);
            canvas.drawCircle(acceptRect.centerX(), circleCenterY, circleRadius, paint);
            // Any call type other than VOICE, null included, shows the video icon.
            if (callType == CallType.VOICE) {
                canvas.drawBitmap(
                        getVoiceBitmap(),
                        getVoiceSourceRect(),
                        acceptRect, paint);
            } else {
                canvas.drawBitmap(
                        getVideoBitmap(),
                        getVideoSourceRect(),
                        acceptRect, paint);
            }
        }

        // Draw decline
        if (declineRect != null) {
            paint.setColor(declineColor);
            canvas.drawCircle(declineRect.centerX(), circleCenterY, circleRadius, paint);
            canvas.drawBitmap(
                    getDeclineBitmap(),
                    getDeclineSourceRect(),
                    declineRect, paint);
        }
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Padding comes from the cached fields, which setPadding keeps in step with the view.
        width = newWidth - paddingLeft - paddingRight;
        int paddedHeight = newHeight - paddingTop - paddingBottom;

        // Both centres use integer division. A padded width of 1081 with paddingLeft 20 puts
        // circleCenterX at 560. The vertical centre is half the padded height plus
        // paddingTop.
        circleCenterX = width / 2 + paddingLeft;
        circleCenterY = paddedHeight / 2 + paddingTop;
        layoutRects();

        // Posted rather than run directly, so the layout runnable runs on the UI thread after the
        // current layout pass.
        post(layoutRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final float distance = DialogUtils.distance(
                    circleCenterX, circleCenterY,
                    ev.getX(), ev.getY());

            // Ignore starting touches outside the center circle
            if (dragX != -1 || distance >= circleRadius) {
                return true;
            }

            touchStartX = ev.getX();
            // The offset makes dragX start at circleCenterX wherever inside the circle the press
            // landed, and keeps later moves relative to it: pressing 20 right of the centre gives
            // an offset of -20.
            touchOffsetX = circleCenterX - touchStartX;
            dragX = touchStartX + touchOffsetX;

            updateArrowAlpha();

            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Must have set touchStart on an ACTION_DOWN
            if (touchStartX <= -1) {
                return true;
            }

            // Moves before an accepted press are ignored because touchStartX is still -1.
            dragX = ev.getX() + touchOffsetX;

            if (acceptRect != null) {
                // Set a limit on how far to the side the user can drag the center circle
                if (acceptRect.centerX() > circleCenterX && dragX > acceptRect.centerX()) {
                    dragX = acceptRect.centerX();
                } else if (acceptRect.centerX() < circleCenterX && dragX < acceptRect.centerX()) {
                    dragX = acceptRect.centerX();
                }
                // Both points share circleCenterY, so this tests whether dragX lies within
                // circleRadius of the accept centre: with a radius of 60 and the accept centre at
                // 900, a dragX of 850 selects it.
                final boolean selected = (DialogUtils.distance(
                        dragX, circleCenterY,
                        acceptRect.centerX(), acceptRect.centerY()) < circleRadius);
                if (selected != acceptSelected) {
                    acceptSelected = selected;
                    // Removing first leaves only one pending run of the selection runnable after
                    // rapid changes.
                    removeCallbacks(selectionChangedRunnable);
                    post(selectionChangedRunnable);
                }
            }

            if (declineRect != null) {
                // Set a limit on how far to the side the user can drag the center circle
                if (declineRect.centerX() > circleCenterX && dragX > declineRect.centerX()) {
                    dragX = declineRect.centerX();
                } else if (declineRect.centerX() < circleCenterX && dragX < declineRect.centerX()) {
                    dragX = declineRect.centerX();
                }
                final boolean selected = (DialogUtils.distance(
                        dragX, circleCenterY,
                        declineRect.centerX(), declineRect.centerY()) < circleRadius);
                if (selected != declineSelected) {
                    declineSelected = selected;
                    removeCallbacks(selectionChangedRunnable);
                    post(selectionChangedRunnable);
                }
            }

            // Accept takes precedence if both flags are set; the colour stays unchanged while
            // either rectangle is missing.
            if (acceptRect != null && declineRect != null) {
                if (acceptSelected) {
                    currentCircleColor = acceptColor;
                } else if (declineSelected) {
                    currentCircleColor = declineColor;
                } else {
                    currentCircleColor = circleColor;
                }
            }

            updateArrowAlpha();

            invalidate();
        } else if (ev.getAction() == MotionEvent.ACTION_UP ||
                ev.getAction() == MotionEvent.ACTION_CANCEL ||
                ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Release over accept opens CallActivity for the activity's chat id, under the key
            // held in the string resource, and closes the notify screen. CLEAR_TOP with SINGLE_TOP
            // reuses an existing CallActivity at the top of the task instead of stacking a second
            // one. It returns before the reset below, so no reset is posted.
            if (ev.getAction() == MotionEvent.ACTION_UP && acceptSelected && answerListener != null) {
                CallNotifyActivity activity = (CallNotifyActivity) answerListener;
                Intent intent = new Intent(activity, CallActivity.class);
                intent.putExtra(activity.getResources().getString(R.string.key_chat_id), activity.chatId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                return true;
            }

            // Release over decline stops the alert, rejects the call for the activity's chat and
            // room, and closes the screen, again skipping the reset.
            if (ev.getAction() == MotionEvent.ACTION_UP && declineSelected && answerListener != null) {
                CallNotifyActivity activity = (CallNotifyActivity) answerListener;
                activity.stopAlerting();
                CallNotifyActivity.rejectCall(activity, activity.chat, activity.roomId);
                activity.finish();
                return true;
            }

            // Return the center circle to its start and clear the selection when nothing was chosen
            if (touchStartX != -1f) {
                touchStartX = -1f;
                touchOffsetX = 0f;
                acceptSelected = false;
                declineSelected = false;
                currentCircleColor = circleColor;
                post(resetRunnable);
            }
        }

        return true;
    }
}
