package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

public class EduTIMElem {

    /**
     * Returns TIMElem.getType's result untyped. Returns null when oUserProfile is null or the
     * lookup fails.
     */
    public static Object getType(Object oUserProfile) {

        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMElem", "getType", null);

            if (oUserProfile != null && m != null) {
                return m.invoke(oUserProfile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
