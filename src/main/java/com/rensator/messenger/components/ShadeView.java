/*
 * Fills the whole view with a vertical gradient from transparent at the top to color at the
 * bottom. onSizeChanged rebuilds the shader with the new height, and setColor rebuilds it with the
 * current height. So whichever of the two runs last, the gradient matches both the size and the
 * colour.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ShadeView extends View {

    public int color;
    public Paint paint;

    public ShadeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(paint != null) {
            return;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // drawPaint covers the entire canvas with the shader, and CLAMP holds the end colours
        // beyond the gradient's span.
        canvas.drawPaint(paint);
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Until setColor is called, color is 0, so both ends are transparent and nothing shows.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, Color.TRANSPARENT, color, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }

    public void setColor(final int color) {
        this.color = color;

        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getHeight(), Color.TRANSPARENT, color, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        invalidate();
    }
}
