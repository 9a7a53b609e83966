// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): keeps the brokerage session the login answered with, in memory and (once
// saved) in the app's default preferences, until it is cleared.
package com.robinhood.android.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

import com.robinhood.android.sdk.models.EmptyModel;

public final class SessionManager {
    private static final String KEY = "ROBINHOOD_SESSION";
    private static EmptyModel session;

    private SessionManager() {
    }

    public static synchronized void setSession(EmptyModel model) {
        session = model;
    }

    /** Sets the session and keeps it across restarts. */
    public static synchronized void saveSession(EmptyModel model) {
        session = model;
        Context context = RobinhoodSdk.getApplicationContext();
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, model != null).apply();
        }
    }

    public static synchronized EmptyModel getSession() {
        if (session == null) {
            Context context = RobinhoodSdk.getApplicationContext();
            if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false)) {
                session = new EmptyModel();
            }
        }
        return session;
    }

    /** Forgets the session in memory. */
    public static synchronized void clearSession() {
        session = null;
    }

    /** Forgets the session, also the saved one. */
    public static synchronized void clear() {
        saveSession(null);
    }
}
