package com.baidu.fb;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of FbApplication (it looks for the Test-prefixed name). Tests
 * share one JVM, so statics that a device's new process would start empty are cleared first: the
 * start-once flag, the application LoginHelper keeps, and the tab-click throttle. The stand-in
 * servers (stubs/server) start once for the run, before the app sends its first request.
 */
public class TestFbApplication extends FbApplication {
    @Override
    public void onCreate() {
        standin.StandIn.start();
        initialized = false;
        try {
            clear(com.baidu.fb.activity.login.LoginHelper.class, "application", null);
            clear(com.baidu.fb.util.ClickThrottle.class, "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
