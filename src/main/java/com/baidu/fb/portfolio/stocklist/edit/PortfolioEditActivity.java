/*
 * Lets the user reorder, select, delete and move the stocks of one group. onCreate loads the
 * group's stocks into stockList, which PortfolioEditAdapter and the listener helpers share. Drags
 * rewrite insert times through moveInsertTime and set hasModified. saveSortedStocks writes the
 * insert times to the database and sends the group's new order through StockListSyncManager; it
 * runs on the back key and when the last stock is removed. onActivityResult applies delete/move
 * results, alert changes and login returns.
 */
package com.baidu.fb.portfolio.stocklist.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.draglistview.DragSortListView;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;
import com.baidu.fb.portfolio.db.PortfolioStockDao;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股编辑页面。在该页面中，用户可以 <ul> <li>拖动自选股进行排序 <li>删除自选股 <li>移动自选股到其他的自选股组 <li>设置价格提醒</ul> 注意： <ul> <li>在该页面中自选股的排序跟其他排序方式不同 <li>如果用户的自选股已经全部删除，则自动跳回到管理列表</ul>
 */
public class PortfolioEditActivity extends BaseActivity
        implements PortfolioAdapter.SelectionListener {

    /**
     * 请求登录
     */
    public static int REQUEST_LOGIN = 2015;

    /**
     * 列表控件
     */
    private DragSortListView listView;

    /**
     * 列表适配器
     */
    PortfolioEditAdapter adapter;

    /**
     * 全选按钮
     */
    ImageView checkAllImage;

    /**
     * 删除按钮
     */
    private TextView deleteText;

    /**
     * 移动按钮
     */
    private TextView moveText;

    /**
     * 底部控件
     */
    private LinearLayout bottomBar;

    /**
     * 名称代码列
     */
    private TextView nameCodeHeader;

    /**
     * 收盘列
     */
    private TextView closeHeader;

    /**
     * 涨幅列
     */
    private TextView netChangeHeader;

    /**
     * 顶部标题栏
     */
    private BdActionBar actionBar;

    /**
     * 数据类型: A,H,港股
     */
    int sortType;

    /**
     * 子分组ID
     */
    String groupId;

    /**
     * 自选股数据列表
     */
    List<StockStruct> stockList = new ArrayList<StockStruct>();

    /**
     * 是否处于选中所有的状态
     */
    boolean selectAllReset = true;

    /**
     * 是否有选中的股票
     */
    boolean hasSelection = false;

    public int pendingSortType;

    TwoButtonDialog dialog;

    /**
     * Created on first use by showGroupPopup and reused afterwards.
     */
    GroupPopupWindow alertPopup = null;

    /**
     * 非选中状态文字颜色
     */
    private int textColorNormal;

    /**
     * 选中状态文字颜色
     */
    private int textColorSelected;

    /**
     * Theme Attr
     */
    private int[] themeAttrs = new int[] {R.attr.text_2_attr, R.attr.main_brand_11,
        R.attr.edit_delete_normal, R.attr.edit_delete_select};

    /**
     * 是否有操作，包括移动/排序/删除
     */
    boolean hasModified = false;
    /**
     * Read once in onCreate; the move button is highlighted only when this is true.
     */
    boolean isLoggedIn;


    /**
     * 拖动删除监听事件
     */
    private DragSortListView.DragMoveListener dropListener = new PortfolioDragListener(this);

    /**
     * 提示分组过多，可选择去编辑分组
     */
    static void showTooManyGroupsDialog(Activity activity) {
        // Cancel closes the dialog; the other button leads to group editing.
        TwoButtonDialog tooManyDialog = new TwoButtonDialog(activity);
        tooManyDialog.setTitleText(activity.getString(R.string.alert_group_too_many))
                .setCancelButton(activity.getString(R.string.btn_cancel), new DialogCancelListener(tooManyDialog))
                .setOkButton(activity.getString(R.string.btn_goto_edit),
                        new GroupEditClickListener(tooManyDialog, activity));
        tooManyDialog.show();
    }

    /**
     * 启动编辑页面
     *
     * @param context  启动上下文
     * @param sortType 数据类型
     * @param groupId  子分组ID
     * @param title    标题
     */
    public static void startEditActivity(Context context, int sortType, String groupId, String title) {
        // The extra keys must match those read in onCreate: "sort_name", "group_id" and "title".
        Intent intent = new Intent(context, PortfolioEditActivity.class);
        intent.putExtra("sort_name", sortType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 拖动排序后重新分配插入时间，使被拖动的股票占据目标位置
     */
    static void moveInsertTime(PortfolioEditActivity activity, int from, int to) {
        // The dragged stock takes the target's time. Each stock with a time strictly between the
        // two takes the previously carried time, and the target gets the last one carried. With
        // stockList in descending time order 10,9,8,7,6, a drag from 10 to 6 leaves 6,10,9,8,7.
        // Equal times change only the dragged stock.
        StockStruct fromStock = activity.adapter.getItem(from);
        StockStruct toStock = activity.adapter.getItem(to);
        Long fromTime = fromStock.mInsertTime;
        Long toTime = toStock.mInsertTime;
        Long carriedTime = fromStock.mInsertTime;
        fromStock.mInsertTime = toStock.mInsertTime;
        if (fromTime > toTime) {
            for (int i = 0; i < activity.stockList.size(); i++) {
                if (activity.stockList.get(i).mInsertTime > toTime && activity.stockList.get(i).mInsertTime < fromTime) {
                    long insertTime = activity.stockList.get(i).mInsertTime;
                    activity.stockList.get(i).mInsertTime = carriedTime;
                    carriedTime = insertTime;
                }
            }
            toStock.mInsertTime = carriedTime;
        } else if (fromTime < toTime) {
            // The mirror case walks from the end. With 10,9,8,7,6, a drag from 6 to 10 leaves
            // 9,8,7,6,10.
            for (int i = activity.stockList.size() - 1; i >= 0; i--) {
                if (activity.stockList.get(i).mInsertTime > fromTime && activity.stockList.get(i).mInsertTime < toTime) {
                    long insertTime = activity.stockList.get(i).mInsertTime;
                    activity.stockList.get(i).mInsertTime = carriedTime;
                    carriedTime = insertTime;
                }
            }
            toStock.mInsertTime = carriedTime;
        }
    }

    /**
     * 显示分组选择弹窗
     */
    static void showGroupPopup(PortfolioEditActivity activity, ArrayList list) {
        // The popup is reused, but each call installs a new callback bound to the given list.
        if (activity.alertPopup == null) {
            activity.alertPopup = new GroupPopupWindow(activity, null, null, null, null, null, 0);
        }
        activity.alertPopup.setCallback(new GroupSelectCallback(activity, list));
        activity.alertPopup.show();
    }

    static boolean markModified(PortfolioEditActivity activity) {
        // Returns true so it can be used inside an expression. The flag makes saveSortedStocks
        // write the order even when auto sync is off.
        activity.hasModified = true;
        return true;
    }

    @Override
    public final void onCheckedCountChanged(int count) {
        // A positive count highlights delete, and move only when logged in. A count of zero or
        // less greys both and clears hasSelection. The check-all icon shows selected only when
        // every stock is checked; for example 3 of 3 gives selected, while 0 of 0 stays normal.
        hasSelection = true;
        //有股票被选中则高亮移动和删除功能，否则非高亮状态
        if (count != 0) {
            deleteText.setTextColor(textColorSelected);
            if (isLoggedIn) {
                moveText.setTextColor(textColorSelected);
            } else {
                moveText.setTextColor(textColorNormal);
            }
            String delNomal = getString(R.string.edit_delte_desc, count);
            deleteText.setText(delNomal);
            String mvNomal = getString(R.string.edit_mv_desc, count);
            moveText.setText(mvNomal);

        }

        //全不选状态恢复原状
        if (count <= 0) {
            deleteText.setTextColor(textColorNormal);
            String delNomal = getString(R.string.edit_delte_desc, count);
            deleteText.setText(delNomal);
            moveText.setTextColor(textColorNormal);
            String mvNomal = getString(R.string.edit_mv_desc, count);
            moveText.setText(mvNomal);
            hasSelection = false;
        }

        //当前选中数等于列表数设为全选效果，并适应日间/夜间模式
        if (count == stockList.size() && stockList.size() > 0) {
            checkAllImage.setImageResource(
                    LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select,
                            R.drawable.edit_checkbox_select_dark));
        } else {
            checkAllImage.setImageResource(
                    LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal,
                            R.drawable.edit_checkbox_normal_dark));
            selectAllReset=true;
        }
    }


    @Override
    public final void handleResult(ResponseMessage<?> result) {

    }


    /**
     * 处理删除/移动、价格提醒和登录返回的结果
     *
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data       Intent携带的参数
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Returned stocks are matched to stockList by unique code, and stockList's own objects are
        // collected so removeAll removes those exact entries.
        if (requestCode == 1 && resultCode == 1) {
            // 用户点击了删除或者移动。对界面进行刷新
            if (data != null) {
                ArrayList<StockStruct> lst = data.getParcelableArrayListExtra("stockList");
                ArrayList<StockStruct> delelteList = new ArrayList<StockStruct>(lst != null ? lst.size() : 0);


                // 如果删除/移动返回结果大于0
                if (lst != null && lst.size() > 0 && stockList != null) {
                    for (StockStruct stock : lst) {
                        for (StockStruct s : stockList) {
                            if (TextUtils.equals(s.mStockUniqueCode, stock.mStockUniqueCode)) {
                                delelteList.add(s);
                            }
                        }
                    }
                    //完成删除操作后，删除后面列表(stockList)中选中项
                    resetEditState();
                    stockList.removeAll(delelteList);
                    adapter.notifyDataSetChanged();

                    //如果全部被删则退出编辑页面
                    if (stockList.size() <= 0) {
                        // Once every stock is gone, the order is saved, the editing flag is set
                        // and the screen closes.
                        saveSortedStocks();
                        PortfolioManager.getInstance().setEditing(true);
                        finish();
                    }
                }

            }
        } else if (requestCode == 10001 && data != null) {
            // 用户点击修改了价格提醒
            boolean isAlert = data.getBooleanExtra("isAlert", false);
            String stockunicode = data.getStringExtra("stockunicode");

            // Only the first stock with the returned code is updated: isAlert true gives 2, false
            // gives 1.
            for (StockStruct stockStruct : stockList) {
                if (stockStruct.mStockUniqueCode.equals(stockunicode)) {
                    stockStruct.mIsAlert = isAlert ? 2 : 1;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_LOGIN && resultCode == 1) {
            // 在详情页点击了价格提醒，并且登陆成功。跳回管理列表，界面相应修改
            LogUtil.recordUserTapEvent(this, "A_pricealert_login", "A_pricealert_login");
            // Clears the reversed-sort flag set in onCreate.
            finish();
            PortfolioManager.setSortReversed(false);
        }
        // The superclass runs after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存最新的组里股票的排序结果
     */
    final void saveSortedStocks() {
        // 不改动顺序，则不用保存
        if (hasModified || PortfolioManager.isAutoSyncEnabled()) {
            // Clearing the auto-sync flag means a save caused by that flag happens once. Store
            // events stay off until the rewrite below finishes.
            PortfolioManager.setAutoSyncEnabled(false);
            // 设置不进行stockStore事件监听
            PortfolioStore.getInstance().setEnabled(false);

            // list do reverse to make it inverted
            List<StockStruct> list = new ArrayList<StockStruct>();
            list.clear();
            // Clears the check flag on every stock in stockList, the same objects the adapter
            // shows, while copying them in reverse.
            for (int i = stockList.size() - 1; i >= 0; i--) {
                StockStruct s = stockList.get(i);
                // make isCheck=false
                s.isCheck = false;
                list.add(s);
            }

            // 保存当前列表
            List<StockStruct> listBeforeChange = stockList;

            // 更新数据库顺序
            PortfolioStockDao stockDao = PortfolioStockDao.getInstance(AppInitializer.getAppContext());
            // Insert times are written from the on-screen order, then the whole table is read
            // back.
            stockDao.updateInsertTimes(listBeforeChange);
            // 更新后最新的数据库列表
            List<StockStruct> listAfterChange = stockDao.getAllStocks();

            // 保存更新后的数据库列表，并恢复stockStore事件监听
            if (null != listAfterChange && listAfterChange.size() > 0) {
                // The reread list is reversed before its times are reset; an empty or null reread
                // skips this.
                List<StockStruct> entries = new ArrayList<StockStruct>();
                for (int i = listAfterChange.size() - 1; i >= 0; i--) {
                    entries.add(listAfterChange.get(i));
                }
                PortfolioStockDao.getInstance(AppInitializer.getAppContext())
                        .resetInsertTimes(entries);
            }
            // Re-enabled whether or not the reread returned rows.
            PortfolioStore.getInstance().setEnabled(true);

            // 筛选出属于当前一级分组的所有数据
            List<StockStruct> listPartChange = GroupSelectCallback.filterByGroup(listAfterChange, groupId);
            // Codes are joined with commas and no trailing comma (x,y,z gives "x,y,z"). A group
            // with no stocks sends nothing.
            if (listPartChange.size() > 0) {
                StringBuilder mParaBuilder = new StringBuilder();
                for (int i = 0; i < listPartChange.size(); i++) {
                    if (i < listPartChange.size() - 1) {
                        mParaBuilder.append(listPartChange.get(i).mStockUniqueCode + ",");
                    } else {
                        mParaBuilder.append(listPartChange.get(i).mStockUniqueCode);
                    }
                }
                String updateMsg = mParaBuilder.toString();
                StockListSyncManager.getInstance().setStocksTop(groupId, updateMsg);
                StockListSyncManager.getInstance().onRetryFinished();
            }
        }
    }

    /**
     * 恢复编辑状态
     */
    final void resetEditState() {
        // After the icon, flag and adapter count are reset, onCheckedCountChanged(0) restores the
        // button colours and texts.
        checkAllImage.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal,
                R.drawable.edit_checkbox_normal_dark));
        selectAllReset = true;
        adapter.selectedCount = 0;
        onCheckedCountChanged(0);
    }

    public final void dismissAlertPopup() {
        if (alertPopup != null) {
            alertPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When finishMe returns true, setup stops before the layout is set, so no view field is
        // assigned.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.portfolioedit);

        // Colours come from the first two theme attributes, defaulting to 0 when one is absent.
        TypedArray a = getTheme().obtainStyledAttributes(themeAttrs);
        textColorNormal = a.getColor(0, 0);
        textColorSelected = a.getColor(1, 0);
        a.recycle();

        listView = (DragSortListView)findViewById(R.id.editlistview); //列表控件
        checkAllImage = (ImageView)findViewById(R.id.ivEditBottomCheck); //全选按钮
        deleteText = (TextView)findViewById(R.id.tvEditBottomDel); //删除按钮
        moveText = (TextView)findViewById(R.id.tvEditBottomMv); //移动按钮
        bottomBar = (LinearLayout)findViewById(R.id.editLinLayout); //底部控件
        isLoggedIn = SapiAccountManager.getInstance().isLogin();
        Intent intent = getIntent();
        sortType = intent.getIntExtra("sort_name", 0);
        groupId = intent.getStringExtra("group_id");

        // Reset to false in the login branch of onActivityResult.
        PortfolioManager.setSortReversed(true);

        // 从数据库中获取当前分组，当前排序规则的自选股列表
        List<StockStruct> sortedStocks = PortfolioStore.getInstance().getSortedGroupStocks(groupId, sortType);

        // A null result leaves stockList empty.
        if (sortedStocks != null) {
            stockList.clear();
            stockList.addAll(sortedStocks);
        }

        // 自选股添加顺序整理
        if (PortfolioStore.getInstance().isEnabled()) {
            // The counter becomes the larger of the stock count and getStockCount()+1. For
            // example, 12 stocks with getStockCount 5 give 12, and 3 stocks give 6.
            Long currCount = (long) PortfolioStore.getInstance().sortAllByInsertTime().size();
            Long uid = AdvertisementLoader.getStockCount() + 1L;
            if (currCount > uid) {
                PortfolioStore.getInstance().setInsertTimeCounter(currCount);
            } else {
                PortfolioStore.getInstance().setInsertTimeCounter(uid);
            }
        }

        // 提示对话框
        dialog = new TwoButtonDialog(this);

        if (CommonEnv.getNightMode()) {
            listView.setCacheColorHint(
                    FbApplication.getInstance().getResources().getColor(R.color.carrier_4_Dark));
        }

        listView.setDropListener(dropListener);

        // 创建自选股管理适配器，并为列表控件设置该适配器
        adapter = new PortfolioEditAdapter(this, stockList, this, this);
        listView.setAdapter(adapter);

        // 全选功能
        bottomBar.setOnClickListener(new SelectAllClickListener(this));

        // 按钮恢复初始状态
        deleteText.setTextColor(textColorNormal);
        moveText.setTextColor(textColorNormal);

        // 移动
        moveText.setOnClickListener(new CheckedItemsClickListener(this));
        deleteText.setOnClickListener(new DeleteClickListener(this));

        // 标题栏信息
        nameCodeHeader = (TextView)findViewById(R.id.listHeadNameCode);
        closeHeader = (TextView)findViewById(R.id.listHeadClose);
        netChangeHeader = (TextView)findViewById(R.id.listHeadNetchangeRadio);
        TextView alertHeader = (TextView)findViewById(R.id.listHeadAlert);

        // 设置是否显示标题
        if (LoginHelper.isSpecialVersion()) {
            // In the special version the alert column header is left blank.
            alertHeader.setText("");
        } else {
            alertHeader.setText(getString(R.string.edit_alert));
        }

        // 根据不同的股票类别，设置名称
        switch (sortType) {
            // Sort types 0 through 4 each set a header; any other value keeps the layout's text.
            case 0:
                nameCodeHeader.setText(getString(R.string.portfolio_all));
                break;
            case 1:
                nameCodeHeader.setText(getString(R.string.portfolio_a_stock));
                break;
            case 2:
                nameCodeHeader.setText(getString(R.string.portfolio_af_stock));
                break;
            case 3:
                nameCodeHeader.setText(getString(R.string.portfolio_h_stock));
                break;
            case 4:
                nameCodeHeader.setText(getString(R.string.portfolio_us_stock));
                break;
            default:
                break;
        }
        closeHeader.setText(getString(R.string.edit_stick));
        netChangeHeader.setText(getString(R.string.edit_drop));

        // 设置标题栏
        actionBar = (BdActionBar)findViewById(R.id.actionBar);
        String title = getIntent().getStringExtra("title");
        actionBar.setTitle(title);
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneText(getString(R.string.btn_finish));
        actionBar.setRightTextZoneOnClickListener(new FinishClickListener(this));
    }

    /**
     * Carries the popup state from key down to key up for the back key.
     */
    private boolean popupWasShown = false;

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Order is saved on key down. If the popup was showing then, onKeyUp also finishes the
        // screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 记录下拉框是否正在显示
            popupWasShown = (null != alertPopup && alertPopup.isShowing());
            // 退出前保存长按拖动的数据
            saveSortedStocks();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWasShown) {
                finish();
            }
            popupWasShown = false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the start event in onResume to bracket time on the edit page.
        LogUtil.recordUserTapEvent(this, "Portfolio_Edit_Page", false, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Portfolio_Edit_Page", true, null);

    }
}
