package com.app.zzqx.bean;

/**
 * Reply of calls whose data carries nothing the app reads.
 */
public class OperationBean extends BaseBean {
}
