/*
 * Shows a stock's industry ranking table with six sortable columns and a shared horizontally
 * scrolling header. onActivityCreated reads the stock code and calls refreshData. Without network
 * it shows a toast and the retry view. Without cached data it requests the list sorted by P/E with
 * is_down 1. The response arrives in handleResult, which caches a non-empty result and binds the
 * header and adapter from it. Tapping a column header in onClick issues a new request and toggles
 * that column's sort state. refreshSortIcon resets the icons and states of the other five columns.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.IndustryStatusRequest;
import com.baidu.fb.portfolio.stockdetails.adapter.IndustryStatusAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.ScrollTouchListener;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.IndustryStatus;

/**
 * 个股行业地位界面
 */
public class StockDetailsIndustryStatusFragment extends StockDetailsTabBaseFragment implements View.OnClickListener {

    /**
     * The title is fixed in the constructor and returned by getTitle.
     */
    private String industryPositionTitle;
    private String stockCode;
    private LinearLayout rootView; // 所有内容
    private ListView listView;
    private IndustryStatusAdapter industryAdapter;
    private RelativeLayout headerLayout;
    private TextView updateTimeText; // 更新时间
    private TextView industryNameText; // 所属行业
    private ImageView sortIconPe;
    private ImageView sortIconPb;
    private ImageView sortIconEps;
    private ImageView sortIconProfit;
    private ImageView sortIconIncome;
    private ImageView sortIconCap;
    private ImageView rightArrow;

    /**
     * Holds the last non-empty response. refreshData rebinds from it instead of sending a new
     * request.
     */
    private IndustryStatus industryStatus = null;

    /**
     * Each column's state is 0 when its next tap requests descending order (is_down 1) and 1 when
     * its next tap requests ascending order (is_down 0).
     */
    private int peSortState = 0;
    private int pbSortState = 0;
    private int epsSortState = 0;
    private int profitSortState = 0;
    private int incomeSortState = 0;
    private int capSortState = 0;
    private HeaderHorizontalScrollView headerScrollView;

