/*
 * Screen for naming a stock group: it either creates a new group or renames an existing one, and
 * can then move, add or batch-add stocks into a newly created group. A static factory packs the
 * ACTION and any group, stock, stock list, source group id or suggested name into the arguments
 * Bundle. createView reads these, prefills the name field and wires the listeners.
 * GroupNameValidator checks the typed name for emptiness, duplicates, the group limit, allowed
 * characters and weighted length, and its result sets the hint colour and enables or disables
 * confirm. submit applies the action through GroupOpProxy, PortfolioManager and the activity's
 * group manager, then goes back.
 */
package com.baidu.fb.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.util.StringInputChecker;
import com.baidu.fb.widget.TwoButtonDialog;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupNameFragment extends BaseFragment {
    /**
     * Limit in weighted units from measureLength, where a CJK character counts 1 and anything else
     * counts 0.5. So six Chinese characters fit, or twelve ASCII letters, or for example "abcd"
     * plus four Chinese characters (2 + 4 = 6).
     */
    static final int GROUP_MAX_LENGTH = 6;
    private View rootView;
    GroupActivity activity;
    GroupNameValidator validator;
    /**
     * Parcelable read from the "group" argument. For RENAME it is the group being edited, and
     * submit overwrites its name. For the NEW variants submit replaces it with a fresh
     * StockStructGroup.
     */
    private StockStructGroup group;

    /**
     * Name the group had when the screen opened. It is set only for RENAME, so submit can tell
     * whether the name actually changed.
     */
    private String oldGroupName;

    /**
     * Read from the theme in createView: errorColor from groupNameError and normalColor from
     * groupNameHintText. Both fall back to 0 when the attribute is unset.
     */
    private int errorColor;
    private int normalColor;

    private ACTION action;
    private Button confirmButton;

    /**
     * Created once in createView and reconfigured each time showInputError reports NOT_ALLOWED.
     */
    TwoButtonDialog dialog;
    EditText nameEdit;

    /**
     * Passed in under the "action" argument. It picks the title in createView, whether the group
     * limit is checked in the validator, and which branch submit takes.
     */
    public enum ACTION {
        NEW,
        RENAME,
        NEW_AND_MOVE,
        NEW_AND_ADD,
        NEW_AND_BATCH_ADD
    }

    /**
     * Used for the initial state set up in createView. Unlike showInputError, it treats NULL (an
     * empty name) as a neutral hint rather than an error, and it never opens the dialog.
     */
    private void showErrorText(StringInputChecker.ERROR error) {
        if (rootView != null) {
            TextView errorText = (TextView) rootView.findViewById(R.id.groupErrorText);
            View errorLine = rootView.findViewById(R.id.groupErrorLine);
            // Only real failures are coloured as errors. OK and NULL keep the normal hint colour.
            if (error != StringInputChecker.ERROR.OK && error != StringInputChecker.ERROR.NULL) {
                errorText.setTextColor(errorColor);
            } else {
                errorText.setTextColor(normalColor);
            }
            // Confirm is enabled only for OK, so an empty name leaves it disabled without showing
            // an error colour.
            setConfirmEnabled(error == StringInputChecker.ERROR.OK);
            switch (error) {
                case ILLEGAL:
                    errorText.setText("分组名称只允许中英文、数字、“_”和“-”");
                    break;
                case TOO_LONG:
                    errorText.setText("分组名称超出最大限制");
                    break;

                case REPEATED:
                    errorText.setText("分组名称已存在");
                    break;

                default:
                    errorText.setText(R.string.subhint_new_group);
                    break;
            }
        }
    }

    private void setConfirmEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
    }

    /**
     * Reports the result of validating on submit. Here NULL is coloured as an error, while
     * NOT_ALLOWED keeps the normal colour because it is shown through the dialog instead of the
     * hint line. Confirm is again enabled only for OK.
     */
    void showInputError(StringInputChecker.ERROR error) {
        if (rootView != null) {
            TextView errorText = (TextView) rootView.findViewById(R.id.groupErrorText);
            View errorLine = rootView.findViewById(R.id.groupErrorLine);
            if (error != StringInputChecker.ERROR.OK && error != StringInputChecker.ERROR.NOT_ALLOWED) {
                errorText.setTextColor(errorColor);
            } else {
                errorText.setTextColor(normalColor);
            }
            setConfirmEnabled(error == StringInputChecker.ERROR.OK);
            switch (error) {
                case ILLEGAL:
                    errorText.setText("分组名称只允许中英文、数字、“_”和“-”");
                    break;
                case TOO_LONG:
                    errorText.setText("分组名称超出最大限制");
                    break;

                case REPEATED:
                    errorText.setText("分组名称已存在");
                    break;

                // The group limit was reached. The dialog's cancel and go-to-edit buttons each
                // receive this fragment, and the hint text is left unchanged.
                case NOT_ALLOWED:
                    dialog
                            .setTitleText(getString(R.string.alert_group_too_many))
                            .setCancelButton(getString(R.string.btn_cancel), new GroupNameDismissClickListener(this))
                            .setOkButton(getString(R.string.btn_goto_edit), new GroupNameNextClickListener(this));

                    dialog.show();
                    break;

                default:
                    errorText.setText(R.string.subhint_new_group);
                    break;
            }
        }
    }

    /**
     * "stocks" is only set by newInstanceForMove and newInstanceForBatchAdd. With any other
     * factory this returns null.
     */
    private List<StockStruct> getStockList() {
        return getArguments().getParcelableArrayList("stocks");
    }

    /**
     * Only newInstanceForBatchAdd puts "groupName", so for the other factories this returns null.
     */
    private String getGroupName() {
        return getArguments().getString("groupName");
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_group_name, container, false);

        // For RENAME the fragment must be built with newInstanceWithGroup, because group.groupName
        // is read right away and a null group would throw here.
        action = (ACTION) getArguments().getSerializable("action");
        activity = (GroupActivity) getActivity();
        validator = new GroupNameValidator();
        group = getArguments().getParcelable("group");
        if (action == ACTION.RENAME) {
            oldGroupName = group.groupName;
        }

        // Five theme attributes are read in this order. Only index 0 (error colour) and index 4
        // (hint colour) are stored; the TypedArray is recycled once they are read.
        TypedArray ta = activity.getTheme().obtainStyledAttributes(new int[]{
                R.attr.groupNameError,
                R.attr.groupNameText,
                R.attr.groupNameTitleBar,
                R.attr.groupNameTitleBarTextColor,
                R.attr.groupNameHintText});
        errorColor = ta.getColor(0, 0);
        ta.getColor(1, 0);
        ta.getColor(2, 0);
        ta.getColor(3, 0);
        normalColor = ta.getColor(4, 0);
        ta.recycle();

        AlphaImageView backImage = (AlphaImageView) rootView.findViewById(R.id.backImage);
        TextView titleText = (TextView) rootView.findViewById(R.id.titleText);
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        // RENAME gets the rename title; every other action, including NEW_AND_ADD and
        // NEW_AND_BATCH_ADD via default, gets the create title.
        switch (action) {
            case RENAME:
                titleText.setText(R.string.group_rename);
                break;
            case NEW:
            case NEW_AND_MOVE:
            default:
                titleText.setText(R.string.create_group);
                break;
        }
        // The back image is wired to a GroupNameSubmitListener over this fragment.
        backImage.setOnClickListener(new GroupNameSubmitListener(this));

        dialog = new TwoButtonDialog(getActivity());

        nameEdit = (EditText) rootView.findViewById(R.id.groupNewEdit);
        confirmButton = (Button) rootView.findViewById(R.id.groupNewBtn);

        // The length limit on the field is set through setMaxLines; the weighted length itself is
        // enforced by the validator.
        nameEdit.setMaxLines(GROUP_MAX_LENGTH);
        nameEdit.setOnEditorActionListener(new GroupNameEditorActionListener(this));
        // An existing group name takes precedence. The suggested "groupName" argument is used only
        // when the group is null or has an empty name.
        if (group != null && !TextUtils.isEmpty(group.groupName)) {
            nameEdit.setText(group.groupName);
            nameEdit.setSelection(group.groupName.length());
        } else {
            if (getGroupName() != null) {
                String name = getGroupName();
                // Trims one char at a time from the end until the weighted length fits. For
                // example, 14 ASCII letters weigh 7.0, so two are dropped to reach 12 letters
                // weighing 6.0.
                while (GroupNameValidator.measureLength(name) > GROUP_MAX_LENGTH) {
                    //超出最大限制，进行截取
                    name = name.substring(0, name.length() - 1);
                }
                nameEdit.setText(name);

                nameEdit.setSelection(name.length());
            }
        }
        // The watcher is attached only after the prefill above, so the programmatic setText calls
        // do not reach it.
        nameEdit.addTextChangedListener(new GroupNameTextWatcher(this));

        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(confirmButton, 0.6f);
        }
        confirmButton.setOnClickListener(new GroupNameDoneClickListener(this));

        // A new group with no suggested name starts in the NULL state, with confirm disabled and
        // the neutral hint. RENAME, or a prefilled suggestion, starts as OK with confirm enabled.
        showErrorText(action != ACTION.RENAME && TextUtils.isEmpty(getGroupName()) ? StringInputChecker.ERROR.NULL : StringInputChecker.ERROR.OK);
        return rootView;
    }

    @Override
    public final void initViews() {
    }

    @Override
    protected final void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "Create_New_Group_Page", true, null);
    }

    @Override
    protected final void reportPageEnd() {
        super.reportPageEnd();
        LogUtil.recordUserTapEvent(getActivity(), "Create_New_Group_Page", false, null);
    }

    /**
     * Validates the typed name and carries out the action. When a check fails, or the data state
     * is not SUCCESS or NAN, it stays on the screen and reports the problem without changing any
     * data.
     */
    public final void submit() {
        // Changes are refused while the group manager's data state is anything other than SUCCESS
        // or NAN; the user only sees a toast.
        if (activity.getGroupManager().getDataState() != GroupActivity.GroupDataState.SUCCESS && activity
                .getGroupManager().getDataState() != GroupActivity.GroupDataState.NAN) {
            ToastUtil.showToast("数据同步中，请稍后再试");
        } else {
            LogUtil.recordUserTapEvent(getActivity(), "A_newgroup_doneclick",
                    "A_newgroup_doneclick");
            String groupName = nameEdit.getText().toString();
            // An unchanged rename is treated as success before validation. This has to come first,
            // because isRepeated would otherwise find the group's own name and report REPEATED.
            if (action == ACTION.RENAME && TextUtils.equals(oldGroupName, groupName)) {
                ToastUtil.showToast("重命名成功");
                showInputError(StringInputChecker.ERROR.OK);
                activity.handleBack();
            } else {
                // The result is shown first, so a failure updates the hint or opens the limit
                // dialog. The action runs only on OK.
                StringInputChecker.ERROR error = validator.check(groupName);

                showInputError(error);
                if (error == StringInputChecker.ERROR.OK) {
                    switch (action) {
                        case NEW_AND_MOVE: {
                            group = new StockStructGroup();
                            group.groupName = groupName;
                            // addGroup fills in an id when the new group has none, so
                            // groupNew.groupId below is the id the stocks are attached to.
                            StockStructGroup groupNew = GroupOpProxy.getInstance().addGroup(group);
                            // The stocks come from "stocks" and the source id from "groupOld",
                            // both supplied by newInstanceForMove.
                            PortfolioManager.moveStocks(getStockList(), getArguments()
                                    .getString("groupOld"), groupNew.groupId);
                        }
                        break;
                        case NEW_AND_ADD: {
                            group = new StockStructGroup();
                            group.groupName = groupName;
                            StockStructGroup groupNew = GroupOpProxy.getInstance().addGroup(group);
                            StockStruct stock = getArguments().getParcelable("stock");
                            // The stock comes from newInstanceWithStock; when it is absent, the
                            // group is still created with no stock added.
                            if (stock != null) {
                                PortfolioManager.getInstance().addStock(
                                        activity,
                                        stock.mStockUniqueCode, stock.mStockCode, stock.mStockName,
                                        stock.mExchange, stock.mAsset, groupNew.groupId);
                            }
                        }
                        break;
                        case NEW_AND_BATCH_ADD: {
                            group = new StockStructGroup();
                            group.groupName = groupName;
                            StockStructGroup groupNew = GroupOpProxy.getInstance().addGroup(group);
                            List<StockStruct> stockList = getStockList();
                            // A null or empty list still creates the group; only the append is
                            // skipped.
                            if (stockList != null && stockList.size() > 0) {
                                PortfolioManager.appendStocks(stockList, groupNew.groupId);
                            }
                        }
                        break;
                        case RENAME:
                            // RENAME edits the passed-in group object in place, so the new name
                            // travels with its existing groupId.
                            if (group != null) {
                                group.groupName = groupName;
                            }
                            break;
                        case NEW:
                        default:
                            group = new StockStructGroup();
                            group.groupName = groupName;
                            break;
                    }
                    // Every OK branch ends here with the same action and the group built or
                    // updated above, then navigates back.
                    activity.getGroupManager().handleAction(action, group);
                    activity.handleBack();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard for this fragment's window when the fragment leaves the
        // foreground.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a ShowKeyboardRunnable for this fragment to a Handler on the current thread,
        // delayed by 600 ms.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 600);
    }

    /**
     * Carries only the action, with no group, stock or suggested name. It suits NEW, but not
     * RENAME, which needs a group.
     */
    public static GroupNameFragment newInstance(ACTION action) {
        GroupNameFragment groupNameFragment = new GroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        groupNameFragment.setArguments(bundle);
        return groupNameFragment;
    }

    /**
     * Required for RENAME, since createView reads group.groupName when the action is RENAME.
     */
    public static GroupNameFragment newInstanceWithGroup(ACTION action, Parcelable group) {
        GroupNameFragment groupNameFragment = new GroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putParcelable("group", group);
        groupNameFragment.setArguments(bundle);
        return groupNameFragment;
    }

    /**
     * Used for NEW_AND_ADD: submit adds this stock to the group it creates.
     */
    public static GroupNameFragment newInstanceWithStock(ACTION action, StockStruct stock) {
        GroupNameFragment groupNameFragment = new GroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putParcelable("stock", stock);
        groupNameFragment.setArguments(bundle);
        return groupNameFragment;
    }

    /**
     * Used for NEW_AND_MOVE: oldId is stored as "groupOld" and passed to
     * PortfolioManager.moveStocks as the source group.
     */
    public static GroupNameFragment newInstanceForMove(ACTION action, String oldId,
                                                       ArrayList<StockStruct> stocks) {
        GroupNameFragment groupNameFragment = new GroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putString("groupOld", oldId);
        bundle.putParcelableArrayList("stocks", stocks);
        groupNameFragment.setArguments(bundle);
        return groupNameFragment;
    }

    /**
     * Used for NEW_AND_BATCH_ADD. groupName is only a suggestion; createView trims it to
     * GROUP_MAX_LENGTH units before showing it.
     */
    public static GroupNameFragment newInstanceForBatchAdd(ACTION action,
                                                           ArrayList<StockStruct> stocks,
                                                           String groupName) {
        GroupNameFragment groupNameFragment = new GroupNameFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        bundle.putParcelableArrayList("stocks", stocks);
        bundle.putString("groupName", groupName);
        groupNameFragment.setArguments(bundle);
        return groupNameFragment;
    }

    /**
     * Inner class, so check can read the fragment's action and activity.
     */
    final class GroupNameValidator implements ViewHolder {
        private GroupNameValidator() {
        }

        //依次检查：空名、重名、分组数量上限，最后检查字符与长度
        StringInputChecker.ERROR check(final String name) {
            // A name made only of whitespace counts as empty, just like a null or zero-length
            // name.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                return StringInputChecker.ERROR.NULL;
            }
            if (isRepeated(name)) {
                return StringInputChecker.ERROR.REPEATED;
            }
            // Only creation counts against the group limit; a rename keeps the count unchanged.
            // The limit is reported as NOT_ALLOWED when the group manager's commitGroups returns
            // false.
            if (action != ACTION.RENAME && !activity.getGroupManager().commitGroups()) {
                return StringInputChecker.ERROR.NOT_ALLOWED;
            }
            return validate(name);
        }

        /**
         * Exact, case-sensitive match against every group's name from GroupOpProxy; "Tech" and
         * "tech" are not duplicates.
         */
        private boolean isRepeated(final String name) {
            List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();
            if (groups != null && !groups.isEmpty()) {
                for (StockStructGroup existing : groups) {
                    if (TextUtils.equals(name, existing.groupName)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static StringInputChecker.ERROR validate(final String rawString) {
            StringInputChecker.ERROR error;
            if (!TextUtils.isEmpty(rawString) && !TextUtils.isEmpty(rawString.trim())) {
                // Allowed are hyphen, underscore, ASCII digits and letters, and the CJK range 4E00
                // to 9FA5. For example, "my group" fails on the space and gives ILLEGAL before
                // length is checked.
                if (!rawString.matches("[-_0-9A-Za-z\\u4e00-\\u9fa5]+")) {
                    error = StringInputChecker.ERROR.ILLEGAL;
                } else if (measureLength(rawString) > GROUP_MAX_LENGTH) {
                    error = StringInputChecker.ERROR.TOO_LONG;
                } else {
                    error = StringInputChecker.ERROR.OK;
                }
            } else {
                error = StringInputChecker.ERROR.NULL;
            }
            return error;
        }

        /**
         * Weighted length: chars in the listed CJK, punctuation and full-width blocks count 1, and
         * every other char counts 0.5.
         */
        public static float measureLength(final String str) {
            float length = 0.0f;
            char[] chars = str.toCharArray();
            for (char c : chars) {
                Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
                boolean isChinese = (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                        || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                        || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                        || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION)
                        || (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                        || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
                // For example, "ab" followed by two Chinese characters gives 0.5 + 0.5 + 1 + 1 =
                // 3.0, well under the limit of 6.
                length += isChinese ? 1 : 0.5;
            }
            return length;
        }
    }
}
