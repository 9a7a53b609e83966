package com.baidu.fb.activity.login;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.Base64Util;
import com.baidu.fb.adp.lib.cache.bitmap.BitmapCache;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.database.HistoryTable;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.net.http.PostRequest;
import com.baidu.fb.push.response.MsgListResponse;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class LoginHelper implements PortraitListener {

    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;

    private static HashMap<String, Integer> emojiCodeIndex;

    private static SapiHelper cacheManager;

    private static Application application;

    /** 缓存 */
    private static BitmapCache cacheConfig2;

    // 颜色相关

    public static int getText1Color() {
        // All of these color getters return a resource id, not a color value, chosen from the
        // current night-mode flag at call time, so callers must ask again after the mode changes.
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.text_1_Light :
                com.baidu.fb.common.R.color.text_1_Dark;
    }

    public static int getMainBrand1Color() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.main_brand_1_Light :
                com.baidu.fb.common.R.color.main_brand_1_Dark;
    }

    public static int getCarrier2Color() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.carrier_2_Light :
                com.baidu.fb.common.R.color.carrier_2_Dark;
    }

    public static int getCarrier3Color() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.carrier_3_Light :
                com.baidu.fb.common.R.color.carrier_3_Dark;
    }

    public static int getCarrier4Color() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.carrier_4_Light :
            com.baidu.fb.common.R.color.carrier_4_Dark;
    }

    public static int getActionTitleColor() {
       return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.action_title_color_attr_light :
                com.baidu.fb.common.R.color.action_title_color_attr_dark;
    }

    public static int getActionBarBgColor() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.action_bar_bg_atte_light :
                com.baidu.fb.common.R.color.action_bar_bg_atte_dark;
    }

    public static int getText2Color() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.text_2_Light :
                com.baidu.fb.common.R.color.text_2_Dark;
    }

    public static int getHotSearchIndexColor() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.hot_search_index_mid_light :
                com.baidu.fb.common.R.color.hot_search_index_mid_dark;
    }

    public static int getHotSearchBearColor() {
        return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.hot_search_stock_opinion_bear_light :
                com.baidu.fb.common.R.color.hot_search_stock_opinion_bear_dark;
    }

    /**
     * Levels 2 and 3 choose the mid and high backgrounds; level 1 and any other value fall back to
     * the no-argument variant.
     */
    public static int getAttentionBkgColor(int zhishu) {
        if (zhishu == 1) {
            return getAttentionBkgColor();
        } else if (zhishu == 2) {
            return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.attention_bkg_mid_light :
                com.baidu.fb.common.R.color.attention_bkg_mid_dark;
        } else if (zhishu == 3) {
            return !CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.attention_bkg_high_light :
                    com.baidu.fb.common.R.color.attention_bkg_high_dark;
        }
        return getAttentionBkgColor();
    }

    /**
     * 获取mFbConfig的boolean值
     *
     * @return
     */
    public static boolean getFbConfigBoolean(String key) {
        // "fb_config" is a separate preference file from "common_cfg"; missing keys read as false
        // here and as 0 in the long variant.
        SharedPreferences mFbConfig = AppInitializer.getAppContext().getSharedPreferences(
            "fb_config", Context.MODE_PRIVATE);

        return mFbConfig.getBoolean(key, false);
    }

    /**
     * 获取mFbConfig的long值
     *
     * @return
     */
    public static long getFbConfigLong(String key) {
        SharedPreferences mFbConfig = AppInitializer.getAppContext().getSharedPreferences(
            "fb_config", Context.MODE_PRIVATE);

        return mFbConfig.getLong(key, 0L);
    }

    /**
     * Launches the partner app if it is installed, otherwise opens a download URL chosen by
     * package suffix; unknown suffixes and normal builds fall back to the default URL.
     */
    public static void openSpecialVersionApp() {
        String url = "http://www.baidu.com";
        if (isSpecialVersion()) {
            String packageSuffix = getPackageSuffix();
            if ("xinda".equals(packageSuffix)) {
                url = "http://downloads.example/partner_app.apk";
            } else if ("xdicbc".equals(packageSuffix)) {
                url = "http://downloads.example/partner_app_2.apk";
            }
        }

        // 判断是否安装了合作方应用
        List<PackageInfo> pinfo = AppInitializer.getAppContext().getPackageManager().getInstalledPackages(0);
        // The scan checks one fixed package name regardless of which URL was chosen above.
        boolean isInstalled = false;
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase("com.thinkive.investxdtx")) {
                isInstalled = true;
                break;
            }
        }

        // 没有安装：打开下载地址
        if (!isInstalled) {
            // The context is checked only here, after it has already been used for the package
            // query above.
            if (AppInitializer.getAppContext() == null || TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppInitializer.getAppContext().startActivity(viewIntent);
        }
        // 已安装：启动该应用
        else {
            Intent LoginIntent = new Intent();
            LoginIntent.setClassName(
                    "com.thinkive.investxdtx",
                    "com.thinkive.investxdtx.ui.activitys.LauncherActivity");
            LoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppInitializer.getAppContext().startActivity(LoginIntent);
        }
    }

    /**
     * 是否是特殊版本，是:true 否:false
     *
     * @return
     */
    public static boolean isSpecialVersion() {
        String packageSuffix = getPackageSuffix();
        // Only a suffix of "fb" or a missing package name counts as the normal build; any other
        // suffix is treated as a special version.
        if (packageSuffix == null || "fb".equals(packageSuffix)) {
            return false;
        }
        return true;
    }

    /**
     * 获取包名的最后一段，作为特殊版本的后缀
     *
     * @return
     */
    public static String getPackageSuffix() {
        // Returns the text after the last dot of the package name, or null when the name is
        // unknown; a name with no dot returns the whole name.
        String packageSuffix = null;
        String packageName = getPackageName2();
        if (packageName != null) {
            try {
                String[] split = packageName.split("\\.");
                packageSuffix = split[split.length - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageSuffix;
    }

    /**
     * 特殊版本带的参数
     *
     * @return
     */
    public static String getSpecialVersionParam() {
        if (isSpecialVersion()) {
            // Meant to be appended to a URL that already has a query string, hence the leading
            // "&"; normal builds add nothing.
            return "&special_version_name=" + getPackageSuffix();
        }
        return "";
    }

    /**
     * 查询当前用户未同步、类型为2的概念数据
     *
     * @return
     */
    public static List<ConceptData> loadSyncedConceptsType2() {
        // The conditions are concatenated as built, so each builder must supply its own joining
        // keyword; the result is limited to the current user's unsynced rows and sorted newest
        // first.
        String select = buildEqualsCondition("uid", LoginSession.getInstance()
            .getUid()) + buildBoolCondition("conceptIssync", false) + buildAndCondition(
            "conceptFlag", "2");
        return ConceptDao.getInstance(AppInitializer.getAppContext()).queryList(new ConceptQuery(), select, "modifyTime DESC");
    }

    /**
     * 查询当前用户未同步、类型为3的概念数据
     *
     * @return
     */
    public static List<ConceptData> loadSyncedConceptsType3() {
        String select = buildEqualsCondition("uid", LoginSession.getInstance()
            .getUid()) + buildBoolCondition("conceptIssync", false) + buildAndCondition(
            "conceptFlag", "3");
        return ConceptDao.getInstance(AppInitializer.getAppContext()).queryList(new ConceptQuery(), select, "modifyTime DESC");
    }

    /**
     * 查询当前用户已订阅的新闻订阅数据
     *
     * @return
     */
    public static List<NewsSubscribeData> loadSubscribedNewsList() {
        // Sorted oldest first, unlike the concept queries, which sort newest first.
        String select = buildEqualsCondition("uid", LoginSession.getInstance()
            .getUid()) + buildBoolCondition("isSub", true);
        return NewsDbManager.getInstance(AppInitializer.getAppContext()).queryList(
            new NewsSubscribeQuery(), select, "modifyTime ASC");
    }

    /**
     * 查询概念数据
     *
     * @param conceptId
     * @return
     */
    public static ConceptData loadConceptData(String conceptId) {
        // Every local lookup is also filtered by the current uid, so rows saved under another
        // login are not returned.
        ConceptData data = ConceptDao.getInstance(AppInitializer.getAppContext()).queryFirst(
            new ConceptQuery(),
            buildEqualsCondition("conceptId", conceptId)
                + buildAndCondition("uid", LoginSession.getInstance().getUid()));
        return data;
    }

    /**
     * 查询本地新闻数据
     *
     * @param nid
     * @return
     */
    public static NewsListData loadNewsList(String nid) {
        NewsListData data = NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new NewsListQuery(),
            buildEqualsCondition("nid", nid)
                + buildAndCondition("uid", LoginSession.getInstance().getUid()));
        return data;
    }

    /**
     * 查询本地新闻订阅数据
     *
     * @param tagId
     * @return
     */
    public static NewsSubscribeData loadNewsSubscribe(String tagId) {
        NewsSubscribeData data = NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new NewsSubscribeQuery(),
            buildEqualsCondition("tagId", tagId)
                + buildAndCondition("uid", LoginSession.getInstance().getUid()));
        return data;
    }

    /**
     * 查询本地新闻历史数据
     *
     * @param historyId
     * @return
     */
    public static boolean hasNewsHistory(String historyId) {
        Object data = NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new HistoryTable(),
            buildEqualsCondition("hostoryId", historyId)
                + buildAndCondition("uid", LoginSession.getInstance().getUid()));
        return data != null;
    }

    /**
     * 判断是否包含了表情图标
     *
     * @param key
     * @return
     */
    public static boolean hasEmojiKey(String key) {
        // Returns false until the emoji index has been built, without raising an error.
        return emojiCodeIndex != null && emojiCodeIndex.containsKey(key);
    }

    /**
     * Returns 0 for a null context, a missing package, missing metadata, or an absent tag, so 0
     * cannot be told apart from a real zero value.
     */
    public static int readMetaDataIntOrZero(Context context, String tag) {
        ApplicationInfo appi = null;
        Bundle metaData = null;
        if (context != null) {
            try {
                appi = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
                if (appi != null) {
                    metaData = appi.metaData;
                }
                if (metaData != null) {
                    return metaData.getInt(tag);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return 0;
    }

    /**
     * 判断是否是首次安装应用
     *
     * @return
     */
    public static boolean isFirstInstall(Context context) {
        // Defaults to true, so a missing key or a failed read counts as a first install; the other
        // isFirst... flags below follow the same rule.
        boolean firstInstallState = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            firstInstallState = preferences.getBoolean("firstInstallState", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return firstInstallState;
    }

    /**
     * 获取设备缓存的versionName
     *
     * @return
     */
    public static int getSavedVersionName(Context context) {
        // Stored as an int under "versionName"; 0 means it was never saved or could not be read.
        int versionName = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            versionName = preferences.getInt("versionName", 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return versionName;
    }

    /**
     * 是否缓存有这个key值
     *
     * @return
     */
    public static boolean hasCachedString(String key) {
        // This assumes the cached value is a CharSequence or null; any other type stored under the
        // key would make the cast fail.
        Object obj = getStringCache().get(key);
        if (TextUtils.isEmpty((CharSequence) obj)) {
            return false;
        }
        return true;
    }
    
    /**
     * Turns a yyyyMMdd date into its Chinese weekday name, for example "20240101" gives "周一"; an
     * unparseable date gives "".
     */
    public static String getWeekdayName(String inputDate) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int w = 0;
        String weekday = "";
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(format.parse(inputDate));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays,
            // whose entry 0 is Sunday.
            w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
            // This clamp is only a guard; with valid Calendar values w already lies between 0 and
            // 6.
            if (w < 0) {
                w = 0;
            }
            weekday = weekDays[w];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekday;

    }
    
    public static boolean isProcessRunning(Context context,String processName) {
        // Returns false when no running process has exactly this name; processName must match in
        // full, including any ":suffix".
        ActivityManager am =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The portrait callbacks are implemented with empty bodies, so status and bitmap results are
     * ignored.
     */
    @Override
    public final void onStatus(int status) {
        // 不处理
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // 不处理
    }

    /**
     * 获取股票名称
     *
     * @return
     */
    public static String getStockNamesJoined() {
        // Joins portfolio stock names with commas in stored order; a null list gives "".
        StringBuilder builder = new StringBuilder();
        List<StockStruct> stockStructs = PortfolioStore.getInstance().getAllStocks();
        if (stockStructs != null) {
            for (StockStruct value : stockStructs) {
                // A comma is added only before a non-empty name once something has been written,
                // so empty names add no stray separators. A null name is still appended as the
                // text "null".
                if (builder.length() != 0 && !TextUtils.isEmpty(value.mStockName)) {
                    builder.append(",");
                }
                builder.append(value.mStockName);
            }
        }
        return builder.toString();
    }

    public static int getUnreadMsgCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        int count = 0;
        count = preferences.getInt("unReadMsgsCount", 0);
        return count;
    }

    public static boolean isUpdateNeeded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        boolean update = preferences.getBoolean("isNeedUpdate", false);
        return update;
    }

    public static long getSavedUpdateId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        // -1 means no update id has been stored.
        return preferences.getLong("updateId", -1L);
    }

    public static boolean isStockInGroupPortfolio(String stockcode) {
        // This is true only if the stock belongs to at least one group and a single-group id is
        // set.
        int num = PortfolioStore.getInstance().getGroupsOfStock(stockcode).size();
        return num > 0 && GroupOpProxy.getInstance().getSingleGroupId() != null;
    }

    /**
     * Maps "hk" to 1 and "us" to 2; null and every other market, including the default, map to 0.
     */
    public static int getMarketCode(String marketStr) {
        if (marketStr != null && marketStr.equals("hk")) {
            return 1;
        }
        if (marketStr != null && marketStr.equals("us")) {
            return 2;
        }
        return 0;
    }

    /**
     * 读取AnroidManifest中meta-data的数据
     *
     * @param context
     * @param tag
     * @return 0为错误
     */
    public static int readMetaDataInt(Context context, String tag) {
        ApplicationInfo appi = null;
        int data = 0;

        if (context == null || TextUtils.isEmpty(tag)) {
            return 0;
        }
        try {
            appi = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appi != null && appi.metaData != null) {
                data = appi.metaData.getInt(tag);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 价格显示格式转换
     *
     * @param price
     * @return
     */
    public static String emptyToDash(String price) {
        // An empty or null price is shown as "--".
        if (TextUtils.isEmpty(price)) {
            price = "--";
            return price;
        } else {
            return price;
        }

    }

    /**
     * 把字符串中的"\\n"转为换行符
     *
     * @param src
     * @return
     */
    public static String unescapeNewlines(String src) {
        // This replaces the two-character sequence backslash plus n with a real line break; a null
        // src throws.
        return src.replace("\\n", "\n");
    }

    /**
     * 
     * 格式化涨跌幅显示
     *
     * @param percent 涨跌幅
     * @return
     */

    public static String formatChangePercent(float percent) {
        // Positive values get an explicit "+", while negatives already carry "-" from the
        // formatter, so signal stays empty for them. For example, 1.5 gives "+1.50%" if
        // formatFloat2 uses two decimals, -0.3 gives "-0.30%", and 0 gives no sign.
        String result = formatFloat2(Float.valueOf(percent));
        String signal = "";
        if (percent > 0) {
            signal = "+";
        } else if (percent < 0) {
            signal = "";
        }
        return signal + result + "%";
    }


    /**
     * 两位小数格式显示
     *
     * @param priceStr 价格
     * @return 两位小数的格式
     */
    public static CharSequence formatPrice2(String priceStr) {
        // Shows at least one integer digit and exactly two decimals using the default rounding, so
        // "3" gives "3.00" and "0.125" gives "0.12". A non-numeric string throws
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(Double.valueOf(priceStr));
    }

    /**
     * 两位小数格式显示
     *
     * @param priceStr 价格
     * @return 两位小数的格式
     */
    public static String formatFloatString2(String priceStr) {
        DecimalFormat df = new DecimalFormat("##0.00");
        // Parsing as float first can change the last digit of long or precise values before they
        // are formatted.
        return df.format(Float.valueOf(priceStr).floatValue());
    }

    /**
     * 一位小数格式显示
     *
     * @param price 价格
     * @return 一位小数的格式
     */
    private static String formatPrice1(float price) {
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(price);
    }

    /**
     * 三位小数格式显示
     *
     * @param priceStr 价格
     * @return 三位小数的格式
     */
    public static CharSequence formatPrice3Double(String priceStr) {
        DecimalFormat df = new DecimalFormat("##0.000");
        return df.format(Double.valueOf(priceStr));
    }

    /**
     * 三位小数格式显示
     *
     * @param price 价格
     * @return 三位小数的格式
     */
    public static String formatPrice3(float price) {
        DecimalFormat df = new DecimalFormat("##0.000");
        return df.format(price);
    }

    /**
     * 四位小数格式显示
     *
     * @param price 价格
     * @return 四位小数的格式
     */
    public static String formatPrice4(float price) {
        DecimalFormat df = new DecimalFormat("##0.0000");
        return df.format(price);
    }

    /**
     * 获取字体设置
     *
     * @return
     */
    public static FontSizeType getFontSizeType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        // An unset value is read as code 0; FontSizeType.fromCode decides what that code means.
        int status = preferences.getInt("fontTypeSetting", 0);
        return FontSizeType.fromCode(status);
    }

    /**
     * 是否开启活动推送
     *
     * @return
     */
    public static boolean isActivityPushEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        // Both push switches default to enabled when never set.
        boolean status = preferences.getBoolean("activityPushSwitcher", true);
        return status;
    }

    /**
     * 是否开启热点推送
     *
     * @return
     */
    public static boolean isHotTopicPushEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        boolean status = preferences.getBoolean("hotTopicPushSwitcher", true);
        return status;
    }

    /**
     * 涨跌是否显示颜色
     *
     * @return
     */
    public static UpDownShowType getUpDownShowType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        int status = preferences.getInt("upDownShowTypeSetting", 0);
        return UpDownShowType.fromCode(status);
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the UTF-8 bytes, or null if hashing fails; a
     * null input also ends in null through the catch.
     */
    public static String md5Hex(String string) {
        MessageDigest md5 = null;
        byte[] byteArray = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byteArray = md5.digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        if (byteArray != null) {
            // Each byte becomes two hex characters, so the capacity is twice the digest length (16
            // bytes give 32).
            StringBuilder md5StrBuff = new StringBuilder(byteArray.length << 1);
            for (byte item : byteArray) {
                // toHexString drops leading zeros, so a byte such as 0x0A would give "a"; the
                // extra "0" keeps it two characters wide ("0a").
                if ((item & 0xFF) < 0x10) {
                    md5StrBuff.append("0");
                }
                // Masking with 0xFF stops negative bytes from being sign-extended, so 0xF3 gives
                // "f3" and not "fffffff3".
                md5StrBuff.append(Integer.toHexString(0xFF & item));
            }
            return md5StrBuff.toString();
        }
        return null;
    }

    /**
     * Requests only the first page of offline messages, with 30 items per page; group_msg_info is
     * sent only when it is non-empty.
     */
    public static MsgListResponse fetchPushMessages(String channelId, String groupMsgInfo) {
        PostRequest request = new PostRequest(ServerEnv.getOfflineMsgUrl());
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("app_id", PushConfig.getAppId());
        params.put("channel_id", channelId);
        params.put("app_version", PushConfig.getAppVersionName());
        params.put("page_index", "0");
        params.put("page_size", "30");
        if (!TextUtils.isEmpty(groupMsgInfo)) {
            params.put("group_msg_info", groupMsgInfo);
        }

        request.addParams(params);
        // The HTTP call runs on the calling thread, so this method must not be called from the
        // main thread.
        return MsgListResponse.parse(request.execute());
    }

    /**
     * The string counterpart of the metadata readers returns null in every failure case, not "".
     */
    public static String getMetaDataString2(Context context, String tag) {
        ApplicationInfo appi = null;
        Bundle metaData = null;
        String data = null;
        if (context != null) {
            try {
                appi = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appi != null) {
                    metaData = appi.metaData;
                }
                if (metaData != null) {
                    data = metaData.getString(tag);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return data;
    }

    /*
     * 把Base64编码的public key转换为PublicKey对象
     */
    public static PublicKey parsePublicKey(String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // 通过X509编码的Key指令获得公钥对象
        byte[] keyBytes = Base64Util.decode(publicKey);
        X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(keyBytes);
        // Expects Base64 of an X.509 SubjectPublicKeyInfo RSA key; other key types or encodings
        // throw InvalidKeySpecException.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509keySpec);
    }


    /**
     * Reads the APK as a jar and returns the RSA modulus text of the signing certificate, or ""
     * when the path is empty, when any entry's certificates differ from the first entry's, or when
     * reading fails.
     */
    public static String getApkSignatureModulus(String apkPath) {
        String result = "";
        if (TextUtils.isEmpty(apkPath)) {
            return result;
        }
        try {
            // One 8 KB buffer is reused for every entry, so each entry does not allocate its own
            // buffer while it is read.
            byte[] readBuffer = new byte[8192];
            JarFile localJarFile = new JarFile(apkPath);
            Certificate[] arrayOfCertificate = null;
            Enumeration<JarEntry> localEnumeration = localJarFile.entries();
            while (localEnumeration.hasMoreElements()) {
                JarEntry localJarEntry = localEnumeration.nextElement();
                // Directories and META-INF/ entries are skipped because the signature files
                // themselves carry no certificates; only content entries are compared.
                if ((!localJarEntry.isDirectory())
                        && (!localJarEntry.getName().startsWith("META-INF/"))) {
                    Certificate[] arrayOfCertificate1 = getJarCertificates(
                            localJarFile, localJarEntry, readBuffer);
                    // The first signed entry fixes the reference certificate set, and every later
                    // entry is checked against it.
                    if (arrayOfCertificate == null) {
                        arrayOfCertificate = arrayOfCertificate1;
                    } else {
                        // 每个条目的签名证书须与第一个条目一致
                        for (int i = 0; i < arrayOfCertificate.length; i++) {
                            // Each reference certificate must appear somewhere in the current
                            // entry's array, and both arrays must have the same length; otherwise
                            // the jar is closed and "" is returned.
                            boolean bool = false;
                            for (int j = 0; j < arrayOfCertificate1.length; j++) {
                                if ((arrayOfCertificate[i] != null) &&
                                        (arrayOfCertificate[i].equals(arrayOfCertificate1[j]))) {
                                    bool = true;
                                    break;
                                }
                            }
                            // The length check turns the containment test into set equality, so an
                            // entry with extra signers is also rejected.
                            if ((!bool) || (arrayOfCertificate.length != arrayOfCertificate1.length)) {
                                localJarFile.close();
                                return result;
                            }
                        }
                    }
                }
            }
            localJarFile.close();
            // This assumes at least one content entry was found; with none, the array stays null
            // and the exception is caught below, leaving result as "".
            if (arrayOfCertificate[0] != null && arrayOfCertificate[0].getPublicKey() != null) {
                result = arrayOfCertificate[0].getPublicKey().toString();
                // 截取公钥字符串中modulus的值
                int startIndex = result.indexOf("modulus") + 8;
                int endIndex = result.indexOf(",publicExponent");
                // If either marker is absent, substring throws and the catch returns that text's
                // state as set so far, not a clean value.
                result = result.substring(startIndex, endIndex);
            } else {
                result = "";
            }
        } catch (Exception localException) {
            LogUtils.logException(localException);
        }
        return result;
    }

    public static boolean isFirstStockDetail(Context context) {
        boolean isFirstStockDetail = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            isFirstStockDetail = preferences.getBoolean("isFirstStockDetail", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isFirstStockDetail;
    }

    public static boolean isExpandViewStockDetailShown(Context context) {
        boolean isExpandViewStockDetailShown = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            isExpandViewStockDetailShown = preferences.getBoolean("isShowExpandViewStockDetail", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isExpandViewStockDetailShown;
    }

    public static boolean isFirstEnterStockDetail(Context context) {
        boolean isFirstEnterStockDetail = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            isFirstEnterStockDetail = preferences.getBoolean("firstEnterStockDetail", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isFirstEnterStockDetail;
    }

    public static boolean isFirstStockAddGroup(Context context) {
        boolean mIsFirstStockAddGroup = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstStockAddGroup = preferences.getBoolean("mIsFirstStockAddGroup", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstStockAddGroup;
    }

    public static boolean isFirstCalendar(Context context) {
        boolean mIsFirstCalendar = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstCalendar = preferences.getBoolean("mIsFirstCalendar", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstCalendar;
    }

    public static boolean isFirstIndustryStatus(Context context) {
        boolean mIsFirstIndustryStatus = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstIndustryStatus = preferences.getBoolean("mIsFirstIndustryStatus", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstIndustryStatus;
    }

    public static boolean isFirstDetailAnim(Context context) {
        boolean mIsFirstDetailAnim = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstDetailAnim = preferences.getBoolean("mIsFirstDetailAnim", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstDetailAnim;
    }

    public static boolean isFirstMarginTrading(Context context) {
        boolean mIsFirstMarginTrading = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstMarginTrading = preferences.getBoolean("mIsFirstMarginTrading", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstMarginTrading;
    }

    public static boolean isFirstMainBusiness(Context context) {
        boolean mIsFirstMainBusiness = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstMainBusiness = preferences.getBoolean("mIsFirstMainBusiness", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstMainBusiness;
    }

    public static boolean isFirstComment(Context context) {
        boolean mIsFirstComment = true;
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            mIsFirstComment = preferences.getBoolean("mIsFirstComment", true);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return mIsFirstComment;
    }
  }
