/*
 * Runs the bind-check HTTP call for CheckBindRequest and turns the reply into a ContentRequest.
 * process builds a Gson request for the request's URL and sends it through sendSecureRequest with
 * the bundled stocktrade.der asset stream. It copies the network error code and message onto the
 * response. When the body carries both a query token and an account, it URL-decodes both and
 * decrypts the account with doDecrypt. Without network it skips the call and returns code -10 with
 * no content.
 */
package com.baidu.fb.trade.login.handler;

import android.content.Context;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.Base64Util;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade.login.request.CheckBindRequest;
import com.baidu.fb.trade.login.result.CheckBindResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CheckBindHandler implements MessageTask.TaskConfig {

    private Context context;

    public CheckBindHandler(Context context) {
        this.context = context;
    }

    @Override
    public ResponseMessage<?> process(RequestMessage<?> request) {
        CheckBindRequest<?> baseRequest = (CheckBindRequest<?>) request;
        int requestId = baseRequest.getRequestId();
        String url = baseRequest.getUrl();
        HttpRequest httpRequest = new GsonRequest<CheckBindResult>(requestId, url, CheckBindResult.class);

        httpRequest.setShortTimeout();
        ContentRequest<CheckBindResult> response;

        if (NetUtil.isNetOk()) {
            InputStream is;
            NetworkResponse res = null;
            try {
                is = context.getAssets().open("stocktrade.der");
                // An IOException here leaves res null, so no network error code, message or
                // decoded content is set on the response.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }

            CheckBindResult content = null;

            // Content is taken only from a non-error reply, but the error code and message below
            // are copied from either kind.
            if (res != null && !res.isError()) {
                content = (CheckBindResult) res.data;
            }

            response = new ContentRequest<CheckBindResult>(requestId, content);

            if (res != null) {
                response.setErrorCode(res.getErrorCode());
                response.setErrorMessage(res.getErrorMessage());
                // Decoding runs only when both fields are non-empty; otherwise the reply keeps the
                // network error code and setData is not called.
                if (content != null && content.data != null && !content.data.isStrickEmpty()) {
                    try {
                        if (content.data.queryToken != null) {
                            // URLDecoder turns %XX escapes into characters and + into a space,
                            // e.g. "a%2Bb" becomes "a+b"; a malformed escape throws and reaches
                            // the catch below.
                            content.data.queryToken = URLDecoder.decode(content.data.queryToken, "UTF-8");
                        }
                        if (content.data.userAccount != null) {
                            // URL decoding must come before doDecrypt, which Base64-decodes its
                            // input.
                            content.data.userAccount = URLDecoder.decode(content.data.userAccount, "UTF-8");
                            //解密内容
                            content.data.userAccount = doDecrypt(content.data.userAccount);
                        }
                        response.setData(content);
                    } catch (Exception e) {
                        // Any URL-decode or decryption failure replaces the network error code
                        // with 2002.
                        response.setErrorCode(2002);
                        LogUtils.logException(e);
                    }
                }
            }
        } else {
            response = new ContentRequest<CheckBindResult>(requestId, null);
            response.setErrorCode(-10);
        }

        response.setRequest(baseRequest);
        return response;
    }

    /**
     * 用RSA私钥解密Base64编码的数据
     */
    private String doDecrypt(String data) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IOException, IllegalBlockSizeException, BadPaddingException,
            InvalidKeySpecException {
        // The PKCS#8 private key is rebuilt from LoginHelper's Base64 constant on every call.
        byte[] key = Base64Util.decode(LoginHelper.PRIVATE_KEY_BASE64);
        //加载私钥
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

        //解密
        Cipher c2 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c2.init(Cipher.DECRYPT_MODE, privateKey);
        // With RSA PKCS1 padding, one doFinal accepts at most one key-size block of ciphertext;
        // longer input throws IllegalBlockSizeException, which propagates to process.
        byte[] cleartextBytes = c2.doFinal(Base64Util.decode(data));

        // Bytes are turned into a String with the platform default charset.
        return new String(cleartextBytes);
    }
}
