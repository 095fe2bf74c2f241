/*
 * Creates offline-push settings objects of the IM SDK through reflection, and writes and reads
 * their ext bytes, decoding the bytes read back into a String.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

public class EduTIMMessageOfflinePushSettings {
    final static String TIMMessageOfflinePushSettingsClass = "com.tencent.imsdk.TIMMessageOfflinePushSettings";

    public static Object EduConstructor() {
        return ReflectionUtil.TConstructor(TIMMessageOfflinePushSettingsClass);
    }

    public static void setExt(Object oTIMMessageOfflinePushSettings, byte[] ext) {
        try {
            Method m = ReflectionUtil.getMethod(TIMMessageOfflinePushSettingsClass, "setExt", new Class[] {byte[].class});
            if (m != null) {
                m.invoke(oTIMMessageOfflinePushSettings, "TXWhiteBoardExt".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getExt(Object oSettings) {
        String ext = null;
        try {
            Method m = ReflectionUtil.getMethod(TIMMessageOfflinePushSettingsClass, "getExt", null);
            // There is no null check on m: a missing method or a null settings object throws here,
            // and the catch leaves ext null.
            Object data = m.invoke(oSettings);
            if (data != null && data instanceof byte[]) {
                // Decoding uses the platform default charset, which is UTF-8 on Android.
                ext = new String((byte[])data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ext;
    }
}
