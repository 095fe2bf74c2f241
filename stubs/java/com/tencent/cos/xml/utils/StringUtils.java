// Stand-in for the Tencent COS XML SDK (not served by any registry): its string helper.
package com.tencent.cos.xml.utils;

public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
