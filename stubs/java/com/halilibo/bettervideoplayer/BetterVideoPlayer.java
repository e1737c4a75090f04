// Stand-in for BetterVideoPlayer of the BetterVideoPlayer library
// (com.github.halilozercan:BetterVideoPlayer), which is not served here. Written from the app's
// calls (setCallback, setSource(Uri), pause) in SlidingImage_Adapter, which sets the callback before
// the source; layouts create the view. A device video player is not rebuilt: this is a plain
// FrameLayout around android.widget.VideoView that starts playing a source once it is prepared
// and reports preparing, prepared, started, buffering, paused, completion and error to the
// BetterVideoCallback. It shows no playback controls of its own, so onToggleControls is never
// called.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private BetterVideoCallback callback;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            callback.onBuffering(percent);
                        }
                    });
                }
                callback.onPrepared(BetterVideoPlayer.this);
                videoView.start();
                callback.onStarted(BetterVideoPlayer.this);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onCompletion(BetterVideoPlayer.this);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onError(BetterVideoPlayer.this,
                        new Exception("Video playback failed (what=" + what + ", extra=" + extra + ")"));
                return true;
            }
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    /** Loads the video at source; it starts playing as soon as it is prepared. */
    public void setSource(Uri source) {
        callback.onPreparing(this);
        videoView.setVideoURI(source);
    }

    /** Pauses playback if a video is playing and reports it to the callback. */
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            callback.onPaused(this);
        }
    }
}
