/*
 * Draws a row of dots, one per page, centred horizontally and vertically over a solid background.
 * The selected page uses the "on" colour and radius, and the rest use the "off" colour and radius.
 * Radii come from dimension resources. Colours start transparent, so nothing is visible until the
 * setters assign them. onSizeChanged and setPagesCount recompute the left offset that centres the
 * row, and each setter invalidates the view so it redraws.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.kpn.zorgmessenger.R;

/**
 * Page indicator view to indicate the selected page of several pages
 */
public class PageIndicatorView extends View {

    public Paint paint;

    public int backgroundColor, tabOnColor, tabOffColor;

    public float tabOnRadius, tabOffRadius, tabSpacing;

    public int viewWidth, viewHeight;
    public float offsetX;

    public int pagesCount, selectedPage;

    public PageIndicatorView(Context context) {
        super(context);

        if (paint != null) {
            return;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        tabOnRadius = context.getResources().getDimensionPixelSize(R.dimen.dots_tab_indicator_tab_on_radius);
        tabOffRadius = context.getResources().getDimensionPixelSize(R.dimen.dots_tab_indicator_tab_off_radius);
        // Dot centres sit four on-radii apart, e.g. a 6 px radius spaces them 24 px.
        tabSpacing = tabOnRadius * 4;

        viewWidth = 0;
        viewHeight = 0;
        // Space on left/right side to center all pages.
        offsetX = 0;

        backgroundColor = Color.TRANSPARENT;
        tabOnColor = Color.TRANSPARENT;
        tabOffColor = Color.TRANSPARENT;

        // The defaults draw a single selected dot.
        pagesCount = 1;
        selectedPage = 0;
    }

    public final void updateOffset() {
        if (paint == null) return;

        // The first dot's centre is half the width minus half the span between the first and last
        // centres; e.g. width 200, spacing 24 and 3 pages give 100 - 24 = 76, so dots sit at 76,
        // 100 and 124.
        offsetX = viewWidth / 2;
        offsetX = offsetX - (tabSpacing / 2 * (pagesCount - 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(backgroundColor);

        for (int pageIndex = 0; pageIndex < pagesCount; pageIndex++) {
            // A selectedPage outside 0 to pagesCount-1 draws every dot in the off style.
            if (pageIndex == selectedPage) {
                paint.setColor(tabOnColor);
                canvas.drawCircle(offsetX + (tabSpacing * pageIndex), viewHeight / 2, tabOnRadius, paint);
            } else {
                paint.setColor(tabOffColor);
                canvas.drawCircle(offsetX + (tabSpacing * pageIndex), viewHeight / 2, tabOffRadius, paint);
            }
        }

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.viewWidth = width;
        this.viewHeight = height;

        updateOffset();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setTabOnColor(int tabOnColor) {
        this.tabOnColor = tabOnColor;
        invalidate();
    }

    public void setTabOffColor(int tabOffColor) {
        this.tabOffColor = tabOffColor;
        invalidate();
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
        updateOffset();
        invalidate();
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        // The selection does not move any dot, so the offset is not recomputed.
        invalidate();
    }
}
