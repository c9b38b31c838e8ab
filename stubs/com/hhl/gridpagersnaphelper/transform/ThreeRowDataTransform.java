// Stand-in for GridPagerSnapHelper's transform.ThreeRowDataTransform: the row transform for three rows.
package com.hhl.gridpagersnaphelper.transform;

public class ThreeRowDataTransform<T> extends AbsRowDataTransform<T> {
    public ThreeRowDataTransform(int column) {
        super(3, column);
    }

    @Override
    protected int transform(int originPosition, int row, int column) {
        int pageSize = row * column;
        int page = originPosition / pageSize;
        int inPage = originPosition % pageSize;
        return page * pageSize + (inPage % row) * column + inPage / row;
    }
}
