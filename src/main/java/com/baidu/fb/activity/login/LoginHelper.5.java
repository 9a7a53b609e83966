package com.baidu.fb.activity.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.NetworkException;
import com.baidu.fb.adp.lib.http.d.BufferPool;
import com.baidu.fb.adp.lib.http.d.PooledByteArrayOutputStream;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.PortraitListener;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.StatLogger;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.HistoryData;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.database.HistoryTable;
import com.baidu.fb.news.database.NewsDbManager;
import com.baidu.fb.news.database.NewsListQuery;
import com.baidu.fb.news.database.NewsSubscribeQuery;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.push.CommendService;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.push.config.ChannelInfo;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.db.MessageDao;
import com.baidu.fb.push.msgcenter.PushEngine;
import com.baidu.fb.push.packet.AckPacket;
import com.baidu.fb.push.rcvmsg.PushMsg;
import com.baidu.fb.push.rcvmsg.ReceiveMsg;
import com.baidu.fb.sync.ConceptSyncManager;
import com.baidu.fb.trade.error.BaiduAccountNotLoginException;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.wxapi.WXEntryActivity;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * 登陆界面的Helper类
 *
 */
public final class LoginHelper implements PortraitListener {

    private static Application application;
    private static ArrayList<ArrayList<EmojiInfo>> emojiGroups ;

    public static void setTextOrDefault(TextView tv, String value) {
        checkNotNull(tv);
        if (TextUtils.isEmpty(value)) {
            tv.setText("--");
        } else {
            tv.setText(value);
        }
    }

