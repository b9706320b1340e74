/*
 * Each constant's value is the exact event text, and the values are all distinct, so each constant
 * names its own event.
 */
package com.nordanor.android.en.util;

/**
 * Analytics event names.
 */
public class ErrorCodes {

    /**
     * Compile-time constants are inlined into Java callers, so changing a value needs those
     * callers rebuilt.
     */
    public static final String EVENT_FIRST_LAUNCH = "first_launch";
    public static final String LANGUAGE_SELECTED = "language_selected";
    public static final String TRIAL_SELECTED = "trial_selected";
    public static final String TRIAL_TAPPED = "trial_tapped";
    public static final String EVENT_TRIAL_LOGIN_REQUIRED = "trial_login_required";
    public static final String EVENT_COURSE_FIRST_SELECT = "course_first_select";
    public static final String EVENT_COURSE_CHANGED = "course_changed";
    public static final String REGISTER_ERROR = "register_error";
    public static final String EVENT_VIP_RENEW_POPUP = "vip_renew_popup";
}
