/*
 * Login reply: status and msg plus obj, which carries a token alongside the IM credentials
 * described in the class comment. All three are unchecked strings, and obj stays null until set,
 * so code that reads them must handle a null obj.
 */
package com.pribevel.nienquieteducation.bean.result;

/**
 * obj.sign is the IM UserSig, obj.telPhone the IM user id.
 */
public class LoginResult {

    private int status;
    private String msg;
    private ObjBean obj;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * token is a separate field from sign; nothing here links the two.
         */
        private String token;
        private String sign;
        private String telPhone;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public void setTelPhone(String telPhone) {
            this.telPhone = telPhone;
        }
    }
}
