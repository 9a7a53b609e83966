package com.baidu.fb.activity.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import client.UpdateGroupMessageRep;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.cache.CacheClient;
import com.baidu.fb.adp.lib.cache.StringCacheManager;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.Base64Util;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.comment.emoji.EmojiImageSpan;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.manager.CommentManager;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.news.data.NewsHtml;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.data.NewsTopic;
import com.baidu.fb.news.data.TopNewsStruct;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.opengl.shapes.TextLabel;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.push.rcvmsg.ReceiveMsg;
import com.baidu.fb.push.rcvmsg.UpdateGroupReMsg;
import com.baidu.fb.push.util.WireHolder;
import com.baidu.sapi2.SapiAccountManager;
import dalberen.pb.NewsList;
import dalberen.pb.TopNews;
import lombok.SneakyThrows;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;

/**
 * 辅助帮助类
 *
 */
public final class LoginHelper implements PortraitListener {

    /**
     * Static state shared by every caller; nothing shown assigns these fields, so they stay null
     * unless set elsewhere before use.
     */
    private static Application application;

    private static StringCacheManager stringCache;

    /**
     * getStringCache() treats a non-null cacheManager as its sign that initialisation has
     * happened.
     */
    private static SapiHelper cacheManager;

    private static CommentManager cacheConfig;

    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;

