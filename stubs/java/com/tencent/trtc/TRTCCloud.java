// Stand-in for the Tencent TRTC SDK (not served by any registry): a device that keeps the room, camera, microphone and speaker state it is set to.
package com.tencent.trtc;

import android.content.Context;

/**
 * One instance per process. The public fields are the device state; the calls only change them.
 */
public class TRTCCloud {

    private static TRTCCloud sInstance;

    public boolean inRoom;
    public int roomId;
    public boolean previewing;
    public boolean frontCamera = true;
    public boolean localAudio;
    public boolean remoteAudioMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        inRoom = true;
        roomId = param.roomId;
    }

    /**
     * Leaving the room also releases the camera and the microphone and plays remote audio again.
     */
    public void exitRoom() {
        inRoom = false;
        roomId = 0;
        previewing = false;
        localAudio = false;
        remoteAudioMuted = false;
    }

    /**
     * The real SDK also takes the view the preview is drawn into; this device has no picture.
     */
    public void startLocalPreview(boolean frontCamera) {
        this.frontCamera = frontCamera;
        previewing = true;
    }

    public void stopLocalPreview() {
        previewing = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }
}
