/*
 * Wraps an inflated CustomEditText in a hand-drawn rounded box with a fill colour and a thin
 * outline. updateCornerRects rebuilds four square corner rectangles whenever size or padding
 * changes, and onDraw fills and outlines the shape from them. Most public methods forward to the
 * inner edit text, which exists only if inflation ran in the constructor.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class RoundedInputField extends RelativeLayout {

    public int backgroundColor;
    public int outlineColor;

    public RectF topLeftRect;
    public RectF topRightRect;
    public RectF bottomLeftRect;
    public RectF bottomRightRect;

    public Paint paint;

    public int roundEdge;

    public int contentWidth;
    public int contentHeight;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public float borderWidth;

    public CustomEditText editText;

    public RoundedInputField(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(paint != null) {
            return;
        }

        setWillNotDraw(false);

        this.contentWidth = 0;
        this.contentHeight = 0;

        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();

        // Side length in whole pixels of the square that bounds each corner arc; updateCornerRects
        // uses it as an upper limit.
        this.roundEdge = context.getResources().getDimensionPixelSize(R.dimen.rounded_input_field_round_edge);

        // Stroke width of the outline; the corner squares are inset by half of it so the stroke
        // stays inside the content area.
        this.borderWidth = context.getResources().getDimension(R.dimen.divider_size);

        this.backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.rounded_input_field_background);
        this.outlineColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.rounded_input_field_border);

        this.topLeftRect = new RectF();
        this.topRightRect = new RectF();
        this.bottomLeftRect = new RectF();
        this.bottomRightRect = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeWidth(borderWidth);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null) {
            layoutInflater.inflate(R.layout.rounded_input_field, this);
            editText = findViewById(R.id.rounded_input_field_edit);
        }
    }

    public final void updateCornerRects() {
        if (paint == null) {
            return;
        }

        // The corner square side starts as the smaller content side and is made even, so its half,
        // where each arc's centre falls, is a whole pixel; it is then capped at roundEdge.
        // Example: content 200×45 with roundEdge 30: 45 becomes 44, then 30.
        int radius = Math.min(contentWidth, contentHeight);
        if(radius % 2 != 0) {
            radius --;
        }

        if (radius > roundEdge) {
            radius = roundEdge;
        }

        // The border width is truncated to an int. Example: a 3.0 px border, padding 8 and content
        // 200×45 give left 9, top 9, right 9 + 200 − 3 = 206 and bottom 9 + 45 − 3 = 51.
        int borderHorizontalOffset = ((int) borderWidth) / 2;
        int borderVerticalOffset = ((int) borderWidth) / 2;

        int left = paddingLeft + borderHorizontalOffset;
        int top = paddingTop + borderVerticalOffset;
        int right = left + contentWidth - ((int) borderWidth);
        int bottom = top + contentHeight - ((int) borderWidth);

        // Each square sits flush in its corner, so its centre lies radius/2 in from both edges;
        // onDraw joins the shape along those centres.
        topLeftRect.set(left, top, left + radius, top + radius);
        topRightRect.set(right - radius, top, right, top + radius);
        bottomLeftRect.set(left, bottom - radius, left + radius, bottom);
        bottomRightRect.set(right - radius, bottom - radius, right, bottom);
    }

    public String getStringText() {
        // Returns an empty string instead of null when the edit text has no Editable.
        String text = "";

        Editable editable = editText.getText();
        if(editable != null) {
            text = editable.toString();
        }

        return text;
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if(topLeftRect == null || topRightRect == null || bottomLeftRect == null || bottomRightRect == null) {
            return;
        }

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        // Filled pie wedges (useCenter true) at each corner, each sweeping 90° starting at 180°
        // top-left, 270° top-right, 0° bottom-right and 90° bottom-left.
        canvas.drawArc(topLeftRect, 180f, 90f, true, paint);
        canvas.drawArc(topRightRect, 270f, 90f, true, paint);
        canvas.drawArc(bottomLeftRect, 90f, 90f, true, paint);
        canvas.drawArc(bottomRightRect, 0f, 90f, true, paint);

        // Three rectangles fill the rest of the shape: a top band and a bottom band between the
        // corner centres, and a full-width middle band between the top and bottom centre lines.
        canvas.drawRect(topLeftRect.centerX(), topLeftRect.top, topRightRect.centerX(), topRightRect.bottom, paint);
        canvas.drawRect(bottomLeftRect.centerX(), bottomLeftRect.top, bottomRightRect.centerX(), bottomRightRect.bottom, paint);
        canvas.drawRect(topLeftRect.left, topLeftRect.centerY(), bottomRightRect.right, bottomRightRect.centerY(), paint);

        paint.setColor(outlineColor);
        paint.setStyle(Paint.Style.STROKE);

        // Outline pass: the same arcs without centre lines, then four straight edges running
        // between the corners along each side.
        canvas.drawArc(topLeftRect, 180f, 90f, false, paint);
        canvas.drawArc(topRightRect, 270f, 90f, false, paint);
        canvas.drawArc(bottomLeftRect, 90f, 90f, false, paint);
        canvas.drawArc(bottomRightRect, 0f, 90f, false, paint);

        canvas.drawLine(topLeftRect.left, topLeftRect.centerY(), bottomLeftRect.left, bottomLeftRect.centerY(), paint);
        canvas.drawLine(topLeftRect.centerX(), topLeftRect.top, topRightRect.centerX(), topRightRect.top, paint);
        canvas.drawLine(topRightRect.right, topRightRect.centerY(), bottomRightRect.right, bottomRightRect.centerY(), paint);
        canvas.drawLine(bottomLeftRect.centerX(), bottomLeftRect.bottom, bottomRightRect.centerX(), bottomRightRect.bottom, paint);
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        contentWidth = width - paddingLeft - paddingRight;
        contentHeight = height - paddingTop - paddingBottom;

        updateCornerRects();
    }

    public void setHint(final int hintResId) {
        editText.setHint(hintResId);
    }

    public void setImeOptions(final int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputType(final int type) {
        editText.setInputType(type);
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener onEditorActionListener) {
        editText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Only stores the colour; it appears on the next redraw.
     */
    public void setOutlineColor(final int color) {
        this.outlineColor = color;
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);

        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        updateCornerRects();
    }

    public void setText(final int textResId) {
        editText.setText(textResId);
    }

    public void setText(final CharSequence text) {
        editText.setText(text);
    }

    /**
     * The validator is handed the inner edit text; what it does with it is up to
     * EditTextValidator.
     */
    public void setValidator(EditTextValidator validator) {
        validator.setEditText(editText);
    }
}
