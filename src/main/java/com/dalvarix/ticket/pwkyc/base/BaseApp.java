/*
 * Process startup: publishes the application, initialises MMKV storage and registers the session
 * manager for activity lifecycle callbacks.
 */
package com.dalvarix.ticket.pwkyc.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import unnamed.SessionManager;

/** The application; its one instance is {@link #INSTANCE}. */
public class BaseApp extends Application {
    public static BaseApp INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run from the calls below can already read INSTANCE.
        INSTANCE = this;
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(SessionManager.getInstance());
    }

    /** The application context. */
    public Context getContext() {
        return getApplicationContext();
    }
}
