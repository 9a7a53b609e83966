/*
 * Company profile tab: loads the profile for the stock code, treats it as empty unless it has
 * description lines, a dividend part or an income part, and passes accepted data with the stock's
 * exchange, code and name to StockProfilesView.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.CompanyProfilesRequest;
import com.baidu.fb.portfolio.stockdetails.StockProfilesView;

import dalberen.pb.CompanyProfiles;

/**
 * 公司简介Tab
 */
public class ProfilesTab extends BaseTab<StockProfilesView> {

    private CompanyProfiles profiles = null;

    @SuppressLint("InflateParams")
    @Override
    protected final void createView() {
        if (contentView == null) {
            contentView = (StockProfilesView)
                    LayoutInflater.from(context).inflate(R.layout.stockdetails_profiles, null);
        }
    }

    @Override
    public final void attachToLayout(FrameLayout linearLayout) {
        super.attachToLayout(linearLayout);
        // profiles is set only by an accepted reply, so each attach reloads until one arrives.
        if (profiles == null) {
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {
        ContentRequest response = (ContentRequest) message;
        CompanyProfiles profile = (CompanyProfiles) response.getData();
        // Rejected only when all three parts are missing; for example an empty description with a
        // non-null stockDividend is accepted, while an empty description and both other parts null
        // falls back to the base retry or empty state.
        if (profile == null || (
                !(profile.description != null && profile.description.size() > 0)
                && profile.stockDividend == null && profile.stockIncome == null)) {
            super.handleResponse(message);
            return;
        }

        profiles = profile;
        showContent();
        contentView.setProfilesInfo(profiles, listStruct.exchange, listStruct.uniqueCode, listStruct.name);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        CompanyProfilesRequest request = new CompanyProfilesRequest<>();
        request.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(request);
    }
}
