package com.app.zzqx.bean;

/**
 * Reply of empower/login.
 */
public class LoginBean extends BaseBean {
}
