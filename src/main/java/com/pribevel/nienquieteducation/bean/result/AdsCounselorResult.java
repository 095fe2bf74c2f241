/*
 * Reply for a list of counsellors: status and msg plus obj, whose rows hold CounselorBean entries
 * and whose total holds a count. It repeats BaseResult's fields rather than extending it, and
 * GetFriendsConResult reuses it unchanged.
 */
package com.pribevel.nienquieteducation.bean.result;

import com.pribevel.nienquieteducation.bean.model.CounselorBean;
import java.util.List;

public class AdsCounselorResult {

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
         * total and rows are set independently; nothing ties total to rows.size(), and rows stays
         * null until set.
         */
        private int total;
        private List<CounselorBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CounselorBean> getRows() {
            return rows;
        }

        public void setRows(List<CounselorBean> rows) {
            this.rows = rows;
        }
    }
}
