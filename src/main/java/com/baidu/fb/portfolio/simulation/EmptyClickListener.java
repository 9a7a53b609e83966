/*
 * Does nothing on click; attaching it still makes a view clickable while leaving the click with no
 * effect.
 */
package com.baidu.fb.portfolio.simulation;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
    }

}
