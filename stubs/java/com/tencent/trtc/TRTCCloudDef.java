// Stand-in for the Tencent TRTC SDK (not served by any registry): the room parameters TRTCCloud.enterRoom takes.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }
}
