/*
 * Keeps the local ad cache in step with server responses and chooses which cached ad to show.
 * handleAdvertisementInfo turns server messages into AdvertisementCacheEntry objects and merges
 * them with the cached list, carrying over lastTime, removing stale entries and prefetching new
 * images. pickBestAdvertisement filters the cache by display frequency and bitmap availability,
 * then picks the ad that begins latest. openAdvertisementWithTarget routes a tap by jump type to
 * news, hot, stock detail or comment screens. The rest format dates, ratios, keys and price-change
 * text, use the "fb_config" preferences and pick up/down resources by CommonEnv's show type.
 */
package com.baidu.fb.advertisement;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.BitmapViewHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotSpecialStockDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.AdvertisementInfo;
import dalberen.pb.AdvertisementMsg;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AdvertisementUtil {

    public static String formatMonthDay(String date) {
        StringBuilder result = new StringBuilder("");
        String timeUnknown = "";
        // Expects a non-null 8-character string with the month at positions 4-5 and the day at
        // 6-7; any other length yields "", and the digits are not checked. A leading zero is
        // dropped, so month digits "03" and day digits "15" give "3月15日".
        if (date.length() != 8) {
            return timeUnknown;
        }

        String month = date.substring(4, 5);
        month = month.equals("0") ? date.substring(5, 6) : date.substring(4, 6);

        String day = date.substring(6, 7);
        day = day.equals("0") ? date.substring(7, 8) : date.substring(6, 8);

        result.append(month).
            append("月").
            append(day).append("日");
        return result.toString();
    }

    /**
     * Matches server and cached entries by equal advertisementId and imgUrl, and copies the cached
     * lastTime onto each matched server entry so display-frequency history survives a refresh.
     * Both lists must be ArrayList instances for the clone casts. Cached entries left unmatched
     * are removed, then the whole server list is saved, and images are prefetched only for server
     * entries that had no cached match.
     */
    private static void mergeAdvertisementLists(List<AdvertisementCacheEntry> newServerList,
            List<AdvertisementCacheEntry> oldCachedList) {

        // olderCategory copies the server list and ends holding its unmatched entries;
        // newerCategory copies the cached list and ends holding the stale ones.
        List<AdvertisementCacheEntry> olderCategory = (ArrayList) ((ArrayList) newServerList).clone();
        List<AdvertisementCacheEntry> newerCategory = (ArrayList) ((ArrayList) oldCachedList).clone();

        for (AdvertisementCacheEntry newOne : newServerList) {
            for (AdvertisementCacheEntry cached : oldCachedList) {
                if (newOne == null || cached == null
                        || newOne.advertisement == null || cached.advertisement == null) {
                    continue;
                }
                if (TextUtils.equals(newOne.advertisement.advertisementId,
                        cached.advertisement.advertisementId) &&
                        TextUtils.equals(newOne.advertisement.imgUrl, cached.advertisement.imgUrl)) {
                    // If one server entry matches several cached ones, the lastTime of the last
                    // match wins.
                    newOne.lastTime = cached.lastTime;
                    newerCategory.remove(cached);
                    olderCategory.remove(newOne);
                }
            }
        }

        for (AdvertisementCacheEntry newOne : newerCategory) {
            if (newOne != null) {
                newOne.remove();
            }
        }

        AdvertisementCacheEntry.saveList(newServerList);
        for (AdvertisementCacheEntry newOne : olderCategory) {
            preloadAdImage(newOne);
        }

    }

    private static void preloadAdImage(AdvertisementCacheEntry entry) {
        if (entry != null && entry.advertisement != null && !TextUtils.isEmpty(entry.advertisement.imgUrl)) {
            BitmapViewHelper.prefetchImage(entry.advertisement.imgUrl);
        }
    }

    public static void handleAdvertisementInfo(AdvertisementInfo info) {
        // Nothing changes when info is null or errorNo is non-zero.
        if (info == null ||info.errorNo.intValue() != 0) {
            return;
        }
        try {
            List<AdvertisementCacheEntry> localCachedList = AdvertisementCacheEntry.loadList();
            // Server ads, or no cache at all, lead to a rebuild. When the server list is empty or
            // missing and a cache exists, every cached entry is removed instead, so an empty
            // answer clears the cache.
            if (((info.advertisementMsg != null && info.advertisementMsg.size() > 0) || (localCachedList == null))) {
                List<AdvertisementCacheEntry> serverList = new ArrayList<AdvertisementCacheEntry>(info.advertisementMsg.size());
                for (AdvertisementMsg ad : info.advertisementMsg) {
                    AdvertisementCacheEntry validAd = new AdvertisementCacheEntry(ad);
                    serverList.add(validAd);
                }

                // A non-empty cache is merged; otherwise the server list is saved as it is and
                // every image is prefetched.
                if (localCachedList != null && localCachedList.size() > 0) {
                    mergeAdvertisementLists(serverList, localCachedList);
                } else {
                    AdvertisementCacheEntry.saveList(serverList);
                    for (AdvertisementCacheEntry ent : serverList) {
                        preloadAdImage(ent);
                    }
                }
            } else {
                for (AdvertisementCacheEntry ent : localCachedList) {
                    if (ent != null) {
                        ent.remove();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the caller is not told.
            com.baidu.fb.adp.lib.util.LogUtils.logException(e);
        }
    }

    /**
     * pick one ad for a certain scenario.
     */
    public static AdvertisementCacheEntry pickBestAdvertisement () {
        AdvertisementCacheEntry bestOne = null;
        try {
            //1.load local cached all advertisement
            List<AdvertisementCacheEntry> list = AdvertisementCacheEntry.loadList();

            //2.select the suitable one.
            List<AdvertisementCacheEntry> suitableAd = new ArrayList<AdvertisementCacheEntry>();
            if (list != null && list.size() > 0) {
                for (AdvertisementCacheEntry cached : list) {
                    if (cached == null) {
                        continue;
                    }
                    boolean isValid = true;
                    if (cached.advertisement != null) {
                        int displayFrequency = cached.advertisement.displayFrequency;
                        switch (displayFrequency) {
                            case 1:
                                // Frequency 1 allows an ad that was never shown or not shown
                                // today; lastTime is scaled by 1000 for the date check. Frequency
                                // 2 allows only a never-shown ad. Any other value needs only
                                // isValid().
                                isValid = cached.isValid() && (cached.lastTime <= 0|| !DateUtils.isToday(DateUtils.formatDateTime(cached.lastTime * 1000)));
                                break;
                            case 2:
                                isValid = cached.isValid() && (cached.lastTime <= 0);
                                break;
                            default:
                                isValid = cached.isValid();
                                break;
                        }
                    } else {
                        isValid = false;
                    }
                    // The ad also needs a non-empty advertisementId and a bitmap already in
                    // LoginHelper's bitmap cache for its imgUrl, so an ad whose image is not yet
                    // fetched is skipped.
                    boolean isImageValid = isValid && ((cached.advertisement != null) && (!TextUtils.isEmpty(cached.advertisement.advertisementId))
                            ? LoginHelper.getBitmapCache().getBitmap(cached.advertisement.imgUrl) != null
                            : false);
                    if (isImageValid) {
                        suitableAd.add(cached);
                    }
                }
            }

            if (suitableAd != null && suitableAd.size() > 0) {
                // A single candidate is returned directly, and several go to pickLatestBeginEntry;
                // null is returned when none qualifies or anything throws.
                if (suitableAd.size() == 1) {
                    bestOne = suitableAd.get(0);
                } else {
                    bestOne = AdvertisementLoader.pickLatestBeginEntry(suitableAd);
                }
            }

        } catch (Exception e) {
            com.baidu.fb.adp.lib.util.LogUtils.logException(e);
        }

        return bestOne;
    }

    /**
     * A zero denominator returns "0"; otherwise the result always has two decimals and a decimal
     * point, whatever the device's locale, so 1/3 gives "0.33".
     */
    public static String formatRatio(long numerator, long denominator) {
        if (denominator == 0L) {
            return "0";
        }
        // Locale.US keeps grouping, so 12345/1 gives "12,345.00"; rounding is HALF_EVEN.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format((double) numerator / denominator);
    }

    /**
     * Joins the first three parts with "_".
     */
    public static String joinKey(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Fewer than three parts throw ArrayIndexOutOfBoundsException, extra parts are ignored,
        // and a null part is written as "null"; ("a", "b", "c", "d") gives "a_b_c".
        for (int i = 0; i < 3; i++) {
            sb.append(parts[i]);
            if (i != 2) {
                sb.append("_");
            }
        }
        return sb.toString();
    }

    private static final String FB_CONFIG_SHARED_PREFS_NAME = "fb_config";

    public static String getConfigValue(String key) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(FB_CONFIG_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as ""; saveConfigValue commits synchronously to the same "fb_config"
        // file.
        return preferences.getString(key,"");
    }
    public static boolean saveConfigValue(String key, String value) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(FB_CONFIG_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    private static String getStockStatusLabel(int isStopTrading) {
        // 1 for delist, 3 for will on sell, 4 for stop trading
        switch (isStopTrading) {
            case 1:
                return "退市";
            case 3:
                return "未上市";
            case 4:
                return "停牌";
            default:
                return "";
        }
    }

    public static String getChangeDescription(int type, int isStopTrading, float change, float changePercent) {

        // Types 1, 2, 10, 12 and 13 always give "", whatever the other arguments are.
        switch (type) {
            case 1:
            case 2:
            case 10:
            case 12:
            case 13:
                return "";
        }

        // Types 3, 4, 6, 7, 8, 9 and 11 get the signed percent only when there is no status label
        // and the change or percent is non-zero. Type 5, or isStopTrading 4, gives "".
        if (TextUtils.isEmpty(getStockStatusLabel(isStopTrading)) && (change != 0.0f || changePercent != 0.0f)) {
            switch (type) {
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                    return StockFormatter.formatSignedPercent(changePercent);
            }
        }

        return "";
    }

    public static String getPriceChangeText(int type, int isStopTrading, float change, float changePercent) {

        switch (type) {
            case 1:
            case 2:
            case 10:
            case 12:
            case 13:
                return "";
        }

        // A status label wins over the numbers, so isStopTrading 4 returns its label even with a
        // non-zero change. With no label and both values zero, the text is empty.
        if (!TextUtils.isEmpty(getStockStatusLabel(isStopTrading))) {
            return getStockStatusLabel(isStopTrading);
        } else if (change == 0.0f && changePercent == 0.0f) {
            return "";
        }

        // Types 3 and 11 use two decimals, types 4, 6, 7 and 8 use three, and type 9 uses the
        // adaptive format; any other type, such as 5, gives "".
        switch (type) {
            case 3:
            case 11:
                return StockFormatter.formatTwoDecimals(change);
            case 4:
                return StockFormatter.formatThreeDecimals(change);
            case 6:
            case 7:
            case 8:
                return StockFormatter.formatThreeDecimals(change);
            case 9:
                return StockFormatter.formatAdaptiveDecimals(change);
            default:
                return "";
        }

    }

    public static int getSupportUpColor() {
        // The show type's value indexes a two-element array, so it must be 0 or 1. At 0 the up
        // helpers return the up resource. At 1 every up and down pair swaps, because each down
        // helper lists its pair in reverse order.
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.color.comment_support_up_color, R.color.comment_support_down_color};
        return colorSources[indexShowType];
    }

    public static int getSupportDownColor() {
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.color.comment_support_down_color, R.color.comment_support_up_color};
        return colorSources[indexShowType];
    }

    public static int getGuessUpTextBackground() {
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.drawable.comment_guess_up_text_bg, R.drawable.comment_guess_down_text_bg};
        return colorSources[indexShowType];
    }

    public static int getGuessDownTextBackground() {
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.drawable.comment_guess_down_text_bg, R.drawable.comment_guess_up_text_bg};
        return colorSources[indexShowType];
    }

    public static int getGuessUpCheckedTextBackground() {
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.drawable.comment_guess_up_checked_text_bg, R.drawable.comment_guess_down_checked_text_bg};
        return colorSources[indexShowType];
    }

    public static int getGuessDownCheckedTextBackground() {
        int indexShowType = CommonEnv.getUpDownShowType().value;
        int[] colorSources = new int[]{R.drawable.comment_guess_down_checked_text_bg, R.drawable.comment_guess_up_checked_text_bg};
        return colorSources[indexShowType];
    }

    public static int mapDisplayType(int showClassType) {
        // Maps a jump type to an asset value. Unlisted types give -1, which
        // openAdvertisementWithTarget treats as no screen to open; for example, 5 maps to 13, and
        // 3 maps to 0, which still opens.
        switch (showClassType) {
            case 3:
                return 0;
            case 4:
                return 4;
            case 5:
                return 13;
            case 6:
                return 15;
            case 7:
                return 14;
            case 8:
                return 5;
            case 9:
                return 12;
            case 11:
                return 17;
            default:
                return -1;
        }
    }

    public static void openAdvertisement(final Context context, String adTitle, final int jumpType, String jumpValue) {
        openAdvertisementWithTarget(context, adTitle, jumpType, jumpValue, -1);
    }

    public static void openAdvertisementWithTarget(final Context context, String adTitle, final int jumpType, String jumpValue, int jumpTarget) {
        // The tap is logged before routing, even for jump types that then open nothing.
        LogUtil.recordUserTapEvent(context, "A_profiles_goto_source", "A_profiles_goto_source");
        switch (jumpType) {
            case 1:
                NewsActivity.openNewsById(context, jumpValue);
                break;
            case 2:
                // jumpValue goes into the concept name and adTitle into its code.
                ConceptData noSouceConcept = new ConceptData();
                noSouceConcept.setName(jumpValue);
                noSouceConcept.setCode(adTitle);
                HotDetailActivity.start(context, noSouceConcept);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
                String stockCode = jumpValue;
                // Stock jumps need more than two characters. The first two become the exchange,
                // the rest become the code, and the full string is kept as uniqueCode, so "xx123"
                // gives exchange "xx" and code "123".
                if( TextUtils.isEmpty(stockCode) || stockCode.length()<=2){
                    return;
                }
                IntentListStruct mSubscribeShareSruct = new IntentListStruct();
                mSubscribeShareSruct.uniqueCode = jumpValue;
                mSubscribeShareSruct.name = adTitle;
                mSubscribeShareSruct.code = stockCode.substring(2);
                mSubscribeShareSruct.asset = mapDisplayType(jumpType);
                mSubscribeShareSruct.exchange = stockCode.substring(0,2);


                if(mSubscribeShareSruct.asset >=0) {
                    StockDetailActivity.launch(context, mSubscribeShareSruct);
                }
                break;
            case 12:
                NewsActivity.openNewsByIdWithStartForm(context, jumpValue, 5);
                break;
            case 13:
                // Cases 13 and 15 read a title string through FbApplication.getInstance(), which
                // needs the application's onCreate to have run in this process.
                LoginHelper.startComment(context, jumpValue, 13, 1005, FbApplication.getInstance().getString(R.string.news_hottopic_detail), null);
            break;
            case 14:
                HotSpecialStockDetailActivity.start(context, jumpValue ,adTitle, jumpTarget);
                break;
            case 15:
                LoginHelper.startComment(context, jumpValue, 15, 1008, FbApplication.getInstance().getString(R.string.news_detail), null);
                break;
            // Type 10 and any unlisted type do nothing after the tap is logged.
            default:
                break;
        }
    }
}
