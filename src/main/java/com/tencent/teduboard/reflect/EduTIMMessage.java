/*
 * Wraps an IM SDK message through reflection: building one, attaching elements and offline-push
 * settings, and reading its sender, conversation, elements and element count. Elements built by
 * the sibling wrappers are attached with addElement. getElementCount together with getElement lets
 * a caller walk a received message's contents.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

public class EduTIMMessage {

    public static Object EduConstructor() {
        return ReflectionUtil.TConstructor("com.tencent.imsdk.TIMMessage");
    }

    public static void setOfflinePushSettings(Object oTIMMessage, Object oTIMMessageOfflinePushSettings) {

        try {
            // The parameter type is loaded by name so the exact signature can be matched; null
            // settings are passed through unchanged.
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "setOfflinePushSettings", new Class[] {Class.forName("com.tencent.imsdk.TIMMessageOfflinePushSettings")});
            if (oTIMMessage != null && m != null) {
                m.invoke(oTIMMessage, oTIMMessageOfflinePushSettings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Object getOfflinePushSettings(Object oTIMMessage) {

        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "getOfflinePushSettings", null);
            if (oTIMMessage != null && m != null) {
                return m.invoke(oTIMMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void addElement(Object oMessage, Object oElement) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "addElement", new Class[] {Class.forName("com.tencent.imsdk.TIMElem")});
            if (oMessage != null && m != null) {
                m.invoke(oMessage, oElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getConversation(Object oMessage) {
        // This lookup sits outside the try because ReflectionUtil.getMethod catches its own errors
        // and returns null instead of throwing.
        Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "getConversation", null);
        if (m == null) {
            return null;
        }

        try {
            // A null oMessage makes invoke throw; that is caught and null is returned.
            return m.invoke(oMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Long getElementCount(Object oTIMMessage) {

        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "getElementCount", null);
            if (m != null) {
                Object count = m.invoke(oTIMMessage);
                // A primitive long result comes back boxed as Long and passes this check; an int
                // result would be boxed as Integer, fail the check and give 0.
                if (count instanceof Long) {
                    return (Long)count;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing method, a failed call and a non-Long result all give 0, so callers cannot tell
        // them apart from an empty message.
        return 0L;
    }

    public static String getSender(Object oTIMMessage) {

        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "getSender", null);

            if (oTIMMessage != null && m != null) {
                Object sender = m.invoke(oTIMMessage);

                if (sender instanceof String) {
                    return (String)sender;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object getElement(Object oTIMMessage, int index) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMMessage", "getElement", new Class[] {int.class});
            if (oTIMMessage != null && m != null) {
                // index is boxed and then unboxed by invoke to match the int parameter; any
                // exception from the call, such as one for a bad index, is caught and null is
                // returned.
                return m.invoke(oTIMMessage, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
