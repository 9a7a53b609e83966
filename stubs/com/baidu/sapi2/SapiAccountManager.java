// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): keeps the accounts and the session on the device.
// It grants nothing on its own: a session comes only from a user name and password typed into
// SapiWebView (the first login under a name sets its password), and stays until logout.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.sapi2.utils.enums.SocialType;

import java.security.MessageDigest;
import java.security.SecureRandom;

public final class SapiAccountManager {
    /** Told when another app of the product shares its login silently. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    /** Told when a shared login arrives. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    private static SapiAccountManager instance;
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService(this);

    private SapiAccountManager() {
    }

    public static synchronized SapiAccountManager getInstance() {
        if (instance == null) {
            instance = new SapiAccountManager();
        }
        return instance;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public synchronized void init(SapiConfiguration config) {
        configuration = config;
        session = readSession();
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /** One field of the session by its name ("uid", "username", "displayname", "bduss"). */
    public synchronized String getSession(String key) {
        if (session == null) {
            return null;
        }
        if ("uid".equals(key)) {
            return session.uid;
        } else if ("username".equals(key)) {
            return session.username;
        } else if ("displayname".equals(key)) {
            return session.displayname;
        } else if ("bduss".equals(key)) {
            return session.bduss;
        }
        return null;
    }

    /** Makes the given account, one this manager issued, the session. */
    public synchronized void validate(SapiAccount account) {
        if (account == null || TextUtils.isEmpty(account.bduss)) {
            return;
        }
        session = account.copy();
        writeSession();
    }

    public synchronized void logout() {
        session = null;
        writeSession();
    }

    // ---- the account store ----

    private SharedPreferences prefs(String name) {
        if (configuration == null) {
            throw new IllegalStateException("SapiAccountManager.init has not run");
        }
        return configuration.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Signs in with a typed name and password. A name seen for the first time is registered with
     * this password; later logins must give the same one. Returns the new session, or null.
     */
    synchronized SapiAccount login(String name, String password, SocialType socialType) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            return null;
        }
        // A social login is keyed by the platform's name, a colon and the typed name, so it stays
        // apart from a plain account of the same name; the real SDK checks logins at Baidu's
        // account server, not in a store on the device.
        String key = (socialType == null ? "" : socialType.getName() + ":") + name;
        SharedPreferences accounts = prefs("sapi_accounts");
        String hash = hash(key + ":" + password);
        String stored = accounts.getString("pwd:" + key, null);
        if (stored != null && !stored.equals(hash)) {
            return null;
        }
        String uid = accounts.getString("uid:" + key, null);
        if (stored == null) {
            // New uids are 1000000000 plus a random 31-bit value, so they run from 1000000000 to
            // 3147483647 and are made on the device, where the real SDK gets them from the server.
            uid = String.valueOf(1000000000L + (RANDOM.nextLong() & 0x7fffffffL));
            accounts.edit().putString("pwd:" + key, hash).putString("uid:" + key, uid)
                    .putString("name:" + uid, socialType == null ? name : "").commit();
        }
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.username = accounts.getString("name:" + uid, "");
        account.displayname = name;
        account.socialType = socialType;
        account.bduss = token();
        validate(account);
        return session;
    }

    /** Changes the password of a name, given the current one. */
    synchronized boolean changePassword(String name, String oldPassword, String newPassword) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(newPassword)) {
            return false;
        }
        SharedPreferences accounts = prefs("sapi_accounts");
        String stored = accounts.getString("pwd:" + name, null);
        if (stored == null || !stored.equals(hash(name + ":" + oldPassword))) {
            return false;
        }
        accounts.edit().putString("pwd:" + name, hash(name + ":" + newPassword)).commit();
        return true;
    }

    /** Reserves a user name for the session's account; false when it is taken. */
    synchronized boolean reserveUsername(String uid, String username) {
        SharedPreferences accounts = prefs("sapi_accounts");
        if (accounts.contains("taken:" + username) || accounts.contains("pwd:" + username)) {
            return false;
        }
        accounts.edit().putString("taken:" + username, uid).putString("name:" + uid, username).commit();
        return true;
    }

    synchronized void setPortrait(String uid, String url) {
        prefs("sapi_accounts").edit().putString("portrait:" + uid, url).commit();
    }

    synchronized String getPortrait(String uid) {
        return prefs("sapi_accounts").getString("portrait:" + uid, "");
    }

    Context getContext() {
        return configuration == null ? null : configuration.context;
    }

    private SapiAccount readSession() {
        SharedPreferences p = prefs("sapi_session");
        if (TextUtils.isEmpty(p.getString("bduss", null))) {
            return null;
        }
        SapiAccount a = new SapiAccount();
        a.uid = p.getString("uid", null);
        a.username = p.getString("username", "");
        a.displayname = p.getString("displayname", "");
        a.bduss = p.getString("bduss", null);
        String social = p.getString("social", null);
        a.socialType = social == null ? null : SocialType.valueOf(social);
        a.socialPortrait = p.getString("socialPortrait", null);
        return a;
    }

    private void writeSession() {
        SharedPreferences.Editor e = prefs("sapi_session").edit().clear();
        if (session != null) {
            e.putString("uid", session.uid).putString("username", session.username)
                    .putString("displayname", session.displayname).putString("bduss", session.bduss)
                    .putString("social", session.socialType == null ? null : session.socialType.name())
                    .putString("socialPortrait", session.socialPortrait);
        }
        e.commit();
    }

    /**
     * The bduss is 24 random bytes written as 48 hex characters and made here; in the real SDK it
     * is a session token issued by Baidu's server.
     */
    private static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
