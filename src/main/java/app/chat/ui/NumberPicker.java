/*
 * Builds a vertical picker: an up arrow, a scroll view three rows tall and a down arrow, with a
 * divider view drawing two lines around the middle row. The scroll view holds one text row per
 * value between two blank spacer rows, so the first and last values can reach the middle.
 * setBounds, the LayoutListener callback given to the scroll view, stores each offset, shades rows
 * by their distance from the middle and restarts a settle timer. When the offset holds still for
 * one delay, commitSelection scrolls to the nearest row and reports it to the callback. The
 * getters read that nearest row.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

import app.callbacks.IndexListener;
import app.callbacks.LayoutListener;
import app.util.MessageTextFormatter;

public class NumberPicker extends RelativeLayout implements LayoutListener {

    public static final String TAG = NumberPicker.class.getSimpleName();

    // Settles the selection once scrolling has stopped
    public Runnable scrollSettler;

    // Called when an item is selected
    public IndexListener callback;

    // Views
    public ImageView upArrow;
    public ImageView downArrow;
    /**
     * Holds itemContainer and is given this picker as its LayoutListener in the constructor.
     */
    public LockableScrollView scrollView;
    public LinearLayout itemContainer;
    /**
     * Created on the first disable and then reused; sits on top of the picker while disabled.
     */
    public View disabledOverlay;

    // Min- and max value
    public int minValue, maxValue;

    // Stores the selectable views
    public LinkedList<CustomTextView> items;

    // The current scrollView Y offset of the NumberPicker
    public int scrollOffset;
    /**
     * Offset seen by the previous settle run; the settle runnable compares it with scrollOffset to
     * tell whether scrolling has stopped.
     */
    public int lastScrollOffset;

    // Height of up- and down button and picker item height
    public int buttonHeight, itemHeight;

    // Picker text color
    public int selectedTextColor, minTextColor;

    // Delay for the state update
    public int scrollDelay;

    public final Context context;

    public NumberPicker(final Context context) {
        super(context);
        this.context = context;

        if(this.items == null) {
            this.setVerticalScrollBarEnabled(false);
            this.setVerticalFadingEdgeEnabled(false);
            this.setFadingEdgeLength(0);
            this.setHorizontalFadingEdgeEnabled(false);
            this.setVerticalFadingEdgeEnabled(false);
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);

            this.items = new LinkedList<>();

            // -1 marks that no range is set yet; setRange compares against these to skip
            // rebuilding an identical range.
            this.minValue = -1;
            this.maxValue = -1;

            this.scrollOffset = 0;
            this.lastScrollOffset = 0;

            int padding = context.getResources().getDimensionPixelSize(R.dimen.custom_number_picker_arrow_padding);
            this.buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_number_picker_button_height);
            this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_number_picker_item_height);

            this.selectedTextColor = MessageTextFormatter.getColorCompat
                    (context.getResources(), R.color.custom_number_picker_text);
            this.minTextColor = MessageTextFormatter.getColorCompat
                    (context.getResources(), R.color.custom_number_picker_min_text);

            // Add elements
            final NumberPickerDivider divider = new NumberPickerDivider(context);
            // With spacing buttonHeight and position itemHeight, the divider draws its lines at
            // the top and bottom of the middle visible row.
            divider.dividerSpacing = buttonHeight;
            divider.dividerPosition = itemHeight;
            divider.invalidate();
            divider.setId(View.generateViewId());
            addView(divider);
            RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
            dividerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            dividerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            this.upArrow = new ImageView(context);
            this.upArrow.setImageResource(R.drawable.icon_arrow_top_darkgray);
            this.upArrow.setBackgroundResource(R.drawable.white_button);
            this.upArrow.setOnClickListener(new FirstActionClickListener(this));
            this.upArrow.setPadding(0, padding, 0, padding);
            this.upArrow.setId(View.generateViewId());
            addView(this.upArrow);
            RelativeLayout.LayoutParams upArrowParams = (RelativeLayout.LayoutParams) this.upArrow.getLayoutParams();
            upArrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            upArrowParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            upArrowParams.height = buttonHeight;

            this.scrollView = new LockableScrollView(context);
            this.scrollView.setCallback(NumberPicker.this);
            this.scrollView.setVerticalScrollBarEnabled(false);
            this.scrollView.setId(View.generateViewId());
            addView(this.scrollView);
            RelativeLayout.LayoutParams scrollViewParams = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
            // Stacks the up arrow, scroll view and down arrow from the top; their summed height is
            // what getPickerHeight returns.
            scrollViewParams.addRule(RelativeLayout.BELOW, this.upArrow.getId());
            scrollViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Height so 3 items can be shown
            scrollViewParams.height = itemHeight * 3;

            this.itemContainer = new LinearLayout(context);
            this.itemContainer.setOrientation(LinearLayout.VERTICAL);
            this.itemContainer.setId(View.generateViewId());
            this.scrollView.addView(this.itemContainer);

            this.downArrow = new ImageView(context);
            this.downArrow.setImageResource(R.drawable.icon_arrow_down_darkgray);
            this.downArrow.setBackgroundResource(R.drawable.white_button);
            this.downArrow.setOnClickListener(new SecondActionClickListener(this));
            this.downArrow.setPadding(0, padding, 0, padding);
            this.downArrow.setId(View.generateViewId());
            addView(this.downArrow);
            RelativeLayout.LayoutParams downArrowParams = (RelativeLayout.LayoutParams) this.downArrow.getLayoutParams();
            downArrowParams.addRule(RelativeLayout.BELOW, this.scrollView.getId());
            downArrowParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            downArrowParams.height = buttonHeight;

            // Do state settle after 100ms
            this.scrollDelay = 100;
        }
    }

    /**
     * Posts a scroll to an offset two item heights above the top of the row nearest the middle;
     * with no rows nothing happens.
     */
    public static void scrollToPreviousItem(final NumberPicker numberPicker) {
        TextView textView = numberPicker.getClosestItem();
        if(textView != null) {
            int previousOffset = textView.getTop() - (numberPicker.itemHeight * 2);
            numberPicker.scrollView.post(new ScrollToOffsetTask(
                    numberPicker.scrollView, previousOffset, true));
        }
    }

    /**
     * Posts a scroll whose target is the nearest row's top inside itemContainer; with no rows
     * nothing happens.
     */
    public static void snapToClosest(final NumberPicker numberPicker) {
        TextView textView = numberPicker.getClosestItem();
        if(textView != null) {
            int selectOffset = textView.getTop();
            numberPicker.scrollView.post(new ScrollToOffsetTask(
                    numberPicker.scrollView, selectOffset, true));
        }
    }

    /**
     * Get the closest item by looking for the nearest selectable view
     */
    private CustomTextView getClosestItem() {
        // Picks, among text rows only, the row whose top minus the scroll position minus one item
        // height is smallest in absolute value; with the leading spacer, that is the middle of the
        // three visible rows. Example: itemHeight 40 and scrollY 80 give row index 2, whose top is
        // 120, a distance of 0. Ties keep the earlier row, and an empty list gives null.
        CustomTextView closestItem = null;
        for(CustomTextView item : items) {
            if(closestItem != null) {
                // Calculate the distance between the scrollView Y position plus one item height
                // And the views position, use the lowest value, this will return the overlapping / closest view
                int minDistance = Math.abs((closestItem.getTop() - scrollView.getScrollY() - itemHeight));
                int newDistance = Math.abs((item.getTop() - scrollView.getScrollY() - itemHeight));

                if (newDistance < minDistance) {
                    closestItem = item;
                }
            } else {
                closestItem = item;
            }
        }

        return closestItem;
    }

    /**
     * Selects and scrolls to the closest item
     */
    public static void commitSelection(final NumberPicker numberPicker) {
        // The scroll and the callback both use the same nearest row, so the reported row matches
        // where the picker comes to rest.
        CustomTextView closestItem = numberPicker.getClosestItem();
        if(closestItem != null) {
            numberPicker.scrollView.post(new LockableScrollView.ScrollToViewTask(
                    numberPicker.scrollView, closestItem, numberPicker.itemHeight, true));

            if(numberPicker.callback != null) {
                // The index is the row's position in itemContainer, where the leading spacer is
                // child 0, so the first text row is reported as 1.
                numberPicker.callback.onIndex(numberPicker.itemContainer.indexOfChild(closestItem));
            }
        }
    }

    @Override
    public void setBounds(int x, int yOffset, int oldX, int oldY) {
        // Every offset change restarts the settle timer, so the selection is committed only after
        // the offset stays put for one delay.
        scrollOffset = yOffset;
        scheduleScrollSettle();

        // Each row's colour depends on its distance from the middle row. At distance 0 it gets the
        // selected colour, at one item height or more it gets the minimum colour, and in between
        // it gets a mix of the two.
        for(CustomTextView textView : items) {
            // Calculate the views offset by taking it's Y position and deduct one item height
            int offset = Math.abs((textView.getTop() - scrollOffset - itemHeight));

            if(offset <= -itemHeight) {
                // Too far below the view, set minimum
                textView.setTextColor(minTextColor);
            } else if(offset >= itemHeight) {
                // Too far above the view, set minimum
                textView.setTextColor(minTextColor);
            } else if(offset == 0) {
                // Totally overlapping the mask, highlight
                textView.setTextColor(selectedTextColor);
            } else {
                // Find the distance from the view
                float value = 1 - ((float) offset / itemHeight);

                // Update the text color with increased brightness based on the visible item showing
                int r1 = Color.red(selectedTextColor);
                int g1 = Color.green(selectedTextColor);
                int b1 = Color.blue(selectedTextColor);

                int r2 = Color.red(minTextColor);
                int g2 = Color.green(minTextColor);
                int b2 = Color.blue(minTextColor);

                // Linear mix per channel. With itemHeight 40 and distance 10, value is 0.75, so
                // each channel sits three quarters of the way from the minimum colour to the
                // selected one; for example, red 100 and 200 give 175.
                int red = (int) ((r1 - r2) * value + r2);
                int green = (int) ((g1 - g2) * value + g2);
                int blue = (int) ((b1 - b2) * value + b2);

                textView.setTextColor(Color.rgb(red, green, blue));
            }
        }
    }

    /**
     * Of the LayoutListener callbacks, only setBounds changes the picker; these four do nothing.
     */
    @Override
    public void onMove(int oldX, int oldY) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onScroll(int state) {
    }

    /**
     * Set and create a range of values
     *
     * @param minValue The minimum value
     * @param maxValue The maximum value
     */
    public void setRange(int minValue, int maxValue) {
        // The same range as before returns at once and keeps the current rows and scroll position;
        // on a fresh picker, a range of -1 to -1 is never built.
        if (this.minValue == minValue && this.maxValue == maxValue)
            return;

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.itemContainer.removeAllViews();
        this.items.clear();

        // Add views to start the first value in the center of the picker
        addSpacer();

        // Adds one row per value from minValue to maxValue inclusive; for example, 1 to 3 gives
        // rows 1, 2 and 3 between two spacers. A maxValue below minValue adds no rows, and a
        // maxValue of Integer.MAX_VALUE makes maxValue + 1 wrap negative, so no rows are added
        // either.
        for (int value = minValue; value < maxValue + 1; value++) {
            addTextItem(String.valueOf(value));
        }

        // Add views to scroll the last value to the center of the picker
        addSpacer();

        // Colours the new rows and sets the arrow visibility for the new row count.
        refreshState();
    }

    /**
     * Only one settle runnable exists and at most one is queued, because removing it before
     * posting restarts the delay. Example with the 100 ms delay: a run that sees the offset
     * changed stores it and queues another run, and the next run that finds it unchanged commits
     * the selection.
     */
    public final void scheduleScrollSettle() {
        // Create the settle runnable the first time
        if(scrollSettler == null) {
            scrollSettler = new Runnable() {
                @Override
                public void run() {
                    if (scrollOffset == lastScrollOffset) {
                        commitSelection(NumberPicker.this);
                    } else {
                        lastScrollOffset = scrollOffset;
                        scheduleScrollSettle();
                    }
                }
            };
        }

        removeCallbacks(scrollSettler);
        postDelayed(scrollSettler, scrollDelay);
    }

    public void setCallback(IndexListener callback) {
        this.callback = callback;
    }

    public void setCurrentIndex(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs after a post so the rows are laid out before scrolling. An index outside 0
                // to items.size() - 1 is ignored; indices here count text rows only, unlike the
                // callback's.
                if(index > -1 && index < items.size()) {
                    scrollView.scrollToView(items.get(index), itemHeight, false);
                }
            }
        });
    }

    public void setCurrentText(String text) {
        for(final CustomTextView textView: items) {
            CharSequence itemText = textView.getText();
            if(itemText != null) {
                try {
                    // Scrolls to the first row whose text equals the given text; with no match
                    // nothing happens.
                    if(itemText.toString().equals(text)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollToView(textView, itemHeight, false);
                            }
                        });
                        return;
                    }
                } catch (NumberFormatException e) {}
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if(enabled) {
            setAlpha(1.0f);
            if (disabledOverlay != null && disabledOverlay.getParent() == this)
                removeView(disabledOverlay);
        }
        else {
            setAlpha(0.5f);
            // The overlay is clickable, so while it covers the picker it takes the taps meant for
            // the arrows and rows. The parent checks keep it from being added twice or removed
            // when it is absent.
            if (disabledOverlay == null) {
                disabledOverlay = new View(context);
                disabledOverlay.setClickable(true);
            }

            if (disabledOverlay.getParent() != this) {
                addView(disabledOverlay);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.disabledOverlay.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                // Covers the whole fixed picker height; for example, buttonHeight 48 and
                // itemHeight 40 give 96 + 120 = 216 pixels.
                params.height = (buttonHeight * 2) + (itemHeight * 3);
            }
        }

        super.setEnabled(enabled);
    }

    /**
     * Unlike setRange, always rebuilds and leaves minValue and maxValue as they were.
     */
    public void setItems(String[] items) {
        this.itemContainer.removeAllViews();
        this.items.clear();

        // Add views to start the first value in the center of the picker
        addSpacer();

        for (String text : items) {
            addTextItem(text);
        }

        // Add views to scroll the last value to the center of the picker
        addSpacer();

        refreshState();
    }

    public void setValue(int value) {
        for(final CustomTextView textView: items) {
            CharSequence itemText = textView.getText();
            if(itemText != null) {
                try {
                    // Rows whose text isn't a whole number are skipped by the catch, and the first
                    // row holding the value wins.
                    if(Integer.valueOf(itemText.toString()) == value) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollToView(textView, itemHeight, false);
                            }
                        });
                        return;
                    }
                } catch (NumberFormatException e) {}
            }
        }
    }

    /**
     * Reads the row nearest the middle; returns -1 when there are no rows or its text isn't a
     * whole number.
     */
    public int getValue() {
        TextView textView = getClosestItem();
        if(textView != null) {
            CharSequence itemText = textView.getText();
            if(itemText != null) {
                try {
                    return Integer.valueOf(itemText.toString());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public String getCurrentText() {
        TextView textView = getClosestItem();
        if(textView != null) {
            CharSequence itemText = textView.getText();
            if(itemText != null) {
                return itemText.toString();
            }
        }
        // An empty string when there are no rows.
        return "";
    }

    public int getCurrentIndex() {
        CustomTextView textView = getClosestItem();
        if(textView != null) {
            // Index among text rows only, starting at 0 for the first value.
            return items.indexOf(textView);
        }
        return -1;
    }

    /**
     * NumberPicker has fixed height, this function returns the correct height
     */
    public int getPickerHeight() {
        // Two arrow buttons plus the three visible rows; spacers and scrolled-out rows don't add
        // to it.
        return buttonHeight * 2 + itemHeight * 3;
    }

    /**
     * Creates and adds a text item
     *
     * @param text The value to display
     */
    public final CustomTextView addTextItem(String text) {
        final CustomTextView textView = new CustomTextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.custom_number_picker_text_size));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        itemContainer.addView(textView);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params2.width = LayoutParams.MATCH_PARENT;
        params2.height = itemHeight;

        // Rows go into both itemContainer and items, while spacers go only into itemContainer, so
        // a row's container index is its items index plus one.
        items.add(textView);
        return textView;
    }

    /**
     * Creates and adds an empty, non-selectable spacer with the height of one item
     */
    public final View addSpacer() {
        // Takes one item height so the first and last values can scroll into the middle row.
        View v = new View(context);
        itemContainer.addView(v);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) v.getLayoutParams();
        params2.width = LayoutParams.MATCH_PARENT;
        params2.height = itemHeight;

        return v;
    }

    public final void refreshState() {
        // Check if the view is currently scrolling
        if(scrollOffset % itemHeight == 0) {
            // Force refresh because scroll is stopped and number is set
            int i = 0;
            // Row i is selected when i times itemHeight equals the offset; for example, offset 80
            // with itemHeight 40 selects row 2. Every other row gets the minimum colour.
            for (TextView textView : items) {
                if ((i * itemHeight) == scrollOffset)
                    textView.setTextColor(selectedTextColor);
                else
                    textView.setTextColor(minTextColor);

                i++;
            }
        } else {
            scheduleScrollSettle();
        }

        // If there's more than one item enable and show the scroll arrows
        if (items.size() > 1) {
            // INVISIBLE rather than GONE keeps the arrows' space, so the picker height stays
            // fixed.
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            upArrow.setVisibility(View.INVISIBLE);
            downArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Custom Divider Element
     * Draws the selector mask
     */
    public class NumberPickerDivider extends View {

        // Saved instance values
        public final Context context;

        /**
         * Set to itemHeight by the picker; while this or the spacing is still -1, onDraw draws
         * nothing.
         */
        public int dividerPosition;
        public int dividerSpacing;
        /**
         * Set from the view width in onSizeChanged; until then the lines have zero length.
         */
        public int lineWidth;

        public int dividerColor;
        public int dividerStroke;
        public Paint dividerPaint;

        public NumberPickerDivider(final Context context) {
            super(context);

            this.context = context;

            if (this.dividerPaint == null) {
                this.dividerPosition = -1;
                this.dividerSpacing = -1;
                this.lineWidth = 0;
                this.dividerColor = MessageTextFormatter.getColorCompat
                        (context.getResources(), R.color.divider);
                this.dividerStroke = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
                this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Draw an upper- and lower stroke to enclose the NumberPicker, simulating a mask
            if (this.dividerPaint != null && this.dividerPosition != -1 && this.dividerSpacing != -1) {
                this.dividerPaint.setColor(this.dividerColor);
                this.dividerPaint.setStrokeWidth(this.dividerStroke);
                // Lines at y = spacing + position and spacing + 2 × position; for example, 48 + 40
                // = 88 and 128, bracketing the middle row below the up arrow.
                canvas.drawLine(0, this.dividerPosition + this.dividerSpacing, this.lineWidth,
                        this.dividerPosition + this.dividerSpacing, this.dividerPaint);
                canvas.drawLine(0, this.dividerPosition + this.dividerSpacing + this.dividerPosition,
                        this.lineWidth, this.dividerPosition + this.dividerSpacing + this.dividerPosition,
                        this.dividerPaint);
            }
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);

            this.lineWidth = w;

            this.invalidate();
        }
    }
}
