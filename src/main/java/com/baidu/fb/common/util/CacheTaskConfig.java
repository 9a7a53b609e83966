/*
 * Task configuration that runs a cache write locally by reading the key and bytes from the task's
 * bundle. It also provides a static helper that produces a URL-safe encrypted string.
 */
package com.baidu.fb.common.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CacheTaskConfig implements MessageTask.TaskConfig {
    private CacheTaskConfig() {
    }

    CacheTaskConfig(byte b) {
        this();
    }
    @SuppressLint("TrulyRandom")
    public static String encryptDes(String cText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DES");
            //cipher初始化模式为加密模式 DES/ECB/PKCS7Padding
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
             byte[] encryptByte = cipher.doFinal(cText.getBytes());
            String encryptText = new String(Base64Util.encode(encryptByte, android.util.Base64.DEFAULT), "UTF-8");
            if (!TextUtils.isEmpty(encryptText)) {
                // 去除encode后自动增加的\n、\r
                encryptText = encryptText.replace("\n", "");
                encryptText = encryptText.replace("\r", "");
            }
            encryptText = URLEncoder.encode(encryptText, "utf-8");
            return encryptText;

    }

    @Override
    public final ResponseMessage<?> execute(Request2<?> task) {
        // Returning null means the write produces no response message.
        Bundle b = task.getData();
        String key = b.getString("key");
        byte[] value = b.getByteArray("value");
        LoginHelper.getStringCache().putBytes(key, value);
        return null;
    }
}
