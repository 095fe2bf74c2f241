/*
 * Data holder for a teacher-details response: an envelope of status, msg and obj, where ObjBean
 * carries the teacher's basic record, appraisals, course list, score totals and pairs of document
 * value and status string. AppraiseListBean nests inside ObjBean as a page of appraisals with a
 * total count. Every class only stores and returns what it is given; no field is checked or
 * derived.
 */
package com.pribevel.nienquieteducation.bean.result;

import com.pribevel.nienquieteducation.bean.model.AppraiseBean;
import com.pribevel.nienquieteducation.bean.model.SourseBean;
import com.pribevel.nienquieteducation.bean.model.TearcherBean;

import java.util.List;

public class TecherDetailsResult {

    /**
     * A field never set keeps its Java default, 0 for status and null for msg.
     */
    private int status;
    private String msg;
    /**
     * Null until setObj is called, so callers must check it before reading any teacher data.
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

    /**
     * Getters hand back the stored objects and lists themselves, not copies, so changing a
     * returned list changes this bean.
     */
    public static class ObjBean {

        private String teacherId;
        private TearcherBean teacherBasic;
        private AppraiseListBean appraiseList;
        /**
         * studentBinding, productionList and approveStatus are typed Object, so whatever is stored
         * comes back untyped and a caller must check its type before casting.
         */
        private Object studentBinding;
        private Object productionList;
        /**
         * scoreCount and sumScore stay 0 unless set, so a zero count cannot be told from a missing
         * one; a ratio of them, e.g. 9 / 2, gives 4 in int arithmetic and throws
         * ArithmeticException when scoreCount is 0.
         */
        private int scoreCount;
        private int sumScore;
        private Object approveStatus;
        /**
         * Each document value is matched by a status string: idCardOne and idCardTwo share
         * idCardStatus, and teacherCard, education and mandarin each have their own Status field.
         */
        private String idCardOne;
        private String idCardTwo;
        private String idCardStatus;
        private String teacherCard;
        private String teacherCardStatus;
        private String education;
        private String educationStatus;
        private String mandarin;
        private String mandarinStatus;
        /**
         * Stays null until set, which is a separate case from an empty list; check both before
         * iterating.
         */
        private List<SourseBean> courseList;

        public TearcherBean getTeacherBasic() {
            return teacherBasic;
        }

        public void setTeacherBasic(TearcherBean teacherBasic) {
            this.teacherBasic = teacherBasic;
        }

        public AppraiseListBean getAppraiseList() {
            return appraiseList;
        }

        public void setAppraiseList(AppraiseListBean appraiseList) {
            this.appraiseList = appraiseList;
        }

        public Object getStudentBinding() {
            return studentBinding;
        }

        public void setStudentBinding(Object studentBinding) {
            this.studentBinding = studentBinding;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public Object getProductionList() {
            return productionList;
        }

        public void setProductionList(Object productionList) {
            this.productionList = productionList;
        }

        public int getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(int scoreCount) {
            this.scoreCount = scoreCount;
        }

        public int getSumScore() {
            return sumScore;
        }

        public void setSumScore(int sumScore) {
            this.sumScore = sumScore;
        }

        public Object getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(Object approveStatus) {
            this.approveStatus = approveStatus;
        }

        public String getIdCardOne() {
            return idCardOne;
        }

        public void setIdCardOne(String idCardOne) {
            this.idCardOne = idCardOne;
        }

        public String getIdCardTwo() {
            return idCardTwo;
        }

        public void setIdCardTwo(String idCardTwo) {
            this.idCardTwo = idCardTwo;
        }

        public String getIdCardStatus() {
            return idCardStatus;
        }

        public void setIdCardStatus(String idCardStatus) {
            this.idCardStatus = idCardStatus;
        }

        public String getTeacherCard() {
            return teacherCard;
        }

        public void setTeacherCard(String teacherCard) {
            this.teacherCard = teacherCard;
        }

        public String getTeacherCardStatus() {
            return teacherCardStatus;
        }

        public void setTeacherCardStatus(String teacherCardStatus) {
            this.teacherCardStatus = teacherCardStatus;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getEducationStatus() {
            return educationStatus;
        }

        public void setEducationStatus(String educationStatus) {
            this.educationStatus = educationStatus;
        }

        public String getMandarin() {
            return mandarin;
        }

        public void setMandarin(String mandarin) {
            this.mandarin = mandarin;
        }

        public String getMandarinStatus() {
            return mandarinStatus;
        }

        public void setMandarinStatus(String mandarinStatus) {
            this.mandarinStatus = mandarinStatus;
        }

        public List<SourseBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<SourseBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * One page of appraisals: total is a separate count, and nothing here ties it to
         * rows.size(), so the two can differ.
         */
        public static class AppraiseListBean {

            private int total;
            private List<AppraiseBean> rows;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<AppraiseBean> getRows() {
                return rows;
            }

            public void setRows(List<AppraiseBean> rows) {
                this.rows = rows;
            }

        }
    }
}
