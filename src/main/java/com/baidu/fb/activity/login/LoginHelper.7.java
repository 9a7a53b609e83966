package com.baidu.fb.activity.login;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import client.PushMessage;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.cache.BitmapCacheClient;
import com.baidu.fb.adp.lib.cache.CacheClient;
import com.baidu.fb.adp.lib.cache.config.CacheConfig;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.DefaultIndexes;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDbManager;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.data.NewsThinkersDetail;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.data.RelatedStock;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.push.core.PushPreferences;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.util.WireHolder;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.BaiJiaHaoDetail;
import dalberen.pb.BaiJiaHaoNewsList;
import dalberen.pb.News;
import dalberen.pb.NewsList;
import dalberen.pb.RelativeStock;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.HttpResponse;

/*
 * 静态工具方法：新闻订阅、概念列表、缓存、查询条件、推送消息、
 * 日期及数值格式化、手势密码设置等。
 */
public final class LoginHelper implements PortraitListener {

    private static BitmapCacheClient bitmapCache;

    private static CacheConfig cacheConfig;

    private static Application application;

    /**
     * 更新新闻订阅：isdelete 为 false 时移除列表，否则按 tagId 或 tagName 从数据库删除
     *
     * @param data
     * @param isdelete
     */
    public static void updateSubscriptions(final List<NewsSubscribeData> data, boolean isdelete) {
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
                                        = NewsDbManager.getInstance(AppInitializer.getApp());
                                String newsTagName = buildEqualsCondition(
                                        "tagName",
                                        tagName[0]);
                                newsTagName += buildAndCondition("uid"
                                        , LoginSession.getInstance().getUid());
                                newsDbManager.delete(new NewsSubscribeQuery(), newsTagName);
                            }
                        } else {
                            final String[] tagId = {id};
                            NewsDbManager newsDbManager
                                    = NewsDbManager.getInstance(AppInitializer.getApp());
                            String newsTagId = buildEqualsCondition(
                                    "tagId", tagId[0]);
                            newsTagId += buildAndCondition("uid"
                                    , LoginSession.getInstance().getUid());
                            newsDbManager.delete(new NewsSubscribeQuery(), newsTagId);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将 src 的 4 个值复制到 array 中 2 组从 start 开始的位置
     */
    public static void copyToTwoVertices(float[] array, int start, float[] src) {
        for (int i = 0; i < 2; i++) {
            array[i * 4 + start] = src[0];
            array[start + 1 + i * 4] = src[1];
            array[start + 2 + i * 4] = src[2];
            array[start + 3 + i * 4] = src[3];
        }

    }

    public static boolean setHasNewMarketActivity(int ret) {
        SharedPreferences spf = AppInitializer.getApp().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("HAS_NEW_MARKET_ACTIVITY_KEY", ret);
        return editor.commit();
    }

    public static boolean isShowNewIndex(Context context, KIndexType kIndexType) {
        // 默认值：仅当为第一个默认指标时为 true
        boolean index = DefaultIndexes.DEFAULT_TYPES[0] == kIndexType;

        return context.getSharedPreferences("common_cfg", Context.MODE_PRIVATE).getBoolean("showNewIndex" + kIndexType.toString(), index);
    }

    /**
     * 保存布尔配置项
     * @param key
     * @param value
     * @return boolean
     */
    public static boolean putConfigBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = AppInitializer.getApp().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 判断输入的手势密码是否和已经保存的密码一致
     * param int[] pwd 9宫格的点数组
     */
    public static boolean checkGesturePassword(final int[] pwd) throws BaiduAccountNotLoginException {

        String strPwd = encodeValue(joinPassword(pwd));

        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        return TextUtils.equals(getStringCache().get(encodeKey("KEY_GESTURE_CODE")), strPwd);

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
    public static float[] buildLinePoints(float width, float height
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
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 8) / 2;
    }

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
        return bottom - (value - min) * ratio;
    }

    /**
     * 将 src 的 4 个值复制到 array 中 6 组从 start 开始的位置
     *
     * @param array 输出数组
     * @param start 起始位置的偏移量
     * @param src   输入的 4 个值
     */
    public static void copyToSixVertices(float[] array, int start, float src[]) {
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
    private static int getFirstWeekdayOfMonth(int year, int month) {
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
            weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
        } else {
            weekday = -1;
        }
        return weekday;
    }

    public static CacheClient<Bitmap> getBitmapCache() {
        if (bitmapCache == null) {
            if (cacheConfig == null) {
                throw new IllegalStateException("You must invoke CacheManager.init() first!!!");
            }
            bitmapCache = BitmapCacheClient.create(cacheConfig);
        }
        return bitmapCache;
    }

    private static PushMsg parsePushMessage(byte[] bytes) {
        PushMsg msg = null;
        try {
            PushMessage message = WireHolder.getWire().parseFrom(bytes, PushMessage.class);
            msg = new PushMsg();
            msg.setMessageId(message.message_id.longValue());
            msg.setGroupId(message.group_id);
            msg.setType(message.type.intValue());
            msg.setTitle(message.title);
            msg.setContent(message.content);
            msg.setNotification(message.notification.intValue());
            msg.setCreateTime(message.create_time.longValue());
            msg.setMsgType(message.msg_type.intValue());
            msg.normalize();
            msg.setExtraInfo(message.extra_info);
            msg.setStatus(0);
            msg.setUid(PushPreferences.getUid());
        } catch (IOException e) {
            Log.e("BaiduFbPush", "Parse Push Message pb failed!!!");
        }
        return msg;
    }

    /**
     * 将整数日期中的月、日格式化为 MM-dd
     */
    public static String formatMonthDay(int date) {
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
     * 通过时间戳格式化成 MM-dd
     * @param time 原始时间
     */
    public static String formatMonthDay(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String t = formatter.format(time);
        return t;
    }

    /**
     * 取一个数， 数值四舍五入为整数
     */
    public static String formatInteger(Float value) {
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
    public static String buildAndBooleanCondition(String key, boolean value) {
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
     * 将新闻列表响应转换为列表数据
     *
     * @param response
     * @return
     */
    public static List<NewsListData> toNewsListData(NetworkResponse<NewsList> response) {
        NewsList data;
        List<NewsListData> list = new ArrayList<NewsListData>();
        if (response != null && !response.hasError() && response.data != null) {
            data = response.data;
        } else {
            return list;
        }
        if (data != null) {
            List<News> newsInfo = data.newsList;
            for (News news : newsInfo) {
                List<RelatedStock> relatedStocks = new ArrayList<RelatedStock>();
                if (news.relativeStock != null && news.relativeStock.size() > 0) {
                    List<RelativeStock> stocks = news.relativeStock;
                    for (RelativeStock stock : stocks) {
                        RelatedStock mStock = new RelatedStock();
                        mStock.code = stock.stockCode;
                        mStock.name = stock.stockName;
                        mStock.exchange = stock.exchange;
                        relatedStocks.add(mStock);
                    }
                }
                NewsListData areaData = new NewsListData(news.nid, news.title, news.abs
                        , news.site, news.url, news.tagName
                        , news.tagId, news.datetime.longValue(),
                        relatedStocks);
                data.total.intValue();
                areaData.setTop(news.istop.intValue());
                // 服务器时间
                areaData.setServerTime(data.timestamp.longValue());
                list.add(areaData);
            }
        }
        return list;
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

    public static boolean getDetgdFlag(Context context) {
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
    public static boolean isNetworkUnavailable(Context context, boolean enable) {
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
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * 保存字符串配置项
     * @param key
     * @param value
     * @return boolean
     */
    public static boolean putConfigString(String key, String value) {
        SharedPreferences sharedPreferences = AppInitializer.getApp().getSharedPreferences("fb_config",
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
    public static boolean isGzipEncoded(HttpResponse httpResponse) {
        String clientFlag = getHeaderValue(httpResponse, "Content-Encoding");
        return TextUtils.equals(clientFlag, "gzip");
    }

    /**
     * 设置消息红点
     *
     * @param isRemind
     */
    public static boolean setRemindHaveNewMsg(boolean isRemind) {
        SharedPreferences spf = AppInitializer.getApp().getSharedPreferences("fb_config",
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
    public static float getTextDescent(float textSize) {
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

        return bottom - ((top) - (y)) / maxAverLine;
    }

    /**
     * 解析浮点数，失败时返回 0
     *
     * @param x
     * @return float
     */
    public static float parseFloatSafe(String x) {
        float currentX;
        try {
            currentX = Float.parseFloat(x);
        } catch (Exception ex) {
            LogUtils.logException(ex);
            currentX = 0;
        }
        return currentX;
    }

    /**
     * 获取行情活动状态
     */
    public static int getHasNewMarketActivity() {
        SharedPreferences spf = AppInitializer.getApp().getSharedPreferences("fb_config",
                Context.MODE_PRIVATE);
        return spf.getInt("HAS_NEW_MARKET_ACTIVITY_KEY", 0);
    }

    /**
     * 将百家号详情响应转换为详情数据
     *
     * @param response
     * @return
     */
    public static NewsThinkersDetail toThinkersDetail(
            NetworkResponse<BaiJiaHaoDetail> response) {
        NewsThinkersDetail data = new NewsThinkersDetail();

        List<NewsThinkersListData> list = new ArrayList<NewsThinkersListData>();
        if (response != null && !response.hasError() && response.data != null) {
        } else {
            return data;
        }
        if (response.data != null) {
            BaiJiaHaoDetail baiDetail = response.data;
            data.setAvatarUrl(baiDetail.avatarUrl);
            data.setBabs(baiDetail.babs);
            String bid = baiDetail.bid;
            data.setBname(baiDetail.bname);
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
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return formatter.format(time);
    }

    /**
     * 保留三位小数
     */
    public static String formatThreeDecimals(Float value) {
        DecimalFormat format = new DecimalFormat("##0.000");
        return format.format(value);
    }

    public static String buildAndCondition(String key, String value) {
        return " AND " + buildEqualsCondition(key, value);
    }

    /**
     * 取证书公钥的 modulus
     */
    private static String getCertificateModulus(byte[] bytes) {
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
    public static void recordRankTapEvent(Context context, String title) {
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
                LogUtil.recordUserTapEvent(context, "", "");
            }
        }
    }

    public static void setBindFlag(Context context, boolean bound) {
        String flag = bound ? "ok" : "not";
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("bind_flag", flag);
        editor.commit();
    }

    /**
     * 将 id 或名称不为空的概念写入数据库
     */
    public static void saveConcepts(List<ConceptData> concepts) {
        if (concepts != null && concepts.size() != 0) {
            for (ConceptData concept : concepts) {
                if (TextUtils.isEmpty(concept.getConceptId()) && TextUtils.isEmpty(concept.getConceptName())) {
                    continue;
                }
                concept.setTimestamp(0L);
                ConceptDbManager.getInstance(AppInitializer.getApp())
                        .update(new ConceptQuery(), concept,
                        buildEqualsCondition("conceptId", concept.getConceptId())
                                + buildAndCondition("uid", LoginSession.getInstance().getUid()));
            }
        }
    }

    /**
     * 保存手势密码开关
     */
    public static void setGestureEnabled(boolean enabled) throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }
        getStringCache().put(encodeKey("KEY_GESTURE_SET"), enabled ? encodeValue("t") : encodeValue("f"));
    }

    public static boolean isFirstState(Context context) {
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
        return ((value) - (min)) * ratio + start;
    }

}
