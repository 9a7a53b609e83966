/*
 * Verifies hostnames for HttpsClient: with an empty owner host it uses Apache's browser-compatible
 * verifier, otherwise it accepts only a hostname equal to that host with a non-null, valid
 * session.
 */
package com.baidu.fb.adp.lib.http;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class HostnameChecker implements HostnameVerifier {
    private HttpsClient owner;

    HostnameChecker(HttpsClient owner) {
        this.owner = owner;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(owner.host)) {
            return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
        }
        return TextUtils.equals(owner.host, hostname) && session != null && session.isValid();
    }
}
