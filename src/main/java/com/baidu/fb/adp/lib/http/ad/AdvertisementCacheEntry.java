/*
 * Caches advertisements on the device and sends the app's plain and TLS HTTP requests. Each entry
 * pairs an Advertisement with the time it was last shown. saveList stores the advertisement IDs as
 * one "&&"-joined string in the "fb_config" preferences and saves each entry's last-shown time
 * under its own key. loadList reads that ID string back and rebuilds each entry from cached
 * protobuf bytes plus the stored time. loadStatisticFilter reads the "log/statistic_filter" asset
 * into two page-keyed maps and gives them to StatisticsManager.
 */
package com.baidu.fb.adp.lib.http.ad;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.http.HttpsClient;
import com.baidu.fb.adp.lib.http.NetworkException;
import com.baidu.fb.adp.lib.http.RequestExecutor;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.stats.StatisticsManager;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.CacheManager;

import dalberen.pb.Advertisement;
import dalberen.pb.AdvertisementMsg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;

public final class AdvertisementCacheEntry {
    /**
     * Can be null; isValid, saveList and remove each check it before reading the advertisement's
     * fields.
     */
    public Advertisement advertisement;
    /**
     * Time of the last showing, in seconds as given by DateUtils.nowSeconds(). The value -1 means
     * no time has been recorded, and loadAdvertisement also falls back to -1 when no time is
     * stored.
     */
    public long lastTime = -1;

    /** Accepts every certificate. */
    static final class TrustAllManager implements X509TrustManager {
        /**
         * The private constructor means only the enclosing class can create instances.
         */
        private TrustAllManager() {
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Used only by loadAdvertisement; lastTime keeps its -1 default until the caller sets it.
     */
    private AdvertisementCacheEntry(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public AdvertisementCacheEntry(AdvertisementMsg msg) {
        this.advertisement = msg.advertisement;
    }

    /**
     * Runs the request on a new HttpsClient with no custom socket factory. Every exception is
     * turned into a synthetic response with status 503, so callers always get a response object
     * back. Timeouts get error code -18 and every other failure gets -10, with the exception text
     * as the message.
     */
    public static <T> NetworkResponse<T> sendRequest(HttpRequest<T> request) {
        NetworkResponse<T> respose;
        HttpsClient httpStack = new HttpsClient("fbadp", null);
        RequestExecutor httpExecutor = new RequestExecutor(httpStack, "UTF-8");
        try {
            respose = (NetworkResponse<T>) httpExecutor.execute(request);
        } catch (SocketTimeoutException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-18);
            respose.setErrorMessage(e.toString());
        } catch (ConnectTimeoutException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-18);
            respose.setErrorMessage(e.toString());
        } catch (MalformedURLException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } catch (NetworkException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        }
        return respose;
    }

