/*
 * Copies the paths from the intent into its own list, which the pager adapter, the toolbar's index
 * and the returned result all read. Removing a photo takes its path out of that list and rebuilds
 * the pages; removing the last one closes the screen. finish sets the result on every close, so
 * closing with back and closing after a removal both return the paths that remain.
 */
package com.landatro.mobilemrb.ui.main.home.camera;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.peldeza.jxsryy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The capture screen's photos full size, one page each (extras "images": the paths, "position": the
 * page to show first, "isdel": whether photos may be removed here). Closing it hands the paths that
 * are left back under "M_LIST".
 */
public class PhotoScanActivity extends BaseAppActivity {

    private ViewPager pager;
    private ToolbarHelper toolbar;
    /**
     * The activity's own copy of the paths; removals change it, never the intent's list.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_scan;
    }

    @Override
    public void initView() {
        toolbar = new ToolbarHelper(this);
        pager = findViewById(R.id.vp_photo_scan);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
    }

    @Override
    public void initData() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("images");
        if (paths != null) {
            images.addAll(paths);
        }
        pager.setAdapter(new PhotoAdapter());
        // Without a "position" extra the first photo shows.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        // Without "isdel" the toolbar has no delete action and the list comes back unchanged.
        if (getIntent().getBooleanExtra("isdel", false)) {
            toolbar.setRightText(getString(R.string.txt_photo_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCurrent();
                }
            });
        }
        showIndex();
    }

    private void removeCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removes the page on screen; the pager then shows a neighbouring photo.
        images.remove(pager.getCurrentItem());
        if (images.isEmpty()) {
            // With no photos left the screen closes, still returning the now empty list.
            finish();
            return;
        }
        // Works together with POSITION_NONE in the adapter so every page is built again after a
        // removal.
        pager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    private void showIndex() {
        // One-based index over the count, e.g. the third of five photos shows "3/5".
        toolbar.setTitle(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void finish() {
        // Set on every close, so the caller always gets the remaining paths under "M_LIST".
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("M_LIST", images));
        super.finish();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as changed, so after a removal no page keeps showing a removed
            // photo.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView photo = new ImageView(container.getContext());
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page loads its photo from the file at that path.
            GlideLoader.with(PhotoScanActivity.this).load(new File(images.get(position))).into(photo);
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
