/*
 * Same shape as AdsCounselorResult; it inherits that class's fields and counsellor rows unchanged.
 */
package com.pribevel.nienquieteducation.bean.result;

public class GetFriendsConResult extends AdsCounselorResult {
}
