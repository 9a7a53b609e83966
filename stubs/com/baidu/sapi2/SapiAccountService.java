// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the account calls, answered from the
// accounts that SapiAccountManager keeps on the device.
package com.baidu.sapi2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.SapiUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class SapiAccountService {
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Only the bduss of the current session is accepted, and any other one reads as expired, even
     * one issued earlier for the same account; the real SDK asks Baidu's server whether a bduss is
     * still valid.
     */
    private SapiAccount sessionFor(String bduss) {
        SapiAccount session = manager.getSession();
        return session != null && session.bduss != null && session.bduss.equals(bduss) ? session : null;
    }

    private static <R extends SapiResult> R result(R r, int code, String msg) {
        r.setResultCode(code);
        r.setResultMsg(msg);
        return r;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        if (session == null) {
            callback.onBdussExpired(result(new GetUserInfoResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效"));
        } else {
            GetUserInfoResult r = result(new GetUserInfoResult(), SapiResult.RESULT_CODE_SUCCESS, "成功");
            r.uid = session.uid;
            r.username = session.username;
            r.displayname = session.displayname;
            r.portrait = manager.getPortrait(session.uid);
            r.portraitSign = TextUtils.isEmpty(r.portrait) ? "0" : "1";
            callback.onSuccess(r);
        }
        callback.onFinish();
    }

    /** Keeps the image as the account's portrait, in the app's files. */
    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] data, String contentType) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        if (session == null) {
            callback.onBdussExpired(result(new SetPortraitResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效"));
        } else if (data == null || data.length == 0) {
            callback.onFailure(result(new SetPortraitResult(), -1, "头像为空"));
        } else {
            // The portrait is written into the app's own files and kept as a file URI, where the
            // real SDK uploads it to the account server.
            Context context = manager.getContext();
            File dir = new File(context.getFilesDir(), "sapi_portrait");
            File file = new File(dir, session.uid + "_" + System.currentTimeMillis() + ".jpg");
            try {
                dir.mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                String old = manager.getPortrait(session.uid);
                if (!TextUtils.isEmpty(old)) {
                    new File(Uri.parse(old).getPath()).delete();
                }
                manager.setPortrait(session.uid, Uri.fromFile(file).toString());
                callback.onSuccess(result(new SetPortraitResult(), SapiResult.RESULT_CODE_SUCCESS, "头像设置成功"));
            } catch (Exception e) {
                callback.onFailure(result(new SetPortraitResult(), -1, "头像保存失败"));
            }
        }
        callback.onFinish();
    }

    public void fillUsername(FillUsernameCallback callback, String bduss, String username) {
        callback.onStart();
        SapiAccount session = sessionFor(bduss);
        if (session == null) {
            callback.onBdussExpired(result(new FillUsernameResult(), SapiResult.ERROR_CODE_BDUSS_EXPIRED, "登录状态已失效"));
        } else if (!TextUtils.isEmpty(session.username)) {
            callback.onUserHaveUsername(result(new FillUsernameResult(), 160103, "该帐号已有用户名"));
        } else if (!SapiUtils.isValidUsername(username) || !manager.reserveUsername(session.uid, username)) {
            callback.onFailure(result(new FillUsernameResult(), 160104, "用户名不可用"));
        } else {
            FillUsernameResult r = result(new FillUsernameResult(), SapiResult.RESULT_CODE_SUCCESS, "补填成功");
            r.session = session.copy();
            r.session.username = username;
            callback.onSuccess(r);
        }
        callback.onFinish();
    }

    /** Confirms a QR-code login on another device; that needs the account server, which this stand-in has not. */
    public void qrAppLogin(SapiCallback callback, String sign, String action) {
        callback.onStart();
        callback.onFailure(new SapiResult(-1, manager.isLogin() ? "扫码登录不可用" : "请先登录"));
        callback.onFinish();
    }
}
