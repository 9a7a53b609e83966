/*
 * Launch screen that decides how long to wait and where to go. onCreate finishes at once when the
 * app is initialized or skipWelcome is set. On first install it posts WelcomeLaunchRunnable after
 * 1500 ms, whose message 0x02 opens the splash guide. Otherwise it shows a cached advertisement
 * for 3000 ms when one is usable, or waits 1500 ms, before WelcomeNavigateRunnable's message 0x01
 * calls navigateToMain. All delayed work goes through one handler, and
 * removeCallbacksAndMessages(null) cancels it when the user skips or opens the ad.
 */
package com.baidu.fb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.BitmapViewHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.personal.request.ClearCacheRequest;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.webview.page.WebActivity;

public class WelcomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public final int getActionBarBgColor() {
        return -1;
    }

    @Override
    protected final boolean canSwipeBack() {
        return false;
    }

    /**
     * The single handler for all delayed navigation; WelcomeHandlerCallback maps its message codes
     * to actions.
     */
    Handler handler = new Handler(new WelcomeHandlerCallback(this));

    /**
     * The runnable sends message 0x01 rather than navigating itself, so the move happens inside
     * the handler callback.
     */
    private void scheduleNavigation(int delayMillis) {
        handler.postDelayed(new WelcomeNavigateRunnable(this), delayMillis);
    }

    /**
     * Clears pending posts first, so a queued timer cannot reach this again after finish.
     * MainActivity is opened only when the app is not initialized.
     */
    final void navigateToMain() {
        handler.removeCallbacksAndMessages(null);
        if (!FbApplication.initialized) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private ImageView adImage;
    private ImageView skipImage;
    private AdvertisementCacheEntry adData;

    /**
     * Coming back from the ad page launched for result goes straight to main, whatever the result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        navigateToMain();
    }

    @Override
    public void onClick(View v) {
        // Stays true unless the ad's linkType matches neither known case.
        boolean isJump = true;
        switch (v.getId()) {
            case R.id.guideIv:
                // A tap counts only when an ad with a non-empty advertisementId is loaded;
                // otherwise it does nothing.
                if (adData != null && adData.advertisement != null && !TextUtils.isEmpty(adData.advertisement.advertisementId)) {
                    LogUtil.recordUserTapEvent(this, "A_Start_Ads", adData.advertisement.advertisementId);
                    // With open equal to 0 the tap is logged, but nothing opens and the timer
                    // keeps running.
                    if (adData != null && adData.advertisement != null && adData.advertisement.open != 0) {
                        switch (adData.advertisement.linkType) {
                            // Types 0 and 1 both open WebActivity for result with the ad's detail
                            // URL and title; they differ only in the last string argument.
                            case 0: // link url
                                WebActivity.launchPageForResult(WelcomeActivity.this, WebActivity.From.WELCOME_PAGE, adData.advertisement.detailUrl, adData.advertisement.title, "ba");
                                break;
                            case 1: // link item
                                WebActivity.launchPageForResult(WelcomeActivity.this, WebActivity.From.WELCOME_PAGE, adData.advertisement.detailUrl, adData.advertisement.title, "ba|cr");
                                break;
                            default:
                                // Unknown link types open nothing, so the auto-navigation timer is
                                // kept.
                                isJump = false;
                                break;
                        }
                        // 已打开广告页时取消自动跳转
                        if (isJump) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }
                break;
            case R.id.jumpIv:
                if (adData != null && adData.advertisement != null && !TextUtils.isEmpty(adData.advertisement.advertisementId)) {
                    // The skip event is logged only for a valid ad; navigation happens either way.
                    LogUtil.recordUserTapEvent(this, "A_Start_Ads_Skip", adData.advertisement.advertisementId);
                }
                navigateToMain();
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_activity);

        adImage = (ImageView) findViewById(R.id.guideIv);
        skipImage = (ImageView) findViewById(R.id.jumpIv);

        skipImage.setOnClickListener(this);
        adImage.setOnClickListener(this);

        // Checked after the views are wired, so no request or timer starts when the app is already
        // running or a skip was asked for.
        if(FbApplication.skipWelcome || FbApplication.initialized){
            finish();
            return;
        }
        
        // The news search request is queued on each launch that gets past the check above, before
        // any ad decision.
        NewsSearchRequest newsRequest = new NewsSearchRequest(this);
        addTask(newsRequest);

        Bitmap bitmap = null;
        if (!CommonEnv.isFirstInstallStateSplash()) {//如果是首次安装，则不检测广告
            AdvertisementUtil advertisementUtil = new AdvertisementUtil();
            // Only an ad's already-cached bitmap is used; no image is fetched here.
            AdvertisementCacheEntry adEntry = AdvertisementUtil.pickBestAdvertisement();
            if (adEntry != null && adEntry.advertisement != null && !TextUtils.isEmpty(adEntry.advertisement.advertisementId)) {
                bitmap = LoginHelper.getBitmapCache().get(adEntry.advertisement.imgUrl);
            }
            // Both a cached bitmap and a working network are needed. If either is missing, adData
            // stays null and the plain 1500 ms path runs.
            if (bitmap != null && NetUtil.isNetOk()) {
                this.adData = adEntry;
            }
        } else {
            // First install: the ad view is hidden, message 0x02 follows in 1500 ms, a cache-clear
            // request is queued, and the method returns before any ad logging.
            adImage.setVisibility(View.INVISIBLE);
            handler.postDelayed(new WelcomeLaunchRunnable(this), 1500);
            ClearCacheRequest request = new ClearCacheRequest();
            addTask(request);
            return;
        }

        if (adData != null) {
            // With an ad, auto-advance waits 3000 ms instead of 1500.
            scheduleNavigation(3000);
            // The tag is set to the image URL first, so setBitmapIfTagMatches finds a match and
            // applies the bitmap.
            adImage.setTag(adData.advertisement.imgUrl);
            BitmapViewHelper.setBitmapIfTagMatches(adImage, bitmap, adData.advertisement.imgUrl);
            skipImage.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.VISIBLE);
            // The entry is marked as shown once it is actually displayed.
            adData.markShown();
        } else {
            scheduleNavigation(1500);
        }

        // adData is assigned only after a non-empty advertisementId was checked, so this matches
        // exactly the case where an ad was displayed.
        if (adData != null && adData.advertisement != null && !TextUtils.isEmpty(adData.advertisement.advertisementId)) {
            LogUtil.recordUserTapEvent(this, "A_Start_Ads_Show", adData.advertisement.advertisementId);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        switch (keyCode) {
            // The back key's key-up skips super.onKeyUp and returns false; every other key gets
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
                break;

            default:
                consume = super.onKeyUp(keyCode, event);
                break;
        }

        return consume;
    }

}
