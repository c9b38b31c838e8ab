package com.dorredor.baseframe.utils;

import android.text.TextUtils;

public final class RomChecker {

    /**
     * A vendor ROM (MIUI, EMUI) that keeps its own overlay permission, as RomUtils detects it.
     */
    public static boolean isSpecialRom() {
        return !TextUtils.isEmpty(RomUtils.getRomType());
    }
}
