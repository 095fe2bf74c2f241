/*
 * Adds nothing to TeacheradsTeacherResult; all its fields and accessors come from that class.
 */
package com.pribevel.nienquieteducation.bean.result;

public class GetFriendsResult extends TeacheradsTeacherResult {
}
