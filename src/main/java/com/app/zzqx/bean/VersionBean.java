/*
 * Gson fills the version fields by name; a reply without data leaves getData null, and a missing
 * version_code reads 0.
 */
package com.app.zzqx.bean;

/**
 * Reply of system/gain_version: the newest published version.
 */
public class VersionBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson fails the whole parse if the JSON value is fractional or does not fit an int.
         */
        private int version_code;
        private String version_name;
        private String download_url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
