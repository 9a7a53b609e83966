/*
 * A Handler that, for a message whose what is 1, notifies the owner's scroll listeners of
 * horizontal offset arg1 with top 0; other messages only reach the base handler.
 */
package com.baidu.fb.contrast.view;

import android.os.Handler;
import android.os.Message;

 final class ContrastScrollHandler extends Handler {

    ContrastScrollHandler(ContrastHorizontalScrollView scrollView) {
        owner = scrollView;
    }

    private ContrastHorizontalScrollView owner;

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 1: 
            owner.scrollListeners.notifyScrolled(message.arg1, 0);
            break;
        default: 
            break;
        }
        super.handleMessage(message);
    }
}
