package com.pribevel.nienquieteducation.bean.params;

/**
 * subject is the subject id, type 0 images and 1 videos, id the teacher's account.
 */
public class LibraryParams {

    private int subject;
    private int type;
    private String id;

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
