// Stand-in for RecyclerViewIndicator's com.hhl.recyclerviewindicator.LinePageIndicator: a row of short
// lines, one per page of a paged RecyclerView, the current page's drawn in the selected colour.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one line per page of the followed list, the current page's darker; unlike the library's
 * view, which reads its colours, line width, gap and stroke from XML attributes, this one uses
 * fixed values and ignores the attributes it is given.
 */
public class LinePageIndicator extends View {
    private final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        unselected.setColor(Color.LTGRAY);
        selected.setColor(Color.DKGRAY);
        unselected.setStrokeWidth(2 * density);
        selected.setStrokeWidth(2 * density);
    }

    /** The paged list this indicator follows. */
    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    private int pageCount() {
        if (recyclerView == null || recyclerView.getWidth() == 0) return 0;
        int range = recyclerView.computeHorizontalScrollRange();
        return Math.max(1, (int) Math.ceil(range / (float) recyclerView.getWidth()));
    }

    private int currentPage() {
        if (recyclerView == null || recyclerView.getWidth() == 0) return 0;
        return Math.round(recyclerView.computeHorizontalScrollOffset() / (float) recyclerView.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count <= 1) return;
        float density = getResources().getDisplayMetrics().density;
        float lineWidth = 12 * density;
        float gap = 4 * density;
        float total = count * lineWidth + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        int current = currentPage();
        for (int i = 0; i < count; i++) {
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selected : unselected);
            x += lineWidth + gap;
        }
    }
}
