/*
 * Shows at most one session-expired dialog at a time, guarded by the static dialogShowing flag
 * that the dialogs' dismiss listeners clear. Both methods log the user out, then show a dialog
 * whose cancel button dismisses it and whose login button opens LoginActivity. The first acts only
 * for error code 4000 and starts login plainly; the second takes no code and starts login for a
 * result with the caller's type.
 */
package com.baidu.fb.util;

import android.app.Activity;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.widget.TwoButtonDialog;

public final class SessionExpiredDialogs {

    /**
     * Package-visible so the dismiss listeners in this package can reset it.
     */
    static boolean dialogShowing = false;

    public static void showSessionExpiredDialog(final Activity currentContext, int errorco) {
        if (dialogShowing) return;
        if (currentContext == null) return;
        // Any other error code is ignored.
        if (errorco == 4000) {
            LoginSession.getInstance();
            // Nothing happens unless a user is logged in, so a second expiry after logout shows no
            // dialog.
            if (LoginSession.isLoggedIn()) {
                TwoButtonDialog dialog = new TwoButtonDialog(currentContext);

                dialog.setOnDismissListener (new SessionDialogDismissListener());

                // Logout happens here, before the finishing check below, so the session is cleared
                // even if no dialog is shown.
                LoginHelper.logout();

                dialog.setTitleText(currentContext.getString(R.string.msg_session_expired))
                        .setCancelButton(currentContext.getString(R.string.btn_cancel),
                                new SessionDialogCancelListener(dialog))
                        .setOkButton(currentContext.getString(R.string.btn_login),
                                new SessionDialogLoginListener(currentContext, dialog));

                if (currentContext == null || currentContext.isFinishing()) {
                    return;
                }
                try {
                    // Setting the flag before show blocks further calls until a dismiss listener
                    // clears it; an exception from show is only logged.
                    dialogShowing = true;
                    dialog.show();
                } catch (Exception e) {
                     LogUtils.logException(e);
                }
            }
        }
    }

    /**
     * Same flow as showSessionExpiredDialog without the error code check, using
     * SessionDialogTypedLoginListener and DialogFlagResetListener.
     */
    public static void showSessionExpiredDialogForType(final Activity currentContext, final int typeForLoginFrom) {
        if (dialogShowing) return;
        if (currentContext == null) return;
        {
            LoginSession.getInstance();
            if (LoginSession.isLoggedIn()) {
                TwoButtonDialog dialog = new TwoButtonDialog(currentContext);

                dialog.setOnDismissListener (new DialogFlagResetListener());

                LoginHelper.logout();

                dialog.setTitleText(currentContext.getString(R.string.msg_session_expired))
                        .setCancelButton(currentContext.getString(R.string.btn_cancel),
                                new SessionDialogCloseListener(dialog))
                        .setOkButton(currentContext.getString(R.string.btn_login),
                                new SessionDialogTypedLoginListener(currentContext, typeForLoginFrom, dialog));

                if (currentContext == null || currentContext.isFinishing()) {
                    return;
                }
                try {
                    dialogShowing = true;
                    dialog.show();
                } catch (Exception e) {
                     LogUtils.logException(e);
                }
            }
        }
    }

}
