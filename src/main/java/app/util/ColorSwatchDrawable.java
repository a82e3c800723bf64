package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

/**
 * Fills its bounds with one color. color is read on every draw, so ThemeManager can recolor a
 * drawable in place and the next redraw shows the new color.
 */
public class ColorSwatchDrawable extends StateLayerDrawable {

    public int color;
    public int alpha;
    public final Paint paint;

    public ColorSwatchDrawable(int color) {
        this.color = color;
        this.alpha = 255;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        this.paint.setColor(this.color);
        // The drawable alpha scales the color's own alpha, e.g. 50% on a 50% color gives 25%.
        this.paint.setAlpha(Color.alpha(this.color) * this.alpha / 255);
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
