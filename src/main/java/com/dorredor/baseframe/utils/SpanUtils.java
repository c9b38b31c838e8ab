/*
 * Defines a TypefaceSpan that applies a given Typeface object instead of a family name. It is
 * applied for both drawing and measuring, so layout widths match the drawn text.
 */
package com.dorredor.baseframe.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class SpanUtils {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    @SuppressLint("ParcelCreator")
    class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface typeface;

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        private void applyTypeface(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();

            // A paint with no typeface counts as normal style, 0.
            int oldStyle = old == null ? 0 : old.getStyle();

            // style bits of the old typeface that the new one lacks are simulated
            int fake = oldStyle & ~tf.getStyle();
            // Example: an old BOLD_ITALIC style (3) under a new BOLD typeface (1) gives fake = 3 &
            // ~1 = 2, which is ITALIC. Only the skew is applied; the bold comes from the font
            // itself.
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                // A skew of -0.25 shears the glyphs to imitate italic when the font lacks an
                // italic face.
                paint.setTextSkewX(-0.25f);
            }

            paint.getShader();
            paint.setTypeface(tf);
        }

        protected CustomTypefaceSpan(Typeface typeface) {
            // The family name is null because both overrides apply the stored Typeface directly.
            super((String) null);
            this.typeface = typeface;
        }
    }

}
