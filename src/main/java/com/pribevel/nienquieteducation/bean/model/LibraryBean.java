package com.pribevel.nienquieteducation.bean.model;

/**
 * A library item: addrStr is the URL of the image or video.
 */
public class LibraryBean {

    private String id;
    private String addrStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
