/*
 * Transparent launch screen that decides where trading starts and then closes. onCreate first
 * compares the modulus of the app's signing certificate with a built-in value and finishes on a
 * mismatch. If a session is stored and SessionHelper reports a login, it opens TradeActivity
 * directly; otherwise it starts the login activity. A later result for request code 777 opens the
 * trade screen only when the result code is 1.
 */
package com.baidu.fb.trade_us_robinhood.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.trade_base.BaseFragmentActivity;
import com.baidu.fb.trade_us_robinhood.account.ui.TradeLoginActivity;
import com.baidu.fb.trade_us_robinhood.helper.SessionHelper;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.robinhood.android.sdk.SessionManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class TradeActivityStartProxy extends BaseFragmentActivity {

    /**
     * Parses the bytes as an X.509 certificate and cuts the modulus out of the public key's
     * toString text. The cut runs from 8 characters past the start of the "modulus" label,
     * skipping the seven letters and one separator, up to ",publicExponent". It returns an empty
     * string when parsing throws CertificateException.
     */
    private static String extractModulus(byte[] sigData) {
        String modulus = "";
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sigData));

            modulus = cert.getPublicKey().toString();
            modulus = modulus.substring(modulus.indexOf("modulus") + 8, modulus.indexOf(",publicExponent"));
        } catch (CertificateException exception) {
            exception.printStackTrace();
        }
        return modulus;
    }

    /**
     * 启动入口
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TradeActivityStartProxy.class));
    }

    /**
     * The proxy always finishes, whether or not it opens TradeActivity. The trade screen is
     * skipped when this activity is already finishing or the app is exiting.
     */
    private void openTradeIfReady(boolean openTrade) {
        if (!isFinishing() && !com.baidu.fb.base.BaseFragmentActivity.appExiting) {
            if (openTrade) {
                startActivity(new Intent(this, TradeActivity.class));
            }
        }

        finish();
    }

    /**
     * Compares the first signing certificate's modulus with the stored hex text, lowercasing both
     * so that case does not matter. A missing package returns false.
     */
    private boolean verifySignature() {
        try {
            Signature localSignature = this.getPackageManager().getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0];

            return TextUtils.equals("d1572787fab0a7c04e1b143a8fa36b32ffc2d3ce9ffae4f1c0e37966fe6594c0263db454c84ebdc43316180fde486a6f54ba00dbe6392e7de61cad7fd9cb48c08bcc96265db6c41004d29e976dca9a5941438c7e5dac8308616e28302b44873ea5b337444fb4be99caaca202460bc738aa3263794342ebf15a5f4b0bd8f23a62bdbe9fcba290fb5fbe162cf52ce01e3dda1ba66c5120825cfccedb58ce0fca1df5fa9ddcf43f32434b965b852918a451ddb64c440f2eadac539d54a086200abb18b32929b950f90ca12511d2f76102c05914ccb86480920a49efebac2361436f4a257f83c480309db046c4742ebb0219d5c8f2a34362c6046d8b44d823bc2815".toLowerCase(),
                    extractModulus(localSignature.toByteArray()).toLowerCase());
        } catch (PackageManager.NameNotFoundException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 777:
                // Only result code 1 counts as a completed login; any other result just closes the
                // proxy.
                openTradeIfReady(resultCode == 1);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!LoginHelper.reflectFinish(savedInstanceState, this)) {
            if (!verifySignature()) {
                finish();
                return;
            }

            // The window background is made transparent, so the proxy itself is not seen while it
            // routes the user.
            getWindow().setBackgroundDrawable(getResources().getDrawable(
                    CPResourceUtil.getDrawableId("transparent")));

            boolean gotoTrade;
            if (SessionManager.getSession() != null) {
                SessionManager.getSession();
                gotoTrade = SessionHelper.isLoggedIn();
            } else {
                gotoTrade = false;
            }

            if (gotoTrade) {
                openTradeIfReady(true);
            } else {
                TradeLoginActivity.start(this);
            }

        }
    }
}
