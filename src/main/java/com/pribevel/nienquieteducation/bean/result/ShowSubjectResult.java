/*
 * Reply shared by showSubjects and commonfindSubById, decoded by Gson: status and msg, and obj as
 * a JSON array of subjects rather than an object. Each field name is the JSON key Gson matches.
 */
package com.pribevel.nienquieteducation.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * obj: subjects. ObjBean.status 1 means "coming soon".
 */
public class ShowSubjectResult {

    private int status;
    private String msg;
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

    public static class ObjBean implements Serializable {

        /**
         * Gson matches the key subjecId exactly as spelled here, so changing the spelling would
         * stop the id being read.
         */
        private int subjecId;
        private String name;
        private String imgAddr;
        /**
         * Set per subject, separate from the outer status of the whole reply; an absent value
         * reads as 0.
         */
        private int status;

        public int getSubjecId() {
            return subjecId;
        }

        public void setSubjecId(int subjecId) {
            this.subjecId = subjecId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgAddr() {
            return imgAddr;
        }

        public void setImgAddr(String imgAddr) {
            this.imgAddr = imgAddr;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
