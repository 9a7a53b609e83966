package com.baidu.fb.activity.login;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.request.Request2;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.emoji.EmojiImageSpan;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.span.UrlClickSpan;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsThinkersListData;
import com.baidu.fb.news.data.RelatedStock;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.uiconfig.KLineConfig;
import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.activity.transfer.Transfer2Bank;
import com.baidu.fb.trade.helper.TradeConstant;
import com.baidu.fb.trade.transfer.data.BankBalanceResult;
import com.baidu.fb.trade.transfer.data.BankItem;
import com.baidu.fb.trade.transfer.data.CommonResult;
import com.baidu.fb.trade.transfer.request.BankBalanceRequest;
import com.baidu.fb.trade.transfer.request.BankEntrustRequest;
import dalberen.pb.BaiJiaHaoNewsList;
import dalberen.pb.InfoContent;
import dalberen.pb.News;
import dalberen.pb.RelativeStock;
import java.security.PublicKey;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录帮助类
 */
public final class LoginHelper implements PortraitListener {

    public static String publicKeyText;

    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups;
    private static Application application;

    /**
     * 逐步缩小字号，直到文字能放入指定宽度，最小为1
     */
    public static int fitTextSize(float width, String text, int textSize) {
        // Width zero or negative, or null text, returns textSize unchanged. Otherwise the size
        // shrinks until the text fits, but never below 1.
        if (!(width <= 0.0f) && text != null) {
            do {
                if (!(getRemainingWidth(text, textSize, width) < 0.0f)) {
                    return textSize;
                }
                // Each step removes about one dp in pixels, rounded. For example, at density 3.0 a
                // size of 40 becomes (int)(40 - 3 + 0.5) = 37.
                textSize = (int) (textSize - FbApplication.getDisplayMetrics().density + 0.5f);
            } while (textSize > 1);
            textSize = 1;
        }
        return textSize;
    }

