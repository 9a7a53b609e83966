/*
 * Static helpers for a trading UI, plus a message task that fetches a captcha. execute turns a
 * CaptchaRequest into a protobuf network call and wraps the outcome in a ContentRequest. The
 * gesture phone and account-id helpers keep values in SharedPreferences under a key hashed with
 * the device IMEI. They encrypt with a caller token on save and DES-decrypt with the same token on
 * read, and From picks which preference file and key names are used. Other helpers read rise, fall
 * and flat colors from the theme, pad amounts to two decimals, and hide or toggle the soft
 * keyboard.
 */
package com.baidu.fb.trade_util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.comment.request.CaptchaRequest;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.util.Base64Util;
import com.baidu.fb.common.util.CacheTaskConfig;
import com.baidu.fb.common.util.NetUtil;

import dalberen.pb.Captcha;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AccountCacher implements MessageTask.TaskConfig {
    /**
     * ROBIN selects the KEY_ROBIN_ACCOUNT file and the ROBIN-prefixed keys; any other value,
     * including GUO_JIN, falls through to the ACCOUNT_CONFIG file.
     */
    public static enum From {
        ROBIN,
        GUO_JIN
    }
    
    /**
     * Expects a CaptchaRequest, and any other Request2 throws ClassCastException. The result
     * starts with the request itself as its data, so a null or failed network reply leaves that
     * data and the default error fields in place.
     */
    @Override
    public final ResponseMessage<?> execute(Request2<?> request) {        
        CaptchaRequest captchaRequest = (CaptchaRequest) request;
        ContentRequest captchaResponse = new ContentRequest<CaptchaRequest>(captchaRequest.getBaseUrl());
        captchaResponse.setData(captchaRequest);
        // Sends the request's body bytes to its full URL and parses the reply as a Captcha
        // message; a long timeout is set just below.
        ProtobufRequest<Captcha> captchaProtobufRequest = new ProtobufRequest<Captcha>(captchaRequest.getBaseUrl(),
                1, captchaRequest.getFullUrl(),
                Captcha.class, captchaRequest.getBodyBytes());
        captchaProtobufRequest.setLongTimeout();
        NetworkResponse response = null;
        Captcha captcha = null;
        if (NetUtil.isNetOk()) {
            response = AdvertisementCacheEntry.sendRequest(captchaProtobufRequest);
            // Headers and charset are copied whenever a response arrives, even one that carries an
            // error.
            if (response != null) {
                captcha = (Captcha) response.data;
                captchaResponse.setHeaders(response.getHeaders());
                captchaResponse.setCharset(response.charset);
            }
            // Only an error-free response with a parsed Captcha replaces the data and copies the
            // captcha's error number and message.
            if (response != null && !response.hasError() && captcha != null) {
                captchaResponse.setData(captcha);
                captchaResponse.setErrorNo(captcha.errorNo.intValue());
                captchaResponse.setErrorMsg(captcha.errorMsg);
            }
        } else {
            // No network: report an empty result with error code -10
            captchaResponse.setData(null);
            captchaResponse.setErrorNo(-10);
        }
        return captchaResponse;
    }
    
    /**
     * Under UP_RED_DOWN_GREEN the rise color is the theme's increaseColor attribute, and under
     * UP_GREEN_DOWN_RED it is decreaseColor. Any other show type returns 0, and so does an
     * attribute the theme lacks.
     */
    public static int getUpColor(Context context) {        
        UpDownShowType upDownShowType = LoginHelper.getUpDownShowType(LoginHelper.getApplication());
        TypedArray ta;
        int[] textColors;
        int textColor = 0;
        if (upDownShowType == UpDownShowType.UP_RED_DOWN_GREEN) {
            textColors = new int[1];
            textColors[0] = CPResourceUtil.getAttrId("increaseColor");
            ta = context.getTheme().obtainStyledAttributes(textColors);
            textColor = ta.getColor(0, 0);
            ta.recycle();
        } else if (upDownShowType == UpDownShowType.UP_GREEN_DOWN_RED) {
            textColors = new int[1];
            textColors[0] = CPResourceUtil.getAttrId("decreaseColor");
            ta = context.getTheme().obtainStyledAttributes(textColors);
            textColor = ta.getColor(0, 0);
            ta.recycle();
        }
        return textColor;
    }

    /**
     * Reads and decrypts the stored gesture phone for the given source, returning an empty string
     * when nothing can be decrypted.
     */
    public static String getGesturePhone(From from, String token) {
        String account = "";        
        switch (from) {
	        case ROBIN:
	            account = readSecureConfig("KEY_ROBIN_ACCOUNT", "KEY_ROBIN_GESTURE_PHONE", token);
	            break;
	        default:
	            account = readSecureConfig("ACCOUNT_CONFIG", "KEY_GESTURE_PHONE", token);
	            break;
        }
        return account;
    }

    /**
     * Pads a numeric string to at least two decimals without rounding. For example, "12" becomes
     * "12.00", "12.5" becomes "12.50", "12." becomes "12.00", ".5" becomes "0.50", and "12.345"
     * stays as it is. Null or empty input returns "".
     */
    public static String formatAmount(String amount) {
        String formattedAmount = amount;
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        try {
            // The parse only validates: a string Double cannot parse throws, is caught below, and
            // is returned unchanged.
            Double.valueOf(amount);
            if (amount.contains(".")) {
                String[] strs = new String[2];
                strs[0] = amount.substring(0, amount.indexOf("."));
                // A trailing dot leaves an empty fraction, which is then filled with "00".
                strs[1] = amount.indexOf(".") == amount.length() + -1 ? "" : amount.substring(amount.indexOf(".") + 1, amount.length());
                if (TextUtils.isEmpty(strs[0])) {
                    strs[0] = "0";
                }
                if (TextUtils.isEmpty(strs[1])) {
                    strs[1] = "00";
                } else if (strs[1].length() == 1) {
                    strs[1] = new StringBuilder(String.valueOf(strs[1])).append("0").toString();
                }
                formattedAmount = new StringBuilder(String.valueOf(strs[0])).append(".").append(strs[1]).toString();
            } else {
                formattedAmount = new StringBuilder(String.valueOf(amount)).append(".00").toString();
            }
            return formattedAmount;
        } catch (Exception e) {
            e.printStackTrace();
            return formattedAmount;
        }
    }
    
    /**
     * Encrypts with CacheTaskConfig.encryptDes under the token. Any exception is logged and yields
     * an empty string, which writeSecureConfig then stores.
     */
    private static String transformValue(String customerId, String token) {
        try {
            return CacheTaskConfig.encryptDes(customerId, token);
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE. Looks up the hashed key with "" as the default and decrypts the
     * value, giving "" on any failure.
     */
    private static String readSecureConfig(String prefName, String key, String token) {
        String value = "";
        SharedPreferences prefs = LoginHelper.getApplication().getSharedPreferences(prefName, 0);
        try {
            value = desDecrypt(prefs.getString(buildPrefKey(key), ""), token);
        } catch (Exception e) {
            LogUtils.logException(e);
            value = "";
        }
        return value;
    }

    /**
     * Posts the toggle to run 100 ms later on the view's queue instead of now. toggleSoftInput
     * hides a shown keyboard but shows a hidden one.
     */
    public static void hideKeyboardDelayed(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.postDelayed(new ToggleInputRunnable(inputMethodManager), 100);
    }

    /**
     * On API 11 and above, NoActionModeCallback refuses the selection action mode so no copy or
     * paste menu appears; older versions turn off long-click instead.
     */
    public static void disableTextSelectionMenu(EditText input) {
        if (Build.VERSION.SDK_INT >= 11) {
            input.setCustomSelectionActionModeCallback(new NoActionModeCallback());
        } else {
            input.setLongClickable(false);
        }
    }

    public static void saveGesturePhone(From from, String gesturePhone, String token) {
        switch (from) {
	        case ROBIN:
	            writeSecureConfig("KEY_ROBIN_ACCOUNT", "KEY_ROBIN_GESTURE_PHONE", gesturePhone, token);
	            break;
	        default:
	            writeSecureConfig("ACCOUNT_CONFIG", "KEY_GESTURE_PHONE", gesturePhone, token);
	            break;
        }
    }

    /**
     * A null or empty value removes the entry instead of storing anything, and commit writes
     * synchronously.
     */
    private static void writeSecureConfig(String prefName, String key, String value, String token) {
        SharedPreferences prefs = LoginHelper.getApplication().getSharedPreferences(prefName, 0);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            if (TextUtils.isEmpty(value)) {
                editor.remove(buildPrefKey(key));
            } else {
                editor.putString(buildPrefKey(key), transformValue(value, token));
            }
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Returns false when there is no activity or no focused view, since a window token is needed.
     * Otherwise returns what hideSoftInputFromWindow reports.
     */
    public static boolean hideKeyboard(Activity activity) {
        boolean hiddenKeyboard = false;
        if (activity == null || activity.getWindow().getCurrentFocus() == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            hiddenKeyboard = imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
        return hiddenKeyboard;
    }

    /**
     * Mirror of getUpColor: the fall color is decreaseColor under UP_RED_DOWN_GREEN and
     * increaseColor under UP_GREEN_DOWN_RED, and 0 otherwise.
     */
    public static int getDownColor(Context context) {
        TypedArray ta;
        int[] textColors;
        int textColor = 0;
        UpDownShowType upDownShowType = LoginHelper.getUpDownShowType(LoginHelper.getApplication());
        if (upDownShowType == UpDownShowType.UP_RED_DOWN_GREEN) {
            textColors = new int[1];
            textColors[0] = CPResourceUtil.getAttrId("decreaseColor");
            ta = context.getTheme().obtainStyledAttributes(textColors);
            textColor = ta.getColor(0, 0);
            ta.recycle();
        } else if (upDownShowType == UpDownShowType.UP_GREEN_DOWN_RED) {
            textColors = new int[1];
            textColors[0] = CPResourceUtil.getAttrId("increaseColor");
            ta = context.getTheme().obtainStyledAttributes(textColors);
            textColor = ta.getColor(0, 0);
            ta.recycle();
        }
        return textColor;
    }

    /**
     * Same lookup as getGesturePhone, but for the account-id key.
     */
    public static String getGestureAccountId(From from, String token) {
        String id = "";
        switch (from) {
	        case ROBIN:
	            id = readSecureConfig("KEY_ROBIN_ACCOUNT", "KEY_ROBIN_GESTURE_ACCOUNTID", token);
	            break;
	        default:
	            id = readSecureConfig("ACCOUNT_CONFIG", "KEY_GESTURE_ACCOUNTID", token);
	            break;
        }
        return id;
    }

    // Preference keys are hashed together with the device IMEI
    private static String buildPrefKey(String key) {
        // The key name and the IMEI are joined before hashing, so a stored value is found again
        // only on a device reporting the same IMEI.
        return LoginHelper.md5Hex(new StringBuilder(String.valueOf(key)).append(CommonEnv.getIMEI(LoginHelper.getApplication())).toString());
    }

    /**
     * Reverses the stored form: URL-decodes as UTF-8, Base64-decodes, then decrypts with DES in
     * ECB mode using the token's bytes as the key. Any exception, such as a null token or a key
     * DES rejects, is logged and gives "".
     */
    private static String desDecrypt(String data, String token) {
        String ret = "";
        try {
            // getBytes here uses the platform default charset.
            SecretKeySpec key = new SecretKeySpec(token.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ret = new String(cipher.doFinal(Base64Util.decode(URLDecoder.decode(data, "UTF-8"))), "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
            ret = "";
        }
        return ret;
    }

    /**
     * Saves the account id through writeSecureConfig, where an empty id deletes the stored entry.
     */
    public static void saveGestureAccountId(From from, String id, String token) {
        switch (from) {
	        case ROBIN:
	            writeSecureConfig("KEY_ROBIN_ACCOUNT", "KEY_ROBIN_GESTURE_ACCOUNTID", id, token);
	            break;
	        default:
	            writeSecureConfig("ACCOUNT_CONFIG", "KEY_GESTURE_ACCOUNTID", id, token);
	            break;
        }
    }

    /**
     * The flat color does not depend on the up/down show type, and it is 0 when the theme lacks
     * flatColor.
     */
    public static int getFlatColor(Context context) {
        int[] textColors = new int[1];
        textColors[0] = CPResourceUtil.getAttrId("flatColor");
        TypedArray ta = context.getTheme().obtainStyledAttributes(textColors);
        int textColor = ta.getColor(0, 0);
        ta.recycle();
        return textColor;
    }
}
