/*
 * Login fields: telPhone, password and otpCode, held as plain strings with no checks. Nothing here
 * decides whether a login needs password or otpCode, so either can be left null.
 */
package com.pribevel.nienquieteducation.bean.params;

public class LoginParams {

    private String telPhone;
    private String password;
    private String otpCode;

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
}