    @SuppressLint({"TrulyRandom"})
    public static <T> NetworkResponse<T> sendSecureRequest(HttpRequest<T> request, InputStream caInputStream, String domain, boolean trustAll) {
        NetworkResponse<T> respose;
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        System.currentTimeMillis();
        try {
            SSLContext sslContext;
            // Passing null trust managers to SSLContext.init makes JSSE use the platform's
            // installed default trust managers.
            if (trustAll) {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
            } else {
                // Only the first certificate is read from the stream, and it is put into an empty
                // in-memory BouncyCastle PKCS12 keystore under the alias "trust". The resulting
                // trust managers therefore accept server chains that lead to that one CA.
                Certificate ca = CertificateFactory.getInstance("X.509").generateCertificate(caInputStream);
                KeyStore truststore = KeyStore.getInstance("PKCS12", "BC");
                truststore.load(null, null);
                truststore.setCertificateEntry("trust", ca);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
                trustManagerFactory.init(truststore);
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            }
            HttpsClient httpStack = new HttpsClient("fbadp", sslContext.getSocketFactory());
            // The domain is handed to the client, which uses it for the connection.
            httpStack.setDomain(domain);
            RequestExecutor httpExecutor = new RequestExecutor(httpStack, "UTF-8");
            respose = (NetworkResponse<T>) httpExecutor.execute(request);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } catch (SocketTimeoutException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-18);
            respose.setErrorMessage(e.toString());
        } catch (ConnectTimeoutException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-18);
            respose.setErrorMessage(e.toString());
        } catch (MalformedURLException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } catch (NetworkException e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
            respose = new NetworkResponse<>(503, null, "UTF-8");
            respose.setErrorCode(-10);
            respose.setErrorMessage(e.toString());
        } finally {
            if (caInputStream != null) {
                try {
                    caInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return respose;
    }

    private static String lastTimeKey(String advertisementId) {
        // For example, ID "42" gives the key "42>lastTime". An empty or null ID gives "", so every
        // such ID shares that one key.
        return TextUtils.isEmpty(advertisementId) ? "" : String.valueOf(advertisementId) + ">lastTime";
    }

    /** Parses a filter line of the form "page=...&name=...&top=...", skipping "//" comment lines. */
    private static void parseFilterLine(String line, HashMap<String, String> postModelName, HashMap<String, String> statisticsNameMap) {
        String page = null;
        String statisticsName = null;
        String postModel = null;
        // Empty lines and lines starting with "//" leave page null, so nothing is added. Keys
        // other than page, name and top are ignored.
        if (!TextUtils.isEmpty(line) && !line.startsWith("//")) {
            for (String tmp : line.split("&")) {
                String[] item = tmp.split("=");
                if ("page".equals(item[0])) {
                    page = item[1];
                } else if ("name".equals(item[0])) {
                    statisticsName = item[1];
                } else if ("top".equals(item[0])) {
                    postModel = item[1];
                }
            }
        }
        // For example, "page=home&name=Home&top=1" maps home to Home in statisticsNameMap and home
        // to 1 in postModelName. A later line with the same page overwrites the earlier one, and a
        // missing name or top stores null.
        if (!TextUtils.isEmpty(page)) {
            statisticsNameMap.put(page, statisticsName);
            postModelName.put(page, postModel);
        }
    }

    public static void saveList(List<AdvertisementCacheEntry> cacheList) {
        // A null or empty list returns early and leaves the previously stored ID list unchanged.
        if (cacheList != null && cacheList.size() > 0) {
            SharedPreferences.Editor editor = AppInitializer.getAppContext().getSharedPreferences("fb_config", 0).edit();
            StringBuilder ids = new StringBuilder();
            for (AdvertisementCacheEntry item : cacheList) {
                if (item.advertisement != null) {
                    // Each ID is followed by "&&", so the IDs a and b are stored as "a&&b&&". An
                    // entry with an empty ID still adds a lone "&&", but saveLastTime is skipped
                    // for it.
                    ids.append(item.advertisement.advertisementId).append("&&");
                }
                if (item.advertisement != null && !TextUtils.isEmpty(item.advertisement.advertisementId)) {
                    // saveLastTime commits its own editor, so each time is written before the ID
                    // list itself is committed.
                    item.saveLastTime();
                }
            }
            editor.putString("KEY_LIST", ids.toString());
            editor.commit();
        }
    }

    private static AdvertisementCacheEntry loadAdvertisement(String advertisementId) {
        AdvertisementCacheEntry item = null;
        String lastTimeKey = lastTimeKey(advertisementId);
        SharedPreferences prefs = AppInitializer.getAppContext().getSharedPreferences("fb_config", 0);
        // The bytes come from LoginHelper's string cache. If nothing is cached for the ID, the
        // method returns null.
        byte[] data = LoginHelper.getStringCache().getBytes(advertisementId);
        if (data != null) {
            try {
                Advertisement ad = WireHolder.ProtoParser.parseFrom(data, Advertisement.class);
                item = new AdvertisementCacheEntry(ad);
                item.lastTime = prefs.getLong(lastTimeKey, -1L);
            } catch (Exception e) {
                LogUtils.logException(e);
                // If the bytes cannot be parsed, the method returns null, the same as when no
                // bytes are cached.
                item = null;
            }
        }
        return item;
    }

    public static List<AdvertisementCacheEntry> loadList() {
        List<AdvertisementCacheEntry> cacheList = null;
        SharedPreferences prefs = AppInitializer.getAppContext().getSharedPreferences("fb_config", 0);
        // Returns null, not an empty list, when no ID string has been stored.
        String idStr = prefs.getString("KEY_LIST", "");
        if (!TextUtils.isEmpty(idStr)) {
            // String.split drops trailing empty strings, so "a&&b&&" gives [a, b]. Empty pieces in
            // the middle are skipped by the check below.
            String[] ids = idStr.split("&&");
            if (ids != null && ids.length > 0) {
                cacheList = new ArrayList<>(ids.length);
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        // An ID whose advertisement cannot be loaded still adds a null element, so
                        // callers must check each element.
                        cacheList.add(loadAdvertisement(id));
                    }
                }
            }
        }
        return cacheList;
    }

