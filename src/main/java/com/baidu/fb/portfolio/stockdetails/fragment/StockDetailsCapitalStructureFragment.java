/*
 * Shows a stock's capital-structure tab: a basic-structure block and two lists of investment
 * items, one for the stock section and one for the company section. onActivityCreated reads the
 * stock code and calls loadStructureData. That method either requests the data or, when structure
 * already holds a reply, binds it again. handleResult caches a usable reply, passes the whole
 * reply to structureView, and passes its investment part to bindInvestmentInfo. createContentView
 * must run before any bind, because it fills in the widget fields and both adapters that
 * bindInvestmentInfo writes to.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.CapitalStructureRequest;
import com.baidu.fb.portfolio.stockdetails.StockCapitalStructureView;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.adapter.InvestmentItemAdapter;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.CapitalStructure;
import dalberen.pb.CapitalStructureInvestmentInfo;
import dalberen.pb.CapitalStructureInvestmentItem;

import java.util.List;

/**
 * 股本结构Fragment
 *
 */
public class StockDetailsCapitalStructureFragment extends StockDetailsTabBaseFragment {
    /**
     * 根Layout
     */
    private LinearLayout rootView;
    /**
     * 滚动区域
     */
    private ScrollView scrollArea;

    /**
     * 股本基本信息view
     */
    private StockCapitalStructureView structureView;

    /**
     * The cached reply. Unlike the other fields it has package access. It stays null until an
     * accepted reply arrives, and while it is null each load sends a request.
     */
    CapitalStructure structure = null;

    /**
     * 股票部分根View.
     */
    private LinearLayout investmentWidget;

    /**
     * 数据列表
     */
    private StockDetailMeasuredListView investmentList;

    /**
     * 股票部分日期
     */
    private TextView investmentDate;

    /**
     * 无数据时显示的文本
     */
    private TextView investmentEmpty;

    /**
     * 股票部分 Adapter
     */
    private InvestmentItemAdapter investmentAdapter;

    /**
     * 公司部分根View.
     */

    private LinearLayout companyWidget;

    /**
     * 数据列表
     */
    private StockDetailMeasuredListView companyList;

    /**
     * 公司日期
     */
    private TextView companyDate;

    /**
     * 无数据时显示的文本
     */
    private TextView companyEmpty;

    /**
     * 公司部分 Adapter
     */
    private InvestmentItemAdapter companyAdapter;

    /**
     * 股票代码
     */
    private String stockCode;

