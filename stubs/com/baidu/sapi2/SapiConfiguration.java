// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the settings the app hands to SapiAccountManager.init.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.Arrays;
import java.util.List;

public final class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final String appId;
    public final String appSignKey;
    public final List<FastLoginFeature> fastLoginFeatures;
    public final String wxAppID;
    public final Domain environment;
    public final LoginShareStrategy shareStrategy;
    public final SmsLoginConfig smsLoginConfig;
    public final String skin;
    public final boolean debug;

    /**
     * This stub only keeps these settings, and its account store reads only context; the real SDK
     * uses tpl, appId and appSignKey to identify the app to Baidu's account server.
     */
    private SapiConfiguration(Builder b) {
        context = b.context;
        tpl = b.tpl;
        appId = b.appId;
        appSignKey = b.appSignKey;
        fastLoginFeatures = b.fastLoginFeatures;
        wxAppID = b.wxAppID;
        environment = b.environment;
        shareStrategy = b.shareStrategy;
        smsLoginConfig = b.smsLoginConfig;
        skin = b.skin;
        debug = b.debug;
    }

    public static final class SmsLoginConfig {
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsLoginLink;
        public final Switch flagShowFastRegLink;

        public SmsLoginConfig(Switch showLoginLink, Switch showSmsLoginLink, Switch showFastRegLink) {
            flagShowLoginLink = showLoginLink;
            flagShowSmsLoginLink = showSmsLoginLink;
            flagShowFastRegLink = showFastRegLink;
        }
    }

    public static final class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private String appSignKey;
        private List<FastLoginFeature> fastLoginFeatures;
        private String wxAppID;
        private Domain environment = Domain.DOMAIN_ONLINE;
        private LoginShareStrategy shareStrategy;
        private SmsLoginConfig smsLoginConfig;
        private String skin;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appSignKey = appSignKey;
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            fastLoginFeatures = Arrays.asList(features);
            return this;
        }

        public Builder wxAppID(String id) {
            wxAppID = id;
            return this;
        }

        /**
         * In the real SDK this picks the Baidu server domain; nothing in this stub reads it.
         */
        public Builder setRuntimeEnvironment(Domain domain) {
            environment = domain;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            shareStrategy = strategy;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            smsLoginConfig = config;
            return this;
        }

        public Builder skin(String css) {
            skin = css;
            return this;
        }

        public Builder debug(boolean on) {
            debug = on;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
