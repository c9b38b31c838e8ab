/*
 * Draws solid-color divider lines between RecyclerView items and reserves room for them.
 * getItemOffsets leaves a gap of spacing pixels after each item. onDraw paints a rectangle of that
 * size into the gap with the shared paint and bounds, which are reused for each child rather than
 * allocated on each draw.
 */
package com.landatro.mocire.hybird.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p><b>描述：</b>
 * RecycleView分隔框
 * </p>
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels; the constructor keeps 1 unless given a positive value, so 0 and -3 both
     * give 1.
     */
    private int spacing = 1;//分隔线间隔
    private Rect bounds = new Rect(0,0,0,0);
    private Paint paint = new Paint();
    private int orientation = LinearLayoutManager.HORIZONTAL;

    /**
     * Private: instances come from create, which always passes the vertical orientation.
     */
    private DividerDecoration(
            Context context,
            int orientation,
            int color,
            int spacing){
        this.orientation = orientation;
        if(spacing>0){
            this.spacing = spacing;
        }
        paint.setColor(color);
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if(orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c,parent);
        }else{
            drawHorizontal(c,parent);
        }
    }
    /**
     * Each divider spans the parent's width inside its left and right padding and starts at the
     * child's bottom edge plus its bottom margin; a child ending at 200 with margin 4 and spacing
     * 2 gives a rectangle from y 204 to 206.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top          = child.getBottom() + params.bottomMargin;
            final int bottom       = top + spacing;

            bounds.set(left, top,right,bottom);
            c.drawRect(bounds,paint);
        }
    }

    /**
     * Mirror of drawVertical: a strip spacing pixels wide to the right of each child's right
     * margin, spanning the height inside the top and bottom padding.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left  = child.getRight() + params.rightMargin;
            final int right = left + spacing;
            bounds.set(left,top,right,bottom);
            c.drawRect(bounds, paint);
        }
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position compared with the adapter's item count decides whether this is the
        // last item.
        final int itemPosition = parent.getChildLayoutPosition(view);
        final int itemCount    = state.getItemCount();
        final int lastItem     = itemCount-1;

        if(orientation == LinearLayoutManager.VERTICAL) {
            // In vertical lists the last item gets no bottom gap; horizontal lists give every
            // item, the last one included, a right gap.
            if(itemPosition!=lastItem) {
                outRect.set(0, 0, 0, spacing);
            }
        }else{
            outRect.set(0, 0, spacing, 0);
        }
    }

    public static DividerDecoration create(Context context,@ColorInt int color,int spacing){
        return new DividerDecoration(context,LinearLayoutManager.VERTICAL,color,spacing);
    }
}
