/*
 * Lists fund managers, one row per manager, where each row is its own expandable list. A header
 * shows the manager's name, years, education and profile. A FundManagerExpandAdapter, fed with the
 * manager's current and past managements, supplies the groups. Group taps are swallowed by
 * GroupClickConsumer and every group is expanded when the row is built, so each row shows all of
 * its content at once.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.hot.view.CustomExpandableListView;

import dalberen.pb.Manager;

import java.util.List;

/**
 * 基金档案 基金经理adapter
 */
public final class FundManagerAdapter extends BaseAdapter {

    private Context context;

    private List<Manager> managers;

    public FundManagerAdapter(final Context context, final List<Manager> managers) {

        this.context = context;
        this.managers = managers;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list shows no rows instead of failing.
        return managers == null ? 0 : managers.size();
    }

    @Override
    public Object getItem(final int position) {

        return managers == null ? 0 : managers.get(position);
    }

    @Override
    public long getItemId(final int position) {

        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each manager
        // gets its own nested list and adapter.
        View v = LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_manager_expand,
                null);

        // Filling happens only when the layout root is a CustomExpandableListView; otherwise the
        // bare inflated view is returned.
        if (v instanceof CustomExpandableListView) {
            View header =
                    LayoutInflater.from(context).inflate(R.layout.stock_detail_fund_manager_expand_header, null);

            TextView name = (TextView) header.findViewById(R.id.stockDetailFundManagerName);
            TextView year = (TextView) header.findViewById(R.id.stockDetailFundManagerYears);
            TextView education = (TextView) header.findViewById(R.id.stockDetailFundManagerEducation);
            TextView profile = (TextView) header.findViewById(R.id.stockDetailFundManagerProfile);

            name.setText(managers.get(position).managerName);
            LoginHelper.setTextOrDefault(year, managers.get(position).managementYears);
            LoginHelper.setTextOrDefault(education, managers.get(position).education);
            // personalProfile is trimmed only when present; a null value falls back to the default.
            String personalProfile = managers.get(position).personalProfile;
            LoginHelper.setTextOrDefault(profile, personalProfile == null ? null : personalProfile.trim());

            ((CustomExpandableListView) v).addHeaderView(header);

            // The header is added before setAdapter is called, which older ListView versions
            // require for header views to show.
            FundManagerExpandAdapter managementAdapter =
                    new FundManagerExpandAdapter(context, managers.get(position).managements,
                            managers.get(position).historyManagements);

            ((CustomExpandableListView) v).setAdapter(managementAdapter);
            
            ((CustomExpandableListView) v).setOnGroupClickListener(new GroupClickConsumer());

            // This runs after setAdapter because the group count comes from the new adapter.
            // Expanding every group leaves nothing collapsed, and the click consumer keeps it that
            // way.
            for (int i = 0; i < managementAdapter.getGroupCount(); i++) {
                ((CustomExpandableListView) v).expandGroup(i);
            }

        }

        return v;
    }

}
