package com.baidu.fb.activity.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.adp.lib.cache.BitmapCacheManager;
import com.baidu.fb.adp.lib.cache.StringCache;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.activity.CommentActivity;
import com.baidu.fb.comment.activity.GuessCommentActivity;
import com.baidu.fb.comment.activity.LiveCommentActivity;
import com.baidu.fb.comment.activity.SupportCommentActivity;
import com.baidu.fb.comment.activity.TopicCommentActivity;
import com.baidu.fb.comment.cache.CommentManager;
import com.baidu.fb.comment.data.CommentStock;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.account2.PortraitLoader;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.message.center.UnreadMsgManager;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.push.PushManager;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.push.PushService;
import com.baidu.fb.push.response.PushStrategy;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.fb.trade.state.TradeAccountManager;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.helper.ThemeColors;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.sapi2.SapiAccountManager;
import com.nineoldandroids.view.ViewHelper;
import dalberen.pb.StockBasic;
import dalberen.pb.StockInfo;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * 注销等通用辅助方法
 */
public final class LoginHelper implements com.baidu.fb.common.account2.PortraitListener {
    private static SapiHelper stringCache;
    private static CommentManager commentCache;
    private static BitmapCacheManager.BitmapCache bitmapCache;
    private static Application sApplication;

    /**
     * Logout order: the account session ends first, then the push service is restarted, then the
     * per-user portfolio, group, sync and unread state is cleared. Finally the portrait is
     * reloaded for the logged-out state.
     */
    public static void logout2() {
        SapiAccountManager.getInstance().logout();
        PushManagerHelper.startPushService();

        PortfolioManager.cleanNeedUpateFlag();
        AdvertisementLoader.clearStocks();

        PortfolioStore.getInstance();
        PortfolioStore.getInstance().sortAllByInsertTime().clear();
        PortfolioStore.getInstance().getDisplayList().clear();

        GroupOpProxy.getInstance().reset();

        ConceptSyncManager.syncConcepts();

        StockListSyncManager.getInstance().clearCommands();

        // Trade account logout runs only when animations are enabled, as CommonEnv reports.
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
     * Positive rates get an explicit plus sign, and negative rates keep the sign from the
     * formatter. Zero shows "0"-style text only for K-line views; elsewhere it shows a dash
     * placeholder.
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
        // The flag must be true and the activity non-null before finishing. A missing key counts
        // as false, but a null args bundle would throw.
        if (args.getBoolean("de.greenrobot.eventbus.errordialog.finish_after_dialog", false) &&
                activity != null) {
            activity.finish();
        }
    }


    public static void startCommentForResult(Activity activity, String sourceId, int sourceType, int localSourceType,
                                             String defaultText) {
        startCommentActivity(activity, sourceId, sourceType, localSourceType, defaultText, null, "",
                "", true, 0);
    }

    public static void setApplication(final Application application) {
        sApplication = application;
        CPResourceUtil.init(application);
    }

