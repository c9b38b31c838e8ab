/*
 * Checks that CustomTypefaceSpan puts its typeface on both the draw paint and the measure paint,
 * so text is measured with the same font it is drawn in. The span is an inner class, so it needs a
 * SpanUtils instance to be created.
 */
package com.dorredor.baseframe.utils;

import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void customTypefaceSpanDrawsAndMeasuresWithItsTypeface() {
        SpanUtils.CustomTypefaceSpan span = new SpanUtils().new CustomTypefaceSpan(Typeface.MONOSPACE);
        TextPaint draw = new TextPaint();
        TextPaint measure = new TextPaint();

        span.updateDrawState(draw);
        span.updateMeasureState(measure);

        assertSame(Typeface.MONOSPACE, draw.getTypeface());
        assertSame(Typeface.MONOSPACE, measure.getTypeface());
    }
}
