/*
 * Guards dismissal and can give the dialog window an animation style when it starts. dismiss goes
 * ahead only when an activity was passed to setActivity, that activity is not finishing, and the
 * fragment is resumed and visible. In any other state the call does nothing, so without
 * setActivity no dismiss goes through. The other lifecycle overrides only call up to
 * DialogFragment.
 */
package com.baidu.fb.trade_common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public abstract class AbstractDialogFragment extends DialogFragment {
    private final static String TAG = AbstractDialogFragment.class.getSimpleName();
    /**
     * This Token belongs to this fragment instance, since Token is a non-static inner class.
     */
    protected final Token originator = new Token();
    /**
     * -1 makes onStart leave the window's animations unchanged; any other value is applied as a
     * style resource.
     */
    private int windowAnimations = -1;
    private FragmentActivity activity;

    public AbstractDialogFragment() {

    }

    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * dismiss的时候检查，activity是否被销毁了
     * 避免崩溃，fragment的commit出现异常
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()
                && isResumed() && isVisible()) {
            super.dismiss();
        }
    }

    /**
     * children in the inheritance tree can override this method to
     * execute code when the dialog is cancelled
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * children in the inheritance tree can override this method to
     * execute code when the dialog is dismissed
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (windowAnimations != -1) {
                window.setWindowAnimations(windowAnimations);
            }
        }
    }

    public final class Token {
        protected Token() {
        }
    }
}
