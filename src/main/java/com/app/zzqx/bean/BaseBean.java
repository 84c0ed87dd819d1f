package com.app.zzqx.bean;

/**
 * The envelope of every backend reply: errno 0 is success, 5 means no user is signed in on the
 * token, anything else is a refusal described by errmsg.
 */
public class BaseBean {
    private int errno;
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
