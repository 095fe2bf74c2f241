/*
 * Declares an empty utility class with no fields or methods.
 */
package com.pribevel.nienquieteducation.utils;

public class OtherLoginUtils {
}
