/*
 * Shows the group editing screen inside GroupActivity. It displays a drag-sortable list of groups
 * with a footer row for adding one, plus a bottom bar for select-all and delete. The list contents
 * and the check state live in the activity's GroupManager. The fragment registers itself with that
 * manager, and the manager calls updateBottomBar after each selection change. Clicks and drag
 * moves are handed to separate listener classes that receive this fragment. Theme colors are read
 * once in createView and then reused by updateBottomBar.
 */
package com.baidu.fb.group;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.common.widget.draglistview.DragSortListView;
import com.baidu.fb.widget.OneButtonDialog;
import com.baidu.fb.widget.TwoButtonDialog;
import com.nineoldandroids.view.ViewHelper;

public class EditGroupFragment extends BaseFragment {

    /**
     * Shared with GroupActivity; every check count and list change shown here is read from this
     * manager.
     */
    GroupActivity.GroupManager groupManager;

    TwoButtonDialog loadingDialog;

    private DragSortListView groupListView;

    private TextView deleteText;

    private ImageView allCheckImage;

    private View allCheckLayout;

    private View newGroupLayout;

    private int mainBrandColor;

    private int textColor;

    GroupActivity groupActivity;

    /**
     * Receives drag-and-drop reorders from the list; it holds this fragment so it can reach the
     * manager.
     */
    private DragSortListView.DragMoveListener dropListener = new EditGroupDragListener(this);

    /**
     * Order matters: createView reads index 0 as the normal text color and index 1 as the brand
     * color.
     */
    private int[] themeAttrs = {R.attr.text_2_attr, R.attr.main_brand_11, R.attr.edit_delete_normal, R.attr.edit_delete_select};

    // 分组数量过多时的提示框
    static void showTooManyGroupsAlert(EditGroupFragment fragment) {
        // The host activity, not the fragment, is the dialog's context, so groupActivity must
        // already be set by onAttach.
        OneButtonDialog dialog = new OneButtonDialog(fragment.groupActivity);
        dialog.setTitleText(fragment.getString(R.string.alert_group_too_many))
                .setOkButton(fragment.getString(R.string.comment_dialog_btn_ok), new DialogDismissListener(dialog));
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The manager is re-registered on every resume, so it can call updateBottomBar once the
        // fragment is visible again.
        groupManager = groupActivity.getGroupManager();
        groupManager.setEditFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the manager's reference while paused, so the manager holds no reference to this
        // fragment between pause and resume.
        groupManager.setEditFragment(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a GroupActivity; any other activity throws ClassCastException here.
        groupActivity = (GroupActivity) activity;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_group_edit, container, false);

        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(themeAttrs);
        // A missing attribute yields the default 0, which is a fully transparent color.
        textColor = typedArray.getColor(0, 0);
        mainBrandColor = typedArray.getColor(1, 0);
        typedArray.getDrawable(2);
        typedArray.getDrawable(3);
        // Returns the TypedArray to the system. It must come after all reads from it.
        typedArray.recycle();

        AlphaImageView backImage = (AlphaImageView) view.findViewById(R.id.backImage);
        TextView rightText = (TextView) view.findViewById(R.id.rightText);
        TextView titleText = (TextView) view.findViewById(R.id.titleText);

        rightText.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);

        rightText.setText(R.string.btn_finish);
        titleText.setText(R.string.edit_group);
        rightText.setOnClickListener(new EditGroupCancelListener(this));

        TextView listHeadName = (TextView) view.findViewById(R.id.listHeadName);
        TextView listHeadTop = (TextView) view.findViewById(R.id.listHeadTop);
        TextView listHeadDrag = (TextView) view.findViewById(R.id.listHeadDrag);
        TextView listHeadRename = (TextView) view.findViewById(R.id.listHeadRename);

        listHeadName.setText(getString(R.string.group_name));
        listHeadTop.setText(getString(R.string.edit_stick));
        listHeadDrag.setText(getString(R.string.edit_drop));
        listHeadRename.setText(getString(R.string.rename));

        // init data
        groupListView = (DragSortListView) view.findViewById(R.id.groupDragList);
        groupListView.setDropListener(dropListener);

        // Registered here as well as in onResume, because createView runs before onResume and
        // updateBottomBar at the end of this method already needs the manager.
        groupManager = groupActivity.getGroupManager();
        groupManager.setEditFragment(this);

        LayoutInflater linf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = linf.inflate(R.layout.group_name_footer, null);
        View addImage = footerView.findViewById(R.id.groupAddImage);
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(addImage, 0.8f);
        }
        // The footer is added before setAdapter, which older ListView versions require.
        groupListView.addFooterView(footerView);
        // Clears every group's check flag and sets the count to 0, so the editor always opens with
        // nothing selected.
        groupManager.selectAll(false);

        groupListView.setFooterDividersEnabled(false);
        groupListView.setDividerHeight(0);
        if (CommonEnv.getNightMode()) {
            groupListView.setCacheColorHint(FbApplication.getInstance().getResources().getColor(R.color.carrier_4_Dark));
        }

        // The adapter is created once by the manager and reused, so a recreated view shows the
        // same list instance.
        groupListView.setAdapter(groupManager.getListAdapter(getActivity()));

        newGroupLayout = footerView.findViewById(R.id.newGroupLayout);
        newGroupLayout.setOnClickListener(new EditGroupAddClickListener(this));

        allCheckImage = (ImageView) view.findViewById(R.id.groupAllCheck);
        allCheckLayout = view.findViewById(R.id.groupAllCheckLayout);
        deleteText = (TextView) view.findViewById(R.id.groupDel);
        loadingDialog = new TwoButtonDialog(getActivity());

        // 事件处理
        allCheckLayout.setOnClickListener(new EditGroupSwitchClickListener(this));
        deleteText.setTextColor(textColor);
        deleteText.setOnClickListener(new DeleteGroupClickListener(this));
        // Sets the initial checkbox icon and the delete label from the cleared selection.
        updateBottomBar();

        return view;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {

    }


    /**
     * Recomputes the bottom bar from the manager's count. Example: with 3 groups and 3 checked,
     * the icon shows selected, the delete text uses the brand color and shows 3. With 2 of 3
     * checked, the icon shows normal and the color stays brand. With 0 checked, both fall back to
     * normal and textColor.
     */
    public final void updateBottomBar() {
        int selectResource = LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark);
        int normalResource = LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark);
        allCheckImage.setImageResource(groupManager.isAllChecked() ? selectResource : normalResource);
        deleteText.setTextColor(groupManager.hasChecked() ? mainBrandColor : textColor);
        deleteText.setText(getString(R.string.edit_delte_desc, groupManager.getCheckedCount()));
    }
}
