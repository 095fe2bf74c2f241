/*
 * A place filter of three independent strings; setting only province, for example, leaves city and
 * region null, so under the class rule those two match any place.
 */
package com.pribevel.nienquieteducation.bean.params;

/**
 * A null field matches any place (Gson leaves it out).
 */
public class TeacherbyAddrParams {

    private String province;
    private String city;
    private String region;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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
}
