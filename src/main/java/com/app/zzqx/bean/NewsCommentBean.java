/*
 * Gson reads the reply into data and a list of DiscussTabulationBean entries, matching each field
 * to the JSON key of the same name, so renaming a field leaves it at its default.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of article/gain_discuss and article/gain_reply: a list of comments. article_id is only
 * filled by gain_reply.
 */
public class NewsCommentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the reply has no discuss_tabulation key; callers must check before
         * iterating.
         */
        private List<DiscussTabulationBean> discuss_tabulation;

        public List<DiscussTabulationBean> getDiscuss_tabulation() {
            return discuss_tabulation;
        }

        public static class DiscussTabulationBean {
            private int id;
            private int article_id;
            private String author_realname;
            private String author_headimg;
            private String content;
            /**
             * Kept as the server's string; nothing here parses it into a date.
             */
            private String create_time;

            public int getId() {
                return id;
            }

            public int getArticle_id() {
                return article_id;
            }

            public String getAuthor_realname() {
                return author_realname;
            }

            public String getAuthor_headimg() {
                return author_headimg;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
