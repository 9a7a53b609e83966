/*
 * Header bar for a list with two sortable columns: a change-range column (udScopeView) and a
 * net-amount column (netAmountView), each showing an up arrow, a down arrow or a blank drawable to
 * the right of its text. selectSortType records the chosen type for its column and as the
 * requested type, then setState recolours both columns, draws the arrow and notifies the
 * OnSortTypeChangedListener. applyCurrentSort replays requestedSortType through the same path.
 * currSortType holds the last type setState applied, and that value decides whether the next call
 * switches columns or only flips the arrow.
 */
package com.baidu.fb.market.fragment.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;

/**
 * 资金流向排序导航栏。
 * 
 */
public class FundsflowNavView extends RelativeLayout {
    /**
     * 排序方式改变的回调。
     * 
     */
    public interface OnSortTypeChangedListener {
        /**
         * 排序方式改变
         * 
         * @param sortType 排序方式
         */
        public void onSortTypeChanged(SortType sortType);
    }

    /**
     * 排序选择的回调。
     * 
     */
    public interface OnSortingSelectionListener {
        /**
         * 选中某一排序方式。
         * 
         * @param type 排序方式
         */
        void onSortingSelected(SortType type);
    }

    /**
     * 排序类型。
     * 
     */
    public enum SortType {
        /** 净流入 升序 */
        NET_AMOUNT_ORDER,
        /** 净流入 默认排序 */
        NET_AMOUNT_DEFUALT,
        /** 涨跌幅 升序 */
        UD_SCOPE_ORDER,
        /** 涨跌幅 默认排序 */
        UD_SCOPE_DEFAULT
    }

    OnSortingSelectionListener sortingSelectionListener;

    /** 涨跌幅 默认排序 */
    SortType udScopeSortType = SortType.UD_SCOPE_DEFAULT;

    /** 净流入 默认排序 */
    SortType netAmountSortType = SortType.NET_AMOUNT_DEFUALT;

    /** 当前成功排序值 */
    SortType currSortType = SortType.NET_AMOUNT_DEFUALT;

    /** 当前请求排序值 */
    SortType requestedSortType = SortType.NET_AMOUNT_DEFUALT;

    private OnSortTypeChangedListener sortTypeChangedListener;

    /**
     * Field initializers, including the two colour fields below, run after the RelativeLayout
     * constructor returns, so getContext() is already valid there and this listener exists before
     * the constructor attaches it to both columns.
     */
    private View.OnClickListener clickListener = new SortClickListener(this);
    /** 头列表的名字 */
    private TextView headerNameView;
    /** 异动率名字和向下向上默认的View */
    private TextView udScopeView;
    /** 净流入 */
    private TextView netAmountView;
    /** 向上 */
    private Drawable upArrowDrawable;
    /** 向下 */
    private Drawable downArrowDrawable;
    /** 默认不显示 */
    private Drawable blankDrawable;
    /** 选中文本颜色 */
    private int selectedColor = LoginHelper.getNightModeColor(getContext(), R.color.main_brand_1_Light,
            R.color.main_brand_1_Dark);
    /** 非选中文本颜色 */
    private int normalColor = LoginHelper.getNightModeColor(getContext(), R.color.text_1_Light,
            R.color.text_1_Dark);

    public FundsflowNavView(Context context) {
        this(context, null);
    }

