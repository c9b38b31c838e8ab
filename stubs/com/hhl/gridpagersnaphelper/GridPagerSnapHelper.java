// Stand-in for GridPagerSnapHelper's GridPagerSnapHelper: snaps a horizontal grid RecyclerView of row x
// column pages to whole pages, one page per fling.
package com.hhl.gridpagersnaphelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class GridPagerSnapHelper extends SnapHelper {
    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        if (row <= 0) throw new IllegalArgumentException("row must be greater than zero");
        this.row = row;
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        if (column <= 0) throw new IllegalArgumentException("column must be greater than zero");
        this.column = column;
        return this;
    }

    private int pageSize() {
        return row * column;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            int position = layoutManager.getPosition(targetView);
            int columnInPage = (position % pageSize()) / row;
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft()
                    - columnInPage * layoutManager.getDecoratedMeasuredWidth(targetView);
        }
        return out;
    }

    /** The first cell of the page whose start is nearest the list's start. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null || layoutManager.getPosition(child) % pageSize() != 0) continue;
            int distance = Math.abs(layoutManager.getDecoratedLeft(child) - layoutManager.getPaddingLeft());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        View current = findSnapView(layoutManager);
        if (itemCount == 0 || current == null) return RecyclerView.NO_POSITION;
        int page = layoutManager.getPosition(current) / pageSize();
        if (velocityX > 0) page++;
        else if (velocityX < 0) page--;
        int lastPage = (itemCount - 1) / pageSize();
        page = Math.max(0, Math.min(page, lastPage));
        return page * pageSize();
    }
}
