/*
 * Tints a drawable through the AndroidX compat wrapper, mutating it first so the color does not
 * reach other drawables that share its constant state.
 */
package com.dorredor.baseframe.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable tint(@NonNull Drawable drawable, @ColorInt int tint) {
        drawable =  wrapAndMutate(drawable);
        DrawableCompat.setTint(drawable, tint);
        return drawable;
    }

    @NonNull
    private static Drawable wrapAndMutate(@NonNull Drawable drawable) {
        // wrap makes tinting work on older API levels.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        return wrappedDrawable.mutate();
    }
}
