/*
 * Mixes one task method with several groups of static helpers. process sends a StartPageAdRequest
 * as a protobuf request when the network is up. It wraps the AdvertisementInfo result, or an
 * offline error code, in a ContentRequest. The remaining methods do several jobs: format numbers
 * for display, shrink a text size to fit a width, and pick the ad with the latest begin time. They
 * also keep per-code remark text, flag and time in the "remark" SharedPreferences file, and wrap
 * PortfolioStockDao reads and writes, which buildStockCodeKey hashes into one key.
 */
package com.baidu.fb.advertisement;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.db.PortfolioStockDao;

import dalberen.pb.AdvertisementInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告任务配置
 */
public final class AdvertisementLoader implements MessageTask.TaskConfig {
    public static RectF firstRect;
    public static RectF secondRect;
    public static RectF thirdRect;
    public static String firstLabel;
    public static String secondLabel;
    /**
     * RSA public key (base64) for the trade requests; nothing in the app assigns it.
     */
    public static String emptyText;

    @Override
    public ResponseMessage<?> process(Request2 bdInput) {

        ContentRequest result;

        final NetworkResponse netResult;
        ProtobufRequest request;
        AdvertisementInfo advertisementInfo;
        // The cast requires the input to be a StartPageAdRequest; any other Request2 throws
        // ClassCastException.
        StartPageAdRequest<?> adRequest = (StartPageAdRequest) bdInput;

        request = new ProtobufRequest<AdvertisementInfo>(adRequest.getCmd(), 0, adRequest.getFullUrl(), AdvertisementInfo.class, adRequest.getBodyBytes());

        if (NetUtil.isNetOk()) {
            netResult = AdvertisementCacheEntry.sendRequest(request);

            // Data is taken only from an error-free response. Error code and message are copied
            // from any non-null response, so a failed call still reports them. A null response
            // leaves null data and whatever error fields ContentRequest sets by default.
            if (netResult != null && !netResult.hasError()) {
                advertisementInfo = (AdvertisementInfo) netResult.data;
            } else {
                advertisementInfo = null;
            }

            final ContentRequest outMess;
            outMess = new ContentRequest(adRequest.getCmd(), advertisementInfo);
            if (netResult != null) {
                outMess.setErrorCode(netResult.getErrorCode());
                outMess.setErrorMessage(netResult.getErrorMessage());
            }
            result = outMess;
        } else {
            // When offline, nothing is sent and the message carries error code -10 with null data.
            result = new ContentRequest(adRequest.getCmd(), null);
            result.setErrorCode(-10);
        }

        // Both branches attach the original request, so whoever handles the result can read what
        // was asked.
        result.setRequest(bdInput);
        return result;
    }

    public static CharSequence formatPriceOrDash(String mPrice) {
        CharSequence priceString;
        // Null or empty text prints "--". Any other text must parse as a double or valueOf throws;
        // "12.5" becomes "12.500".
        if(TextUtils.isEmpty(mPrice)){
            String originPrice = "--";
            priceString = originPrice;
        }else{
            priceString = formatThreeDecimals(Double.valueOf(mPrice));
        }
        return priceString;
    }

    public static String formatFloatString (String percentAppender) {
        return formatTwoDecimals(Float.valueOf(percentAppender));
    }

    public static String formatTwoDecimalsDouble (double percentAppender) {
        // DecimalFormat rounds HALF_EVEN and uses the default locale's symbols. 3.14159 gives
        // "3.14" and 0.125 gives "0.12", and the decimal separator may not be a point;
        // formatTwoDecimals uses the same pattern.
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(percentAppender);
    }

