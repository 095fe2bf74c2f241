// Stand-in for the Tencent SuperPlayer demo library (not served by any registry): a video player view over android.widget.VideoView.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the url of a SuperPlayerModel in a VideoView with the system's play/pause controls.
 * The play state follows playback (a pause from the activity's lifecycle keeps it "playing", so
 * that onResume goes on); the play mode is the one last requested. In the float mode the video
 * takes the floatViewRect of SuperPlayerGlobalConfig inside this view.
 */
public class SuperPlayerView extends FrameLayout {

    private static final String TAG = "SuperPlayerView";

    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_END = 3;

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    private final PlayerVideoView mVideoView;
    private int mPlayState = PLAYSTATE_END;
    private int mPlayMode = PLAYMODE_WINDOW;
    /** Where playback stood when the activity paused it; -1 when it did not. */
    private int mPausedAt = -1;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new PlayerVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setMediaController(new MediaController(context));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlayState = PLAYSTATE_END;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "playback error " + what + "/" + extra);
                mPlayState = PLAYSTATE_END;
                // Handled: no system error dialog.
                return true;
            }
        });
    }

    public void playWithModel(SuperPlayerModel model) {
        mPausedAt = -1;
        if (model == null || model.url == null || model.url.isEmpty()) {
            Log.e(TAG, "nothing to play");
            return;
        }
        mVideoView.setVideoURI(Uri.parse(model.url));
        mVideoView.start();
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /** Switches between window, full screen and float; float only when the config allows it. */
    public void requestPlayMode(int playMode) {
        if (playMode == PLAYMODE_FLOAT && !SuperPlayerGlobalConfig.getInstance().enableFloatWindow) {
            return;
        }
        mPlayMode = playMode;
        LayoutParams params;
        SuperPlayerGlobalConfig.TXRect rect = SuperPlayerGlobalConfig.getInstance().floatViewRect;
        if (playMode == PLAYMODE_FLOAT && rect != null) {
            params = new LayoutParams(rect.width, rect.height);
            params.leftMargin = rect.x;
            params.topMargin = rect.y;
        } else {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        mVideoView.setLayoutParams(params);
    }

    /** The activity is back: goes on from where onPause stopped, if the video was playing. */
    public void onResume() {
        if (mPlayState == PLAYSTATE_PLAYING && mPausedAt >= 0) {
            mVideoView.seekTo(mPausedAt);
            mVideoView.start();
        }
        mPausedAt = -1;
    }

    /** The activity goes away: holds playback without changing the play state. */
    public void onPause() {
        if (mPlayState == PLAYSTATE_PLAYING) {
            mPausedAt = mVideoView.getCurrentPosition();
            mVideoView.pauseForLifecycle();
        }
    }

    /** Stops playback and frees the player. */
    public void release() {
        mVideoView.stopPlayback();
        mPlayState = PLAYSTATE_END;
        mPausedAt = -1;
    }

    /** Back to the state before any play: nothing loaded, window mode. */
    public void resetPlayer() {
        mVideoView.stopPlayback();
        mPlayState = PLAYSTATE_END;
        mPausedAt = -1;
        if (mPlayMode != PLAYMODE_WINDOW) {
            requestPlayMode(PLAYMODE_WINDOW);
        }
    }

    /** Tracks start and pause, including those from the media controls. */
    private class PlayerVideoView extends VideoView {

        PlayerVideoView(Context context) {
            super(context);
        }

        @Override
        public void start() {
            super.start();
            mPlayState = PLAYSTATE_PLAYING;
        }

        @Override
        public void pause() {
            super.pause();
            mPlayState = PLAYSTATE_PAUSE;
        }

        void pauseForLifecycle() {
            super.pause();
        }
    }
}
