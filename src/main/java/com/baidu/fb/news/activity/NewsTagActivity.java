/*
 * Opens the news list for a single tag, chosen by id or by name, and lets the user subscribe to it
 * or unsubscribe from it. onCreate reads the tag from the intent, picks one of several list
 * fragments by matching the tag name against NewsSubscribeManager's default tabs, and uses
 * NewsTagFragment when none match. The action bar's right button acts as the subscribe toggle and
 * is set up only for tags that isSubscribedFixed does not report. Its label is read again from
 * NewsSubscribeManager in onCreate and in every onResume. The static add and cancel helpers update
 * the manager and send the change through NewsManager.
 */
package com.baidu.fb.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.NewsStockKeys;
import com.baidu.fb.news.NewsSubscribeManager;
import com.baidu.fb.news.data.NewsSubscribeData;
import com.baidu.fb.news.fragment.NewsListFragment;
import com.baidu.fb.news.fragment.NewsMyStockFragment;
import com.baidu.fb.news.fragment.NewsTagFragment;
import com.baidu.fb.news.fragment.NewsTagImportFragment;
import com.baidu.fb.news.fragment.NewsTagLiveFragment;
import com.baidu.fb.news.fragment.NewsTagThinkersFragment;
import com.baidu.fb.util.BdActionBar;

import java.util.Arrays;

/**
 * 资讯tag页
 */
public class NewsTagActivity extends BaseFragmentActivity {
    String tagId = null;
    String tagName = null;
    BdActionBar actionBar;

    /**
     * Holds this activity and is attached to whichever list fragment onCreate creates.
     */
    private NewsListFragment.OnUpdateListener fragmentCallback = new NewsTagTitleListener(this);

    public static void start(Context context, String tagId, String tagName) {
        // Returns silently only when the context is null or both values are empty; a null id with
        // name "X" still opens the page.
        if (context == null || (TextUtils.isEmpty(tagId) && TextUtils.isEmpty(tagName))) {
            return;
        }

        Intent intent = new Intent(context, NewsTagActivity.class);
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagName", tagName);

        context.startActivity(intent);
    }

    /**
     * Lets static callers reach the private label update.
     */
    static void setSubscribeText(NewsTagActivity activity, boolean isSubscribe) {
        activity.updateSubscribeText(isSubscribe);
    }

    private void updateSubscribeText(boolean isSubscribe) {
        // true shows the cancel label and false shows the subscribe label, so the button always
        // offers the opposite of the current state.
        if (isSubscribe) {
            actionBar.setRightTextZoneText(this.getString(R.string.news_cancel_subscribe));
        } else {
            actionBar.setRightTextZoneText(this.getString(R.string.news_add_subscribe));
        }
    }

    private void refreshSubscribeState() {
        // The check uses both the id and the name, so a match on either one, as the manager
        // defines it, counts as subscribed.
        updateSubscribeText(NewsSubscribeManager.isSubscribedAny(tagId, tagName));
    }

    /**
     * Updates the manager and sends the cancel at once; the button label is not changed here.
     */
    static void cancelSubscribe(NewsTagActivity activity) {
        LogUtil.recordUserTapEvent(activity, "A_News_T_unsub", "A_News_T_unsub");
        NewsSubscribeData data = new NewsSubscribeData(activity.tagId, activity.tagName);
        NewsSubscribeManager.unpinSubscribe(data);
        NewsManager.getInstance().submitUnsubscribedTags(Arrays.asList(data), FbUniqueId.generate());
    }

    /**
     * Builds a new data object from the page's id and name instead of looking up an existing
     * entry; the button label is left for the caller or onResume to update.
     */
    static void addSubscribe(NewsTagActivity activity) {
        LogUtil.recordUserTapEvent(activity, "A_News_T_sub", "A_News_T_sub");
        NewsSubscribeData data = new NewsSubscribeData(activity.tagId, activity.tagName);
        NewsSubscribeManager.pinSubscribe(data);
        // Sent at once, so the subscription stays when the list is read again from the server.
        NewsManager.getInstance().submitSubscribedTags(Arrays.asList(data), FbUniqueId.generate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If finishMe returns true, the activity skips reading the intent and building views.
        boolean finished = FbApplication.getInstance().finishMe(savedInstanceState, this);
        if (finished) {
            return;
        }

        Intent intent = this.getIntent();
        tagId = intent.getStringExtra("tagId");
        tagName = intent.getStringExtra("tagName");

        setContentView(R.layout.news_activity_tag);

        actionBar = (BdActionBar) this.findViewById(R.id.actionBar);
        actionBar.setTitle(tagName);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new NewsTagFinishClickListener(this));

        // Fixed subscriptions get no toggle configured, so they cannot be unsubscribed from this
        // page.
        if (!NewsSubscribeManager.isSubscribedFixed(tagId, tagName)) {
            actionBar.setRightTextZoneEnabled(true);
            LoginHelper.setNightAlpha(actionBar.getRightTextZoneView(), 0.6f);
            // -1 as an Android colour int is opaque white.
            actionBar.setRightTextZoneTextColor(-1);
            actionBar.setRightTextZoneVisibility(View.VISIBLE);
            actionBar.setRightTextZoneOnClickListener(new NewsTagSubscribeClickListener(this));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        NewsListFragment fragment = null;

        // The first matching name wins, and only the NewsTagFragment fallback receives the tag id.
        if (NewsSubscribeManager.isDefaultTabZero(tagName)) {
            fragment = new NewsTagImportFragment(tagName, false);
        } else if (NewsSubscribeManager.isDefaultTabTwo(tagName)) {
            fragment = new NewsMyStockFragment(tagName);
        } else if (NewsSubscribeManager.isDefaultTabOne(tagName)) {
            fragment = new NewsTagLiveFragment(tagName);
        } else if (NewsSubscribeManager.isDefaultTabThree(tagName)) {
            fragment = new NewsTagThinkersFragment(tagName);
        } else {
            fragment = new NewsTagFragment(tagId, tagName);
        }

        fragment.setOnUpdateListener(fragmentCallback);
        // Commits even if instance state was already saved, instead of throwing.
        ft.add(R.id.container, fragment).commitAllowingStateLoss();

        refreshSubscribeState();

        // Changes a static key that any later reader of NewsStockKeys.defaultNewsKey will see.
        NewsStockKeys.defaultNewsKey = NewsStockKeys.subscribeNewsKey;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the subscription state again so the label reflects changes made on other screens
        // since onCreate.
        refreshSubscribeState();
    }

}
