// Stand-in for the Tencent SuperPlayer demo library (not served by any registry): the players' shared settings.
package com.tencent.liteav.demo.play;

/**
 * Settings shared by every SuperPlayerView of the process; set them before playing.
 */
public class SuperPlayerGlobalConfig {

    /** renderMode: the picture fills the view, cropped. */
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    /** renderMode: the whole picture is shown, keeping its shape. */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** Whether the player may go to the floating-window mode (SuperPlayerView.PLAYMODE_FLOAT). */
    public boolean enableFloatWindow = true;
    /** Place and size of the floating window, in pixels. */
    public TXRect floatViewRect = new TXRect();
    /** How many played videos may be cached. */
    public int maxCacheItem = 5;
    /** Hardware decoding and drawing. */
    public boolean enableHWAcceleration = true;
    public int renderMode = RENDER_MODE_ADJUST_RESOLUTION;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
