/*
 * Static helpers shared across the app for preferences, number and date formatting, span building,
 * OpenGL geometry, calendar grids, push-service plumbing, RSA password encryption and local
 * concept, news and subscription records. The string and bitmap cache clients are created lazily
 * by getStringCache and getBitmapCache, and both throw until initCaches has filled their
 * configuration fields, so initCaches must run first. The emoji index is filled by
 * buildEmojiPages, read by the span builders through hasEmojiKey and getEmojiResId, and dropped by
 * clearCaches. The gesture-lock methods keep per-account entries in the string cache, keyed by the
 * logged-in uid, and throw when no session is logged in. The class also implements
 * PortraitListener with empty callbacks, so logout can pass an instance of it to a PortraitLoader.
 */
package com.baidu.fb.activity.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.android.common.util.Util;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.lib.cache.BitmapCacheClient;
import com.baidu.fb.adp.lib.cache.BitmapCacheManager;
import com.baidu.fb.adp.lib.cache.CacheClient;
import com.baidu.fb.adp.lib.cache.StringCache;
import com.baidu.fb.adp.lib.cache.StringCacheManager;
import com.baidu.fb.adp.lib.cache.bitmap.BitmapCache;
import com.baidu.fb.adp.lib.http.NetworkException;
import com.baidu.fb.adp.lib.http.d.BufferPool;
import com.baidu.fb.adp.lib.http.d.PooledByteArrayOutputStream;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.comment.activity.CommentActivity;
import com.baidu.fb.comment.activity.GuessCommentActivity;
import com.baidu.fb.comment.activity.LiveCommentActivity;
import com.baidu.fb.comment.activity.SupportCommentActivity;
import com.baidu.fb.comment.activity.TopicCommentActivity;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.comment.emoji.EmojiImageSpan;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.emoji.EmojiResources;
import com.baidu.fb.comment.util.CommentManager;
import com.baidu.fb.comment.util.UrlClickSpan;
import com.baidu.fb.comment.tag.AtTag;
import com.baidu.fb.comment.tag.StockTag;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.DefaultIndexes;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.account2.PortraitLoader;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.Base64Util;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.HistoryData;
import com.baidu.fb.news.data.NewsHtml;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.data.NewsThinkersDetail;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.data.NewsTopic;
import com.baidu.fb.news.data.NewsTopicData;
import com.baidu.fb.news.data.RelatedStock;
import com.baidu.fb.news.data.TopNewsStruct;
import com.baidu.fb.news.database.HistoryTable;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.opengl.helper.CanvasDrawerHelper;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.data.AccountInfo;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarDay;
import com.baidu.fb.portfolio.investment.calendar.model.CalendarPage;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.push.CommendService;
import com.baidu.fb.push.PushManager;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.push.PushService;
import com.baidu.fb.push.config.ChannelInfo;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.config.ServerEnv;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.PushEngine;
import com.baidu.fb.push.net.http.PostRequest;
import com.baidu.fb.push.packet.AckPacket;
import com.baidu.fb.push.rcvmsg.CreateChannelReMsg;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.rcvmsg.ReceiveMsg;
import com.baidu.fb.push.rcvmsg.UpdateGroupReMsg;
import com.baidu.fb.push.response.MsgListResponse;
import com.baidu.fb.push.response.PushStrategy;
import com.baidu.fb.push.util.WireHolder;
import com.baidu.fb.search.SearchActivity;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.transfer.Transfer2Bank;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade.transfer.data.BankBalanceResult;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade.transfer.data.CommonResult;
import com.baidu.fb.trade.transfer.request.BankBalanceRequest;
import com.baidu.fb.trade.transfer.request.BankEntrustRequest;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.helper.ThemeColors;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.wxapi.WXEntryActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;
import com.nineoldandroids.view.ViewHelper;
import common.NetworkType;
import dalberen.pb.BaiJiaHaoDetail;
import dalberen.pb.BaiJiaHaoHome;
import dalberen.pb.BaiJiaHaoNewsList;
import dalberen.pb.ConceptBoard;
import dalberen.pb.ConceptBriefInfo;
import dalberen.pb.ConceptBriefInterface;
import dalberen.pb.EarningAbstractResponse;
import dalberen.pb.InfoContent;
import dalberen.pb.News;
import dalberen.pb.NewsCategory;
import dalberen.pb.NewsList;
import dalberen.pb.RecommendNews;
import dalberen.pb.RelativeStock;
import dalberen.pb.StockBasic;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;
import dalberen.pb.StockInfo;
import dalberen.pb.TagInfo;
import dalberen.pb.TagList;
import dalberen.pb.TopNews;
import dalberen.pb.TopicInfo;
import lombok.SneakyThrows;
import client.CreateChannelMessageRep;
import client.PushMessage;
import client.UpdateGroupMessageRep;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * A final utility class whose members are all static. The only instance, created in logout, serves
 * as the listener for a portrait load.
 */
public final class LoginHelper implements PortraitListener {

    /**
     * The lazily created string cache client. getStringCache builds it once from cacheManager and
     * stringCacheConfig, then returns the same object on later calls.
     */
    private static StringCacheManager stringCache;

    /**
     * The bitmap cache client. getBitmapCache creates it on first use from bitmapCacheConfig.
     */
    private static BitmapCacheClient bitmapCache;
    private static SapiHelper sapiHelper;
    /**
     * String cache size settings filled by initCaches: a minimum of 5% of the memory class in
     * bytes and a maximum of 10 MB. getStringCache passes them to StringCacheManager.
     */
    private static CommentManager stringCacheConfig;
    /**
     * Maps an emoji key, such as a bracketed name, to its drawable id. buildEmojiPages fills it
     * and clearCaches sets it back to null. Lookups treat null as "no emoji", so text stays plain
     * until the map is built.
     */
    private static HashMap<String, Integer> emojiCodeIndex;
    /**
     * Emoji pages built by buildEmojiPages. Each page holds up to 17 emojis followed by a delete
     * entry. The field is null before the pages are built and again after clearCaches.
     */
    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;
    /**
     * The Application instance. setApplication sets it, and getApplication or reflectFinish
     * resolve it by reflection when it is still null.
     */
    private static Application application;
    public static int scrollY = 0;
    public static int pageIndex;
    /**
     * The calendar page's measured height and row height, kept for the event list below it.
     */
    public static int calendarHeight;
    public static int calendarRowHeight;
    /**
     * Base64 X.509 public key text used by the non-SDK transfer and balance requests. If parsing
     * it or encrypting with it throws, the exception is logged and the password parameter is sent
     * as null.
     */
    public static String publicKeyText;
    /**
     * Keys that TradeActivityStartProxy fills from the native library, and the RSA private key
     * (base64, PKCS#8) that CheckBindHandler decrypts with; nothing in the app assigns the last.
     */
    public static String compressImgKey;
    public static String compressVideoKey;
    public static String PRIVATE_KEY_BASE64;
    public static StockStruct shIndexStock = null;
    public static StockStruct hsIndexStock = null;
    public static StockStruct djiStock = null;
    public static String lastErrorMessage = null;
    /**
     * Bitmap cache settings from initCaches: memory limit 12% of the memory class in bytes, disk
     * limit 30 MB, cleared on exit. getBitmapCache refuses to run while this is null.
     */
    private static BitmapCache bitmapCacheConfig;

    /**
     * Package-private so that logout can create the instance it hands to PortraitLoader as the
     * listener.
     */
    LoginHelper() {
    }

    /**
     * Reads isGuideClick from the common_guide preferences, defaulting to false. The starting
     * value true is returned only when the read itself throws.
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

    /**
     * Reads createShortCut from common_cfg. If the lookup throws, the method reports true, so
     * callers treat the shortcut as already created rather than creating a second one.
     */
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

    /**
     * Reads mIsShowFeedBackTip from common_cfg, defaulting to false. An exception leaves the
     * starting value true, which reports the tip as already shown.
     */
    public static boolean isFeedBackTipShown(Context context) {
        boolean isShown = true;
        try {
            isShown = context.getSharedPreferences("common_cfg", context.MODE_PRIVATE)
                    .getBoolean("mIsShowFeedBackTip", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isShown;
    }

    /**
     * Sets read_order to true in common_cfg. commit writes synchronously, so an isReadOrder call
     * made right after sees the new value.
     */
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

    /**
     * Unlike the guide and shortcut checks, a failed read here gives false, so an error reads as
     * "not yet read".
     */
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

    /**
     * 买入页的下单提示是否已显示，与卖出页的 put_order 分开记录
     */
    public static void setOrderHintShown(Context context) {
        try {
            context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).edit()
                    .putBoolean("call_order", true).commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Reads the call_order flag that setOrderHintShown writes. Both a missing key and a failed
     * read give false.
     */
    public static boolean isOrderHintShown(Context context) {
        boolean isShown = false;
        try {
            isShown = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE)
                    .getBoolean("call_order", false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return isShown;
    }

    /**
     * Sets put_order, the flag isPutOrder reads. It is kept separate from the call_order flag used
     * by the other order hint.
     */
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
     * Returns the group proxy's user id only while no account is logged in. A logged-in user gets
     * the empty string, so callers can tell the two states apart by emptiness.
     */
    public static String getUnid() {
        String userId = "";
        if (!SapiAccountManager.getInstance().isLogin()) {
            userId = GroupOpProxy.getInstance().getUserId();
        }
        return userId;
    }

    /**
     * Looks up the drawable id for an emoji key. A null index or a missing key gives 0, which is
     * why the span builders check hasEmojiKey before creating an EmojiImageSpan.
     */
    private static Integer getEmojiResId(String emojiInfo) {
        if (emojiCodeIndex == null) {
            return 0;
        }
        if (emojiCodeIndex.containsKey(emojiInfo)) {
            return emojiCodeIndex.get(emojiInfo);
        }
        return 0;
    }

    /**
     * Queries one concept row by conceptId alone, with no uid condition, unlike loadConceptData.
     * saveConcept and syncConceptList use it to tell whether the id exists in the table for any
     * account.
     */
    private static ConceptData findConcept(String conceptId) {
        return (ConceptData) ConceptDao.getInstance(AppInitializer.getAppContext()).queryOne(new ConceptQuery(),
                "conceptId = ?", conceptId);
    }

    /**
     * Reads stock_contras_code, which saveContrasCode writes or removes. A missing value or a
     * failed read gives the empty string.
     */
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

    /**
     * Reads lastData from the common_guide file rather than common_cfg. It is empty when absent or
     * when the read throws.
     */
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

    /**
     * Records the tap event first, then opens search limited to stock suggestions.
     */
    public static void openStockSearch(Context context) {
        LogUtil.recordUserTapEvent(context, "A_Daily_Evening_My_Add", "A_Daily_Evening_My_Add");
        SearchActivity.startSearch(context, SuggestionType.STOCK);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Two dp converted to pixels for the app's display, the same margin getRightAlignedX
     * subtracts.
     */
    public static float getTwoDp() {
        return DisplayUtils.dpToPx(FbApplication.getInstance(), 2);
    }

    /**
     * Calls FbApplication.getDensity by reflection on the instance returned by getApplication. Any
     * failure is printed and 0 is returned, including a null application (invoke on a null target
     * throws) and a result that is not a Float.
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
     * Returns the cached Application, resolving FbApplication.getInstance by reflection the first
     * time. On failure the field stays null and null is returned, so the next call tries the
     * lookup again.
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

    /**
     * Reads REMIND_HAVE_NEW_MSG_KEY from fb_config. setRemindNewMsg writes this flag, and logout
     * clears it.
     */
    public static boolean hasNewMessageRemind() {
        return AppInitializer.getAppContext().getSharedPreferences("fb_config", Context.MODE_PRIVATE).getBoolean(
                "REMIND_HAVE_NEW_MSG_KEY", false);

    }

    public static int getTodayTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#5a95ea") : Color
                .parseColor("#1a5cc8");
    }

    /**
     * Both branches give the same white, so the selected-today text color does not depend on night
     * mode.
     */
    public static int getSelectedTodayTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#ffffff") : Color.parseColor("#ffffff");
    }

    /**
     * Uses UpDownShowType.value as an index: 0 gives the red header resource and 1 the green one.
     * Any other value throws ArrayIndexOutOfBoundsException.
     */
    public static int getPositiveColor() {
        int[] headBgColor;
        int upDownShow = CommonEnv.getUpDownShowType().value;
        headBgColor = new int[] { R.color.headredbackground, R.color.headgreenbackground };
        return headBgColor[upDownShow];
    }

    /**
     * Indexes the reversed pair, so for value 0 or 1 it returns the resource that getPositiveColor
     * does not.
     */
    public static int getNegativeColor() {
        int[] headBgColor;
        int upDownShow = CommonEnv.getUpDownShowType().value;
        headBgColor = new int[] { R.color.headgreenbackground, R.color.headredbackground };
        return headBgColor[upDownShow];
    }

    /**
     * Scales prev by 1 minus offset over half the text size. For example, textSize 20, offset 5
     * and prev 8 give a factor of 5/10 = 0.5 and a result of 4. A textSize of 0 divides by zero in
     * float arithmetic and yields an infinite or NaN factor.
     */
    public static float calcBarOffset(float textSize, float prev, float offset) {
        float textScale = offset / (textSize / 2);
        return prev * (1.0f - textScale);
    }

    /** The calendar's days of the months before and after (markType 1, 2), dimmer than the month's own. */
    public static int getEventDayTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#646e79") : Color.parseColor("#92a0ad");
    }

    public static int getNormalDayTextColor() {
        return CommonEnv.getNightMode() ? Color.parseColor("#cfcfd0") : Color.parseColor("#354346");
    }

    public static int getSelectedDayBackground() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_day_selected_shape_dark
                : R.drawable.calendar_day_selected_shape_light;
    }

    public static int getSelectedTodayBackground() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_today_selected_shape_dark
                : R.drawable.calendar_today_selected_shape_light;
    }

