/*
 * Keeps app-wide display settings, refresh rates and one-time guide flags in static fields, backed
 * by the private preferences file "common_cfg". init has to run first: it stores the context that
 * methods without a Context parameter use to read and write preferences, and it fills the fields
 * from that file and through LoginHelper. Most getters then return the in-memory fields. Most
 * setters and clear methods update their field and write the same value back with commit, so the
 * next start's init sees it. A few values, such as the CUID, app version and channel, are looked
 * up lazily or by AppInitializer and cached here.
 */
package com.baidu.fb.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.baidu.android.common.util.CommonParam;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DeviceUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;

public class CommonEnv {

  private static boolean nightMode; // 夜间模式，默认不开启
  /**
   * Loaded in init from key "wifiRefreshRate", 3 when the key is absent; read back through
   * getWifiInterval.
   */
  private static int wifiRefreshRate; // wifi刷新频率
  /**
   * Loaded from "noWifiRefreshRate", -1 when absent; its getter is get3GInterval.
   */
  private static int noWifiRefreshRate; // 非wifi刷新频率
  /**
   * Set by init; methods without a Context parameter use it, so calling one before init throws a
   * NullPointerException, which the methods with a try block only log while the others pass it on.
   */
  private static Context context;
  /**
   * Held only in memory, so each process start returns to true whatever setStatEnabled was given
   * before.
   */
  private static boolean statEnabled = true; // 统计开关
  /**
   * Empty until initChannel runs; it may then hold whatever readChannelName returned, including
   * null, which getChanel checks for.
   */
  private static String channel = "";
  /**
   * Filled lazily by getCuid; after a failed lookup it holds an empty string, which is non-null
   * and so is returned from then on without retrying.
   */
  private static String cuid = null;
  /**
   * Cached by getAppVer once a non-empty value is known.
   */
  private static String appVer = null;
  private static UpDownShowType upDownShowType; // 涨跌颜色显示方式
  /**
   * 0 means not yet set, which onMainCreated checks before filling it with the current time.
   */
  private static long appLaunchTime; // 应用启动时间

  /**
   * Loaded from "adjustTypeSetting"; any stored code that fromCode does not know becomes
   * NO_ADJUST.
   */
  private static DividendAdjustType dividendAdjustType; // 默认不复权
  /**
   * Read in init from "k_index_type", while both setters hand it to LoginHelper.saveKIndexType
   * rather than writing that key here.
   */
  private static KIndexType kIndexType; // 当前选中的指标
  private static KLineType kLineType; // 当前的K线类型(阴阴类型)
  private static KlineFollowType kLineFollowType; // 当前的跟随状态
  /**
   * Slots 1 to 4 of setKlineMaValue and getKlineMaValue; init and resetDefaultSettings both use 5,
   * 10, 20 and 0 as defaults.
   */
  private static int maValue1, maValue2, maValue3, maValue4; // 均线值
  private static boolean isFirstStockDetail; // 第一次进入股票详情
  private static boolean isFirstDetailAnim; // 第一次加载K线
  private static boolean isFirstStockAddGroup; // 第一次点击自选添加股票到分组
  private static boolean isFirstMarginTrading; // 第一次到融资融券
  private static boolean isFirstMainBusiness; // 第一次到主营构成
  private static boolean isFirstIndustryStatus; // 第一次到个股概况
  private static boolean isFirstComment; // 第一次到讨论
  private static boolean isFirstCalendar; // 第一次到日历
  /**
   * init sets it true on every start; only clearNewInstall and setVersionUpgraded change it
   * afterwards, and it is never written to preferences.
   */
  private static boolean isNewInstall; // 是否新安装用户，或者首次升级到该版本的操作
  private static boolean showFeedBackTip; // 反馈提示
  private static boolean showPersonTip; // 个人设置的tip
  private static boolean firstState; // 第一次启动
  private static boolean firstInstallStateSplash; // splash第一次启动
  private static boolean detGuideShown; // 个股页新手引导
  /**
   * setVersionCode saves it under the key "versionName"; init reloads it through
   * LoginHelper.getSavedVersionName.
   */
  private static int versionCode; // 版本号

