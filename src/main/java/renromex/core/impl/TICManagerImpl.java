/*
 * Implements TICManager as a singleton created lazily. It ties together an IM login, an IM group
 * per class, a TRTC room and a whiteboard. init must run first, and login stores the id and sig
 * that the TRTC room later uses. Creating or joining a class first settles the IM group.
 * enterClass then enters the TRTC room, builds the whiteboard and an IMChannel, and sets mInClass.
 * Board sync data goes out as custom messages to the class group, and others' messages in that
 * group feed back into the board. quitClassroom undoes this and deletes or leaves the group
 * depending on mCreator.
 */
package renromex.core.impl;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.teduboard.im.IMChannel;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.nio.charset.Charset;

import renromex.core.TICManager;
import renromex.core.impl.utils.CallbackUtil;

public class TICManagerImpl extends TICManager {

    private final static String TAG = "TICManager";
    /**
     * Module names passed to onError, telling whether the IM SDK or this manager failed.
     */
    private final static String MODULE_IMSDK = "IMSDK";
    private final static String MODULE_TIC = "TIC";

    /**
     * Created on the first sharedInstance call; the method is synchronized so that two threads
     * cannot create two instances.
     */
    private static TICManagerImpl sInstance;

    /**
     * Null until init; readyToEnter treats null as "not initialised".
     */
    private Context mAppContext;
    private int mAppId;
    private TRTCCloud mTrtcCloud;
    /**
     * Set by login. enterClass reuses it for the TRTC params, and the channel callback uses it to
     * skip the user's own messages.
     */
    private String mUserId;
    private String mUserSig;

    /**
     * True only from the end of enterClass until quitClassroom starts; both callbacks check it
     * before touching the board or the channel.
     */
    private boolean mInClass;
    /**
     * Decides deleteGroup over quitGroup on quit, and whether the board produces sync data.
     */
    private boolean mCreator;
    /**
     * Used three ways: as the class id, as the IM group id in text form and as the TRTC room id.
     */
    private int mClassId;
    private TEduBoardController mBoard;
    private IMChannel mImChannel;

    /**
     * The board's sync data goes to the class group.
     */
    private final TEduBoardController.TEduBoardCallback mBoardCallback = new TEduBoardController.TEduBoardCallback() {
        @Override
        public void onTEBSyncData(String data) {
            // Data produced outside a class is dropped. The group id is the class id as text
            // (class 1234 goes to group "1234"), and the data is sent as UTF-8 bytes.
            if (mInClass && mImChannel != null) {
                mImChannel.sendGroupCustomMessage(String.valueOf(mClassId), data.getBytes(Charset.forName("UTF-8")));
            }
        }

        @Override
        public void onTEBGotoBoard(String boardId, String fileId) {
        }
    };

    /**
     * What the class group brings from the others goes into the board. IMChannel holds this
     * weakly, so it is kept here.
     */
    private final IMChannel.IMChannelCallBack mChannelCallback = new IMChannel.IMChannelCallBack() {
        @Override
        public void onSendMessageFailed(int code, String errMsg) {
            Log.e(TAG, "board sync not sent: " + code + " " + errMsg);
        }

        @Override
        public void onRecieveMessage(String sender, String groupName, String jsonStr) {
            // Ignores messages outside a class and messages from any other group.
            if (!mInClass || mBoard == null || !String.valueOf(mClassId).equals(groupName)) {
                return;
            }
            // The user's own messages are skipped so the board does not apply its own sync data
            // again.
            if (sender != null && sender.equals(mUserId)) {
                return;
            }
            mBoard.addSyncData(jsonStr);
        }
    };

    public static synchronized TICManagerImpl sharedInstance() {
        if (sInstance == null) {
            sInstance = new TICManagerImpl();
        }
        return sInstance;
    }

    private TICManagerImpl() {
    }

    @Override
    public int init(Context context, int appId) {
        // Keeps the application context, so this long-lived singleton does not hold on to an
        // Activity.
        mAppContext = context.getApplicationContext();
        mAppId = appId;
        mTrtcCloud = TRTCCloud.sharedInstance(mAppContext);
        // Returns 0 in every case; no failure is reported here.
        return 0;
    }

    @Override
    public TRTCCloud getTRTCClound() {
        return mTrtcCloud;
    }

    @Override
    public TEduBoardController getBoardController() {
        return mBoard;
    }

