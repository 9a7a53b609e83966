/*
 * Trade entry page built on a FrameLayout. After bind, it holds a pull-to-refresh list whose
 * header contains the kline switcher and a stock name field, the price and volume inputs, and an
 * order type popup. setBuyMode and setSellMode swap the label, the four step-button colors and the
 * input hints, using theme values read in the constructor. Edits to the name field go to
 * PriceTextWatcher, which creates the suggestion popup lazily and schedules hideRunnable. Helper
 * listener classes in this package read and write the package-private fields directly. bind must
 * run before setTradeStruct or either mode setter, because they use the views it looks up.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.filter.PriceInputFilter;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;
import com.baidu.fb.trade_us_robinhood.base.TradePage;
import com.baidu.fb.trade_us_robinhood.helper.IntentTradeStruct;
import com.baidu.fb.trade_us_robinhood.presenter.LoginPresenter;
import com.baidu.fb.trade_widget.LongPressIncreaseText;
import com.baidu.fb.trade_widget.OptionsPopupWindow;
import com.baidu.fb.trade_us_robinhood.adapter.EmptyListAdapter;

/**
 * 交易页
 */
public class CallPage extends FrameLayout implements TradePage {

    /**
     * Labels for the order type popup. OptionItemClickListener indexes this array, so its order
     * decides which label each popup item selects.
     */
    final String[] orderTypes = {"限价单", "市价单", "止损单", "止损限价单", "跟踪止损单(百分比)", "跟踪止损单(价差)"};
    /**
     * Created with the page, but attached to nameEdit only inside setTradeStruct.
     */
    private final TextWatcher textWatcher = new PriceTextWatcher(this);
    private PullToRefreshListView positionList;
    private LongPressIncreaseText priceMinusBtn;
    private LongPressIncreaseText priceAddBtn;
    private LongPressIncreaseText limitPriceMinusBtn;
    private LongPressIncreaseText limitPriceAddBtn;
    private EditText nameEdit;
    private EditText priceEdit;
    private EditText volumeEdit;
    /**
     * Made visible by PriceTextWatcher on every edit. It is hidden by dismissSuggestions and by
     * both suggestion listeners.
     */
    FrameLayout removeLayout;
    private Context context;
    private boolean buyMode;
    /**
     * Each is a one-entry styled array. Entry 0 supplies the call-mode or put-mode label
     * background.
     */
    private TypedArray callColors;
    private TypedArray putColors;
    private LayoutInflater inflater;
    private View rootView;
    private TextView callPutText;
    /**
     * Fixed color used for the step-button backgrounds in sell mode.
     */
    private int mainColor;
    private ListView listView;
    private EmptyListAdapter orderAdapter;

    /**
     * Theme increaseColor used for the buy-mode step buttons. getColor(0, 0) falls back to 0,
     * which is transparent, if the theme does not define the attribute.
     */
    private TypedArray increaseColors;
    private View orderOptionBtn;
    /**
     * Created in the first bind and reused by later binds.
     */
    OptionsPopupWindow orderTypePopup;
    TextView orderOptionText;
    /**
     * Starts with a null stockCode, so in setTradeStruct the comparison stockCode.equals(null) is
     * false and the first valid struct is accepted.
     */
    private IntentTradeStruct tradeStruct = new IntentTradeStruct(null, null, null, 0.0);
    EditText headerNameEdit;
    /**
     * Set by SuggestionItemClickListener just before it writes text. PriceTextWatcher then skips
     * exactly one change and clears the flag.
     */
    boolean skipTextWatch = false;
    BaseFragment fragment;
    private boolean pendingHide = false;

    /**
     * 输入框为空时刷新建议列表
     */
    Runnable hideRunnable = new HidePopupRunnable(this);
    /**
     * Created lazily by PriceTextWatcher on the first watched edit. hideRunnable is posted only
     * after that, so HidePopupRunnable can use this field without a null check.
     */
    OrderPopup suggestionPopup;

