package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView that picks its column count from a preferred column width. With preferMinimumColumns
 * the items are spread over as few columns as the same number of rows allows, e.g. 5 items with
 * room for 4 columns give 2 rows of 3 and 2 instead of 4 and 1.
 */
public class CustomGridView extends GridView {

    public int preferredColumnWidth;
    public boolean preferMinimumColumns;
    public int columns;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreferredColumnWidth(int preferredColumnWidth) {
        this.preferredColumnWidth = preferredColumnWidth;
        this.requestLayout();
    }

    public void setPreferMinimumColumns(boolean preferMinimumColumns) {
        this.preferMinimumColumns = preferMinimumColumns;
        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        if(this.preferredColumnWidth > 0 && width > 0) {
            int columns = Math.max(1, width / this.preferredColumnWidth);

            ListAdapter adapter = this.getAdapter();
            if(this.preferMinimumColumns && adapter != null && adapter.getCount() > 0) {
                int count = adapter.getCount();
                int rows = (count + columns - 1) / columns;
                columns = (count + rows - 1) / rows;
            }

            // Set only on change, because setNumColumns asks for another layout pass.
            if(columns != this.columns) {
                this.columns = columns;
                this.setNumColumns(columns);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
