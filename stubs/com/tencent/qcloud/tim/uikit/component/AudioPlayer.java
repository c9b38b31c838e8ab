// Stand-in for TUIKit's component.AudioPlayer: plays one voice message at a time (the chat's voice rows;
// see MessageAudioHolder) through the platform's MediaPlayer; the chat screen stops it when it pauses.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

public class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    /**
     * Plays the file or URL at path, stopping what was playing; a path that can't be played is left.
     */
    public void startPlay(String path) {
        stopPlay();
        MediaPlayer next = new MediaPlayer();
        try {
            next.setDataSource(path);
            next.setOnCompletionListener(mp -> stopPlay());
            next.prepare();
            next.start();
            player = next;
        } catch (Exception e) {
            next.release();
        }
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
