/*
 * Gson fills data.is_login by field name; a missing data leaves getData null, and a missing
 * is_login reads false.
 */
package com.app.zzqx.bean;

/**
 * Reply of empower/overview with type check_login.
 */
public class CheckLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean is_login;

        public boolean isIs_login() {
            return is_login;
        }
    }
}
