/*
 * Places children in an equal-cell grid. Measuring gives every child the same exact cell size, the
 * width divided by columns and the height by rows. Layout puts child i at column i % columns and
 * row i / columns. Children beyond columns × rows still get positions, below the last row.
 */
package com.lorbebex.common.android.ui.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out row by row in columns x rows equal cells that fill its size.
 */
class GridLayout extends ViewGroup {

    private final GridSize gridSize;

    public GridLayout(Context context, GridSize gridSize) {
        super(context);
        this.gridSize = gridSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division: 301 px over 3 columns gives 100 px cells and leaves 1 px unused at the
        // right.
        final int cellWidthSpec = MeasureSpec.makeMeasureSpec(width / gridSize.columns, MeasureSpec.EXACTLY);
        final int cellHeightSpec = MeasureSpec.makeMeasureSpec(height / gridSize.rows, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
        }
        // The full spec size is taken whatever its mode, so an UNSPECIFIED spec of size 0 gives a
        // 0 × 0 grid.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int cellWidth = (right - left) / gridSize.columns;
        final int cellHeight = (bottom - top) / gridSize.rows;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // With 3 columns, child 4 lands at column 1, row 1; in a 300 × 200 grid with 2 rows,
            // that is left 100, top 100.
            final int cellLeft = (i % gridSize.columns) * cellWidth;
            final int cellTop = (i / gridSize.columns) * cellHeight;
            child.layout(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight);
        }
    }
}
