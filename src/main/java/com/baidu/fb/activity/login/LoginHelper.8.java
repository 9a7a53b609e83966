package com.baidu.fb.activity.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.emoji.EmojiResources;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.data.RelatedStock;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.push.PushService;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import dalberen.pb.BaiJiaHaoHome;
import dalberen.pb.BaiJiaHaoNewsList;
import dalberen.pb.News;
import dalberen.pb.NewsList;
import dalberen.pb.RecommendNews;
import dalberen.pb.RelativeStock;
import dalberen.pb.TagInfo;
import dalberen.pb.TagList;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipOutputStream;

public final class LoginHelper implements PortraitListener {

    private static Application application;

    private static HashMap<String, Integer> emojiCodeIndex;

    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;

    /**
     * Any parse failure, including null, is logged and yields 0. A result of 0 therefore cannot be
     * told apart from the input "0".
     */
    public static long parseLongOrZero(String src) {
        long ret = 0;
        try {
            ret = Long.parseLong(src);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return ret;
    }

    public static String formatAmountUnits(float src) {
        // The input is divided by 100 first, so the thresholds below apply to the scaled value.
        // For example, 1,234,567,800 becomes 12,345,678, which is over 10000, giving "1234.57万".
        src = src / 100;

        String result = "";
        String unit = "";
        // The comparisons are strict: exactly 10000 falls through to the integer branch and prints
        // "10000" with no unit.
        if (src > 100000000) {
            result = formatTwoDecimals(src / 100000000);
            unit = "亿";
        } else if (src > 10000) {
            result = formatTwoDecimals(src / 10000);
            unit = "万";
        } else {
            // Casting to int truncates toward zero, so 9999.9 prints as "9999".
            result = String.valueOf((int)src);
        }
        return result + unit;
    }

    public static String formatTimestamp(int timesnamp) {
        Calendar calInstance = Calendar.getInstance();
        // The argument is in seconds and is widened to long before multiplying, so the millisecond
        // value cannot overflow int. Output looks like "03-07 09:05" in the device's default time
        // zone.
        calInstance.setTimeInMillis(timesnamp * 1000L);
        StringBuilder result = new StringBuilder();
        // Calendar.MONTH is zero-based, hence the +1.
        StringBuilder withMonth = appendTwoDigits(calInstance.get(Calendar.MONTH) + 1, result).append("-");
        StringBuilder withDay = appendTwoDigits(calInstance.get(Calendar.DAY_OF_MONTH), withMonth).append(" ");
        StringBuilder withHour = appendTwoDigits(calInstance.get(Calendar.HOUR_OF_DAY), withDay).append(":");
        return appendTwoDigits(calInstance.get(Calendar.MINUTE), withHour).toString();
    }

    /**
     * Expects a yyyyMMdd-style number, for example 20240315 gives "2024-03-15". Fewer than six
     * digits throws StringIndexOutOfBoundsException, and everything after the sixth digit goes
     * into the last field.
     */
    public static String formatDateNumber2(long date) {
        String time = String.valueOf(date);
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-"
                + time.substring(6, time.length());
    }

    /**
     * Falls back to "" both when the key is absent and when reading the preferences throws.
     */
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
     * The value is wrapped in single quotes as is, without escaping. A value containing a quote
     * changes the resulting condition text.
     */
    public static String buildEqualsCondition(String name, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append(" = '").append(value).append("'");
        return sb.toString();
    }


    /**
     * Returns null until buildEmojiPages has run, and again after clearCaches.
     */
    public static ArrayList<ArrayList<EmojiInfo>> getEmojiPages() {
        return emojiGroups;
    }

    public static List<NewsThinkersListData> toThinkersList(final NetworkResponse<BaiJiaHaoHome> resource) {
        List<NewsThinkersListData> infos = new ArrayList<NewsThinkersListData>();

        // An errored or null response yields an empty list, never null.
        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data != null) {
                    // The timestamp is set on each item before the null check below, so a null
                    // from toThinkersListData would throw here rather than be skipped.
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

    public static void recordRankingTap(Context context, String label) {
        if ((context != null) && (!TextUtils.isEmpty(label))) {
            // Labels match exactly except the fund daily-return label, which matches by substring.
            // Unknown labels record nothing, and the event name is passed as both arguments.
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

    public static void removeSubscribeList(List<NewsSubscribeData> subscribeDatas) {
        if ((subscribeDatas != null) && (subscribeDatas.size() != 0)) {
            // Walks the list from the end, so saveSubscribe sees the items in reverse order.
            for (int i = subscribeDatas.size() - 1; i >= 0; i--) {
                saveSubscribe(subscribeDatas.get(i));
            }
        }
    }

    /**
     * getInstance is called before the static isLoggedIn check. The gesture flag is stored only
     * for a logged-in session, as an encoded "t" or "f" under an encoded key.
     */
    public static void setGestureEnabled2(boolean enable) throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        getStringCache().put(encodeKey("KEY_GESTURE_ENABLE"),
                enable ? encodeValue("t") : encodeValue("f"));
    }

    /**
     * Same thresholds as formatAmountUnits but without dividing by 100 first, and the scaled value
     * goes through formatPrice1.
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

    public static String formatMonthDay3(long date) {
        StringBuilder dateStr = new StringBuilder();

        // Takes the last four digits as MMdd. For 20240315 this gives month 3 and day 15, printed
        // as "03-15"; the year is ignored.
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

    public static List<NewsSubscribeData> toSubscribeList(final NetworkResponse<TagList> resource) {
        List<NewsSubscribeData> data = new ArrayList<NewsSubscribeData>();

        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data.taginfos != null) {
                    for (TagInfo info : resource.data.taginfos) {
                        String tagId = String.valueOf(info.tagid);
                        // This reads updatetime but discards the result. It still throws if
                        // updatetime is null, which aborts the whole conversion.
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
     * Saves first and then reads back, so the returned list is whatever the DB holds after the
     * save, not the argument itself.
     */
    public static List<StockStructGroup> replaceStockGroups(final List<StockStructGroup> groups) {
        StockGroupDao dao = StockGroupDao.getInstance(AppInitializer.getAppContext());
        // 将数据加入DB中
        dao.saveGroups(groups);

        return dao.getAllGroups();
    }

    /**
     * Clears the maps before dropping the references, so any caller still holding the returned
     * page list sees it emptied.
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

    public static void startPushService(Context ctx, final String uid) {
        if (ctx == null) {
            Log.w("BaiduFbPush", "Start failed, and start method's params must not be null or \"\"!!!");
            return;
        }

        // The command and start-method codes are read by PushService. The uid extra is left out
        // when it is null or empty, and the explicit package keeps the intent inside this app.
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

    public static void zipFiles(String sourceFileName, String zipfileName) {
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(zipfileName);
            File sourceFile = new File(sourceFileName);
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            if (sourceFile.isFile()) {
                zipFile(zos, sourceFile, "");
            } else {
                // listFiles returns null for a missing path or a non-directory, which would throw
                // NullPointerException here. Only IOException is caught. Every entry is zipped
                // with an empty base path.
                File[] listFiles = sourceFile.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    zipFile(zos, listFiles[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path so the output file handle is released even after
            // a write failure.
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
        // Only these four type codes count as valid; any other value is rejected.
        return (type == 14) || (type == 0) || (type == 15) || (type == 5);
    }

    /**
     * Defaults to enabled when the switch has never been written. isHotPushEnabled follows the
     * same rule.
     */
    public static boolean isNewsPushEnabled(Context context) {
        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("newsPushSwitcher", true);
    }

    /**
     * Unboxing a null value throws NullPointerException.
     */
    public static boolean isFiniteFloat(final Float value) {
        return (value != Float.NEGATIVE_INFINITY) && (value != Float.POSITIVE_INFINITY)
                && !Float.isNaN(value);
    }

    /**
     * Returns 0 on any failure: a shader that failed to compile, no program created, or a failed
     * link, in which case the program is deleted. A shader compiled in the first step is not
     * deleted when the second one fails.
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
            // The info log is read before glDeleteProgram, because it cannot be read once the
            // program is gone.
            if (status[0] != GLES20.GL_TRUE) {
                Log.e("ES20_ERROR", "Could not link program: ");
                Log.e("ES20_ERROR", GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }

    public static String formatTwoDecimals(float src) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(src);
    }

    public static String formatMonthDayMillis(long time) {
        Calendar calInstance = Calendar.getInstance();
        calInstance.setTimeInMillis(time);
        StringBuilder result = new StringBuilder();
        StringBuilder withMonth = appendTwoDigits(calInstance.get(Calendar.MONTH) + 1, result).append("-");
        return appendTwoDigits(calInstance.get(Calendar.DAY_OF_MONTH), withMonth).toString();
    }

    /**
     * Returns null for a null context, an empty key, a missing key, or a lookup failure.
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
     * The cast throws ClassCastException if the cache holds a non-String under this key.
     */
    public static String getCacheValue(String key) {
        return (String) getStringCache().get(key);
    }

    public static ArrayList<ArrayList<EmojiInfo>> buildEmojiPages() {

        // The index is rebuilt from scratch on each call, and emojiGroups is replaced further
        // down. Both statics reflect only the latest build until clearCaches nulls them.
        emojiCodeIndex = new HashMap<String, Integer>();

        String[] names = EmojiResources.EMOJI_NAMES;
        List<EmojiInfo> emojiDatas = new ArrayList<EmojiInfo>(44);
        // The count of 44 is fixed rather than taken from the array length, so EMOJI_ICONS and
        // EMOJI_NAMES must each hold at least 44 entries.
        for (int i = 0; i < 44; i++) {
            final EmojiInfo data = new EmojiInfo();
            data.setIconRes(EmojiResources.EMOJI_ICONS[i]);
            data.setName(EmojiResources.EMOJI_NAMES[i]);
            emojiDatas.add(data);

            String key = data.getName();
            Integer value = data.getIconRes();
            // The first icon seen for a name wins; a later duplicate name does not overwrite it.
            if ((emojiCodeIndex != null) && !emojiCodeIndex.containsKey(key)) {
                emojiCodeIndex.put(key, value);
            }
        }

        // The list always has 44 entries after the loop above, so this early return is reached
        // only if that count changes to 0.
        if (isListEmpty(emojiDatas)) {
            return null;
        }

        // 17 emojis per page, each page ends with a delete key
        int remainder = emojiDatas.size() % 17;
        // Integer division runs before the cast, so with 44 items 44/17 = 2, and ceil(2.0 + 0.1)
        // gives 3 pages. That is 17, 17 and 10 items. The +0.1 is what rounds up a partial last
        // page; when remainder is 0 the plain quotient is used instead.
        final int pageNumber = remainder == 0 ? emojiDatas.size() / 17 : (int) Math
                .ceil( (double)(emojiDatas.size() / 17) + 0.1);
        emojiGroups = new ArrayList<ArrayList<EmojiInfo>>(pageNumber);
        for (int i = 0; i < pageNumber; i++) {
            // The end index is clamped to the list size, so the last page takes only what is left.
            // For page 2 of 44 that is subList(34, 44).
            int totalMax = (i + 1) * 17;
            if (totalMax > emojiDatas.size()) {
                totalMax = emojiDatas.size();
            }

            List<EmojiInfo> temp = emojiDatas.subList(i * 17, totalMax);
            ArrayList<EmojiInfo> pageData = new ArrayList<EmojiInfo>();
            pageData.addAll(temp);

            // Every page, including a short last page, gets a delete entry appended after its
            // emojis. A full page therefore holds 18 entries.
            EmojiInfo data2 = new EmojiInfo();
            data2.setIconRes(R.drawable.emoji_del);
            data2.setName("[删除]");
            pageData.add(data2);
            emojiGroups.add(pageData);
        }
        return emojiGroups;
    }

    public static List<NewsListData> toNewsListData(final NetworkResponse<NewsList> resource) {
        List<NewsListData> data = new ArrayList<NewsListData>();

        if (resource != null && !resource.hasError()) {
            if (resource.data != null) {

                if (resource.data != null) {
                    RecommendNews recommendNews;

                    // recommendNews is iterated without a null check, so a response without it
                    // throws here. The empty result only covers an errored or null response.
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

    private static List<NewsListData> toNewsDataList(final List<News> newsList) {
        List<NewsListData> data = new ArrayList<NewsListData>();
        if (newsList != null) {
            for (final News news : newsList) {
                final List<RelatedStock> stocks = new ArrayList<RelatedStock>();
                // News without related stocks still gets an empty list, never null.
                if ((news.relativeStock != null) && (news.relativeStock.size() > 0)) {
                    for (final RelativeStock stock : news.relativeStock) {
                        RelatedStock rstock = new RelatedStock();
                        rstock.stockCode = stock.stockCode;
                        rstock.stockName = stock.stockName;
                        rstock.exchange = stock.exchange;
                        stocks.add(rstock);
                    }
                }
                NewsListData newData = new NewsListData(news.nid, news.title, news.abs, news.site,
                        news.url, news.tagName, news.tagId, news.datetime, stocks);
                newData.setTop(news.istop);
                data.add(newData);
            }
        }
        return data;
    }

    /**
     * Keeps only the low 16 bits, so for example 70000 becomes 4464.
     */
    public static short toShort(int src) {
        return (short) src;
    }

    public static boolean isHotPushEnabled(Context context) {
        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("hotPushSwitcher", true);
    }

    public static int getTrendTitleColorRes() {
        // Chooses the color by the night-mode flag at the time of the call; callers must call
        // again after the mode changes.
        return (CommonEnv.getNightMode() ? com.baidu.fb.common.R.color.portfolio_trendchart_titlebar_time_text_color_Dark
                : com.baidu.fb.common.R.color.portfolio_trendchart_titlebar_time_text_color_Light);
    }

}
