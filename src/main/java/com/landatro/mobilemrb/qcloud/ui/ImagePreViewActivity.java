/*
 * Shows consultation image attachments full screen in a swipeable pager with an "n/total" counter.
 * onCreate reads the attachment list and an optional starting page from the intent and collects
 * each attachment's URL. setupPager then installs an adapter that inflates one zoomable PhotoView
 * page per URL and loads the image with Glide. It also installs a page listener that keeps the
 * counter current before jumping to the starting page.
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.bean.ConsultAttach;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreViewActivity extends AppCompatActivity {

    private ViewPager photoPager;
    private LinearLayout backLine;
    private TextView countText;
    private ArrayList<String> imageUrls;
    /**
     * Zero-based starting page; stays 0 when the "currentPage" extra is missing, empty or not a
     * number.
     */
    private int currentIndex = 0;
    List<ConsultAttach> attachList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        photoPager = findViewById(R.id.big_img_vp);
        backLine = findViewById(R.id.line_left);
        countText = findViewById(R.id.tv_count);
        backLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        attachList = (List<ConsultAttach>) intent.getSerializableExtra("attachList");
        // The counter starts on the first page; if another starting page is chosen, onPageSelected
        // updates it.
        countText.setText("1/" + attachList.size());
        imageUrls = new ArrayList<>();
        // URLs keep the attachment order, so a pager position is also the attachment's index.
        for (ConsultAttach attach : attachList) {
            imageUrls.add(attach.getAttachUrl());
        }
        try {
            String currentPage = intent.getStringExtra("currentPage");
            if (!StringUtils.isEmpty(currentPage)) {
                // The extra arrives as text, e.g. "2" opens the third image.
                currentIndex = Integer.parseInt(currentPage);
            }
        } catch (Exception e) {

        }

        setupPager();
    }


    private void setupPager() {
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls == null ? 0 : imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without a parent and attached by hand below, so destroyItem
                // can remove exactly this view.
                View view = LayoutInflater.from(ImagePreViewActivity.this).inflate(
                        R.layout.item_big_img, null);
                PhotoView imageView = view.findViewById(R.id.flaw_img);
                imageView.setBackgroundColor(getResources().getColor(R.color.text_c0lor_block));
                Glide.with(ImagePreViewActivity.this).load(imageUrls.get(position)).into(imageView);
                container.addView(view);
                // Returning the view itself as the page key is what lets isViewFromObject use a
                // plain identity check.
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });


        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 0 of five attachments shows "1/5".
                countText.setText((position + 1) + "/" + attachList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        // Set after the listener is attached so that moving to a later starting page fires
        // onPageSelected and corrects the counter.
        photoPager.setCurrentItem(currentIndex, true);
    }


}
