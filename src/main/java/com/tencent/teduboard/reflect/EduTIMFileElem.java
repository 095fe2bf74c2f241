/*
 * Wraps an IM SDK file element through reflection: creating it, setting its file name and local
 * path, reading the name back, and saving its content to a local file. The save reports back
 * through a MyHandler that a dynamic proxy presents as the SDK callback, while the other calls
 * just return. Each wrapper looks its method up on every call and swallows any exception after
 * printing it.
 */
package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class EduTIMFileElem {
    final static String TIMFileElemClass = "com.tencent.imsdk.TIMFileElem";

    public static Object EduConstructor() {
        return ReflectionUtil.TConstructor(TIMFileElemClass);
    }

    public static void setFileName(Object oFileElem, String filename) {
        try {
            // The lookup walks from TIMFileElem up through its superclasses, so an inherited
            // setter is found too.
            Method m = ReflectionUtil.getMethod(TIMFileElemClass, "setFileName", new Class[] {String.class});
            if (oFileElem != null && m != null) {
                m.invoke(oFileElem, filename);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPath(Object oFileElem, String path) {
        try {
            Method m = ReflectionUtil.getMethod(TIMFileElemClass, "setPath", new Class[] {String.class});
            if (oFileElem != null && m != null) {
                m.invoke(oFileElem, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(Object oFileElem) {
        try {
            Method m = ReflectionUtil.getMethod(TIMFileElemClass, "getFileName", null);
            if (oFileElem != null && m != null) {
                Object result = m.invoke(oFileElem);
                // A null or non-String result falls through to null.
                if (result instanceof String) {
                    return (String)result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Starts saving the element's file to filename and reports completion to fileHandler through a
     * TIMCallBack proxy. Always returns null; the file content is never returned here.
     */
    public static byte[] getToFile(Object oFileElem, String filename, MyHandler fileHandler) {

        try {
            // If the SDK is absent, this throws; the catch then ends the call with null and no
            // callback is ever made.
            Class cTIMCallBack = Class.forName("com.tencent.imsdk.TIMCallBack");
            Method m = ReflectionUtil.getMethod(TIMFileElemClass, "getToFile", new Class[] {String.class, cTIMCallBack});
            // When the element, the method or filename is null, nothing is invoked, so fileHandler
            // never hears back.
            if (oFileElem != null && m != null && filename != null) {
                Object callBack = Proxy.newProxyInstance(EduTIMFileElem.class.getClassLoader(), new Class[]{cTIMCallBack}, fileHandler);
                m.invoke(oFileElem, filename, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
