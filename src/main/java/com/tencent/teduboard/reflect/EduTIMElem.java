package com.tencent.teduboard.reflect;

import java.lang.reflect.Method;

public class EduTIMElem {

    /**
     * Returns TIMElem.getType's result untyped. Returns null when oElem is null or the
     * lookup fails.
     */
    public static Object getType(Object oElem) {

        try {
            Method m = ReflectionUtil.getMethod("com.tencent.imsdk.TIMElem", "getType", null);

            if (oElem != null && m != null) {
                return m.invoke(oElem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
