/*
 * Query parameters for a teacher search, extending BaseParam with filter fields and paging, all
 * kept as strings behind plain getters and setters.
 */
package com.pribevel.nienquieteducation.bean.params;

import com.pribevel.nienquieteducation.base.BaseParam;

public class FindTeacherParams extends BaseParam{

    /**
     * Every field, price and page values included, is a String that stays null until set, so
     * callers pass numbers as text such as "1" for pageNum and "20" for pageSize.
     */
    String grade;
    String schoolAge;
    String price;
    String subjecId;
    String pageNum;
    String pageSize;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchoolAge() {
        return schoolAge;
    }

    public void setSchoolAge(String schoolAge) {
        this.schoolAge = schoolAge;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubjecId() {
        return subjecId;
    }

    public void setSubjecId(String subjecId) {
        this.subjecId = subjecId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
