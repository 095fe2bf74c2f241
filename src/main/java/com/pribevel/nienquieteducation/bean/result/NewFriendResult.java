/*
 * Reply of the newFriend call, decoded by Gson into three nested levels: the envelope with status
 * and msg, obj wrapping newFriend, and newFriend holding a total count and the request rows. Each
 * field name is the JSON key Gson matches, so renaming a field leaves it at its default (null or
 * 0). A missing obj or newFriend arrives as null, so callers walking down to rows must check each
 * level.
 */
package com.pribevel.nienquieteducation.bean.result;

import java.util.List;

/**
 * obj.newFriend.rows: the friend requests sent to the caller. userType 1 student, 2 teacher.
 */
public class NewFriendResult {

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
         * The extra level mirrors the JSON shape obj.newFriend.rows; removing it would change the
         * keys Gson expects.
         */
        private NewFriendBean newFriend;

        public NewFriendBean getNewFriend() {
            return newFriend;
        }

        public void setNewFriend(NewFriendBean newFriend) {
            this.newFriend = newFriend;
        }

        public static class NewFriendBean {

            /**
             * Kept as the server sends it; nothing here ties it to rows.size().
             */
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {

                private String userId;
                /**
                 * A primitive int, so an absent userType reads as 0, which is neither of the two
                 * values the class comment lists.
                 */
                private int userType;
                private String name;
                private String headImg;
                private String content;
                private String remark;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public int getUserType() {
                    return userType;
                }

                public void setUserType(int userType) {
                    this.userType = userType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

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
        }
    }
}
