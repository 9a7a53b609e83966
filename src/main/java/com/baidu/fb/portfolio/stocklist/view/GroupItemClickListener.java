/*
 * Handles a tap on a row of the group popup. The footer row, whose position equals the adapter
 * count, means a new group, and other positions are existing groups. With a callback set, the
 * choice is only reported to it. Without one, the footer opens group creation or a prompt, and a
 * group row adds the popup's stock to that group. Every path ends by dismissing the popup.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.widget.TwoButtonDialog;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

    private GroupPopupWindow owner;

    GroupItemClickListener(GroupPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                           int position, long id) {
        // The footer comes after the adapter's rows. With 3 groups, positions 0 to 2 are groups
        // and position 3 is the footer.
        boolean isAdd = (position == owner.adapter.getCount());

        // A footer tap logs removeTapEventName and a group tap logs addTapEventName, as
        // setTapEventNames describes. Each is skipped when its name is null.
        if (isAdd && null != owner.removeTapEventName) {
            LogUtil.recordUserTapEvent(owner.activity, owner.removeTapEventName,
                    owner.removeTapEventName);
        }

        if (!isAdd && null != owner.addTapEventName) {
            LogUtil.recordUserTapEvent(owner.activity, owner.addTapEventName,
                    owner.addTapEventName);
        }

        if (owner.callback != null) {
            if (position == owner.adapter.getCount()) {
                owner.callback.onGroupSelected(true, null);
            } else {
                owner.callback.onGroupSelected(false, (StockStructGroup) owner.adapter.getGroups().get(position));
            }
        } else {
            if (position == owner.adapter.getCount()) {
                // 分组未满才能新建，否则提示去编辑分组
                if (GroupOpProxy.getInstance().canAddMoreGroups()) {
                    GroupActivity.startGroupActivity(owner.activity, GroupActivity.ACTION.NEW);
                } else {
                    TwoButtonDialog dialog = new TwoButtonDialog(owner.activity);
                    dialog.setTitleText(owner.activity.getString(R.string.alert_group_too_many))
                            .setCancelButton(owner.activity.getString(R.string.btn_cancel), new DialogDismissClickListener(dialog))
                            .setOkButton(owner.activity.getString(R.string.btn_goto_edit), new GroupEditClickListener(dialog, owner.activity));
                    dialog.show();
                }
            } else {
                // The result only decides whether the toast appears. The adapter is reloaded
                // whether or not the add succeeded.
                boolean addSuccess = PortfolioManager.getInstance().addStockIfAllowed(owner.activity,
                        owner.stockUniqueCode, owner.stockCode, owner.stockName, owner.stockExchange,
                        owner.assetType, ((StockStructGroup) owner.adapter.getGroups().get(position)).groupId);

                if (null != owner.adapter) {
                    owner.adapter.reloadNames();
                }

                if (addSuccess) {
                    ToastUtil.showToast(owner.activity
                            .getString(R.string.portfolio_add_to_group,
                                    ((StockStructGroup) owner.adapter.getGroups().get(position)).groupName));
                }
            }
        }
        owner.popupWindow.dismiss();
    }
}
