/*
 * Runnable that PushSwitchManager posts on its handler to resend the pending switch once the retry
 * delay ends.
 */
package com.baidu.fb.setting;

final class PushRetryTask implements Runnable {
    private PushSwitchManager manager;

    PushRetryTask(PushSwitchManager mgr) {
        manager = mgr;
    }

    @Override
    public final void run() {
        PushSwitchManager.resendSwitch(manager);
    }
}
