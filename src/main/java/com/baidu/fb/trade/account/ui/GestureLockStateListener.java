/*
 * Turns each finished gesture on the lock widget into a new screen state and an error code, based
 * on the state the fragment is currently in; start and cell-added events are ignored. The method
 * writes fragment.state itself and then calls showState. In any state other than the three ready
 * states, the state is passed on unchanged with a null error.
 */
package com.baidu.fb.trade.account.ui;

import com.baidu.fb.common.widget.gesturelock.AbstractLock;
import com.baidu.fb.common.widget.gesturelock.AbstractLock.MatchResult;
import com.baidu.fb.trade.account.ui.GestureLockFragment.ActionState;
import com.baidu.fb.util.IntArrayInputChecker.ERROR;

final class GestureLockStateListener implements AbstractLock.OnGestureEventListener {
    private GestureLockFragment fragment;

    GestureLockStateListener(GestureLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGestureStart() {

    }

    @Override
    public void onCellAdded(int cellId) {

    }

    @Override
    public void onGestureFinished(int[] checkPattern, MatchResult matchResult, int failCount) {
        ERROR errorType = null;
        // On the second setup draw, the widget's match result decides the outcome: ACCESS means
        // the draw equaled the first one and gives SET_SUCC; anything else gives SECONDSET_ERROR.
        if (fragment.state == ActionState.SECONDSET_READY) {
            errorType = matchResult == MatchResult.ACCESS ? ERROR.OK : ERROR.ILLEGAL;
            fragment.state = matchResult == MatchResult.ACCESS ? ActionState.SET_SUCC : ActionState.SECONDSET_ERROR;
        } else if (fragment.state == ActionState.FIRST_SET_READY) {
            // The first draw is checked only by lengthChecker, so any pattern of valid length
            // moves to FIRST_SET_SUCC.
            errorType = fragment.lengthChecker.validate(checkPattern);
            if (errorType == ERROR.OK) {
                fragment.state = ActionState.FIRST_SET_SUCC;
            } else {
                fragment.state = ActionState.FIRST_SET_ERROR;
            }
        } else if (fragment.state == ActionState.UNLOCK_READY) {
            errorType = fragment.loginChecker.validate(checkPattern);
            if (errorType == ERROR.OK) {
                fragment.state = ActionState.UNLOCK_SUCC;
            } else {
                // Ten or more failures end the attempt: failCount 9 gives UNLOCK_ERROR, while 10
                // gives UNLOCK_FAIL.
                fragment.state = failCount >= 10 ? ActionState.UNLOCK_FAIL : ActionState.UNLOCK_ERROR;
            }
        }
        fragment.showState(fragment.action, fragment.state, errorType, failCount, checkPattern);
    }
}
