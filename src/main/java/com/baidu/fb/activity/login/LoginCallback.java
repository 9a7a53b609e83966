/*
 * Listener told when a login completes; its one method does not use the type parameter V.
 */
package com.baidu.fb.activity.login;

import android.view.View;

public interface LoginCallback<V extends View> {
    public void onLoginSuccess();
}
