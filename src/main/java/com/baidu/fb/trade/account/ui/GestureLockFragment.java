/*
 * Screen that sets, checks, resets and turns off a trade gesture password, driven by the
 * ActionState machine. createView picks the start state from the launch action, or ON_LOCK when
 * the account is already locked, wires the gesture widget to its matcher and event listeners, and
 * draws that first state. Every state change goes through showState, which redraws titles, hints
 * and colours. Passing states such as errors and successes call postNextState, which turns off
 * touch and the action link for one second before a runnable moves on. EXIT_SUC ends the host
 * activity with a success or failure result.
 */
package com.baidu.fb.trade.account.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.gesturelock.GestureLock;
import com.baidu.fb.common.widget.gesturelock.GestureLockWindow;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.util.IntArrayInputChecker;
import com.baidu.fb.widget.CommonDialog;

/**
 * 手势密码设置与解锁页面
 */
public class GestureLockFragment extends BaseFragment {
    private static final String TAG = GestureLockFragment.class.getSimpleName();

    /**
     * Host activity, set in onAttach; createView and the forget-password dialog use it, so the
     * fragment must be attached before its view is built.
     */
    TradeGestureLockActivity activity;

    GestureLock gestureLock;

    TextView lockText;

    /**
     * Shown in place of lockText only on SET_SUCC and UNLOCK_SUCC; showState hides it again at the
     * start of every call.
     */
    private TextView lockSuccText;

    TextView lockActionText;

    /** 手势密码长度检查 */
    IntArrayInputChecker lengthChecker;

    /** 手势密码正确性检查 */
    IntArrayInputChecker loginChecker;

    /** 当前状态 */
    ActionState state;

    /** 当前动作 */
    TradeGestureLockActivity.Action action;

    /** 伪定时器 */
    private Handler handler;

    /** 第一次输入的手势密码 */
    int[] firstGesture;

    private TextView titleText;
    /**
     * Theme colours read once in createView; any attribute the theme lacks falls back to 0.
     */
    private int normalColor;
    private int errorColor;
    private int linkColor;

    /**
     * Transitions that showState schedules by itself: both set errors return to FIRST_SET_READY,
     * FIRST_SET_SUCC goes on to SECONDSET_READY, UNLOCK_ERROR returns to UNLOCK_READY, SET_SUCC
     * goes to EXIT_SUC, UNLOCK_SUCC depends on the action, and ON_LOCK redraws itself each minute;
     * the other states wait for input.
     */
    enum ActionState {
        FIRST_SET_READY,

        FIRST_SET_ERROR,

        FIRST_SET_SUCC,

        SECONDSET_READY,

        SECONDSET_ERROR,

        UNLOCK_READY,

        UNLOCK_ERROR,

        ON_LOCK,

        UNLOCK_FAIL,

        SET_SUCC,

        UNLOCK_SUCC, // 解锁成功

        EXIT_SUC, // 解锁或设置成功后退出
    }

    /**
     * The action travels in the arguments bundle, so it is still there when the fragment is
     * recreated; createView reads it back under the same key.
     */
    public static GestureLockFragment newInstance(TradeGestureLockActivity.Action action) {
        GestureLockFragment gestureLockFragment = new GestureLockFragment();
        Bundle args = new Bundle(1);
        args.putSerializable("action", action);
        gestureLockFragment.setArguments(args);
        return gestureLockFragment;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.trade_account_gesturelock, container, false);
        action = (TradeGestureLockActivity.Action) getArguments().getSerializable("action");
        // RESET, UNLOCK and CLOSE begin by asking for the existing gesture; any other action
        // begins the set flow.
        switch (action) {
            case RESET:
            case UNLOCK:
            case CLOSE:
                state = ActionState.UNLOCK_READY;
                break;
            default:
                state = ActionState.FIRST_SET_READY;
                break;
        }
        lengthChecker = new LengthChecker();
        loginChecker = new LoginChecker();
        handler = new Handler();

        // A lockout overrides the start state; with no logged-in account the exception is
        // swallowed and the state chosen above stays.
        try {
            if (LoginHelper.isGestureLocked()) { // 账号已锁定时直接显示锁定状态
                state = ActionState.ON_LOCK;
            }
        } catch (BaiduAccountNotLoginException e) {
        }

