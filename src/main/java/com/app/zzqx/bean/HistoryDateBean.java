package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of report/gain_date: the yyyy-MM-dd dates that have a report.
 */
public class HistoryDateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> date_tabulation;

        public List<String> getDate_tabulation() {
            return date_tabulation;
        }
    }
}