    public static void setExchangeIcon(StockStruct stock, ImageView exchangeIcon) {
        if (stock.mExchange.equals("hk")) {  // 港股图标
            exchangeIcon.setVisibility(View.VISIBLE);
            exchangeIcon.setImageResource(R.drawable.hk_icon);
        } else if (stock.mExchange.equals("us")) {
            exchangeIcon.setVisibility(View.VISIBLE);
            exchangeIcon.setImageResource(R.drawable.us_icon);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            exchangeIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A zero close price leaves the placeholder text. A null exchange also leaves it, even when a
     * price is present.
     */
    public static void bindStockQuote(StockStruct stock, TextView tvClose, TextView tvRange, TextView tvChange) {

        // 最新价
        String close = "- -  ";
        if (stock.mClose != 0) {
            if (stock.mExchange != null) {
                if (stock.mExchange.equals("hk")) {
                    // For HK and US prices below 0.5, three decimals are shown so small prices
                    // keep their precision. Every other case shows two decimals.
                    close = stock.mClose < 0.5 ? formatFloatThreeDecimals(stock.mClose) : formatFloat2(stock
                            .mClose);
                } else if (stock.mExchange.equals("us")) {

                    close = stock.mClose < 0.5 ? formatFloatThreeDecimals(stock.mClose) : formatFloat2(stock
                            .mClose);
                } else {
                    close = formatFloat2(stock.mClose);
                }

            }
            // Status -1 forces the placeholder, whatever the price is.
            if (stock.mStockStatus == -1) {
                close = "- -  ";
            }
        }
        tvClose.setText(close);
        tvClose.setTextColor(UiUtil.getUpDownColorRes(FbApplication.getInstance(), stock.mClose));

        // 涨幅
        float netChangeRatio = stock.mNetChangeRatio;
        String range = formatFloat2(netChangeRatio);
        // Only a strictly positive ratio uses the positive format. Zero uses the same format as a
        // negative ratio.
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
     * Deletes the local record for this concept under the current uid.
     */
    public static void uploadConcept(ConceptData data) {

        if (null != data) {
            ConceptDao
                    .getInstance(AppInitializer.getAppContext())
                    .deleteRecords(
                            new ConceptQuery(),
                            buildEqualsCondition("conceptId",
                                    data.getName())
                                    + buildAndCondition("uid",
                                    LoginSession.getInstance().getUid())

                    );
        }
    }

    /**
     * An existing concept keeps its stored fields, and only hot, fresh, rank and count are
     * refreshed. Records are matched by concept name and the current uid.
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
                            .saveRecord(
                                    new ConceptQuery(),
                                    entity,
                                    buildEqualsCondition("conceptId",
                                            data.getName())
                                            + buildAndCondition("uid",
                                            LoginSession
                                                    .getInstance()
                                                    .getUid()));
                } else {
                    
                    // A concept that is new and has no positive timestamp is stamped with the
                    // current time. Otherwise the given timestamp is used as is.
                    if (findConcept(data.getName()) == null && timeStamp <= 0) {
                        data.setCount(System.currentTimeMillis());
                    } else {
                        data.setCount(timeStamp);
                    }
                        
                    ConceptDao
                            .getInstance(AppInitializer.getAppContext())
                            .saveRecord(
                                    new ConceptQuery(),
                                    data,
                                    buildEqualsCondition("conceptId",
                                            data.getName())
                                            + buildAndCondition("uid",
                                            LoginSession
                                                    .getInstance()
                                                    .getUid()));
                }
            }
        }
    }

    public static void uploadHistory(HistoryData data) {
        NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(new HistoryTable(), data,
                buildEqualsCondition("uid", LoginSession
                        .getInstance().getUid()) + buildAndCondition("hostoryId", data.getUrl()));
    }

    public static void submitNewsRecord(NewsListData listData) {

        // A record is removed only when it is marked deleted and is not pinned. Otherwise it is
        // saved, keyed by nid and uid.
        if (listData != null && listData.isDeleted() && !listData.isPinned()) {
            NewsDbManager.getInstance(AppInitializer.getAppContext()).deleteRecords(new NewsListQuery(),
                    buildEqualsCondition("nid", listData.getNid())
                            + buildAndCondition("uid",
                            LoginSession.getInstance().getUid()));
        } else {
            NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(
                    new NewsListQuery(), listData,
                    buildEqualsCondition("nid", listData.getNid())
                            + buildAndCondition("uid", LoginSession
                            .getInstance().getUid()));
        }


    }

    public static void saveSubscribe(NewsSubscribeData data) {
        if (null != data) {
            // Tags that have an id and are not a default tab are updated in place when already
            // stored. Default tabs and tags without an id are inserted only if they have a title.
            if (!TextUtils.isEmpty(data.getTagId()) && !NewsSubscribeManager.isAnyDefaultTab(data.getTitle())) {
                if (loadNewsSubscribe(data.getTagId()) != null) {  //更新数据库
                    NewsDbManager.getInstance(AppInitializer.getAppContext()).saveRecord(
                            new NewsSubscribeQuery(), data,
                            buildEqualsCondition("tagId", data.getTagId())
                                    + buildAndCondition("uid",
                                    LoginSession.getInstance().getUid()));
                } else { //插入数据库
                    saveSubscribeTag(data);
                }
            } else {
                if (!TextUtils.isEmpty(data.getTitle())) {
                    saveSubscribeTag(data);
                }
            }
        }
    }

    /**
     * The ack goes out at once when the push engine is ready. Otherwise it is queued in the
     * database, and the queue is trimmed so it does not grow without bound.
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
     * Hands the message to CommendService within this package, instead of processing it on the
     * caller's thread.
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

    public static void putCacheString(String key, String value) {
        getStringCache().put(key, value);
    }

    /**
     * When logged out, each concept is stored with its state reset: rank 3, not fresh, not hot,
     * count 0. Entries with neither a name nor a code are skipped. When logged in, each concept's
     * local record is deleted instead.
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
                        .saveRecord(
                                new ConceptQuery(),
                                cd,
                                buildEqualsCondition("conceptId",
                                        cd.getName())
                                        + buildAndCondition("uid",
                                        LoginSession
                                                .getInstance()
                                                .getUid()));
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
            // A directory gets no entry of its own. Only files are added, under the directory's
            // path, so an empty directory leaves nothing in the archive.
            if (tobezip.isDirectory()) {
                File[] subFiles = tobezip.listFiles();
                for (int i = 0; i < subFiles.length; i++) {
                    zipFile(zout, subFiles[i], relativePath
                            + tobezip.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[1024];
                fin = new FileInputStream(tobezip);
                // The entry name is the relative path plus the file name, for example "logs/a.txt"
                // when zipping a.txt inside logs.
                zout.putNextEntry(new ZipEntry(relativePath + tobezip.getName()));
                int len = 0;
                while ((len = fin.read(buffer)) != -1) {
                    zout.write(buffer, 0, len);
                }
                zout.closeEntry();
            }
        } catch (IOException e) {
            // An IO failure on one file is printed and ignored, so the archive may end up missing
            // that file.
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
     * The push service and concept sync start first. Cached groups are cleared before the
     * portfolio request is queued, so the request is built from the new account's ids.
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
        request.addUrlParam("unid", GroupOpProxy.getInstance().getUserId());
        request.addPostParam("cmdlist", cmdlist);
        request.setSortType(5);
        request.setSortOrder(30);
        // The sync toast and markSorted are applied only when the caller asks for the user's own
        // stocks to be synced.
        if (syncSelfStock) {
            ToastUtil.showToast("自选股数据同步中...");
            request.markSorted();
        }

        pm.submitTask(request);



        // The login report is sent after the request is queued, and it does not wait for the
        // request to finish.
        StatLogger.reportLoginAsync();
    }

    /**
     * Writes one 3-float vertex. offset + 2 must be inside the array.
     */
    public static void putVertex3(float[] vertexArray, int offset, float x, float y,
            float z) {
        vertexArray[offset] = x;
        vertexArray[offset + 1] = y;
        vertexArray[offset + 2] = z;
    }

    /**
     * Writes exactly 6 floats from offset, in the order shown. The array needs room for offset +
     * 6.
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
     * Writes two triangles (x1,y1)-(x1,y2)-(x2,y2) and (x2,y2)-(x2,y1)-(x1,y1) at depth z. This is
     * 6 vertices of 3 floats, so 18 slots from offset must be free.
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
     * Writes 6 vertices of 3 floats, each with a third component of 1.0f. The array needs 18 free
     * slots from offset.
     */
    public static void fillVertices6(float[] vertexArray, int offset, float z, float x,
            float y1, float y2, float y3, float halfWith) {
        vertexArray[offset++] = z - halfWith;
        vertexArray[offset++] = y2;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = z;
        vertexArray[offset++] = y2;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = z;
        vertexArray[offset++] = x;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = z;
        vertexArray[offset++] = y1;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = z;
        vertexArray[offset++] = y3;
        vertexArray[offset++] = 1.0f;

        vertexArray[offset++] = z + halfWith;
        vertexArray[offset++] = y3;
        vertexArray[offset++] = 1.0f;
    }

    /**
     * Copies four color components. target needs offset + 3 in range, and color needs at least 4
     * entries.
     */
    public static void copyFloat4(float[] target, int offset, float[] color) {
        target[offset++] = color[0];
        target[offset++] = color[1];
        target[offset++] = color[2];
        target[offset] = color[3];
    }

    public static void saveGestureCode(int[] code) throws BaiduAccountNotLoginException {
        LoginSession.getInstance();
        // Saving a gesture code needs a logged-in account. Otherwise BaiduAccountNotLoginException
        // is thrown and nothing is stored.
        if (!LoginSession.isLoggedIn()) {
            throw new BaiduAccountNotLoginException();
        }

        // The digits are joined and encoded before storage, under a key derived from
        // KEY_GESTURE_CODE.
        getStringCache().put(buildPrefKey("KEY_GESTURE_CODE"), encodePrefValue(joinDigits(code)));
    }

    public static boolean addToPortfolio(Context context, IntentListStruct intentListStruct) {

        String gid = GroupOpProxy.getInstance().getSingleGroupId();
        String uniqueCode = intentListStruct.uniqueCode;
        String code = intentListStruct.code;
        String name = intentListStruct.name;
        String exchange = intentListStruct.exchange;
        int type = intentListStruct.asset;

        boolean isSuccess = true;
        // With a single group, the stock is added directly, and the toast appears only when the
        // group had room for one more. Without one, a picker popup is shown and the method still
        // returns true.
        if (gid != null) {
            isSuccess = PortfolioManager.getInstance().canAddToGroup(gid, 1);
            PortfolioManager.getInstance().addStock(context, uniqueCode, code, name, exchange, type,gid);
            if (isSuccess) {
                ToastUtil.showToast(context, FbApplication.getInstance().getString(R.string.stockdetails_add_sub_confirm));
            }
        } else {
            // The context must be an Activity here, because the popup needs one.
            GroupPopupWindow mGroupPopup = new GroupPopupWindow((Activity) context);
            mGroupPopup.setStatKeys("A_sear_add", "A_sear_gp_new");
            mGroupPopup.setStock(uniqueCode, code, name, exchange, type);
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
     * commit writes synchronously and returns whether the write succeeded.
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

    public static boolean isListEmpty(List<?> list) {
        // Returns true for both a null list and an empty list.
        return (list == null || list.size() <= 0);
    }

    /**
     * Reads the whole HTTP entity into one array, gunzipping when the response is marked gzip. Any
     * failure, checked or not, goes out through rethrow.
     */
    public static byte[] readResponseBytes(HttpResponse response) {
        try {
            PooledByteArrayOutputStream buffer = null;
            InputStream inputStream = null;
            final int INPUT_READ_BLOCK_SIZE = 1024;
            byte[] inputBytes = null;

            HttpEntity entity = response.getEntity();
            // The entity's content length is only a size hint for the pooled buffer. Bytes are
            // still read until end of stream, so the result is not cut to that length.
            buffer = new PooledByteArrayOutputStream(BufferPool.getInstance(),
                    (int) (entity.getContentLength()));

            try {
                inputStream = entity.getContent();
                // The stream is wrapped only when the client has not already decompressed it;
                // wrapping it twice would fail on the inner, already plain bytes.
                if (isGzipResponse(response) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                if (inputStream == null) {
                    throw new NetworkException();
                }

                // The read block comes from the shared pool, so the finally block must hand it
                // back on every path, including failure.
                inputBytes = BufferPool.getInstance().acquire(INPUT_READ_BLOCK_SIZE);
                int readLen;
                while ((readLen = inputStream.read(inputBytes)) != -1) {
                    buffer.write(inputBytes, 0, readLen);
                }
                return buffer.toByteArray();
            } finally {
                // The content is consumed before the buffers are released so the underlying
                // connection can be reused. A failure here is only logged so that it cannot hide
                // the outcome of the read.
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    LogUtils.verbose("Error occured when calling consumingContent");
                }
                BufferPool.getInstance().release(inputBytes);
                buffer.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a new array holding len bytes starting at from. For example, original {1,2,3,4},
     * from 1, len 2 gives {2,3}.
     */
    public static byte[] copyByteRange(byte[] original, int from, int len) {
        if (original == null) {
            throw new IllegalArgumentException("original can not be null!!!");
        }

        // from must be a valid index, so an empty original is always rejected, even when len is 0.
        if (from < 0 || from >= original.length) {
            throw new IllegalArgumentException("from must > 0 && < original.length!!!");
        }

        // len 0 with a valid from gives an empty array. The end may reach exactly original.length.
        if (len < 0 || len + from > original.length) {
            throw new IllegalArgumentException(
                    "len must be >= 0 && len + from <= original.length!!!");
        }

        byte[] rst = new byte[len];
        System.arraycopy(original, from, rst, 0, len);
        return rst;
    }

    /**
     * Returns the same 6-float layout that fillQuadVertices writes.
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
     * Same layout as fillVertices5, but into a new 18-float array.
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
     * Same two-triangle layout as buildVertices5, taken from the rect's bounds.
     */
    public static float[] buildRectVertices(final GlRect rect, float z) {
        float[] vertexes = new float[18];
        int index = 0;
        vertexes[index++] = rect.minX;
        vertexes[index++] = rect.minY;
        vertexes[index++] = z;
        vertexes[index++] = rect.minX;
        vertexes[index++] = rect.maxY;
        vertexes[index++] = z;
        vertexes[index++] = rect.maxX;
        vertexes[index++] = rect.maxY;
        vertexes[index++] = z;
        vertexes[index++] = rect.maxX;
        vertexes[index++] = rect.maxY;
        vertexes[index++] = z;
        vertexes[index++] = rect.maxX;
        vertexes[index++] = rect.minY;
        vertexes[index++] = z;
        vertexes[index++] = rect.minX;
        vertexes[index++] = rect.minY;
        vertexes[index++] = z;

        return vertexes;
    }

    /**
     * 简单复制数组
     */
    public static float[] duplicateFloats(float[] source) {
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
     * The entry must be read to its end before getCertificates, because the jar only verifies
     * signatures once the entry's bytes have been consumed.
     */
    private static Certificate[] getJarCertificates(JarFile jf, JarEntry je, byte[] readBuffer) {
        Certificate[] certsArray = null;
        try {
            InputStream jis = jf.getInputStream(je);
            final int conBufferLength = 8192;
            // Each read asks for up to 8192 bytes, so readBuffer must be at least that long. Any
            // failure is logged and the method returns null.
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
        int attentionBkgColor;

        // The day and night themes each use their own background color.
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
    private static String getOwnPackageName() {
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
        float screenAxis = screenSize / 2.0f;
        screenAxis = normalyzedPos / screenAxis;
        screenAxis = screenAxis - 1.0f;
        screenAxis *= size;
        return screenAxis;
    }

}
