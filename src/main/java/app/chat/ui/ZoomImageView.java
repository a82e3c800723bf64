/*
 * Pan-and-pinch view for positioning a bitmap under a square crop window, drawn with a
 * half-transparent black ring around it. onSizeChanged sets the window size (baseSize), its square
 * bounds, the ring geometry, and centers the image. setBitmap and resetScale then scale the image
 * so its shorter side equals the window. Touch moves offsetX/offsetY, the image center, and
 * ZoomGestureListener drives setScaleValue. After each change clampToBounds pushes the image so
 * its edges stay outside the window. execute drops the bitmap, after which nothing is drawn.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.callback.Callback;
import app.callbacks.ScaleTarget;
import app.input.ZoomGestureListener;

public class ZoomImageView extends View implements ScaleTarget, Callback
{
    public static final String TAG = ZoomImageView.class.getSimpleName();
    public Context context;

    public ScaleGestureDetector scaleGestureDetector;

    public Bitmap bitmap;

    public Paint paint;

    /**
     * sourceRect covers the whole bitmap, dstRect is its scaled on-screen rectangle, and bounds is
     * the crop square in view coordinates.
     */
    public Rect sourceRect;
    public Rect dstRect;
    public Rect bounds;

    public float scale;
    public float minScale;
    public float maxScale;
    
    /**
     * Side of the crop square in pixels: the shorter view side divided by fitFactor.
     */
    public float baseSize;
    public float fitFactor;
    /**
     * Ring stroke width; circleRadius is the stroke's center radius.
     */
    public float circleRadiusRaw;
    public float circleRadius;
    public float circleY;
    public float circleRatio;

    /**
     * View coordinates of the image center; dstRect is built around this point.
     */
    public float offsetX;
    public float offsetY;

    public float lastTouchX;
    public float lastTouchY;
    public float focusX;
    public float focusY;
    
    /**
     * -1 marks no pointer being tracked.
     */
    public int activePointerId;
    public boolean scaleInProgress;

    public ZoomImageView(Context context)
    {
        super(context);

        this.context = context;

        this.scaleGestureDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));

        this.paint = new Paint(7);
        this.paint.setStyle(Paint.Style.STROKE);

        this.dstRect = new Rect(0, 0, 0, 0);
        this.bounds = new Rect(0, 0, 0, 0);
        this.scale = 1F;
        this.minScale = 0.2F;
        this.maxScale = 2F;
        this.baseSize = 0;
        this.fitFactor = 1.5f;
        this.circleRadiusRaw = 0;
        this.circleRadius = 0;
        this.circleY = 0;
        this.circleRatio = 0.4f;
        this.offsetX = 0;
        this.offsetY = 0;

        this.lastTouchX = 0;
        this.lastTouchY = 0;
        this.focusX = 0;
        this.focusY = 0;

        this.activePointerId = -1;
        this.scaleInProgress = false;

        this.paint.setColor(Color.BLACK);
    }

    /**
     * If an image edge has moved inside the window, the image is shifted back by the gap; with
     * bounds.left 100 and a left edge at 120, offsetX drops by 20. Each axis corrects one side
     * only, and the left or top test runs first, so an image narrower than the window ends up
     * aligned left or top.
     */
    public final void clampToBounds()
    {
        if (bitmap == null) return;

        float imgW = bitmap.getWidth() * scale;
        float imgH = bitmap.getHeight() * scale;

        float halfW = imgW / 2;
        float halfH = imgH / 2;

        float left = offsetX - halfW;
        float top = offsetY - halfH;
        float right = offsetX + halfW;
        float bottom = offsetY + halfH;

        if(left > bounds.left)
        {
            offsetX -= (left - bounds.left);
        }
        else if(right < bounds.right)
        {
            offsetX += (bounds.right - right);
        }
        
        if(top > bounds.top)
        {
            offsetY -= (top - bounds.top);
        }
        else if(bottom < bounds.bottom)
        {
            offsetY += (bounds.bottom - bottom);
        }
    }

    /**
     * Landscape bitmaps fit their height and the others their width, so the shorter side equals
     * baseSize. For 2000x1000 and baseSize 400: minScale 0.4, an 800x400 image, maxScale 1.2.
     */
    public final void resetScale()
    {
        if (bitmap == null) return;
        
        if(bitmap.getWidth() / (float) bitmap.getHeight() > 1)
        {
            minScale = baseSize / bitmap.getHeight();
        }
        else
        {
            minScale = baseSize / bitmap.getWidth();
        }
        
        scale = minScale;
        maxScale = minScale * 3;
    }

    public float getScaleValue()
    {
        return scale;
    }

    /**
     * Keeps the scale within minScale..maxScale and the image edges outside bounds.
     */
    public void setScaleValue(float scale)
    {
        this.scale = Math.max(minScale, Math.min(scale, maxScale));
        clampToBounds();
        invalidate();
    }

    /**
     * A null bitmap is ignored and the current one stays.
     */
    public void setBitmap(Bitmap bitmap)
    {
        if(bitmap == null) return;

        this.bitmap = bitmap;
        sourceRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());

        // Before the first layout baseSize is 0, so scale is 0 until onSizeChanged calls
        // resetScale again.
        resetScale();
        clampToBounds();

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (bitmap != null)
        {
            int srcW = bitmap.getWidth();
            int srcH = bitmap.getHeight();

            float halfW = ((float) srcW * scale) / 2;
            float halfH = ((float) srcH * scale) / 2;
            
            // Rounded: an edge clamped to bounds may land a hair below it (52.99999), and
            // truncating would move the crop square (AvatarSaveListener) a pixel off the image.
            dstRect.set(
                    Math.round(offsetX - halfW),
                    Math.round(offsetY - halfH),
                    Math.round(offsetX + halfW),
                    Math.round(offsetY + halfH));

            paint.setAlpha(255);

            canvas.drawBitmap(bitmap, sourceRect, dstRect, paint);

            // The stroke runs from halfW to halfW plus circleRadiusRaw, so its inner edge meets
            // the square's inscribed circle and its outer edge reaches the farthest view corners.
            paint.setAlpha(127);
            paint.setStrokeWidth(circleRadiusRaw);
            canvas.drawCircle(getWidth() / 2, circleY, circleRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh)
    {
        super.onSizeChanged(width, height, oldw, oldh);
       
        // For a 1080x1920 view, baseSize is 1080 / 1.5 = 720.
        if(height > width)
        {
            baseSize = width / fitFactor;
        }
        else
        {
            baseSize = height / fitFactor;
        }

        resetScale();

        float halfW = baseSize / 2;
        
        // For height 1920, circleY is 768, so the window sits above center.
        circleY = height * circleRatio;
        // The radius reaches the farther pair of corners: with 768 < 960 it uses the bottom ones,
        // sqrt(540² + 1152²) ≈ 1272.3, minus 360 gives ≈ 912.3, and circleRadius ≈ 816.1.
        if(circleY < height / 2)
        {
            circleRadiusRaw = (float) Math.sqrt(((width / 2) * (width / 2)) +
                    ((height - circleY) * (height - circleY))) - halfW;
        }
        else
        {
            circleRadiusRaw = (float) Math.sqrt(((width / 2) * (width / 2)) + (circleY * circleY)) - halfW;
        }

        circleRadius = halfW + (circleRadiusRaw / 2);

        // The crop square centered on (width/2, circleY); in the example it is (180, 408, 900,
        // 1128).
        bounds.set((int) ((width / 2) - halfW),
                (int) (circleY - halfW),
                (int) ((width / 2) + halfW),
                (int) (circleY + halfW));

        // Centers the image on the window; at minScale its shorter side equals the window, so no
        // clamp is needed.
        offsetX = width / 2;
        offsetY = circleY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The detector sees every event first. When a pinch starts or ends, the reference point is
        // reset so the image does not jump between focus-based and finger-based panning.
        scaleGestureDetector.onTouchEvent(event);
        boolean inProgress = scaleGestureDetector.isInProgress();
        
        if(inProgress != scaleInProgress)
        {
            scaleInProgress = inProgress;
            
            if(inProgress)
            {
                focusX = scaleGestureDetector.getFocusX();
                focusY = scaleGestureDetector.getFocusY();
            }
            else
            {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
            }
        }

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                if(!scaleGestureDetector.isInProgress())
                {
                    final float x = event.getX();
                    final float y = event.getY();
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                if(!scaleGestureDetector.isInProgress())
                {
                    // Only the first two pointers are followed; other indexes return early,
                    // without a redraw.
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex < 0 || pointerIndex > 1)
                    {
                        return true;
                    }

                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;

                    offsetX += dx;
                    offsetY += dy;

                    clampToBounds();

                    lastTouchX = x;
                    lastTouchY = y;
                }
                else
                {
                    // During a pinch, the image follows the movement of the gesture's focus point.
                    float newfocusX = scaleGestureDetector.getFocusX();
                    float newfocusY = scaleGestureDetector.getFocusY();

                    float dx = newfocusX - focusX;
                    float dy = newfocusY - focusY;

                    offsetX += dx;
                    offsetY += dy;

                    clampToBounds();

                    focusX = newfocusX;
                    focusY = newfocusY;
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // Up and cancel return early, without a redraw.
                activePointerId = -1;
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                // The index of the pointer that left the screen, taken from the action's index
                // bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId)
                {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                else
                {
                    // Another pointer lifted, so the active pointer's index may have changed;
                    // re-read its position so the next move has a correct base.
                    final int tempPointerIndex = event.findPointerIndex(activePointerId);
                    if (tempPointerIndex < 0 || tempPointerIndex > 1)
                    {
                        return true;
                    }
                    lastTouchX = event.getX(tempPointerIndex);
                    lastTouchY = event.getY(tempPointerIndex);
                }
                break;
            }
        }

        invalidate();
        return true;
    }

    @Override
    public void execute()
    {
        // onDraw, resetScale and clampToBounds all test for null, so the view simply stops
        // drawing, including the ring.
        bitmap = null;
    }
}
