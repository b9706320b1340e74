package com.nordanor.android.en.util;

/**
 * Analytics event names.
 */
public class ErrorCodes {

    public static final String REGISTER_ERROR = "register_error";
}
