/*
 * Reply of the techersearch call: status and msg, with obj holding CounselorBean rows. Unlike
 * TeacheradsTeacherResult, it has no total count.
 */
package com.pribevel.nienquieteducation.bean.result;

import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import java.util.List;

public class TecherSearchResult {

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
         * Null when the reply has no rows key.
         */
        private List<CounselorBean> rows;

        public List<CounselorBean> getRows() {
            return rows;
        }

        public void setRows(List<CounselorBean> rows) {
            this.rows = rows;
        }
    }
}
