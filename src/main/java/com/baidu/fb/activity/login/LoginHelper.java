package com.baidu.fb.activity.login;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.cache.CacheClientFactory;
import com.baidu.fb.adp.lib.cache.StringCacheManager;
import com.baidu.fb.adp.lib.cache.bitmap.BitmapCache;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.manager.CommentManager;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.PushEngine;
import com.baidu.fb.push.packet.AckPacket;
import com.baidu.fb.push.response.PushStrategy;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.sapi2.SapiAccountManager;

import common.NetworkType;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;

public final class LoginHelper implements PortraitListener {

    private static StringCacheManager stringCache;
    private static CacheClientFactory bitmapCache;
    private static SapiHelper sapiHelper;
    private static CommentManager cacheConfig;
    private static HashMap<String, Integer> emojiCodeIndex;
    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;
    private static Application application;
    public static int scrollY = 0;
    public static int pageIndex;
    public static String publicKeyText;
    public static StockStruct selectedStock = null;
    public static StockStruct compareStock = null;
    public static StockStruct hoverStock = null;
    public static String lastErrorMessage = null;
    private static BitmapCache cacheConfig2;

    LoginHelper() {
    }

    /**
     * Defaults to false when the key is absent, but to true if reading the preferences throws, so
     * a failure counts as already clicked. The two checks below default the same way.
     */
    public static boolean isGuideClicked(Context context) {
        boolean isClick = true;
        try {
            isClick = context.getSharedPreferences("common_guide",
                    context.MODE_PRIVATE).getBoolean("isGuideClick", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isClick;
    }

    public static boolean isShortCutCreated(Context context) {
        boolean isCreated = true;
        try {
            isCreated = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE)
                    .getBoolean("createShortCut", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isCreated;
    }

    public static boolean isFeedbackTipShown(Context context) {
        boolean isShown = true;
        try {
            isShown = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE)
                    .getBoolean("mIsShowFeedBackTip", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isShown;
    }

    public static void setReadOrder(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("common_cfg",
                    context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("read_order", true);
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public static boolean isReadOrder(Context context) {
        boolean isRead = false;
        try {
            isRead = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE)
                    .getBoolean("read_order", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isRead;
    }

    public static void setPutOrder(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences("common_cfg",
                    context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("put_order", true);
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public static boolean isPutOrder(Context context) {
        boolean isRead = false;
        try {
            isRead = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE)
                    .getBoolean("put_order", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isRead;
    }

    /**
     * Returns the GroupOpProxy user id only when the account manager reports no login, and an
     * empty string otherwise.
     */
    public static String getLocalUserId() {
        String userId = "";
        if (!SapiAccountManager.getInstance().isLogin()) {
            userId = GroupOpProxy.getInstance().getUserId();
        }
        return userId;
    }

    /**
     * Both a null index and an unknown code map to 0.
     */
    private static Integer getEmojiIndex(String emojiInfo) {
        if (emojiCodeIndex == null) {
            return 0;
        }
        if (emojiCodeIndex.containsKey(emojiInfo)) {
            return emojiCodeIndex.get(emojiInfo);
        }
        return 0;
    }

    private static ConceptData getConceptData(String conceptId) {
        return ConceptDao.getInstance(AppInitializer.getContext()).query(new ConceptQuery(),
                "" + buildKeyValue("conceptId", conceptId));
    }

    public static String getStockContrastCode(Context context) {
        String code = "";
        try {
            code = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE).getString(
                    "stock_contras_code", "");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return code;
    }

    public static String getLastData(Context context) {
        String data = "";
        try {
            data = context.getSharedPreferences("common_guide", context.MODE_PRIVATE).getString(
                    "lastData", "");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return data;
    }

    public static void openStockSearch(Context context) {
        LogUtil.recordUserTapEvent(context, "A_Daily_Evening_My_Add", "A_Daily_Evening_My_Add");
        SearchActivity.startSearch(context, SuggestionType.STOCK);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static float getTwoDp() {
        return DisplayUtils.dpToPx(FbApplication.getInstance(), 2);
    }

    /**
     * Read through reflection and returns 0 if the call fails or getApplication yields null.
     */
    public static float getDensity() {
        float density = 0;
        try {
            Class mApplication = Class.forName("com.baidu.fb.FbApplication");
            Method getName = mApplication.getMethod("getDensity");
            Object obj = getName.invoke(getApplication());
            density = (Float) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    /**
     * The application is resolved through reflection once and cached; on failure it stays null and
     * the lookup is retried on the next call.
     */
    public static Application getApplication() {
        if (application == null) {
            try {
                Class mApplication = Class.forName("com.baidu.fb.FbApplication");
                Method getApp = mApplication.getMethod("getInstance");
                Object obj = getApp.invoke(null);
                application = (Application)obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    public static boolean hasNewMessageRemind() {
        return AppInitializer.getContext().getSharedPreferences("fb_config", Context.MODE_PRIVATE).getBoolean(
                "REMIND_HAVE_NEW_MSG_KEY", false);

    }

    public static int getBlueColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#992e85ff") : Color
                .parseColor("#2e85ff");
    }

    public static int getWhiteColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#ffffff") : Color.parseColor("#ffffff");
    }

    /**
     * headBgColorType indexes a two-element array, so only 0 or 1 are valid; the alternate variant
     * below uses the reverse order.
     */
    public static int getHeadBgColor() {
        int[] headBgColor;
        int upDownShow = CommonEnv.getUpDownShowType().headBgColorType;
        headBgColor = new int[] { R.color.headredbackground, R.color.headgreenbackground };
        return headBgColor[upDownShow];
    }

    public static int getHeadBgColorAlt() {
        int[] headBgColor;
        int upDownShow = CommonEnv.getUpDownShowType().headBgColorType;
        headBgColor = new int[] { R.color.headgreenbackground, R.color.headredbackground };
        return headBgColor[upDownShow];
    }

    /**
     * Worked example: textSize 20, prev 8, offset 5 gives textScale 5 / 10 = 0.5 and a result of
     * 4. An offset beyond half the text size makes the result change sign.
     */
    public static float calcScaledOffset(float textSize, float prev, float offset) {
        float textScale = offset / (textSize / 2);
        float scaled = prev * (1.0f - textScale);
        return scaled;
    }

    public static int getPrimaryTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#cfcfd0") : Color.parseColor("#354346");
    }

    public static int getSecondaryTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#646e79") : Color.parseColor("#92a0ad");
    }

    public static int getCalendarDaySelected() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_day_selected_shape_dark
                : R.drawable.calendar_day_selected_shape_light;
    }

    public static int getCalendarTodaySelected() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_today_selected_shape_dark
                : R.drawable.calendar_today_selected_shape_light;
    }

    public static int getCalendarDotBlue() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_blue_shape_dark
                : R.drawable.calendar_event_dot_blue_shape_light;
    }

    public static int getCalendarDotRed() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_red_shape_dark
                : R.drawable.calendar_event_dot_red_shape_light;
    }

    public static int getCalendarDotGray() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_gray_shape_dark
                : R.drawable.calendar_event_dot_gray_shape_light;
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return versionName;
    }

    public static boolean isValidEmail(String email) {
        // find() succeeds on any substring match, so any text with at least one character on each
        // side of an '@' is accepted.
        String pattern = ".+@.+(\\..+)*";
        return Pattern.compile(pattern).matcher(email).find();
    }
    /**
     * 计算涨跌幅 . (现价-昨收)/昨收
     */
    public static float calcChangeRateMinute(float price, StockCompareMinuteDataItem data) {
        // Worked example: price 10.5 with close 10.0 gives (10.5 - 10.0) / 10.0 = 0.05. A zero
        // close or null data yields 0.
        return (data != null && data.closePrice.floatValue() != 0f) ? (price - data.closePrice
                .floatValue()) / data.closePrice.floatValue() : 0f;
    }

    /**
     * 计算涨跌幅. (现价-前日涨跌)/昨收
     */
    public static float calcChangeRateYear(float price, StockCompareYearDataItem data) {
        // The year variant subtracts frontClosePrice but divides by normalClosePrice; a zero
        // divisor or null data yields 0 rather than NaN or infinity.
        return (data != null && data.normalClosePrice.floatValue() != 0f) ? (price - data.frontClosePrice
                .floatValue()) / data.normalClosePrice.floatValue() : 0f;
    }

    /**
     * 文字宽度的一半
     */
    public static float measureHalfTextWidth(String value, float textSize) {
        Paint p = new Paint();
        float valueLength = 0f;
        p.setTextSize(textSize);
        valueLength = p.measureText(value) / 2;
        return valueLength;
    }
    
    /**
     * 计算右对齐X坐标
     */
    public static float calcRightAlignX(String value, float textSize, float rightX) {
        Paint p = new Paint();
        float valueLength = 0f;
        p.setTextSize(textSize);
        // 字体宽度
        valueLength = p.measureText(value);
        // The result also sits a 2 dp gap left of rightX, the same gap getTwoDp returns.
        return rightX - valueLength - DisplayUtils.dpToPx(FbApplication.getInstance(), 2);
    }
    
    
    
    public static boolean isNetworkConnected(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 判断当前网络是否已经连接
                return true;
            }
        }
        return false;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType type = NetworkType.UNKNOWN;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Only a connected network is classified; anything else, or a connection that is
            // neither Wi-Fi nor mobile, stays UNKNOWN.
            if (info != null && info.isAvailable() && info.isConnected()) {
                int nType = info.getType();
                if (ConnectivityManager.TYPE_WIFI == nType) {
                    type = NetworkType.WIFI;
                } else if (ConnectivityManager.TYPE_MOBILE == nType) {
                    int nSubType = info.getSubtype();
                    String subType = info.getSubtypeName();
                    switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = NetworkType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = NetworkType.MOBILE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = NetworkType.MOBILE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        type = NetworkType.UNKNOWN;
                        break;
                    default:
                        // Subtypes without a TelephonyManager constant are matched by name; the
                        // first alternative uses a full-width hyphen (U+FF0D), not an ASCII one.
                        if ("TD\uff0dHSDPA".equalsIgnoreCase(subType)
                                || "TD-SCDMA".equalsIgnoreCase(subType)
                                || "WCDMA".equalsIgnoreCase(subType)
                                || "CDMA2000".equalsIgnoreCase(subType)) {
                            type = NetworkType.MOBILE_3G;
                        } else {
                            type = NetworkType.UNKNOWN;
                        }
                        break;
                    }
                }
            }
        }

        return type;
    }

    public static boolean isYellowState(Context context) {
        boolean y = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", 0);
            y = sp.getBoolean("keyYellowState", false);
        }
        return y;
    }

    public static long getLastRequestTime(Context context) {
        long time = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", 0);
            time = sp.getLong("keyLastRequest", 0);
        }
        return time;
    }

    /**
     * Each field falls back to a built-in default when not stored, e.g. a heartbeat every 270000
     * ms (4.5 minutes) and yellow watcher windows of 600000, 1440000 and 2520000 ms (10, 24 and 42
     * minutes). Returns null only for a null context.
     */
    public static PushStrategy getPushStrategy(Context context) {
        PushStrategy strategy = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", 0);
            strategy = new PushStrategy();
            strategy.pushEnable = sp.getBoolean("keyPushEnable", true);
            strategy.heartBeatInterval = sp.getLong("keyHeartBeatInterval", 270000);
            strategy.mobileRetryInterval = sp.getLong("keyMobileRetryInterval", 10000);
            strategy.wifiRetryInterval = sp.getLong("keyWifiRetryInterval", 5000);
            strategy.retryCount = sp.getInt("keyRetryCount", 6);
            strategy.yellowWatcherOneCount = sp.getInt("keyYellowWatcherOneCount", 12);
            strategy.yellowWatcherTwoCount = sp.getInt("keyYellowWatcherTwoCount", 24);
            strategy.yellowWatcherThreeCount = sp.getInt("keyYellowWatcherThreeCount", 36);
            strategy.yellowWatcherOneTime = sp.getLong("keyYellowWatcherOneTime", 600000);
            strategy.yellowWatcherTwoTime = sp.getLong("keyYellowWatcherTwoTime", 1440000);
            strategy.yellowWatcherThreeTime = sp.getLong("keyYellowWatcherThreeTime", 2520000);
        }
        return strategy;
    }

    /**
     * A missing or empty value gives an empty list; malformed JSON keeps whatever entries were
     * parsed before the failure.
     */
    public static List<Long> getRetryTimeList(Context context) {
        List<Long> list = new LinkedList<Long>();
        SharedPreferences sp = context.getSharedPreferences("keyStrategySp", 0);
        String json = sp.getString("keyRetryTimeList", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        long retryTime = arr.getLong(i);
                        list.add(retryTime);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static List<Long> getConnSuccessList(Context context) {
        List<Long> list = new LinkedList<Long>();
        SharedPreferences sp = context.getSharedPreferences("keyStrategySp", 0);
        String json = sp.getString("keyConnSuccessList", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        long retryTime = arr.getLong(i);
                        list.add(retryTime);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));

        int mypid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null on some systems, which would throw here; null is
        // returned when no entry matches this pid.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == mypid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }
    
    public static String getDeviceModel() {
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append(Build.MANUFACTURER);
        deviceInfo.append('_').append(Build.BRAND);
        deviceInfo.append('_').append(Build.MODEL);
        return deviceInfo.toString();
    }
    
    /**
     * Returns null, not an empty list, for null or empty input. Empty pieces are kept: "a,,b"
     * gives ["a", "", "b"] and "a," gives ["a", ""].
     */
    public static List<String> splitByComma(String str) {
        if (str == null || str.equals(""))
            return null;
        List<String> list = new ArrayList<String>();
        int pos = str.indexOf(',');
        while (pos != -1) {
            list.add(str.substring(0, pos));
            str = str.substring(pos + 1);
            pos = str.indexOf(',');
        }
        list.add(str);
        return list;
    }

    public static void sendPendingPushMsgs() {
        MessageDao dao = MessageDao.getInstance();
        List<AckPacket> acks = dao.getAcks();
        // Returns before touching PushEngine when nothing is pending, so the engine is never
        // obtained for an empty queue.
        if (acks == null || acks.size() == 0) {
            return;
        }
        PushEngine engine = PushEngine.getInstance();
        // Each ack is deleted only after it has been handed to the engine; stopping as soon as the
        // engine is not ready leaves the remaining acks stored for a later call.
        for (int i = 0; i < acks.size(); i++) {
            AckPacket ack = acks.get(i);
            if (!engine.isReady()) {
                break;
            }
            engine.send(ack);
            dao.deleteAck(ack.getAckMessage().msg_id.longValue());
        }
    }

    public static boolean hasGestureCode() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        return getStringCache().get(
                buildUserKey("KEY_GESTURE_CODE")) != null;
    }

    public static void clearGestureCode() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().remove(buildUserKey("KEY_GESTURE_CODE"));
    }

    public static boolean isGestureEnabled() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        // TextUtils.equals is null-tolerant, so a missing entry simply yields false.
        return TextUtils.equals((String)getStringCache().get(
                buildUserKey("KEY_GESTURE_ENABLE")),
                buildHashedKey("t"));
    }

