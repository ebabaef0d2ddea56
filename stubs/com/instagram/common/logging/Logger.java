// Stand-in for the host app's logger.
package com.instagram.common.logging;

import android.util.Log;

public class Logger {
    public static void error(final String tag, final String message, final Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
