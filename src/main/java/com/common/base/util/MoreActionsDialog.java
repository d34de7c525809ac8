/*
 * Returns the application context that AppConfigManager holds, so code without an activity or view
 * can still get a Context.
 */
package com.common.base.util;

import android.content.Context;

import app.backdoor.AppConfigManager;

/**
 * The application context, for code that has no screen at hand (the verify SDK's init).
 */
public class MoreActionsDialog {

    /** The Application that App hands to AppConfigManager at start-up. */
    public static Context getContext() {
        return AppConfigManager.Companion.getInstance().getApplicationContext();
    }
}
