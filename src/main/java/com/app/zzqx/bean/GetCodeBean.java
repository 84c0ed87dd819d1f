package com.app.zzqx.bean;

/**
 * Reply of empower/verify: primary identifies the SMS code that was sent.
 */
public class GetCodeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String primary;

        public String getPrimary() {
            return primary;
        }
    }
}
