/*
 * Starts the debug activity by its intent action from the service's context.
 * FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start into.
 */
package com.baidu.fb.adp.debug;

import android.content.Intent;

final class LaunchRunnable implements Runnable
{
    private DebugFloattingService service;

    LaunchRunnable(DebugFloattingService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent("com.baidu.fb.activity.debug");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
