/*
 * Holds the same telPhone, password and otpCode as LoginParams plus inviteCode. It is a separate
 * class, not a subclass, so a change to one does not reach the other; all four are unchecked
 * strings kept as given.
 */
package com.pribevel.nienquieteducation.bean.params;

public class RegisterParams {

    private String telPhone;
    private String password;
    private String otpCode;
    private String inviteCode;

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