    /**
     * 获取文字的宽度，结合Paint使用
     *
     * @param text
     * @param paintSize 画笔的文字大小
     * @return
     */
    public static float measureTextWidth(String text, float paintSize) {
        // Builds a new Paint on every call, so the result depends only on text and paintSize, not
        // on any typeface or flags a caller's own Paint carries.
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
    public static float centerTextOffset(String text, float paintSize, float width) {
        Paint paint = new Paint();
        paint.setTextSize(paintSize);
        // Returns half the spare width. When the text is wider than width the result is negative,
        // so the text starts left of the area and overhangs both sides evenly.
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
        // Calendar months are zero-based, so month 1 (January) becomes 0 here.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1); // 此处0表示1月份
        // Day 1 must be set before rolling. Otherwise the current day of month could be invalid
        // for the target month and move the date into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month. For year 2024, month 2 this gives 29.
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
        // Infinity marks "no scaling needed" on an axis. The smaller finite ratio then picks the
        // axis that limits the size.
        double yRatio = Double.POSITIVE_INFINITY;
        // 比较尺寸
        if (dW < sW) {
            xRatio = dW * 1.00 / sW;
        }
        if (dH < sH) {
            yRatio = dH * 1.00 / sH;
        }
        // 计算缩放后的尺寸
        double actualW = 0.0d, actualH = 0.0d;
        // The source fits inside the target on both axes, so it keeps its own size and is only
        // centred.
        if (xRatio == Double.POSITIVE_INFINITY && yRatio == Double.POSITIVE_INFINITY) {
            actualW = sW;
            actualH = sH;
        } else if (xRatio <= yRatio) {
            actualW = dW;
            // Keeps the aspect ratio. For example, source 400x200 in a 200x300 box: xRatio 0.5, so
            // actualW 200 and actualH 100, then the image is centred vertically with top 100.
            actualH = sH * actualW / sW;
        } else {
            actualH = dH;
            actualW = sW * actualH / sH;
        }

        // 获取源图像在目标容器中x,y坐标位置
        double resultX = 0, resultY = 0;
        // Exact double comparison works here because actualW was assigned straight from dW in the
        // width-limited branch.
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
        // ceil on the size then round on the edge can make the rect up to one pixel larger than
        // the computed size.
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
        SpannableStringBuilder spannableString;
        if (TextUtils.isEmpty(content)) {
            // Null or empty content gives an empty builder, never null.
            spannableString = new SpannableStringBuilder("");
        } else {
            // 过滤html
            Spanned temp = Html.fromHtml(content.toString());
            // Spans produced by Html.fromHtml are dropped by toString(). Only plain text plus
            // emoji spans are kept.
            spannableString = new SpannableStringBuilder(temp.toString());

            // 解析表情
            String patternStr = "\\[[a-zA-Z\\u4e00-\\u9fa5].*?\\]"; // 表情正则
            Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
            // The match runs against temp, while spans go on the builder built from
            // temp.toString(). Both hold the same characters, so the indices line up.
            Matcher matcher = pattern.matcher(temp);
            String emojiString; // 表情KEY
            while (matcher.find()) {
                emojiString = matcher.group();
                // A bracketed token that is not a known emoji key stays plain text.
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

        // Created lazily on first use. There is no locking, so two threads racing on the first
        // call may each create an instance.
        if (stringCache == null) {
            if (cacheManager != null) {
                stringCache = StringCacheManager.create(cacheManager, cacheConfig);
            } else {
                // Fails fast if cacheManager was never assigned, instead of returning a null
                // cache.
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
        UpdateGroupReMsg msg = new UpdateGroupReMsg();

        try {
            // The response fields are copied as they are in the statements below, for example
            // channel_id into the group id and group_id into the group name.
            UpdateGroupMessageRep response = WireHolder.getWire().parseFrom(data, UpdateGroupMessageRep.class);
            msg.setResultCode(response.error_no);
            msg.setGroupId(response.channel_id);
            msg.setGroupName(response.group_id);
            msg.setGroupDesc(response.group_name);
            msg.setUpdateType(response.action);
        } catch (IOException e) {
            // A parse failure still returns a message object, with result code 10003 and every
            // other field left unset.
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
        // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 formats as
        // "0.50". Rounding follows DecimalFormat's default half-even mode.
        return new DecimalFormat("##0.00").format(value);
    }

    public static String formatPercent(float value) {
        // NaN and infinite values show "--" instead of a number.
        if (isFiniteFloat(value)) {
            return formatFloatValue(value) + "%";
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
        // Pads month and day to two digits but not the year. For (2024, 3, 7) the result is
        // "20240307".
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
        // Only an 8-digit value is treated as yyyyMMdd. Any other length is returned unchanged.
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
        BufferedReader in = null;
        String channelName = "default_channel";
        try {
            in = new BufferedReader(new InputStreamReader(context.getAssets().open("channel/dalberen_channel.txt")));

            // An empty asset file makes readLine() return null. The resulting exception is caught
            // below and falls back to "default_channel".
            channelName = in.readLine().trim();
            // The stream is closed here and again in finally. The second close only runs after an
            // exception or as a harmless repeat.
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
        String formatDate = "";

        if (!TextUtils.isEmpty(date)) {
            // Strings that are not 8 characters long are returned as they are. Null or empty input
            // returns "".
            if (date.length() != 8) {
                return date;
            }
            formatDate = String.format("%s月%s日", date.substring(4, 6), date.substring(6, 8));
        }
        return formatDate;
    }

    public static String getConfigString(String key, String defaultValue) {
        Context context = AppInitializer.getApplication();
        // Reads the private "fb_config" preferences. The default is returned when the key is
        // absent.
        SharedPreferences configurePref = context.getSharedPreferences("fb_config", context.MODE_PRIVATE);
        String value = configurePref.getString(key, defaultValue);
        return value;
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
        String enStr = null;
        // PKCS1 padding limits one block of plaintext to the key size in bytes minus 11. Longer
        // input throws IllegalBlockSizeException, which is why encryptChunked splits the data
        // first.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); // RSA
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytePlain = strData.getBytes("UTF-8");
        byte[] byteCipher = cipher.doFinal(bytePlain);
        // Base64-encodes the ciphertext with flags 0 so it can be passed as a string.
        enStr = new String(Base64Util.encode(byteCipher, 0));
        return enStr;
    }

    /**
     * Lets the checked IOException from the stream calls escape without declaring it.
     */
    @SneakyThrows
    private static String readGzipEntity(HttpEntity entity) {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream content = entity.getContent();
        // Expects a gzip body. A body that is not gzip fails here on the header check.
        GZIPInputStream gins = new GZIPInputStream(content);
        StringWriter writer = new StringWriter();
        char[] tmp = new char[1024];
        try {
            // The text is always decoded as UTF-8, whatever charset the response declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(gins, "UTF-8"));
            int l;
            while ((l = reader.read(tmp)) != -1) {
                writer.write(tmp, 0, l);
            }
        } finally {
            // Closing the gzip stream also closes the underlying entity content.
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
        Header contentHeader = response.getFirstHeader("Content-Type");
        String charset = null;
        if (contentHeader != null) {
            String value = contentHeader.getValue();
            if (!TextUtils.isEmpty(value)) {
                String[] values = value.split(";");
                // Starts at index 1 to skip the media type before the first ';'. The key must be
                // exactly lowercase "charset" with one '='. Quotes are kept as they are, and the
                // result is null when nothing matches.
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

    private static Field findDeclaredField(Object object, String fieldName) {
        Class<?> tmpClass = object.getClass();
        // Walks up the superclasses, so private fields declared by ancestors are found too. Each
        // miss is logged before moving up.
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
        List<TopNewsStruct> returnList = new ArrayList<TopNewsStruct>();
        // 位置为2的条目放到列表最后
        TopNewsStruct lastStruct = new TopNewsStruct(0, 3);
        // Any error, or missing data, yields an empty list, never null.
        if (response != null && !response.hasError() && response.data != null && response.data.topNewsList != null) {
            for (TopNews topNews : response.data.topNewsList) {
                TopNewsStruct newsStruct = new TopNewsStruct(topNews.type, topNews.location);
                if (topNews.type.intValue() == 0) {
                    NewsListData data = toNewsListData(topNews.news);
                    newsStruct.setNewsData(data);
                }
                if (topNews.type.intValue() == 1) {
                    NewsTopic newsTopic = new NewsTopic();
                    newsTopic.setTitle(topNews.topic.title);
                    newsTopic.setId(topNews.topic.id);
                    newsTopic.setDatetime(topNews.topic.datetime.longValue());
                    newsStruct.setTopic(newsTopic);
                }
                if (topNews.type.intValue() == 2) {
                    NewsHtml newsHtml = new NewsHtml();
                    newsHtml.setUrl(topNews.html.androidUrl);
                    newsHtml.setDatetime(topNews.html.datetime);
                    newsHtml.setTitle(topNews.html.title);
                    String url = topNews.html.iosUrl;
                    newsStruct.setHtml(newsHtml);
                }
                // If several items have location 2, only the last one is kept. The earlier ones
                // are dropped from the result.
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
        List<NewsListData> mNewsListDatas = NewsDbManager.getInstance(AppInitializer.getApplication()).queryList(
                new NewsListQuery(), buildEqualsCondition("uid", LoginSession.getInstance().getUid())
                        + buildBoolCondition("collection", isCollection) + buildBoolCondition("isSync", false), null);
        return mNewsListDatas;
    }

    public static Map<String, String> encryptChunked(String strData, PublicKey key, String[] keys)
                    throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
                    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (TextUtils.isEmpty(strData)) {
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();

        final int step = 100;
        // One chunk per 100 characters, plus one. A length that is an exact multiple of 100 gets
        // an extra empty final chunk; for example, 200 characters give 3 chunks, and the last
        // covers substring(200, 200).
        int keyCount = strData.length() / step + 1;

        // There must be at least one map key per chunk, or the method returns null.
        if (keys == null || keys.length < keyCount) {
            return null;
        }

        Map<String, String> dataMap = new HashMap<String, String>(keyCount);

        int start = 0, end = 0;
        for (int i = 0; i < keyCount; i++) {
            start = step * i;
            // The last chunk is clamped to the string end so substring never goes out of range.
            end = strData.length() > start + step ? start + step : strData.length();
            strBuilder.delete(0, strBuilder.length());
            strBuilder.append(strData.substring(start, end));
            // Each chunk is stored under the key with the same index. Keys beyond keyCount are
            // ignored.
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
            // An empty code deletes the stored value instead of saving "".
            if (TextUtils.isEmpty(contrasCode)) {
                editor.remove("stock_contras_code");
            } else {
                editor.putString("stock_contras_code", contrasCode);
            }
            // commit() writes synchronously on the calling thread.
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
        // Tags not listed here record no event.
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
        SharedPreferences pref = ctx.getSharedPreferences("keyStrategySp", 0);
        SharedPreferences.Editor editor = pref.edit();
        try {
            // Stores the list as a JSON array string. If conversion fails an empty string is
            // saved, not an empty array.
            JSONArray array = new JSONArray(arr);
            editor.putString("keyConnSuccessList", array.toString());
        } catch (Exception e) {
            editor.putString("keyConnSuccessList", "");
            e.printStackTrace();
        }
        editor.commit();
    }

    public static void saveYellowState(Context ctx, boolean yellowState) {
        if (ctx == null) {
            return;
        }
        SharedPreferences pref = ctx.getSharedPreferences("keyStrategySp", 0);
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
    public static void drawTextItems2(Canvas canvas, Paint paint, List<TextLabel> textList) {
        // textList must not be null. An empty list draws nothing and leaves paint untouched.
        int size = textList.size();
        if (size == 0) {
            return;
        }
        paint.setAntiAlias(true);
        // Every item is drawn at the first item's text size. Only the colour changes per item.
        paint.setTextSize(textList.get(0).getTextSize());
        paint.setStyle(Paint.Style.FILL);
        for (TextStyle textStyle : textList) {
            paint.setColor(textStyle.getColor());
            canvas.drawText(textStyle.getText(), textStyle.getX(), textStyle.getY(), paint);
        }
    }

    public static void setSmartPickIcon(StockStruct sItem, ImageView imgView) {
        // Delay flag 2 takes priority over any smart-pick icon.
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
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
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
        NewsDbManager.getInstance(AppInitializer.getApplication()).saveRecord(new NewsSubscribeQuery(), data,
                buildEqualsCondition("tagName", data.getTagName())
                        + buildAndCondition("uid", LoginSession.getInstance().getUid()));
    }

    /**
     * 同步关注的概念列表
     * 
     * @param concepts 服务器传过来的概念关注数据
     */
    public static void syncConceptList(List<ConceptData> concepts) {
        if (SapiAccountManager.getInstance().isLogin()) {
            // 更新本地数据库里的数据
            Application context = AppInitializer.getApplication();

            // Iterates from the end by index, so the loop is not affected by the later addAll and
            // removeAll calls on concepts.
            for (int size = concepts.size(); size > 0; size--) {
                ConceptData conceptData = concepts.get(size - 1);
                // Null entries or entries without an id are skipped and never saved.
                if (conceptData != null && !TextUtils.isEmpty(conceptData.getConceptId())) {
                    ConceptData localConcept = LoginHelper.loadConceptData(conceptData.getConceptId());

                    if (localConcept != null) {
                        // 本地已有当前数据，沿用本地的同步、关注状态和标记
                        conceptData.setSynced(localConcept.isSynced());
                        conceptData.setFollowed(localConcept.isFollowed());
                        conceptData.setConceptFlag(localConcept.getConceptFlag());

                        // Known items keep their local flags and get modifyTime 0. Only items
                        // entirely new to local storage get the current time.
                        conceptData.setModifyTime(0);
                    } else {
                        // 本地无当前数据，若也查不到对应记录则更新其modifyTime为当前时间
                        if (LoginHelper.findConceptData(conceptData.getConceptId()) == null) {
                            conceptData.setModifyTime(System.currentTimeMillis());
                        } else {
                            conceptData.setModifyTime(0);
                        }

                        conceptData.setSynced(true);
                        conceptData.setFollowed(true);
                        // Server items seen for the first time are stored as followed, synced and
                        // with flag 2.
                        conceptData.setConceptFlag(2);

                    }
                    // 更新到本地数据库
                    ConceptDao.getInstance(context).saveRecord(new ConceptQuery(), conceptData,
                            buildEqualsCondition("conceptId", conceptData.getConceptId())
                                    + buildAndCondition("uid", LoginSession.getInstance().getUid()));
                }
            }

            // 向服务器上传服务器列表中没有的条目
            String selectOtherConcept = buildBoolCondition("conceptIssync", true);
            selectOtherConcept += buildAndCondition("conceptFlag", "2");
            List<ConceptData> datas = ConceptDao.getInstance(context).queryList(new ConceptQuery(),
                    buildEqualsCondition("uid", LoginSession.getInstance().getUid()) + selectOtherConcept,
                    "modifyTime DESC");
            if (datas != null) {
                boolean isExistInList = false;
                // Locally synced flag 2 entries whose ids are absent from the server list are
                // uploaded. This is a nested scan, costing O(local × remote).
                for (ConceptData addedData : datas) {
                    isExistInList = false;
                    for (ConceptData concept : concepts) {
                        // Assumes each server entry has a non-null id. A null id here throws
                        // NullPointerException.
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
                // Matched items are removed so that only unmatched local type 2 items remain, and
                // these are added in front of the server list.
                type2List.removeAll(backupList);

                if (type2List.size() > 0) {
                    // Mutates the caller's list. The caller sees the merged list after this
                    // returns.
                    concepts.addAll(0, type2List);
                }
            }
            // 本地列表中在服务器列表里也能找到的条目，从服务器列表中移除
            List<ConceptData> ignoreList = loadSyncedConceptsType3();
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
                    // removeAll relies on ConceptData.equals to match the locally loaded objects
                    // against the server entries.
                    concepts.removeAll(batsuList);
                }
            }
        } else {
            // 未登录，则直接将所有记录的同步状态记录为false
            for (ConceptData conceptData : concepts) {
                // When logged out, every entry is marked followed, flag 2 and unsynced before
                // subscribing locally.
                conceptData.setFollowed(true);
                conceptData.setConceptFlag(2);
                conceptData.setSynced(false);
            }
            subscribeConcepts(concepts);
        }
    }
}
