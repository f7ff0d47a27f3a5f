package com.github.mathieudebrito.commons;

import android.util.Log;

/** Replacement for the commons library's handler: logs the exception, and the app goes on. */
public class ExceptionsHandler {

    public static void handle(Throwable e) {
        Log.e("ExceptionsHandler", "handled", e);
    }
}
