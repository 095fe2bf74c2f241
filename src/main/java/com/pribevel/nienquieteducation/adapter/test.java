/*
 * Declares a class that has no fields or methods.
 */
package com.pribevel.nienquieteducation.adapter;

public class test {
}
