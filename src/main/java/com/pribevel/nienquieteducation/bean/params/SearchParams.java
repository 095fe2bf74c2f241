/*
 * Carries a single search string, str, with its getter and setter.
 */
package com.pribevel.nienquieteducation.bean.params;

public class SearchParams {

    String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