    public CallPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each obtainStyledAttributes call returns a one-entry array for the single attribute
        // requested.
        increaseColors = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.increaseColor});
        this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.decreaseColor});
        mainColor = this.context.getResources().getColor(R.color.main_icon_Light);
        callColors = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.trade_call_btn});
        putColors = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.trade_put_btn});
    }

    public final void hideOrderHint() {
        // Uses rootView, which is set in bind. Calling this before bind throws a
        // NullPointerException.
        rootView.findViewById(R.id.OrderHint).setVisibility(View.GONE);
    }

    /**
     * 页面初始化入口：初始化各控件，并设置交易信息
     */
    public final void bind(BaseFragment fragment, LayoutInflater inflater, View rootView, IntentTradeStruct tradeStruct) {
        this.fragment = fragment;
        this.fragment.getActivity().findViewById(R.id.updateTime);

        this.rootView = rootView;
        // buyMode is forced to true here, so the check below takes the setBuyMode branch.
        this.buyMode = true;
        this.inflater = inflater;
        this.positionList = (PullToRefreshListView) this.rootView.findViewById(R.id.ListPosition);
        this.listView = this.positionList.getRefreshableView();
        // Scroll-triggered loading is enabled. Refresh and load-more events go to the
        // CallPageRefreshListener set below.
        this.positionList.setScrollLoadEnabled(true);

        this.listView.setDividerHeight(0);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setFooterDividersEnabled(false);
        // A transparent cache color hint lets the list background show through while the list
        // scrolls.
        this.listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

        // k线图所在的父容器
        LinearLayout klineContainer = (LinearLayout) this.inflater.inflate(R.layout.trade_transaction_list_callput_header_us, null);
        FrameLayout frameLayout = (FrameLayout) klineContainer.findViewById(R.id.klineContainer);
        // 初始化k线图
        LoginPresenter.createKlinePresenter(this.getContext(), frameLayout);
        // 给ListView添加头部
        this.listView.addHeaderView(klineContainer, null, false);

        this.orderAdapter = new EmptyListAdapter();

        // The header is added before setAdapter, an order that ListView requires on older Android
        // versions.
        this.listView.setAdapter(this.orderAdapter);
        this.listView.setOnItemClickListener(new EmptyItemClickListener());
        this.positionList.setOnRefreshListener(new CallPageRefreshListener());
        // Looked up in the header rather than in rootView. PriceTextWatcher and the suggestion
        // listeners work on this field.
        this.headerNameEdit = (EditText) klineContainer.findViewById(R.id.EditTextName);

        this.rootView.findViewById(R.id.ListTitle);

        this.callPutText = (TextView) this.rootView.findViewById(R.id.TextCallPut);
        this.priceAddBtn = (LongPressIncreaseText) this.rootView.findViewById(R.id.PriceAdd);
        this.priceMinusBtn = (LongPressIncreaseText) this.rootView.findViewById(R.id.PriceMinutes);
        this.limitPriceAddBtn = (LongPressIncreaseText) this.rootView.findViewById(R.id.LimitPriceAdd);
        this.limitPriceMinusBtn = (LongPressIncreaseText) this.rootView.findViewById(R.id.LimitPriceMinutes);

        // Uses the same id as headerNameEdit but searches from rootView. setTradeStruct attaches
        // the text watcher to this field.
        this.nameEdit = (EditText) this.rootView.findViewById(R.id.EditTextName);
        this.priceEdit = (EditText) this.rootView.findViewById(R.id.EditTextPrice);
        this.volumeEdit = (EditText) this.rootView.findViewById(R.id.EditTextVolume);
        this.removeLayout = (FrameLayout) this.rootView.findViewById(R.id.EditTextRemove);

        // Only the price field gets PriceInputFilter; the volume field has no input filter.
        this.priceEdit.setFilters(new InputFilter[]{new PriceInputFilter()});

        // 默认是买入模式
        if (this.buyMode == true) {
            this.setBuyMode();
        } else {
            this.setSellMode();
            ((TextView) null).setText("可卖");
            ((TextView) null).setTextColor(this.mainColor);
        }

        // 订单需要选择一种类型
        this.orderOptionBtn = this.rootView.findViewById(R.id.OrderOptionBtn);
        // The listener shows orderTypePopup, which is created further down in this method.
        this.orderOptionBtn.setOnClickListener(new OptionButtonClickListener(this));
        this.orderOptionText = (TextView) this.rootView.findViewById(R.id.OrderOption);

        // Runs after nameEdit and priceEdit have been looked up, because setTradeStruct only
        // accepts a struct when both are non-null.
        this.setTradeStruct(tradeStruct);

        // 只创建一次订单类型弹窗
        if (this.orderTypePopup == null) {
            // tooltip弹窗各个按钮的点击事件
            ViewGroup predictPop = (ViewGroup) this.inflater.inflate(R.layout.trade_popup_window, null);
            OptionItemClickListener listener = new OptionItemClickListener(this);
            // OptionItemClickListener hashes this same "option" tag to turn an item's view id back
            // into an orderTypes index.
            this.orderTypePopup = new OptionsPopupWindow(this.context, predictPop, listener, this.orderTypes, "option");
        }
    }

    /**
     * 只有当 tradeStruct 不为null && 各字段不为空 && 不同于当前值的时候，才会保存它
     */
    public final void setTradeStruct(IntentTradeStruct tradeStruct) {
        // Example: with the initial struct, a struct with a non-empty code, name and exchange is
        // accepted. A later struct with the same stockCode is ignored, as is one with any empty
        // field.
        if (tradeStruct != null
                && !TextUtils.isEmpty(tradeStruct.stockCode)
                && !TextUtils.isEmpty(tradeStruct.stockName)
                && !TextUtils.isEmpty(tradeStruct.exchange)
                && !tradeStruct.stockCode.equals(this.tradeStruct.stockCode)
                && this.nameEdit != null && this.priceEdit != null) {
            this.tradeStruct = tradeStruct;
        }
        // This line runs even when the struct is rejected. If nameEdit is null it throws, so bind
        // must have run first.
        this.nameEdit.addTextChangedListener(this.textWatcher);
    }

    public final void dismissSuggestions() {
        // The null check lets this part run before bind has looked up removeLayout.
        if (this.removeLayout != null) {
            this.removeLayout.setVisibility(View.INVISIBLE);
        }
        if (this.pendingHide) {
            if (this.fragment.isVisible()) {
                ((TradeActivity) this.fragment.getActivity()).hideOverlay();
            } else {
                this.pendingHide = true;
            }
            this.pendingHide = false;

        }
    }

    public final void setBuyMode() {
        this.buyMode = true;
        this.callPutText.setText("买入");
        // In buy mode, all four step buttons share increaseColor, and the label uses the call
        // drawable.
        this.priceAddBtn.setBackgroundColor(this.increaseColors.getColor(0, 0));
        this.priceMinusBtn.setBackgroundColor(this.increaseColors.getColor(0, 0));
        this.limitPriceAddBtn.setBackgroundColor(this.increaseColors.getColor(0, 0));
        this.limitPriceMinusBtn.setBackgroundColor(this.increaseColors.getColor(0, 0));
        this.callPutText.setBackgroundDrawable(this.callColors.getDrawable(0));
        this.priceEdit.setHint("买入价格");
        this.volumeEdit.setHint("买入数量");
    }

    /**
     * Changes the label, button colors and hints to the sell theme.
     */
    public final void setSellMode() {
        this.buyMode = false;
        this.callPutText.setText("卖出");
        // Sell mode uses the fixed mainColor here instead of a theme attribute.
        this.priceAddBtn.setBackgroundColor(this.mainColor);
        this.priceMinusBtn.setBackgroundColor(this.mainColor);
        this.limitPriceAddBtn.setBackgroundColor(this.mainColor);
        this.limitPriceMinusBtn.setBackgroundColor(this.mainColor);
        this.callPutText.setBackgroundDrawable(this.putColors.getDrawable(0));
        this.priceEdit.setHint("卖出价格");
        this.volumeEdit.setHint("卖出数量");
    }

}