    public StockDetailsIndustryStatusFragment() {
        this.industryPositionTitle = "行业地位";
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Inflates the table, caches the sort icons and registers this fragment as click listener on
     * the six column labels. It then wires the horizontal header scrolling and attaches the
     * adapter.
     */
    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup rootView) {
        this.rootView = (LinearLayout) inflater.inflate(R.layout.stockdetails_industry_status, rootView, false);
        loadingView = (FbLoadingView) this.rootView.findViewById(R.id.stockProfilesLoading);
        listView = (ListView) this.rootView.findViewById(R.id.listView1);
        updateTimeText = (TextView) this.rootView.findViewById(R.id.is_title_text2);
        industryNameText = (TextView) this.rootView.findViewById(R.id.is_content_text);

        sortIconPe = (ImageView) this.rootView.findViewById(R.id.orderLogo3);
        sortIconPb = (ImageView) this.rootView.findViewById(R.id.orderLogo4);
        sortIconEps = (ImageView) this.rootView.findViewById(R.id.orderLogo5);
        sortIconProfit = (ImageView) this.rootView.findViewById(R.id.orderLogo6);
        sortIconIncome = (ImageView) this.rootView.findViewById(R.id.orderLogo7);
        sortIconCap = (ImageView) this.rootView.findViewById(R.id.orderLogo8);
        // The P/E icon starts as sort_down, matching the first request in refreshData, which sorts
        // by peratio with is_down 1.
        sortIconPe.setImageResource(R.drawable.sort_down);

        // The labels textView3 to textView8 are the tap targets. onClick maps each id to its sort
        // field and icon.
        this.rootView.findViewById(R.id.textView3).setOnClickListener(this);
        this.rootView.findViewById(R.id.textView4).setOnClickListener(this);
        this.rootView.findViewById(R.id.textView5).setOnClickListener(this);
        this.rootView.findViewById(R.id.textView6).setOnClickListener(this);
        this.rootView.findViewById(R.id.textView7).setOnClickListener(this);
        this.rootView.findViewById(R.id.textView8).setOnClickListener(this);

        //初始化表头
        headerLayout = (RelativeLayout) this.rootView.findViewById(R.id.head);
        headerScrollView = (HeaderHorizontalScrollView) headerLayout.findViewById(R.id.headHorizontalScrollView);
        rightArrow = (ImageView)headerLayout.findViewById(R.id.right_arrow);
        headerScrollView.setIndicator(rightArrow, 3);
        headerLayout.setFocusable(true);
        headerLayout.setClickable(true);
        // The header and the list each get their own ScrollTouchListener, but both listeners wrap
        // the same headerScrollView.
        headerLayout.setOnTouchListener(new ScrollTouchListener(headerScrollView));

        listView.setOnTouchListener(new ScrollTouchListener(headerScrollView));

        //重新适配表头
        industryAdapter = new IndustryStatusAdapter(getActivity(), headerScrollView);
        listView.setAdapter(industryAdapter);
        // The flag is cleared before scheduling, so the scroll-back runs only for the first view
        // created while the flag is set.
        if (CommonEnv.isFirstIndustryStatus()) {
            CommonEnv.clearFirstIndustryStatus();
            headerScrollView.scheduleScrollBack(true);
        }

        return this.rootView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final String getTitle() {
        return this.industryPositionTitle;
    }

    /**
     * Goes through refreshData, so cached data is redrawn without a new request.
     */
    @Override
    public final void loadContent() {
        refreshData();
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        // An error code of -1 only shows the retry view. The previous content and data stay
        // as they were.
        if (message.hasError() && message.getErrorCode() == -1) {
            showRetry();
            return;
        }
        // Only command 2001039 is handled; any other response falls through without changing the
        // screen.
        switch (message.getRequestMessage().getCmd()) {
            case 2001039:
                IndustryStatus data = (IndustryStatus) ((ContentRequest) message).getData();
                // A null or empty result shows the empty view but leaves any earlier
                // industryStatus cached. A later refreshData would then redraw that older list.
                if (data == null || data.industryStatusItems == null || data.industryStatusItems.size() <= 0) {
                    showEmpty();
                } else {
                    industryStatus = data;
                    hideView();
                    bindHeader();
                    industryAdapter.setItems(industryStatus.industryStatusItems);
                    industryAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * stockCode must be read before refreshData, because loadIndustryList sends it as the
     * stock_code parameter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stockCode = getArguments().getString("stockCode");
        refreshData();
    }

    /**
     * Uses the cached industryStatus when present. Otherwise it shows loading and requests the
     * default P/E descending list.
     */
    private void refreshData() {
        // Skips all work once the fragment is detached, since the toast, views and request need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
        } else {
            if (industryStatus == null) {
                showLoading();
                loadIndustryList("peratio", 1);
            } else {
                hideView();
                bindHeader();
                industryAdapter.setItems(industryStatus.industryStatusItems);
                industryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs industryStatus to be non-null. An empty datetime or industryName leaves the matching
     * text view unchanged.
     */
    private void bindHeader() {
        if (!TextUtils.isEmpty(industryStatus.datetime)) {
            updateTimeText.setText(industryStatus.datetime);
        }
        if (!TextUtils.isEmpty(industryStatus.industryName)) {
            industryNameText.setText("所属行业： " + industryStatus.industryName);
        }
    }

    /**
     * Builds and queues one request. order_by is left out when empty, while is_down is always
     * sent. The result arrives through handleResult.
     */
    private void loadIndustryList(String orderBy, int isDown) {
        IndustryStatusRequest<IndustryStatus>  requestIndustryStatus = new IndustryStatusRequest<IndustryStatus>();
        requestIndustryStatus.putParam("stock_code", stockCode);
        if (!TextUtils.isEmpty(orderBy)) {
            requestIndustryStatus.putParam("order_by", orderBy);
        }
        requestIndustryStatus.putParam("is_down", isDown);
        addTask(requestIndustryStatus);
    }

    /**
     * Sets the tapped column's icon, then uses the image id to reset the other five icons to
     * portfolio_market and their states to 0. The tapped column's own state is left for onClick to
     * update. An image outside the six ids only gets its new icon.
     */
    private void refreshSortIcon(ImageView image, int id){
        image.setImageResource(id);
        switch (image.getId()) {
            case R.id.orderLogo3 : {
                pbSortState = 0;
                epsSortState = 0;
                profitSortState = 0;
                incomeSortState = 0;
                capSortState = 0;
                sortIconPb.setImageResource(R.drawable.portfolio_market);
                sortIconEps.setImageResource(R.drawable.portfolio_market);
                sortIconProfit.setImageResource(R.drawable.portfolio_market);
                sortIconIncome.setImageResource(R.drawable.portfolio_market);
                sortIconCap.setImageResource(R.drawable.portfolio_market);
                break;
            }
            case R.id.orderLogo4 : {
                peSortState = 0;
                epsSortState = 0;
                profitSortState = 0;
                incomeSortState = 0;
                capSortState = 0;
                sortIconPe.setImageResource(R.drawable.portfolio_market);
                sortIconEps.setImageResource(R.drawable.portfolio_market);
                sortIconProfit.setImageResource(R.drawable.portfolio_market);
                sortIconIncome.setImageResource(R.drawable.portfolio_market);
                sortIconCap.setImageResource(R.drawable.portfolio_market);
                break;
            }
            case R.id.orderLogo5 : {
                peSortState = 0;
                pbSortState = 0;
                profitSortState = 0;
                incomeSortState = 0;
                capSortState = 0;
                sortIconPe.setImageResource(R.drawable.portfolio_market);
                sortIconPb.setImageResource(R.drawable.portfolio_market);
                sortIconProfit.setImageResource(R.drawable.portfolio_market);
                sortIconIncome.setImageResource(R.drawable.portfolio_market);
                sortIconCap.setImageResource(R.drawable.portfolio_market);
                break;
            }
            case R.id.orderLogo6 : {
                peSortState = 0;
                pbSortState = 0;
                epsSortState = 0;
                incomeSortState = 0;
                capSortState = 0;
                sortIconPe.setImageResource(R.drawable.portfolio_market);
                sortIconPb.setImageResource(R.drawable.portfolio_market);
                sortIconEps.setImageResource(R.drawable.portfolio_market);
                sortIconIncome.setImageResource(R.drawable.portfolio_market);
                sortIconCap.setImageResource(R.drawable.portfolio_market);
                break;
            }
            case R.id.orderLogo7 : {
                peSortState = 0;
                pbSortState = 0;
                epsSortState = 0;
                profitSortState = 0;
                capSortState = 0;
                sortIconPe.setImageResource(R.drawable.portfolio_market);
                sortIconPb.setImageResource(R.drawable.portfolio_market);
                sortIconEps.setImageResource(R.drawable.portfolio_market);
                sortIconProfit.setImageResource(R.drawable.portfolio_market);
                sortIconCap.setImageResource(R.drawable.portfolio_market);
                break;
            }
            case R.id.orderLogo8 : {
                peSortState = 0;
                pbSortState = 0;
                epsSortState = 0;
                profitSortState = 0;
                incomeSortState = 0;
                sortIconPe.setImageResource(R.drawable.portfolio_market);
                sortIconPb.setImageResource(R.drawable.portfolio_market);
                sortIconEps.setImageResource(R.drawable.portfolio_market);
                sortIconProfit.setImageResource(R.drawable.portfolio_market);
                sortIconIncome.setImageResource(R.drawable.portfolio_market);
                break;
            }
        }
    }

    /**
     * For example, starting from a P/E state of 0, the first tap requests peratio with is_down 1,
     * shows sort_down and sets the state to 1. The second tap requests is_down 0, shows sort_up
     * and sets it back to 0. Because tapping another column zeroes this state, returning to a
     * column always starts with descending order.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.textView3 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_peCK","A_Stk_data_indy_peCK");
                if (peSortState == 0) {
                    loadIndustryList("peratio",1);
                    refreshSortIcon(sortIconPe,R.drawable.sort_down);
                    // The state is advanced after refreshSortIcon, which never touches the tapped
                    // column's own state.
                    peSortState++;
                } else if (peSortState == 1) {
                    loadIndustryList("peratio",0);
                    refreshSortIcon(sortIconPe,R.drawable.sort_up);
                    peSortState = 0;
                }
                break;
            }
            case R.id.textView4 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_pbCK","A_Stk_data_indy_pbCK");
                if (pbSortState == 0) {
                    loadIndustryList("bvratio",1);
                    refreshSortIcon(sortIconPb,R.drawable.sort_down);
                    pbSortState++;
                } else if (pbSortState == 1) {
                    loadIndustryList("bvratio",0);
                    refreshSortIcon(sortIconPb,R.drawable.sort_up);
                    pbSortState = 0;
                }
                break;
            }
            case R.id.textView5 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_epsCK","A_Stk_data_indy_epsCK");
                if (epsSortState == 0) {
                    loadIndustryList("pershareearn",1);
                    refreshSortIcon(sortIconEps,R.drawable.sort_down);
                    epsSortState++;
                } else if (epsSortState == 1) {
                    loadIndustryList("pershareearn",0);
                    refreshSortIcon(sortIconEps,R.drawable.sort_up);
                    epsSortState = 0;
                }
                break;
            }
            case R.id.textView6 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_netCK","A_Stk_data_indy_netCK");
                if (profitSortState == 0) {
                    loadIndustryList("netprofit",1);
                    refreshSortIcon(sortIconProfit,R.drawable.sort_down);
                    profitSortState++;
                } else if (profitSortState == 1) {
                    loadIndustryList("netprofit",0);
                    refreshSortIcon(sortIconProfit,R.drawable.sort_up);
                    profitSortState = 0;
                }
                break;
            }
            case R.id.textView7 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_incCK","A_Stk_data_indy_incCK");
                if (incomeSortState == 0) {
                    loadIndustryList("businessincome",1);
                    refreshSortIcon(sortIconIncome,R.drawable.sort_down);
                    incomeSortState++;
                } else if (incomeSortState == 1) {
                    loadIndustryList("businessincome",0);
                    refreshSortIcon(sortIconIncome,R.drawable.sort_up);
                    incomeSortState = 0;
                }
                break;
            }
            case R.id.textView8 : {
                LogUtil.recordUserTapEvent(getActivity(), "A_Stk_data_indy_capCK","A_Stk_data_indy_capCK");
                if (capSortState == 0) {
                    loadIndustryList("totalmarket",1);
                    refreshSortIcon(sortIconCap,R.drawable.sort_down);
                    capSortState++;
                } else if (capSortState == 1) {
                    loadIndustryList("totalmarket",0);
                    refreshSortIcon(sortIconCap,R.drawable.sort_up);
                    capSortState = 0;
                }
                break;
            }
        }
    }
}
