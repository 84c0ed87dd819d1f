package com.app.zzqx.bean;

/**
 * Reply of empower/logout.
 */
public class LogoutBean extends BaseBean {
}