        Resources.Theme theme = activity.getTheme();
        // The getColor indexes follow this array order: 0 normal, 1 error, 2 link.
        TypedArray typedArray = theme
                .obtainStyledAttributes(new int[]{
                        R.attr.commonNormalTextColor,
                        R.attr.commonErrorTextColor,
                        R.attr.commonLinkedTextColor});
        normalColor = typedArray.getColor(0, 0);
        errorColor = typedArray.getColor(1, 0);
        linkColor = typedArray.getColor(2, 0);
        typedArray.recycle();
        AlphaImageView backImage = (AlphaImageView) view.findViewById(R.id.backImage);
        titleText = (TextView) view.findViewById(R.id.titleText);
        TextView rightText = (TextView) view.findViewById(R.id.rightText);
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        backImage.setOnClickListener(new GestureLockHideClickListener(this));
        lockText = (TextView) view.findViewById(R.id.lockText);
        lockSuccText = (TextView) view.findViewById(R.id.lockSuccText);
        lockActionText = (TextView) view.findViewById(R.id.lockActionText);
        lockSuccText.setTextColor(normalColor);
        lockActionText.setTextColor(linkColor);
        gestureLock = (GestureLock) view.findViewById(R.id.lock);
        gestureLock.setMiniWindow((GestureLockWindow) view.findViewById(R.id.lockWindow));
        // The same limit of 10 is hard-coded in the UNLOCK_ERROR hint, which shows 10 minus count,
        // so a count of 3 reads as 7 tries left.
        gestureLock.setMaxUnmatchedCount(10);
        gestureLock.setGestureMatchProcessor(new GestureMatchChecker(this));
        gestureLock.setOnGestureEventListener(new GestureLockStateListener(this));
        lockActionText.setOnClickListener(new GestureLockButtonClickListener(this));
        CommonEnv.getNightMode();
        // Draws the starting state with no error, a zero count and no gesture.
        showState(action, state,
                IntArrayInputChecker.ERROR.OK, 0, null);
        return view;
    }

    /**
     * 显示当前界面的内容.
     */
    final void showState(TradeGestureLockActivity.Action lockAction, ActionState newState,
                         IntArrayInputChecker.ERROR error, int count, int[] gesture) {
        // flag is never reassigned, so EXIT_SUC reports success exactly when error is OK.
        boolean flag = true;
        lockText.setVisibility(View.VISIBLE);
        lockSuccText.setVisibility(View.GONE);
        state = newState;
        // The window lock is cleared on every call; of all the branches, only SECONDSET_ERROR
        // leaves it set.
        gestureLock.setWindowLock(false);
        switch (newState) {
            // Unknown states fall back to the ready-to-set screen, and entering it drops any first
            // drawing, so setting always starts over from the beginning.
            case FIRST_SET_READY:
            default:
                firstGesture = null;
                gestureLock.setTouchable(true);
                gestureLock.reset();
                titleText.setText("设置手势密码");
                lockText.setText("绘制解锁图案，不少于四个点");
                lockActionText.setText("跳过");
                lockText.setTextColor(normalColor);
                return;
            case FIRST_SET_ERROR:
                titleText.setText("设置手势密码");
                // Only TOO_SHORT rewrites the hint; any other error keeps the text already shown
                // and just turns it red.
                if (error == IntArrayInputChecker.ERROR.TOO_SHORT) {
                    lockText.setText("绘制解锁图案，不少于四个点");
                }
                lockActionText.setText("跳过");
                lockText.setTextColor(errorColor);
                LoginHelper.shakeView(lockText); // 抖动信息
                postNextState(lockAction, ActionState.FIRST_SET_READY, error, count, gesture);
                return;
            case FIRST_SET_SUCC:
                // The first drawing is kept in firstGesture, and after the one-second pause the
                // screen asks for the second drawing.
                firstGesture = gesture;
                titleText.setText("设置手势密码");
                lockText.setText("绘制解锁图案，不少于四个点");
                lockActionText.setText("跳过");
                lockText.setTextColor(normalColor);
                postNextState(lockAction, ActionState.SECONDSET_READY, error, count, gesture);
                return;
            case SECONDSET_READY:
                gestureLock.setWindowLock(true);
                gestureLock.reset();
                gestureLock.setWindowLock(false);
                gestureLock.setTouchable(true);
                titleText.setText("设置手势密码");
                lockText.setText("再次绘制图案");
                lockActionText.setText("重新设置手势");
                lockText.setTextColor(normalColor);
                return;
            case SECONDSET_ERROR:
                gestureLock.setWindowLock(true);
                titleText.setText("设置手势密码");
                lockText.setText("再次绘制图案");
                lockActionText.setText("重新设置手势");
                lockText.setTextColor(errorColor);
                LoginHelper.shakeView(lockText);
                // A failed second drawing restarts the whole setup, not just the second step,
                // because FIRST_SET_READY also clears firstGesture.
                postNextState(lockAction, ActionState.FIRST_SET_READY, error, count, gesture);
                return;
            case SET_SUCC:
                titleText.setText("设置手势密码");
                lockText.setVisibility(View.GONE);
                lockSuccText.setText("设置成功");
                lockSuccText.setVisibility(View.VISIBLE);
                lockActionText.setText("重新设置手势");
                lockText.setTextColor(normalColor);
                // Turns gesture login on and stores the code; with no logged-in account these
                // writes are skipped silently and the flow still exits.
                try {
                    LoginHelper.setGestureEnabled(true);
                    LoginHelper.setGestureEnabled2(true);
                    LoginHelper.saveGestureCode(gesture);
                } catch (BaiduAccountNotLoginException e) {
                }
                postNextState(lockAction, ActionState.EXIT_SUC, error, count, gesture);
                return;
            case UNLOCK_READY:
                gestureLock.reset();
                gestureLock.setTouchable(true);
                titleText.setText("解锁");
                lockText.setText("绘制解锁图案，不少于四个点");
                lockActionText.setText("忘记手势密码");
                lockText.setTextColor(normalColor);
                return;
            case UNLOCK_ERROR:
                titleText.setText("解锁");
                // count is the number of misses so far, for example 4 gives "7" in no case but 6
                // tries left.
                lockText.setText("密码错误，还可以输入" + (10 - count) + "次");
                lockActionText.setText("忘记手势密码");
                lockText.setTextColor(errorColor);
                LoginHelper.shakeView(lockText);
                postNextState(lockAction, ActionState.UNLOCK_READY, error, count, gesture);
                return;
            case UNLOCK_FAIL:
                gestureLock.setWindowLock(false);
                titleText.setText("解锁");
                // No next state is posted and touch stays off, so this screen stays as it is until
                // the user leaves it.
                lockText.setText("已连续错误" + count + "次，请30分钟后重试");
                lockActionText.setText("忘记手势密码");
                gestureLock.setTouchable(false);
                lockText.setTextColor(errorColor);
                LoginHelper.shakeView(lockText);
                try {
                    LoginHelper.scheduleRetryLock();
                } catch (BaiduAccountNotLoginException e) {
                }
                return;
            case ON_LOCK:
                gestureLock.setWindowLock(false);
                titleText.setText("解锁");
                gestureLock.setTouchable(false);
                try {
                    // The remaining time is treated as milliseconds and divided down to whole
                    // minutes, so 119999 shows 1 and anything under 60000 shows 0.
                    long remaining = LoginHelper.getLockRemainingTime();
                    lockText.setText("账号已锁定，请" + remaining / 60000L + "分钟后再试");
                } catch (BaiduAccountNotLoginException e) {
                }
                lockActionText.setText("忘记手势密码");
                lockText.setTextColor(errorColor);
                LoginHelper.shakeView(lockText);
                // Redraws this same state every minute so the minute count keeps falling.
                postStateDelayed(ActionState.ON_LOCK);
                return;
            case UNLOCK_SUCC:
                gestureLock.setWindowLock(false);
                titleText.setText("解锁");
                lockText.setVisibility(View.GONE);
                lockSuccText.setText("解锁成功");
                lockSuccText.setVisibility(View.VISIBLE);
                lockActionText.setText("忘记手势密码");
                lockText.setTextColor(normalColor);
                // What follows a successful unlock depends on the launch action: UNLOCK exits,
                // RESET goes on to set a new gesture, and CLOSE clears the stored code and lock
                // before exiting; any other action schedules nothing.
                if (action == TradeGestureLockActivity.Action.UNLOCK) {
                    postNextState(lockAction, ActionState.EXIT_SUC, error, count, gesture);
                    return;
                } else if (action == TradeGestureLockActivity.Action.RESET) {
                    postNextState(lockAction, ActionState.FIRST_SET_READY, error, count, gesture);
                    return;
                } else if (action == TradeGestureLockActivity.Action.CLOSE) {
                    try {
                        LoginHelper.setGestureEnabled2(false);
                        LoginHelper.clearGestureCode();
                        LoginHelper.setGestureEnabled(true);
                        LoginHelper.clearGestureLock();
                    } catch (BaiduAccountNotLoginException e) {
                    }
                    postNextState(lockAction, ActionState.EXIT_SUC, error, count, gesture);
                    return;
                }
                break;
            case EXIT_SUC:
                TradeGestureLockActivity lockActivity = activity;
                // The result is true only when no error came along with EXIT_SUC.
                lockActivity.finishWithResult(error != IntArrayInputChecker.ERROR.OK ? false : flag);
        }
    }

    /**
     * 设置动作间的时延
     */
    private void postNextState(TradeGestureLockActivity.Action action,
                               ActionState nextState,
                               IntArrayInputChecker.ERROR error,
                               int count,
                               int[] gesture) {
        // Input is off for the one-second pause; the ready states turn touch back on when they are
        // drawn.
        gestureLock.setTouchable(false);
        lockActionText.setClickable(false);
        handler.postDelayed(
                new GestureLockRefreshRunnable(this, action, nextState, error, count, gesture),
                1000L);
    }

    /**
     * 延时一分钟后刷新指定状态
     */
    void postStateDelayed(ActionState actionState) {
        // Unlike postNextState, this leaves input as it is and hands the runnable only the state
        // to redraw.
        handler.postDelayed(new UnlockStateRunnable(this, actionState), 60000L);
    }

    /**
     * 忘记手势密码时提示重新登录
     */
    static void showForgetGestureDialog(GestureLockFragment fragment) {
        // The positive button sends the user to log in again; the negative one only dismisses the
        // dialog.
        CommonDialog dialog = new CommonDialog(fragment.activity);
        dialog.setMessage("忘记手势密码，请重新登录")
                .setPositiveButton(R.string.ok, new LoginRedirectClickListener(fragment, dialog))
                .setNegativeButton(R.string.cancel, new WidgetDialogDismissListener(dialog));
        dialog.show();
    }

    /**
     * 手势密码长度检查器
     */
    final class LengthChecker implements IntArrayInputChecker {

        @Override
        public final IntArrayInputChecker.ERROR validate(int[] gesture) {
            // Null and empty are reported as NULL before the length rule; 1 to 3 points are
            // TOO_SHORT and 4 or more pass.
            if ((gesture == null) || (gesture.length == 0))
                return IntArrayInputChecker.ERROR.NULL;
            if (gesture.length < 4)
                return IntArrayInputChecker.ERROR.TOO_SHORT;
            return IntArrayInputChecker.ERROR.OK;
        }
    }

    /**
     * 手势密码正确性检查器
     */
    final class LoginChecker implements IntArrayInputChecker {

        @Override
        public final IntArrayInputChecker.ERROR validate(int[] gesture) {
            try {
                // An empty gesture is NULL, a mismatch with the stored code is ILLEGAL, and so is
                // any check made with no logged-in account.
                if ((gesture == null) || (gesture.length == 0))
                    return IntArrayInputChecker.ERROR.NULL;
                if (!LoginHelper.checkGestureCode(gesture))
                    return IntArrayInputChecker.ERROR.ILLEGAL;
                return IntArrayInputChecker.ERROR.OK;
            } catch (BaiduAccountNotLoginException e) {
            }
            return IntArrayInputChecker.ERROR.ILLEGAL;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a TradeGestureLockActivity.
        this.activity = (TradeGestureLockActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume record the same page event with the same arguments.
        LogUtil.recordUserTapEvent(getActivity(), "Gesture_Password_Page", true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Gesture_Password_Page", true, null);
    }
}
