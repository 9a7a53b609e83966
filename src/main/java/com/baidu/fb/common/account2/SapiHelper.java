/*
 * Wraps SAPI account setup. init builds the configuration and initializes the SapiAccountManager
 * singleton, and ShareReceiveListener reruns it when a shared login arrives. isSocialLogin
 * inspects the current session, and registerShareListeners hooks both share listeners into the
 * manager. Instances only hold cache settings in public fields.
 */
package com.baidu.fb.common.account2;

import android.content.Context;

import com.baidu.fb.common.CommonEnv;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.sapi2.utils.enums.Switch;

import java.io.File;

/**
 * SapiHelper 封装了百度通行证相关的操作。
 */
public final class SapiHelper {
    public File cacheDir;
    /**
     * Defaults are 3×1024×1024 bytes for memory and 5×1024×1024 bytes for disk.
     */
    public int memoryLimit = 3145728;
    public int diskLimit = 5242880;
    public boolean memoryEnabled = true;
    public boolean diskEnabled = true;
    public boolean clearOnExit = false;



    public SapiHelper(File root) {
        cacheDir = root;
    }

    public static void init(Context context) {
        // Enables WEIXIN SSO plus QQ and Sina Weibo webview login, forces https on the online
        // domain, turns on all three SMS login switches, loads a css skin from assets and follows
        // CommonEnv.isDebug for debugging.
        SapiConfiguration configuration = new SapiConfiguration
                .Builder(context)
                .setProductLineInfo("YOUR_TPL", "1", "YOUR_APP_SIGN_KEY")
                .fastLoginSupport(FastLoginFeature.TX_WEIXIN_SSO, FastLoginFeature.TX_QQ_WEBVIEW, FastLoginFeature.SINA_WEIBO_WEBVIEW)
                .wxAppID("YOUR_WX_APP_ID")
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE.forceHttps(true))// 强制使用 https 请求
                .initialShareStrategy(LoginShareStrategy.CHOICE)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON))//全开
                .skin("file:///android_asset/sapi_theme/style.css") // 自定义 css
                .debug(CommonEnv.isDebug()) // 是否开启调试
                .build();
        SapiAccountManager.getInstance().init(configuration);
    }

    /**
     * False when there is no session or when the social type is anything other than SINA_WEIBO,
     * WEIXIN or QQ.
     */
    public static boolean isSocialLogin() {
        boolean isSocalLogin = false;
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            SocialType type = account.getSocialType();
            if (type != null
                    && ( (type == SocialType.SINA_WEIBO) || (type == SocialType.WEIXIN) || (type == SocialType.QQ) )) {
                isSocalLogin = true;
            }
        }
        return isSocalLogin;
    }

    public static void registerShareListeners(Context context) {
        SapiAccountManager.registerSilentShareListener(new ShareSilentListener(context));
        SapiAccountManager.registerReceiveShareListener(new ShareReceiveListener(context));
    }
}
