package com.app.zzqx.view;

/**
 * Placeholder type for an unused calendar field in YqtbFragment; the calendar shown is CustomDialog.
 */
public class CalendarPopup {
}
