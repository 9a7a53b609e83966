/*
 * Handles the delayed MSG_HIDE_HINT posted by ImportantHintView.showHint, hiding the hint through
 * its hide animation once the delay ends.
 */
package com.baidu.fb.news.view;

import android.os.Handler;
import android.os.Message;

final class HintHandler extends Handler {
    private ImportantHintView owner;

    HintHandler(ImportantHintView view){
        this.owner = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case ImportantHintView.MSG_HIDE_HINT:
                owner.showHint(false, true);
                break;
            default:
                break;
        }
    }
}
