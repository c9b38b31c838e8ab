/*
 * Builds the share title and share body by inserting the app name into string-resource templates
 * with String.format.
 */
package com.landatro.mobilemrb.ui.main.mine.share;

import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class ShareTexts {

    public static String shareTitle() {
        return String.format(ResourceUtils.getString(R.string.txt_share_title),
                ResourceUtils.getString(R.string.app_name_mocire));
    }

    public static String shareContent() {
        return String.format(ResourceUtils.getString(R.string.txt_share_content),
                ResourceUtils.getString(R.string.app_name_mocire));
    }
}
