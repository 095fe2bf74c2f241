/*
 * Two free-text fields, content and remark, with getters and setters; nothing checks them, so null
 * or empty values are kept as set.
 */
package com.pribevel.nienquieteducation.bean.params;

public class AddfirendParams {

    private String content;
    private String remark;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
