/*
 * One counsellor as held in AdsCounselorResult rows: id, counselorName, headImg, subjectName and
 * the isFocus flag, as plain fields with getters and setters and no logic.
 */
package com.pribevel.nienquieteducation.bean.model;

/**
 * A counsellor row. isFocus is 1 when the caller follows the counsellor.
 */
public class CounselorBean extends BaseBean {

    private String counselorId;
    private String counselorName;
    private String headImg;
    private String subjectName;
    /**
     * This is an int, so it is 0 until set; under the class rule, any value other than 1 means the
     * caller does not follow the counsellor.
     */
    private int isFocus;

    public String getCounselorId() {
        return counselorId;
    }

    public void setCounselorId(String counselorId) {
        this.counselorId = counselorId;
    }

    public String getCounselorName() {
        return counselorName;
    }

    public void setCounselorName(String counselorName) {
        this.counselorName = counselorName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
}
