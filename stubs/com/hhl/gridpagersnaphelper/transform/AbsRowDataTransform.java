// Stand-in for GridPagerSnapHelper's transform.AbsRowDataTransform: maps an adapter position of a
// horizontal grid (filled column by column) to the index of the item that belongs there when each page is
// read row by row.
package com.hhl.gridpagersnaphelper.transform;

public abstract class AbsRowDataTransform<T> {
    private final int row;
    private final int column;

    public AbsRowDataTransform(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    protected abstract int transform(int originPosition, int row, int column);

    public int transform(int position) {
        return transform(position, row, column);
    }
}
