/*
 * Wraps an IM SDK custom element through reflection: a no-argument constructor plus getters and
 * setters for its data and ext byte arrays. The setters and getData check for a null element and a
 * missing method, and then do nothing or return null. Errors are printed, never thrown.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

public class EduTIMCustomElem {

    public static Object EduConstructor() {
        return ReflectionUtil.TConstructor("com.tencent.imsdk.TIMCustomElem");
    }

    public static void setData(Object oCustomElems, byte[] data) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "setData", new Class[] {byte[].class});
            if (oCustomElems != null && m != null) {
                m.invoke(oCustomElems, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static byte[] getData(Object oCustomElems) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "getData", null);
            if (oCustomElems != null && m != null) {
                Object data = m.invoke(oCustomElems);
                // instanceof also rejects null, so a null or non-byte[] payload gives null.
                if (data instanceof byte[]) {
                    return (byte[])data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setExt(Object oCustomElems, byte[] data) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "setExt", new Class[] {byte[].class});
            if (oCustomElems != null && m != null) {
                m.invoke(oCustomElems, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getExt(Object oCustomElems) {
        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMCustomElem", "getExt", null);
            // Unlike the other methods this has no null checks: a missing method or a null element
            // makes this call throw, and the catch turns that into a null result.
            Object data = m.invoke(oCustomElems);
            if (data != null && data instanceof byte[]) {
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                return new String((byte[])data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
