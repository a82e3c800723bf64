/*
 * A single-line, ellipsized TextView that draws a bar under its text while selected. init gives
 * the view and its own paint the same text size and typeface, so the paint can measure the text as
 * shown. updateUnderline turns that measurement into the bar's rectangle, centred in the content
 * area and resting on its bottom edge. The rectangle is recomputed from onSizeChanged and
 * setPadding, and onDraw only paints it.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class UnderlineButton extends TextView {

    public Paint paint;
    public Rect textBounds;
    public RectF underlineRect;

    public int contentWidth, contentHeight;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int underlineHeight, underlineColor;

    public UnderlineButton(Context context) {
        super(context);
        this.init(context);
    }

    public UnderlineButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init(context);
    }

    public final void init(Context context) {

        // Skips a second init once paint exists.
        if(this.paint != null) return;

        this.contentWidth = 0;
        this.contentHeight = 0;
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();

        float textSize = context.getResources().getDimension(R.dimen.label_text_size);
        this.underlineHeight = context.getResources().getDimensionPixelSize(R.dimen.underline_button_underline_height);
        this.underlineColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.white_button_background);

        this.textBounds = new Rect();
        this.underlineRect = new RectF();

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.DITHER_FLAG |
                Paint.LINEAR_TEXT_FLAG);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(textSize);
        // Same pixel size as the paint, so the measured bounds match the rendered text width.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setTextColor(MessageTextFormatter.getColorCompat(this.getResources(),
                R.color.white_button_background));
        this.setMaxLines(1);
        this.setEllipsize(TextUtils.TruncateAt.END);

        if(!this.isInEditMode()) {
            // The typeface is loaded from assets once and kept in the static DialogUtils.typeface
            // for reuse; the layout editor skips both it and the theme background.
            if(DialogUtils.typeface == null) {
                DialogUtils.typeface = Typeface.createFromAsset(context.getAssets(), "Lato-Lig.ttf");
            }

            this.paint.setTypeface(DialogUtils.typeface);
            this.setTypeface(DialogUtils.typeface);
            ThemeManager.setBackgroundWithFlag(this, ThemeColors.ThemeColorKey.MAIN_ACTIVE, false);
        }
    }

    public final void updateUnderline() {
        if(this.paint == null) return;

        int centerX = this.paddingLeft + this.contentWidth / 2;

        CharSequence text = this.getText();
        String textString = "";
        if(text != null) textString = text.toString();

        // Null or empty text gives zero bounds, so the underline collapses to zero width at the
        // centre.
        if(textString.isEmpty()) {
            this.textBounds.set(0, 0, 0, 0);
        } else {
            this.paint.getTextBounds(textString, 0, textString.length(), this.textBounds);
        }
        // E.g. text 81 px wide gives an offset of 40 and an 80 px bar; with paddingTop 4,
        // contentHeight 40 and underlineHeight 2 the bar spans y 42 to 44.
        int centerOffset = this.textBounds.width() / 2;

        this.underlineRect.set(centerX - centerOffset, this.paddingTop + this.contentHeight - this.underlineHeight,
                centerX + centerOffset, this.paddingTop + this.contentHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Selection state alone decides whether the bar appears; the rectangle itself is not
        // updated during drawing.
        if(this.isSelected()) {
            this.paint.setColor(this.underlineColor);
            canvas.drawRect(this.underlineRect, this.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.contentWidth = w - this.paddingLeft - this.paddingRight;
        this.contentHeight = h - this.paddingTop - this.paddingBottom;

        this.updateUnderline();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        this.contentWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
        this.contentHeight = this.getHeight() - this.paddingTop - this.paddingBottom;

        this.updateUnderline();
    }
}
