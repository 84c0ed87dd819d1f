/*
 * Gson fills data by matching field names to JSON keys; numbers and booleans left out of the reply
 * read 0 or false, and strings read null.
 */
package com.app.zzqx.bean;

/**
 * Reply of article/gain_detail.
 */
public class NewsInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int count_see;
        private int count_discuss;
        private String author_name;
        private String author_headimg;
        private String create_time;
        /**
         * Reads false when the reply omits is_collect, the same as an article that is not
         * collected.
         */
        private boolean is_collect;
        /**
         * Passed through unchanged; nothing here escapes or trims it.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public int getCount_see() {
            return count_see;
        }

        public int getCount_discuss() {
            return count_discuss;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getAuthor_headimg() {
            return author_headimg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public String getContent() {
            return content;
        }
    }
}
