package com.app.zzqx.bean;

/**
 * Reply of member/overview with type make_center: the profile shown on the profile tab.
 */
public class MyCenterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realname;
        private String autograph;
        private String portrait;

        public String getRealname() {
            return realname;
        }

        public String getAutograph() {
            return autograph;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
