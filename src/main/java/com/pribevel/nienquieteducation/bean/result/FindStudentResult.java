/*
 * Reply carrying one student: status and msg plus obj with that student's id, name and headImg.
 * Unlike GetFriendsStuResult, obj here is one flat object instead of total and rows, and it uses
 * its own ObjBean rather than StudentBean.
 */
package com.pribevel.nienquieteducation.bean.result;

public class FindStudentResult {

    private int status;
    private String msg;
    /**
     * Stays null until set, so reading getObj().getStudentId() needs a null check first.
     */
    private ObjBean obj;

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

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String studentId;
        private String studentName;
        private String headImg;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
