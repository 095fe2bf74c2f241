/*
 * Validates strings against two precompiled patterns: an 11-digit number starting with 1 whose
 * second digit is 3 to 9, and a password of 6 to 20 ASCII letters or digits. Null gives false.
 */
package com.pribevel.nienquieteducation.utils;

import java.util.regex.Pattern;

public class RegularExpressionsUtil {

    //中国大陆11位手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    //6-20位数字、字母
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");

    public static boolean isCorrectPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isCorrectPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
