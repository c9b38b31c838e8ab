/*
 * Draws solid-colour divider lines between RecyclerView items and reserves the space they occupy.
 * getItemOffsets adds spacing pixels below each item except the last when vertical, or to the
 * right of every item when horizontal. onDraw then paints rectangles of that thickness in the gap,
 * reusing one Rect and one Paint. The only public way to build it is create, which always passes
 * vertical orientation.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    /**
     * Default thickness of 1 px, kept when the constructor receives a non-positive spacing.
     */
    private int spacing = 1;
    /**
     * Reused for every child on each draw pass instead of allocating inside onDraw.
     */
    private Rect bounds = new Rect(0,0,0,0);
    private Paint paint = new Paint();

    private DividerItemDecoration(Context context, int orientation, int color, int spacing) {
        this.orientation = orientation;
        if(spacing > 0) {
            this.spacing = spacing;
        }
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than vertical is drawn as horizontal.
        if(orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin, inside the gap reserved by
            // getItemOffsets. Example: bottom 200, bottomMargin 4, spacing 2 gives a rectangle
            // from 204 to 206 spanning the padded width.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + spacing;
            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors the vertical case on the x axis: the rectangle starts after the right margin
            // and runs the padded height.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + spacing;
            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view); //当前正在显示的是那个位置的item
        // The last index comes from the adapter's item count in state, not from the attached
        // children, so the check holds while scrolling.
        int lastPosition = state.getItemCount() - 1; //item的总数-1
        if(orientation == LinearLayoutManager.VERTICAL) {
            // The last item gets no bottom gap, so there is no trailing line space at the end of a
            // vertical list.
            if(position != lastPosition) {
                outRect.set(0, 0, 0, spacing); //left, top, right, bottom
            }
        } else {
            // Horizontal lists reserve the gap after every item, including the last.
            outRect.set(0, 0, spacing, 0);
        }
    }

    /**
     * 创建DividerItemDecoration
     * @param color 分割线颜色
     * @param spacing 分割线高度
     */
    public static DividerItemDecoration create(Context context, int color, int spacing) {
        // Always vertical, because no factory here accepts an orientation.
        return new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, color, spacing);
    }
}
