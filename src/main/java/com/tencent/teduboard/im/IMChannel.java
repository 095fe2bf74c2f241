/*
 * Carries whiteboard data over IM group messages in both directions, reaching the IM SDK only
 * through the reflective Edu* wrappers. Outgoing bytes become either a custom element or, when
 * large, a cached file element, and are sent to a group conversation with a per-send handler that
 * reports failures to the callback. Incoming batches arrive through the listener handler
 * registered in init and are filtered by the whiteboard extension tag. Their bytes, taken from the
 * element or from a downloaded cache file, are decoded as UTF-8 and passed to onRecieveMessage.
 * init must run before sending or receiving, and unInit removes the listener and drops the
 * callback, cache and handler.
 */
package com.tencent.teduboard.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.teduboard.base.TXCLog;
import com.tencent.teduboard.reflect.EduTIMConversation;
import com.tencent.teduboard.reflect.EduTIMCustomElem;
import com.tencent.teduboard.reflect.EduTIMElem;
import com.tencent.teduboard.reflect.EduTIMFileElem;
import com.tencent.teduboard.reflect.EduTIMManager;
import com.tencent.teduboard.reflect.EduTIMMessage;
import com.tencent.teduboard.reflect.EduTIMMessageOfflinePushSettings;
import com.tencent.teduboard.reflect.MyHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class IMChannel {
    final static String TAG = "IMChannel";
    // 白板消息扩展标识
    final static String TAG_EXT = "TXWhiteBoardExt";

    /**
     * Held weakly so the channel does not keep the caller alive; each delivery checks get() before
     * calling.
     */
    WeakReference<IMChannelCallBack> mCallBackRef;

    /**
     * Used for large outgoing payloads and for downloaded incoming files; null before init and
     * after unInit.
     */
    TIMFileCacheManager mTimFileCache;
    MyIMMessageHandler mHandler;
    /**
     * Opaque object returned by addMessageListener, kept only to hand back to
     * removeMessageListener.
     */
    Object mListener;

    /**
     * Holds the channel weakly so the registered listener cannot keep it alive; batches arriving
     * after it is collected are logged and dropped.
     */
    static class MyIMMessageHandler extends MyHandler {
        WeakReference<IMChannel> mImRef;

        MyIMMessageHandler(IMChannel im) {
            mImRef = new WeakReference<>(im);
        }

        @Override
        public void onMessage(List<Object> list) {
            IMChannel imChannel = mImRef.get();
            if (null != imChannel) {
                imChannel.handleNewMessages(list);
            } else {
                Log.i(TAG, "IMChannel: Error, onMessage, im = null");
            }
        }
    }

    public interface IMChannelCallBack {
        void onSendMessageFailed(int code, String errMsg);

        void onRecieveMessage(String category, String groupName, String jsonStr);
    }

    /**
     * The cache and handler are created before registering, so messages delivered right after
     * registration find them ready. Returns false when registration yields no listener object,
     * though the callback and cache are set anyway.
     */
    public boolean init(Context context, IMChannelCallBack callBack) {
        mCallBackRef = new WeakReference<>(callBack);

        mTimFileCache = new TIMFileCacheManager(context);
        mHandler = new MyIMMessageHandler(this);
        mListener = EduTIMManager.addMessageListener(mHandler);
        return (null != mListener);

    }

    /**
     * Removing the listener first stops new incoming batches; send errors that arrive later see a
     * null mCallBackRef and are ignored.
     */
    public void unInit() {
        EduTIMManager.removeMessageListener(mListener);

        mCallBackRef = null;
        mTimFileCache = null;
        mHandler = null;
    }

    public void sendGroupCustomMessage(String group, byte[] data) {
        TXCLog.e(TAG, "IMChannel: sendGroupCustomMessage groupId:" + group + " data:" + data);
        int len = data.length;
        Object offlinePushSettings = EduTIMMessageOfflinePushSettings.EduConstructor();
        EduTIMMessageOfflinePushSettings.setExt(offlinePushSettings, TAG_EXT.getBytes());
        Object msg = EduTIMMessage.EduConstructor();
        EduTIMMessage.setOfflinePushSettings(msg,offlinePushSettings);
        // Payloads under 7000 bytes travel inline: 6999 bytes become a custom element, while 7000
        // bytes are written to a cache file and sent as a file element whose name and path are
        // both that local path.
        if (len < 7000) {
            Object e = EduTIMCustomElem.EduConstructor();
            EduTIMCustomElem.setData(e, data);
            EduTIMCustomElem.setExt(e, TAG_EXT.getBytes());
            EduTIMMessage.addElement(msg, e);
        } else {
            String cacheFilePath = mTimFileCache.saveToFile(data);
            // When the file cannot be written nothing is sent and onSendMessageFailed is not
            // called; only a log line records it.
            if (TextUtils.isEmpty(cacheFilePath)) {
                Log.e(TAG, "IMChannel: sendCustomMessage: saveToFile failed.");
                return;
            } else {
                Object fileElem = EduTIMFileElem.EduConstructor();
                EduTIMFileElem.setFileName(fileElem, cacheFilePath);
                EduTIMFileElem.setPath(fileElem, cacheFilePath);
                EduTIMMessage.addElement(msg, fileElem);
            }
        }
        sendGroupMessage(group, msg);
    }

    /**
     * A fresh handler is built for each send, so every message reports its own outcome through the
     * shared weak callback.
     */
    private void sendGroupMessage(String group, Object msg) {
        TXCLog.e(TAG, "IMChannel: sendMessage groupId:" + group + " message:" + msg.toString());
        MyHandler handler = new MyHandler() {
            @Override
            public void onError(int code, String errorMsg) {
                // Send failures reach the callback only until unInit and while it is still alive.
                IMChannelCallBack callBack = null == mCallBackRef ? null : mCallBackRef.get();
                if (null != callBack) {
                    callBack.onSendMessageFailed(code, errorMsg);
                    Log.e(TAG, "IMChannel: sendMessage onError:" + code + " msg:" + errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "IMChannel: sendMessage onSuccess:");
            }
        };
        // Looks up the group conversation by its id through the SDK singleton.
        Object con = EduTIMManager.getConversation(EduTIMManager.getInstance(), "Group", group);
        EduTIMConversation.sendMessage(con, msg, handler);
    }

    private boolean handleNewMessages(List<Object> list) {
        for (Object msg: list) {
            handleWhiteboardMessage(msg);
        }
        return false;
    }

    /**
     * Message-level fields (push extension, conversation peer, sender, element count) are read
     * once and shared by every element of the message.
     */
    private void handleWhiteboardMessage(Object msg) {
        // 消息扩展
        String ext = null;
        Object pushSettings = EduTIMMessage.getOfflinePushSettings(msg);
        if (pushSettings != null){
            ext = EduTIMMessageOfflinePushSettings.getExt(pushSettings);
        }

        // 群名称
        Object conversation = EduTIMMessage.getConversation(msg);
        String peer = EduTIMConversation.getPeer(conversation);
        // 元素数量
        Long eleCount = EduTIMMessage.getElementCount(msg);
        // 用户名称
        String sender = EduTIMMessage.getSender(msg);
        for (int i = 0; i < eleCount.intValue(); i++) {
            // 获取元素
            Object ele = EduTIMMessage.getElement(msg, i);
            // 获取元素类型
            Object eleType = EduTIMElem.getType(ele);
            //对于自定义消息体扩展消息
            String eleExt = EduTIMCustomElem.getExt(ele);
            // 如果不是白板消息，不做解析
            if (!(!TextUtils.isEmpty(ext) && ext.equals(TAG_EXT)) && !(!TextUtils.isEmpty(eleExt) && eleExt.equals(TAG_EXT))) {
                continue;
            }
            // The element type enum is resolved by name through reflection; if the class or a
            // constant cannot be found, the exception is caught for this element and the loop
            // moves on.
            try {
                Class<?> clazz = Class.forName("com.tencent.imsdk.TIMElemType");
                Object customobj = Enum.valueOf((Class<Enum>) clazz, "Custom");
                // Custom elements carry the bytes inline; file elements need a cache lookup or
                // download; any other type is only logged.
                if (customobj.equals(eleType)) {
                    byte[] data = EduTIMCustomElem.getData(ele);
                    decodeBoardMsg(sender, peer, data);
                } else {
                    Object fileobj = Enum.valueOf((Class<Enum>) clazz, "File");
                    if (fileobj.equals(eleType)) {
                        // 处理文件
                        this.handleFileElemMessage(sender, peer, ele);
                    } else {
                        TXCLog.e(TAG, "IMChannel: handleWhiteboardMessage: default type:" + eleType.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleFileElemMessage(String sender, String group, Object ele) {
        if (null == ele) {
            TXCLog.e(TAG, "IMChannel: invalid TIMFileElem.");
            return;
        }

        String serverFileName = EduTIMFileElem.getFileName(ele);
        if (!TextUtils.isEmpty(serverFileName)) {
            // "xxx/yyy/zzz"
            String[] fileNames = serverFileName.split("/");
            // zzz
            String fileName = fileNames[fileNames.length - 1];

            Log.e(TAG, "IMChannel: handleFileElemMessage sender:" + sender + " file:" + fileName);

            // A file already present under that name is decoded at once, skipping the download.
            if (mTimFileCache.isFileExist(fileName)) {
                decodeFileMessage(sender, group, fileName);
            } else {
                // begin to get the file content.
                EleGetFileHandler fileHandler = new EleGetFileHandler(this, sender, group, fileName);
                String cacheFilePath = mTimFileCache.getCachePathByFileName(fileName);
                // The download is asynchronous; decoding resumes in EleGetFileHandler.onSuccess
                // once the file is in the cache path.
                EduTIMFileElem.getToFile(ele, cacheFilePath, fileHandler);
            }

        }
    }

    /**
     * Carries sender, group and file name across the asynchronous download, holding the channel
     * weakly.
     */
    static class EleGetFileHandler extends MyHandler {
        String mSender;
        String mGroupId;
        String mFileName;
        WeakReference<IMChannel> mImRef;

        public EleGetFileHandler(IMChannel im, String sender, String groupId, String fileName) {
            super();
            mImRef = new WeakReference<>(im);
            mSender = sender;
            mGroupId = groupId;
            mFileName = fileName;
        }

        @Override
        public void onError(int code, String desc) {
            // A failed download is only logged; the message is not delivered.
            TXCLog.e(TAG, "IMChannel: handleFileElemMessage#getToFile failed: code: " + code + ", errMsg: " + desc);
        }

        @Override
        public void onSuccess() {
            IMChannel imChannel = mImRef.get();
            // Checking mTimFileCache skips decoding when unInit ran while the download was in
            // flight.
            if (null != imChannel && null != imChannel.mTimFileCache) {
                imChannel.decodeFileMessage(mSender, mGroupId, mFileName);
            }
        }
    }

    private void decodeFileMessage(String sender, String groupId, String fileName) {
        // Reads the whole cached file into memory before decoding.
        byte[] data = mTimFileCache.readFromFile(fileName);
        decodeBoardMsg(sender, groupId, data);
    }

    private void decodeBoardMsg(String sender, String groupId, byte[] data) {
        try {
            IMChannelCallBack callBack = mCallBackRef.get();
            // Null or empty data, or a collected callback, delivers nothing; any exception,
            // including from UTF-8 decoding, is caught and logged.
            if (null != data && data.length > 0 && null != callBack) {
                String jsonStr = new String(data, "UTF-8");
                callBack.onRecieveMessage(sender, groupId, jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TXCLog.e(TAG, "IMChannel: decodeBoardMsg exception happened:" + e.getMessage());
        }
    }
}
