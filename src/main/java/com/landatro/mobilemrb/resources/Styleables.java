package com.landatro.mobilemrb.resources;

import com.peldeza.jxsryy.R;

/**
 * The app's styleable arrays under their own names; each hands on to R.
 */
public final class Styleables {

    public static final int[] HomeItemRecordLayout = R.styleable.HomeItemRecordLayout;
    public static final int[] MineItemLayout = R.styleable.MineItemLayout;
    public static final int[] PlaceholderLayout = R.styleable.PlaceholderLayout;
    public static final int[] VerticalDashedLine = R.styleable.VerticalDashedLine;
}
