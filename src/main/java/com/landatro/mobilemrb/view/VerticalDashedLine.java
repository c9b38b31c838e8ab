/*
 * Draws a dashed vertical line down the left edge of the view. Colour and stroke width come from
 * XML attributes, falling back to resource defaults. The paint and path are built once when the
 * view is constructed; each draw then strokes from the top to the measured height.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.peldeza.jxsryy.R;

public class VerticalDashedLine extends View {
    private float strokeWidth;
    private int color;
    private DashPathEffect dashEffect;

    private Paint paint;
    private Path path;

    /**
     * With null attributes, obtainStyledAttributes yields the resource defaults.
     */
    public VerticalDashedLine(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public VerticalDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public VerticalDashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(@NonNull Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalDashedLine);
        // If this branch is skipped, colour and strokeWidth stay 0.
        if (ta != null) {
            color = ta.getColor(R.styleable.VerticalDashedLine_dashColor, context.getResources().getColor(R.color.dash_line));
            strokeWidth = ta.getDimension(R.styleable.VerticalDashedLine_dashStrokeWidth, context.getResources().getDimension(R.dimen.vertical_dash_line));
            ta.recycle();
        }

        // Dashes of 5px alternate with 5px gaps, starting 1px into the pattern.
        dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint = new Paint();
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);//设置绘图模式，空心
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(dashEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on x = 0, so only the right half of its width lies inside the
        // view's bounds.
        path.moveTo(0, 0);
        path.lineTo(0, getMeasuredHeight());
        canvas.drawPath(path, paint);   // 绘制虚线
    }
}
