package com.pribevel.nienquieteducation.bean.model;

/**
 * A rating in a teacher's details; nothing of it is read.
 */
public class AppraiseBean {

}
