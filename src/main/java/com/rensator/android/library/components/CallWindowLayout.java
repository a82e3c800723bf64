/*
 * Lays out one CallWindow per stream id inside a child RelativeLayout, with a centred placeholder
 * text behind them. In grid mode updateLayout tiles the windows in rows and columns. In
 * full-screen and bottom-screen modes every window fills the content area, and only the active
 * stream stays in place while the others are pushed down by twice the content height. In
 * full-screen mode with two or more streams, a runnable reposted every 500 ms makes the loudest
 * stream active. Size, padding and mode changes all go through updateLayout, and mode changes also
 * post a CallStatusMessage on the MessageBus.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.AttrRes;
import app.emoji.DimenRes;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.MessageBus;
import app.util.MessageTextFormatter;
import app.util.StreamHolder;
import app.call.view.CallModeClickListener;
import app.call.view.CallWindow;
import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.CallStatusMessage;

import java.util.HashMap;
import java.util.Map;

public class CallWindowLayout extends RelativeLayout {

    public static final String TAG = CallWindowLayout.class.getSimpleName();

    public Context context;

    public ConferenceCallManager userInfoManager;

    public RelativeLayout streamContainer;
    public TextView placeholderText;

    /**
     * Keyed by full stream id. As a HashMap its iteration order, which is also the grid placement
     * order, does not follow insertion order.
     */
    public Map<String, CallWindow> streamViews;

    public int mode;

    public int contentWidth;
    public int contentHeight;
    public int cellWidth;
    public int cellHeight;
    public int cellPadding;

    public int columns;
    public int rows;

    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Created lazily and then reused, so removeCallbacks can find the same instance that was
     * posted.
     */
    public Runnable checkLoudestRunnable;

    public String activeStreamId;

    public CallWindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (streamViews == null) {
            this.context = context;

            // In the layout editor preview, userInfoManager stays null.
            if(!isInEditMode())
                this.userInfoManager = ConferenceCallManager.getInstance(context);

            streamViews = new HashMap<>();

            mode = MODE_GRID;

            contentWidth = 0;
            contentHeight = 0;
            cellWidth = 0;
            cellHeight = 0;
            cellPadding = 0;

            columns = 1;
            rows = 1;

            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();

            setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), AttrRes.call_window_background));

            // Placeholder text padding
            int padding = context.getResources().getDimensionPixelSize(DimenRes.call_window_layout_padding);

            // Placeholder text
            this.placeholderText = new TextView(context);
            this.placeholderText.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.call_window_layout_text));
            this.placeholderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.call_window_layout_text));
            if(!isInEditMode())
                this.placeholderText.setTypeface(DialogUtils.getTypeface(context));
            this.placeholderText.setEllipsize(TextUtils.TruncateAt.END);
            this.placeholderText.setPadding(padding, 0, padding, 0);
            // Generated ids let RelativeLayout rules refer to these views.
            this.placeholderText.setId(generateViewId());

            addView(placeholderText);
            // The params are read after addView, which has given the placeholder RelativeLayout
            // params.
            LayoutParams placeholderParams = (LayoutParams) placeholderText.getLayoutParams();
            placeholderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            placeholderParams.width = LayoutParams.WRAP_CONTENT;
            placeholderParams.height = LayoutParams.WRAP_CONTENT;

            // Stream container
            streamContainer = new RelativeLayout(context);
            streamContainer.setId(generateViewId());

            // Added after the placeholder, so the stream container draws on top of it.
            addView(streamContainer);
        }
    }

    public final static int MODE_GRID = 0;
    public final static int MODE_FULL_SCREEN = 1;
    public final static int MODE_BOTTOM_SCREEN = 2;

    /**
     * On each run the chain stops itself, clearing the active stream, once the mode is no longer
     * full screen or fewer than two streams remain. Otherwise it switches only to a stream above
     * the loudness threshold and posts itself again after 500 ms.
     */
    private Runnable getCheckLoudestRunnable() {

        if (checkLoudestRunnable == null)
            checkLoudestRunnable = new Runnable() {
                public void run() {

                    if (mode != MODE_FULL_SCREEN || streamViews.size() < 2) {
                        stopLoudestCheck();
                        return;
                    }

                    // Get loudest stream in group
                    selectLoudestStream(false);
                    // Check again after some time
                    postDelayed(this, 500);
                }
            };

        return checkLoudestRunnable;
    }

    public void addStream(StreamHolder stream){

        String fullStreamId = stream.getId();
        // A stream id that already has a window is ignored.
        if (streamViews.get(fullStreamId) != null)
            return;

        CallWindow callWindow = new CallWindow(context);
        callWindow.setOwner(false);
        callWindow.setStream(stream);

        callWindow.setUserInfo(userInfoManager.getUserInfo(fullStreamId));

        // Passes true only when other windows already exist.
        callWindow.updateBottomLayout(!streamViews.isEmpty());

        callWindow.setOnClickListener(new CallModeClickListener(this, fullStreamId));

        callWindow.setId(generateViewId());

        streamViews.put(fullStreamId, callWindow);
        streamContainer.addView(callWindow);

        // The layout is forced because the new window has no size or placement rules yet.
        updateLayout(true);

        // The count already includes the new window. For the first stream, setActiveStream also
        // moves the layout from grid to bottom-screen mode.
        if(streamViews.size() == 1)
            // Only one stream. Make it active.
            setActiveStream(fullStreamId);
        else if(streamViews.size() > 1) {
            if (mode == MODE_BOTTOM_SCREEN)
                // Change to grid
                setMode(CallWindowLayout.MODE_GRID);
            else if (mode == MODE_FULL_SCREEN)
                startLoudestCheck();
        }

        placeholderText.setVisibility(GONE);
    }

    public void stopAll() {

        // Each window is released, but the windows stay in the map and in the container.
        for(String uid : streamViews.keySet()) {
            CallWindow streamView = streamViews.get(uid);
            streamView.release();
        }
    }

    public final void setActiveStream(String fullStreamId){

        CallWindow activeStream = streamViews.get(fullStreamId);
        // Unknown ids are ignored.
        if(activeStream == null)
            return;

        activeStreamId = fullStreamId;

        // From grid, the mode switches to bottom-screen first; setMode resets the translations,
        // and the loop below then applies them again.
        if(mode != MODE_BOTTOM_SCREEN && mode != MODE_FULL_SCREEN)
            setMode(MODE_BOTTOM_SCREEN);

        for(String uid : streamViews.keySet()) {
            CallWindow streamView = streamViews.get(uid);
            streamView.updateBottomLayout(false);

            if(uid.equals(fullStreamId))
                streamView.setTranslationY(0f);
            else
                streamView.setTranslationY(2 * contentHeight);
        }
    }

    public final void selectLoudestStream(boolean activateEven){

        String loudestFullStream = null;
        // Starts below any real volume, so with activateEven some window is always chosen when the
        // map is not empty; on ties the first in iteration order wins.
        float loudness = -1f;

        for(String fullStreamId : streamViews.keySet()){
            CallWindow callWindow = streamViews.get(fullStreamId);
            float streamLoudness = callWindow.getAverageVolume();

            if(streamLoudness > loudness) {
                loudestFullStream = fullStreamId;
                loudness = streamLoudness;
            }
        }

        // Without activateEven, a switch needs at least 0.05: a loudest stream at 0.03 leaves the
        // active stream unchanged.
        if(loudestFullStream != null && (activateEven || loudness >= 0.05f))
            // We have the loudest stream
            setActiveStream(loudestFullStream);
    }

    public final void startLoudestCheck(){
        // No check runs while the user-info manager reports active views.
        if(userInfoManager.hasActiveViews()){
            return;
        }

        // Removes any pending run first so two chains never run at once; the first selection is
        // forced.
        if(checkLoudestRunnable != null)
            removeCallbacks(checkLoudestRunnable);

        // Update the loudest stream
        selectLoudestStream(true);
        // Check again after some time
        postDelayed(getCheckLoudestRunnable(), 500);
    }

    public final void stopLoudestCheck(){
        if(checkLoudestRunnable != null)
            removeCallbacks(checkLoudestRunnable);
        // Stopping also clears the active stream, which brings every window back into view.
        clearActiveStream();
    }

    public final void clearActiveStream(){

        activeStreamId = null;

        // In grid mode the translations and bottom layouts are left as they are.
        if(mode == MODE_BOTTOM_SCREEN || mode == MODE_FULL_SCREEN){

            for(String uid : streamViews.keySet()) {
                CallWindow streamView = streamViews.get(uid);
                streamView.updateBottomLayout(true);
                streamView.setTranslationY(0f);
            }
        }
    }

    public int getCallWindowCount(){
        if(streamViews != null)
            return streamViews.size();
        else
            return 0;
    }

    public int getMode() {
        return mode;
    }

    public final void updateLayout(boolean force){

        // Does nothing until the content size is known and at least one window exists.
        if(contentWidth == 0 || contentHeight == 0)
            return;

        int count = streamViews.size();

        if(count == 0)
            // No child layouts
            return;

        // Sizes for each window
        int calculatedWidth = contentWidth;
        int calculatedHeight = contentHeight;
        int calculatedCellPadding = 0;
        // Amount of rows and columns
        int calculatedColumns = 1;
        int calculatedRows = 1;

        if(mode == MODE_FULL_SCREEN || mode == MODE_BOTTOM_SCREEN || count == 1) {
            // Full screen or bottom screen mode or if there is only one stream:
            // Windows get size of parent view
        }
        else {
            // Get optimal view size
            double count_a = count;
            double width_a = contentWidth;
            double height_a = contentHeight;

            double columns_rows_a_x = Math.ceil(Math.sqrt(count_a * width_a / height_a));
            double columns_rows_a_y = (columns_rows_a_x * height_a / width_a);
            double area_a;

            if (Math.floor(columns_rows_a_y) * columns_rows_a_x < count_a) {
                // The last row needs one less column. Area based on height.
                area_a = height_a / Math.ceil(columns_rows_a_y);
            }
            else {
                // Area based on width.
                area_a = width_a / columns_rows_a_x;
            }

            double count_b = count;
            double width_b = contentWidth;
            double height_b = contentHeight;

            double columns_rows_b_x = Math.ceil(Math.sqrt(count_b * height_b / width_b));
            double columns_rows_b_y = (columns_rows_b_x * width_b / height_b);
            double area_b;

            if (Math.floor(columns_rows_b_y) * columns_rows_b_x < count_b) {
                // The last row needs one less column. Area based on width.
                area_b = width_b / Math.ceil(columns_rows_b_y);
            }
            else {
                // Area based on height.
                area_b = height_b / columns_rows_b_x;
            }

            if (area_a > area_b) {
                calculatedWidth = (int) area_a;
                calculatedHeight = (int) area_a;
            }
            else {
                calculatedWidth = (int) area_b;
                calculatedHeight = (int) area_b;
            }

            // Continuing the example: 1000 / 333 gives 3 columns and 3 / 3 gives 1 row. Because
            // there is a single row, the height widens to the full 600, so each cell is 333x600.
            // With a single column, the width likewise widens to the full content width.
            calculatedColumns = contentWidth / calculatedWidth;
            calculatedCellPadding = context.getResources().getDimensionPixelSize(DimenRes.call_window_padding);

            if (calculatedColumns < 1)
                calculatedColumns = 1;

            if (calculatedColumns == 1)
                calculatedWidth = contentWidth;

            // Rows are count / columns rounded up, so 5 windows in 2 columns make 3 rows.
            calculatedRows = count / calculatedColumns;
            if (count % calculatedColumns != 0)
                calculatedRows += 1;
            if (calculatedRows < 1)
                calculatedRows = 1;

            if (calculatedRows == 1)
                calculatedHeight = contentHeight;
        }

        // Unless forced, the placement rules are only reapplied when a size, the padding or the
        // grid shape has changed.
        if (!force && calculatedWidth ==  cellWidth && calculatedHeight == cellHeight &&
                calculatedCellPadding == cellPadding && calculatedColumns == columns && calculatedRows == rows)
            // Nothing changed
            return;

        cellWidth = calculatedWidth;
        cellHeight = calculatedHeight;
        cellPadding = calculatedCellPadding;
        columns = calculatedColumns;
        rows = calculatedRows;

        int previousViewID = -1;
        int anchorViewId = -1;
        int contentViewIndex = 0;

        for(String fullStreamId : streamViews.keySet()){

            CallWindow callWindow = streamViews.get(fullStreamId);
            callWindow.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);

            ViewGroup.LayoutParams params = callWindow.getLayoutParams();
            if(!(params instanceof LayoutParams))
                continue;

            LayoutParams relativeParams = (LayoutParams) params;

            relativeParams.width = cellWidth;
            relativeParams.height = cellHeight;

            if(mode == MODE_GRID) {
                // The first window goes top-left. Passing 0 to addRule clears a rule left over
                // from an earlier placement.
                if (previousViewID == -1) {
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    // Reset
                    relativeParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    relativeParams.addRule(RelativeLayout.BELOW, 0);
                } else {
                    // View to place this one below
                    int aboveViewId = previousViewID;

                    // A window that starts a new row aligns left and goes below the previous
                    // window, which is the last one of the row above. Any other window goes right
                    // of the previous one and below the same anchor. With 2 columns: window 1 sits
                    // at the top, window 2 below window 1, and window 3 right of window 2 and
                    // below window 1.
                    if (contentViewIndex % columns == 0) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        // Reset
                        relativeParams.addRule(RelativeLayout.RIGHT_OF, 0);
                    }
                    else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                        relativeParams.addRule(RelativeLayout.RIGHT_OF, previousViewID);
                        aboveViewId = anchorViewId;
                    }

                    if (aboveViewId !=  -1) {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        relativeParams.addRule(RelativeLayout.BELOW, aboveViewId);
                    }
                    else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        // Reset
                        relativeParams.addRule(RelativeLayout.BELOW, 0);
                    }

                    anchorViewId = aboveViewId;
                }
                previousViewID = callWindow.getId();
                contentViewIndex++;
            }
            else {
                // In the other modes every window covers the whole content area from the top-left
                // corner; visibility then depends only on the translations.
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                relativeParams.addRule(RelativeLayout.RIGHT_OF, 0);
                relativeParams.addRule(RelativeLayout.BELOW, 0);
            }

            callWindow.startStreamCheck();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Uses the cached padding, which setPadding keeps up to date.
        contentWidth = w - paddingLeft - paddingRight;
        contentHeight = h - paddingTop - paddingBottom;

        updateLayout(false);
    }

    public void setMode(int newMode){

        // The same mode and values outside 0..2 are ignored.
        if(mode == newMode)
            return;

        if(newMode < 0 || newMode > 2)
            return;

        // Done before mode changes, so clearActiveStream still sees the old full-screen or
        // bottom-screen mode and resets the translations.
        if(newMode == MODE_GRID)
            clearActiveStream();

        mode = newMode;

        for(String fullStreamId : streamViews.keySet()){
            CallWindow callWindow = streamViews.get(fullStreamId);
            callWindow.updateBottomLayout(newMode == MODE_GRID);
        }

        updateLayout(true);

        // Every other case stops the chain, which also clears the active stream.
        if (newMode == MODE_FULL_SCREEN && getCallWindowCount() > 1)
            startLoudestCheck();
        else
            stopLoudestCheck();

        // Notify that the mode of CallWindowLayout has changed
        MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.CALL_WINDOW_LAYOUT_MODE_CHANGED));
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The cached padding and content size must be updated before updateLayout uses them.
        super.setPadding(left, top, right, bottom);

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        contentWidth = getWidth() - paddingLeft - paddingRight;
        contentHeight = getHeight() - paddingTop - paddingBottom;

        updateLayout(false);
    }

    public void setPlaceholder(int resId) {

        // -1 empties the text instead of looking up a resource.
        if(resId == -1)
            placeholderText.setText("");
        else
            placeholderText.setText(resId);
    }
}
