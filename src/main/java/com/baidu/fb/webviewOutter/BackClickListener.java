/*
 * Routes a click to the activity's goBackOrFinish, which steps back in web history or closes the
 * screen.
 */
package com.baidu.fb.webviewOutter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private WebActivityOutter outter;

    BackClickListener(WebActivityOutter outter) {
        this.outter = outter;
    }

    @Override
    public final void onClick(View view) {
        outter.goBackOrFinish();
    }

}