    public static void initCaches(final Context context) {
        // All three caches need a context for their disk directories and the ActivityManager, so a
        // null context fails fast here instead of leaving the cache fields half set.
        if (context == null) {
            throw new IllegalArgumentException("context is null in CachManager init()!!!");
        }

        stringCache = new SapiHelper(StringCache.getDiskCacheDir(context));
        // Each in-memory limit scales with the per-app heap class, which getMemoryClass reports in
        // megabytes. At a 64 MB class, 0.05 * 64 * 1024 * 1024 rounds to 3355443 bytes. The float
        // product is rounded to an int byte count.
        stringCache.memoryLimit = Math.round(0.05f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        // The disk limits are fixed byte counts: 5 MB here, 10 MB for comments and 30 MB for
        // bitmaps. They do not depend on the device.
        stringCache.diskLimit = 1024 * 1024 * 5;
        stringCache.clearOnExit = true;

        commentCache = new CommentManager(StringCache.getDiskCacheDir(context));
        commentCache.memoryLimit = Math.round(0.05f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        commentCache.diskLimit = 1024 * 1024 * 10;
        commentCache.clearOnExit = true;

        bitmapCache = new BitmapCacheManager.BitmapCache(BitmapCacheManager.getDiskCacheDir(context));
        // Bitmaps get 0.12 of the heap class rather than 0.05. At 64 MB that is about 8053064
        // bytes, against 30 MB on disk.
        bitmapCache.memoryLimit = Math.round(0.12f
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
                * 1024 * 1024);
        bitmapCache.diskLimit = 1024 * 1024 * 30;
        bitmapCache.clearOnExit = true;
    }

    public static void setPercentTextColor(Context context, float rate, TextView textView, boolean isKline) {
        // The color is looked up before the text is set, but both depend only on rate, so the
        // order does not change the result.
        int resColor = com.baidu.fb.util.UiUtil.getUpDownColorRes(context, rate);
        setPercentText(rate, textView, isKline);
        textView.setTextColor(resColor);
    }

    /**
     * A null context is ignored. The time is stored under the push strategy preferences.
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
     * The enum's code is stored, not its ordinal, so reordering the enum does not change saved
     * values.
     */
    public static void saveFontSize(final Context context, FontSizeType type) {

        SharedPreferences pref = context.getSharedPreferences("common_cfg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("fontTypeSetting", type.code);
        editor.commit();

    }

    public static void saveKIndexType(final Context context, KIndexType type) {
        SharedPreferences pref = context.getSharedPreferences("common_cfg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("k_index_type", type.code);
        editor.commit();
    }

    public static void updatePushGroup(final Context context, PushManager.UpdateGroupType type,
                                       ArrayList<String> groupIds) {
        if (context == null || type == null) {
            Log.w("BaiduFbPush", "Update group failed, and join method's params must not be null or \"\"!!!");
            return;
        }

        // An empty group list is refused as well as null, so the push service never receives an
        // update with no ids.
        if (groupIds == null || groupIds.size() == 0) {
            Log.w("BaiduFbPush", "Update group failed, groupIds is null or 0 \"\"!!!");
            return;
        }

        // Only JOIN_GROUP and EXIT_GROUP map to a command, 103 and 104. Any other enum value
        // leaves -1 and is rejected below, before a service intent is built.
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
        // Setting the package keeps the service intent aimed at this app's own PushService.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public static void savePushStrategy(final Context context, final PushStrategy strategy) {
        if (context == null || strategy == null) {
            return;
        }

        // When the server says the strategy is not configured, every field is overwritten with the
        // built-in defaults. Otherwise only fields that are zero or negative are replaced, so
        // valid server values survive. Intervals and watcher times are in milliseconds; for
        // example, 270000 is 4.5 minutes.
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

        // The strategy object is changed in place before it is saved, so the caller sees the same
        // defaults that were written. All keys go into the same preferences file that
        // saveLastRequestTime and saveRetryTimeList use.
        SharedPreferences strategySp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = strategySp.edit();
        editor.putBoolean("keyPushEnable", strategy.pushEnabled);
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

    public static void openStockDetail(Context context, StockBasic stock) {
        IntentListStruct mHushData = new IntentListStruct();
        mHushData.uniqueCode = stock.exchange + stock.stockCode;
        mHushData.name = stock.stockName;
        mHushData.code = stock.stockCode;
        mHushData.asset = stock.asset;
        mHushData.exchange = stock.exchange;
        // A negative asset value means the detail screen is not opened at all. The unique code is
        // the exchange prefix followed by the stock code.
        if (mHushData.asset >= 0) {
            StockDetailActivity.launch(context, mHushData);
        }
    }

    public static void setStockStatusText(Context context, StockInfo stockInfo, TextView textView) {

        String result = formatFloat2(stockInfo.netChangeRatio);

        // Status 2 and any unknown status show the change ratio. Statuses 0, 1 and 3 replace it
        // with a fixed label in the flat color.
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

        // A zero price overrides every status branch above, including color and text, so a stock
        // with no quote always shows a placeholder.
        if (stockInfo.price.floatValue() == 0.0f) {
            textView.setTextColor(com.baidu.fb.util.UiUtil.getFlatColor(context));
            result = "- -  ";
        }

        textView.setText(result);
    }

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
        // CommentActivity is the fallback for any source type not listed below. Type 3 only goes
        // to the guess screen when the stock data is missing or its listingStatus differs from the
        // literal shown.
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
        // Type 1006 also clears the activities above an existing instance and allows launch from a
        // non-activity context. The extra put here is written again by the -1 check below.
        if (localSourceType == 1006) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LOCAL_SOURCE_TYPE_KEY", localSourceType);
        }

        // -1 means there is no local source type, so the extra is left out and the receiver sees
        // its own default.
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

        // For-result launches use localSourceType as the request code. They are silently skipped
        // when the context is not an Activity, because only an Activity can receive a result.
        if (forResult) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, localSourceType);
            }
        } else {
            context.startActivity(intent);
        }
    }

