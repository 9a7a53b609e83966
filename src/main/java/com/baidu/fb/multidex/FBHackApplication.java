/*
 * Prepares extra dex loading around application start-up and tells the subclass, through
 * onHackReady, when it is done. In non-debuggable builds attachBaseContext tries to install a
 * hook; if that fails, the dex install runs at once on the calling thread. The subclass later
 * calls notifyReady. With the hook in place and dex not yet installed, a main-thread post starts a
 * background thread for the install. That thread then posts back to the main thread to mark
 * initialized, call onHackReady and release the hook. The static initialized flag is shared by all
 * these steps.
 */
package com.baidu.fb.multidex;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.multidex.hook.HookInstaller;

import java.lang.ref.WeakReference;

public abstract class FBHackApplication extends Application{
    
    /**
     * Set only in attachBaseContext; notifyReady does nothing while it is false, as in debuggable
     * builds.
     */
    private boolean hookInstalled = false;
    
    private static final String TAG = FBHackApplication.class.getName();
    
    public final static class PreloadTask implements Runnable {

        private final WeakReference<FBHackApplication> applicationRef;

        private final Handler mainHandler;

        public PreloadTask(FBHackApplication ins) {
            applicationRef = new WeakReference<FBHackApplication>(ins);
            mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void run() {
            FBHackApplication ins = applicationRef.get();
            if (ins != null) {
                // Skip the dex install once a ready task has already run.
                if (!initialized) {
                    DexInstaller.install(ins.getApplicationContext());
                }
                // The ready step is posted so it always runs on the main looper, even when this
                // task ran on a worker thread.
                mainHandler.post(new ReadyTask(ins));
            }
        }
    };

    static final class ReadyTask implements Runnable {

        private final WeakReference<FBHackApplication> applicationRef;

        public ReadyTask(FBHackApplication ins) {
            applicationRef = new WeakReference<FBHackApplication>(ins);
        }

        @Override
        public final void run() {
            FBHackApplication ins = applicationRef.get();
            if (ins != null) {
                initialized = true;
                ins.onHackReady();
                // Failures while releasing the hook are ignored so onApplicationReady still runs.
                try {
                    HookInstaller.release();
                } catch (Exception e) {
                }
                HookInstaller.onApplicationReady(ins);
            }
        }
    }
    
    static final class ThreadLauncher implements Runnable {

        private final WeakReference<FBHackApplication> applicationRef;

        public ThreadLauncher(FBHackApplication ins) {
            applicationRef = new WeakReference<FBHackApplication>(ins);
        }

        @Override
        public final void run() {
            FBHackApplication ins = applicationRef.get();
            if (ins != null) {
                new Thread(new PreloadTask(ins)).start();
            }
        }
    }
    
    /**
     * Returns true without installing when DexInstaller already reports installed, and false only
     * if installation throws.
     */
    private boolean installHook() {
        boolean result = true;
        if (!DexInstaller.installed) {
            try {
                HookInstaller.install(this.getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }
    
    protected abstract void onHackReady();
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (!isDebuggable(this)) {
            hookInstalled = installHook();
            if (!hookInstalled) {
                // Without the hook, the dex install runs synchronously here, and ReadyTask is
                // posted to the main looper.
                new PreloadTask(this).run();
            }
        }
    }
    
    protected final void notifyReady() {
        if (hookInstalled && DexInstaller.installed) {
            // Dex is already in place, so initialized is set directly and onHackReady is not
            // called on this path.
            initialized = true;
        } else if (hookInstalled) {
            new Handler(Looper.getMainLooper()).post(new ThreadLauncher(this));
        }
    }
    
    /**
     * Check whether the current apk is debuggable.
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return debuggable;
    }
    
    public static volatile boolean initialized = false;
}
