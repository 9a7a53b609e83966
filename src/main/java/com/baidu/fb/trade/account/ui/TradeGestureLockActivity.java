/*
 * Hosts GestureLockFragment in one of three modes (unlock, reset or close) for the trade gesture
 * password. Both start methods put the mode into the intent under "action", and the second one
 * waits for a result. The fragment ends the screen through finishGesture or finishWithResult. The
 * result code is 1 when the gesture is accepted, and RESULT_CANCELED otherwise.
 */
package com.baidu.fb.trade.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.R;
import com.baidu.fb.trade_base.BaseFragmentActivity;

/**
 * Hosts GestureLockFragment to unlock, reset or close the trade gesture password; the result code
 * is 1 when the gesture was accepted.
 */
public class TradeGestureLockActivity extends BaseFragmentActivity {

    /**
     * Enum values are Serializable, so they travel as an intent extra and are read back with
     * getSerializableExtra.
     */
    public enum Action {
        UNLOCK, RESET, CLOSE
    }

    public static void start(Context context, Action action) {
        Intent intent = new Intent(context, TradeGestureLockActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    public static void start(Activity activity, Action action, int requestCode) {
        Intent intent = new Intent(activity, TradeGestureLockActivity.class);
        intent.putExtra("action", action);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_fragment);
        // The result starts as cancelled, so leaving without a decision, such as pressing back,
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // The fragment is added only on the first creation. After re-creation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            Action action = (Action) getIntent().getSerializableExtra("action");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, GestureLockFragment.newInstance(action == null ? Action.UNLOCK : action))
                    .commit();
        }
    }

    /** Ends the screen; success gives result code 1. */
    final void finishWithResult(boolean success) {
        // Success uses code 1, which equals RESULT_FIRST_USER and differs from RESULT_OK (-1).
        // Callers must compare with 1.
        setResult(success ? 1 : RESULT_CANCELED);
        finish();
    }

    /** Closes the lock from its own buttons. */
    final void finishGesture(boolean success) {
        finishWithResult(success);
    }
}
