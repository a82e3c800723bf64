/*
 * Renders a label as a bitmap badge and wraps it in an ImageSpan so it can sit inline in text. The
 * badge is a rounded rectangle whose corners are quarter-circle wedges joined by bands. In bold
 * mode it is filled with the given color and the text is drawn in the background color. Otherwise
 * it is filled with the theme background, outlined in the given color, and the text is drawn in
 * that color.
 */
package app.call.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ImageSpan;

import app.dialogs.DialogUtils;
import app.emoji.AttrRes;
import app.emoji.DimenRes;
import app.util.MessageTextFormatter;

public class OutlineSpan extends ImageSpan
{
    public OutlineSpan(final Context context, final String text, int color, int width, boolean bold) {
        super(context, drawOutline(context, text, color, width, bold));
    }

    /**
     * percent is a minimum width in pixels; the badge is at least as wide as the text plus room
     * for two corners.
     */
    private static Bitmap drawOutline(Context context, String text, int color, int percent, boolean bold)
    {
        int round = context.getResources().getDimensionPixelSize(DimenRes.outline_span_round_edge);
        float strokeWidth = context.getResources().getDimension(DimenRes.outline_span_stroke_width);
        int height = context.getResources().getDimensionPixelSize(DimenRes.outline_span_height);
        int padding = context.getResources().getDimensionPixelSize(DimenRes.outline_span_padding);
        float fontSize = context.getResources().getDimension(DimenRes.outline_span_text);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.DITHER_FLAG);
        paint.setTypeface(DialogUtils.getTypeface(context));
        paint.setTextAlign(Paint.Align.CENTER );
        paint.setTextSize(fontSize);
        paint.setAlpha(255);
        final float save = paint.getStrokeWidth();
        paint.setStrokeWidth(strokeWidth);

        // Example: text measuring 40 px with a corner size of 8 gives 56; a percent of 80 widens
        // the badge to 80.
        int contentWidth = (int) paint.measureText(text) + 2 * round;
        if(percent > contentWidth)
            contentWidth = percent;

        // The corner radius may not exceed the (even) smaller side of the span
        int maxRound = height;
        if(contentWidth < maxRound)
            maxRound = contentWidth;
        // An odd limit is rounded down, so a height of 25 caps the corner size at 24.
        if(maxRound % 2 != 0)
            maxRound--;
        if(maxRound <= round)
            round = maxRound;

        final int innerWidth = contentWidth - 2 * padding;
        final int innerHeight = height - 2 * padding;

        // Insetting by half the stroke width keeps the outline stroke inside the bitmap. With
        // padding 2 and stroke 2, left and top are 3, and an 80 px badge gets right = 77, leaving
        // 3 px on each side.
        final int left = (int) (padding + strokeWidth / 2);
        final int top = left;
        final int right = innerWidth + left - (int) strokeWidth;
        final int bottom = innerHeight + top - (int) strokeWidth;

        // Each corner box is round pixels square; the arcs drawn in them meet the straight edges
        // at the box centers.
        final RectF topLeft = new RectF(left, top, left + round, top + round);
        final RectF topRight = new RectF(right - round, top, right, top + round);
        final RectF bottomLeft = new RectF(left, bottom - round, left + round, bottom);
        final RectF bottomRight = new RectF(right - round, bottom - round, right, bottom);

        final Bitmap bitmap = Bitmap.createBitmap(contentWidth, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        final int bg = MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.outline_span_background);
        if(bold) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        else {
            paint.setColor(bg);
            paint.setStyle(Paint.Style.FILL);
        }
        // With useCenter true, each arc becomes a filled quarter-circle wedge. The three
        // rectangles then fill the top band, bottom band and full-width middle between the
        // corners.
        canvas.drawArc(topLeft, 180, 90, true, paint);
        canvas.drawArc(topRight, 270, 90, true, paint);
        canvas.drawArc(bottomLeft, 90, 90, true, paint);
        canvas.drawArc(bottomRight, 0, 90, true, paint);
        canvas.drawRect(topLeft.centerX(), topLeft.top, topRight.centerX(), topRight.bottom, paint);
        canvas.drawRect(bottomLeft.centerX(), bottomLeft.top, bottomRight.centerX(), bottomRight.bottom, paint);
        canvas.drawRect(topLeft.left, topLeft.centerY(), bottomRight.right, bottomRight.centerY(), paint);

       if(bold)
            paint.setColor(bg);
        else {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(topLeft, 180, 90, false, paint);
            canvas.drawArc(topRight, 270, 90, false, paint);
            canvas.drawArc(bottomLeft, 90, 90, false, paint);
            canvas.drawArc(bottomRight, 0, 90, false, paint);
            // These lines join the arc ends along each straight edge to complete the outline.
            canvas.drawLine(topLeft.left, topLeft.centerY(), bottomLeft.left, bottomLeft.centerY(), paint);
            canvas.drawLine(topLeft.centerX(), topLeft.top, topRight.centerX(), topRight.top, paint);
            canvas.drawLine(topRight.right, topRight.centerY(), bottomRight.right, bottomRight.centerY(), paint);
            canvas.drawLine(bottomLeft.centerX(), bottomLeft.bottom, bottomRight.centerX(), bottomRight.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Restores the default stroke width so the text outline stays thin.
        paint.setStrokeWidth(save);
        // Placing the baseline a third of the font size below the middle centers the glyphs
        // roughly vertically.
        canvas.drawText(text, contentWidth / 2, height / 2 + fontSize / 3, paint);
        return bitmap;
    }
}
