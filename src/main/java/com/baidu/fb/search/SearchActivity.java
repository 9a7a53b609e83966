/*
 * Hosts one search fragment, chosen from the integer "searchType" intent extra, and passes
 * activity results and session-expiry events on to it. The static launchers write
 * useSlideTransition before starting the activity, and SearchboxView reads that flag when inflated
 * to decide whether to animate its input. The activity is registered on the default EventBus from
 * onCreate to onDestroy, and onResume and onPause record page events for the stock and news types
 * only.
 */
package com.baidu.fb.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.model.StatusMessage;
import com.baidu.fb.search.fragment.BaseSearchFragment;
import com.baidu.fb.search.fragment.NewsSearchFragment;
import com.baidu.fb.search.fragment.NewsSubscribeSearchFragment;
import com.baidu.fb.search.fragment.StockSearchFragment;
import com.baidu.fb.search.fragment.StockTagSearchFragment;
import com.baidu.fb.util.SessionExpiredDialogs;

import de.greenrobot.event.EventBus;

public class SearchActivity extends BaseFragmentActivity {

    /**
     * Static and shared across instances, so it holds whatever the latest launcher call set; a
     * launch made without these methods inherits the previous value.
     */
    public static boolean useSlideTransition = true;

    /**
     * Launches with request code 263 and a slide-in-from-bottom animation, and always turns the
     * slide transition off; a null type launches nothing.
     */
    public static void startForResult(Activity activity, SuggestionType suggestionType) {
        if (suggestionType != null) {
            useSlideTransition = false;
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("searchType", suggestionType.code);
            activity.startActivityForResult(intent, 263);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom,
                    R.anim.slide_out_default);
        }
    }

    public static void startSearch(Context context, SuggestionType suggestionType) {
        if (suggestionType != null) {
            // Same as comparing suggestionType with NEWS_ORDER directly, because fromCode maps
            // each constant's code back to that constant. Only the news-order type disables the
            // slide transition and gets the bottom animation.
            if (SuggestionType.fromCode(suggestionType.code) == SuggestionType.NEWS_ORDER) {
                useSlideTransition = false;
            } else {
                useSlideTransition = true;
            }
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("searchType", suggestionType.code);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so a plain Context starts the
            // screen with the default animation.
            if (SuggestionType.fromCode(suggestionType.code) == SuggestionType.NEWS_ORDER &&
                    (context instanceof Activity)) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom,
                        R.anim.slide_out_default);
            }
        }
    }

    private SuggestionType searchType = SuggestionType.STOCK;
    /**
     * Set in onCreate, either freshly created or found in the container, and read by
     * onActivityResult and onEventMainThread.
     */
    private Fragment currentFragment = null;

    @Override
    public final void handleResult(ResponseMessage<?> msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also forwarded to the hosted fragment.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onEventMainThread(StatusMessage event) {
        // Reacts only to status code 1 whose message names this activity; events for other screens
        // are skipped.
        if (event != null && event.getCode() == 1 &&
                event.getMessage().equals(
                        "SearchActivity")) {
            SessionExpiredDialogs.showSessionExpiredDialog(this, 4000);
            if (currentFragment != null && currentFragment instanceof StockSearchFragment) {
                ((StockSearchFragment) currentFragment).refreshAdapter();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before finishMe, so the activity stays registered even on the early
        // return; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        // A missing extra defaults to 1, which fromCode maps to STOCK.
        int searchTypeValue = intent.getIntExtra("searchType", 1);
        searchType = SuggestionType.fromCode(searchTypeValue);
        // On recreation the fragment manager restores the fragment, so currentFragment is looked up
        // from the container.
        if (savedInstanceState == null) {
            SuggestionType type = searchType;
            // STOCK_RELATIVE, STOCK_CONTRAS and any type without a branch below keep this default
            // stock fragment.
            BaseSearchFragment fragment = new StockSearchFragment();
            if (type == SuggestionType.STOCK) {
                fragment = new StockSearchFragment();
            } else if (type == SuggestionType.NEWS) {
                fragment = new NewsSearchFragment();
            } else if (type == SuggestionType.NEWS_ORDER) {
                fragment = new NewsSubscribeSearchFragment();
            } else if (type == SuggestionType.STOCK_TAG) {
                fragment = new StockTagSearchFragment();
            }
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction().add(R.id.container, currentFragment)
                    .commit();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only STOCK and NEWS are logged: onResume records true and onPause records false under
        // the same page name.
        if (searchType.equals(SuggestionType.STOCK)) {
            LogUtil.recordUserTapEvent(this, "Stock_Search_Page", false, null);
        } else if (searchType.equals(SuggestionType.NEWS)) {
            LogUtil.recordUserTapEvent(this, "News_Search_Page", false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchType.equals(SuggestionType.STOCK)) {
            LogUtil.recordUserTapEvent(this, "Stock_Search_Page", true, null);
        } else if (searchType.equals(SuggestionType.NEWS)) {
            LogUtil.recordUserTapEvent(this, "News_Search_Page", true, null);
        }
    }

}
