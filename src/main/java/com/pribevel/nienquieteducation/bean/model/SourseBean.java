/*
 * A course entry with name, price, enrolment and lesson counts, a date range and a score, held as
 * plain fields with no logic or checks.
 */
package com.pribevel.nienquieteducation.bean.model;

/**
 * A course. status 0 means running; nowCount of classCount lessons are done.
 */
public class SourseBean {

    private String courseName;
    /**
     * Kept as the String that was set, so any arithmetic needs it parsed first.
     */
    private String price;
    private int minStudent;
    private int status;
    private int nowStudent;
    /**
     * Progress is nowCount/classCount; for example, 3 of 12 gives 25%. Both are ints, so the
     * division must be done in float or it truncates to 0, and a classCount of 0 divides by zero.
     */
    private int nowCount;
    private int classCount;
    /**
     * Both dates are kept as strings; nothing here parses or checks their format.
     */
    private String startDate;
    private String stopDate;
    private float score;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMinStudent() {
        return minStudent;
    }

    public void setMinStudent(int minStudent) {
        this.minStudent = minStudent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNowStudent() {
        return nowStudent;
    }

    public void setNowStudent(int nowStudent) {
        this.nowStudent = nowStudent;
    }

    public int getNowCount() {
        return nowCount;
    }

    public void setNowCount(int nowCount) {
        this.nowCount = nowCount;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
