/*
 * Maps an item position to a new position inside blocks of spanCount × spanSize positions, turning
 * a row-by-row order into a column-by-column order. Positions keep their block, and a spanCount
 * below 1 maps every position to 0.
 */
package com.landatro.mobilemrb.view.a;

/**
 * @describe 调转网格控件索引<br/>
 * 把list生成顺序由水平排序变为竖直排序
 */
public class SpanIndexer<T> extends com.hhl.gridpagersnaphelper.transform.AbsRowDataTransform<T> {

    public SpanIndexer(int spanCount, int spanSize) {
        super(spanCount, spanSize);
    }

    @Override
    protected int transform(int originPosition, int spanCount, int spanSize) {
        if (spanCount < 1)
            return 0;
        int spaceGroup = spanCount * spanSize;
        int originGroup = originPosition / spaceGroup;
        int originPositionInGroup = originPosition % spaceGroup;
        // Example with spanCount 2 and spanSize 3: position 7 is in block 1 at offset 1, giving 0
        // + 1*3 = 3, so the result is 3 + 6 = 9; offsets 0 to 5 map to 0, 3, 1, 4, 2, 5.
        int positionInGroup =
                originPositionInGroup / spanCount + (originPositionInGroup % spanCount) * spanSize;
        return positionInGroup + originGroup * spaceGroup;
    }
}
