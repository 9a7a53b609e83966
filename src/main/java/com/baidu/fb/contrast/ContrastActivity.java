/*
 * Hosts the stock comparison flow as fragments swapped into one container. It tracks the fragment
 * on top so the back key can be handed to it. Each fragment shown goes on the back stack under its
 * simple class name. The navigation helpers pop entries by that same name and then pick the
 * fragment that becomes current. On a fresh start, onCreate opens the list if a code was passed in
 * or comparison stocks are already stored, and the splash screen otherwise. A separate in-memory
 * list holds the codes picked for comparison.
 */
package com.baidu.fb.contrast;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.ui.FbBaseSlidingFragment;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.db.SearchHistoryManager;
import com.baidu.fb.contrast.fragment.ContrasListFragment;
import com.baidu.fb.contrast.fragment.ContrasSplashFragment;
import com.baidu.fb.contrast.fragment.ContrastDetailFragment;
import com.baidu.fb.contrast.fragment.ContrastStockGroupFragment;
import com.baidu.fb.contrast.fragment.ContrastStockItemFragment;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;
import com.baidu.fb.search.request.NewsSearchRequest;
import com.baidu.fb.util.IntentListStruct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContrastActivity extends BaseFragmentActivity {

    /**
     * Codes in the order they were added. addContrastCode keeps out duplicates, and
     * getContrastCodes hands out this same list.
     */
    private List<String> contrastCodes = new ArrayList<String>();

    /**
     * Fragment the back key is routed to. It is set by showFragment, popToFragment, resetToList
     * and onCreate, and it is not restored after recreation.
     */
    private Fragment currentFragment;

    /**
     * Starts true and is only ever cleared by markInactive.
     */
    private boolean active = true;

    public static void launch(Context context) {
        launchWithStruct(context, null);
    }

    /**
     * A null context does nothing. The stock is not put on the intent. Instead a STOCK_CONTRAS
     * suggestion is queued as a NewsSearchRequest, and its unique code is saved through
     * LoginHelper before the activity starts.
     */
    public static void launchWithStruct(final Context context, IntentListStruct stock) {
        if (context != null) {
            Intent intent = new Intent(context, ContrastActivity.class);
            if (stock != null) {
                SuggestionItem suggestionItem = new SuggestionItem();
                suggestionItem.setSuggestionType(SuggestionType.STOCK_CONTRAS);
                suggestionItem.setText1(stock.name);
                suggestionItem.setText2(stock.code);
                suggestionItem.setIcon1(stock.exchange);
                suggestionItem.setUid(stock.uniqueCode);
                TaskManager2.getInstance().addTask(new NewsSearchRequest(context, suggestionItem));
                LoginHelper.saveContrasCode(context, stock.uniqueCode);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 切换fragment
     */
    private void popToFragment(String fromStr, String toStr) {
        // Both names are needed, or nothing happens. Any fragment whose simple name equals fromStr
        // has the back stack popped up to and including the entry of that name. That works because
        // showFragment names entries by simple class name. The fragment named toStr becomes
        // current; if none is found, currentFragment is left as it was. popBackStack is
        // asynchronous, so the loop walks the list as it stood before the pops run.
        if (!TextUtils.isEmpty(fromStr) && !TextUtils.isEmpty(toStr)) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fList = fm.getFragments();
            if (fList != null) {
                for (int i = 0; i < fList.size(); i++) {
                    Fragment fragment = fList.get(i);
                    if (fragment != null) {
                        String fName = fragment.getClass().getSimpleName();
                        if (TextUtils.equals(fromStr, fName)) {
                            fm.popBackStack(fName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        if (TextUtils.equals(toStr, fName)) {
                            currentFragment = fragment;
                        }
                    }
                }
            }
        }
    }

    /**
     * 有比较股票时true，否则false
     */
    private boolean hasContrastStocks() {
        // Counts stored search-history rows of the STOCK_CONTRAS type. The cursor is closed after
        // counting, and a null cursor counts as no stocks.
        final Cursor cursor = SearchHistoryManager.getInstance(this).queryByType(SuggestionType.STOCK_CONTRAS);
        boolean hasStocks = false;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                hasStocks = true;
            }
            cursor.close();
        }
        return hasStocks;
    }

    /**
     * 默认界面
     */
    public final void showDefaultFragment(Bundle bundle) {
        // With a single group id, the first group is passed to the item fragment under
        // "stock_portfolio_item", so bundle must not be null on that path. Without one, the group
        // picker is shown instead.
        String groupId = GroupOpProxy.getInstance().getSingleGroupId();
        if (groupId != null) {
            StockStructGroup groupItem = (StockStructGroup) GroupOpProxy.getInstance().getGroups().get(0);
            bundle.putParcelable("stock_portfolio_item", groupItem);
            Fragment contrastFragment = new ContrastStockItemFragment();
            showFragment(contrastFragment, bundle);
        } else {
            Fragment contrastFragment = new ContrastStockGroupFragment();
            showFragment(contrastFragment, bundle);
        }
    }

    /**
     * 展示Fragment
     *
     * @param fragment 要展示的Fragment
     * @param bundle Fragment参数
     */
    public final void showFragment(Fragment fragment, Bundle bundle) {
        // Set before committing, so back handling targets the new fragment at once.
        currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fb_finish_alpha_help, R.anim.fb_finish_alpha_help,
                R.anim.fb_finish_alpha_help, R.anim.fb_finish_exit_to_right);
        // A null bundle leaves any arguments the fragment already has.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.container, fragment);
        // The entry name is the simple class name that popToFragment and resetToList search for.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        // Allows the commit after state has been saved, at the cost that the change may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加股票代码
     *
     * @param code 股票代码
     */
    public final void addContrastCode(String code) {
        // A repeated code is ignored. A null code can also be stored, once.
        if (!contrastCodes.contains(code)) {
            contrastCodes.add(code);
        }
    }

    /**
     * 退出股票组
     */
    public final void leaveStockGroup(boolean isFrominit) {
        String groupStr = ContrastStockGroupFragment.class.getSimpleName();
        String listStr = ContrasListFragment.class.getSimpleName();
        // Falls back to the splash screen when nothing is stored or when leaving during setup.
        // With isFrominit false and stored stocks, it pops the group fragment and makes the list
        // current.
        String toStr = (!hasContrastStocks() || isFrominit) ? ContrasSplashFragment.class.getSimpleName() : listStr;
        popToFragment(groupStr, toStr);
    }

    /**
     * 移除股票代码
     *
     * @param code 股票代码
     */
    public final void removeContrastCode(String code) {
        contrastCodes.remove(code);
    }

    /**
     *
     * 退出加自选界面
     *
     * @param isFrominit true初始化时，false不是初始化
     */
    public final void leaveStockItem(boolean isFrominit) {
        String fromStr = ContrastStockItemFragment.class.getSimpleName();
        String toStr = ContrasListFragment.class.getSimpleName();
        final String groupId = GroupOpProxy.getInstance().getSingleGroupId();
        // Outcomes: during setup with no group, go to the group picker; during setup with a group,
        // go to splash; later with no group, go to the group picker; later with a group, keep the
        // list.
        if (isFrominit) {
            if (groupId == null) {
                toStr = ContrastStockGroupFragment.class.getSimpleName();
            } else {
                toStr = ContrasSplashFragment.class.getSimpleName();
            }
        } else {
            if (groupId == null) {
                toStr = ContrastStockGroupFragment.class.getSimpleName();
            }
        }

        popToFragment(fromStr, toStr);
    }

    @Override
    protected final boolean canSwipeBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            // The first visible sliding fragment decides. With none visible, swiping back stays
            // allowed.
            Iterator<Fragment> iterator = fragmentManager.getFragments().iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment != null && fragment.isVisible() && fragment instanceof FbBaseSlidingFragment) {
                    return ((FbBaseSlidingFragment) fragment).isSwipeEnabled();
                }
            }
        }
        return true;
    }

    /**
     * 初始化activity时，检查是否存在股票代码，存在则加入列表并返回true，否则false
     */
    public final boolean consumeIntentStock() {
        String stocKcode = LoginHelper.getStockContrastCode(this);
        // A missing or empty saved code means the activity was not opened for a specific stock.
        if (TextUtils.isEmpty(stocKcode)) {
            return false;
        }
        addContrastCode(stocKcode);
        return true;
    }

    /**
     * 显示比较数据列表
     */
    public final void showContrastList() {
        showFragment(new ContrasListFragment(), null);
    }

    /**
     * 重置fragment到列表
     */
    public final void resetToList() {
        String groupStr = ContrastStockGroupFragment.class.getSimpleName();
        String itemStr = ContrastStockItemFragment.class.getSimpleName();
        String listStr = ContrasListFragment.class.getSimpleName();
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fList = fm.getFragments();
        if (fList != null) {
            for (int i = 0; i < fList.size(); i++) {
                Fragment fragment = fList.get(i);
                if (fragment == null) {
                    continue;
                }
                String fName = fragment.getClass().getSimpleName();
                // Both the group and item entries are popped, so the list is left on top.
                if (TextUtils.equals(groupStr, fName) || TextUtils.equals(itemStr, fName)) {
                    fm.popBackStack(fName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                if (TextUtils.equals(listStr, fName)) {
                    currentFragment = fragment;
                }
            }
        }

        // A new list is shown only when none is already on top.
        if (currentFragment == null || !TextUtils.equals(listStr, currentFragment.getClass().getSimpleName())) {
            showContrastList();
        }
    }

    @Override
    protected final boolean canFinish() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // While any back-stack entry exists, one is popped and finishing is refused, so the
        // activity closes only on an empty stack.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return false;
        }
        return super.canFinish();
    }

    /**
     * 详情关闭返回到列表
     */
    public final void returnFromDetail() {
        String detailStr = ContrastDetailFragment.class.getSimpleName();
        String listStr = ContrasListFragment.class.getSimpleName();
        popToFragment(detailStr, listStr);
    }

    /**
     * Set in onCreate when a stock code was consumed at startup.
     */
    private boolean launchedFromExternal = false;

    /**
     * 结束或者显示列表
     */
    public final void finishOrShowList() {
        // When opened for a specific stock, or when stocks are stored, the activity closes.
        // Otherwise the list is popped back to the splash screen.
        if (launchedFromExternal) {
            finish();
        } else {
            if (hasContrastStocks()) {
                finish();
            } else {
                popToFragment(ContrasListFragment.class.getSimpleName(), ContrasSplashFragment.class.getSimpleName());
            }
        }
    }

    /**
     * 清空股票代码
     */
    public final void clearContrastCodes() {
        contrastCodes.clear();
    }

    /**
     * 获取股票代码list
     *
     * @return 股票代码list
     */
    public final List<String> getContrastCodes() {
        return contrastCodes;
    }

    public final boolean isActive() {
        return active;
    }

    public final void markInactive() {
        active = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application asks for this instance to finish, no layout or fragment is set up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.activity_contrast);

        // Runs only on a fresh start. After recreation the fragment manager restores the
        // fragments, and currentFragment stays null until something new is shown.
        if (savedInstanceState == null) {
            if (this.consumeIntentStock()) {
                launchedFromExternal = true;
                currentFragment = new ContrasListFragment();
            } else if (hasContrastStocks()) {
                currentFragment = new ContrasListFragment();
            } else {
                currentFragment = new ContrasSplashFragment();
            }
            LoginHelper.replaceFragment(this, currentFragment);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // The four flow fragments handle back themselves, and the key is consumed. With no
            // current fragment or any other type, the key goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                if (currentFragment == null) {
                    result = super.onKeyUp(keyCode, event);
                } else if (currentFragment instanceof ContrasListFragment) {
                    ((ContrasListFragment) currentFragment).handleBack();
                    result = true;
                } else if (currentFragment instanceof ContrastStockGroupFragment) {
                    ((ContrastStockGroupFragment) currentFragment).returnToActivity();
                    result = true;
                } else if (currentFragment instanceof ContrastStockItemFragment) {
                    ((ContrastStockItemFragment) currentFragment).onBackRequested();
                    result = true;
                } else if (currentFragment instanceof ContrastDetailFragment) {
                    ((ContrastDetailFragment) currentFragment).exitCompare();
                    result = true;
                } else {
                    result = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
