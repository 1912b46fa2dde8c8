/*
 * Holds a list of product comments, each with a nickname, content, grade and creation time, all as
 * Strings.
 */
package com.example.administrator.zhiliangshoppingmallstudio.data.commodity_details;

import java.util.List;

/**
 * 商品评价列表（queryGoodsCommentList_success）
 */
public class GoodsCommentGsonBean {

    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment {

        private String nickname;
        private String content;
        /**
         * grade is text, so any count or average needs parsing first; it reads null when absent.
         */
        private String grade;
        private String createtime;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getGrade() {
            return grade;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
