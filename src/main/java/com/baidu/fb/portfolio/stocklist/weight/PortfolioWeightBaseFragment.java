/*
 * Base screen for a stock list with a three-row index header. createView inflates the layout,
 * caches the views and attaches listener objects that call the protected hooks onItemClick,
 * onTabClick and onRefresh, which are empty here for subclasses to fill. initViews places three
 * index records in the shared LoginHelper fields and in stocks. updateIndexes later matches
 * incoming quotes by name to a header row and merges them into those records. createView must run
 * before initViews and updateIndexes, because both use the cached views.
 */
package com.baidu.fb.portfolio.stocklist.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioWeightBaseFragment extends BaseFragment {
    // UI
    private ViewGroup rootView;
    protected ListView weightList;
    private TextView firstNameView;
    private TextView secondNameView;
    private TextView thirdNameView;
    private TextView firstCloseView;
    private TextView secondCloseView;
    private TextView thirdCloseView;
    private TextView firstLeftView;
    private TextView secondLeftView;
    private TextView thirdLeftView;
    private TextView firstRightView;
    private TextView secondRightView;
    private TextView thirdRightView;
    protected ToastTextView subTitleView;
    protected RefreshView refreshView;
    private TextView titleView;
    private ImageView exitButton;
    // 定义三种指数的布局文件 第一批：上证指数,恒生指数,道琼斯,
    private LinearLayout hsIndexLayout;
    private LinearLayout hkIndexLayout;
    private LinearLayout usIndexLayout;
    /**
     * Holds the three index records in header order, so positions 0, 1 and 2 match the tab indices
     * the First, Second and Third tab listeners send; initViews fills it.
     */
    protected List<StockStruct> stocks = new ArrayList<StockStruct>();// 三种指数数据

    /*
     * (non-Javadoc)
     *
     * @see com.baidu.fb.base.BaseFragment#createView(android.view.LayoutInflater)
     */
    @Override
    public final View createView(LayoutInflater inflater) {
        // container comes from BaseFragment; attachToRoot is false, so the inflated tree is
        // returned rather than added to container here.
        rootView = (ViewGroup) inflater.inflate(R.layout.portfolio_weight_fragment, container, false);
        // 初始化UI控件
        weightList = (ListView) rootView.findViewById(R.id.listViewWeight);
        firstNameView = (TextView) rootView.findViewById(R.id.tvName1);
        secondNameView = (TextView) rootView.findViewById(R.id.tvName2);
        thirdNameView = (TextView) rootView.findViewById(R.id.tvName3);
        firstCloseView = (TextView) rootView.findViewById(R.id.tvClose1);
        secondCloseView = (TextView) rootView.findViewById(R.id.tvClose2);
        thirdCloseView = (TextView) rootView.findViewById(R.id.tvClose3);
        firstLeftView = (TextView) rootView.findViewById(R.id.tvLeft1);
        secondLeftView = (TextView) rootView.findViewById(R.id.tvLeft2);
        thirdLeftView = (TextView) rootView.findViewById(R.id.tvLeft3);
        firstRightView = (TextView) rootView.findViewById(R.id.tvRight1);
        secondRightView = (TextView) rootView.findViewById(R.id.tvRight2);
        thirdRightView = (TextView) rootView.findViewById(R.id.tvRight3);
        // 指数
        hsIndexLayout = (LinearLayout) rootView.findViewById(R.id.llHSINDEX);
        hkIndexLayout = (LinearLayout) rootView.findViewById(R.id.llHKINDEX);
        usIndexLayout = (LinearLayout) rootView.findViewById(R.id.llUSINDEX);
        // 监听事件
        weightList.setOnItemClickListener(new ItemClickListener(this));
        hsIndexLayout.setOnClickListener(new FirstTabClickListener(this));
        hkIndexLayout.setOnClickListener(new SecondTabClickListener(this));
        usIndexLayout.setOnClickListener(new ThirdTabClickListener(this));
        // 状态栏
        subTitleView = (ToastTextView) rootView.findViewById(R.id.subTitle);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        // 标题
        titleView = (TextView) rootView.findViewById(R.id.titleText);
        exitButton = (ImageView) rootView.findViewById(R.id.ivExit);
        // 返回按钮
        exitButton.setOnClickListener(new FinishClickListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));

        return rootView;
    }

    /**
     * Empty hook called by ItemClickListener with the raw list position, which still counts any
     * header views.
     */
    protected void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {

    }

    /**
     * 设置标题
     */
    public final void setTitle(String title) {

        // titleView is assigned in createView, so calling this before createView throws
        // NullPointerException.
        titleView.setText(title);
    }

    // 更新数据
    public final void updateIndexes(List<StockStruct> stats) {
        if (stats != null) {
            for (StockStruct stook : stats) {
                if (stook.mStockName.equals("\u4e0a\u8bc1\u6307\u6570")) {// 上证指数
                    firstNameView.setText("\u4e0a\u8bc1\u6307\u6570");
                    LoginHelper.bindStockQuote(stook, firstCloseView, firstLeftView, firstRightView);
                    updateStock(stook);
                } else if (stook.mStockName.equals("\u6052\u751f\u6307\u6570")) {// 恒生指数
                    secondNameView.setText("\u6052\u751f\u6307\u6570");
                    LoginHelper.bindStockQuote(stook, secondCloseView, secondLeftView, secondRightView);
                    updateStock(stook);
                } else if (stook.mStockName.equals("\u9053\u743c\u65af")) {// 道琼斯
                    thirdNameView.setText("\u9053\u743c\u65af");
                    LoginHelper.bindStockQuote(stook, thirdCloseView, thirdLeftView, thirdRightView);
                    updateStock(stook);
                }
            }
        }

    }

    /**
     * Empty hook reached through RefreshClickListener.
     */
    protected void onRefresh() {
    }

    /**
     * Empty hook reached through the three tab listeners with index 0, 1 or 2.
     */
    protected void onTabClick(int index) {

    }

    @Override
    public void initViews() {
        LoginHelper.shIndexStock = new StockStruct();
        LoginHelper.hsIndexStock = new StockStruct();
        LoginHelper.djiStock = new StockStruct();
        StockStruct sh000001 = LoginHelper.shIndexStock;
        StockStruct hkHSI = LoginHelper.hsIndexStock;
        StockStruct usDJI = LoginHelper.djiStock;
        if (sh000001 != null) {
            sh000001.mStockCode = "000001";
            sh000001.mStockName = "\u4e0a\u8bc1\u6307\u6570";
            sh000001.mExchange = "sh";
            sh000001.mAsset = 4;
            sh000001.mStockUniqueCode = "sh000001";
        }
        if (hkHSI != null) {
            hkHSI.mStockCode = "HSI";
            hkHSI.mStockName = "\u6052\u751f\u6307\u6570";
            hkHSI.mExchange = "hk";
            hkHSI.mAsset = 4;
            hkHSI.mStockUniqueCode = "hkHSI";
        }
        if (usDJI != null) {
            usDJI.mStockCode = ".DJI";
            usDJI.mStockName = "\u9053\u743c\u65af";
            usDJI.mExchange = "us";
            usDJI.mAsset = 4;
            usDJI.mStockUniqueCode = "us.DJI";
        }

        // Cleared first so that repeated calls keep exactly three entries, in header order.
        stocks.clear();
        stocks.add(LoginHelper.shIndexStock);
        stocks.add(LoginHelper.hsIndexStock);
        stocks.add(LoginHelper.djiStock);
    }

    /**
     * Copies a quote's fields into each entry of stocks with the same name via upData. A null
     * entry ends the scan early, so entries after it are not updated.
     */
    private void updateStock(StockStruct stock) {
        if (stocks != null && stock != null) {
            for (StockStruct m : stocks) {

                if (m == null) {
                    return;
                }
                if (m.mStockName.equals(stock.mStockName)) {
                    m.upData(stock);
                }
            }
        }
    }
}
