package com.app.zzqx.bean;

/**
 * Reply of an upload: the server path of the stored file.
 */
public class UploadDataBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
