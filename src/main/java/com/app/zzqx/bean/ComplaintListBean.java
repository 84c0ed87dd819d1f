/*
 * Gson builds this by field name, nesting data, then complaint_tabulation, then one ComplaintBean
 * per entry; keys absent from the reply leave strings and lists null and id at 0.
 */
package com.app.zzqx.bean;

import java.util.List;

/**
 * Reply of complaint/gain_tabulation: the user's complaints with their replies.
 */
public class ComplaintListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ComplaintBean> complaint_tabulation;

        public List<ComplaintBean> getComplaint_tabulation() {
            return complaint_tabulation;
        }
    }

    public static class ComplaintBean {
        private int id;
        private String subject;
        private String create_time;
        /**
         * Held as sent; null when the entry carries no reply key.
         */
        private String reply;

        public int getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply() {
            return reply;
        }
    }
}
