/*
 * Base dialog that ties each instance to a generated unique id, so that request replies reach it
 * through TaskManager2, and that sizes and places its window. The constructor makes the id.
 * onCreate registers this object as the listener for that id. register stamps the id on outgoing
 * requests, and onDismiss unregisters it. setActivity must be called first, because showSafely and
 * dismiss do nothing without an activity. onStart lets subclasses adjust params in
 * onPrepareWindow, then applies them to the window.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * DialogFragment 抽象类，集中处理 show/dismiss
 */
public abstract class AbstractDialogFragment extends DialogFragment implements MessageListener {

    protected static final String TAG = AbstractDialogFragment.class.getSimpleName();

    public final class WindowParams {

        public int gravity = Gravity.CENTER;

        /**
         * Margin on each side in dp; onStart subtracts twice this value, scaled by density, from
         * the display width.
         */
        public int horizontalMargin = 8;

        protected WindowParams() {
        }
    }

    /**
     * The value -1 means no custom animation, so onStart leaves the style's default in place.
     */
    private int windowAnimations = -1;
    private FbUniqueId uniqueId;
    private FragmentActivity activity;

    /**
     * 对话框窗口的位置与左右边距
     */
    protected WindowParams params = new WindowParams();

    public AbstractDialogFragment() {
        this.uniqueId = FbUniqueId.generate();
    }

    public final void showSafely() {
        if (activity != null && !activity.isFinishing()) {
            try {
                // If the fragment manager rejects the transaction with IllegalStateException, the
                // dialog is simply not shown.
                this.show(activity.getSupportFragmentManager(), "newdialog");
            } catch (IllegalStateException e) {
                // ignore
            }
        }
    }

    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册请求，将uniqueId与request统一管理
     *
     * @param request 请求
     */
    public final void register(Request2<?> request) {
        // A request that already has an id keeps it, so its reply still goes to that id's
        // listener.
        if (request.getUniqueId() == null) {
            request.setUniqueId(uniqueId);
        }

        TaskManager2.getInstance().sendMessage(request);
    }

    /**
     * 本类中有一些特定需求，后续子类可以通过实现此方法来完成
     */
    protected void onPrepareWindow() {

    }

    @Override
    public void dismiss() {
        // Dismissal is silently skipped unless an activity is set and not finishing, and the
        // fragment is both resumed and visible.
        if (activity == null || activity.isFinishing() || !isResumed() || !isVisible()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set here so the dialog built later has no title and uses the named style.
        setStyle(DialogFragment.STYLE_NO_TITLE, CPResourceUtil.getStyleId("commonDialogFragment"));
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister call in onDismiss. Replies to requests
        // sent through register arrive while the dialog lives.
        TaskManager2.getInstance().registerListener(uniqueId, this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TaskManager2.getInstance().unregister(uniqueId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subclasses run first, so any change they make to params applies in this same pass.
        onPrepareWindow();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (windowAnimations != -1) {
                window.setWindowAnimations(windowAnimations);
            }
            // The (int) cast applies to density alone. For example, at 1080 px width, density 3
            // and margin 8, the width is 1080 - 3*16 = 1032. At density 2.75 it truncates to 2,
            // giving 1080 - 32.
            window.setLayout(((WindowManager) LoginHelper.getApplication().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
                    - (int) getResources().getDisplayMetrics().density * (params.horizontalMargin * 2),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(params.gravity);
            // A transparent background lets the layout's own background and the side margins show
            // through.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }
}
