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

        TypedArray ta = activity.obtainStyledAttributes(mine, Styleables.MineItemLayout);
        assertEquals("就诊人", ta.getString(0));
        assertEquals("3个", ta.getString(1));
        assertEquals(true, ta.getBoolean(2, false));
        assertEquals(false, ta.getBoolean(3, false));
        assertEquals("已绑定", ta.getString(4));
        ta.recycle();
        ta = activity.obtainStyledAttributes(line, Styleables.VerticalDashedLine);
        assertEquals(0xFFFF0000, ta.getColor(0, 0));
        assertEquals(3f, ta.getDimension(1, 0f), 0f);
        ta.recycle();
    }
}
