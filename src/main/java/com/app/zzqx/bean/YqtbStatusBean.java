/*
 * Gson fills need_report and report_class by name; a missing need_report reads false and a missing
 * report_class reads null.
 */
package com.app.zzqx.bean;

/**
 * Reply of report/check_status.
 */
public class YqtbStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean need_report;
        private String report_class;

        public boolean isNeed_report() {
            return need_report;
        }

        public String getReport_class() {
            return report_class;
        }
    }
}