  /**
   * No method here changes it, so isAnimationEnabled depends only on the API level check.
   */
  private static boolean animationEnabled = true; // 是否开启动画
  /**
   * Keyed by KIndexType.code; null until init builds it, and isKIndexShown and hideNewIndex both
   * dereference it.
   */
  private static SparseBooleanArray indexVisibility; // 是否有新指标

  /**
   * These four defaults are the values resetDefaultSettings restores.
   */
  private static DividendAdjustType defaultDividendAdjustType = DividendAdjustType.NO_ADJUST;

  private static KLineType defaultKLineType = KLineType.SOILD;

  private static KlineFollowType defaultKLineFollowType = KlineFollowType.FOLLOW;

  private static KIndexType defaultKIndexType = KIndexType.TURN_OVER;

  /**
   * The field is cleared before the write, so if the preferences step fails and is only logged,
   * this process still treats the flag as cleared while the next start may see it set again; the
   * other clear methods follow the same order.
   */
  public static void clearFirstDetailAnim() {
    isFirstDetailAnim = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstDetailAnim", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstStockAddGroup() {
    return isFirstStockAddGroup;
  }

  /**
   * Persists under key "mIsFirstStockAddGroup"; each clear method writes its own key.
   */
  public static void clearFirstStockAddGroup() {
    isFirstStockAddGroup = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstStockAddGroup", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstMarginTrading() {
    return isFirstMarginTrading;
  }

  /**
   * 第一次进入融资融券页面
   */
  public static void clearFirstMarginTrading() {
    isFirstMarginTrading = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstMarginTrading", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstMainBusiness() {
    return isFirstMainBusiness;
  }

  /**
   * 第一次进入主营构成页面
   */
  public static void clearFirstMainBusiness() {
    isFirstMainBusiness = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstMainBusiness", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstIndustryStatus() {
    return isFirstIndustryStatus;
  }

  /**
   * 第一次进入 个股概况 页面
   */
  public static void clearFirstIndustryStatus() {
    isFirstIndustryStatus = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstIndustryStatus", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstComment() {
    return isFirstComment;
  }

  /**
   * 第一次进入 讨论 页面
   */
  public static void clearFirstComment() {
    isFirstComment = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstComment", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstCalendar() {
    return isFirstCalendar;
  }

  /**
   * 第一次进入 日历 页面
   */
  public static void clearFirstCalendar() {
    isFirstCalendar = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsFirstCalendar", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isNewInstall() {
    return isNewInstall;
  }

  /**
   * Only the field changes and nothing is saved, so init makes it true again on the next start.
   */
  public static void clearNewInstall() {
    isNewInstall = false;
  }

  public static float getDensity() {
    return DeviceUtils.getDensity(context);
  }

  public static String getScreenResolution() {
    return DeviceUtils.getScreenResolution(context);
  }

  public static String getNetProvider() {
    return DeviceUtils.getCarrierName(context);
  }

  /**
   * Uses the stored context; each setter commits separately and only setKlineMaValue catches its
   * own errors, so an exception from another setter stops the reset partway with earlier settings
   * already changed.
   */
  public static void resetDefaultSettings() {
    setDividendAdjustType(context, defaultDividendAdjustType);
    setKLineType(context, defaultKLineType);
    setKlineFollowType(context, defaultKLineFollowType);
    setKlineMaValue(1, 5);
    setKlineMaValue(2, 10);
    setKlineMaValue(3, 20);
    setKlineMaValue(4, 0);
    setKIndexType(context, defaultKIndexType);

  }

  /**
   * 是否开启统计开关
   */

  public static boolean isStatEnabled() {
    return statEnabled;
  }

  public static void setStatEnabled(boolean statEnabled) {
    CommonEnv.statEnabled = statEnabled;
  }

  public static Context getContext() {
    return context;
  }

  /**
   * UNAVAIL maps to "unknow" and any constant without a case gives an empty string; a null
   * argument makes the switch itself throw a NullPointerException.
   */
  public static String getNetTypeName(NetUtil.NetTpyeEnum nte) {
    String netName = "";
    switch (nte) {
      case NET:
        netName = "net";
        break;
      case WAP:
        netName = "wap";
        break;
      case WIFI:
        netName = "wifi";
        break;
      case UNAVAIL:
        netName = "unknow";
        break;
      default:
        break;
    }

    return netName;
  }