    /**
     * The three dot getters choose blue, red or gray event-dot drawables, each in a dark or light
     * variant depending on night mode.
     */
    public static int getTypeOneDotBackground() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_blue_shape_dark
                : R.drawable.calendar_event_dot_blue_shape_light;
    }

    public static int getTypeTwoDotBackground() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_red_shape_dark
                : R.drawable.calendar_event_dot_red_shape_light;
    }

    public static int getOtherTypeDotBackground() {
        return CommonEnv.getNightMode() ? R.drawable.calendar_event_dot_gray_shape_dark
                : R.drawable.calendar_event_dot_gray_shape_light;
    }

    /**
     * Returns the versionName of this package from the PackageManager, or the empty string when
     * the lookup throws.
     */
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

    /**
     * Uses find rather than matches, so the pattern only needs an '@' with at least one character
     * on each side somewhere in the text. For example, 'a@b' passes, and so does 'x a@b y'. A null
     * email throws in matcher.
     */
    public static boolean isValidEmail(String email) {
        String pattern = ".+@.+(\\..+)*";
        return Pattern.compile(pattern).matcher(email).find();
    }
    /**
     * 计算涨跌幅 . (现价-昨收)/昨收
     */
    public static float calcMinuteChange(float price, StockCompareMinuteDataItem data) {
        // Returns a fraction, not a percent: price 11 with close 10 gives 0.1. A null item or a
        // zero close returns 0 instead of dividing by zero.
        return (data != null && data.closePrice.floatValue() != 0f) ? (price - data.closePrice
                .floatValue()) / data.closePrice.floatValue() : 0f;
    }

    /**
     * 计算涨跌幅. (现价-前日涨跌)/昨收
     */
    public static float calcYearChange(float price, StockCompareYearDataItem data) {
        // Subtracts frontClosePrice but divides by normalClosePrice, so the guard checks only the
        // divisor. For example, price 12, front 10 and normal 8 give 2/8 = 0.25.
        return (data != null && data.normalClosePrice.floatValue() != 0f) ? (price - data.frontClosePrice
                .floatValue()) / data.normalClosePrice.floatValue() : 0f;
    }

    /**
     * 文字宽度的一半
     */
    public static float measureHalfTextWidth(String value, float textSize) {
        // Measures with a new Paint that has only the text size set, so the result ignores any
        // typeface or style on the caller's own Paint.
        Paint p = new Paint();
        float valueLength = 0f;
        p.setTextSize(textSize);
        valueLength = p.measureText(value) / 2;
        return valueLength;
    }
    
    /**
     * 计算右对齐X坐标
     */
    public static float getRightAlignedX(String value, float textSize, float rightX) {
        // Returns the left x that puts the text's right edge 2 dp before rightX. A negative result
        // means the text is wider than the space, which is the condition fitTextSize tests.
        Paint p = new Paint();
        float valueLength = 0f;
        p.setTextSize(textSize);
        // 字体宽度
        valueLength = p.measureText(value);
        return rightX - valueLength - DisplayUtils.dpToPx(FbApplication.getInstance(), 2);
    }
    
    
    
    /**
     * Returns true only when an active network exists and reports connected. A missing
     * ConnectivityManager counts as offline.
     */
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

    /**
     * Classifies the active connection as WIFI or a mobile generation by its telephony subtype. A
     * network that is not both available and connected, or of any other connection type, stays
     * UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkType type = NetworkType.UNKNOWN;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                int nType = info.getType();
                if (ConnectivityManager.TYPE_WIFI == nType) {
                    type = NetworkType.WIFI;
                } else if (ConnectivityManager.TYPE_MOBILE == nType) {
                    // The numeric subtype is tried first against the listed 2G, 3G and LTE
                    // constants. Codes without a case fall to the name test in default.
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
                        // A subtype with no matching constant counts as 3G when its reported name
                        // equals one of four fixed strings, compared ignoring case. Otherwise it
                        // is UNKNOWN.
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

    /**
     * Reads keyYellowState from keyStrategySp, the flag saveYellowState writes. A null context
     * gives false instead of throwing.
     */
    public static boolean isYellowState(Context context) {
        boolean yellowState = false;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
            yellowState = sp.getBoolean("keyYellowState", false);
        }
        return yellowState;
    }

    /**
     * Returns the time saved by saveLastRequestTime, or 0 when nothing is stored or the context is
     * null.
     */
    public static long getLastRequestTime(Context context) {
        long time = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
            time = sp.getLong("keyLastRequest", 0);
        }
        return time;
    }

    /**
     * Rebuilds a PushStrategy from keyStrategySp. Each missing key takes the same default that
     * savePushStrategy substitutes, for example a 270000 ms heartbeat and 6 retries, and
     * pushEnable defaults to true. The result is null only for a null context; the configured
     * field is never stored, so it keeps its default.
     */
    public static PushStrategy getPushStrategy(Context context) {
        PushStrategy strategy = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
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
     * Parses the JSON array that saveRetryTimeList stored. An absent or empty string gives an
     * empty list. A parse error is printed, and any values added before the failure are kept.
     */
    public static List<Long> loadRetryTimeList(Context context) {
        List<Long> list = new LinkedList<Long>();
        SharedPreferences sp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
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

    /**
     * Uses the same parsing as loadRetryTimeList, but for keyConnSuccessList, which
     * saveConnSuccessList writes.
     */
    public static List<Long> loadConnSuccessList(Context context) {
        List<Long> list = new LinkedList<Long>();
        SharedPreferences sp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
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

    /**
     * Finds this process's name by matching myPid among the running app processes. Returns null
     * when no entry matches.
     */
    public static String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));

        int mypid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == mypid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }
    
    /**
     * Joins manufacturer, brand and model with underscores, giving a string such as
     * 'maker_brand_model'.
     */
    public static String getDeviceName() {
        StringBuilder deviceInfo = new StringBuilder();
        deviceInfo.append(Build.MANUFACTURER);
        deviceInfo.append('_').append(Build.BRAND);
        deviceInfo.append('_').append(Build.MODEL);
        return deviceInfo.toString();
    }
    
    /**
     * Splits on every comma and keeps empty pieces, so 'a,,b,' gives [a, '', b, '']. Null or empty
     * input returns null rather than an empty list.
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

    /**
     * Sends the acknowledgments that dispatchPushMsg queued while the engine was not ready. Each
     * is deleted from the store right after send is called. The loop stops as soon as the engine
     * is not ready and leaves the remaining acks for a later flush.
     */
    public static void flushPendingData() {
        MessageDao dao = MessageDao.getInstance();
        List<AckPacket> acks = dao.getAcks();
        if (acks == null || acks.size() == 0) {
            return;
        }
        PushEngine engine = PushEngine.getInstance();
        for (int i = 0; i < acks.size(); i++) {
            AckPacket ack = acks.get(i);
            if (!engine.isReady()) {
                break;
            }
            engine.send(ack);
            dao.deleteAck(ack.getAckMessage().msg_id.longValue());
        }
    }

    /**
     * Each gesture method checks the static isLoggedIn and throws the not-logged-in exception when
     * no session exists. Entries are keyed by the uid followed by a fixed name, and here any
     * non-null stored code counts as present.
     */
    public static boolean hasGestureCode() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        return getStringCache().get(
                buildUserKey("KEY_GESTURE_CODE")) != null;
    }

    /**
     * Removes the stored code for the current uid. The enable and set flags keep their values.
     */
    public static void clearGestureCode() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().remove(buildUserKey("KEY_GESTURE_CODE"));
    }

    /**
     * The enable flag is stored as the MD5 hex of the uid plus 't' or 'f' (see
     * setGestureEnabled2), so a value written under another uid does not compare equal. An absent
     * value counts as disabled.
     */
    public static boolean isGestureEnabled() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        return TextUtils.equals((String)getStringCache().get(
                buildUserKey("KEY_GESTURE_ENABLE")),
                buildHashedKey("t"));
    }

    /**
     * Compares KEY_GESTURE_SET, written by setGestureEnabled, against the hash of the uid plus
     * 't'.
     */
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
        // Once the window has passed, clearGestureLock removes the entry so later calls skip the
        // parse. For example, a start 1,800,000 ms or more ago returns false. A stored value that
        // is not a number throws NumberFormatException.
        long currentTime = System.currentTimeMillis();
        String startTimeStr = (String) getStringCache().get(buildUserKey("KEY_GESTURE_LOCK"));
        boolean locked = false;
        if (!TextUtils.isEmpty(startTimeStr)) {
            long startTime = Long.parseLong(startTimeStr);
            if ((currentTime - startTime) >= 1800000L) {
                clearGestureLock();
            }
            locked = (currentTime - startTime) < 1800000L;

        }
        return locked;
    }

    /**
     * Returns the remaining milliseconds of the 30-minute lock: a lock started 600000 ms ago gives
     * 1200000. At expiry the entry is cleared and 0 is returned; no entry at all also gives 0.
     */
    public static long getLockRemainingTime() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        long currentTime = System.currentTimeMillis();
        long remaining = 0;
        String startTimeStr = (String) getStringCache().get(buildUserKey("KEY_GESTURE_LOCK"));
        if (!TextUtils.isEmpty(startTimeStr)) {
            long startTime = Long.parseLong(startTimeStr);
            remaining = 1800000L - (currentTime - startTime);
            if (remaining <= 0) {
                clearGestureLock();
            }
            if (remaining < 0) {
                remaining = 0;
            }
        }
        return remaining;
    }

    public static void scheduleRetryLock() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        // Writing the current time restarts the 30-minute window that isGestureLocked and
        // getLockRemainingTime measure from.
        getStringCache().put(buildUserKey("KEY_GESTURE_LOCK"),
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Removes the lock start so isGestureLocked reports false. The expiry paths in the two lock
     * readers call it as well.
     */
    public static void clearGestureLock() throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().remove(buildUserKey("KEY_GESTURE_LOCK"));
    }

    /**
     * Prefixes a key with the current uid so each account has its own cache entries. A null uid
     * becomes the literal prefix 'null' through string concatenation.
     */
    private static String buildUserKey(String key) {
        return LoginSession.getInstance().getUid()
                + key;
    }

    /**
     * MD5 hex of the uid plus the value. It is used for the stored flags and the gesture code so
     * the stored text is bound to the uid.
     */
    private static String buildHashedKey(String key) {
        return md5Hex(LoginSession.getInstance().getUid() + key);
    }

    /**
     * Returns null for a null context or a failed package lookup.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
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

    /**
     * Returns the encoded bytes of the first signing certificate, requested with GET_SIGNATURES.
     * It is null when there is no context, no signature, or the package lookup fails.
     */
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

    /**
     * Returns the modulus text of the installed package's first signing key, through
     * extractRsaModulus. The empty string means it could not be read.
     */
    public static String getSavedApkChecksum(Context context) {
        String modulus = "";
        if (context != null) {
            byte[] signatureBytes = getSignatureBytes(context);
            if (signatureBytes != null) {
                modulus = extractRsaModulus(signatureBytes);
            }
        }
        return modulus;
    }

    /**
     * Logs only the error that this single glGetError call returns, tagged with the operation
     * name.
     */
    private static void checkGlError(String glOperation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            LogUtils.error(glOperation + ": glError " + error);
        }
    }

    /**
     * 逐步缩小字号，直到文字能放入指定宽度，最小为1
     */
    public static int fitTextSize(float width, String text, int textSize) {
        // Shrinks by the density rounded to a whole number per step until getRightAlignedX, which
        // includes the 2 dp margin, is no longer negative. For example, density 3 and size 40 try
        // 40, 37, 34 and so on. A non-positive width or null text returns the size unchanged, and
        // dropping to 1 or below ends at 1.
        if (!(width <= 0.0f) && text != null) {
            do {
                if (!(getRightAlignedX(text, textSize, width) < 0.0f)) {
                    return textSize;
                }
                textSize = (int) (textSize - FbApplication.getDisplayMetrics().density + 0.5f);
            } while (textSize > 1);
            textSize = 1;
        }
        return textSize;
    }

    public static int chooseByNightMode(int dayValue, int nightValue) {
        return CommonEnv.getNightMode() ? nightValue : dayValue;
    }

    /**
     * 根据列表项记录的高度计算列表总高度
     */
    public static int getListViewHeight(ListView listView) {
        int totalHeight = 0;
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();

            if (listAdapter != null) {
                int listViewHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    // Each row view is built by getView with no convertView. Only rows carrying an
                    // Integer tag under id_calendar_event_item_id add height; untagged rows count
                    // as zero.
                    View listItem = listAdapter.getView(i, null, listView);
                    if(listItem.getTag(R.id.id_calendar_event_item_id) instanceof Integer){
                        listViewHeight += ((Integer)listItem.getTag(R.id.id_calendar_event_item_id)).intValue();
                    }
                }
                // Dividers fall only between rows, so n rows add n-1 divider heights. An empty
                // adapter adds none.
                totalHeight =
                        listViewHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            }
        }

        return totalHeight;
    }

    /**
     * Returns the shader handle, or 0 when creation or compilation fails. A shader that fails to
     * compile is deleted after its info log is written.
     */
    private static int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);

        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);

            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

            if (compiled[0] == 0) {
                String info = GLES20.glGetShaderInfoLog(shader);
                LogUtils.error("Could not compile shader " + type + ": \n" + info);
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 before truncating
     * gives 5.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 返回kline ma的值
     */
    public static int getKlineMaValue(Context context, int window, int defaultValue) {
       // Keys are kline_ma_value followed by the window number, so window 5 reads kline_ma_value5.
       final String KLINE_MA_VALUE_1 = "kline_ma_value";
        SharedPreferences sp = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        return sp.getInt(KLINE_MA_VALUE_1 + window, defaultValue);
    }

    /**
     * Measures with the width as an AT_MOST bound and an unlimited height, so the result is the
     * height of the text wrapped to that width.
     */
    public static int measureTextHeight(TextView textview, int width) {
        textview.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textview.getMeasuredHeight();
    }

    /**
     * Masks off sign extension: (short) -1 becomes 65535.
     */
    public static int toUnsigned(short s) {
        return 0xffff & s;
    }

    /**
     * Returns the position of the first exact match. When nothing matches it returns 0, which
     * looks the same as a match in the first slot. A null element throws on equals.
     */
    public static int indexOf(String[] strings, String subString) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(subString)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Title and message come from two bundle keys in an error-dialog namespace, and the OK button
     * runs the given listener.
     */
    public static Dialog createErrorDialog(final Context context, final Bundle arguments,
            final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(arguments.getString("de.greenrobot.eventbus.errordialog.title"));
        builder.setMessage(arguments.getString("de.greenrobot.eventbus.errordialog.message"));

        builder.setPositiveButton(android.R.string.ok, onClickListener);

        return builder.create();
    }

    /**
     * Shrinks by powers of two until both sides fit. For example, 1000x600 into 300x300 tries 2
     * (500x300) and then 4 (250x150), so the scale is 4. A non-positive target means no limit on
     * that side, and a null bitmap returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int desiredW, int desiredH) {
        if (bitmap == null) {
            return null;
        }
        if (desiredW <= 0) {
            desiredW = Integer.MAX_VALUE;
        }
        if (desiredH <= 0) {
            desiredH = Integer.MAX_VALUE;
        }
        int preWidth = bitmap.getWidth();
        int preRightH = bitmap.getHeight();

        int scale = 1;
        while (preWidth / scale > desiredW || preRightH / scale > desiredH) {
            scale <<= 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f / scale, 1.0f / scale);
        matrix.postRotate(0);
        return Bitmap.createBitmap(bitmap, 0, 0, preWidth, preRightH, matrix, true);
    }

    /**
     * 根据 Bitmap 和 其 View
     * 的尺子算出 Bitmap 应该显示在多大的范围中。
     */
    public static Rect getRect(int bW, int bH, int vW, int vH) {
        return fitRectCenter(bW, bH, vW, vH);
    }


    /**
     * Uses the view's current size, which is 0 by 0 before layout.
     */
    public static Rect getBitmapViewRect(Bitmap bitmap, View view) {
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();

        int vW = view.getWidth();
        int vH = view.getHeight();

        return fitRectCenter(bW, bH, vW, vH);

    }

    /**
     * Parses the HTML and keeps only its link spans, rewrapped as UrlClickSpan. It then lays an
     * EmojiImageSpan over each bracketed word found in the emoji index. The regex runs over the
     * parsed text, so match offsets line up with the builder.
     */
    public static SpannableStringBuilder toSpannableText(Context context, CharSequence htmlText) {
        SpannableStringBuilder sbt;

        if (TextUtils.isEmpty(htmlText)) {
            sbt = new SpannableStringBuilder("");
        } else {
            Spanned sp = Html.fromHtml(htmlText.toString());
            sbt = new SpannableStringBuilder(sp);

            if (sp instanceof Spannable) {
                int end = sp.length();
                Spannable sperr = (Spannable) sp;
                URLSpan[] urlSpans = sperr.getSpans(0, end, URLSpan.class);
                // clearSpans drops every span that fromHtml created, such as bold or color, so
                // only the re-added links and emoji remain.
                sbt.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    sbt.setSpan(new UrlClickSpan(urlSpan.getURL(), context),
                            sperr.getSpanStart(urlSpan),
                            sperr.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Matches non-greedily from '[' followed by a Latin letter or CJK ideograph up to the
            // next ']'. For example, '[smile] and [ok]' yields two keys; keys missing from the
            // index stay as plain text.
            Pattern pattern = Pattern.compile("\\[[a-zA-Z\\u4e00-\\u9fa5].*?\\]", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(sp);

            while (matcher.find()) {
                String key = matcher.group();
                if (hasEmojiKey(key)) {
                    sbt.setSpan(new EmojiImageSpan(context, getEmojiResId(key)),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return sbt;
    }

    /**
     * Cuts the parsed text to truncateLength characters when that length fits, then appends '...'
     * even when no cut was made. Links and emoji are rebuilt as in toSpannableText, on the
     * possibly shortened text.
     */
    public static SpannableStringBuilder toTruncatedSpannableText(Context context,
            CharSequence htmlText, int truncateLength) {
        SpannableStringBuilder sbt;

        if (TextUtils.isEmpty(htmlText)) {
            sbt = new SpannableStringBuilder("");
        } else {
            CharSequence sp = Html.fromHtml(htmlText.toString());
            if (truncateLength > 0 && truncateLength <= sp.length()) {
                sp = sp.subSequence(0, truncateLength);
            }
            sbt = new SpannableStringBuilder(sp);
            sbt.append("...");

            if (sp instanceof Spannable) {
                int end = sp.length();
                Spannable sperr = (Spannable) sp;
                URLSpan[] urlSpans = sperr.getSpans(0, end, URLSpan.class);
                sbt.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    sbt.setSpan(new UrlClickSpan(urlSpan.getURL(), context),
                            sperr.getSpanStart(urlSpan),
                            sperr.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            Pattern pattern = Pattern.compile("\\[[a-zA-Z\\u4e00-\\u9fa5].*?\\]", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(sp);

            while (matcher.find()) {
                String key = matcher.group();
                if (hasEmojiKey(key)) {
                    sbt.setSpan(new EmojiImageSpan(context, getEmojiResId(key)),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return sbt;
    }

    /**
     * Builds "date title". The date is sized from news_list_text_time and colored with the value
     * 0. A title longer than a limit chosen by fontSize is cut and ends in '...', and the limit
     * grows by 2 when a date is present. For example, fontSize 1.2 with a date gives a limit of 15
     * + 2 = 17, so a 20-character title keeps 17 characters plus '...'.
     */
    public static SpannableStringBuilder buildNewsHeader(Context context, String date, String title, float fontSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int len = 0;
        int titleLen;

        if (!TextUtils.isEmpty(date)) {
            len = 2;

            builder.append(date);
            builder.append(" ");

            builder.setSpan(new AbsoluteSizeSpan(context.getResources()
                            .getDimensionPixelSize(R.dimen.news_list_text_time)),
                    0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(0),
                    0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if(!TextUtils.isEmpty(title)) {
            if (fontSize < 1) {
                titleLen = 13;
            } else if (fontSize >= 1 && fontSize < 1.5) {
                titleLen = 15;
            } else if (fontSize >=1.5 && fontSize < 2) {
                titleLen = 21;
            } else if (fontSize >=2 && fontSize < 3) {
                titleLen = 25;
            } else {
                titleLen = 28;
            }


            if (title.length() > titleLen + len) {
                builder.append(title.substring(0, titleLen + len) + "...");
            } else {
                builder.append(title);
            }
        }

        return builder;
    }

    /**
     * 根据市场类型返回格式化的交易量
     *
     * @param marketType 市场类型
     * @param unit       仅对港股有影响，为4时以元为单位
     * @param volume     交易量
     * @return 数值与单位
     */
    public static Pair<String, String> formatVolume(KLineConfig.StockExchangeType marketType, int unit, double volume) {
        String volumeValueString = null;
        String volumeUnitString = null;
        String baseVolumeUnitString = null;

        // For A shares the volume is divided by 100 first, and that scaled value also drives the
        // unit thresholds below.
        if (marketType == KLineConfig.StockExchangeType.A) {
            volume /= 100;
            baseVolumeUnitString = "\u624b";
            volumeUnitString = baseVolumeUnitString;
            volumeValueString = String.valueOf((int) volume);
        } else if (marketType == KLineConfig.StockExchangeType.HK && unit == 4) {
            baseVolumeUnitString = "\u5143";

            // Volumes over 10000 get a null unit here, and one of the scaling steps below replaces
            // it.
            if (volume <= 10000) {
                volumeValueString = formatTwoDecimals(volume);
                volumeUnitString = baseVolumeUnitString;
            } else {
               volumeUnitString = null;
            }
        } else {
            baseVolumeUnitString = "\u80a1";
            if (volume <= 10000) {
                volumeValueString = String.valueOf((int) volume);
                volumeUnitString = baseVolumeUnitString;
            } else {
                volumeUnitString = null;
            }
        }

        // Above 1e12 divides by 1e12, above 1e8 by 1e8, and above 10000 by 10000, each with its
        // own prefix before the base unit; exactly 10000 stays unscaled. For example, an A-share
        // volume of 25,000,000 becomes 250,000 and is shown as '25.00' with the 10^4 prefix.
        if (volume > 1e12) {
            volumeValueString = formatTwoDecimals(volume / 1e12);
            volumeUnitString = "\u4e07\u4ebf" + baseVolumeUnitString;
        } else if (volume > 1e8) {
            volumeValueString = formatTwoDecimals(volume / 1e8);
            volumeUnitString = "\u4ebf" + baseVolumeUnitString;
        } else if (volume > 10000) {
            volumeValueString = formatTwoDecimals(volume / 10000);
            volumeUnitString = "\u4e07" + baseVolumeUnitString;
        }

        return new Pair<String, String>(volumeValueString, volumeUnitString);
    }

    /**
     * Adds the floating trend chart layout as an application window in the top-left corner, using
     * this activity's window token. It is not focusable and not touch-modal, so touches outside it
     * still reach the activity. Returns the added view, or null if anything throws, for example
     * when the token is not yet attached.
     */
    public static View addFloatingView(Activity context) {
        View resultView = null;
        try {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.token = context.getWindow().getDecorView().getRootView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            resultView = inflater.inflate(R.layout.floating_trendchart_popwindow, null);

            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;

            windowManager.addView(resultView, layoutParams);
        } catch (Exception ex) {
            LogUtils.logException(ex);
            resultView = null;
        }

        return resultView;
    }

    /**
     * Builds a bank transfer request. The direction comes from the fragment type, and the bank
     * password is RSA-encrypted with publicKeyText. With no auth password the raw authValue is
     * sent as authType 1; otherwise the encrypted auth password is sent as authType 2.
     */
    public static Request2<?> createTransferRequest(Context context, Fragment fragment,
            BankItem bankItem, String accountType, String brokerId, String amount,
            String bankPassword, String authValue, String Ptoken, String authPassword) {
        final BankEntrustRequest<CommonResult> request = new BankEntrustRequest<CommonResult>(context, CommonResult.class);

        if (fragment instanceof Transfer2Bank) {
            request.putParam("transferDirection",
                    TradeConstant.TransferDirection.BROKER_TO_BANK.getValue());
        } else {
            request.putParam("transferDirection",
                    TradeConstant.TransferDirection.BANK_TO_BROKER.getValue());
        }
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        request.putParam("occurBalance", amount);

        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(publicKeyText);
            encryptedBankPassword = encryptRsa(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("password", encryptedBankPassword);
        request.putParam("Ptoken", Ptoken);

        if (TextUtils.isEmpty(authPassword)) {
            request.putParam("authType", 1);
            request.putParam("authValue", authValue);
        } else {
            // If encrypting the auth password throws, authValue falls back to the encrypted bank
            // password, which may itself be null.
            String encryptedAuthPassword = encryptedBankPassword;
            try {
                final PublicKey publicKey = parsePublicKey(publicKeyText);
                encryptedAuthPassword = encryptRsa(authPassword, publicKey);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            request.putParam("authType", 2);
            request.putParam("authValue", encryptedAuthPassword);
        }

        request.putParam("accountType", accountType);
        request.putParam("brokerId", brokerId);

        return request;
    }

    /**
     * The SDK variant sets the same direction and bank fields but parses its key from
     * AdvertisementLoader.emptyText instead of publicKeyText. The auth fields go through
     * setAuthParams.
     */
    public static Request2<?> createTransferRequestSdk(Context context, Fragment fragment,
                                                    com.baidu.fb.tradesdk.trade.transfer.data.BankItem bankItem, String accountType, String brokerId, String amount,
                                                    String bankPassword, String authValue, String Ptoken, String customerId, String appKey, String partner) {
        final com.baidu.fb.tradesdk.trade.transfer.request.BankEntrustRequest<com.baidu.fb.tradesdk.trade.transfer.data.CommonResult> request = new com.baidu.fb.tradesdk.trade.transfer.request.BankEntrustRequest<com.baidu.fb.tradesdk.trade.transfer.data.CommonResult>(context, com.baidu.fb.tradesdk.trade.transfer.data.CommonResult.class);

        if (fragment instanceof com.baidu.fb.tradesdk.trade.activity.transfer.Transfer2Bank) {
            request.putParam("transferDirection",
                    TradeConstant.TransferDirection.BROKER_TO_BANK.getValue());
        } else {
            request.putParam("transferDirection",
                    TradeConstant.TransferDirection.BANK_TO_BROKER.getValue());
        }
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        request.putParam("occurBalance", amount);

        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(com.baidu.fb.advertisement.AdvertisementLoader.emptyText);
            encryptedBankPassword = encryptRsa(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("password", encryptedBankPassword);
        request.putParam("Ptoken", Ptoken);

        // The SDK request carries account and auth details through setAuthParams rather than as
        // separate parameters.
        request.setAuthParams(brokerId, accountType, authValue, customerId, appKey, partner);

        return request;
    }

    /**
     * Builds a balance query. The encrypted password goes under bankPassword. Without an auth
     * password, strPtoken is sent as the authType 1 value. The query token, account type and
     * broker id come from the current account.
     */
    public static Request2<?> createBalanceRequest(Context context, BankItem bankItem, TradeAccount currentAccount, String bankPassword, String strPtoken, String authPassword) {
        final BankBalanceRequest<BankBalanceResult> request = new BankBalanceRequest<BankBalanceResult>(
                context,
                BankBalanceResult.class);
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(publicKeyText);
            encryptedBankPassword = encryptRsa(bankPassword, publicKey);
        } catch (Exception e) {
           LogUtils.logException(e);
        }
        request.putParam("bankPassword", encryptedBankPassword);

        if (TextUtils.isEmpty(authPassword)) {
            request.putParam("authType", 1);
            request.putParam("authValue", strPtoken);
        } else {
            String encryptedAuthPassword = encryptedBankPassword;
            try {
                final PublicKey publicKey = parsePublicKey(publicKeyText);
                encryptedAuthPassword = encryptRsa(authPassword, publicKey);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            request.putParam("authType", 2);
            request.putParam("authValue", encryptedAuthPassword);
        }


        request.putParam("queryToken", currentAccount.getQueryToken());
        request.putParam("accountType", currentAccount.getBroker().acountType);
        request.putParam("brokerId", currentAccount.getBroker().brokerId);
        return request;
    }

    /**
     * In the SDK balance query, broker id and account type are passed to setAuthParams as strings,
     * followed by the token and the raw auth password.
     */
    public static Request2<?> createBalanceRequestSdk(Context context, com.baidu.fb.tradesdk.trade.transfer.data.BankItem bankItem, com.baidu.fb.tradesdk.trade.account.TradeAccount currentAccount, String bankPassword, String strPtoken, String authPassword) {
        final com.baidu.fb.tradesdk.trade.transfer.request.BankBalanceRequest<com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult> request = new com.baidu.fb.tradesdk.trade.transfer.request.BankBalanceRequest<com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult>(
                context,
                com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult.class);
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(com.baidu.fb.advertisement.AdvertisementLoader.emptyText);
            encryptedBankPassword = encryptRsa(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("bankPassword", encryptedBankPassword);

        int brokerId = currentAccount.getBroker().brokerId;
        int accountType = currentAccount.getBroker().acountType;
        // The account's number and id fill the phone and user-account slots, as at login.
        String customerId = currentAccount.getAccountNo();
        String partner = currentAccount.getAccountId();
        request.setAuthParams(String.valueOf(brokerId), String.valueOf(accountType), strPtoken, authPassword, customerId, partner);
        return request;
    }

    /**
     * Copies one protobuf news item into NewsListData, including its related stocks, and keeps its
     * top flag. toNewsDataList does the same for each item of a list.
     */
    private static NewsListData toNewsListData(News news) {
        List<RelatedStock> stocks = new ArrayList<RelatedStock>();
        if (news.relativeStock != null && news.relativeStock.size() > 0) {
            for(RelativeStock stock : news.relativeStock) {
                RelatedStock relatedGegu = new RelatedStock();
                relatedGegu.code = stock.stockCode;
                relatedGegu.name = stock.stockName;
                relatedGegu.exchange = stock.exchange;
                stocks.add(relatedGegu);
            }
        }
        NewsListData newsListItem = new NewsListData(
                news.nid,
                news.title,
                news.abs,
                news.site,
                news.url,
                news.tagName,
                news.tagId,
                news.datetime,
                stocks);
        newsListItem.setTopType(news.istop);
        return newsListItem;
    }

    /**
     * The url is the pdfPath, the site is the institution name for type 0 and the stock name
     * otherwise, and the tag is the search key. A null infoContent returns an empty item.
     */
    public static NewsListData fromInfoContent(String nid, InfoContent infoContent, int type, String searchKey) {
        NewsListData data = new NewsListData();
        if (infoContent != null) {
            data.setNid(nid);
            data.setUrl(infoContent.pdfPath);
            data.setTitle(infoContent.title);

            String dateText = null;

            // The date is expected as yyyyMMdd. For example, "20240105" becomes "2024-01-05". A
            // missing date or one shorter than 8 characters gives no date.
            if (infoContent.date != null && infoContent.date.length() >= 8) {
                StringBuilder builder = new StringBuilder();
                builder.append(infoContent.date.substring(0, 4));
                builder.append("-");
                builder.append(infoContent.date.substring(4, 6));
                builder.append("-");
                builder.append(infoContent.date.substring(6, 8));
                dateText = builder.toString();
            }

            Date parse = null;
            try {
                // Parsed with the shared DateUtils.dateFormat. A parse failure is printed and
                // treated like a missing date.
                parse = dateText == null ? null : DateUtils.dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Without a date the datetime stays 0.
            if (parse != null) {
                data.setDatetime(parse.getTime());
            }
            if(type == 0) {
                data.setSite(infoContent.institutionName);
            } else {
                data.setSite(infoContent.stockName);
            }
            data.setType(type);
            data.setTag(searchKey);
        }

        return data;
    }

    /**
     * Construction is wrapped in a catch so a failing item gives null, and parseNewsThinkersDetail
     * drops null results.
     */
    private static NewsThinkersListData toThinkersListData(BaiJiaHaoNewsList newsListItem) {
        NewsThinkersListData newsListData = null;
        try {
            newsListData = new NewsThinkersListData(
                    newsListItem.nid,
                    newsListItem.title,
                    newsListItem.bid,
                    newsListItem.bname,
                    newsListItem.updatetime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsListData;
    }

    /**
     * Splits the span from startX to stopX into 100 equal cells and emits one two-point segment,
     * 30% of a cell long, at the start of each cell, at height startY and depth 1.9. For example,
     * 0 to 100 gives dashes 0–0.3, 1–1.3 and so on. Each segment gets the color copied twice into
     * its eight color slots.
     */
    public static VertexData buildLineVertices(float startX, float stopX, float startY,
                                               float[] color) {
        float vertexArray[] = new float[100 * 6];
        float colorArray[] = new float[100 * 8];
        final float DASHED_LINE_WIDTH = 0.3f;

        float dashingWidth = (stopX - startX) / 100;
        float seperator = dashingWidth * DASHED_LINE_WIDTH;

        for (int i = 0; i < 100; i++) {
            vertexArray[i * 6] = startX;
            vertexArray[i * 6 + 1] = startY;
            vertexArray[i * 6 + 2] = 1.9f;

            vertexArray[i * 6 + 3] = startX + seperator;
            vertexArray[i * 6 + 4] = startY;
            vertexArray[i * 6 + 5] = 1.9f;

            fillQuadFloats(colorArray, i * 8, color);

            startX = startX + dashingWidth;
        }
        return new VertexData(vertexArray, colorArray);
    }

    /**
     * 把屏幕纵坐标映射到[-1,1]区间后乘以size，纵轴方向与屏幕相反
     */
    public static float toGlY(float screenSize, float size, float normalyzedPos) {
        // Negates computeOffset because screen y grows downward while GL y grows upward. For
        // example, screenSize 200, size 1 and pos 50 give -(50/100 - 1) = 0.5.
        return -computeOffset(screenSize, size, normalyzedPos);
    }

    /**
     * Passes minX and maxX as computeOffset's screen size and scale for the x edges, and sends the
     * y edges through toGlY the same way.
     */
    public static GlRect toGlRect(RectF rect, float minX, float maxX, float minY, float maxY) {
        float left = computeOffset(minX, maxX, rect.left);
        float right = computeOffset(minX, maxX, rect.right);
        float top = toGlY(minY, maxY, rect.top);
        float bottom = toGlY(minY, maxY, rect.bottom);
        return new GlRect(left, right, top, bottom);
    }

    /**
     * Maps an earnings response onto AccountInfo by position: current earning into uid, total
     * earning into userName, and capitalization into token. Codes 1, 201 and 502 fill '--' and
     * mark the account not logged in. Code 200 marks it logged in and uses '--' for empty values.
     * Any other code leaves the new object's defaults.
     */
    public static AccountInfo toEarningInfo(final EarningAbstractResponse response) {
        AccountInfo info;
        if (response == null) {
            info = null;
        } else {
            info = new AccountInfo();
            response.updatetime.longValue();
            switch (response.errorNo) {
                case 1:
                case 201:
                case 502:
                    info.loggedIn = false;
                    info.uid = "--";
                    info.userName = "--";
                    info.token = "--";
                    break;
                case 200:
                    info.loggedIn = true;
                    if (TextUtils.isEmpty(response.currentEarning)) {
                        info.uid = "--";
                    } else {
                        info.uid = response.currentEarning;
                    }
                    if (TextUtils.isEmpty(response.totalEarning)) {
                        info.userName = "--";
                    } else {
                        info.userName = response.totalEarning;
                    }
                    if (TextUtils.isEmpty(response.myCapitalization)) {
                        info.token = "--";
                        break;
                    }
                    info.token = response.myCapitalization;
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    /**
     * Adds '+' and '%' for positive values, only '%' for negative values, and nothing for zero.
     * For example, 1.234 gives '+1.23%', -0.5 gives '-0.50%', and 0 gives '0.00'.
     */
    public static String formatChangeRatio(final float changeRatio) {
        if (changeRatio > 0) {
            return "+" + formatFloat2(changeRatio) + "%";
        }
        if (changeRatio < 0) {
            return formatFloat2(changeRatio) + "%";
        }
        return formatFloat2(changeRatio);
    }

    /**
     * Inserts dashes only into 8-digit values, so 20240105 gives '2024-01-05'. Other lengths come
     * back as plain digits.
     */
    public static String formatDateNumber(final long date) {
        String dateStr = String.valueOf(date);
        if (dateStr.length() == 8) {
            dateStr = String.format("%s-%s-%s", dateStr.substring(0, 4), dateStr.substring(4, 6), dateStr
                    .substring(6, 8));
        }
        return dateStr;
    }

    /**
     * DecimalFormat rounds half-even and uses the default locale's symbols, and the same applies
     * to the other pattern formatters here.
     */
    public static String formatFloat2(Float value) {
        return new DecimalFormat("##0.00").format(value);
    }

    /**
     * YI divides by 1e8, WAN by 10000, and any other unit formats the raw value. For example,
     * 250000000 with YI gives '2.50'.
     */
    public static String formatWithUnit(final double value, final CanvasDrawerHelper.Unit unit) {
        return unit == CanvasDrawerHelper.Unit.YI ? formatTwoDecimals(value / 1.0E8) : unit == CanvasDrawerHelper.Unit.WAN ? formatTwoDecimals(value / 10000.0) : formatTwoDecimals(value);
    }

    /**
     * Without chart params the value gets two decimals; otherwise the params' index and text pick
     * the precision through formatByMarket.
     */
    public static String formatWithConfig(final double value, final ChartParams chartParams) {
        return chartParams == null ? formatDecimalPlaces(value, 2) : LoginHelper.formatByMarket(value, chartParams.getIndex(), chartParams.getText());
    }

    /**
     * Type 1 and unknown types give 2 decimals. Types 0 and 4 give 3 decimals for hk or us values
     * under 0.5 and 2 otherwise. Types 5, 14 and 15 give 3, and 12 gives 4. For example, type 0,
     * 'hk', 0.456 gives '0.456'.
     */
    public static String formatByMarket(final double value, final int type, final String market) {
        switch (type) {
            default:
            case 1:
                return LoginHelper.formatDecimalPlaces(value, 2);
            case 0:
            case 4:
                if ("hk".equals(market) || "us".equals(market)) {
                    if (value < 0.5) {
                        return LoginHelper.formatDecimalPlaces(value, 3);
                    }
                    return LoginHelper.formatDecimalPlaces(value, 2);
                }
                return LoginHelper.formatDecimalPlaces(value, 2);
            case 5:
            case 14:
            case 15:
                return LoginHelper.formatDecimalPlaces(value, 3);
            case 12:
                return LoginHelper.formatDecimalPlaces(value, 4);
        }
    }

    /**
     * Builds '##0' plus a dot and one zero per place, so 3 gives '##0.000'. Zero or fewer places
     * give '##0', a whole number.
     */
    public static String formatDecimalPlaces(final double value, final int decimalPlaces) {
        StringBuilder format = new StringBuilder();
        format.append("##0");
        if (decimalPlaces > 0) {
            format.append(".");
        }
        int i = 1;
        while (i <= decimalPlaces) {
            format.append("0");
            i++;
        }
        return new DecimalFormat(format.toString()).format(value);
    }

    public static String formatDouble3(final double value) {
        return new DecimalFormat("##0.000").format(value);
    }

    public static String formatDouble4(final Double value) {
        return new DecimalFormat("##0.0000").format(value);
    }

    /**
     * Pads values under 10 with a leading zero, so 7 gives '07' and 12 stays '12'. Returns the
     * same builder so calls can chain.
     */
    public static StringBuilder appendTwoDigits(final int number, final StringBuilder str) {
        return number < 10 ? str.append("0" + number) : str.append(number);
    }

    /**
     * Combines two bytes with the low byte first, so {0x34, 0x12} gives 0x1234. The low byte is
     * masked to stop sign extension, and the high byte's sign carries into the result.
     */
    public static short readShortLittleEndian(final byte[] data, final int offset) {
        return (short) (data[offset + 1] << 8 | data[offset] & 0xFF);
    }

    /**
     * Builds a 42-cell grid, six weeks of seven days. It holds trailing days of the previous month
     * (markType 1), the month's own days (0), then leading days of the next month (2). The type
     * picks the anchor: 0 anchors on today's day number, 1 on the last day, and 2 on the first
     * day.
     */
    public static CalendarPage buildCalendarMonth(int year, int month, final int type) {
        CalendarPage calendarPageData = new CalendarPage();
        // The day counts and first weekday are taken before month is wrapped. For month 1,
        // getMonthDays is asked for month 0, and lenient Calendar turns that into December of the
        // year before.
        int monthDays = LoginHelper.getMonthDays(year, month);
        int firstDayOfWeek = LoginHelper.getFirstDayOfWeek(year, month);
        final int preMonthDays = LoginHelper.getMonthDays(year, month - 1);
        final int totalDays = monthDays + firstDayOfWeek;
        if (month <= 0) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        calendarPageData.title = year + "\u5e74" + (month > 9 ? Integer.valueOf(month) : "0" + month) + "\u6708";
        final ArrayList<CalendarDay> days = new ArrayList<CalendarDay>(42);
        // Days of the previous month that fill the first week
        if (firstDayOfWeek != 0) {
            for (int i = firstDayOfWeek - 1; i >= 0; i--) {
                final CalendarDay p = new CalendarDay();
                if (month - 1 <= 0) {
                    p.month = 12;
                    p.year = year - 1;
                } else {
                    p.month = month - 1;
                    p.year = year;
                }
                p.viewType = type;
                p.markType = 1;
                p.day = preMonthDays - i;
                p.dateKey = formatDateParts(p.year, p.month, p.day);
                // Calendar field 5 is DAY_OF_MONTH. For type 2, the previous-month cell whose day
                // number equals today's is flagged, and the month is not compared.
                if (type == 2 && p.day == Calendar.getInstance().get(5)) {
                    p.today = true;
                }
                days.add(p);
            }
        }
        for (int j = 1; j <= monthDays; j++) {
            final CalendarDay p = new CalendarDay();
            p.year = year;
            p.month = month;
            p.viewType = type;
            p.markType = 0;
            p.day = j;
            p.dateKey = formatDateParts(p.year, p.month, p.day);
            if (type == 0 && p.day == Calendar.getInstance().get(5)) {
                p.today = true;
                // The anchor is the number of leading cells plus the day minus 1. For example, a
                // month starting on Wednesday (3) with today the 10th gives 3 + 9 = 12.
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            if (type == 1 && j == monthDays) {
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            if (type == 2 && j == 1) {
                calendarPageData.anchorIndex = (firstDayOfWeek != 0 ? firstDayOfWeek : 0) + (j - 1);
            }
            days.add(p);
        }
        // Days of the next month that fill the grid of 42 cells
        if (42 - totalDays != 0) {
            for (int j = 1; j <= 42 - totalDays; j++) {
                final CalendarDay p = new CalendarDay();
                if (month + 1 > 12) {
                    p.month = 1;
                    p.year = year + 1;
                } else {
                    p.month = month + 1;
                    p.year = year;
                }
                p.viewType = type;
                p.markType = 2;
                p.day = j;
                p.dateKey = formatDateParts(p.year, p.month, p.day);
                if (type == 1 && p.day == Calendar.getInstance().get(5)) {
                    p.today = true;
                }
                days.add(p);
            }
        }
        calendarPageData.days = days;
        return calendarPageData;
    }

    /**
     * Dispatches a received packet by type: 129 is a create-channel reply, 131 a push message, and
     * 134 a group update. Other types give null.
     */
    public static ReceiveMsg parsePushMsg(final int type, final byte[] data) {
        ReceiveMsg msg = null;
        switch (type) {
            case 129:
                msg = parseCreateChannelMsg(data);
                break;
            case 131:
                msg = parsePushMessage(data);
                break;
            case 134:
                msg = parseUpdateGroupMsg(data);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * A packet that fails to parse gives result code 10003 instead of an exception, and the
     * channel name then stays unset.
     */
    private static ReceiveMsg parseCreateChannelMsg(final byte[] data) {
        CreateChannelReMsg msg = new CreateChannelReMsg();
        try {
            CreateChannelMessageRep rep = WireHolder.getWire().parseFrom(data, CreateChannelMessageRep.class);
            msg.setResultCode(rep.error_no.intValue());
            msg.setChannelName(rep.channel_id);
        } catch (IOException e) {
            msg.setResultCode(10003);
        }
        return msg;
    }

    /**
     * Reads a field by name from the object's class or a superclass through findField, forcing
     * access. Returns null when no such field exists or reading it fails.
     */
    public static Object getFieldValue(final Object target, final String fieldName) {
        Field field = findField(target, fieldName);
        if (field != null) {
            try {
                field.setAccessible(true);
                return field.get(target);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appends subdir directly to the data directory path without adding a separator, so '/logs'
     * gives dataDir/logs. mkdir creates one level only, and its result is ignored.
     */
    public static String ensureDataDir(final Context context, final String subdir) {
        String dir = context.getApplicationInfo().dataDir;
        dir += subdir;
        final File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        return dir;
    }

    /**
     * Copies the text and wraps each URL span in an anchor tag. The end tag is inserted before the
     * start tag so the start position is still valid. The offset then grows by the 15 fixed tag
     * characters plus the escaped URL length, which is exactly what the two inserts added, for
     * spans visited in text order.
     */
    public static String editableToHtml(final Editable e) {
        final StringBuilder sb = new StringBuilder(e);
        if (e instanceof Spannable) {
            final URLSpan[] urlSpans = e.getSpans(0, e.length(), URLSpan.class);
            if (urlSpans != null && urlSpans.length > 0) {
                int offset = 0;
                URLSpan[] spans;
                final int count = (spans = urlSpans).length;
                for (int index = 0; index < count; index++) {
                    final URLSpan span = spans[index];
                    final int start = e.getSpanStart(span);
                    switch (0) {
                        case 0: {
                            final int end = e.getSpanEnd(span);
                            final String url = htmlEscape(span.getURL());
                            sb.insert(end + offset, "</a>").insert(start + offset, "<a href='" + url + "'>");
                            offset += ("<a href=''></a>" + url).length();
                            break;
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String atTagToHtml(final AtTag tag) {
        return String.format("<a href='bdpersonal://comment?id=%s&name=%s&head=%s'>@%s</a>", htmlEscape(tag.id), htmlEscape(tag.name), htmlEscape(tag.head), htmlEscape(tag.name));
    }

    /**
     * Calls String.valueOf first, so null becomes 'null' before encoding.
     */
    private static String htmlEscape(final Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public static String stockTagToHtml(final StockTag tag) {
        return String.format("<a href='bdstock://comment?exchange=%s&code=%s&name=%s&asset=%s'>$%s$</a>", htmlEscape(tag.exchange), htmlEscape(tag.code), htmlEscape(tag.name), htmlEscape(tag.asset), htmlEscape(tag.name));
    }

    /**
     * Null or empty input gives ''; otherwise it returns the text of the parsed HTML without
     * markup.
     */
    public static String stripHtml(final CharSequence s) {
        return !TextUtils.isEmpty(s) ? Html.fromHtml(s.toString()).toString() : "";
    }

    /**
     * The unit threshold comes from mainFlow, but the value shown is volume. For A shares both are
     * divided by 100 first. For example, mainFlow 3e6 and volume 5e6 scale to 30000 and 50000,
     * giving 50000/10000 = '5.00'. When no branch sets a value, null is returned.
     */
    public static String formatLargeNumber(final KLineConfig.StockExchangeType type, final int index, final double mainFlow, final double volume) {
        String volumeStr = null;
        double scaledVolume = volume;
        double scaledMainFlow = mainFlow;
        if (type == KLineConfig.StockExchangeType.A) {
            scaledVolume = volume / 100.0;
            scaledMainFlow = mainFlow / 100.0;
            volumeStr = String.valueOf((int) scaledVolume);
        } else if (type == KLineConfig.StockExchangeType.HK && index == 4) {
            if (scaledVolume <= 10000.0) {
                volumeStr = LoginHelper.formatTwoDecimals(scaledVolume);
            }
        } else if (scaledVolume <= 10000.0) {
            volumeStr = String.valueOf((int) scaledVolume);
        }
        if (scaledMainFlow > 1.0E12) {
            volumeStr = LoginHelper.formatTwoDecimals(scaledVolume / 1.0E12);
        } else if (scaledMainFlow > 1.0E8) {
            volumeStr = LoginHelper.formatTwoDecimals(scaledVolume / 1.0E8);
        } else if (scaledMainFlow > 10000.0) {
            volumeStr = LoginHelper.formatTwoDecimals(scaledVolume / 10000.0);
        }
        return volumeStr;
    }

    /**
     * Three decimals for HK or US prices below 0.5 and for index 5, 14 or 15; two decimals
     * otherwise. For example, HK 0.4 gives '0.400'.
     */
    public static String formatPriceByExchange(final KLineConfig.StockExchangeType type, final int index, final float price) {
        DecimalFormat df = null;
        if ((type == KLineConfig.StockExchangeType.HK || type == KLineConfig.StockExchangeType.US) && price < 0.5) {
            df = new DecimalFormat("##0.000");
        } else if (index == 5 || index == 15 || index == 14) {
            df = new DecimalFormat("##0.000");
        } else {
            df = new DecimalFormat("##0.00");
        }
        return df.format(price);
    }

    /**
     * A zero price or a null exchange keeps the placeholder. hk and us use three decimals below
     * 0.5 and two above. Other exchanges choose by asset: 5, 14 and 15 give three decimals, 12 and
     * 13 give four, and the rest give two.
     */
    public static String formatStockPrice(final StockInfo info) {
        String priceStr = "- -  ";
        switch (0) {
            case 0: {
                if (info.price.floatValue() != 0.0f) {
                    if (info.exchange != null) {
                        if (info.exchange.equals("hk")) {
                            if (info.price.floatValue() < 0.5) {
                                priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                break;
                            }
                            priceStr = LoginHelper.formatFloat2(info.price);
                            break;
                        } else if (info.exchange.equals("us")) {
                            if (info.price.floatValue() < 0.5) {
                                priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                break;
                            }
                            priceStr = LoginHelper.formatFloat2(info.price);
                            break;
                        } else {
                            final int type = info.asset;
                            switch (type) {
                                case 5:
                                case 14:
                                case 15: {
                                    priceStr = LoginHelper.formatFloatThreeDecimals(info.price);
                                    break;
                                }
                                default: {
                                    switch (type) {
                                        case 12: {
                                            priceStr = LoginHelper.formatFourDecimals(info.price);
                                            break;
                                        }
                                        case 13: {
                                            priceStr = LoginHelper.formatFourDecimals(info.price);
                                            break;
                                        }
                                        default: {
                                            priceStr = LoginHelper.formatFloat2(info.price);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }
                break;
            }
        }
        // Status -1 turns any nonzero price back into the placeholder, whatever was formatted
        // above.
        if (info.price.floatValue() != 0.0f && info.stockStatus.intValue() == -1) {
            priceStr = "- -  ";
        }
        return priceStr;
    }

    /**
     * Picks one of two format strings by the sign of netChangeRatio and colors the view by the
     * same ratio. The caller sets the returned text.
     */
    private static String applyPriceText(final StockInfo stock, final TextView textView, final String price) {
        final String text = (stock.netChangeRatio.floatValue() > 0.0f) ? FbApplication.getInstance().getString(R.string.portfolio_show_price, new Object[]{price}) : FbApplication.getInstance().getString(R.string.portfolio_show_price_nagative, new Object[]{price});
        textView.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), stock.netChangeRatio.floatValue()));
        return text;
    }

    /**
     * Form-encodes with UTF-8, so spaces become '+'. Null or empty input is returned unchanged.
     */
    public static String urlEncode(final String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.logException(e);
            }
        }
        return url;
    }

    /**
     * Reads an asset byte by byte into memory, decodes it as UTF-8 and converts CRLF line ends to
     * LF. Any failure is printed and null is returned.
     */
    public static String readAssetText(final String path, final Resources res) {
        String result = null;
        try {
            final InputStream in = res.getAssets().open(path);
            final ByteArrayOutputStream buff = new ByteArrayOutputStream();
            while (true) {
                final int b = in.read();
                if (b == -1) {
                    break;
                }
                buff.write(b);
            }
            final byte[] data = buff.toByteArray();
            buff.close();
            in.close();
            result = new String(data, "UTF-8");
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * RSA-encrypts, Base64-encodes and then URL-encodes the result, so the ciphertext can go into
     * a query string.
     */
    @SuppressLint({"TrulyRandom"})
    public static String encryptParam(final String param, final PublicKey key) throws NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        return URLEncoder.encode(LoginHelper.encryptRsa(param, key), "UTF-8");
    }

    /**
     * Builds '&label=cipher' pairs with length/100 + 1 pieces, so a length that is an exact
     * multiple of 100 adds a final empty piece. For example, 250 characters use labels 0–2 for
     * 0–100, 100–200 and 200–250. Too few labels gives an empty string.
     */
    @SuppressLint({"TrulyRandom"})
    public static String encryptSegments(final String request, final PublicKey key, final String[] paramLables) throws NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        String result = "";
        if (TextUtils.isEmpty(request)) {
            result = "";
        } else {
            final StringBuilder builder = new StringBuilder();
            // The request is encrypted in segments of 100 characters, one parameter each
            final int totals = request.length() / 100 + 1;
            if (paramLables != null && paramLables.length >= totals) {
                // The update expression moves start to the next 100 or to the end, and end is
                // capped the same way.
                for (int i = 0, start = 0; i < totals; ++i, start = request.length() > start + 100 - 1 ? start + 100 : request.length()) {
                    final int end = request.length() > start + 100 ? start + 100 : request.length();
                    builder.append("&");
                    builder.append(paramLables[i]);
                    builder.append("=");
                    builder.append(LoginHelper.encryptParam(request.substring(start, end), key));
                }
                result = builder.toString();
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * Sorts the keys whose values are non-empty and appends only their values, in that order,
     * after signKey, then returns Util.toMd5 of the bytes. For example, {b:'2', a:'1'} with key
     * 'k' hashes 'k12'. A null map gives ''.
     */
    public static String signParams(final HashMap<String, String> requestParams, final String signKey) {
        String result = "";
        if (requestParams == null) {
            result = "";
        } else {
            final Iterator<Map.Entry<String, String>> it = requestParams.entrySet().iterator();
            final List<String> valueList = new ArrayList<String>();
            while (it.hasNext()) {
                final Map.Entry<String, String> entry = it.next();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    valueList.add(entry.getKey());
                }
            }
            Collections.sort(valueList);
            final StringBuilder temp = new StringBuilder(signKey);
            for (final String key : valueList) {
                temp.append(requestParams.get(key));
            }
            result = Util.toMd5(temp.toString().getBytes(), false);
        }
        return result;
    }

    /**
     * Joins up to maxLength board anchors, separated by four non-breaking spaces. A null list or
     * maxLength 0 gives ''.
     */
    public static String buildBoardLinks(final List<ConceptBoard> boards, final int maxLength) {
        final StringBuilder builder = new StringBuilder();
        if (boards != null) {
            for (int length = Math.min(boards.size(), maxLength), i = 0; i < length; ++i) {
                if (i != 0) {
                    builder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                }
                builder.append(String.format("<a href=\"bdboard://board?boardName=%s&boardId=%s&boardType=%s\">%s</a>", htmlEscape(boards.get(i).boardName), htmlEscape(boards.get(i).boardId), htmlEscape(boards
                        .get(i).boardType), htmlEscape(boards.get(i).boardName)));
            }
        }
        return builder.toString();
    }

    /**
     * Reads the entity as text, gunzipping when Content-Encoding contains 'gzip'. Returns null for
     * a null entity or when plain reading throws; the gzip path rethrows its failures instead.
     */
    public static String entityToString(final HttpEntity entity) {
        if (entity == null) {
            return null;
        }
        boolean isZip = false;
        if (entity != null) {
            final Header header = entity.getContentEncoding();
            if (header != null) {
                final String value = header.getValue();
                if (value != null && value.contains("gzip")) {
                    isZip = true;
                }
            }
        }
        String result;
        if (isZip) {
            result = LoginHelper.readGzipEntity(entity);
        } else {
            try {
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    /**
     * Returns the value of the first header with that name, or null when there is none.
     */
    public static String getHeaderValue(final HttpResponse response, final String headerName) {
        final Header header = response.getFirstHeader(headerName);
        return header == null ? null : header.getValue();
    }

    /**
     * Copies each brief info into a ConceptData field by field as mapped here, for example
     * conceptId into name and conceptName into code. Every item is stamped with the response's
     * updatetime as its count. A null input or list gives an empty list.
     */
    public static ArrayList<ConceptData> toConceptList(final ConceptBriefInterface briefInfos) {
        final ArrayList<ConceptData> dataList = new ArrayList<ConceptData>();
        if (briefInfos != null && briefInfos.conceptBriefInfos != null) {
            ConceptData item = null;
            for (final ConceptBriefInfo conceptBriefInfo : briefInfos.conceptBriefInfos) {
                item = new ConceptData();
                item.setIndustry(conceptBriefInfo.conceptBrief);
                item.setRank(conceptBriefInfo.conceptflag);
                item.setType(conceptBriefInfo.followColor);
                item.setName(conceptBriefInfo.conceptId);
                item.setCode(conceptBriefInfo.conceptName);
                item.setDate(conceptBriefInfo.findTime);
                item.setChangeRate(conceptBriefInfo.followIndex);
                item.setLeader(conceptBriefInfo.followPercent);
                item.setVolume(conceptBriefInfo.followTime);
                item.setScore(conceptBriefInfo.close);
                item.setTag(conceptBriefInfo.exchange);
                item.setHeat(conceptBriefInfo.netChangeRatio);
                item.setSummary(conceptBriefInfo.stockCode);
                item.setReason(conceptBriefInfo.stockName);
                item.setCount(briefInfos.updatetime);
                dataList.add(item);
            }
        }
        return dataList;
    }

    /**
     * Same mapping as toConceptList, applied only to a response that has no error and has data.
     */
    public static List<ConceptData> toConceptListFromResponse(final NetworkResponse<ConceptBriefInterface> response) {
        final List<ConceptData> dataList = new ArrayList<ConceptData>();
        if (response != null && !response.hasError() && response.data != null && response.data.conceptBriefInfos != null) {
            ConceptData item = null;
            for (final ConceptBriefInfo conceptBriefInfo : response.data.conceptBriefInfos) {
                item = new ConceptData();
                item.setIndustry(conceptBriefInfo.conceptBrief);
                item.setRank(conceptBriefInfo.conceptflag);
                item.setType(conceptBriefInfo.followColor);
                item.setName(conceptBriefInfo.conceptId);
                item.setCode(conceptBriefInfo.conceptName);
                item.setDate(conceptBriefInfo.findTime);
                item.setChangeRate(conceptBriefInfo.followIndex);
                item.setLeader(conceptBriefInfo.followPercent);
                item.setVolume(conceptBriefInfo.followTime);
                item.setScore(conceptBriefInfo.close);
                item.setTag(conceptBriefInfo.exchange);
                item.setHeat(conceptBriefInfo.netChangeRatio);
                item.setSummary(conceptBriefInfo.stockCode);
                item.setReason(conceptBriefInfo.stockName);
                item.setCount(response.data.updatetime);
                dataList.add(item);
            }
        }
        return dataList;
    }

    /**
     * Only errorNo 0 with a topic and categories produces items. Each category becomes a topic
     * whose converted news list goes through NewsManager.refreshNewsList before the topic is
     * added.
     */
    public static List<NewsTopicData> toNewsTopics(final TopicInfo topic) {
        final List<NewsTopicData> topicList = new ArrayList<NewsTopicData>();
        if (topic != null && topic.errorNo.intValue() == 0 && topic.topic != null && topic.topic.category != null) {
            NewsTopicData item = null;
            for (final NewsCategory newsCategory : topic.topic.category) {
                item = new NewsTopicData();
                item.setTitle(newsCategory.title);
                item.setNewsList(LoginHelper.toNewsDataList(newsCategory.news));
                NewsManager.refreshNewsList(item.getNewsList());
                topicList.add(item);
            }
        }
        return topicList;
    }

    /**
     * Logs out of the account manager, then resets local state. It restarts the push service,
     * clears the portfolio lists and group state, calls the concept sync, drops pending stock-list
     * commands, and zeroes the unread count and the new-message flag. Trade accounts are logged
     * out only when CommonEnv.isAnimationEnabled is true. The final portrait load uses this
     * class's empty callbacks.
     */
    public static void logout() {
        SapiAccountManager.getInstance().logout();
        PushManagerHelper.startPushService();

        PortfolioManager.getInstance().setDirty(false);
        AdvertisementLoader.clearStocks();

        PortfolioStore.getInstance();
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        PortfolioStore.getInstance().getDisplayList().clear();

        GroupOpProxy.getInstance().reset();

        ConceptSyncManager.syncConcepts();

        StockListSyncManager.getInstance().clearCommands();

        if (CommonEnv.isAnimationEnabled()) {
            TradeAccountManager.getInstance().onLogout();
        }
        UnreadMsgManager.getInstance().setUnreadCount(0);

        setRemindNewMsg(false);

        LoginHelper loginHelper = new LoginHelper();
        PortraitLoader loader = new PortraitLoader(loginHelper, FbApplication.getInstance());
        loader.load();
    }

    /**
     * Zero prints '0.00%' for K-line views and '- -' elsewhere. Positive values get a '+'.
     */
    public static void setPercentText(float rate, TextView textView, boolean isKline) {
        if (rate > 0) {
            textView.setText("+" + formatFloat2(rate) + "%");
        } else if (rate < 0) {
            textView.setText(formatFloat2(rate) + "%");
        } else {
            if (isKline) {
                textView.setText(formatFloat2(rate) + "%");
            } else {
                textView.setText("- -");
            }
        }
    }

    /**
     * Finish given {@link android.app.Activity} after error dialog is closed.
     * In order for this method to have any effect, the argument passed to this
     * activity must define "de.greenrobot.eventbus.errordialog.finish_after_dialog" as true
     *
     * @param activity activity which should be finished
     * @param args     arguments passed to activity
     */
    public static void finishAfterErrorDialog(Activity activity, Bundle args) {
        if (args.getBoolean("de.greenrobot.eventbus.errordialog.finish_after_dialog", false) &&
                activity != null) {
            activity.finish();
        }
    }


    /**
     * Starts the comment screen for a result, with localSourceType as the request code and no
     * stock data, nav or match url.
     */
    public static void startCommentForResult(Activity activity, String sourceId, int sourceType, int localSourceType,
                                             String defaultText) {
        startCommentActivity(activity, sourceId, sourceType, localSourceType, defaultText, null, "",
                "", true, 0);
    }

    /**
     * Also hands the application to CPResourceUtil, so both use the same context.
     */
    public static void setApplication(final Application application) {
        LoginHelper.application = application;
        CPResourceUtil.setContext(application);
    }

    /**
     * Must run before getStringCache or getBitmapCache. Memory limits are fractions of the per-app
     * memory class; for example, a 128 MB class gives about 6.7 million bytes for the string
     * caches (5%) and 16.1 million for bitmaps (12%). A second call replaces the configs but not a
     * client already built from the old ones.
     */
    public static void initCaches(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null in CachManager init()!!!");
        }

        cacheManager = new SapiHelper(StringCache.getDiskCacheDir(context));
        cacheManager.memoryLimit = Math.round(0.05f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        cacheManager.diskLimit = 1024 * 1024 * 5;
        cacheManager.clearOnExit = true;

        stringCacheConfig = new CommentManager(StringCache.getDiskCacheDir(context));
        stringCacheConfig.minCacheSize = Math.round(0.05f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        stringCacheConfig.maxCacheSize = 1024 * 1024 * 10;

        bitmapCacheConfig = new BitmapCache(BitmapCacheManager.getDiskCacheDir(context));
        bitmapCacheConfig.memoryLimit = Math.round(0.12f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        bitmapCacheConfig.diskLimit = 1024 * 1024 * 30;
        bitmapCacheConfig.clearOnExit = true;
    }

    public static void setPercentTextColor(Context context, float rate, TextView textView, boolean isKline) {
        int resColor = com.baidu.fb.util.UiUtil.getUpDownColorRes(context, rate);
        setPercentText(rate, textView, isKline);
        textView.setTextColor(resColor);
    }

    /**
     * Stores the time that getLastRequestTime reads. A null context does nothing.
     */
    public static void saveLastRequestTime(final Context context, final long time) {
        if (context == null) {
            return;
        }

        SharedPreferences strategySp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = strategySp.edit();
        editor.putLong("keyLastRequest", time);
        editor.commit();
    }

    /**
     * Stores the type's value under fontTypeSetting, and getFontSizeType maps it back with
     * fromCode.
     */
    public static void saveFontSize(final Context context, FontSizeType type) {

        SharedPreferences pref = context.getSharedPreferences("common_cfg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("fontTypeSetting", type.value);
        editor.commit();

    }

    /**
     * Stores the type's code under k_index_type.
     */
    public static void saveKIndexType(final Context context, KIndexType type) {
        SharedPreferences pref = context.getSharedPreferences("common_cfg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("k_index_type", type.code);
        editor.commit();
    }

    /**
     * Sends command 103 (join) or 104 (exit) with the group ids to PushService in this package. A
     * null context or type, an empty id list, or any other type only logs a warning.
     */
    public static void updatePushGroup(final Context context, PushManager.UpdateGroupType type,
                                       ArrayList<String> groupIds) {
        if (context == null || type == null) {
            Log.w("BaiduFbPush", "Update group failed, and join method's params must not be null or \"\"!!!");
            return;
        }

        if (groupIds == null || groupIds.size() == 0) {
            Log.w("BaiduFbPush", "Update group failed, groupIds is null or 0 \"\"!!!");
            return;
        }

        int cmd = -1;
        if (type == PushManager.UpdateGroupType.JOIN_GROUP) {
            cmd = 103;
        } else if (type == PushManager.UpdateGroupType.EXIT_GROUP) {
            cmd = 104;
        }

        if (-1 == cmd) {
            Log.w("BaiduFbPush", "Update group failed, param type is wrong!!!");
            return;
        }

        Intent intent = new Intent(context, PushService.class);
        intent.putExtra("keyCmd", cmd);
        intent.putStringArrayListExtra("keyGroupIdS", groupIds);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /**
     * An unconfigured strategy has every numeric field reset to the defaults. A configured one
     * keeps its values, except that non-positive ones are replaced one by one. The object passed
     * in is changed in place before it is stored, and pushEnable is stored as given.
     */
    public static void savePushStrategy(final Context context, final PushStrategy strategy) {
        if (context == null || strategy == null) {
            return;
        }

        if (!strategy.configured) {
            strategy.heartBeatInterval = 270000L;
            strategy.mobileRetryInterval = 10000L;
            strategy.wifiRetryInterval = 5000L;
            strategy.retryCount = 6;
            strategy.yellowWatcherOneCount = 12;
            strategy.yellowWatcherTwoCount = 24;
            strategy.yellowWatcherThreeCount = 36;
            strategy.yellowWatcherOneTime = 600000L;
            strategy.yellowWatcherTwoTime = 1440000L;
            strategy.yellowWatcherThreeTime = 2520000L;
        } else {
            if (strategy.heartBeatInterval <= 0) {
                strategy.heartBeatInterval = 270000L;
            }

            if (strategy.mobileRetryInterval <= 0) {
                strategy.mobileRetryInterval = 10000L;
            }

            if (strategy.wifiRetryInterval <= 0) {
                strategy.wifiRetryInterval = 5000L;
            }

            if (strategy.retryCount <= 0) {
                strategy.retryCount = 6;
            }

            if (strategy.yellowWatcherOneCount <= 0) {
                strategy.yellowWatcherOneCount = 12;
            }

            if (strategy.yellowWatcherTwoCount <= 0) {
                strategy.yellowWatcherTwoCount = 24;
            }

            if (strategy.yellowWatcherThreeCount <= 0) {
                strategy.yellowWatcherThreeCount = 36;
            }

            if (strategy.yellowWatcherOneTime <= 0) {
                strategy.yellowWatcherOneTime = 600000L;
            }

            if (strategy.yellowWatcherTwoTime <= 0) {
                strategy.yellowWatcherTwoTime = 1440000L;
            }

            if (strategy.yellowWatcherThreeTime <= 0) {
                strategy.yellowWatcherThreeTime = 2520000L;
            }
        }

        SharedPreferences strategySp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = strategySp.edit();
        editor.putBoolean("keyPushEnable", strategy.pushEnable);
        editor.putLong("keyHeartBeatInterval", strategy.heartBeatInterval);
        editor.putLong("keyMobileRetryInterval", strategy.mobileRetryInterval);
        editor.putLong("keyWifiRetryInterval", strategy.wifiRetryInterval);
        editor.putInt("keyRetryCount", strategy.retryCount);
        editor.putInt("keyYellowWatcherOneCount", strategy.yellowWatcherOneCount);
        editor.putInt("keyYellowWatcherTwoCount", strategy.yellowWatcherTwoCount);
        editor.putInt("keyYellowWatcherThreeCount", strategy.yellowWatcherThreeCount);
        editor.putLong("keyYellowWatcherOneTime", strategy.yellowWatcherOneTime);
        editor.putLong("keyYellowWatcherTwoTime", strategy.yellowWatcherTwoTime);
        editor.putLong("keyYellowWatcherThreeTime", strategy.yellowWatcherThreeTime);
        editor.commit();
    }

    /**
     * The unique code is the exchange followed by the stock code, so 'sh' and '600000' give
     * 'sh600000'. The detail screen opens only for a non-negative asset type.
     */
    public static void openStockDetail(Context context, StockBasic stock) {
        IntentListStruct mHushData = new IntentListStruct();
        mHushData.uniqueCode = stock.exchange + stock.stockCode;
        mHushData.name = stock.stockName;
        mHushData.code = stock.stockCode;
        mHushData.asset = stock.asset;
        mHushData.exchange = stock.exchange;
        if (mHushData.asset >= 0) {
            StockDetailActivity.launch(context, mHushData);
        }
    }

    /**
     * Status 0, 1 and 3 show status strings in the flat color. Status 2 and any other status show
     * the change ratio through applyPriceText.
     */
    public static void setStockStatusText(Context context, StockInfo stockInfo, TextView textView) {

        String result = formatFloat2(stockInfo.netChangeRatio);

        switch (stockInfo.stockStatus) {
            case 0:
                result = FbApplication.getInstance().getString(R.string.portfolio_status_suspended);
                textView.setTextColor(com.baidu.fb.util.UiUtil.getFlatColor(context));
                break;
            case 1:
                result = FbApplication.getInstance().getString(R.string.portfolio_status_delist);
                textView.setTextColor(com.baidu.fb.util.UiUtil.getFlatColor(context));
                break;
            case 2:
                result = applyPriceText(stockInfo, textView, result);
                break;
            case 3:
                result = FbApplication.getInstance().getString(R.string.portfolio_status_unlisted);
                textView.setTextColor(com.baidu.fb.util.UiUtil.getFlatColor(context));
                break;
            default:
                result = applyPriceText(stockInfo, textView, result);
                break;
        }

        // A zero price overrides every status with the placeholder in the flat color.
        if (stockInfo.price.floatValue() == 0.0f) {
            textView.setTextColor(com.baidu.fb.util.UiUtil.getFlatColor(context));
            result = "- -  ";
        }

        textView.setText(result);
    }

    /**
     * Starts the comment screen without a result, passing the stock data, with empty nav and match
     * url.
     */
    public static void startComment(Context context, String sourceId, int sourceType, int localSourceType,
                                    String defaultText, CommentStock stockData) {
        startCommentActivity(context, sourceId, sourceType, localSourceType, defaultText, stockData, "",
                "", false, 0);
    }


    /*
     * @param forResult   start the activity for a result
     * @param themeDetail passed along when localSourceType is 1007
     */
    public static void startCommentActivity(Context context, String sourceId, int sourceType, int localSourceType,
                                            String defaultText, CommentStock stockData, String defaultCommentNav,
                                            String matchUrl,
                                            boolean forResult, int themeDetail) {
        // Chooses the screen by sourceType. Type 3 opens the guess screen unless the stock's
        // listing status equals the fixed string checked here. Types 4 and 7 open the guess
        // screen, 2 the support screen, 15 the live screen, and 13 the topic screen after a tap
        // event. Other types use CommentActivity.
        Class<?> targetClass = CommentActivity.class;
        switch (sourceType) {
            case 3:
                if (stockData != null && !TextUtils.isEmpty(stockData.listingStatus) &&
                        stockData.listingStatus.equals("未上市")) {
                    targetClass = CommentActivity.class;
                } else {
                    targetClass = GuessCommentActivity.class;
                }
                break;
            case 4:
            case 7:
                targetClass = GuessCommentActivity.class;
                break;
            case 2:
                targetClass = SupportCommentActivity.class;
                break;
            case 15:
                targetClass = LiveCommentActivity.class;
                break;
            case 13:
                targetClass = TopicCommentActivity.class;
                LogUtil.recordUserTapEvent(context, "A_Topics_card", "A_Topics_card");
                break;
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("SOURCE_ID_KEY", sourceId);
        intent.putExtra("SOURCE_TYPE_KEY", sourceType);
        intent.putExtra("DEFAULT_COMMENT_NAV_KEY", defaultCommentNav);
        intent.putExtra("MATCH_URL_KEY", matchUrl);
        // 1006 adds the CLEAR_TOP and NEW_TASK flags. Any value other than -1 is also put as
        // LOCAL_SOURCE_TYPE_KEY below, so the extra ends up set either way.
        if (localSourceType == 1006) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOCAL_SOURCE_TYPE_KEY", localSourceType);
        }

        if (localSourceType != -1) {
            intent.putExtra("LOCAL_SOURCE_TYPE_KEY", localSourceType);
        }

        if (localSourceType == 1007) {
            intent.putExtra("THEME_DETAIL_KEY", themeDetail);
        }

        if (!isEmptyString(defaultText)) {
            intent.putExtra("SOURCE_TITLE_KEY", defaultText);
        }

        if (stockData != null) {
            intent.putExtra("COMMENT_STOCK_KEY", stockData);
        }

        // For a result the context must be an Activity, otherwise nothing starts. localSourceType
        // is used as the request code.
        if (forResult) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, localSourceType);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Uses the dialog style and strings from the sdk R class for the title and OK button, and the
     * listener runs on OK.
     */
    public static void showErrorDialog(final Context context, String message,
                                       DialogInterface.OnClickListener lis) {
        new android.app.AlertDialog.Builder(context, com.robinhood.android.sdk.R.style.AlertDialogStyle)
                .setTitle(context.getString(com.robinhood.android.sdk.R.string.hood_error))
                .setMessage(message)
                .setPositiveButton(context.getString(com.robinhood.android.sdk.R.string.hood_ok), lis).create().show();
    }

    /**
     * Only name and code are set on the ConceptData passed to the detail screen.
     */
    public static void openConceptDetail(Context context, String name, String code) {
        ConceptData data = new ConceptData();
        data.setName(name);
        data.setCode(code);
        HotDetailActivity.start(context, data);
    }

    /**
     * Logs the JE or ZF stock-level tap for the industry or concept fund lists, chosen by isIn.
     * Other codes log nothing.
     */
    public static void recordFundTap(Context context, String code, boolean isIn) {
        if ("IndustryFunds_A".equals(code)) {
            if (isIn) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_dtl_stkJE", "A_AMkt_mny_idst_dtl_stkJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_dtl_stkZF", "A_AMkt_mny_idst_dtl_stkZF");
            }
        } else if ("ConceptFunds_A".equals(code)) {
            if (isIn) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_dtl_stkJE", "A_AMkt_mny_cnpt_dtl_stkJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_dtl_stkZF", "A_AMkt_mny_cnpt_dtl_stkZF");
            }
        }
    }

    /**
     * Stores the list as a JSON array string. If building it throws, an empty string is stored,
     * which loadRetryTimeList reads back as an empty list.
     */
    public static void saveRetryTimeList(final Context context, final List<Long> retryTimeList) {
        if (context == null || retryTimeList == null) {
            return;
        }

        SharedPreferences strategySp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = strategySp.edit();
        try {
            JSONArray array = new JSONArray(retryTimeList);
            editor.putString("keyRetryTimeList", array.toString());
        } catch (Exception e) {
            editor.putString("keyRetryTimeList", "");
            e.printStackTrace();
        }

        editor.commit();
    }

    public static void saveNeedUpdate(final Context context, boolean needUpdate) {
        SharedPreferences pref = context.getSharedPreferences("common_cfg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isNeedUpdate", needUpdate);
        editor.commit();
    }

    /**
     * Update-in-progress flag, guarded by the monitor of the app object passed to
     * getAndSetUpdating.
     */
    private static boolean updating;

    /**
     * 设置是否正在升级，返回之前的值
     */
    public static boolean getAndSetUpdating(FbApplication app, boolean value) {
        // Locks on the app argument, so the swap is atomic only when every caller passes the same
        // instance.
        synchronized (app) {
            boolean old = updating;
            updating = value;
            return old;
        }
    }

    public static void log(String tag, String msg) {
        LogUtils.debug(tag + ": " + msg);
    }

    /**
     * draw text
     */
    public static void drawTextItem(Canvas canvas, Paint paint, TextStyle textStyle) {
        // Uses the paint's current color and size as the caller set them; only antialiasing and
        // fill style are changed.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(textStyle.getText(), textStyle.getX(), textStyle.getY(), paint);
    }

    /**
     * bgRes is used as a color int, not a resource id. The box is the measured width plus 1 px on
     * each side, and both of its y edges are multiplied by 1.2. For example, y 100 with half
     * height plus descent 20 gives top 96 and bottom 120.
     */
    public static void drawTextBackground(Canvas canvas, Paint paint, TextStyle textStyle, int bgRes) {
        float width = measureTextWidth(textStyle.getText(), textStyle.getTextSize());
        float half = getTextHalfHeight(textStyle.getTextSize());
        float des = getDescentDp(textStyle.getTextSize());
        float tmpHeight = half + des;
        paint.setColor(bgRes);
        canvas.drawRect(textStyle.getX() - 1, (textStyle.getY() - tmpHeight) * 1.2f, width + textStyle.getX() + 1,
                textStyle.getY() * 1.2f, paint);
    }

    /**
     * Takes the text size from the first item and uses it for all items, while colors are set per
     * item. An empty list draws nothing.
     */
    public static void drawTextItems(Canvas canvas, Paint paint, List<TextStyle> list) {
        if (list.size() == 0) return;
        paint.setAntiAlias(true);
        paint.setTextSize(list.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle style : list) {
            paint.setColor(style.getColor());
            canvas.drawText(style.getText(), style.getX(), style.getY(), paint);
        }
    }

    /**
     * Unlike drawTextBackground, each box runs from y minus the half height plus descent up to y,
     * with no scaling and no side padding.
     */
    public static void drawTextBackgrounds(Canvas canvas, Paint paint, List<TextStyle> list, int bgRes) {
        for (TextStyle style : list) {
            float width = measureTextWidth(style.getText(), style.getTextSize());
            float half = getTextHalfHeight(style.getTextSize());
            float des = getDescentDp(style.getTextSize());
            float tmpHeight = half + des;
            paint.setColor(bgRes);
            canvas.drawRect(style.getX(), style.getY() - tmpHeight, width + style.getX(), style.getY(), paint);
        }
    }

    /**
     * 如果有返回栈  则pop back stack
     * 否则直接finish
     */
    public static void popBackStackOrFinish(FragmentActivity activity) {
        // Pops the top entry by its id with POP_BACK_STACK_INCLUSIVE, immediately, so only that
        // entry goes.
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
            fm.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            activity.finish();
        }
    }


    /**
     * 替换fragment
     *
     * @param fragment 待替换的fragment
     */
    public static void replaceFragment(FragmentActivity activity, Fragment fragment) {
        // commitAllowingStateLoss lets the replace run even after onSaveInstanceState, and the
        // change is lost if state is later restored.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();

    }

    /**
     * 播放抖动动画
     */
    public static void shakeView(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(FbApplication.getInstance(), R.anim.shake));
    }

    /**
     * 夜间模式下设置透明度
     */
    public static void setNightAlpha(View view, float alpha) {
        if (view != null && CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(view, alpha);
        }
    }

    /**
     * 从主题属性中读取背景资源并设置
     */
    public static void setBackgroundFromAttr(View view, int attr) {
        // Resolves the attribute in the view context's theme. A missing attribute gives 0, which
        // setBackgroundResource treats as removing the background. The array is recycled after the
        // id is read.
        int[] attrs = new int[]{attr};
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs);
        int res = typedArray.getResourceId(0, 0);
        view.setBackgroundResource(res);
        view.setBackgroundResource(res);

        typedArray.recycle();
    }

    /**
     * 按日间/夜间颜色设置文字颜色
     */
    public static void setTextColorFromAttr(View view, int whiteColor, int blackColor) {
        // Both branches pass the same ids, because getNightModeColor chooses by night mode itself.
        // Views that are not TextViews are left alone.
        if (view instanceof TextView) {
            if (CommonEnv.getNightMode()) {
                ((TextView) view).setTextColor(getNightModeColor(view.getContext(), whiteColor, blackColor));
            } else {
                ((TextView) view).setTextColor(getNightModeColor(view.getContext(), whiteColor, blackColor));

            }
        }
    }

    public static void setBackgroundColorFromAttr(View view, Context context, int whiteColor, int blackColor) {
        if (view == null || context == null) {
            return;
        }
        view.setBackgroundColor(getNightModeColor(context, whiteColor, blackColor));
    }

    /**
     * On API 16 and later the runnable runs on the next animation frame. Older versions
     * approximate a frame with a 16 ms delay.
     */
    public static void postCompat(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(r);
        } else {
            view.postDelayed(r, 16);
        }
    }

    /**
     * setBackground exists from API 16; older devices use setBackgroundDrawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setImageBackground(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * A height of 0 means measure it with getListViewHeight. If that also gives 0, or the list is
     * null, the layout is left alone. A non-zero height with a null list throws.
     */
    public static void setListViewHeight(ListView listView, int height) {
        if (height == 0) {
            height = getListViewHeight(listView);
            if (height == 0 || listView == null) {
                return;
            }
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = height;
        listView.setLayoutParams(lp);
    }

    /**
     * 按涨跌显示方式设置文字颜色
     */
    public static void setUpDownTextColor(TextView textView, double change) {
        // Non-finite values use the neutral text color. With UP_RED_DOWN_GREEN, negative values
        // take titleColor and positive values accentColor; the other setting swaps the two, and
        // zero uses textColor either way.
        float floatChange = (float) change;
        boolean isValid = floatChange != Float.NEGATIVE_INFINITY && floatChange != Float.POSITIVE_INFINITY
                && !Float.isNaN(floatChange);
        if (!isValid) {
            textView.setTextColor(ThemeColors.textColor);
        } else {
            UpDownShowType showType = LoginHelper.getUpDownShowType(getApplication());
            if (showType == UpDownShowType.UP_RED_DOWN_GREEN) {
                if (floatChange < 0) {
                    textView.setTextColor(ThemeColors.titleColor);

                } else if (floatChange == 0) {
                    textView.setTextColor(ThemeColors.textColor);
                } else {
                    textView.setTextColor(ThemeColors.accentColor);
                }
            } else {
                if (floatChange > 0) {
                    textView.setTextColor(ThemeColors.titleColor);

                } else if (floatChange == 0) {
                    textView.setTextColor(ThemeColors.textColor);
                } else {
                    textView.setTextColor(ThemeColors.accentColor);
                }
            }
        }
    }

    /**
     * 仅用于设置夜间模式
     */
    public static void setNightDrawable(TextView textView, Context context, int resId) {
        // Night mode only: sets the drawable at its minimum size with alpha 153, which is 60% of
        // 255, as the left compound drawable. In day mode the view is untouched.
        if (CommonEnv.getNightMode()) {
            try {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawable.setAlpha(153);
                textView.setCompoundDrawables(drawable, null, null, null);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setTextBackground(TextView textView, Drawable drawable) {
        if (textView != null && drawable != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(drawable);
            } else {
                textView.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Throws NullPointerException for a null view. Null or empty text shows '--'.
     */
    public static void setTextOrDefault(TextView tv, String value) {
        checkNotNull(tv);
        if (TextUtils.isEmpty(value)) {
            tv.setText("--");
        } else {
            tv.setText(value);
        }
    }

    /**
     * hk and us show their icons. Other exchanges hide the view with INVISIBLE, so it still takes
     * space. A null exchange throws.
     */
    public static void setExchangeIcon(StockStruct stock, ImageView exchangeIcon) {
        if (stock.mExchange.equals("hk")) {  // 港股图标
            exchangeIcon.setVisibility(View.VISIBLE);
            exchangeIcon.setImageResource(R.drawable.hk_icon);
        } else if (stock.mExchange.equals("us")) {
            exchangeIcon.setVisibility(View.VISIBLE);
            exchangeIcon.setImageResource(R.drawable.us_icon);
        } else {
            exchangeIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The close price uses three decimals only for hk and us prices below 0.5 and two otherwise,
     * and its color follows netChange. The range and change fields each choose between two string
     * resources by their sign.
     */
    public static void bindStockQuote(StockStruct stock, TextView tvClose, TextView tvRange, TextView tvChange) {

        // 最新价
        String close = "- -  ";
        if (stock.mClose != 0) {
            if (stock.mExchange != null) {
                if (stock.mExchange.equals("hk")) {
                    close = stock.mClose < 0.5 ? formatFloatThreeDecimals(stock.mClose) : formatFloat2(stock
                            .mClose);
                } else if (stock.mExchange.equals("us")) {

                    close = stock.mClose < 0.5 ? formatFloatThreeDecimals(stock.mClose) : formatFloat2(stock
                            .mClose);
                } else {
                    close = formatFloat2(stock.mClose);
                }

            }
            // Status -1 hides a nonzero price behind the placeholder.
            if (stock.mStockStatus == -1) {
                close = "- -  ";
            }
        }
        tvClose.setText(close);
        tvClose.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), stock.mNetChange));

        // 涨幅
        float netChangeRatio = stock.mNetChangeRatio;
        String range = formatFloat2(netChangeRatio);
        tvRange.setText(netChangeRatio > 0 ?
                FbApplication.getInstance().getString(R.string.portfolio_show_price, range) :
                FbApplication.getInstance().getString(R.string.portfolio_show_price_nagative, range));

        // 涨跌
        float netChange = stock.mNetChange;
        String change = formatFloat2(netChange);
        tvChange.setText(netChange > 0 ?
                FbApplication.getInstance().getString(R.string.portfolio_show_price, change) :
                FbApplication.getInstance().getString(R.string.portfolio_show_price_nagative, change));

    }

    /**
     * Deletes the current user's row whose conceptId equals data.getName(). Null data does
     * nothing.
     */
    public static void uploadConcept(ConceptData data) {

        if (null != data) {
            ConceptDao
                    .getInstance(AppInitializer.getAppContext())
                    .delete(
                            new ConceptQuery(),
                            "conceptId = ?"
                                    + buildAndCondition("uid",
                                    LoginSession.getInstance().getUid()),
                            data.getName()

                    );
        }
    }

    /**
     * Rows are keyed by conceptId equal to data.getName() plus the current uid. An existing row
     * keeps its other fields and takes hot, fresh, rank and timeStamp from data. Otherwise data
     * itself is saved, stamped with the current time when no row with that id exists for any user
     * and timeStamp is not positive.
     */
    public static void saveConcept(ConceptData data, long timeStamp) {

        if (null != data) {
            if (!TextUtils.isEmpty(data.getName())) {
                ConceptData entity = loadConceptData(data.getName());
                if (entity != null) {
                    entity.setHot(data.isHot());
                    entity.setFresh(data.isFresh());
                    entity.setRank(data.getRank());
                
                    entity.setCount(timeStamp);
                    
                    ConceptDao
                            .getInstance(AppInitializer.getAppContext())
                            .save(
                                    new ConceptQuery(),
                                    entity,
                                    "conceptId = ?"
                                            + buildAndCondition("uid",
                                            LoginSession
                                                    .getInstance()
                                                    .getUid()), data.getName());
                } else {
                    
                    if (findConcept(data.getName()) == null && timeStamp <= 0) {
                        data.setCount(System.currentTimeMillis());
                    } else {
                        data.setCount(timeStamp);
                    }
                        
                    ConceptDao
                            .getInstance(AppInitializer.getAppContext())
                            .save(
                                    new ConceptQuery(),
                                    data,
                                    "conceptId = ?"
                                            + buildAndCondition("uid",
                                            LoginSession
                                                    .getInstance()
                                                    .getUid()), data.getName());
                }
            }
        }
    }

    /**
     * Saves the history keyed by the current uid and hostoryId equal to the url's text.
     * String.valueOf turns a null url into the text 'null'.
     */
    public static void uploadHistory(HistoryData data) {
        NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(new HistoryTable(), data,
                buildEqualsCondition("uid", LoginSession
                        .getInstance().getUid()) + " AND hostoryId = ?", String.valueOf(data.getUrl()));
    }

    public static void submitNewsRecord(NewsListData listData) {

        // A record is removed only when it is no longer collected and that change is synced.
        // Otherwise it is saved, keyed by nid and uid.
        if (listData != null && !listData.isCollected() && listData.isSynced()) {
            NewsDbManager.getInstance(AppInitializer.getAppContext()).deleteRecords(new NewsListQuery(),
                    "nid = ?"
                            + buildAndCondition("uid",
                            LoginSession.getInstance().getUid()), listData.getNid());
        } else {
            NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(
                    new NewsListQuery(), listData,
                    "nid = ?"
                            + buildAndCondition("uid", LoginSession
                            .getInstance().getUid()), String.valueOf(listData.getNid()));
        }


    }

    /**
     * With a tag id and a name that is not a default tab, the row keyed by tagId is updated when
     * present, or inserted through saveSubscribeTag, which keys by tagName. Without an id, or for
     * a default tab, any non-empty name is saved by name.
     */
    public static void saveSubscribe(NewsSubscribeData data) {
        if (null != data) {
            if (!TextUtils.isEmpty(data.getTagId()) && !NewsSubscribeManager.isAnyDefaultTab(data.getTagName())) {
                if (loadNewsSubscribe(data.getTagId()) != null) {  //更新数据库
                    NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(
                            new NewsSubscribeQuery(), data,
                            "tagId = ?"
                                    + buildAndCondition("uid",
                                    LoginSession.getInstance().getUid()), data.getTagId());
                } else { //插入数据库
                    saveSubscribeTag(data);
                }
            } else {
                if (!TextUtils.isEmpty(data.getTagName())) {
                    saveSubscribeTag(data);
                }
            }
        }
    }

    /**
     * Acknowledges the push with the current channel id. It sends at once when the engine is
     * ready; otherwise it stores the ack for flushPendingData and calls trimAcks after each
     * insert.
     */
    public static void dispatchPushMsg(PushMsg pushMsg) {
        if (pushMsg != null) {
            ChannelInfo channelInfo = PushConfig.getChannelInfo();

            AckPacket ackPacket = new AckPacket(channelInfo.getChannelId(), pushMsg,
                    0);
            if (PushEngine.getInstance().isReady()) {
                PushEngine.getInstance().send(ackPacket);
            } else {
                MessageDao.getInstance().insertAck(ackPacket);
                MessageDao.getInstance().trimAcks();
            }
        }
    }

    /**
     * Hands the parsed message to CommendService in this package as a 'reflectReceiver' command,
     * together with its type and the object itself.
     */
    public static void reflectReceiverMsg(ReceiveMsg msg) {
        if (null != msg) {
            Intent msgIntent = new Intent(PushConfig.getAppContext(), CommendService.class);
            msgIntent.setPackage(PushConfig.getPackageName());
            msgIntent.putExtra("keyCommandType", "reflectReceiver");
            msgIntent.putExtra("keyMsgType", msg.getMessageType());
            msgIntent.putExtra("keyMsgObj", msg);
            PushConfig.getAppContext().startService(msgIntent);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Writes through getStringCache, which throws until initCaches has run.
     */
    public static void putCacheString(String key, String value) {
        getStringCache().put(key, value);
    }

    /**
     * When logged out, every item with a name or code is reset (rank 3, not fresh, not hot, count
     * 0) and saved under conceptId equal to its name. When logged in, each item goes to
     * uploadConcept, which deletes its local row.
     */
    public static void saveConceptList(List<ConceptData> list, boolean isLogin) {
        
        if (!isLogin) {
            if (null != list && list.size() != 0) {
                Iterator<ConceptData> it = list.iterator();
                while(it.hasNext()) {
                    ConceptData cd = it.next();
                    if (TextUtils.isEmpty(cd.getName()) && TextUtils.isEmpty(cd.getCode())) {
                        continue;
                    } else {
                        cd.setRank(3);
                        cd.setFresh(false);
                        cd.setHot(false);
                        cd.setCount(0);
                        ConceptDao
                        .getInstance(AppInitializer.getAppContext())
                        .save(
                                new ConceptQuery(),
                                cd,
                                "conceptId = ?"
                                        + buildAndCondition("uid",
                                        LoginSession
                                                .getInstance()
                                                .getUid()), cd.getName());
                    }
                }
            }
        } else {
            if (null != list && isLogin) {
                for (ConceptData cd : list) {
                    uploadConcept(cd);
                }
            }
        }
    }

    /**
     * 把指定的文件(夹)加入到压缩包中
     * 
     * @param zout
     *            压缩包输出流
     * @param tobezip
     *            要加入到压缩包中的文件或文件夹
     * @param relativePath
     *            文件(夹)在压缩中的相对路径
     */
    private static void zipFile(ZipOutputStream zout, File tobezip, String relativePath) {

        FileInputStream fin = null;
        try {
            if (tobezip.isDirectory()) {
                // Recurses with the directory's name added to the path. Directories get no entry
                // of their own, so empty directories do not appear in the archive.
                File[] subFiles = tobezip.listFiles();
                for (int i = 0; i < subFiles.length; i++) {
                    zipFile(zout, subFiles[i], relativePath
                            + tobezip.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[1024];
                fin = new FileInputStream(tobezip);
                // Entry names are relative; for example, file a.txt inside a top-level folder logs
                // becomes 'logs/a.txt'.
                zout.putNextEntry(new ZipEntry(relativePath + tobezip.getName()));
                int len = 0;
                while ((len = fin.read(buffer)) != -1) {
                    zout.write(buffer, 0, len);
                }
                zout.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fin) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows a toast, restarts push, calls the concept sync and clears groups, then submits a
     * GatherMyStockRequest. Its cmdlist comes from buildDeleteJson for one PortfolioMeta with code
     * '18', the proxy's user id as sector and the account uid as alias. With syncSelfStock, a
     * second toast is shown and the request is marked sorted, and the login is reported last.
     */
    public static void onLoginSuccess(boolean syncSelfStock) {
        ToastUtil.showToast(FbApplication.getInstance().getString(R.string.login_successful));
        PortfolioStore.getInstance();

        PushManagerHelper.startPushService();

        ConceptSyncManager.syncConcepts();

        GroupOpProxy.getInstance().clearGroups();
        
        PortfolioManager pm = PortfolioManager.getInstance();
        GatherMyStockRequest request = new GatherMyStockRequest();
        ArrayList<PortfolioMeta> stocks = new ArrayList<>();
        PortfolioMeta stock = new PortfolioMeta();
        stock.setCode("18");
        stock.setSector(GroupOpProxy.getInstance().getUserId());
        stock.setAlias(LoginSession.getInstance().getUid());
        stocks.add(stock);
        String cmdlist = PortfolioManager.buildDeleteJson(stocks);
        request.putParam("unid", GroupOpProxy.getInstance().getUserId());
        request.addPostParam("cmdlist", cmdlist);
        request.setSortType(5);
        request.setSortOrder(30);
        if (syncSelfStock) {
            ToastUtil.showToast("自选股数据同步中...");
            request.markSorted();
        }

        pm.submitTask(request);



        StatLogger.reportLoginAsync();
    }

    public static void putVertex3(float[] vertexArray, int offset, float x, float y,
            float z) {
        vertexArray[offset] = x;
        vertexArray[offset + 1] = y;
        vertexArray[offset + 2] = z;
    }

    /**
     * Writes six floats in the order x1, y1, y2, x1, x2, y2, the same order buildQuadVertices
     * returns.
     */
    public static void fillQuadVertices(float[] vertexArray, int offset, float x1, float y1,
            float x2, float y2) {
        vertexArray[offset++] = x1;
        vertexArray[offset++] = y1;
        vertexArray[offset++] = y2;

        vertexArray[offset++] = x1;
        vertexArray[offset++] = x2;
        vertexArray[offset++] = y2;
    }

    /**
     * Writes two triangles that cover the rectangle from (x1,y1) to (x2,y2) at depth z: (x1,y1),
     * (x1,y2), (x2,y2), then (x2,y2), (x2,y1), (x1,y1). That is 18 floats starting at offset.
     */
    public static void fillVertices5(float[] vertexArray, int offset, float x1, float y1,
            float x2, float y2, float z) {
        vertexArray[offset++] = x1;
        vertexArray[offset++] = y1;
        vertexArray[offset++] = z;

        vertexArray[offset++] = x1;
        vertexArray[offset++] = y2;
        vertexArray[offset++] = z;

        vertexArray[offset++] = x2;
        vertexArray[offset++] = y2;
        vertexArray[offset++] = z;

        vertexArray[offset++] = x2;
        vertexArray[offset++] = y2;
        vertexArray[offset++] = z;

        vertexArray[offset++] = x2;
        vertexArray[offset++] = y1;
        vertexArray[offset++] = z;

        vertexArray[offset++] = x1;
        vertexArray[offset++] = y1;
        vertexArray[offset++] = z;
    }

    /**
     * Writes six points at z 1.0: a left tick at openY, the center at openY, high, low, the center
     * at closeY, and a right tick at closeY. Drawn as line pairs, they give the open tick, the
     * high-low line and the close tick.
     */
    public static void fillVertices6(float[] vertexArray, int offset, float centerX, float highY,
            float lowY, float openY, float closeY, float halfWidth) {
        vertexArray[offset++] = centerX - halfWidth;
        vertexArray[offset++] = openY;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = centerX;
        vertexArray[offset++] = openY;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = centerX;
        vertexArray[offset++] = highY;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = centerX;
        vertexArray[offset++] = lowY;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = centerX;
        vertexArray[offset++] = closeY;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = centerX + halfWidth;
        vertexArray[offset++] = closeY;
        vertexArray[offset++] = 1.0f;
    }

    public static void copyFloat4(float[] target, int offset, float[] color) {
        target[offset++] = color[0];
        target[offset++] = color[1];
        target[offset++] = color[2];
        target[offset] = color[3];
    }

    /**
     * Stores the MD5 of the uid plus the joined digits, so pattern {0,4,8} hashes the uid plus
     * '048'. A null or empty pattern hashes the uid plus 'null'.
     */
    public static void saveGestureCode(int[] code) throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        getStringCache().put(buildUserKey("KEY_GESTURE_CODE"), buildHashedKey(joinPassword(code)));
    }

    /**
     * With a single group id, the stock is added to that group, and the toast appears only if
     * canAddToGroup allowed one more; addStock is called either way. Without a group id, the
     * context must be an Activity to show the group picker, and true is returned before the user
     * chooses.
     */
    public static boolean addToPortfolio(Context context, IntentListStruct intentListStruct) {

        String gid = GroupOpProxy.getInstance().getSingleGroupId();
        String uniqueCode = intentListStruct.uniqueCode;
        String code = intentListStruct.code;
        String name = intentListStruct.name;
        String exchange = intentListStruct.exchange;
        int type = intentListStruct.asset;

        boolean isSuccess = true;
        if (gid != null) {
            isSuccess = PortfolioManager.getInstance().canAddToGroup(gid, 1);
            PortfolioManager.getInstance().addStock(context, uniqueCode, code, name, exchange, type,gid);
            if (isSuccess) {
                ToastUtil.showToast(context, FbApplication.getInstance().getString(R.string.stockdetails_add_sub_confirm));
            }
        } else {
            GroupPopupWindow mGroupPopup = new GroupPopupWindow((Activity) context);
            mGroupPopup.setTapEventNames("A_sear_add", "A_sear_gp_new");
            mGroupPopup.setStockInfo(uniqueCode, code, name, exchange, type);
            mGroupPopup.show();
        }

        return isSuccess;
    }


    /**
     * 结束
     *
     * @param outState
     */
    public static boolean reflectFinish(Bundle outState, Activity activityRef) {
        // Calls FbApplication.finishMe(outState, activity) by reflection and returns its Boolean
        // result. Any failure, or an application that still cannot be found, returns true.
        boolean finished = false;
        try {
            if (application == null) {
                Class<?> clazz = Class.forName("com.baidu.fb.FbApplication");
                Method m = clazz.getMethod("getInstance");
                Object instance = m.invoke(null);
                application = (Application) instance;
            }
            if (application != null) {

                Class<?> clazz = Class.forName("com.baidu.fb.FbApplication");
                Method m = clazz.getMethod("finishMe", new Class[] {Bundle.class, Activity.class});
                Object retval = m.invoke(application, outState, activityRef);
                finished = (Boolean) retval;

            } else {
                finished = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finished = true;
        }

        return finished;
    }

    /**
     * 社会化登录后处理
     * @param msg
     * @param mActivity
     * @param authorizationListener
     * @return
     */
    public static boolean loginBySocial(Message msg, Activity mActivity, AuthorizationListener authorizationListener) {
        // The WEIXIN type opens WXEntryActivity and registers the listener statically after
        // starting it. Other types open SocialLoginActivity for a result with request code 1001.
        // The method returns false in every case.
        boolean bfromAction = false;

        if (msg.what == SocialType.WEIXIN.getType()) {
            Intent weChatLogin = new Intent(mActivity, WXEntryActivity.class);
            weChatLogin.putExtra("extra_load_weixin", true);
            mActivity.startActivity(weChatLogin);
            WXEntryActivity.setAuthorizationListener(authorizationListener);

        } else {
            Intent actionLogin = new Intent(mActivity, SocialLoginActivity.class);
            actionLogin.putExtra("social_type",
                    SocialType.getSocialType(msg.what));
            mActivity.startActivityForResult(actionLogin,
                    1001);
        }

        return bfromAction;
    }

    /**
     * Writes to fb_config and returns whether commit succeeded.
     */
    public static boolean putLongPref(String key, long value) {
        SharedPreferences.Editor editor = AppInitializer.getAppContext().getSharedPreferences(
                "fb_config", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean getBoolPref(String key, boolean defaultValue) {
        return AppInitializer.getAppContext().getSharedPreferences("fb_config", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    /**
     * Null or empty counts as empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return (list == null || list.size() <= 0);
    }

    /**
     * Reads the whole HTTP entity into one array, gunzipping when the response is marked gzip. Any
     * failure, checked or not, is rethrown unchanged.
     */
    @SneakyThrows
    public static byte[] readResponseBytes(HttpResponse response) {
        try {
            PooledByteArrayOutputStream buffer = null;
            InputStream inputStream = null;
            final int INPUT_READ_BLOCK_SIZE = 1024;
            byte[] inputBytes = null;

            HttpEntity entity = response.getEntity();
            buffer = new PooledByteArrayOutputStream(BufferPool.getInstance(),
                    (int) (entity.getContentLength()));

            try {
                inputStream = entity.getContent();
                // The entity may already hand back a GZIPInputStream, so wrapping only otherwise
                // keeps the data from being decoded twice.
                if (isGzipResponse(response) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                if (inputStream == null) {
                    throw new NetworkException();
                }

                // Reads 1024-byte blocks borrowed from the shared pool. The finally block returns
                // the block and closes the buffer even when reading fails.
                inputBytes = BufferPool.getInstance().acquire(INPUT_READ_BLOCK_SIZE);
                int readLen;
                while ((readLen = inputStream.read(inputBytes)) != -1) {
                    buffer.write(inputBytes, 0, readLen);
                }
                return buffer.toByteArray();
            } finally {
                try {
                    // consumeContent releases the content stream on every path, and a failure
                    // there is only logged.
                    entity.consumeContent();
                } catch (IOException e) {
                    LogUtils.verbose("Error occured when calling consumingContent");
                }
                BufferPool.getInstance().release(inputBytes);
                buffer.close();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Copies len bytes starting at from; for example, {1,2,3,4} with from 1 and len 2 gives {2,3}.
     * from must index an existing byte, so an empty array always throws, even for len 0.
     */
    public static byte[] copyByteRange(byte[] original, int from, int len) {
        if (original == null) {
            throw new IllegalArgumentException("original can not be null!!!");
        }

        if (from < 0 || from >= original.length) {
            throw new IllegalArgumentException("from must > 0 && < original.length!!!");
        }

        if (len < 0 || len + from > original.length) {
            throw new IllegalArgumentException(
                    "len must be >= 0 && len + from <= original.length!!!");
        }

        byte[] rst = new byte[len];
        System.arraycopy(original, from, rst, 0, len);
        return rst;
    }

    /**
     * Returns minX, minY, maxY, minX, maxX, maxY, the same order fillQuadVertices writes in place.
     */
    public static float[] buildQuadVertices(float minX, float minY, float maxX,
            float maxY) {
        float[] vertexArray = new float[6];
        int index = 0;
        vertexArray[index++] = minX;
        vertexArray[index++] = minY;
        vertexArray[index++] = maxY;

        vertexArray[index++] = minX;
        vertexArray[index++] = maxX;
        vertexArray[index++] = maxY;

        return vertexArray;
    }

    /**
     * The allocating form of fillVertices5: the same two triangles in a new 18-float array.
     */
    public static float[] buildVertices5(float x1, float y1, float x2, float y2, float z) {
        float[] v = new float[18];
        int index = 0;
        v[index++] = x1;
        v[index++] = y1;
        v[index++] = z;
        v[index++] = x1;
        v[index++] = y2;
        v[index++] = z;
        v[index++] = x2;
        v[index++] = y2;
        v[index++] = z;
        v[index++] = x2;
        v[index++] = y2;
        v[index++] = z;
        v[index++] = x2;
        v[index++] = y1;
        v[index++] = z;
        v[index++] = x1;
        v[index++] = y1;
        v[index++] = z;

        return v;
    }

    /**
     * Builds two triangles from a GlRect: left-bottom, left-top, right-top, then right-top,
     * right-bottom, left-bottom, all at depth z.
     */
    public static float[] buildRectVertices(final GlRect rect, float z) {
        float[] vertexes = new float[18];
        int index = 0;
        vertexes[index++] = rect.left;
        vertexes[index++] = rect.bottom;
        vertexes[index++] = z;
        vertexes[index++] = rect.left;
        vertexes[index++] = rect.top;
        vertexes[index++] = z;
        vertexes[index++] = rect.right;
        vertexes[index++] = rect.top;
        vertexes[index++] = z;
        vertexes[index++] = rect.right;
        vertexes[index++] = rect.top;
        vertexes[index++] = z;
        vertexes[index++] = rect.right;
        vertexes[index++] = rect.bottom;
        vertexes[index++] = z;
        vertexes[index++] = rect.left;
        vertexes[index++] = rect.bottom;
        vertexes[index++] = z;

        return vertexes;
    }

    /**
     * 简单复制数组
     */
    public static float[] duplicateFloats(float[] source) {
        // Copies the first four values twice into an eight-float array. The source must hold at
        // least four values.
        float[] target = new float[8];
        int i = 0;
        target[0] = source[i];
        target[1] = source[i + 1];
        target[2] = source[i + 2];
        target[3] = source[i + 3];
        i = 0;
        target[4] = source[i];
        target[5] = source[i + 1];
        target[6] = source[i + 2];
        target[7] = source[i + 3];
        return target;
    }

    /**
     * Reads the entry to its end because JarEntry.getCertificates is filled only after the entry's
     * data has been read and verified. readBuffer must hold at least 8192 bytes. Returns null on
     * failure.
     */
    private static Certificate[] getJarCertificates(JarFile jf, JarEntry je, byte[] readBuffer) {
        Certificate[] certsArray = null;
        try {
            InputStream jis = jf.getInputStream(je);
            final int conBufferLength = 8192;
            while (jis.read(readBuffer, 0, conBufferLength) != -1) {
            }
            jis.close();
            if (je != null) {
                certsArray = je.getCertificates();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return certsArray;
    }

    /**
     * 获取关注的背景色
     *
     * @return 返回背景资源
     */
    private static int getAttentionBkgColor() {
        // Returns the low-level background, light or dark by night mode. The overload that takes a
        // level falls back to this one.
        int attentionBkgColor;

        if (!CommonEnv.getNightMode()) {
            attentionBkgColor = com.baidu.fb.common.R.color.attention_bkg_low_light;
        } else {
            attentionBkgColor = com.baidu.fb.common.R.color.attention_bkg_low_dark;
        }

        return attentionBkgColor;
    }

    /**
     * 获取包名
     *
     * @return 返回包名
     */
    private static String getAppPackageName() {
        // Looks up the package info for the app's own package name and returns its packageName.
        // The result matches getPackageName unless the lookup fails, in which case it is null.
        String packageName;

        /* Get the self package name. */
        PackageManager manager = AppInitializer.getAppContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    AppInitializer.getAppContext().getPackageName(), 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // if error occurred,packagename is null
            packageName = null;
        }

        return packageName;
    }

    // 把屏幕坐标映射到[-1,1]区间后乘以size
    public static float computeOffset(float screenSize,
            float size, float normalyzedPos) {
        // For example, screenSize 400, size 2 and pos 300: 300/200 = 1.5, minus 1 is 0.5, times 2
        // is 1.0. pos 0 maps to -size and pos screenSize to +size.
        float screenAxis = screenSize / 2.0f;
        screenAxis = normalyzedPos / screenAxis;
        screenAxis = screenAxis - 1.0f;
        screenAxis *= size;
        return screenAxis;
    }

    /**
     * Settings from initCaches: memory 5% of the memory class, disk 5 MB, cleared on exit.
     * getStringCache checks it to decide whether initCaches has run.
     */
    private static SapiHelper cacheManager;

    /**
     * 获取文字的宽度，结合Paint使用
     *
     * @param text
     * @param paintSize 画笔的文字大小
     * @return
     */
    public static float measureTextWidth(String text, float paintSize) {
        Paint paint = new Paint();
        paint.setTextSize(paintSize);
        return paint.measureText(text);
    }

    /**
     * 获取文字的绘制偏移量, 控制文字居中
     *
     * @param text
     * @param paintSize 画笔文本框大小
     * @param width 可绘制宽度
     * @return
     */
    public static float centerTextX(String text, float paintSize, float width) {
        // Returns the left offset that centers the text: width 100 with text 40 wide gives 30.
        // Text wider than width gives a negative offset.
        Paint paint = new Paint();
        paint.setTextSize(paintSize);
        return (width - paint.measureText(text)) / 2;
    }

    /**
     * 传入year 和month 返回月的天数
     *
     * @param year
     * @param month
     * @return
     */
    private static int getMonthDays(final int year, final int month) {
        // Sets day 1, then rolls day-of-month back by one within the same month, which wraps to
        // the last day, so February 2024 gives 29. roll leaves the month and year unchanged.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1); // 此处0表示1月份
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据夜间模式获取颜色
     *
     * @param context 上下文
     * @param dayId 日间模式颜色id
     * @param nightId 夜间模式颜色id
     * @return 对应的颜色值
     */
    public static int getNightModeColor(final Context context, final int dayId, final int nightId) {
        if (!CommonEnv.getNightMode()) {
            // 非夜间模式
            return context.getResources().getColor(dayId);
        } else {
            // 夜间模式
            return context.getResources().getColor(nightId);
        }
    }

    /**
     * 计算源图像尺寸在目标尺寸中的位置， 目标尺寸不够时，则源图像会等比例压缩
     *
     * @param sW 源宽度
     * @param sH 源高度
     * @param dW 可显示宽度
     * @param dH 可显示高度
     * @return 显示区域 坐标起始点(left，top),终点(right,bottom)
     */
    private static Rect fitRectCenter(int sW, int sH, int dW, int dH) {
        // 默认不缩放
        double xRatio = Double.POSITIVE_INFINITY;
        double yRatio = Double.POSITIVE_INFINITY;
        // 比较尺寸
        if (dW < sW) {
            // A ratio is computed only for a side that is too big; infinity means that side
            // already fits.
            xRatio = dW * 1.00 / sW;
        }
        if (dH < sH) {
            yRatio = dH * 1.00 / sH;
        }
        // 计算缩放后的尺寸
        double actualW = 0.0d, actualH = 0.0d;
        if (xRatio == Double.POSITIVE_INFINITY && yRatio == Double.POSITIVE_INFINITY) {
            actualW = sW;
            actualH = sH;
        } else if (xRatio <= yRatio) {
            actualW = dW;
            actualH = sH * actualW / sW;
        } else {
            actualH = dH;
            actualW = sW * actualH / sH;
        }

        // 获取源图像在目标容器中x,y坐标位置
        double resultX = 0, resultY = 0;
        if (actualW == dW) {
            // 宽度占满容器
            resultY = (dH - actualH) / 2;
        } else if (actualH == dH) {
            // 高度占满容器
            resultX = (dW - actualW) / 2;
        } else {
            // 源图像尺寸不足时
            resultX = (dW - actualW) / 2;
            resultY = (dH - actualH) / 2;
        }
        // Right and bottom add the ceiling of the scaled size, so fractional sizes round up before
        // the sum is rounded.
        return new Rect((int)Math.round(resultX), (int)Math.round(resultY), (int)Math.round(resultX + Math.ceil(actualW)),
                (int)Math.round(resultY + Math.ceil(actualH)));
    }

    /**
     * 将html文本转换成SpannableStringBuilder, 并设置表情信息
     *
     * @param content 源数据
     * @return 转换后的string
     */
    public static SpannableStringBuilder buildEmojiText(Context context, CharSequence content) {
        // Unlike toSpannableText, links are dropped: the builder holds only the plain text of the
        // parsed HTML, with emoji spans laid over it.
        SpannableStringBuilder spannableString;
        if (TextUtils.isEmpty(content)) {
            spannableString = new SpannableStringBuilder("");
        } else {
            // 过滤html
            Spanned temp = Html.fromHtml(content.toString());
            spannableString = new SpannableStringBuilder(temp.toString());

            // 解析表情
            String patternStr = "\\[[a-zA-Z\\u4e00-\\u9fa5].*?\\]"; // 表情正则
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(temp);
            String emojiString; // 表情KEY
            while (matcher.find()) {
                emojiString = matcher.group();
                if (hasEmojiKey(emojiString)) {
                    spannableString.setSpan(new EmojiImageSpan(context, getEmojiResId(emojiString)), matcher.start(),
                            matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return spannableString;
    }

    /**
     * 获取CacheMgr中单例的缓存管理器
     */
    public static CacheClient<String> getStringCache() {

        // Creates the client once from cacheManager and stringCacheConfig. Before initCaches it
        // throws IllegalStateException.
        if (stringCache == null) {
            if (cacheManager != null) {
                stringCache = StringCacheManager.get(cacheManager, stringCacheConfig);
            } else {
                throw new IllegalStateException("You must invoke CacheManager.init() first!!!");
            }
        }
        return stringCache;
    }

    /**
     * 解析更新分组信息的包
     *
     * @param data 接受到的数据

     * @return 辅助信息
     */
    private static ReceiveMsg parseUpdateGroupMsg(byte[] data) {
        // Copies channel_id to the group id, group_id to the group name and group_name to the
        // description, with action as the update type. A parse failure sets result code 10003.
        UpdateGroupReMsg msg = new UpdateGroupReMsg();

        try {
            UpdateGroupMessageRep response = WireHolder.getWire().parseFrom(data, UpdateGroupMessageRep.class);
            msg.setResultCode(response.error_no);
            msg.setGroupId(response.channel_id);
            msg.setGroupName(response.group_id);
            msg.setGroupDesc(response.group_name);
            msg.setUpdateType(response.action);
        } catch (IOException e) {
            msg.setResultCode(10003);
        }

        return msg;
    }

    /**
     * 返回一个Double的二位精度字符串;(四舍五入) [xx.xx]
     *
     * @param value 需要转换为String的Double值
     * @return 二位精度的字符串
     */
    public static String formatTwoDecimals(double value) {
        return new DecimalFormat("##0.00").format(value);
    }

    /**
     * Appends '%' to two decimals for finite values and gives '--' for NaN or infinities. The
     * value is not multiplied by 100, so 1.5 gives '1.50%'.
     */
    public static String formatPercent(float value) {
        if (isFiniteFloat(value)) {
            return formatTwoDecimals(value) + "%";
        }
        return "--";
    }

    /**
     * 返回格式化过的时间
     *
     * @param year 年
     * @param month 月
     * @param day 日
     * @return yyyyMMdd格式时间,月日不够两位时以0进行补位
     */
    private static String formatDateParts(int year, int month, int day) {
        // Zero-pads month and day, so 2024, 3, 7 gives '20240307'. The year is not padded.
        return year + (month > 9 ? month + "" : "0" + month) + (day > 9 ? day + "" : "0" + day);
    }

    /**
     * 将表示年月日的数字格式化为月-日
     *
     * @param date 年月日数字，形如yyyyMMdd
     * @return 月-日形式字符串，形如MM-dd
     */
    public static String formatMonthDay(long date) {
        String dateStr = String.valueOf(date);
        if (dateStr.length() == 8) {
            return String.format("%s-%s", dateStr.substring(4, 6), dateStr.substring(6, 8));
        }
        return dateStr;
    }

    /**
     * 从assets中获取渠道号的值
     *
     * @return String
     */
    public static String readChannelName(Context context) {
        // Reads the first line of the channel asset and trims it. A missing file, an empty file
        // (readLine gives null) or any other error gives 'default_channel'.
        BufferedReader in = null;
        String channelName = "default_channel";
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open("channel/dalberen_channel.txt")));

            channelName = in.readLine().trim();
            in.close();
        } catch (Exception e) {
            LogUtils.debug("ChannelUtil获取应用渠道号失败");
            LogUtils.logException(e);
            channelName = "default_channel";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        return channelName;
    }

    /**
     * 返回一个Float的一位精度字符串;(四舍五入) [xx.x]
     *
     * @param value 需要转换为String的Float值
     * @return 一位精度的字符串
     */
    public static String formatOneDecimal(Float value) {
        return new DecimalFormat("##0.0").format(value);
    }

    /**
     * 将字符串格式化为中文月日
     *
     * @param date 年月日形式的字符串，形如yyyyMMdd
     * @return 月日形式的字符串，形如MM月dd日
     */
    public static String formatChineseMonthDay(String date) {
        // Input that is not 8 characters long comes back unchanged, and null or empty input gives
        // ''.
        String formatDate = "";

        if (!TextUtils.isEmpty(date)) {
            if (date.length() != 8) {
                return date;
            }
            formatDate = String.format("%s月%s日", date.substring(4, 6), date.substring(6, 8));
        }
        return formatDate;
    }

    /**
     * Reads fb_config through getApplication, so the call throws if the application cannot be
     * found.
     */
    public static String getConfigString(String key, String defaultValue) {
        Context context = getApplication();
        SharedPreferences configurePref = context.getSharedPreferences("fb_config", context.MODE_PRIVATE);
        return configurePref.getString(key, defaultValue);
    }

    /**
     * 用RSA加密字符串
     *
     * @param strData
     * @param key
     * @return
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws UnsupportedEncodingException
     */
    @SuppressLint("TrulyRandom")
    public static String encryptRsa(String strData, PublicKey key) throws UnsupportedEncodingException,
                    InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
                    NoSuchPaddingException {
        // PKCS#1 v1.5 padding limits one block to the key size in bytes minus 11, for example 117
        // bytes for a 1024-bit key. Longer UTF-8 input throws IllegalBlockSizeException, and
        // encryptSegments and encryptChunked pass 100-character pieces.
        String enStr = null;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // RSA
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytePlain = strData.getBytes("UTF-8");
        byte[] byteCipher = cipher.doFinal(bytePlain);
        enStr = new String(Base64Util.encode(byteCipher, 0));
        return enStr;
    }

    @SneakyThrows
    private static String readGzipEntity(HttpEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream content = entity.getContent();
        GZIPInputStream gins = new GZIPInputStream(content);
        StringWriter writer = new StringWriter();
        char[] tmp = new char[1024];
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(gins, "UTF-8"));
            int charsRead;
            while ((charsRead = reader.read(tmp)) != -1) {
                writer.write(tmp, 0, charsRead);
            }
        } finally {
            gins.close();
        }
        return writer.toString();
    }

    /**
     * 获取http请求返回的字符集
     *
     * @param response 服务器返回内容
     * @return
     */
    public static String getResponseCharset(HttpResponse response) {
        // Scans the parameters after the first ';' of Content-Type for an exact 'charset=value',
        // so 'text/html; charset=utf-8' gives 'utf-8'. Returns null when absent. Spaces around '='
        // or a different case do not match.
        Header contentHeader = response.getFirstHeader("Content-Type");
        String charset = null;
        if (contentHeader != null) {
            String value = contentHeader.getValue();
            if (!TextUtils.isEmpty(value)) {
                String[] values = value.split(";");
                for (int i = 1; i < values.length; i++) {
                    String[] v = values[i].trim().split("=");
                    if (v.length == 2 && v[0].equals("charset")) {
                        charset = v[1];
                        break;
                    }
                }
            }
        }
        return charset;
    }

    /**
     * Walks from the object's class up to, but not including, Object and returns the first
     * declared field with that name. Each miss is logged before moving to the superclass.
     */
    private static Field findField(Object object, String fieldName) {
        Class<?> tmpClass = object.getClass();
        while (tmpClass != Object.class) {
            try {
                return tmpClass.getDeclaredField(fieldName);
            } catch (SecurityException e) {
                LogUtils.logException(e);
            } catch (NoSuchFieldException e) {
                LogUtils.logException(e);
            }
            tmpClass = tmpClass.getSuperclass();
        }
        return null;
    }

    /**
     * 构建首页置顶新闻数据
     * 
     * @param response 服务器返回数据
     * @return
     */
    public static List<TopNewsStruct> buildTopNewsList(NetworkResponse<NewsList> response) {
        // Converts top news by type: 0 is news, 1 a topic, 2 an html page. The item at location 2
        // is held back and appended last; the placeholder starts at location 3, meaning none was
        // found. If several items have location 2, only the last is kept.
        List<TopNewsStruct> returnList = new ArrayList<TopNewsStruct>();
        // 位置为2的条目放到列表最后
        TopNewsStruct lastStruct = new TopNewsStruct(0, 3);
        if (response != null && !response.hasError() && response.data != null && response.data.topNewsList != null) {
            for (TopNews topNews : response.data.topNewsList) {
                TopNewsStruct newsStruct = new TopNewsStruct(topNews.type, topNews.location);
                if (topNews.type.intValue() == 0) {
                    NewsListData data = toNewsListData(topNews.news);
                    newsStruct.setNews(data);
                }
                if (topNews.type.intValue() == 1) {
                    NewsTopic newsTopic = new NewsTopic();
                    newsTopic.setTitle(topNews.topic.title);
                    newsTopic.setTopicId(topNews.topic.id);
                    newsTopic.setUpdateTime(topNews.topic.datetime.longValue());
                    newsStruct.setTopic(newsTopic);
                }
                if (topNews.type.intValue() == 2) {
                    NewsHtml newsHtml = new NewsHtml();
                    newsHtml.setUrl(topNews.html.androidUrl);
                    newsHtml.setUpdateTime(topNews.html.datetime);
                    newsHtml.setTitle(topNews.html.title);
                    String url = topNews.html.iosUrl;
                    newsStruct.setHtml(newsHtml);
                }
                if (topNews.location.intValue() == 2) {
                    lastStruct = newsStruct;
                    continue;
                }
                returnList.add(newsStruct);
            }
            if (lastStruct.getLocation().intValue() != 3) {
                returnList.add(lastStruct);
            }
        }
        return returnList;
    }

    /**
     * 读取收藏列表资讯
     * 
     * @param isCollection 是否为收藏
     * @return
     */
    public static List<NewsListData> loadCollectionNews(boolean isCollection) {
        // Selects the current user's rows with the given collection flag that are not yet synced,
        // joined as uid = '...' AND collection = 1 or 0 AND isSync = 0.
        List<NewsListData> mNewsListDatas = NewsDbManager.getInstance(getApplication()).queryList(
                new NewsListQuery(), buildEqualsCondition("uid", LoginSession.getInstance().getUid())
                        + buildBoolCondition("collection", isCollection) + buildBoolCondition("isSync", false), null);
        return mNewsListDatas;
    }

    /**
     * Like encryptSegments, but it returns label-to-Base64-cipher pairs without URL-encoding, and
     * null for empty input or too few keys. For example, 150 characters need 2 keys, for 0–100 and
     * 100–150.
     */
    public static Map<String, String> encryptChunked(String strData, PublicKey key, String[] keys)
                    throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();

        final int step = 100;
        int keyCount = strData.length() / step + 1;

        if (keys == null || keys.length < keyCount) {
            return null;
        }

        Map<String, String> dataMap = new HashMap<String, String>(keyCount);

        int start = 0, end = 0;
        for (int i = 0; i < keyCount; i++) {
            start = step * i;
            end = strData.length() > start + step ? start + step : strData.length();
            strBuilder.delete(0, strBuilder.length());
            strBuilder.append(strData.substring(start, end));
            dataMap.put(keys[i], encryptRsa(strBuilder.toString(), key));
        }

        return dataMap;
    }

    /**
     * 保存对比股票代码，代码为空时删除
     * 
     * @param context
     * @param contrasCode 对比股票代码
     */
    public static void saveContrasCode(Context context, String contrasCode) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (TextUtils.isEmpty(contrasCode)) {
                editor.remove("stock_contras_code");
            } else {
                editor.putString("stock_contras_code", contrasCode);
            }
            editor.commit();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 记录资金流向页面的打点事件
     * 
     * @param context
     * @param tag 资金流向列表页标识
     * @param isInFund 是否为资金流入Tab页
     */
    public static void recordFundsTap(Context context, String tag, boolean isInFund) {
        // Each known tag logs its JE or ZF event depending on isInFund. Unknown tags log nothing.
        if ("IndustryFunds_A".equals(tag)) {
            // 行业板块
            if (isInFund) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_dtl_idstJE", "A_AMkt_mny_idst_dtl_idstJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_dtl_idstZF", "A_AMkt_mny_idst_dtl_idstZF");
            }
        } else if ("ConceptFunds_A".equals(tag)) {
            // 概念板块
            if (isInFund) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_dtl_cnptJE", "A_AMkt_mny_cnpt_dtl_cnptJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_dtl_cnptZF", "A_AMkt_mny_cnpt_dtl_cnptZF");
            }
        } else if ("riseNetFundsFlowInList".equals(tag)) {
            // 暴涨净流入
            if (isInFund) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkin_stkJE", "A_AMkt_mny_stkin_stkJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkin_stkZF", "A_AMkt_mny_stkin_stkZF");
            }
        } else if ("fallNetFundsFlowInList".equals(tag)) {
            // 暴跌净流出
            if (isInFund) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkout_stkJE", "A_AMkt_mny_stkout_stkJE");
            } else {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkout_stkZF", "A_AMkt_mny_stkout_stkZF");
            }
        }
    }

    /**
     * 保存连接成功的记录列表
     * 
     * @param arr
     */
    public static void saveConnSuccessList(Context ctx, List<Long> arr) {
        if (ctx == null || arr == null) {
            return;
        }
        SharedPreferences pref = ctx.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        try {
            JSONArray array = new JSONArray(arr);
            editor.putString("keyConnSuccessList", array.toString());
        } catch (Exception e) {
            editor.putString("keyConnSuccessList", "");
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * Stores the flag that isYellowState reads. A null context does nothing.
     */
    public static void saveYellowState(Context ctx, boolean yellowState) {
        if (ctx == null) {
            return;
        }
        SharedPreferences pref = ctx.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("keyYellowState", yellowState);
        editor.commit();
    }

    /**
     * 将内存数据绘制在canvas上，并完成屏幕上显示
     *
     * @param canvas Canvas对象
     * @param paint Paint对象
     * @param textList 内存数据
     */
    public static void drawLabels(Canvas canvas, Paint paint, List<TextLabel> textList) {
        // Draws the same way as drawTextItems; the loop reads the TextLabel items as TextStyle
        // values.
        int size = textList.size();
        if (size == 0) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setTextSize(textList.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle textStyle : textList) {
            paint.setColor(textStyle.getColor());
            canvas.drawText(textStyle.getText(), textStyle.getX(), textStyle.getY(), paint);
        }
    }

    /**
     * Delay flag 2 takes priority over the smart-pick icon. Pick codes 1, 2 and 3 choose the hot,
     * notice and transaction icons, and anything else hides the view while keeping its space.
     */
    public static void setSmartPickIcon(StockStruct sItem, ImageView imgView) {
        if (sItem.mDelayFlag == 2) {
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(R.drawable.portfolio_delay);
        } else {
            switch (sItem.mSmartStockPick) {
                case 1:
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(R.drawable.portfolio_hot);
                    break;
                case 2:
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(R.drawable.portfolio_notice);
                    break;
                case 3:
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(R.drawable.portfolio_transaction);
                    break;
                default:
                    imgView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * 保存订阅到本地数据库
     * 
     * @param data
     */
    private static void saveSubscribeTag(NewsSubscribeData data) {
        // Saves keyed by tagName and uid, not by tagId. A null name matches the text 'null'.
        NewsDbManager.getInstance(getApplication()).saveRecord(new NewsSubscribeQuery(), data,
                "tagName = ?"
                        + buildAndCondition("uid", LoginSession.getInstance().getUid()), String.valueOf(data.getTagName()));
    }

    /**
     * 同步关注的概念列表
     * 
     * @param concepts 服务器传过来的概念关注数据
     */
    public static void syncConceptList(List<ConceptData> concepts) {
        // When logged in, it merges the server list into the local table and passes synced flag-2
        // rows the server no longer lists to uploadConcept. It then adds unsynced local flag-2
        // rows to the front and drops server items that match unsynced flag-3 rows, changing the
        // list in place. When logged out, every item is marked followed, flag 2 and unsynced, then
        // saved.
        if (SapiAccountManager.getInstance().isLogin()) {
            // 更新本地数据库里的数据
            Application context = getApplication();

            // Walks from the end. An item with an id takes its sync, follow and flag values from
            // the local row if one exists, with modifyTime 0. A new item is marked synced,
            // followed and flag 2, and gets the current time only if no row with that id exists
            // for any user.
            for (int size = concepts.size(); size > 0; size--) {
                ConceptData conceptData = concepts.get(size - 1);
                if (conceptData != null && !TextUtils.isEmpty(conceptData.getConceptId())) {
                    ConceptData localConcept = LoginHelper.loadConceptData(conceptData.getConceptId());

                    if (localConcept != null) {
                        // 本地已有当前数据，沿用本地的同步、关注状态和标记
                        conceptData.setSynced(localConcept.isSynced());
                        conceptData.setFollowed(localConcept.isFollowed());
                        conceptData.setConceptFlag(localConcept.getConceptFlag());

                        conceptData.setModifyTime(0);
                    } else {
                        // 本地无当前数据，若也查不到对应记录则更新其modifyTime为当前时间
                        if (findConcept(conceptData.getConceptId()) == null) {
                            conceptData.setModifyTime(System.currentTimeMillis());
                        } else {
                            conceptData.setModifyTime(0);
                        }

                        conceptData.setSynced(true);
                        conceptData.setFollowed(true);
                        conceptData.setConceptFlag(2);

                    }
                    // 更新到本地数据库
                    ConceptDao.getInstance(context).save(new ConceptQuery(), conceptData,
                            "conceptId = ?"
                                    + buildAndCondition("uid", LoginSession.getInstance().getUid()), conceptData.getConceptId());
                }
            }

            // 向服务器上传服务器列表中没有的条目
            String selectOtherConcept = buildBoolCondition("conceptIssync", true);
            // Selects "uid = '...' AND conceptIssync = 1 AND conceptFlag = '2'", newest modifyTime
            // first.
            selectOtherConcept += buildAndCondition("conceptFlag", "2");
            List<ConceptData> datas = ConceptDao.getInstance(context).queryList(new ConceptQuery(),
                    buildEqualsCondition("uid", LoginSession.getInstance().getUid()) + selectOtherConcept,
                    "modifyTime DESC");
            if (datas != null) {
                boolean isExistInList = false;
                for (ConceptData addedData : datas) {
                    isExistInList = false;
                    for (ConceptData concept : concepts) {
                        if (concept.getConceptId().equals(addedData.getConceptId())) {
                            isExistInList = true;
                            break;
                        }
                    }
                    if (!isExistInList) {
                        uploadConcept(addedData);
                    }
                }

            }
            // 本地列表中在服务器列表里能找到的条目标记为已同步，其余的添加到列表头部
            List<ConceptData> type2List = loadSyncedConceptsType2();
            // Unsynced flag-2 rows that the server lists are marked followed and synced and saved
            // again. The others are put at the head of the server list.
            if (type2List != null) {
                List<ConceptData> backupList = new ArrayList<ConceptData>();
                for (ConceptData conceptData : type2List) {
                    for (ConceptData remoteConceptData : concepts) {
                        if (conceptData.getConceptId().equals(remoteConceptData.getConceptId())) {
                            backupList.add(conceptData);
                            conceptData.setFollowed(true);

                            // 同步到网络成功
                            conceptData.setSynced(true);

                            // 更改本地状态
                            saveConcept(conceptData, 0);
                        }
                    }
                }
                type2List.removeAll(backupList);

                if (type2List.size() > 0) {
                    concepts.addAll(0, type2List);
                }
            }
            // 本地列表中在服务器列表里也能找到的条目，从服务器列表中移除
            List<ConceptData> ignoreList = loadSyncedConceptsType3();
            // Unsynced flag-3 rows that the server still lists are removed from the server list,
            // so they are not shown.
            if (ignoreList != null) {
                List<ConceptData> batsuList = new ArrayList<ConceptData>();
                for (ConceptData conceptData : ignoreList) {
                    for (ConceptData remoteConceptData : concepts) {
                        if (conceptData.getConceptId().equals(remoteConceptData.getConceptId())) {
                            batsuList.add(conceptData);
                        }
                    }
                }
                if (batsuList.size() > 0) {
                    concepts.removeAll(batsuList);
                }
            }
        } else {
            // 未登录，则直接将所有记录的同步状态记录为false
            for (ConceptData conceptData : concepts) {
                conceptData.setFollowed(true);
                conceptData.setConceptFlag(2);
                conceptData.setSynced(false);
            }
            saveConcepts(concepts);
        }
    }

    /**
     * 更新新闻订阅：isdelete 为 false 时移除列表，否则按 tagId 或 tagName 从数据库删除
     *
     * @param data
     * @param isdelete
     */
    public static void subscribeNewsTags(final List<NewsSubscribeData> data, boolean isdelete) {
        // With isdelete false, every item goes through saveSubscribe, last to first. With true,
        // each item is deleted by tagId when it has one, otherwise by tagName, for the current
        // uid.
        if (!isdelete) {
            removeSubscribeList(data);
        } else {
            if (data != null && isdelete) {
                for (NewsSubscribeData news : data) {
                    if (news != null) {
                        String id = news.getTagId();
                        if (TextUtils.isEmpty(id)) {
                            String text = news.getTagName();
                            if (!TextUtils.isEmpty(text)) {

                                final String[] tagName = {text};
                                NewsDbManager newsDbManager
                                        = NewsDbManager.getInstance(AppInitializer.getAppContext());
                                String newsTagName = "tagName = ?";
                                newsTagName += buildAndCondition("uid"
                                        , LoginSession.getInstance().getUid());
                                newsDbManager.deleteRecords(new NewsSubscribeQuery(), newsTagName, tagName[0]);
                            }
                        } else {
                            final String[] tagId = {id};
                            NewsDbManager newsDbManager
                                    = NewsDbManager.getInstance(AppInitializer.getAppContext());
                            String newsTagId = "tagId = ?";
                            newsTagId += buildAndCondition("uid"
                                    , LoginSession.getInstance().getUid());
                            newsDbManager.deleteRecords(new NewsSubscribeQuery(), newsTagId, tagId[0]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将 src 的 4 个值复制到 array 中 2 组从 start 开始的位置
     */
    public static void fillQuadFloats(float[] array, int start, float[] src) {
        // Writes src's four values at start and at start+4. buildLineVertices uses it to give both
        // ends of a dash the same color.
        for (int i = 0; i < 2; i++) {
            array[i * 4 + start] = src[0];
            array[start + 1 + i * 4] = src[1];
            array[start + 2 + i * 4] = src[2];
            array[start + 3 + i * 4] = src[3];
        }

    }

    /**
     * Stores the value that getHasNewActivity reads and returns commit's result.
     */
    public static boolean setHasNewActivity(int ret) {
        SharedPreferences spf = AppInitializer.getAppContext().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("HAS_NEW_MARKET_ACTIVITY_KEY", ret);
        return editor.commit();
    }

    public static boolean isNewIndexShown(Context context, KIndexType kIndexType) {
        // 默认值：仅当为第一个默认指标时为 true
        boolean index = DefaultIndexes.defaultKIndexTypes[0] == kIndexType;

        // The key is 'showNewIndex' followed by the enum's toString.
        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("showNewIndex" + kIndexType.toString(), index);
    }

    /**
     * 保存布尔配置项
     * @param key
     * @param value
     * @return boolean
     */
    public static boolean putConfigBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = AppInitializer.getAppContext().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 判断输入的手势密码是否和已经保存的密码一致
     * param int[] pwd 9宫格的点数组
     */
    public static boolean checkGestureCode(final int[] pwd) throws BaiduAccountNotLoginException {

        // Hashes the entered pattern the same way saveGestureCode did and compares the stored
        // text. A missing stored code does not match.
        String strPwd = buildHashedKey(joinPassword(pwd));

        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        return TextUtils.equals(getStringCache().get(buildUserKey("KEY_GESTURE_CODE")), strPwd);

    }

    /**
     * 拆分成线标点
     *
     * @param width        宽
     * @param height       高
     * @param topheight    上面多出的高度
     * @param bottomHeight 下面多出的高度
     * @return {width, topheight, bottomHeight, height, topheight, bottomHeight}
     */
    public static float[] buildQuadCoords(float width, float height
            , float topheight, float bottomHeight) {
        float array[];
        array = new float[]{width, topheight, bottomHeight,

                height, topheight, bottomHeight};
        return array;
    }

    /**
     * 根据字体大小返回其显示高度的一半
     *
     * @param textSize float
     * @return float
     */
    public static float getTextHalfHeight(float textSize) {
        // Returns half of the ceiling of descent minus top, plus 8 px of padding. For example, top
        // -30 and descent 8 give (38 + 8) / 2 = 23.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 8) / 2;
    }

    /**
     * Maps a value in [-top, top] onto [0, width] around the middle. For example, width 200, top
     * 10 and value 5 give 5/10 * 100 + 100 = 150.
     */
    public static float scaleFromCenter(float width, float top, float value) {
        return value / top * (width / 2) + width / 2;
    }

    /**
     * 数值转换为纵坐标
     *
     * @param min    最小值
     * @param bottom 底部坐标
     * @param value  数值
     * @param ratio  每单位数值对应的像素
     * @return float
     */
    public static float valueToY(float min, float bottom, float value, float ratio) {
        // For example, min 0, bottom 300, value 10 and ratio 5 give 250, so larger values sit
        // higher on screen.
        return bottom - (value - min) * ratio;
    }

    /**
     * 将 src 的 4 个值复制到 array 中 6 组从 start 开始的位置
     *
     * @param array 输出数组
     * @param start 起始位置的偏移量
     * @param src   输入的 4 个值
     */
    public static void fillSixQuads(float[] array, int start, float src[]) {
        for (int i = 0; i < 6; i++) {
            array[i * 4 + start] = src[0];
            array[start + 1 + i * 4] = src[1];
            array[start + 2 + i * 4] = src[2];
            array[start + 3 + i * 4] = src[3];
        }

    }

    /**
     * 返回某年某月 1 日是星期几（0 为星期日），解析失败时返回 -1
     */
    private static int getFirstDayOfWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        String text = new StringBuilder().append(year).append("-")
                .append(month > 9 ? String.valueOf(month) : "0" + month).append("-01").toString();
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException ignored) {
        }
        int weekday;
        if (date != null) {
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0–6. For example, 1
            // March 2024 is a Friday and gives 5.
            weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
        } else {
            weekday = -1;
        }
        return weekday;
    }

    /**
     * Builds the bitmap client once from bitmapCacheConfig, and throws IllegalStateException until
     * initCaches has run.
     */
    public static CacheClient<Bitmap> getBitmapCache() {
        if (bitmapCache == null) {
            if (bitmapCacheConfig == null) {
                throw new IllegalStateException("You must invoke CacheManager.init() first!!!");
            }
            bitmapCache = BitmapCacheClient.create(bitmapCacheConfig);
        }
        return bitmapCache;
    }

    private static PushMsg parsePushMessage(byte[] bytes) {
        PushMsg msg = null;
        try {
            // A parse failure is logged and null is returned, and parsePushMsg passes that null
            // on.
            PushMessage message = WireHolder.getWire().parseFrom(bytes, PushMessage.class);
            msg = new PushMsg();
            // PushMsg keeps the group id as its title, the title as its content and the content
            // as its url, as MsgListResponse fills it and the receiver and AckPacket read it.
            msg.setMsgId(message.message_id.longValue());
            msg.setTitle(message.group_id);
            msg.setSendLimit(message.type.intValue());
            msg.setContent(message.title);
            msg.setUrl(message.content);
            msg.setActionType(message.notification.intValue());
            msg.setTimestamp(message.create_time.longValue());
            msg.setRecvLimit(message.msg_type.intValue());
            msg.markRead();
            msg.setExtra(message.extra_info);
            msg.setStatus(0);
            // The uid comes from PushConfig, not from the login session.
            msg.setUid(PushConfig.getUid());
        } catch (IOException e) {
            Log.e("BaiduFbPush", "Parse Push Message pb failed!!!");
        }
        return msg;
    }

    /**
     * 将整数日期中的月、日格式化为 MM-dd
     */
    public static String formatMonthDayInt(int date) {
        // Reads the last four digits as MMdd, so 20240307 gives '03-07'.
        StringBuilder builder = new StringBuilder();
        int month = date % 10000 / 100;
        if (month < 10) {
            builder.append("0" + month);
        } else {
            builder.append(month);
        }
        builder.append("-");
        int day = date % 10000 % 100;
        if (day < 10) {
            builder.append("0" + day);
        } else {
            builder.append(day);
        }
        return builder.toString();
    }

    /**
     * 取一个数， 数值四舍五入为整数
     */
    public static String formatFloatNoDecimal(Float value) {
        DecimalFormat format = new DecimalFormat("##0");
        return format.format(value);

    }

    /**
     * 查询生成条件
     *
     * @param key
     * @param value
     * @return
     */
    public static String buildBoolCondition(String key, boolean value) {
        // Returns ' AND key = 1' or ' AND key = 0'. The leading AND lets it follow another
        // condition directly.
        StringBuilder builder = new StringBuilder(" AND ");
        if (value) {
            builder.append(key + " = " + 1);
        } else {
            builder.append(key + " = " + 0);
        }

        return builder.toString();
    }

    /**
     * 拼接密码的字符串表示
     *
     * @param pwd
     * @return
     */
    private static String joinPassword(final int[] pwd) {
        // Concatenates the values with no separator, so {1,5,9} gives '159'. Null or empty input
        // gives null.
        if (pwd != null && pwd.length > 0) {
            StringBuilder builder = new StringBuilder(pwd.length);
            for (int i : pwd) {
                builder.append(i);
            }

            return builder.toString();
        }

        return null;
    }

    /**
     * An errored or empty response gives a new empty list instead of null.
     */
    public static List<NewsListData> parseNewsList(final NetworkResponse<NewsList> resource) {
        return resource != null && !resource.hasError() && resource.data != null
                ? toNewsDataList(resource.data.newsList) : new ArrayList<NewsListData>();
    }

    /**
     * Converts recommended news into short entries of title, update time and nid.
     */
    public static List<NewsListData> toNewsListData(final NetworkResponse<NewsList> resource) {
        List<NewsListData> data = new ArrayList<NewsListData>();

        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data != null) {
                    RecommendNews recommendNews;

                    for (RecommendNews news : resource.data.recommendNews) {
                        recommendNews = news;
                        data.add(new NewsListData(recommendNews.title, recommendNews.updateTime,
                                recommendNews.nid));
                    }
                }
            }
        }
        return data;
    }

    /**
     * A股行业、概念资金排行点击统计
     *
     * @param context
     * @param tag
     */
    public static void recordFundsTapEvent(Context context, String tag) {
        // A股
        if ("IndustryFunds_A".equals(tag)) {
            LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_dtl_stk", "A_AMkt_mny_idst_dtl_stk");
        } else if ("ConceptFunds_A".equals(tag)) {
            LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_dtl_stk", "A_AMkt_mny_cnpt_dtl_stk");
        }
    }

    /**
     * 登录状态下移除 id 和名称都为空的概念
     *
     * @param concepts
     */
    public static void removeEmptyConcepts(List<ConceptData> concepts) {
        // Runs only while logged in. It removes items whose id and name are both empty and keeps
        // the rest in order.
        if (SapiAccountManager.getInstance().isLogin()) {
            if (concepts != null) {
                List<ConceptData> data = new ArrayList<>();
                for (ConceptData concept : concepts) {
                    String conceptId = concept.getConceptId();
                    String conceptName = concept.getConceptName();
                    if (!TextUtils.isEmpty(conceptId) || !TextUtils.isEmpty(conceptName)) {
                        continue;
                    }
                    data.add(concept);
                }
                concepts.removeAll(data);
            }
        }
    }

    public static boolean isDetailGuideShown(Context context) {
        boolean value = false;
        try {
            value = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("detgd", false);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return value;
    }

    /**
     * 不要求联网或网络不可用时返回 true，并在需要时提示网络错误
     *
     * @param enable
     * @return
     */
    public static boolean showNetworkErrorIfNeeded(Context context, boolean enable) {
        // Returns false only when enable is true and the network is up. Otherwise it returns true
        // and shows the error toast only while AppInitializer.screenshotEnabled is set, clearing
        // it, so later calls stay silent until something sets it again.
        if (enable && NetUtil.isNetOk()) {
            return false;
        } else {
            if (AppInitializer.screenshotEnabled) {
                ToastUtil.showToast(context, FbApplication.getInstance().getString(R.string.msg_network_error));
                AppInitializer.screenshotEnabled = false;
            }
            return true;
        }
    }

    /**
     * 校验字符串是否为空
     *
     * @param value
     * @return
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 保存字符串配置项
     * @param key
     * @param value
     * @return boolean
     */
    public static boolean putConfigString(String key, String value) {
        SharedPreferences sharedPreferences = AppInitializer.getAppContext().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 响应内容是否为 gzip 编码
     *
     * @param httpResponse
     * @return
     */
    public static boolean isGzipResponse(HttpResponse httpResponse) {
        // Requires an exact 'gzip' match, unlike entityToString, which accepts any value
        // containing gzip.
        String clientFlag = getHeaderValue(httpResponse, "Content-Encoding");
        return TextUtils.equals(clientFlag, "gzip");
    }

    /**
     * 设置消息红点
     *
     * @param isRemind
     */
    public static boolean setRemindNewMsg(boolean isRemind) {
        SharedPreferences spf = AppInitializer.getAppContext().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("REMIND_HAVE_NEW_MSG_KEY", isRemind);
        return editor.commit();
    }


    /**
     * 根据字体大小返回其 descent（按屏幕密度换算）
     *
     * @param textSize float
     * @return float
     */
    public static float getDescentDp(float textSize) {
        // Divides the descent in pixels by the density, so a 9 px descent at density 3 gives 3.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent / FbApplication.getDisplayMetrics().density;
    }

    /**
     * 坐标转换为数值
     *
     * @param y           坐标
     * @param top         参考坐标
     * @param bottom      参考数值
     * @param maxAverLine 每单位数值对应的像素
     * @return float
     */
    public static float yToValue(float y, float top, float bottom, float maxAverLine) {

        // For example, y 250, top 300, bottom 0 and ratio 5 give 0 - (300 - 250)/5 = -10.
        return bottom - ((top) - (y)) / maxAverLine;
    }

    /**
     * 解析浮点数，失败时返回 0
     *
     * @param text
     * @return float
     */
    public static float parseFloatSafe(String text) {
        // Null, empty or malformed text is logged and gives 0.
        float value;
        try {
            value = Float.parseFloat(text);
        } catch (Exception ex) {
            LogUtils.logException(ex);
            value = 0;
        }
        return value;
    }

    /**
     * 获取行情活动状态
     */
    public static int getHasNewActivity() {
        SharedPreferences spf = AppInitializer.getAppContext().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        return spf.getInt("HAS_NEW_MARKET_ACTIVITY_KEY", 0);
    }

    /**
     * 将百家号详情响应转换为详情数据
     *
     * @param response
     * @return
     */
    public static NewsThinkersDetail parseNewsThinkersDetail(
            NetworkResponse<BaiJiaHaoDetail> response) {
        // An errored or empty response returns a blank detail with no list. Otherwise avatar,
        // intro and name are copied, and each news item is converted with null results dropped.
        NewsThinkersDetail data = new NewsThinkersDetail();

        List<NewsThinkersListData> list = new ArrayList<NewsThinkersListData>();
        if (response != null && !response.hasError() && response.data != null) {
        } else {
            return data;
        }
        if (response.data != null) {
            BaiJiaHaoDetail baiDetail = response.data;
            data.setAvatar(baiDetail.avatarUrl);
            data.setIntro(baiDetail.babs);
            String bid = baiDetail.bid;
            data.setName(baiDetail.bname);
            String errorMsg = baiDetail.errorMsg;
            Long timestamp = baiDetail.updatetime;
            List<BaiJiaHaoNewsList> newsList = baiDetail.newsList;
            for (BaiJiaHaoNewsList temp : newsList) {
                NewsThinkersListData d = toThinkersListData(temp);
                if (d != null) {
                    list.add(d);
                }
            }
            data.newsList = list;
        }
        return data;
    }

    /**
     * 将整数时间格式化为 HH:mm
     */
    public static String formatHourMinute(int time) {
        // Drops the last five digits, then splits hours and minutes: 93000000 gives 930, shown as
        // '09:30'.
        int hourMinute = time / 100000;
        StringBuilder builder = new StringBuilder();
        StringBuilder hourBuilder = appendTwoDigits(hourMinute / 100, builder).append(":");
        return appendTwoDigits(hourMinute % 100, hourBuilder).toString();
    }

    /**
     * 通过时间戳格式化成 HH:mm
     * @param time 原始时间
     */
    public static String formatHourMinute(long time) {
        // Formats epoch milliseconds in the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return formatter.format(time);
    }

    /**
     * 保留三位小数
     */
    public static String formatFloatThreeDecimals(Float value) {
        DecimalFormat format = new DecimalFormat("##0.000");
        return format.format(value);
    }

    /**
     * Same clause as buildEqualsCondition with ' AND ' in front, for joining after a first
     * condition.
     */
    public static String buildAndCondition(String key, String value) {
        return " AND " + buildEqualsCondition(key, value);
    }

    /**
     * 取证书公钥的 modulus
     */
    private static String extractRsaModulus(byte[] bytes) {
        // Parses the bytes as an X.509 certificate and cuts the modulus from the public key's
        // toString text, between 'modulus' plus 8 characters and ',publicExponent'. If those
        // markers are missing, substring throws and the full key text is returned.
        String text = "";
        try {
            text = ((X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(bytes))).getPublicKey().toString();
            text = text.substring(text.indexOf("modulus") + 8, text.indexOf(",publicExponent"));
        } catch (CertificateException ex) {
            LogUtils.logException(ex);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return text;
    }

    /**
     * 行情排行榜点击统计
     */
    public static void recordRankingTapEvent(Context context, String title) {
        // Matches the list title against fixed strings and logs the matching button-tap event.
        // Titles in the fund group log an event with empty names, and unknown titles log nothing.
        if (context != null && !TextUtils.isEmpty(title)) {
            if ("\u6da8\u5e45\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_zfb_mBtn", "A_Mkt_H_A_zfb_mBtn");
            } else if ("\u8dcc\u5e45\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_dfb_mBtn", "A_Mkt_H_A_dfb_mBtn");
            } else if ("\u6b21\u65b0\u80a1\u6da8\u5e45\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Amkt_snew_more", "A_Amkt_snew_more");
            } else if ("\u4e94\u5206\u949f\u6da8\u5e45\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_5mb_mBtn", "A_Mkt_H_A_5mb_mBtn");
            } else if ("\u6362\u624b\u7387\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_hslb_mBtn", "A_Mkt_H_A_hslb_mBtn");
            } else if ("\u91cf\u6bd4\u699c".equals(title)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_lbb_mBtn", "A_Mkt_H_A_lbb_mBtn");
            } else if (!title.contains("\u57fa\u91d1\u65e5\u6536\u76ca\u6392\u884c")
                    && !"\u573a\u5185\u57fa\u91d1\u6da8\u5e45\u699c".equals(title)) {
                if ("\u4e3b\u677f\u6da8\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_zbzfb_mBtn", "A_Mkt_H_HK_zbzfb_mBtn");
                } else if ("\u4e3b\u677f\u8dcc\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_zbdfb_mBtn", "A_Mkt_H_HK_zbdfb_mBtn");
                } else if ("\u521b\u4e1a\u677f\u6da8\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_cybzfb_mBtn", "A_Mkt_H_HK_cybzfb_mBtn");
                } else if ("\u521b\u4e1a\u677f\u8dcc\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_cybdfb_mBtn", "A_Mkt_H_HK_cybdfb_mBtn");
                } else if ("\u57fa\u91d1\u6da8\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_jjzfb_mBtn", "A_Mkt_H_HK_jjzfb_mBtn");
                } else if ("\u57fa\u91d1\u8dcc\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_jjdfb_mBtn", "A_Mkt_H_HK_jjdfb_mBtn");
                } else if ("\u6caa\u80a1\u901a".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_AH_hgt_mBtn", "A_Mkt_AH_hgt_mBtn");
                } else if ("\u6e2f\u80a1\u901a".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_AH_ggt_mBtn", "A_Mkt_AH_ggt_mBtn");
                } else if ("AH\u80a1".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_AH_ahg_mBtn", "A_Mkt_AH_ahg_mBtn");
                } else if ("\u4e2d\u6982\u80a1\u6da8\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zgzfb_mBtn", "A_Mkt_H_US_zgzfb_mBtn");
                } else if ("\u4e2d\u6982\u80a1\u8dcc\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zgdfb_mBtn", "A_Mkt_H_US_zgdfb_mBtn");
                } else if ("\u77e5\u540d\u7f8e\u80a1\u6da8\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zmmgzfb_mBtn", "A_Mkt_H_US_zmmgzfb_mBtn");
                } else if ("\u77e5\u540d\u7f8e\u80a1\u8dcc\u5e45\u699c".equals(title)) {
                    LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zmmgdfb_mBtn", "A_Mkt_H_US_zmmgdfb_mBtn");
                }
            } else {
                // Titles containing the first fund string or equal to the second reach this
                // branch.
                LogUtil.recordUserTapEvent(context, "", "");
            }
        }
    }

    /**
     * Writes 'ok' or 'not' under bind_flag in the default shared preferences, not in common_cfg.
     */
    public static void saveBindFlag(Context context, boolean bound) {
        String flag = bound ? "ok" : "not";
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("bind_flag", flag);
        editor.commit();
    }

    /**
     * 将 id 或名称不为空的概念写入数据库
     */
    public static void saveConcepts(List<ConceptData> concepts) {
        // Skips items with neither id nor name, zeroes each timestamp, and saves under conceptId
        // plus the current uid.
        if (concepts != null && concepts.size() != 0) {
            for (ConceptData concept : concepts) {
                if (TextUtils.isEmpty(concept.getConceptId()) && TextUtils.isEmpty(concept.getConceptName())) {
                    continue;
                }
                concept.setTimestamp(0L);
                ConceptDao.getInstance(AppInitializer.getAppContext())
                        .save(new ConceptQuery(), concept,
                        "conceptId = ?"
                                + buildAndCondition("uid", LoginSession.getInstance().getUid()), concept.getConceptId());
            }
        }
    }

    /**
     * 保存手势密码开关
     */
    public static void setGestureEnabled(boolean enabled) throws BaiduAccountNotLoginException {
        // Writes KEY_GESTURE_SET, which isGestureSet reads. setGestureEnabled2 writes
        // KEY_GESTURE_ENABLE, which isGestureEnabled reads.
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().put(buildUserKey("KEY_GESTURE_SET"), enabled ? buildHashedKey("t") : buildHashedKey("f"));
    }

    public static boolean isFirstLaunch(Context context) {
        boolean value = true;
        try {
            value = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("firstState", true);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return value;
    }

    /**
     * 数值转换为坐标
     *
     * @param start 起始坐标
     * @param min   最小值
     * @param value 数值
     * @param ratio 每单位数值对应的像素
     * @return float
     */
    public static float valueToPosition(float start, float min, float value, float ratio) {
        // For example, start 10, min 0, value 4 and ratio 5 give 30.
        return ((value) - (min)) * ratio + start;
    }

    public static long parseLongOrZero(String src) {
        long ret = 0;
        try {
            ret = Long.parseLong(src);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return ret;
    }

    /**
     * Divides by 100 first, then scales by 1e8 or 1e4 with a unit suffix. For example, 3,000,000
     * becomes 30,000 and shows as '3.00' with the ten-thousand suffix. Values up to 10000 after
     * division are truncated to an integer.
     */
    public static String formatAmountUnits(float src) {
        src = src / 100;

        String result = "";
        String unit = "";
        if (src > 100000000) {
            result = formatTwoDecimals(src / 100000000);
            unit = "亿";
        } else if (src > 10000) {
            result = formatTwoDecimals(src / 10000);
            unit = "万";
        } else {
            result = String.valueOf((int)src);
        }
        return result + unit;
    }

    /**
     * Takes seconds and multiplies by 1000 as a long, so the int cannot overflow. Formats as MM-dd
     * HH:mm in the default time zone.
     */
    public static String formatTimestamp(int timesnamp) {
        Calendar calInstance = Calendar.getInstance();
        calInstance.setTimeInMillis(timesnamp * 1000L);
        StringBuilder result = new StringBuilder();
        StringBuilder withMonth = appendTwoDigits(calInstance.get(Calendar.MONTH) + 1, result).append("-");
        StringBuilder withDay = appendTwoDigits(calInstance.get(Calendar.DAY_OF_MONTH), withMonth).append(" ");
        StringBuilder withHour = appendTwoDigits(calInstance.get(Calendar.HOUR_OF_DAY), withDay).append(":");
        return appendTwoDigits(calInstance.get(Calendar.MINUTE), withHour).toString();
    }

    /**
     * Needs at least six digits: 20240307 gives '2024-03-07', and everything after the sixth digit
     * goes into the last part. Shorter values throw.
     */
    public static String formatDateNumber2(long date) {
        String time = String.valueOf(date);
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, time.length());
    }

    public static String getProtraitSetting(Context context) {
        String cacheKey = "protrait";
        String result = "";
        try {
            SharedPreferences sp = context.getSharedPreferences("common_cfg",
                    Context.MODE_PRIVATE);
            result = sp.getString(cacheKey, "");
        } catch (Exception e) {
            LogUtils.logException(e);
            result = "";
        }
        return result;
    }

    public static String formatFourDecimals(Float src) {
        DecimalFormat df = new DecimalFormat("##0.0000");
        return df.format(src);
    }


    /**
     * Quotes the value as a SQL string literal, so ('uid', '42') gives "uid = '42'", and a null
     * value gives 'null' in quotes.
     */
    public static String buildEqualsCondition(String name, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append(" = '").append(value).append("'");
        return sb.toString();
    }


    public static ArrayList<ArrayList<EmojiInfo>> getEmojiPages() {
        return emojiGroups;
    }

    /**
     * Every item gets the response's timestamp.
     */
    public static List<NewsThinkersListData> toThinkersList(final NetworkResponse<BaiJiaHaoHome> resource) {
        List<NewsThinkersListData> infos = new ArrayList<NewsThinkersListData>();

        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data != null) {
                    for (BaiJiaHaoNewsList item : resource.data.newsList) {
                        NewsThinkersListData data = toThinkersListData(item);
                        data.setTimestamp(resource.data.timestamp);
                        if (data != null) {
                            infos.add(data);
                        }
                    }
                }
            }
        }
        return infos;
    }

    /**
     * Item-tap counterpart of recordRankingTapEvent: each known list title logs its own '_item'
     * event. Unknown titles log nothing.
     */
    public static void recordRankingTap(Context context, String label) {
        if ((context != null) && (!TextUtils.isEmpty(label))) {
            if ("涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_zfb_item", "A_Mkt_H_A_zfb_item");
            } else if ("跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_dfb_item", "A_Mkt_H_A_dfb_item");
            } else if ("次新股涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Amkt_snew_list", "A_Amkt_snew_list");
            } else if ("五分钟涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_5mb_item", "A_Mkt_H_A_5mb_item");
            } else if ("换手率榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_hslb_item", "A_Mkt_H_A_hslb_item");
            } else if ("量比榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_A_lbb_item", "A_Mkt_H_A_lbb_item");
            } else if (label.contains("基金日收益排行") || "场内基金涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_FMkt_info", "A_FMkt_info");
            } else if ("主板涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_zbzfb_item", "A_Mkt_H_HK_zbzfb_item");
            } else if ("主板跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_zbdfb_item", "A_Mkt_H_HK_zbdfb_item");
            } else if ("创业板涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_cybzfb_item", "A_Mkt_H_HK_cybzfb_item");
            } else if ("创业板跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_cybdfb_item", "A_Mkt_H_HK_cybdfb_item");
            } else if ("基金涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_jjzfb_item", "A_Mkt_H_HK_jjzfb_item");
            } else if ("基金跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_HK_jjdfb_item", "A_Mkt_H_HK_jjdfb_item");
            } else if ("沪股通".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_AH_hgt_item", "A_Mkt_AH_hgt_item");
            } else if ("港股通".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_AH_ggt_item", "A_Mkt_AH_ggt_item");
            } else if ("AH股".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_AH_ahg_item", "A_Mkt_AH_ahg_item");
            } else if ("中概股涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zgzfb_item", "A_Mkt_H_US_zgzfb_item");
            } else if ("中概股跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zgdfb_item", "A_Mkt_H_US_zgdfb_item");
            } else if ("知名美股涨幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zmmgzfb_item", "A_Mkt_H_US_zmmgzfb_item");
            } else if ("知名美股跌幅榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_Mkt_H_US_zmmgdfb_item", "A_Mkt_H_US_zmmgdfb_item");
            } else if ("行业主力资金流入榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_idst_list", "A_AMkt_mny_idst_list");
            } else if ("概念主力资金流入榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_cnpt_list", "A_AMkt_mny_cnpt_list");
            } else if ("主力资金流入榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkin_list", "A_AMkt_mny_stkin_list");
            } else if ("主力资金流出榜".equals(label)) {
                LogUtil.recordUserTapEvent(context, "A_AMkt_mny_stkout_list", "A_AMkt_mny_stkout_list");
            }
        }
    }

    /**
     * Saves each item through saveSubscribe, iterating from the end.
     */
    public static void removeSubscribeList(List<NewsSubscribeData> subscribeDatas) {
        if ((subscribeDatas != null) && (subscribeDatas.size() != 0)) {
            for (int i = subscribeDatas.size() - 1; i >= 0; i--) {
                saveSubscribe(subscribeDatas.get(i));
            }
        }
    }

    public static void setGestureEnabled2(boolean enable) throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        getStringCache().put(buildUserKey("KEY_GESTURE_ENABLE"),
                enable ? buildHashedKey("t") : buildHashedKey("f"));
    }

    /**
     * No division by 100 here, and one decimal, so 25,000 gives '2.5' with the ten-thousand
     * suffix.
     */
    public static String formatAmountShort(float src) {
        String result = "";
        String unit = "";
        if (src > 100000000) {
            result = formatPrice1(src / 100000000);
            unit = "亿";
        } else if (src > 10000) {
            result = formatPrice1(src / 10000);
            unit = "万";
        } else {
            result = String.valueOf((int)src);
        }
        return result + unit;
    }

    /**
     * The long form of formatMonthDayInt: the last four digits read as MMdd.
     */
    public static String formatMonthDay3(long date) {
        StringBuilder dateStr = new StringBuilder();

        long month = date % 10000 / 100;
        if (month < 10) {
            dateStr.append("0" + month);
        } else {
            dateStr.append(month);
        }
        dateStr.append("-");

        long day = date % 10000 % 100;
        if (day < 10) {
            dateStr.append("0" + day);
        } else {
            dateStr.append(day);
        }

        return dateStr.toString();
    }

    /**
     * Each tag becomes subscription data with its id as text, its name, its subscription state and
     * its flag. The two true arguments are fixed.
     */
    public static List<NewsSubscribeData> toSubscribeList(final NetworkResponse<TagList> resource) {
        List<NewsSubscribeData> data = new ArrayList<NewsSubscribeData>();

        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data.taginfos != null) {
                    for (TagInfo info : resource.data.taginfos) {
                        String tagId = String.valueOf(info.tagid);
                        resource.data.updatetime.longValue();
                        data.add(new NewsSubscribeData(tagId,
                                info.tagname, info.subscription, true, true,
                                info.tagflag));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Saves the groups and returns every stored group, including any already in the table.
     */
    public static List<StockStructGroup> replaceStockGroups(final List<StockStructGroup> groups) {
        StockGroupDao dao = StockGroupDao.getInstance(AppInitializer.getAppContext());
        // 将数据加入DB中
        dao.saveGroups(groups);

        return dao.getAllGroups();
    }

    /**
     * Empties and drops the emoji index and pages. hasEmojiKey then reports false and
     * getEmojiPages null until buildEmojiPages runs again.
     */
    public static void clearCaches() {
        if (emojiCodeIndex != null) {
            emojiCodeIndex.clear();
            emojiCodeIndex = null;
        }

        if (emojiGroups != null) {
            emojiGroups.clear();
            emojiGroups = null;
        }
    }

    /**
     * Starts PushService with command 100 and start method 50, adding the uid only when it is
     * non-empty.
     */
    public static void startPushService(Context ctx, final String uid) {
        if (ctx == null) {
            Log.w("BaiduFbPush", "Start failed, and start method's params must not be null or \"\"!!!");
            return;
        }

        final Intent intent = new Intent(ctx, PushService.class);
        intent.putExtra("keyCmd", 100);
        intent.putExtra("keyStartMethod", 50);
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("keyUid", uid);
        }

        intent.setPackage(ctx.getPackageName());
        ctx.startService(intent);
    }

    public static void removeCacheKey(String key) {
        getStringCache().remove(key);
    }

    /**
     * A single file is zipped at the archive root. A directory's children go in without the
     * directory's own name. Errors are printed, and the stream is closed in finally.
     */
    public static void zipFiles(String sourceFileName, String zipfileName) {
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(zipfileName);
            File sourceFile = new File(sourceFileName);
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            if (sourceFile.isFile()) {
                zipFile(zos, sourceFile, "");
            } else {
                File[] listFiles = sourceFile.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    zipFile(zos, listFiles[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isValidPushType(int type) {
        return (type == 14) || (type == 0) || (type == 15) || (type == 5);
    }

    public static boolean isNewsPushEnabled(Context context) {
        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("newsPushSwitcher", true);
    }

    /**
     * The argument is boxed, so a null value throws NullPointerException on unboxing.
     */
    public static boolean isFiniteFloat(final Float value) {
        return (value != Float.NEGATIVE_INFINITY) && (value != Float.POSITIVE_INFINITY)
                && !Float.isNaN(value);
    }

    /**
     * Compiles both shaders, links them and returns the program, or 0 after logging any failure. A
     * failed link deletes the program, but the shader objects stay.
     */
    public static int createShaderProgram(String vertex, String fragment) {
        int vertexSource = compileShader(GLES20.GL_VERTEX_SHADER, vertex);
        if (vertexSource == 0) {
            LogUtils.error("unable to load vertex shader");
            return 0;
        }

        int pixelSource = compileShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        if (pixelSource == 0) {
            LogUtils.error("unable to load fragment shader");
            return 0;
        }

        int program = GLES20.glCreateProgram();
        if (program != 0) {
            GLES20.glAttachShader(program, vertexSource);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, pixelSource);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                Log.e("ES20_ERROR", "Could not link program: ");
                Log.e("ES20_ERROR", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    /**
     * Float overload of formatTwoDecimals, chosen for float arguments such as those
     * formatAmountUnits passes.
     */
    public static String formatTwoDecimals(float src) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(src);
    }

    /**
     * Returns MM-dd for an epoch-millisecond time in the default time zone.
     */
    public static String formatMonthDayMillis(long time) {
        Calendar calInstance = Calendar.getInstance();
        calInstance.setTimeInMillis(time);
        StringBuilder result = new StringBuilder();
        StringBuilder withMonth = appendTwoDigits(calInstance.get(Calendar.MONTH) + 1, result).append("-");
        return appendTwoDigits(calInstance.get(Calendar.DAY_OF_MONTH), withMonth).toString();
    }

    /**
     * Reads a string meta-data value from the manifest. A value that is not a string, a missing
     * key, a null context or an empty key gives null.
     */
    public static String getMetaDataString(Context ctx, String key) {
        String result = null;
        if ((ctx == null) || (TextUtils.isEmpty(key))) {
            return result;
        }

        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                result = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Casts the cached value to String, so a value of another type throws ClassCastException.
     */
    public static String getCacheValue(String key) {
        return (String) getStringCache().get(key);
    }

    public static ArrayList<ArrayList<EmojiInfo>> buildEmojiPages() {

        // Replaces the index with a fresh map on each call. For a duplicated name, the first
        // occurrence keeps its drawable.
        emojiCodeIndex = new HashMap<String, Integer>();

        String[] names = EmojiResources.names;
        List<EmojiInfo> emojiDatas = new ArrayList<EmojiInfo>(44);
        // The count of 44 is fixed rather than taken from the array length, so drawableIds and
        // names must each hold at least 44 entries.
        for (int i = 0; i < 44; i++) {
            final EmojiInfo data = new EmojiInfo();
            data.setId(EmojiResources.drawableIds[i]);
            data.setContent(EmojiResources.names[i]);
            emojiDatas.add(data);

            String key = data.getContent();
            Integer value = data.getId();
            if ((emojiCodeIndex != null) && !emojiCodeIndex.containsKey(key)) {
                emojiCodeIndex.put(key, value);
            }
        }

        if (isListEmpty(emojiDatas)) {
            return null;
        }

        // 17 emojis per page, each page ends with a delete key
        int remainder = emojiDatas.size() % 17;
        // For 44 emojis, 44 % 17 = 10, so ceil(2 + 0.1) = 3 pages with 17, 17 and 10 emojis, each
        // followed by the delete entry.
        final int pageNumber = remainder == 0 ? emojiDatas.size() / 17 : (int) Math
                .ceil( (double)(emojiDatas.size() / 17) + 0.1);
        emojiGroups = new ArrayList<ArrayList<EmojiInfo>>(pageNumber);
        for (int i = 0; i < pageNumber; i++) {
            int totalMax = (i + 1) * 17;
            if (totalMax > emojiDatas.size()) {
                totalMax = emojiDatas.size();
            }

            // subList is a view, and addAll copies it, so each page does not depend on emojiDatas.
            List<EmojiInfo> temp = emojiDatas.subList(i * 17, totalMax);
            ArrayList<EmojiInfo> pageData = new ArrayList<EmojiInfo>();
            pageData.addAll(temp);

            EmojiInfo data2 = new EmojiInfo();
            data2.setId(R.drawable.emoji_del);
            data2.setContent("[删除]");
            pageData.add(data2);
            emojiGroups.add(pageData);
        }
        return emojiGroups;
    }

    private static List<NewsListData> toNewsDataList(final List<News> newsList) {
        List<NewsListData> data = new ArrayList<NewsListData>();
        if (newsList != null) {
            for (final News news : newsList) {
                final List<RelatedStock> stocks = new ArrayList<RelatedStock>();
                if ((news.relativeStock != null) && (news.relativeStock.size() > 0)) {
                    for (final RelativeStock stock : news.relativeStock) {
                        RelatedStock rstock = new RelatedStock();
                        rstock.code = stock.stockCode;
                        rstock.name = stock.stockName;
                        rstock.exchange = stock.exchange;
                        stocks.add(rstock);
                    }
                }
                NewsListData newData = new NewsListData(news.nid, news.title, news.abs, news.site,
                        news.url, news.tagName, news.tagId, news.datetime, stocks);
                newData.setTopType(news.istop);
                data.add(newData);
            }
        }
        return data;
    }

    /**
     * Keeps the low 16 bits, so 65535 becomes -1, the reverse of toUnsigned.
     */
    public static short toShort(int src) {
        return (short) src;
    }

    public static boolean isHotPushEnabled(Context context) {
        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("hotPushSwitcher", true);
    }

    public static int getTrendTitleColorRes() {
        return (CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.portfolio_trendchart_titlebar_time_text_color_Dark
                : com.baidu.fb.common.R.color.portfolio_trendchart_titlebar_time_text_color_Light);
    }

    // 颜色相关

    public static int getText1Color() {
        // These getters return color resource ids, light or dark by night mode, and callers
        // resolve them to colors.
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
     * Levels 2 and 3 choose the mid and high colors; level 1 and any other level use the low
     * color.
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
     * Picks a download address by package suffix, then launches a fixed partner package's launcher
     * activity if that package is installed, or opens the address with ACTION_VIEW otherwise.
     */
    public static void openSpecialVersionApp() {
        String url = "http://www.baidu.com";
        if (isSpecialVersion()) {
            String packageSuffix = getPackageSuffix();
            if ("xinda".equals(packageSuffix)) {
                url = "https://downloads.example/partner_app.apk";
            } else if ("xdicbc".equals(packageSuffix)) {
                url = "https://downloads.example/partner_app_2.apk";
            }
        }

        // 判断是否安装了合作方应用
        List<PackageInfo> pinfo = AppInitializer.getAppContext().getPackageManager().getInstalledPackages(0);
        boolean isInstalled = false;
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase("com.thinkive.investxdtx")) {
                isInstalled = true;
                break;
            }
        }

        // 没有安装：打开下载地址
        if (!isInstalled) {
            if (AppInitializer.getAppContext() == null || TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not from an activity.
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
        // Any package suffix other than 'fb' counts as special, and a failed lookup (null) does
        // not.
        String packageSuffix = getPackageSuffix();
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
        // Returns the last dot-separated segment of the package name, so 'a.b.c' gives 'c'.
        String packageSuffix = null;
        String packageName = getAppPackageName();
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
        // Builds "uid = '...' AND conceptIssync = 0 AND conceptFlag = '2'", newest modifyTime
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
        // Returns the subscribed rows for the current uid, oldest modifyTime first.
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
        // Returns the one row keyed by conceptId and the current uid, or null.
        ConceptData data = (ConceptData) ConceptDao.getInstance(AppInitializer.getAppContext()).queryOne(
            new ConceptQuery(),
            "conceptId = ?"
                + buildAndCondition("uid", LoginSession.getInstance().getUid()), conceptId);
        return data;
    }

    /**
     * 查询本地新闻数据
     *
     * @param nid
     * @return
     */
    public static NewsListData loadNewsList(String nid) {
        NewsListData data = (NewsListData) NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new NewsListQuery(),
            "nid = ?"
                + buildAndCondition("uid", LoginSession.getInstance().getUid()), String.valueOf(nid));
        return data;
    }

    /**
     * 查询本地新闻订阅数据
     *
     * @param tagId
     * @return
     */
    public static NewsSubscribeData loadNewsSubscribe(String tagId) {
        NewsSubscribeData data = (NewsSubscribeData) NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new NewsSubscribeQuery(),
            "tagId = ?"
                + buildAndCondition("uid", LoginSession.getInstance().getUid()), String.valueOf(tagId));
        return data;
    }

    /**
     * 查询本地新闻历史数据
     *
     * @param historyId
     * @return
     */
    public static boolean hasNewsHistory(String historyId) {
        // True when a history row with that id exists for the current uid.
        Object data = NewsDbManager.getInstance(AppInitializer.getAppContext()).queryFirst(
            new HistoryTable(),
            "hostoryId = ?"
                + buildAndCondition("uid", LoginSession.getInstance().getUid()), String.valueOf(historyId));
        return data != null;
    }

    /**
     * 判断是否包含了表情图标
     *
     * @param key
     * @return
     */
    public static boolean hasEmojiKey(String key) {
        return emojiCodeIndex != null && emojiCodeIndex.containsKey(key);
    }

    /**
     * Bundle.getInt returns 0 for a missing key, and a failed lookup or null context also gives 0.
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
        // Treats a null or empty cached string as absent. A value that is not a CharSequence
        // throws on the cast.
        Object obj = getStringCache().get(key);
        if (TextUtils.isEmpty((CharSequence) obj)) {
            return false;
        }
        return true;
    }
    
    /**
     * Parses yyyyMMdd and indexes the seven-name array with DAY_OF_WEEK minus 1, Sunday first, so
     * '20240301' gives the Friday entry. A parse failure gives ''.
     */
    public static String getWeekdayName(String inputDate) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int w = 0;
        String weekday = "";
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(format.parse(inputDate));
            w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
            if (w < 0) {
                w = 0;
            }
            weekday = weekDays[w];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weekday;

    }
    
    /**
     * Compares running app process names exactly.
     */
    public static boolean isProcessRunning(Context context,String processName) {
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
     * The two PortraitListener callbacks do nothing.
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
        // Joins portfolio stock names with commas in insert-time order; a null list gives "".
        StringBuilder builder = new StringBuilder();
        List<StockStruct> stockStructs = PortfolioStore.getInstance().sortAllByInsertTime();
        if (stockStructs != null) {
            for (StockStruct value : stockStructs) {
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
        return preferences.getInt("unReadMsgsCount", 0);
    }

    public static boolean isUpdateNeeded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        return preferences.getBoolean("isNeedUpdate", false);
    }

    /**
     * Returns -1 when no update id is stored.
     */
    public static long getSavedUpdateId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        return preferences.getLong("updateId", -1L);
    }

    /**
     * True only when the stock belongs to some group and a single group id exists.
     */
    public static boolean isStockInGroupPortfolio(String stockcode) {
        int num = PortfolioStore.getInstance().getGroupsOfStock(stockcode).size();
        return num > 0 && GroupOpProxy.getInstance().getSingleGroupId() != null;
    }

    /**
     * hk maps to 1 and us to 2; anything else, including null, maps to 0.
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
        if (TextUtils.isEmpty(price)) {
            price = "--";
            return price;
        } else {
            return price;
        }

    }

    /**
     * 取URL的最后一段路径, e.g. ".../documents/abc/" gives "abc" and ".../hours/2016-01-15/"
     * gives "2016-01-15"; null or empty stays as it is.
     */
    public static String getIdFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Strips one trailing slash before taking the text after the last '/'.
        String path = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 把字符串中的"\\n"转为换行符
     *
     * @param src
     * @return
     */
    public static String unescapeNewlines(String src) {
        // Replaces each backslash followed by 'n' with a real newline. Null input throws.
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
        // Like formatChangeRatio, except zero also gets '%', so 0 gives '0.00%'.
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
        // Parses the text as a double, so null or malformed text throws.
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
        // Maps the stored fontTypeSetting int back with FontSizeType.fromCode; 0 is used when
        // unset.
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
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
        return preferences.getBoolean("activityPushSwitcher", true);
    }

    /**
     * 是否开启热点推送
     *
     * @return
     */
    public static boolean isHotTopicPushEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        return preferences.getBoolean("hotTopicPushSwitcher", true);
    }

    /**
     * 涨跌是否显示颜色
     *
     * @return
     */
    public static UpDownShowType getUpDownShowType(Context context) {
        // Stored code 0 when unset, mapped with fromCode. setUpDownTextColor reads it on each
        // call.
        SharedPreferences preferences = context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE);
        int status = preferences.getInt("upDownShowTypeSetting", 0);
        return UpDownShowType.fromCode(status);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, two digits per byte. Bytes below 0x10 get a leading
     * zero because toHexString drops it. A null string throws inside the try, so null is returned.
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
            StringBuilder md5StrBuff = new StringBuilder(byteArray.length << 1);
            for (byte item : byteArray) {
                if ((item & 0xFF) < 0x10) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(0xFF & item));
            }
            return md5StrBuff.toString();
        }
        return null;
    }

    /**
     * Posts the app id, channel id, app version and a first page of size 30 to the offline message
     * URL and parses the reply. group_msg_info is added only when non-empty.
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
        return MsgListResponse.parse(request.execute());
    }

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
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo; anything else throws
        // InvalidKeySpecException from generatePublic.
        X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509keySpec);
    }


    /**
     * Opens the archive and reads every non-directory entry outside META-INF so its certificates
     * are verified, requiring each entry's set to match the first entry's. Returns the modulus
     * text of the first certificate's key, or '' on a mismatch, an error, or an empty path.
     */
    public static String getFileChecksum(String apkPath) {
        String result = "";
        if (TextUtils.isEmpty(apkPath)) {
            return result;
        }
        try {
            byte[] readBuffer = new byte[8192];
            JarFile jarFile = new JarFile(apkPath);
            Certificate[] referenceCertificates = null;
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if ((!entry.isDirectory())
                        && (!entry.getName().startsWith("META-INF/"))) {
                    Certificate[] entryCertificates = getJarCertificates(
                            jarFile, entry, readBuffer);
                    if (referenceCertificates == null) {
                        referenceCertificates = entryCertificates;
                    } else {
                        // 每个条目的签名证书须与第一个条目一致
                        for (int i = 0; i < referenceCertificates.length; i++) {
                            boolean found = false;
                            for (int j = 0; j < entryCertificates.length; j++) {
                                if ((referenceCertificates[i] != null) &&
                                        (referenceCertificates[i].equals(entryCertificates[j]))) {
                                    found = true;
                                    break;
                                }
                            }
                            // A mismatch in either the count or the content closes the file and
                            // returns ''.
                            if ((!found) || (referenceCertificates.length != entryCertificates.length)) {
                                jarFile.close();
                                return result;
                            }
                        }
                    }
                }
            }
            jarFile.close();
            // With no checked entries, the null reference array throws here, and the catch below
            // leaves ''.
            if (referenceCertificates[0] != null && referenceCertificates[0].getPublicKey() != null) {
                result = referenceCertificates[0].getPublicKey().toString();
                // 截取公钥字符串中modulus的值
                int startIndex = result.indexOf("modulus") + 8;
                int endIndex = result.indexOf(",publicExponent");
                result = result.substring(startIndex, endIndex);
            } else {
                result = "";
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * These first-time checks default to true, so a missing key or a failed read reports a first
     * visit.
     */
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
