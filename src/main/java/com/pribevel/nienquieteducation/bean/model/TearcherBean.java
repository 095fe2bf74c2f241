/*
 * One teacher: id, name, schoolAge, subject, a normal and a VIP price, average score, headImg and
 * a friend flag, as plain fields with getters and setters and no checks.
 */
package com.pribevel.nienquieteducation.bean.model;

/**
 * A teacher row. isFriend is 1 when the teacher is already the caller's friend.
 */
public class TearcherBean extends BaseBean {

    private String teacherId;
    private String teacherName;
    private int schoolAge;
    private String subjectName;
    /**
     * Both prices are kept as strings, so comparing price with vipPrice means parsing them first;
     * as text, "80" sorts after "100" because '8' > '1'.
     */
    private String price;
    private String vipPrice;
    private double avgScore;
    private String headImg;
    /**
     * An int, so it is 0 until set, which under the class rule means the teacher is not yet a
     * friend.
     */
    private int isFriend;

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

    public int getSchoolAge() {
        return schoolAge;
    }

    public void setSchoolAge(int schoolAge) {
        this.schoolAge = schoolAge;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