    public static String formatTwoDecimals (float percentAppender) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(percentAppender);
    }

    public static String formatThreeDecimals (double value) {
        DecimalFormat format = new DecimalFormat("##0.000");

        return format.format(value);
    }
    public static int computeFittingTextSize(float textWidth, String text, int maxTextSize) {

        // A zero or negative width skips measuring and returns maxTextSize unchanged.
        if (textWidth <= 0) {
            return maxTextSize;
        }
        int realTextSize = maxTextSize;
        // shrink the text size until the text fits, at least one pass
        do {
            // Each pass measures with a new default Paint, so the target view's typeface and other
            // paint settings are not reflected; 2dp of the width is kept free.
            Paint paint = new Paint();
            paint.setTextSize(realTextSize);
            float mRemarkPaintTextSize = paint.measureText(text);
            float widthOffset = DisplayUtils.dpToPx(LoginHelper.getApplication(), 2.0F);
            if (textWidth - mRemarkPaintTextSize - widthOffset < 0) {
                // Overflow lowers the size by the density, rounded to the nearest int: at 40 with
                // density 3, 40 - 3 + 0.5 = 37.5 becomes 37.
                realTextSize = (int) (realTextSize - LoginHelper.getDensity() + 0.5F);
            } else {
                return realTextSize;
            }
        } while (realTextSize > 1);

        // Reached once the size falls to 1 or less, with no final measurement. Starting from 4 at
        // density 3, the next size is 1, so the loop exits and 1 is returned.
        return 1;
    }

    public static String unescapeNewlines(String text) {
        // Replaces each two-character backslash-n sequence with a real newline, so the four
        // characters a, \, n, b become a, newline, b; text must be non-null.
        return text.replace("\\n","\n");
    }

    private static long getBeginTime(AdvertisementCacheEntry entry){
        return entry.advertisement.beginTime;
    }

    /**
     * Returns the entry with the latest begin time, the first one on ties.
     */
    static AdvertisementCacheEntry pickLatestBeginEntry(List<AdvertisementCacheEntry> list) {
        // The list must be non-empty and every entry must have a non-null advertisement; begin
        // times 5, 9, 9 select the second entry.
        AdvertisementCacheEntry latest = list.get(0);
        long latestBeginTime = getBeginTime(latest);
        for (AdvertisementCacheEntry entry : list) {
            if (getBeginTime(entry) > latestBeginTime) {
                latestBeginTime = getBeginTime(entry);
                latest = entry;
            }
        }
        return latest;
    }

    private static final String REMARK_SHARED_PREFS_NAME = "remark";
    /**
     * Every remark method uses this one preferences file. Text is stored under the code itself,
     * the flag under code + "isRemark" and the time under code + "_time".
     */
    public static String getRemarkText(String code, String defaultValue) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(code,defaultValue);
    }
    public static boolean saveRemarkText(String code, String value) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(code, value);
        // commit writes synchronously and returns whether the write succeeded; the same holds for
        // the other save methods here.
        return editor.commit();
    }

    public static boolean saveRemarkFlag(String code, boolean value) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(code + "isRemark", value);
        return editor.commit();
    }

    public static boolean saveRemarkTime(String code, long value) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(code + "_time", value);
        return editor.commit();
    }
    public static boolean isRemarked(String code) {
        // Only this getter treats a null or empty code specially, returning false without opening
        // preferences.
        if (!TextUtils.isEmpty(code)) {
            SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            return preferences.getBoolean(code + "isRemark", false);
        } else {
            return false;
        }
    }
    public static long getRemarkTime(String code) {
        SharedPreferences preferences = AppInitializer.getAppContext().getSharedPreferences(REMARK_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // A missing time reads as 0.
        return preferences.getLong(code + "_time",0);
    }

    public static List<StockStruct> loadStockList() {
        List<StockStruct> stockList;
        stockList = PortfolioStockDao.getInstance(AppInitializer.getAppContext()).getAllStocks();
        // A null result from the DAO becomes an empty list, so callers never get null.
        if (stockList ==  null) {
            return new ArrayList<StockStruct>();
        } else {
            return stockList;
        }
    }

    public static void saveStock(StockStruct stock) {
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).saveStock(stock);
    }

    public static List<StockStruct> insertStockList(List<StockStruct> stockList) {
        PortfolioStockDao stockDao = PortfolioStockDao.getInstance(AppInitializer.getAppContext());
        stockDao.saveStocks(stockList);
        // Returns every stored stock after the write, not only the ones passed in; updateStockList
        // does the same.
        return stockDao.getAllStocks();
    }

    public static List<StockStruct> updateStockList(List<StockStruct> stockList) {
        PortfolioStockDao stockDao = PortfolioStockDao.getInstance(AppInitializer.getAppContext());
        stockDao.updateStocks(stockList);
        return stockDao.getAllStocks();
    }

    public static void deleteStocks(List<StockStruct> stockList) {
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).markDeleted(stockList);
    }
    public static void clearStocks() {
        PortfolioStockDao.getInstance(AppInitializer.getAppContext()).clearStocks();
    }

    public static Long getStockCount() {
        return PortfolioStockDao.getInstance(AppInitializer.getAppContext()).getLatestInsertTime();
    }

    public static String buildStockCodeKey(){
        StringBuilder sb = new StringBuilder();
        List<StockStruct> myStockList = loadStockList();
        // Appends exchange then code for each stock, in stored order and with no separator, so the
        // same stocks in another order yield a different MD5 key.
        for (StockStruct stockStruct: myStockList){
            sb.append(stockStruct.mExchange+stockStruct.mStockCode);
        }
        return LoginHelper.md5Hex(sb.toString());
    }

}
