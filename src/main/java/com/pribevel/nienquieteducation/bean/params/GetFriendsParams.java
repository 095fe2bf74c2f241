/*
 * Holds one string, group, as the parameter of a friend-list request.
 */
package com.pribevel.nienquieteducation.bean.params;

//请求好友列表的参数
public class GetFriendsParams {

    String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
