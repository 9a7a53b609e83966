/*
 * Click handler for the guess list's more row; a tap does nothing.
 */
package com.baidu.fb.personal.history;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // 空操作
    }

}
