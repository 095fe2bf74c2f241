package com.pribevel.nienquieteducation.base;

/**
 * Superclass of the request params; it adds no fields to the JSON body.
 */
public class BaseParam {
}
