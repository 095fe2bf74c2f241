/*
 * Declares no members; instances carry only what Object provides.
 */
package com.pribevel.nienquieteducation.base;

public class BaseRequestData{
}
