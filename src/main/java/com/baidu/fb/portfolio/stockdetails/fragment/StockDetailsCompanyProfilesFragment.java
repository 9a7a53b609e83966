/*
 * Shows a stock's company-profile tab. onActivityCreated reads the code, exchange and name from
 * the arguments and starts loadProfilesData. That method checks that the fragment is attached and
 * the network is up, then either sends a profiles request or binds the cached reply again.
 * handleResult caches a reply only when it has content, and hands it to profilesView together with
 * the three argument values.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.CompanyProfilesRequest;
import com.baidu.fb.portfolio.stockdetails.StockProfilesView;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.CompanyProfiles;

/**
 * 公司简况Fragment
 *
 */
public class StockDetailsCompanyProfilesFragment extends StockDetailsTabBaseFragment {

    private StockProfilesView profilesView;

    /**
     * The accepted reply. While it is null, each load requests the data again.
     */
    private CompanyProfiles profiles = null;

    private String stockCode;

    private String stockEx;

    private String stockName;

    /**
     * 标题
     */
    private String title = "\u516c\u53f8\u7b80\u51b5";

    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater,
            final ViewGroup container) {
        profilesView = (StockProfilesView) inflater.inflate(
                R.layout.stockdetails_profiles, container, false);

        loadingView = (FbLoadingView) profilesView
                .findViewById(R.id.stockProfilesLoading);

        return profilesView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // An error reply shows the retry state and leaves profiles as it was.
        if (response.hasError()) {
            showRetry();
            return;
        }

        int code = response.getRequest().getCmd();

        switch (code) {
            // Only this command is handled. Any other reply falls through to default and changes
            // nothing.
            case 2001010:

                CompanyProfiles companyProfiles = ((ContentRequest<CompanyProfiles>) response).getData();
                // A reply counts as empty when it is null, or when its description list is null or
                // empty and both stockDividend and stockIncome are null. For example, an empty
                // description list with only stockIncome set is still shown. An empty reply is not
                // cached, so the next load sends the request again.
                if (companyProfiles == null || ((companyProfiles.description == null || companyProfiles.description.size() <= 0) && companyProfiles.stockDividend == null && companyProfiles.stockIncome == null)) {
                    showEmpty();
                } else {
                    profiles = companyProfiles;
                    hideView();
                    // setProfilesInfo takes the exchange first, then the code and the name.
                    profilesView.setProfilesInfo(profiles, stockEx, stockCode, stockName);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * 加载公司简况
     *
     */
    private void loadProfilesData() {
        if (!isAdded()) {
            return;
        }

        // With no connection the tab shows retry, even if profiles is already cached.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
            return;
        }

        if (profiles == null) {
            showLoading();

            CompanyProfilesRequest<CompanyProfiles> request = new CompanyProfilesRequest<CompanyProfiles>();
            request.putParam("stock_code", stockCode);
            addTask(request);
        } else {
            hideView();
            profilesView.setProfilesInfo(profiles, stockEx, stockCode, stockName);
        }
    }

    @Override
    public final void loadContent() {
        loadProfilesData();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These three values must be set before the first load, because both the request and
        // setProfilesInfo read them.
        Bundle b = getArguments();
        stockCode = b.getString("stockCode");
        stockEx = b.getString("stockEx");
        stockName = b.getString("stockName");

        loadProfilesData();
    }

}
