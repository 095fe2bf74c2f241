/*
 * Reply whose obj is an array rather than an object: a List of ObjBean, each holding a single
 * imgUrl, kept in the order given.
 */
package com.pribevel.nienquieteducation.bean.result;

import java.util.List;

public class BannerResult {

    private int status;
    private String msg;
    /**
     * Stays null until set, so iterating it without a check throws NullPointerException.
     */
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
