package renromex.core;

import android.content.Context;

import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import renromex.core.impl.TICManagerImpl;

/**
 * 互动课堂：IM 登录、课堂（IM 群组、TRTC 房间、白板）的创建、加入和退出
 */
public abstract class TICManager {

    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }

    public static TICManager getInstance() {
        return TICManagerImpl.sharedInstance();
    }

    /**
     * Called once, from the application.
     */
    public abstract int init(Context context, int appId);

    public abstract TRTCCloud getTRTCClound();

    /**
     * The whiteboard of the current class; null while in no class.
     */
    public abstract TEduBoardController getBoardController();

    /**
     * Logs in to IM; a user already logged in to IM succeeds at once.
     */
    public abstract void login(String userId, String userSig, TICCallback callback);

    /**
     * Creates the class's IM group (an error if the class exists) and enters the class; the
     * creator's whiteboard changes are synced to the class. onSuccess gets the class id.
     */
    public abstract void createClassroom(int classId, TICCallback callback);

    /**
     * Joins the class's IM group (an error if there is no such class) and enters the class; the
     * whiteboard follows the sync data of the others.
     */
    public abstract void joinClassroom(int classId, TICCallback callback);

    /**
     * Leaves the class; its creator also removes the class's IM group.
     */
    public abstract void quitClassroom(TICCallback callback);
}
