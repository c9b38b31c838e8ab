package com.landatro.mobilemrb.resources;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.peldeza.jxsryy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleablesTest {

    @Test
    public void attributesSitAtTheIndexesTheViewsReadThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet mine = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "就诊人")
                .addAttribute(R.attr.largeContent, "3个")
                .addAttribute(R.attr.showLargeTagOnly, "true")
                .addAttribute(R.attr.smallContent, "已绑定")
                .build();
        AttributeSet line = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dashColor, "#FF0000")
                .addAttribute(R.attr.dashStrokeWidth, "3px")
                .build();

        TypedArray ta = activity.obtainStyledAttributes(mine, R.styleable.MineItemLayout);
        assertEquals("就诊人", ta.getString(R.styleable.MineItemLayout_itemTitle));
        assertEquals("3个", ta.getString(R.styleable.MineItemLayout_largeContent));
        assertEquals(true, ta.getBoolean(R.styleable.MineItemLayout_showLargeTagOnly, false));
        assertEquals(false, ta.getBoolean(R.styleable.MineItemLayout_showSmallTag, false));
        assertEquals("已绑定", ta.getString(R.styleable.MineItemLayout_smallContent));
        ta.recycle();
        ta = activity.obtainStyledAttributes(line, R.styleable.VerticalDashedLine);
        assertEquals(0xFFFF0000, ta.getColor(R.styleable.VerticalDashedLine_dashColor, 0));
        assertEquals(3f, ta.getDimension(R.styleable.VerticalDashedLine_dashStrokeWidth, 0f), 0f);
        ta.recycle();
    }
}
