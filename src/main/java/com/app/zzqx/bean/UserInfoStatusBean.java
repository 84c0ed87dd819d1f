package com.app.zzqx.bean;

/**
 * Reply of member/overview with type check_material: whether the profile is complete.
 */
public class UserInfoStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean has_material;

        public boolean isHas_material() {
            return has_material;
        }
    }
}