  /**
   * The code is stored as an int under the key "versionName".
   */
  public static void setVersionCode(int versionCode) {
    CommonEnv.versionCode = versionCode;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putInt("versionName", CommonEnv.versionCode);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }

  }

  /**
   * Only maType 1 to 4 update a field, but the value is saved for any maType: setKlineMaValue(5,
   * 30) changes no field yet stores "kline_ma_value5" = 30.
   */
  public static void setKlineMaValue(int maType, int value) {

    switch (maType) {
      case 1:
        maValue1 = value;
        break;
      case 2:
        maValue2 = value;
        break;
      case 3:
        maValue3 = value;
        break;
      case 4:
        maValue4 = value;
        break;
      default:
        break;
    }
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putInt("kline_ma_value" + maType, value);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static void setAppLaunchTime(long appLaunchTime) {
    CommonEnv.appLaunchTime = appLaunchTime;
  }


  /**
   * Must run before any member that uses the stored context; it reads many flags through
   * LoginHelper and the rest directly from "common_cfg", and calling it again reloads every field
   * it sets from what is saved.
   */
  public static void init(Context context) {

    CommonEnv.context = context;
    firstState = LoginHelper.isFirstLaunch(CommonEnv.context);
    detGuideShown = LoginHelper.isDetailGuideShown(CommonEnv.context);
    LoginHelper.isFirstInstall(CommonEnv.context);
    firstInstallStateSplash = LoginHelper.isFirstInstall(CommonEnv.context);
    versionCode = LoginHelper.getSavedVersionName(CommonEnv.context);
    isFirstStockDetail = LoginHelper.isFirstStockDetail(CommonEnv.context); // 股票详情第一次进入
    isFirstDetailAnim = LoginHelper.isFirstDetailAnim(CommonEnv.context); // 是第一次加载K线
    isFirstStockAddGroup = LoginHelper.isFirstStockAddGroup(CommonEnv.context); // 第一次点击自选添加分组
    isFirstMarginTrading = LoginHelper.isFirstMarginTrading(CommonEnv.context); // 第一次进入除权融资融券
    isFirstMainBusiness = LoginHelper.isFirstMainBusiness(CommonEnv.context); // 第一次进入主营构成
    isFirstIndustryStatus = LoginHelper.isFirstIndustryStatus(CommonEnv.context); // 第一次进入个股概况
    isFirstComment = LoginHelper.isFirstComment(CommonEnv.context); // 第一次进入讨论
    isFirstCalendar = LoginHelper.isFirstCalendar(CommonEnv.context); // 第一次进入日历

    // 3 and -1 apply only when setWifiRefreshRate or setNoWifiRefreshRate has never saved a value.
    wifiRefreshRate =
        context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "wifiRefreshRate", 3);
    noWifiRefreshRate =
        context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "noWifiRefreshRate", -1);
    upDownShowType = LoginHelper.getUpDownShowType(context);

    // Every fromCode here returns its code-0 constant for an unknown number, so a missing key or
    // an out-of-range value falls back to the default type.
    dividendAdjustType =
        DividendAdjustType.fromCode(context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "adjustTypeSetting", 0));
    kIndexType =
        KIndexType.fromCode(context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "k_index_type", 0));
    kLineType =
        KLineType.fromCode(context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "k_kline_type", 0));
    kLineFollowType =
        KlineFollowType.fromCode(context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt(
            "k_kline_follow_type", 0));

    LoginHelper.isFirstEnterStockDetail(CommonEnv.context);
    LoginHelper.isExpandViewStockDetailShown(CommonEnv.context);

    // 升级设置
    isNewInstall = true;

    LoginHelper.isGuideClicked(context);

    LoginHelper.getLastData(context);

    // The key "nightModle" is spelled the same in setNightMode and refreshEnv, and all three must
    // stay identical.
    nightMode = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("nightModle", false); // 夜间模式，默认不开启
    context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getInt("fiveTickLabel", 0);
    // Filled locally and assigned only after the loop, so the field moves from the old map to a
    // complete new one in a single step.
    SparseBooleanArray indexVisibility = new SparseBooleanArray();
    for (KIndexType type : KIndexType.values()) {
      indexVisibility.put(type.code, LoginHelper.isNewIndexShown(context, type));
    }
    CommonEnv.indexVisibility = indexVisibility;
    LoginHelper.isShortCutCreated(context);

    showFeedBackTip = LoginHelper.isFeedBackTipShown(context);

    showPersonTip =
        context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("showPersonTip",
            false);

    // The defaults 5, 10, 20 and 0 match those in resetDefaultSettings.
    maValue1 = LoginHelper.getKlineMaValue(context, 1, 5);
    maValue2 = LoginHelper.getKlineMaValue(context, 2, 10);
    maValue3 = LoginHelper.getKlineMaValue(context, 3, 20);
    maValue4 = LoginHelper.getKlineMaValue(context, 4, 0);

  }

  /**
   * The setters that take a Context have no try block, so a preferences failure reaches the caller
   * after the field has already changed.
   */
  public static void setWifiRefreshRate(Context context, int refreshRate) {
    CommonEnv.wifiRefreshRate = refreshRate;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("wifiRefreshRate", refreshRate);
    edit.commit();
  }

  /**
   * A null adjustType is stored in the field and then throws on value, before anything is saved.
   */
  public static void setDividendAdjustType(Context context, DividendAdjustType adjustType) {
    CommonEnv.dividendAdjustType = adjustType;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("adjustTypeSetting", adjustType.value);
    edit.commit();
  }

  public static void setKIndexType(Context context, KIndexType kIndexType) {
    CommonEnv.kIndexType = kIndexType;
    LoginHelper.saveKIndexType(context, kIndexType);
  }

  public static void setKLineType(Context context, KLineType kLineType) {
    CommonEnv.kLineType = kLineType;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("k_kline_type", kLineType.value);
    edit.commit();
  }

  public static void setKlineFollowType(Context context, KlineFollowType kLineFollowType) {
    CommonEnv.kLineFollowType = kLineFollowType;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("k_kline_follow_type", kLineFollowType.value);
    edit.commit();
  }

  /**
   * Saved under "upDownShowTypeSetting", while init and refreshEnv read it back through
   * LoginHelper.getUpDownShowType.
   */
  public static void setUpDownShowType(Context context, UpDownShowType upDownShowType) {
    CommonEnv.upDownShowType = upDownShowType;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("upDownShowTypeSetting", upDownShowType.value);
    edit.commit();
  }

  /**
   * Same as setKIndexType but with the stored context, so init must have run.
   */
  public static void setCurrentKIndexType(KIndexType kIndexType) {
    CommonEnv.kIndexType = kIndexType;
    LoginHelper.saveKIndexType(context, kIndexType);
  }

  /**
   * Uses the stored context without a try block, so it throws if called before init.
   */
  public static void setNightMode(boolean nightMode) {
    CommonEnv.nightMode = nightMode;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putBoolean("nightModle", nightMode);
    edit.commit();
  }


  /**
   * Any maType outside 1 to 4 gives 0, the same as the default for slot 4.
   */
  public static int getKlineMaValue(int maType) {
    int returnValue = 0;
    switch (maType) {
      case 1:
        returnValue = maValue1;
        break;
      case 2:
        returnValue = maValue2;
        break;
      case 3:
        returnValue = maValue3;
        break;
      case 4:
        returnValue = maValue4;
        break;
      default:
        break;
    }
    return returnValue;
  }

  /**
   * The uid is used only when isLogin is true and a session exists; otherwise the CUID is
   * returned, which is an empty string if its lookup failed.
   */
  public static String getUserId() {
    if ((SapiAccountManager.getInstance().isLogin()) && (SapiAccountManager.getInstance().getSession() != null)) {
      return SapiAccountManager.getInstance().getSession().uid;
    } else {
      return getCuid();
    }

  }

  /**
   * A non-empty name is passed to StatService before the suffix is appended, so with a name "abc"
   * and suffix "x", StatService gets "abc" while getChanel returns "abc_x".
   */
  public static void initChannel(Context context) {
    try {
      channel = LoginHelper.readChannelName(context);
      if (channel != null && !TextUtils.isEmpty(channel)) {
        StatService.setAppChannel(context, channel, true);
      }
      StatService.setDebugOn(false);
      if (LoginHelper.isSpecialVersion()) {
        channel = channel + "_" + LoginHelper.getPackageSuffix();
      }

    } catch (Exception e) {
      // Any exception leaves channel at the last value assigned before the failing step.
      LogUtils.logException(e);
    }
  }

  /**
   * The value is read back through get3GInterval.
   */
  public static void setNoWifiRefreshRate(Context context, int refreshRate3g) {
    noWifiRefreshRate = refreshRate3g;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putInt("noWifiRefreshRate", refreshRate3g);
    edit.commit();
  }

  public static void setFirstInstallStateSplash(boolean firstInstallState) {
    firstInstallStateSplash = firstInstallState;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("firstInstallStateSplash", firstInstallState);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }

  }

  /**
   * False for a null type or a code with no entry; throws if init has not yet built
   * indexVisibility.
   */
  public static boolean isKIndexShown(KIndexType type) {
    return type != null ? indexVisibility.get(type.code, false) : false;
  }

  public static DividendAdjustType getDividendAdjustType() {
    return dividendAdjustType;
  }

  public static void hideNewIndex(KIndexType type) {
    if (type != null) {
      indexVisibility.put(type.code, false);
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      // The key uses the constant name, such as "showNewIndexMACD", while the in-memory map is
      // keyed by the numeric code.
      edit.putBoolean("showNewIndex" + type.toString(), false);
      edit.commit();
    }
  }

  /**
   * Saved under "mIsShowFeedBackTip", while init reads the flag through
   * LoginHelper.isFeedBackTipShown.
   */
  public static void setShowFeedBackTip(boolean showFeedBackTip) {
    CommonEnv.showFeedBackTip = showFeedBackTip;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("mIsShowFeedBackTip", showFeedBackTip);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static void setShowPersonTip(boolean showPersonTip) {
    CommonEnv.showPersonTip = showPersonTip;
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    Editor edit = settings.edit();
    edit.putBoolean("showPersonTip", showPersonTip);
    edit.commit();
  }

  public static boolean isRooted() {
    return false;
  }

  public static boolean isSimulated() {
    return false;
  }

  public static boolean isProxied() {
    return false;
  }

  public static boolean isDebug() {
    return false;
  }

  public static boolean isAnimationEnabled() {
    // Needs both the flag and an API level above GINGERBREAD.
    return animationEnabled && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD;
  }

  public static int get3GInterval() {
    return noWifiRefreshRate;
  }

  public static long getAppLaunchTime() {
    return appLaunchTime;
  }

  /**
   * A null or empty cache falls through to DeviceUtils; its result, or "2.0.0" when that is empty,
   * is cached, so later calls skip the lookup.
   */
  public static String getAppVer() {
    if (!TextUtils.isEmpty(appVer)) {
      return appVer;
    }
    String appVerTmp = DeviceUtils.getVersionName(context);
    if (TextUtils.isEmpty(appVerTmp)) {
      appVer = "2.0.0";
    } else {
      appVer = appVerTmp;
    }
    return appVer;
  }

  /**
   * An empty channel is returned as is; only null makes it build "_" plus the package suffix, or
   * an empty string when the build is not a special version.
   */
  public static String getChanel() {
    if (channel != null) {
      return channel;
    } else {
      return LoginHelper.isSpecialVersion() ? "_" + LoginHelper.getPackageSuffix() : "";
    }

  }

  /**
   * Writes "firstInstallState" only; no field in this class changes.
   */
  public static void clearFirstInstallState() {
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("firstInstallState", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }

  }

  /**
   * Cached after the first call; on failure the empty string is cached too, so CommonParam is not
   * asked again in this process.
   */
  public static String getCuid() {
    if (cuid != null) {
      return cuid;
    }

    try {
      cuid = CommonParam.getCUID(context);
    } catch (Exception e) {
      LogUtils.logException(e);
      cuid = "";
    }
    return cuid;
  }

  /**
   * Any exception, for example a SecurityException without the phone permission, is printed and
   * gives an empty string; a null from getDeviceId is passed through.
   */
  public static String getIMEI(Context context) {
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      return telephonyManager.getDeviceId();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";

  }

  /**
   * Returns an empty string on any exception, such as a missing Wi-Fi service; a null address from
   * getMacAddress is passed through.
   */
  public static String getMac(Context context) {
    try {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      return connectionInfo.getMacAddress();
    } catch (Exception e) {
      LogUtils.logException(e);
      return "";
    }
  }

  public static boolean getNightMode() {
    return nightMode;
  }

  public static int getWifiInterval() {
    return wifiRefreshRate;
  }

  public static UpDownShowType getUpDownShowType() {
    return upDownShowType;
  }

  public static KlineFollowType getKlineFollowType() {
    return kLineFollowType;
  }

  public static KLineType getKLineType() {
    return kLineType;
  }

  public static KIndexType getKIndexType() {
    return kIndexType;
  }

  public static boolean isFirstState() {
    return firstState;
  }

  /**
   * 清除首次启动标签
   */
  public static void clearFirstState() {
    firstState = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("firstState", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isDetGuideShown() {
    return detGuideShown;
  }

  /**
   * Saved under key "detgd"; init reads it back through LoginHelper.isDetailGuideShown.
   */
  public static void setDetGuideShown() {
    detGuideShown = true;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("detgd", true);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  /**
   * Returns false, so AppInitializer turns logging off and passes false to CrashHandler and to
   * BatSDK screenshot collection.
   */
  public static boolean isTrialMode() {
    return false;
  }

  public static boolean isInternalBuild() {
    return false;
  }

  public static boolean isFirstInstallStateSplash() {
    return firstInstallStateSplash;
  }

  public static int getVersionCode() {
    return versionCode;
  }

  public static boolean isShowFeedBackTip() {
    return showFeedBackTip;
  }

  public static boolean isShowPersonTip() {
    return showPersonTip;
  }

  public static boolean isFirstStockDetail() {
    return isFirstStockDetail;
  }

  public static void clearFirstStockDetail() {
    isFirstStockDetail = false;
    try {
      SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
      Editor edit = settings.edit();
      edit.putBoolean("isFirstStockDetail", false);
      edit.commit();
    } catch (Exception e) {
      LogUtils.logException(e);
    }
  }

  public static boolean isFirstDetailAnim() {
    return isFirstDetailAnim;
  }

  /**
   * Server switch for the minute K-line tab of A shares (分时开关), fetched on every start and
   * not persisted; off until the reply arrives.
   */
  private static boolean minuteKlineEnabled;
  /**
   * Time of the last update dialog shown in this process, 0 if none.
   */
  private static long updatePromptTime;
  /**
   * Raised only by onFundDataEmpty and kept in memory, so it starts at 0 in every process.
   */
  private static int emptyFundDataCount;

  public static void setMinuteKlineEnabled(boolean enabled) {
    minuteKlineEnabled = enabled;
  }

  public static boolean isMinuteKLineEnabled() {
    return minuteKlineEnabled;
  }

  /**
   * This build carries the trade module, so trading is always offered.
   */
  public static boolean isTradeEnabled() {
    return true;
  }

  /**
   * True on a large or extra-large screen.
   */
  public static boolean isTabletLayout() {
    if (context == null) {
      return false;
    }
    // The size bits are masked out of screenLayout; LARGE and XLARGE are both at or above LARGE,
    // so both count as a tablet layout.
    int size = context.getResources().getConfiguration().screenLayout
        & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * Marks that this run follows a version upgrade (see isNewInstall).
   */
  public static void setVersionUpgraded(boolean upgraded) {
    isNewInstall = upgraded;
  }

  public static void markUpdatePrompted() {
    updatePromptTime = System.currentTimeMillis();
  }

  public static long getUpdatePromptTime() {
    return updatePromptTime;
  }

  /**
   * The main screen counts as a launch: the launch time starts there when the application has
   * not set it.
   */
  public static void onMainCreated() {
    if (appLaunchTime == 0) {
      appLaunchTime = System.currentTimeMillis();
    }
  }

  /**
   * Each resume of the main screen re-reads night mode and up/down colours through refreshEnv.
   */
  public static void onMainResumed() {
    refreshEnv();
  }

  /**
   * Counts fund net-worth replies that held no items.
   */
  public static void onFundDataEmpty() {
    emptyFundDataCount++;
  }

  /**
   * Re-reads the night mode and the up/down colour setting from the preferences, so a change
   * made in another process or screen is seen.
   */
  public static void refreshEnv() {
    if (context == null) {
      return;
    }
    SharedPreferences settings = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
    // The current field is the default, so a missing key keeps the in-memory night mode rather
    // than resetting it to false.
    nightMode = settings.getBoolean("nightModle", nightMode);
    upDownShowType = LoginHelper.getUpDownShowType(context);
  }

}
