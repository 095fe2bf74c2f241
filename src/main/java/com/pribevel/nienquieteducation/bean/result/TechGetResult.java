/*
 * Reply of the teachget call, which sends only the token header. It holds status and msg, and obj
 * gives the teacher's id, name and head image as strings.
 */
package com.pribevel.nienquieteducation.bean.result;

public class TechGetResult {

    private int status;
    private String msg;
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

        /**
         * A String, like userId in NewFriendResult rows. Gson leaves any field that is missing
         * from the reply as null.
         */
        private String teacherId;
        private String teacherName;
        private String headImg;

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
