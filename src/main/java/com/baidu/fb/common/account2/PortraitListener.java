/*
 * Receives a loaded portrait bitmap or a numeric status from PortraitLoader's flow.
 */
package com.baidu.fb.common.account2;

import android.graphics.Bitmap;

public interface PortraitListener {
    void onStatus(int status);
    void onLoaded(Bitmap bitmap);
}
