// Stand-in for the Tencent SuperPlayer demo library (not served by any registry): what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {

    public String title;

    /** Address of the video, handed to the player as it is. */
    public String url;
}
