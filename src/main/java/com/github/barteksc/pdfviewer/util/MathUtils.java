/*
 * Static arithmetic helpers that give int floor and ceiling of floats by offset-and-truncate, plus
 * min, max and clamp for floats and ints.
 */
package com.github.barteksc.pdfviewer.util;

public class MathUtils {

    // floors values greater than -16384 by shifting them into the positive range first
    public static int round(float value) {
        return ((int)(value + 16384.0)) - 16384;
    }

    public static int ceil(float value) {
        // The float is widened to double and pushed up by just under 16385, so any fractional part
        // carries past the next integer before truncation. For example, 2.3 gives 16387.29… and
        // then 3, while 2.0 gives 16386.999… and then 2.
        return ((int)(value + 16384.999999999996)) - 16384;
    }

    public static float min(float a, float b) {
        if(a > b) {
            return b;
        }
        return a;
    }

    public static float clamp(float a, float min, float max) {
        if(a <= min) return min;
        if(a >= max) return max;
        return a;
    }

    public static int min(int a, int b) {
        if(a > b) {
            return b;
        }
        return a;
    }

    public static int max(int a, int b) {
        if(a < b) {
            return b;
        }
        return a;
    }
}
