/*
 * Adjusts Material TabLayout tabs. setTabPadding resizes each tab view to the width of its text
 * and adds equal side margins. setupTabs gives every tab a custom view titled from the pager
 * adapter and styles the first tab as selected. It then registers a listener that switches text
 * size, colour and indicator visibility whenever the selection changes. setupTabs needs the tabs
 * to exist already for every adapter page.
 */
package com.landatro.mobilemrb.view;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.lang.reflect.Field;

public class TabLayoutUtils {

    public static void setTabPadding(TabLayout tabLayout, int padding) {
        // Posting defers the work until after layout, so text widths are usually measured, and it
        // runs on the UI thread.
        tabLayout.post(new Runnable()
        {
            @Override
            public void run(){
                // The try block wraps the whole loop, so one missing field stops the remaining
                // tabs from being adjusted.
                try{
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabsLinearLayout = (LinearLayout)tabLayout.getChildAt(0);
                    for(int i =0; i < mTabsLinearLayout.getChildCount(); i++){
                        final View tabView = mTabsLinearLayout.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        final TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab's width equals the text width set below.
                        tabView.setPadding(0,0,0,0);
                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. Text longer than
                        // five characters is measured over its first five only; for example
                        // "Medical Records" is measured as "Medic".
                        if(width == 0){
                            Rect bounds = new Rect();
                            String text = mTextView.getText().toString();
                            if (text.length()>5){
                                int len = 5;
                                mTextView.getPaint().getTextBounds(text, 0, len, bounds);
                                width = bounds.width();
                            }else {
                                // measure(0, 0) passes UNSPECIFIED specs, so the view reports its
                                // natural text width.
                                mTextView.measure(0,0);
                                width = mTextView.getMeasuredWidth();
                            }

                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabView.getLayoutParams();
                        // The tab width becomes exactly the text width, and the padding value is
                        // applied as both left and right margin.
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                }catch(NoSuchFieldException e){
                    e.printStackTrace();
                }catch(IllegalAccessException e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setupTabs(final TabLayout tabLayout, PagerAdapter adapter) {
        // With no pages, nothing is set up and no selection listener is added.
        if (adapter.getCount()<1){
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // getTabAt must return a tab for every page index, or the next line dereferences null.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_emr);
            TextView itemNameTv = tab.getCustomView().findViewById(R.id.tv_tab_name);
            itemNameTv.setText(adapter.getPageTitle(i));

            // The first tab is styled as selected no matter which tab the TabLayout actually has
            // selected.
            if (i == 0) {
                itemNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.txt_emr_tab_select));
                itemNameTv.setTextColor(ResourceUtils.getColor(R.color.txt_home_dark));
                // With a single tab the indicator stays hidden, because no other tab exists to
                // contrast with.
                if (adapter.getCount() == 1) {
                    tab.getCustomView().findViewById(R.id.tv_indicator).setVisibility(View.INVISIBLE);
                } else {
                    tab.getCustomView().findViewById(R.id.tv_indicator).setVisibility(View.VISIBLE);
                }

            }
        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped, because the styling depends on its child
                // views.
                if (tab.getCustomView() != null) {
                    TextView itemNameTv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                    itemNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.txt_emr_tab_select));
                    itemNameTv.setTextColor(ResourceUtils.getColor(R.color.txt_home_dark));

                    tab.getCustomView().findViewById(R.id.tv_indicator).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView itemNameTv = tab.getCustomView().findViewById(R.id.tv_tab_name);
                    // Unselected tabs revert to the small size and gray colour, mirroring the
                    // selected styling above.
                    itemNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.txt_small_size));
                    itemNameTv.setTextColor(ResourceUtils.getColor(R.color.gray));
                    //未选中隐藏
                    tab.getCustomView().findViewById(R.id.tv_indicator).setVisibility(View.INVISIBLE);
                }
            }

            // Reselecting a tab leaves its styling unchanged.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
