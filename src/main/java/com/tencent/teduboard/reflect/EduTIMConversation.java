/*
 * Drives an IM SDK conversation object through reflection, so this code builds without that SDK.
 * It can create the object, send a message whose outcome reaches a MyHandler through a dynamic
 * proxy, and read the peer id. Each failure is printed and swallowed.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class EduTIMConversation {
    final static String TIMConversationClass = "com.tencent.imsdk.TIMConversation";
    final static String TAG = "TIMConversation";

    public static Object EduConstructor() {
        return ReflectionUtil.TConstructor(TIMConversationClass);
    }

    public static void sendMessage(Object oConversation, Object oMessage, MyHandler sendHandler) {

        try {
            Class cTIMValueCallBack = Class.forName("com.tencent.imsdk.TIMValueCallBack");
            // Whatever callback the SDK makes on this proxy lands in sendHandler.invoke, which
            // dispatches by method name.
            Object callBack = Proxy.newProxyInstance(EduTIMConversation.class.getClassLoader(), new Class[]{cTIMValueCallBack}, sendHandler);
            Method m = ReflectionUtil.getMethod(TIMConversationClass, "sendMessage", new Class[] {Class.forName("com.tencent.imsdk.TIMMessage"), cTIMValueCallBack});
            if (m != null) {
                m.invoke(oConversation, oMessage, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getPeer(Object oConversation) {

        try {
            Method m = ReflectionUtil.getMethod(TIMConversationClass, "getPeer", null);
            if (m != null) {
                // A non-String result makes the cast throw ClassCastException, which is caught,
                // and null is returned.
                return (String)m.invoke(oConversation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