    @Override
    public void login(final String userId, final String userSig, final TICCallback callback) {
        // Stored before the early return, so a later class uses them even when IM was already
        // logged in.
        mUserId = userId;
        mUserSig = userSig;
        // The same user already logged in gets success without a new IM login; a different or null
        // id goes on to a real login.
        if (userId != null && userId.equals(TIMManager.getInstance().getLoginUser())) {
            CallbackUtil.notifySuccess(callback, null);
            return;
        }
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                CallbackUtil.notifyError(callback, MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.notifySuccess(callback, null);
            }
        });
    }

    @Override
    public void createClassroom(final int classId, final TICCallback callback) {
        if (!readyToEnter(callback)) {
            return;
        }
        // The group must not exist yet; on success this user is the creator.
        TIMGroupManager.getInstance().createGroup(String.valueOf(classId), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                CallbackUtil.notifyError(callback, MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                enterClass(classId, true, callback);
            }
        });
    }

    @Override
    public void joinClassroom(final int classId, final TICCallback callback) {
        if (!readyToEnter(callback)) {
            return;
        }
        // Applies to join an existing group; the class is entered only once the SDK accepts.
        TIMGroupManager.getInstance().applyJoinGroup(String.valueOf(classId), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                CallbackUtil.notifyError(callback, MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                enterClass(classId, false, callback);
            }
        });
    }

    @Override
    public void quitClassroom(final TICCallback callback) {
        // Outside a class, quitting succeeds at once, so a second quit just reports success.
        if (!mInClass) {
            CallbackUtil.notifySuccess(callback, null);
            return;
        }
        // Cleared first, so board and channel callbacks that arrive during teardown do nothing.
        mInClass = false;
        mImChannel.unInit();
        mImChannel = null;
        // Removing the callback before dropping the reference stops the old board from sending
        // sync data through this manager.
        mBoard.removeCallback(mBoardCallback);
        mBoard = null;
        // Local teardown is done before the group call, whatever its outcome; the callback reports
        // only the group step.
        mTrtcCloud.exitRoom();

        TIMCallBack timCallBack = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                CallbackUtil.notifyError(callback, MODULE_IMSDK, code, desc);
            }

            @Override
            public void onSuccess() {
                CallbackUtil.notifySuccess(callback, null);
            }
        };
        // The creator deletes the group for everyone, while the others only leave it.
        if (mCreator) {
            TIMGroupManager.getInstance().deleteGroup(String.valueOf(mClassId), timCallBack);
        } else {
            TIMGroupManager.getInstance().quitGroup(String.valueOf(mClassId), timCallBack);
        }
    }

    /**
     * A class still entered is left first.
     */
    private boolean readyToEnter(TICCallback callback) {
        // Init must have run; otherwise the error is reported under module TIC with code -1.
        if (mAppContext == null) {
            CallbackUtil.notifyError(callback, MODULE_TIC, -1, "TICManager not initialised");
            return false;
        }
        // Entering while still in a class first tears down the old class locally and starts its
        // group delete or leave with no callback.
        if (mInClass) {
            quitClassroom(null);
        }
        return true;
    }

    /**
     * The IM group is done: the TRTC room, the whiteboard and its sync channel.
     */
    private void enterClass(int classId, boolean creator, TICCallback callback) {
        // Recorded before the room and the board are built, since the callbacks and quitClassroom
        // read them.
        mClassId = classId;
        mCreator = creator;

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mAppId;
        params.userId = mUserId;
        params.userSig = mUserSig;
        // The class id doubles as the TRTC room id, so every member of class 1234 enters room
        // 1234.
        params.roomId = classId;
        mTrtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        mBoard = new TEduBoardController(mAppContext);
        // Only the creator's board produces sync data; the other boards receive changes through
        // addSyncData.
        mBoard.setDataSyncEnable(creator);
        mBoard.addCallback(mBoardCallback);

        mImChannel = new IMChannel();
        // A failed channel init is logged, and the class is still entered.
        if (!mImChannel.init(mAppContext, mChannelCallback)) {
            Log.e(TAG, "enterClass: the board sync channel has no IM");
        }
        // Set last, so the callbacks act only once the board and the channel exist.
        mInClass = true;
        // onSuccess receives the class id as an Integer.
        CallbackUtil.notifySuccess(callback, classId);
    }
}
