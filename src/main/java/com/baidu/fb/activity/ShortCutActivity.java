/*
 * Transparent shortcut screen that shows PortfolioWeightFragment and closes as soon as the user
 * leaves it. Pausing, stopping or any touch not handled by a child view calls finish, and each
 * finish flushes stat logs right away. The fragment is added, with zoom animations, only on a
 * fresh start, since a restored instance already has it.
 */
package com.baidu.fb.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.portfolio.stocklist.weight.PortfolioWeightFragment;

public class ShortCutActivity extends BaseFragmentActivity {
    @Override
    protected final boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When FbApplication decides to finish this instance from its saved state, setup stops
        // here.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.activity_shortcut);
        // Both window and decor backgrounds are cleared so the screen behind shows through around
        // the fragment.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.unzoom_in, R.anim.unzoom_out);
            transaction.add(R.id.container, new PortfolioWeightFragment()).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen in any way closes it.
        finish();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Touches not taken by child views close the screen.
        finish();
        return true;
    }

    public void clickVoid(View view) {
    }

    @Override
    public void finish() {
        // finish can run more than once, for example on pause and again on stop, and each call
        // flushes the stat logs.
        super.finish();
        StatLogger.flush(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
