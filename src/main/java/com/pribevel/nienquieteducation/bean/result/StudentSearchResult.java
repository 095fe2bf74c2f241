/*
 * Reply of the studentsearch call as Gson decodes it: status and msg, with obj carrying two
 * independent lists, teachers as TearcherBean and students as StudentBean.
 */
package com.pribevel.nienquieteducation.bean.result;

import com.pribevel.nienquieteducation.bean.model.StudentBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;
import java.util.List;

public class StudentSearchResult {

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
         * The key is teacherBasicList, and Gson needs that exact name. Either list is null when
         * its key is absent from the reply.
         */
        private List<TearcherBean> teacherBasicList;
        private List<StudentBean> studentList;

        public List<TearcherBean> getTeacherBasicList() {
            return teacherBasicList;
        }

        public void setTeacherBasicList(List<TearcherBean> teacherBasicList) {
            this.teacherBasicList = teacherBasicList;
        }

        public List<StudentBean> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<StudentBean> studentList) {
            this.studentList = studentList;
        }
    }
}
