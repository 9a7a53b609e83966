package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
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

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;

/**
 * Dialog FragmentUsage：</p>
 * <ol>
 * <li>Offer convinent APIs: addTask(), for other modules just to   <b> addTask(task) </b>;</li>
 * <li>showDialog() should be called other than show(),in order to avoid crash after lost status,</li>
 * <li>  <b>super.xx()</b> must be called in onCreate(), onStart(), dismiss().</li>
 * </ol>
 */
@SuppressLint("Recycle")
public abstract class AbstractDialogFragment extends DialogFragment implements MessageListener {
    /**
     * DialogWindow layout params.
     */
    public final class WindowParams {
        /** <b>DialogWindow</b>layout:Gravity,default is(CENTER 居中). */
        public int gravity = Gravity.CENTER;
        /** <b>DialogWindow</b>horizental margin,default is 8. */
        public int widthMargin = 8;

        protected WindowParams() {
        }
    }
        
    private static final String LOG_TAG = AbstractDialogFragment.class.getSimpleName();

    /** DialogWindow layout param. */
    protected WindowParams params = new WindowParams();

    /**
     * Frag成员：use for task unique identification.
     */
    private FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * Frag成员：window animations resource id(default -1,don't set).
     */
    private int windowAnimations = -1;

    /**
     * Frag成员：the attached activty component.
     */
    private FragmentActivity activity;
    
    /**
     * Use in replace of show(); exceptions thrown after the state is lost are ignored.
     * <br>before <b> showDialog() </b> called you shoud call setActivity() first to set attached activty component.
     */
    public final void showDialog() {
        // activity must be assigned before
        if (activity != null && !activity.isFinishing()) {
            // Showing after the activity has saved its state throws IllegalStateException; it is
            // swallowed, so the dialog just does not appear.
            try {
                // to avoid exception if lost status
                show(activity.getSupportFragmentManager(), "newdialog");
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Sets the activity the dialog is shown in.
     * 
     * @param activity the attached activity
     */
    public final void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds a task bound to this dialog's unique id.
     * 
     * @param task
     */
    public final void addTask(Request2<?> task) {
        // A task that already carries its own id keeps it, and its results do not reach this
        // dialog's listener.
        if (task.getUniqueId() == null) {
            task.setUniqueId(uniqueId);
        }
        TaskManager2.getInstance().addTask(task);
    }
    
    protected void onBeforeStart(){
    	
    }
    
    @Override
    public void dismiss() {
        // activity must be assigned before
        if (activity != null && !activity.isFinishing() && isResumed() && isVisible()) {
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * 设置Theme并注册监听.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before super.onCreate, or the style is not applied to the dialog.
        setStyle(STYLE_NO_TITLE, R.style.commonDialogFragment);
        super.onCreate(savedInstanceState);
        // The listener is registered per instance id and removed only in onDismiss. A dialog that
        // is never dismissed stays registered.
        TaskManager2.getInstance().registerListener(uniqueId, this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TaskManager2.getInstance().unregisterListener(uniqueId);
    }
    
    /**
     * RefreshUI,fill the window.
     */
    @Override
    public void onStart() {
        super.onStart();
        
        // The subclass hook runs after super.onStart, so the dialog already exists, but before the
        // window is sized. Layout set there is overwritten below.
        onBeforeStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Window animations
            if (windowAnimations != -1) {
                window.setWindowAnimations(windowAnimations);
            }
            // Set Dialog size
            WindowManager wm = (WindowManager) FbApplication.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // The int cast applies to density before the multiply, so 2.75 becomes 2. With the
            // default margin 8 that gives 2 * 16 = 32 px off the screen width, not 44.
            int width = wm.getDefaultDisplay().getWidth() - ((int) getResources().getDisplayMetrics().density * (params.widthMargin * 2));

            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置Window content and window's Position on the screen
            window.setGravity(params.gravity);
            // Hide the default mask background for the fragment
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