    public static boolean isGestureSet() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        return TextUtils.equals((String)getStringCache().get(
                buildUserKey("KEY_GESTURE_SET")),
                buildHashedKey("t"));
    }

    // The gesture lock lasts 30 minutes from the stored start time.
    public static boolean isGestureLocked() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        long currentTime = System.currentTimeMillis();
        String startTimeStr = (String) getStringCache().get(buildUserKey("KEY_GESTURE_LOCK"));
        boolean locked = false;
        if (!TextUtils.isEmpty(startTimeStr)) {
            // A stored value that is not a decimal number throws NumberFormatException here, which
            // is not caught.
            long startTime = Long.parseLong(startTimeStr);
            // Deleting the stored start time once 30 minutes (1800000 ms) have passed lets later
            // checks skip parsing; the return value below is still computed from the same
            // timestamp, so it is false in that case.
            if ((currentTime - startTime) >= 1800000L) {
                clearGestureLock();
            }
            locked = (currentTime - startTime) < 1800000L;

        }
        return locked;
    }

    public static long getGestureLockRemaining() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        long currentTime = System.currentTimeMillis();
        long remaining = 0;
        String startTimeStr = (String) getStringCache().get(buildUserKey("KEY_GESTURE_LOCK"));
        if (!TextUtils.isEmpty(startTimeStr)) {
            long startTime = Long.parseLong(startTimeStr);
            // Worked example: a lock started 1000000 ms ago leaves 1800000 - 1000000 = 800000 ms;
            // at 2000000 ms ago the raw value is -200000, which clears the lock and is reported as
            // 0.
            remaining = 1800000L - (currentTime - startTime);
            // The lock is cleared at exactly zero as well as below, while the clamp that follows
            // only changes negative values.
            if (remaining <= 0) {
                clearGestureLock();
            }
            if (remaining < 0) {
                remaining = 0;
            }
        }
        return remaining;
    }

    public static void refreshGestureLock() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        // Writing the current time restarts the 30-minute window that isGestureLocked and
        // getGestureLockRemaining measure from.
        getStringCache().put(buildUserKey("KEY_GESTURE_LOCK"),
                String.valueOf(System.currentTimeMillis()));
    }

    public static void clearGestureLock() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().remove(buildUserKey("KEY_GESTURE_LOCK"));
    }

    /**
     * Gesture keys are prefixed with the session uid so each account keeps its own entries in the
     * shared string cache.
     */
    private static String buildUserKey(String key) {
        return LoginSession.getInstance().getUid()
                + key;
    }

    /**
     * The enabled and set flags are stored as an MD5 digest of uid plus "t", so a value copied
     * from another uid does not compare equal.
     */
    private static String buildHashedKey(String key) {
        return md5Hex(LoginSession.getInstance().getUid() + key);
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo info = null;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                info = pm.getPackageInfo(context.getPackageName(), 0);// context.getPackageName()是你当前类的包名，0代表是获取版本信息
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    private static byte[] getSignatureBytes(Context context) {
        byte[] sixE = null;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                if (packageInfo != null && packageInfo.signatures != null
                        && packageInfo.signatures.length > 0) {
                    sixE = packageInfo.signatures[0].toByteArray();
                }
            } catch (NameNotFoundException e) {
                LogUtils.logException(e);
            }

        }
        return sixE;
    }

    public static String getSignatureModulus(Context context) {
        String modulus = "";
        if (context != null) {
            byte[] signatureBytes = getSignatureBytes(context);
            if (signatureBytes != null) {
                modulus = extractRsaModulus(signatureBytes);
            }
        }
        return modulus;
    }

    private static void checkGlError(String glOperation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            LogUtils.error(glOperation + ": glError " + error);
        }
    }

}
