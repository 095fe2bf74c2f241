/*
 * Declares no members, so its instances hold no state.
 */
package com.pribevel.nienquieteducation.bean.model;

public class MyBoardInfo {
}