    /**
     * 标题
     */
    private String title = "\u80a1\u672c\u7ed3\u6784";

    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater,
            final ViewGroup container) {
        rootView = (LinearLayout) inflater
                .inflate(R.layout.stockdetails_capital_structure, container, false);
        scrollArea = (ScrollView) rootView.findViewById(R.id.scrollArea);
        scrollArea.setVerticalScrollBarEnabled(false);
        structureView = (StockCapitalStructureView) rootView
                .findViewById(R.id.csBasicView);
        // Both sections reuse the same child layout and therefore the same ids, such as listView1.
        // Each section's children are looked up inside its own widget; a lookup from rootView
        // would return the first match for both sections.
        investmentWidget = (LinearLayout) rootView
                .findViewById(R.id.pi_bottom_widget);
        companyWidget = (LinearLayout) rootView
                .findViewById(R.id.lc_bottom_widget);

        // loadingView is the spinner that showLoading, showRetry and showEmpty act on.
        loadingView = (FbLoadingView) rootView
                .findViewById(R.id.stockProfilesLoading);

        // The sections are set up only after both widget roots have been found, because each setup
        // looks up its children inside its root.
        initInvestmentWidget();
        initCompanyWidget();

        return rootView;
    }

    /**
     * 初始化股票部分.
     */
    private void initInvestmentWidget() {
        investmentList = (StockDetailMeasuredListView) investmentWidget
                .findViewById(R.id.listView1);
        investmentDate = (TextView) investmentWidget
                .findViewById(R.id.pi_title_text2);
        investmentEmpty = (TextView) investmentWidget
                .findViewById(R.id.pi_content_text);
        // Each section gets its own adapter, so filling one list never touches the other.
        investmentAdapter = new InvestmentItemAdapter(getActivity());
        investmentList.setAdapter(investmentAdapter);
        investmentList.setFocusable(false);
        investmentList
                .setOnItemClickListener(new CapitalStructureItemClickListener(
                        this));
    }

    /**
     * 初始化公司部分.
     */
    private void initCompanyWidget() {
        companyList = (StockDetailMeasuredListView) companyWidget
                .findViewById(R.id.listView1);

        TextView companyTitle = (TextView) companyWidget
                .findViewById(R.id.pi_title_text1);
        // Only the company section sets its title here. The stock section keeps the title from the
        // layout.
        companyTitle.setText(getString(R.string.stockdetails_tab_title_lc));

        companyDate = (TextView) companyWidget
                .findViewById(R.id.pi_title_text2);
        companyEmpty = (TextView) companyWidget
                .findViewById(R.id.pi_content_text);
        companyAdapter = new InvestmentItemAdapter(getActivity());
        companyList.setAdapter(companyAdapter);
        companyList.setFocusable(false);
        companyList
                .setOnItemClickListener(new CapitalStructureItemClickListener2(
                        this));
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // An error reply shows the retry state and leaves structure as it was.
        if (response.hasError()) {
            showRetry();
            return;
        }

        int code = response.getRequest().getCmd();

        switch (code) {

            // Only this command is handled. Any other reply falls through to default and changes
            // nothing.
            case 2001038:

                CapitalStructure capitalStructure = ((ContentRequest<CapitalStructure>) response).getData();

                // A non-null reply is accepted when any one of overview, liftBan or investmentInfo
                // is set. For example, a reply with only liftBan is still cached and bound;
                // bindInvestmentInfo then returns at once on the null investmentInfo.
                if (capitalStructure != null && (capitalStructure.overview != null || capitalStructure.liftBan != null || capitalStructure.investmentInfo != null)) {
                    structure = capitalStructure;

                    hideView();
                    structureView.setStructureInfo(structure);
                    bindInvestmentInfo(structure.investmentInfo);
                } else {
                    showEmpty();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 投资信息绑定
     *
     * @param data CapitalStructureInvestmentInfo
     */
    private void bindInvestmentInfo(final CapitalStructureInvestmentInfo data) {
        // With no investment info, both sections keep whatever visibility and contents they
        // already had.
        if (data == null) {
            return;
        }

        List<CapitalStructureInvestmentItem> listIpo = data.stockItems;
        String ipoDate = data.date;

        // 股票部分
        if (listIpo == null || listIpo.size() == 0) {
            // A null or empty list shows the empty text and hides both the list and its date.
            investmentEmpty.setVisibility(View.VISIBLE);
            investmentList.setVisibility(View.GONE);
            investmentDate.setVisibility(View.GONE);
        } else {
            investmentEmpty.setVisibility(View.GONE);
            investmentList.setVisibility(View.VISIBLE);
            investmentDate.setVisibility(View.VISIBLE);
            // An empty date leaves the date view's previous text, so binding again with an empty
            // date can still show an older date.
            if (!TextUtils.isEmpty(ipoDate)) {
                investmentDate.setText(ipoDate);
            }
            investmentAdapter.setInvestmentList(listIpo);
            // The adapter keeps the list it is given, and notifyDataSetChanged makes the list view
            // redraw from it.
            investmentAdapter.notifyDataSetChanged();
        }

        // 公司部分
        List<CapitalStructureInvestmentItem> listComp = data.companyItems;
        // The company section reads the same date field as the stock section, so both sections
        // show the same date.
        String companyData = data.date;

        if (listComp == null || listComp.size() == 0) {
            companyEmpty.setVisibility(View.VISIBLE);
            companyList.setVisibility(View.GONE);
            companyDate.setVisibility(View.GONE);
        } else {
            companyEmpty.setVisibility(View.GONE);
            companyList.setVisibility(View.VISIBLE);
            companyDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(companyData)) {
                companyDate.setText(companyData);
            }
            companyAdapter.setInvestmentList(listComp);
            companyAdapter.notifyDataSetChanged();
        }
        // Each caption row takes its list's visibility, so captions appear only alongside a filled
        // list. This has to run after both visibility blocks above.
        investmentWidget.findViewById(R.id.pi_captions).setVisibility(investmentList.getVisibility());
        companyWidget.findViewById(R.id.pi_captions).setVisibility(companyList.getVisibility());
        // Runs on every bind, including binds from the cache.
        scrollArea.smoothScrollTo(0,20);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * 加载股本结构
     *
     */
    private void loadStructureData() {
        // Does nothing while the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        // The network check comes first, so with no connection the tab shows retry even if
        // structure is already cached.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
            return;
        }

        if (structure == null) {
            showLoading();

            CapitalStructureRequest<CapitalStructure> request = new CapitalStructureRequest<CapitalStructure>();
            request.putParam("stock_code", stockCode);
            addTask(request);
        } else {
            // The cached path repeats the same three steps handleResult uses for a new reply.
            hideView();
            structureView.setStructureInfo(structure);
            bindInvestmentInfo(structure.investmentInfo);
        }
    }

    @Override
    public final void loadContent() {
        loadStructureData();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        // The stock code must be read before the first load, because the request uses it.
        stockCode = b.getString("stockCode");
        loadStructureData();
    }

}
