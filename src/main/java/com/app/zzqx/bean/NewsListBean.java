/*
 * Gson maps the reply into data, then article_tabulation, then one ArticleBean per article.
 * ArticleBean is a static class outside DataBean, which HomeFragment refers to as
 * NewsListBean.ArticleBean.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of article/gain_tabulation and article/gain_collect: a list of articles.
 */
public class NewsListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply lacks the key; HomeFragment checks this before copying.
         */
        private List<ArticleBean> article_tabulation;

        public List<ArticleBean> getArticle_tabulation() {
            return article_tabulation;
        }
    }

    public static class ArticleBean {
        /**
         * The value HomeFragment passes as the newsid extra to open the detail screen.
         */
        private int id;
        private String title;
        private String author_name;
        private String create_time;
        private int count_see;
        private int count_discuss;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getCount_see() {
            return count_see;
        }

        public int getCount_discuss() {
            return count_discuss;
        }
    }
}