    public static void showErrorDialog(final Context context, String message,
                                       DialogInterface.OnClickListener lis) {
        new android.support.v7.app.AlertDialog.Builder(context, com.robinhood.android.sdk.R.style.AlertDialogStyle)
                .setTitle(context.getString(com.robinhood.android.sdk.R.string.hood_error))
                .setMessage(message)
                .setPositiveButton(context.getString(com.robinhood.android.sdk.R.string.hood_ok), lis).create().show();
    }

    public static void openConceptDetail(Context context, String name, String code) {
        ConceptData data = new ConceptData();
        data.setName(name);
        data.setCode(code);
        HotDetailActivity.start(context, data);
    }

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

    public static void saveRetryTimeList(final Context context, final List<Long> retryTimeList) {
        if (context == null || retryTimeList == null) {
            return;
        }

        SharedPreferences strategySp = context.getSharedPreferences("keyStrategySp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = strategySp.edit();
        // A list that cannot be turned into JSON is stored as an empty string, not left at its old
        // value. Readers must therefore treat "" as "no retry times".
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
     * draw text
     */
    public static void drawTextItem(Canvas canvas, Paint paint, TextStyle textStyle) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(textStyle.getText(), textStyle.getX(), textStyle.getY(), paint);
    }

    public static void drawTextBackground(Canvas canvas, Paint paint, TextStyle textStyle, int bgRes) {
        float width = measureTextWidth(textStyle.getText(), textStyle.getTextSize());
        float half = getTextHalfHeight(textStyle.getTextSize());
        float des = getDescentDp(textStyle.getTextSize());
        float tmpHeight = half + des;
        paint.setColor(bgRes);
        canvas.drawRect(textStyle.getX() - 1, (textStyle.getY() - tmpHeight) * 1.2f, width + textStyle.getX() + 1,
                textStyle.getY() * 1.2f, paint);
    }

    public static void drawTextItems(Canvas canvas, Paint paint, List<TextStyle> list) {
        // An empty list returns early because the shared text size is read from the first item.
        // Every item is drawn at that size, with only the color changing.
        if (list.size() == 0) return;
        paint.setAntiAlias(true);
        paint.setTextSize(list.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle style : list) {
            paint.setColor(style.getColor());
            canvas.drawText(style.getText(), style.getX(), style.getY(), paint);
        }
    }

    public static void drawTextBackgrounds(Canvas canvas, Paint paint, List<TextStyle> list, int bgRes) {
        for (TextStyle style : list) {
            float width = measureTextWidth(style.getText(), style.getTextSize());
            float half = getTextHalfHeight(style.getTextSize());
            float des = getDescentDp(style.getTextSize());
            float tmpHeight = half + des;
            paint.setColor(bgRes);
            // Each rectangle spans from the baseline up by half the text height plus the descent,
            // and across the measured width of the text.
            canvas.drawRect(style.getX(), style.getY() - tmpHeight, width + style.getX(), style.getY(), paint);
        }
    }

    /**
     * 如果有返回栈  则pop back stack
     * 否则直接finish
     */
    public static void popBackStackOrFinish(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Only the top back-stack entry is popped, inclusively and at once, so exactly one step is
        // undone per call. With an empty stack the activity is finished.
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
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Committing while allowing state loss lets the replace run after onSaveInstanceState
        // without throwing. The change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 播放抖动动画
     */
    public static void startShakeAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(FbApplication.getInstance(), R.anim.shake));
    }

