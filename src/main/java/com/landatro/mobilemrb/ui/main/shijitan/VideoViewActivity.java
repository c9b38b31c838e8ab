/*
 * Plays one video whose address arrives as the Intent extra "url". initView sets the white status
 * bar and toolbar, then initPlayer attaches playback controls and starts the video only when that
 * address is present and non-empty; otherwise the view stays blank with its controls attached.
 */
package com.landatro.mobilemrb.ui.main.shijitan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.peldeza.jxsryy.R;

public class VideoViewActivity extends BaseAppActivity {
    private ToolbarHelper titleBar;
    private Context context;
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.status_bar)
    View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(VideoViewActivity.this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("健康宣教");
        titleBar.setOnBackListener(new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        initPlayer();
    }

    private void initPlayer() {
        // MediaController supplies the play, pause and seek controls for the video view it is
        // attached to.
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        String video = getIntent().getStringExtra("url");
        // A missing or empty extra skips both calls, so nothing is loaded or played.
        if (video != null && !"".equals(video)) {
            videoView.setVideoPath(video);
            videoView.start();
        }
    }
}
