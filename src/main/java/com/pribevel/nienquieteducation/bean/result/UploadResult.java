package com.pribevel.nienquieteducation.bean.result;

/**
 * obj: for upLibrary1 the signature of one video upload; for uploadfile the stored image's URL.
 */
public class UploadResult {

    private int status;
    private String msg;
    private String obj;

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

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