    public static void loadStatisticFilter() {
        HashMap<String, String> postModelName = new HashMap<>();
        HashMap<String, String> statisticsNameMap = new HashMap<>();
        try {
            AssetManager am = FbApplication.getInstance().getResources().getAssets();
            InputStreamReader inputReader = new InputStreamReader(am.open("log/statistic_filter"));
            BufferedReader br = new BufferedReader(inputReader);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // Lines are trimmed first, so leading spaces before "//" still mark a comment
                // line.
                parseFilterLine(line.trim(), postModelName, statisticsNameMap);
            }
        } catch (Exception e) {
            // On a read error the lines parsed so far are kept, and the partly filled maps are
            // still passed to StatisticsManager below.
            LogUtils.logException(e);
        }
        StatisticsManager.getInstance().setPostModelMap(postModelName);
        StatisticsManager.getInstance().setStatisticsNameMap(statisticsNameMap);
    }

    private void saveLastTime() {
        String lastTimeKey = lastTimeKey(this.advertisement.advertisementId);
        // The advertisement object is also put into CacheManager, keyed by its ID.
        CacheManager.getInstance().put(this.advertisement.advertisementId, this.advertisement);
        SharedPreferences.Editor editor = AppInitializer.getAppContext().getSharedPreferences("fb_config", 0).edit();
        editor.putLong(lastTimeKey, this.lastTime);
        editor.commit();
    }

    public final boolean isValid() {
        long now = DateUtils.nowSeconds();
        // The time must lie strictly between beginTime and endTime. With begin 100 and end 200,
        // now 150 is valid, but 100 and 200 are not. A non-positive clock reading also counts as
        // invalid.
        if (this.advertisement == null || now <= 0 || now >= this.advertisement.endTime || now <= this.advertisement.beginTime) {
            return false;
        }
        return true;
    }

    public final void markShown() {
        // Records the time in seconds and saves it right away, so it is kept even without a later
        // call to saveList.
        this.lastTime = DateUtils.nowSeconds();
        saveLastTime();
    }

    public final void remove() {
        // Entries with no advertisement or an empty ID are left untouched.
        if (this.advertisement != null && !TextUtils.isEmpty(this.advertisement.advertisementId)) {
            String lastTimeKey = lastTimeKey(this.advertisement.advertisementId);
            LoginHelper.getStringCache().remove(this.advertisement.advertisementId);
            SharedPreferences.Editor editor = AppInitializer.getAppContext().getSharedPreferences("fb_config", 0).edit();
            editor.remove(lastTimeKey);
            editor.commit();
            // The image is removed from the bitmap cache using the image URL as the key.
            LoginHelper.getBitmapCache().remove(this.advertisement.imgUrl);
        }
    }
}
