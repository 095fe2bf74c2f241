/*
 * Plain holder for the two envelope fields, with getters and setters and no payload field; the
 * reply classes that carry obj declare all three fields themselves.
 */
package com.pribevel.nienquieteducation.base;

/**
 * Result envelope with no obj: {"status":int,"msg":String}; 200 means success.
 */
public class BaseResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
