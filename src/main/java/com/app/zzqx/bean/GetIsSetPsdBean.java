/*
 * Gson maps data.has_password by field name; if the key is absent, isHas_password returns false
 * rather than failing.
 */
package com.app.zzqx.bean;

/**
 * Reply of member/password with type check.
 */
public class GetIsSetPsdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean has_password;

        public boolean isHas_password() {
            return has_password;
        }
    }
}
