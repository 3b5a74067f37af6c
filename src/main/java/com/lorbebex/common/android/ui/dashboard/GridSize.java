/*
 * Column and row counts of one page; their product gives buttons per page.
 */
package com.lorbebex.common.android.ui.dashboard;

public class GridSize {
    public final int columns;
    public final int rows;

    public GridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }
}