    /**
     * 夜间模式下设置透明度
     */
    public static void setNightAlpha(View view, float alpha) {
        // Alpha is changed only in night mode; day mode leaves the view's alpha as it is.
        if (view != null && CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(view, alpha);
        }
    }

    /**
     * 从主题属性中读取背景资源并设置
     */
    public static void setBackgroundFromAttr(View view, int attr) {
        int[] attrs = new int[]{attr};
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs);
        // A 0 resource id means the attribute was not found in the theme. The TypedArray is
        // recycled after use because it is pooled.
        int res = typedArray.getResourceId(0, 0);
        view.setBackgroundResource(res);
        view.setBackgroundResource(res);

        typedArray.recycle();
    }

    /**
     * 按日间/夜间颜色设置文字颜色
     */
    public static void setTextColorFromAttr(View view, int whiteColor, int blackColor) {
        if (view instanceof TextView) {
            if (CommonEnv.getNightMode()) {
                ((TextView) view).setTextColor(getNightModeColor(view.getContext(), whiteColor, blackColor));
            } else {
                ((TextView) view).setTextColor(getNightModeColor(view.getContext(), whiteColor, blackColor));

            }
        }
    }

    public static void setBackgroundColorFromAttr(View view, Context context, int whiteColor, int blackColor) {
        // Null view or context is ignored, so this is safe to call on views that may not be
        // inflated.
        if (view == null || context == null) {
            return;
        }
        view.setBackgroundColor(getNightModeColor(context, whiteColor, blackColor));
    }

    /**
     * Before API 16 there is no postOnAnimation, so a 16 ms delay stands in for roughly one frame
     * at 60 fps.
     */
    public static void postCompat(View view, Runnable r) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(r);
        } else {
            view.postDelayed(r, 16);
        }
    }

    /**
     * The version check keeps the deprecated setBackgroundDrawable for devices below API 16. The
     * annotation only quiets lint for the newer call.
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

    public static void setListViewHeight(ListView listView, int height) {
        // A height of 0 asks for a measured height. If that is also 0, or the list is null, the
        // layout params are left unchanged.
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
    public static void setUpDownTextColor(TextView textView, double l) {
        float l2 = (float) l;
        // The double is narrowed to float first. Infinite or NaN values, including doubles too
        // large for a float, fall back to the neutral text color.
        boolean isValid = l2 != Float.NEGATIVE_INFINITY && l2 != Float.POSITIVE_INFINITY && !Float.isNaN(l2);
        if (!isValid) {
            textView.setTextColor(ThemeColors.textColor);
        } else {
            UpDownShowType showType = LoginHelper.getUpDownShowType(getApplication());
            // Under up-red-down-green, negatives use titleColor and positives use accentColor. The
            // other mode swaps them, and zero always stays neutral.
            if (showType == UpDownShowType.UP_RED_DOWN_GREEN) {
                if (l2 < 0) {
                    textView.setTextColor(ThemeColors.titleColor);

                } else if (l2 == 0) {
                    textView.setTextColor(ThemeColors.textColor);
                } else {
                    textView.setTextColor(ThemeColors.accentColor);
                }
            } else {
                if (l2 > 0) {
                    textView.setTextColor(ThemeColors.titleColor);

                } else if (l2 == 0) {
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
        // The drawable is only applied in night mode, at alpha 153 of 255, which is 60 percent
        // opacity. Bounds must be set, since setCompoundDrawables does not size drawables itself.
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


}
