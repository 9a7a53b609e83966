/*
 * Answers the lock widget's match question for the current fragment state. On the second setup
 * draw it compares the pattern with the stored first gesture; on the first draw it checks only the
 * length; when unlocking it asks loginChecker. Any other state returns NAN.
 */
package com.baidu.fb.trade.account.ui;

import com.baidu.fb.common.widget.gesturelock.AbstractLock;
import com.baidu.fb.common.widget.gesturelock.AbstractLock.MatchResult;
import com.baidu.fb.trade.account.ui.GestureLockFragment.ActionState;
import com.baidu.fb.util.IntArrayInputChecker.ERROR;

import java.util.Arrays;

final class GestureMatchChecker implements AbstractLock.GestureMatchProcessor {
    private GestureLockFragment fragment;

    GestureMatchChecker(GestureLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public MatchResult match(int[] checkedLockPattern) {
        // 对应的密码校验
        MatchResult result = MatchResult.NAN;
        if (fragment.state == ActionState.SECONDSET_READY) {
            // Arrays.equals needs the same cells in the same order, so {1,2,3} drawn against a
            // stored {3,2,1} gives FAIL.
            result = Arrays.equals(checkedLockPattern, fragment.firstGesture) ? MatchResult.ACCESS : MatchResult.FAIL;
        } else if (fragment.state == ActionState.FIRST_SET_READY) {
            // A first draw of valid length returns NAN rather than ACCESS, since there is no
            // earlier pattern to match it against.
            result = fragment.lengthChecker.validate(checkedLockPattern) == ERROR.OK ? MatchResult.NAN : MatchResult.FAIL;
        } else if (fragment.state == ActionState.UNLOCK_READY) {
            result = fragment.loginChecker.validate(checkedLockPattern) == ERROR.OK ? MatchResult.ACCESS : MatchResult.FAIL;
        }
        return result;
    }
}
