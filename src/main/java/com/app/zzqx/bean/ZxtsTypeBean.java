/*
 * Each complaint type arrives as an id and name pair, parsed into the same TabulationBean that
 * region lists use; an absent genre_tabulation leaves the getter null.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of complaint/gain_genre: the complaint types.
 */
public class ZxtsTypeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<YqtbCityBean.TabulationBean> genre_tabulation;

        public List<YqtbCityBean.TabulationBean> getGenre_tabulation() {
            return genre_tabulation;
        }
    }
}
