/*
 * Gson builds a list of TabulationBean id and name pairs; TabulationBean is static and top level,
 * and ZxtsTypeBean reuses it for complaint types.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of region/gain_tabulation: the regions of one grade under one parent.
 */
public class YqtbCityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TabulationBean> tabulation;

        public List<TabulationBean> getTabulation() {
            return tabulation;
        }
    }

    public static class TabulationBean {
        /**
         * Stays 0 when the entry has no id key.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