    public FundsflowNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        upArrowDrawable = context.getResources().getDrawable(R.drawable.sort_up);
        downArrowDrawable = context.getResources().getDrawable(R.drawable.sort_down);
        blankDrawable = new ColorDrawable(Color.TRANSPARENT);
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
        // minimum size first. The transparent blank takes the down arrow's size, so a column's
        // text keeps the same space whether or not an arrow shows.
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getMinimumWidth(), upArrowDrawable.getMinimumHeight());
        downArrowDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
        blankDrawable.setBounds(0, 0, downArrowDrawable.getMinimumWidth(), downArrowDrawable.getMinimumHeight());
        // The layout is inflated into this view before the findViewById lookups below, which would
        // otherwise find nothing.
        inflate(getContext(), R.layout.funds_flow_navigation, this);
        setBackgroundColor(LoginHelper.getNightModeColor(getContext(), R.color.carrier_1_Light,
                R.color.carrier_4_Dark));
        this.headerNameView = (TextView) findViewById(R.id.headerNameText);
        this.udScopeView = (TextView) findViewById(R.id.text2);
        this.netAmountView = (TextView) findViewById(R.id.text3);
        this.udScopeView.setCompoundDrawables(null, null, blankDrawable, null);
        this.udScopeView.setCompoundDrawables(null, null, blankDrawable, null);
        this.netAmountView.setCompoundDrawables(null, null, upArrowDrawable, null);
        this.udScopeView.setOnClickListener(clickListener);
        this.netAmountView.setOnClickListener(clickListener);
    }

    // 选中某一种排序之后，UI设置。
    private void setState(SortType type) {
        // 若当前选中的是净流入
        if (type == SortType.NET_AMOUNT_ORDER || type == SortType.NET_AMOUNT_DEFUALT) {
            // 上个选中的不是净流入
            if (currSortType == SortType.UD_SCOPE_DEFAULT || currSortType == SortType.UD_SCOPE_ORDER) {
                // Switching over from the change-range column: that column is greyed and its arrow
                // blanked. The net-amount arrow comes from the remembered netAmountSortType
                // (DEFUALT gives down, ORDER gives up) rather than from type; selectSortType
                // stores type there first, so the two agree.
                this.udScopeView.setTextColor(normalColor);
                this.udScopeView.setCompoundDrawables(null, null, blankDrawable, null);

                this.netAmountView.setTextColor(selectedColor);
                if (netAmountSortType == SortType.NET_AMOUNT_DEFUALT) {
                    this.netAmountView.setCompoundDrawables(null, null, downArrowDrawable, null);
                } else {
                    this.netAmountView.setCompoundDrawables(null, null, upArrowDrawable, null);
                }
                // 上个选中的是净流入
            } else {
                // 字体设为选中
                this.netAmountView.setTextColor(selectedColor);
                // Staying on the same column only flips the arrow: NET_AMOUNT_ORDER shows up and
                // NET_AMOUNT_DEFUALT shows down.
                if (type == SortType.NET_AMOUNT_ORDER) {
                    this.netAmountView.setCompoundDrawables(null, null, upArrowDrawable, null);
                } else {
                    this.netAmountView.setCompoundDrawables(null, null, downArrowDrawable, null);
                }
            }
            // 若当前选中的是异动率
        } else {
            // 上个选中的不是异动率
            if (currSortType == SortType.NET_AMOUNT_DEFUALT || currSortType == SortType.NET_AMOUNT_ORDER) {
                // Mirror case, for example currSortType NET_AMOUNT_DEFUALT with type
                // UD_SCOPE_ORDER: net amount is greyed with a blank drawable, and change range is
                // coloured with the up arrow because udScopeSortType is not UD_SCOPE_DEFAULT.
                this.netAmountView.setTextColor(normalColor);
                this.netAmountView.setCompoundDrawables(null, null, blankDrawable, null);

                this.udScopeView.setTextColor(selectedColor);
                if (udScopeSortType != SortType.UD_SCOPE_DEFAULT) {

                    this.udScopeView.setCompoundDrawables(null, null, upArrowDrawable, null);
                } else {

                    this.udScopeView.setCompoundDrawables(null, null, downArrowDrawable, null);
                }
                // 上个选中的是异动率
            } else {
                this.udScopeView.setTextColor(selectedColor);
                if (type == SortType.UD_SCOPE_ORDER) {
                    this.udScopeView.setCompoundDrawables(null, null, upArrowDrawable, null);
                } else {
                    this.udScopeView.setCompoundDrawables(null, null, downArrowDrawable, null);
                }
            }
        }
        // currSortType changes only after the views are drawn, because the branches above compare
        // against the previous value. The listener receives the new type on every call, even when
        // it equals the old one.
        currSortType = type;
        if (sortTypeChangedListener != null) {
            sortTypeChangedListener.onSortTypeChanged(type);
        }
    }

    /**
     * 应用当前选择的排序方式。
     */
    public final void applyCurrentSort() {
        // setSortFinished has an empty body, so this reduces to running setState with the last
        // requested type, which redraws both columns and fires the listener again.
        setSortFinished(true);
        // 修正标识量和currSortType
        setState(requestedSortType);
    }

    /**
     * 选择某一排序方式并更新显示。
     * 
     * @param type 排序
     */
    public final void selectSortType(SortType type) {
        // Types are split by column: the two NET_AMOUNT values go to netAmountSortType, and any
        // other value goes to udScopeSortType.
        if (type == SortType.NET_AMOUNT_ORDER || type == SortType.NET_AMOUNT_DEFUALT) {
            netAmountSortType = type;
        } else {
            udScopeSortType = type;
        }
        // Stored so that applyCurrentSort can reapply this choice later.
        requestedSortType = type;
        setState(type);
    }

    /**
     * 获取当前排序的类型。
     * 
     * @return 当前排序类型
     */
    public SortType getCurrSortType() {
        // This is the last type passed through setState, either by selectSortType or by
        // applyCurrentSort.
        return currSortType;
    }

    /**
     * 设置下方向箭头图标。
     * 
     * @param drawable 下方向箭头的图标
     */
    public void setDownArrowDrawable(Drawable drawable) {
        this.downArrowDrawable = drawable;
        // Bounds are set for the same reason as in the constructor. The new arrow is shown on the
        // net-amount column at once, whatever the current sort state.
        this.downArrowDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.netAmountView.setCompoundDrawables(null, null, downArrowDrawable, null);
    }

    /**
     * 当前第一列显示的头文本。
     * 
     * @param textId 标示文字资源
     */
    public void setHeaderName(int textId) {
        headerNameView.setText(textId);
    }

    /**
     * 设置排序改变监听。
     * 
     * @param listener 排序改变监听器
     */
    public void setOnSortTypeChangedListener(OnSortTypeChangedListener listener) {
        sortTypeChangedListener = listener;
    }

    /**
     * 设置排序选择监听。
     * 
     * @param listener OnSortingSelectionListener
     */
    public void setOnSortingSelectionListener(OnSortingSelectionListener listener) {
        this.sortingSelectionListener = listener;
    }

    /**
     * 排序完成标记，当前为空实现。
     * 
     * @param isSortFinished 排序是否完成
     */
    public void setSortFinished(boolean isSortFinished) {

    }

    /**
     * 异动率 文本。
     * 
     * @param textId 需要设置文本的标识资源
     */
    public void setUDScopeText(int textId) {
        udScopeView.setText(textId);
    }

    /**
     * 设置UP的箭头样式。
     * 
     * @param drawable 需要显示的Drawable
     */
    public void setUpArrowDrawable(Drawable drawable) {
        this.upArrowDrawable = drawable;
        // The same bounds rule applies; the new up arrow replaces whatever the net-amount column
        // showed, straight away.
        this.upArrowDrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.netAmountView.setCompoundDrawables(null, null, upArrowDrawable, null);

    }
}
