/*
 * Plays one video whose address comes from the intent's "url" extra. onCreate binds the player
 * view, asks for runtime permissions, sets the player's global options for the floating window,
 * cache, hardware acceleration and render mode, and then starts playback. onResume, onPause and
 * onDestroy pass the lifecycle on to the player, and in each of them play mode 3 changes what
 * happens. Unbinding waits until the player has been released.
 */
package com.pribevel.nienquieteducation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.pribevel.nienquieteducation.R;

import java.util.ArrayList;
import java.util.List;

public class PalyActivity extends Activity {
    private Bundle bundle;
    private String url;
    private Unbinder bind;
    @BindView(R.id.main_super_player_view)
    SuperPlayerView mSuperPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paly);
        bind = ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        // Passed unchanged to the player model; the extras must be present and hold "url".
        url = bundle.getString("url");
        // The permission request is asynchronous, so playback below starts without waiting for the
        // user's answer.
        checkPermission();
        //播放器配置
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
// 开启悬浮窗播放
        prefs.enableFloatWindow = true;
//小窗口宽度
        int width = 810;
// 小窗口高度
        int height = 540;
// 设置小窗口的位置
        prefs.floatViewRect = new SuperPlayerGlobalConfig.TXRect();
        // The floating window is 810 by 540 and sits at the top-left corner, position 0,0.
        prefs.floatViewRect.x = 0;
        prefs.floatViewRect.y = 0;
        prefs.floatViewRect.width = width;
        prefs.floatViewRect.height = height;

        prefs.maxCacheItem = 5;

        prefs.enableHWAcceleration = true;
        prefs.renderMode = 1;

        SuperPlayerModel model = new SuperPlayerModel();
        model.title = "";
        model.url = url;
        mSuperPlayerView.playWithModel(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the play state is 1. If the view is then in play mode 3, it requests
        // mode 1.
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In play mode 3 the player is not paused, so playback goes on while the activity is
        // paused.
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    /**
     * 权限检查
     */
    private void checkPermission() {

        // Runtime permission checks exist only from API 23 onward. Below that, permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissions = new ArrayList<String>();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Asks only for the permissions still missing, in one request with request code 100.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

//销毁播放器
        try {
            // Exceptions here are swallowed, so the unbind below still runs.
            mSuperPlayerView.release();
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.resetPlayer();
            }
        } catch (Exception e) {
        }
        // Unbound only after the player is released, because unbind() nulls mSuperPlayerView.
        bind.unbind();

    }
}
