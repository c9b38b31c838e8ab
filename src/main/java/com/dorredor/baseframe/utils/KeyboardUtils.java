package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /** Less than this of the window hidden is taken for system bars, not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT_PX = 200;

    private static int softInputHeight;

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the keyboard covers part of the activity's window; measures its height, which
     * getSoftInputHeight then returns.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int hidden = decorView.getRootView().getHeight() - visible.bottom;
        softInputHeight = hidden > MIN_KEYBOARD_HEIGHT_PX ? hidden : 0;
        return softInputHeight > 0;
    }

    /**
     * Height in pixels of the keyboard last seen by isSoftInputVisible; 0 when it was hidden.
     */
    public static int getSoftInputHeight() {
        return softInputHeight;
    }
}