    public static int getNightModeValue(int dayValue, int nightValue) {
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
                    View listItem = listAdapter.getView(i, null, listView);
                    // Row height comes only from an Integer stored in this tag. Rows without one
                    // add 0, and the row is inflated but never measured.
                    if(listItem.getTag(R.id.id_calendar_event_item_id) instanceof Integer){
                        listViewHeight += ((Integer)listItem.getTag(R.id.id_calendar_event_item_id)).intValue();
                    }
                }
                // Dividers fall only between rows, so n rows add n-1 divider heights. An empty
                // adapter yields -dividerHeight here.
                totalHeight =
                        listViewHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            }
        }

        return totalHeight;
    }

    private static int createShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);

        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);

            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

            // A shader that fails to compile is logged and deleted, and 0 is returned, the same
            // value as a failed create.
            if (compiled[0] == 0) {
                String info = GLES20.glGetShaderInfoLog(shader);
                LogUtils.logError("Could not compile shader " + type + ": \n" + info);
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }

        return shader;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 10dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 返回kline ma的值
     */
    public static int getKlineMaValue(Context context, int window, int defaultValue) {
       // Each MA window has its own key in "common_cfg". For example, window 5 reads
       // "kline_ma_value5".
       final String KLINE_MA_VALUE_1 = "kline_ma_value";
        SharedPreferences sp = context.getSharedPreferences("common_cfg", 0);
        return sp.getInt(KLINE_MA_VALUE_1 + window, defaultValue);
    }

    public static int measureTextHeight(TextView textview, int width) {
        // Width is an upper bound and height is unbounded, so the result is the wrapped text
        // height at that width.
        textview.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textview.getMeasuredHeight();
    }

    public static int toUnsigned(short s) {
        // Masks off sign extension. For example, (short)-1 becomes 65535.
        return 0xffff & s;
    }

    public static int indexOf(String[] strings, String subString) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(subString)) {
                return i;
            }
        }
        return 0;
    }

    public static Dialog createErrorDialog(final Context context, final Bundle arguments,
            final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The title and message come from these keys in arguments; a missing key gives a null
        // title or message.
        builder.setTitle(arguments.getString("de.greenrobot.eventbus.errordialog.title"));
        builder.setMessage(arguments.getString("de.greenrobot.eventbus.errordialog.message"));

        builder.setPositiveButton(android.R.string.ok, onClickListener);

        return builder.create();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int desiredW, int desiredH) {
        if (bitmap == null) {
            return null;
        }
        // A non-positive limit is treated as unbounded, so only the other side constrains the
        // scale.
        if (desiredW <= 0) {
            desiredW = Integer.MAX_VALUE;
        }
        if (desiredH <= 0) {
            desiredH = Integer.MAX_VALUE;
        }
        int preWidth = bitmap.getWidth();
        int preRightH = bitmap.getHeight();

        int scale = 1;
        // Halves the size in powers of two until both sides fit. For example, 1000x600 into
        // 300x300 gives scale 4 (250x150), because at scale 2 the width of 500 is still too wide.
        while (preWidth / scale > desiredW || preRightH / scale > desiredH) {
            scale <<= 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f / scale, 1.0f / scale);
        matrix.postRotate(0);
        // With scale 1 the matrix is the identity, so the bitmap is only copied, not reduced.
        return Bitmap.createBitmap(bitmap, 0, 0, preWidth, preRightH, matrix, true);
    }

    /**
     * 根据 Bitmap 和 其 View
     * 的尺子算出 Bitmap 应该显示在多大的范围中。
     */
    public static Rect getRect(int bW, int bH, int vW, int vH) {
        return fitRectCenter(bW, bH, vW, vH);
    }


    public static Rect getBitmapViewRect(Bitmap bitmap, View view) {
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();

        int vW = view.getWidth();
        int vH = view.getHeight();

        return fitRectCenter(bW, bH, vW, vH);

    }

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
                // The builder copied every span from the parsed HTML. Clearing it keeps only the
                // click spans and emoji spans re-added below, so the formatting spans are dropped.
                sbt.clearSpans();
                for (URLSpan urlSpan : urlSpans) {
                    sbt.setSpan(new UrlClickSpan(urlSpan.getURL(), context),
                            sperr.getSpanStart(urlSpan),
                            sperr.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Matches the shortest bracketed token whose first character is a Latin letter or a
            // CJK ideograph, such as "[smile]". Only tokens that hasEmojiKey accepts get an image
            // span.
            Pattern pattern = Pattern.compile("\\[[a-zA-Z\\u4e00-\\u9fa5].*?\\]", Pattern.CASE_INSENSITIVE);
            // Matching runs on the parsed text, not on the raw HTML, so its offsets line up with
            // sbt.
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

    public static SpannableStringBuilder toTruncatedSpannableText(Context context,
            CharSequence htmlText, int truncateLength) {
        SpannableStringBuilder sbt;

        if (TextUtils.isEmpty(htmlText)) {
            sbt = new SpannableStringBuilder("");
        } else {
            CharSequence sp = Html.fromHtml(htmlText.toString());
            // The text is truncated only when the limit is positive and within the length. The
            // ellipsis is appended in every case, even when nothing was cut.
            if (truncateLength > 0 && truncateLength <= sp.length()) {
                sp = sp.subSequence(0, truncateLength);
            }
            sbt = new SpannableStringBuilder(sp);
            sbt.append("...");

            if (sp instanceof Spannable) {
                // Spans and emoji matches are taken from the possibly shortened text, so none can
                // reach into the appended ellipsis.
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

    public static SpannableStringBuilder buildNewsHeader(Context context, String date, String title, float fontSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int len = 0;
        int titleLen;

        if (!TextUtils.isEmpty(date)) {
            // The extra 2 allows for the date and its trailing space when the title length limit
            // is applied.
            len = 2;

            builder.append(date);
            builder.append(" ");

            builder.setSpan(new AbsoluteSizeSpan(context.getResources()
                            .getDimensionPixelSize(R.dimen.news_list_text_time)),
                    0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Colour 0 is fully transparent, so the date keeps its space in the line but is not
            // drawn.
            builder.setSpan(new ForegroundColorSpan(0),
                    0, date.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if(!TextUtils.isEmpty(title)) {
            // The title character budget grows with the font scale. For example, a scale of 1.2
            // allows 15 characters, or 17 when a date is present.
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

        // The A-share value has already been divided by 100 at this point, so the thresholds below
        // apply to lots, not shares.
        if (marketType == KLineConfig.StockExchangeType.A) {
            // A-share volume arrives in shares and is shown in lots of 100. For example, 12345
            // shares becomes "123" lots.
            volume /= 100;
            baseVolumeUnitString = "\u624b";
            volumeUnitString = baseVolumeUnitString;
            volumeValueString = String.valueOf((int) volume);
        } else if (marketType == KLineConfig.StockExchangeType.HK && unit == 4) {
            baseVolumeUnitString = "\u5143";

            // Values at or below 10000 keep the base unit. Larger values get their unit only from
            // the scaling block below.
            if (volume <= 10000) {
                volumeValueString = formatDecimal(volume);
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

        // Thresholds are checked from largest to smallest, so each value takes the largest suffix.
        // For example, 250000000 becomes 2.5 with the hundred-million suffix.
        if (volume > 1e12) {
            volumeValueString = formatDecimal(volume / 1e12);
            volumeUnitString = "\u4e07\u4ebf" + baseVolumeUnitString;
        } else if (volume > 1e8) {
            volumeValueString = formatDecimal(volume / 1e8);
            volumeUnitString = "\u4ebf" + baseVolumeUnitString;
        } else if (volume > 10000) {
            volumeValueString = formatDecimal(volume / 10000);
            volumeUnitString = "\u4e07" + baseVolumeUnitString;
        }

        return new Pair<String, String>(volumeValueString, volumeUnitString);
    }

    public static View addFloatingView(Activity context) {
        View resultView = null;
        try {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The floating view is attached using the activity's own window token. It therefore
            // lives only as long as that window.
            layoutParams.token = context.getWindow().getDecorView().getRootView().getWindowToken();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            layoutParams.format = PixelFormat.RGBA_8888;
            // The not-focusable and not-touch-modal flags let touches and key input outside the
            // view reach the activity underneath.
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

    public static Request2<?> createTransferRequest(Context context, Fragment fragment,
            BankItem bankItem, String accountType, String brokerId, String amount,
            String bankPassword, String authValue, String Ptoken, String authPassword) {
        final BankEntrustRequest<CommonResult> request = new BankEntrustRequest<CommonResult>(context, CommonResult.class);

        // The direction depends only on the fragment type: a Transfer2Bank fragment means broker
        // to bank, and anything else means bank to broker.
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
            encryptedBankPassword = encryptByPublicKey(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("password", encryptedBankPassword);
        request.putParam("Ptoken", Ptoken);

        // Without an auth password the request uses auth type 1 and sends authValue as plain text.
        // Otherwise it uses type 2 and sends the encrypted auth password.
        if (TextUtils.isEmpty(authPassword)) {
            request.putParam("authType", 1);
            request.putParam("authValue", authValue);
        } else {
            // If encrypting the auth password throws, the encrypted bank password is sent in its
            // place.
            String encryptedAuthPassword = encryptedBankPassword;
            try {
                final PublicKey publicKey = parsePublicKey(publicKeyText);
                encryptedAuthPassword = encryptByPublicKey(authPassword, publicKey);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            request.putParam("authType", 2);
            request.putParam("authValue", encryptedAuthPassword);
        }

        request.putServerParam("accountType", accountType);
        request.putServerParam("brokerId", brokerId);

        return request;
    }

    public static Request2<?> createTransferRequestSdk(Context context, Fragment fragment,
                                                    com.baidu.fb.tradesdk.trade.transfer.data.BankItem bankItem, String accountType, String brokerId, String amount,
                                                    String bankPassword, String authValue, String Ptoken, String customerId, String appKey, String partner) {
        final com.baidu.fb.tradesdk.trade.transfer.request.BankEntrustRequest<com.baidu.fb.tradesdk.trade.transfer.data.CommonResult> request = new com.baidu.fb.tradesdk.trade.transfer.request.BankEntrustRequest<com.baidu.fb.tradesdk.trade.transfer.data.CommonResult>(context, com.baidu.fb.tradesdk.trade.transfer.data.CommonResult.class);

        if (fragment instanceof com.baidu.fb.tradesdk.trade.activity.transfer.Transfer2Bank) {
            request.putParam("transferDirection",
                    com.baidu.fb.tradesdk.trade.helper.TradeConstant.TransferDirection.BROKER_TO_BANK.getValue());
        } else {
            request.putParam("transferDirection",
                    com.baidu.fb.tradesdk.trade.helper.TradeConstant.TransferDirection.BANK_TO_BROKER.getValue());
        }
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        request.putParam("occurBalance", amount);

        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(com.baidu.fb.advertisement.AdvertisementLoader.emptyText);
            encryptedBankPassword = encryptByPublicKey(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("password", encryptedBankPassword);
        request.putParam("Ptoken", Ptoken);

        // The SDK request carries account and auth details through setAccountInfo rather than as
        // separate parameters.
        request.setAccountInfo(brokerId, accountType, authValue, customerId, appKey, partner);

        return request;
    }

    public static Request2<?> createBalanceRequest(Context context, BankItem bankItem, TradeAccount currentAccount, String bankPassword, String strPtoken, String authPassword) {
        final BankBalanceRequest<BankBalanceResult> request = new BankBalanceRequest<BankBalanceResult>(
                context,
                BankBalanceResult.class);
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(publicKeyText);
            encryptedBankPassword = encryptByPublicKey(bankPassword, publicKey);
        } catch (Exception e) {
           LogUtils.logException(e);
        }
        request.putParam("bankPassword", encryptedBankPassword);

        // Same choice as for transfers: type 1 sends the Ptoken as the auth value, and type 2
        // sends the encrypted auth password.
        if (TextUtils.isEmpty(authPassword)) {
            request.putParam("authType", 1);
            request.putParam("authValue", strPtoken);
        } else {
            String encryptedAuthPassword = encryptedBankPassword;
            try {
                final PublicKey publicKey = parsePublicKey(publicKeyText);
                encryptedAuthPassword = encryptByPublicKey(authPassword, publicKey);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            request.putParam("authType", 2);
            request.putParam("authValue", encryptedAuthPassword);
        }


        request.putParam("queryToken", currentAccount.getQueryToken());
        request.putServerParam("accountType", currentAccount.getAccountInfo().acountType);
        request.putServerParam("brokerId", currentAccount.getAccountInfo().brokerId);
        return request;
    }

    public static Request2<?> createBalanceRequestSdk(Context context, com.baidu.fb.tradesdk.trade.transfer.data.BankItem bankItem, com.baidu.fb.tradesdk.trade.account.TradeAccount currentAccount, String bankPassword, String strPtoken, String authPassword) {
        final com.baidu.fb.tradesdk.trade.transfer.request.BankBalanceRequest<com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult> request = new com.baidu.fb.tradesdk.trade.transfer.request.BankBalanceRequest<com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult>(
                context,
                com.baidu.fb.tradesdk.trade.transfer.data.BankBalanceResult.class);
        request.putParam("bankNo", bankItem.getBankNo());
        request.putParam("moneyType", bankItem.getMoneyType());
        String encryptedBankPassword = null;
        try {
            final PublicKey publicKey = parsePublicKey(com.baidu.fb.advertisement.AdvertisementLoader.emptyText);
            encryptedBankPassword = encryptByPublicKey(bankPassword, publicKey);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        request.putParam("bankPassword", encryptedBankPassword);

        int brokerId = currentAccount.getAccountInfo().brokerId;
        int accountType = currentAccount.getAccountInfo().acountType;
        String customerId = currentAccount.getCustomerId();
        String partner = currentAccount.getPartner();
        // Broker id and account type are ints here and become strings for the SDK request.
        request.setAccountInfo(String.valueOf(brokerId), String.valueOf(accountType), strPtoken, authPassword, customerId, partner);
        return request;
    }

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
        newsListItem.setTop(news.istop);
        return newsListItem;
    }

    public static NewsListData fromInfoContent(String nid, InfoContent infoContent, int type, String searchKey) {
        NewsListData data = new NewsListData();
        if (infoContent != null) {
            data.setNid(nid);
            data.setPdfPath(infoContent.pdfPath);
            data.setTitle(infoContent.title);

            String dateText = null;

            // The date is expected as yyyyMMdd. For example, "20240105" becomes "2024-01-05". A
            // string shorter than 8 characters throws here.
            if (infoContent.date != null) {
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
                parse = DateUtils.dateFormat.parse(dateText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            data.setTime(parse.getTime());
            // Type 0 takes its source from the institution name; every other type uses the stock
            // name.
            if(type == 0) {
                data.setSource(infoContent.institutionName);
            } else {
                data.setSource(infoContent.stockName);
            }
            data.setType(type);
            data.setSearchKey(searchKey);
        }

        return data;
    }

    private static NewsThinkersListData toThinkersListData(BaiJiaHaoNewsList newsListItem) {
        NewsThinkersListData newsListData = null;
        // A failure while building the item is logged and yields null, so callers may receive
        // null.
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

    public static VertexData buildLineVertices(float startX, float stopX, float startY,
                                               float[] color) {
        // Builds 100 dashes, each with 2 vertices of 3 floats, giving 600 floats, and 8 colour
        // floats per dash.
        float vertexArray[] = new float[100 * 6];
        float colorArray[] = new float[100 * 8];
        final float DASHED_LINE_WIDTH = 0.3f;

        // The span is split into 100 equal steps, and each dash covers 30% of its step. For
        // example, a span of 0 to 1 gives dashes 0.003 long, one every 0.01.
        float dashingWidth = (stopX - startX) / 100;
        float seperator = dashingWidth * DASHED_LINE_WIDTH;

        for (int i = 0; i < 100; i++) {
            vertexArray[i * 6] = startX;
            vertexArray[i * 6 + 1] = startY;
            // Every vertex sits at the fixed depth 1.9.
            vertexArray[i * 6 + 2] = 1.9f;

            vertexArray[i * 6 + 3] = startX + seperator;
            vertexArray[i * 6 + 4] = startY;
            vertexArray[i * 6 + 5] = 1.9f;

            fillColor(colorArray, i * 8, color);

            // Only the local copy of startX advances; the caller's value is not changed.
            startX = startX + dashingWidth;
        }
        return new VertexData(vertexArray, colorArray);
    }

    public static GlRect toGlRect(RectF rect, float minX, float maxX, float minY, float maxY) {
        // The x and y edges are mapped through separate helpers, which take the minimum and
        // maximum ranges as inputs.
        float left = computeOffset(minX, maxX, rect.left);
        float right = computeOffset(minX, maxX, rect.right);
        float top = computeOffsetY(minY, maxY, rect.top);
        float bottom = computeOffsetY(minY, maxY, rect.bottom);
        GlRect glRect = new GlRect(left, right, top, bottom);
        return glRect;
    }
}
