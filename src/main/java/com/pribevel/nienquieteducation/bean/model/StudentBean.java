/*
 * One student as held in GetFriendsStuResult rows: identity, grade, subject, place, motto, study
 * time, headImg and a friend flag, as plain fields with getters and setters.
 */
package com.pribevel.nienquieteducation.bean.model;

/**
 * A student row. grade is 0..12 (1..6 primary, 7..9 junior, 10..12 senior), studyTime in minutes.
 */
public class StudentBean extends BaseBean {

    private String studentId;
    private String studentName;
    /**
     * Under the class rule, 8 falls in 7..9 and so is junior; 0 is outside every named band.
     */
    private int grade;
    private String subjectName;
    private String city;
    private String region;
    private String motto;
    /**
     * Counted in minutes, so 135 is 2 h 15 min: 135 / 60 = 2 and 135 % 60 = 15.
     */
    private int studyTime;
    private String headImg;
    /**
     * An int flag like TearcherBean's isFriend; it is 0 until set.
     */
    private int isFriend;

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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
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
