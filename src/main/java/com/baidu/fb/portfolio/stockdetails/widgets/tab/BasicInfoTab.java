/*
 * Shows a security's basic profile in a stock-detail tab: industry, main business, related concept
 * tags, a finance bar chart with an industry-average legend dot, and an events list. loadData
 * sends a basic-info request keyed by the unique code. handleResponse stores the StockBasicInfo
 * and its ext30 part, reveals the content and then calls onStop, which binds those two fields into
 * the widgets. createView has to run first, because it finds the views and builds the legend
 * drawables that onStop and the listener callbacks use. The radio group chooses the bar type, and
 * FinanceBarView reports its unit colour and unit text back through BarUnitListener.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DotShape;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.request.StockBasicInfoRequest;
import com.baidu.fb.portfolio.stockdetails.StockDetailMeasuredListView;
import com.baidu.fb.portfolio.stockdetails.adapter.BigEventAdapter;
import com.baidu.fb.portfolio.stockdetails.adapter.RelatedConceptAdapter;
import com.baidu.fb.portfolio.stockdetails.widgets.FinanceBarView;
import com.baidu.fb.portfolio.stockdetails.widgets.SmallTileView;
import com.baidu.fb.widget.ShadowDrawable;

import dalberen.pb.RelatedConcept;
import dalberen.pb.StockBasicInfo;
import dalberen.pb.StockBasicInfoExt30;

import java.util.List;

public class BasicInfoTab extends BaseTab<View> implements RadioGroup.OnCheckedChangeListener, FinanceBarView.BarUnitListener {
    /**
     * Dot radius in dp. createView converts it to pixels and uses the result as both the radius
     * and the centre offset of each legend dot.
     */
    private static final float DOT_SIZE = 3.5f;
    private TextView baseFaceUnitText;
    private TextView belongIndustryText;
    private TextView industryContentText;
    private GridView conceptGridView;
    private SmallTileView relatedConceptTitle;

    private TextView industryAverageLabel;
    private FinanceBarView financeBarView;
    private RadioGroup radioGroup;

    private ShadowDrawable mainBrandDrawable;
    private ShadowDrawable hotAttentionDrawable;

    /**
     * Stays null until a response carries non-null data. attachToLayout treats null as "no data
     * yet" and hides the content.
     */
    private StockBasicInfo basicInfo = null;
    /**
     * Taken from basicInfo on each response and may be null, in which case onStop hides the
     * finance and events sections.
     */
    private StockBasicInfoExt30 basicInfoExt = null;

    /**
     * Built only once, from the first non-empty concept list that arrives.
     */
    private RelatedConceptAdapter relatedConceptAdapter = null;

    private StockDetailMeasuredListView eventListView;
    private BigEventAdapter eventAdapter;

    @Override
    @SuppressLint("InflateParams")
    protected final void createView() {
        // An existing content view is reused, but the view lookups below still run on every call.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.stockdetails_tab_basic, null, false);
        }

        eventListView = (StockDetailMeasuredListView) contentView.findViewById(R.id.bigEventListView);
        eventListView.setFocusable(false);

        belongIndustryText = (TextView) contentView.findViewById(R.id.belongIndustryTV);
        industryContentText = (TextView) contentView.findViewById(R.id.industryContentTV);
        relatedConceptTitle = (SmallTileView) contentView.findViewById(R.id.relatedConceptTitle);
        conceptGridView = (GridView) contentView.findViewById(R.id.conceptGridView);

        industryAverageLabel = (TextView) findContentView(R.id.label2);
        baseFaceUnitText = (TextView) findContentView(R.id.baseFaceUnit);

        final float dotSize = LoginHelper.dpToPx(context, BasicInfoTab.DOT_SIZE);

        // Reads two theme attributes; an attribute that doesn't resolve falls back to colour 0
        // through getColor's default.
        final TypedArray colors = context.getTheme().obtainStyledAttributes(
                new int[] { R.attr.main_brand_11, R.attr.hot_attention_bkg_mid});
        final int mainBrandColor = colors.getColor(0, 0);
        final int hotAttentionColor = colors.getColor(1, 0);
        colors.recycle();

        final Paint mainBrandPaint = PaintFactory.createPaint();
        mainBrandPaint.setColor(mainBrandColor);
        final DotShape mainBrandDotShape = new DotShape(mainBrandPaint);
        mainBrandDotShape.setRadius(dotSize);
        // The centre sits at (radius, radius), so the circle touches the drawable's top and left
        // edges.
        mainBrandDotShape.setCenter(new PointF(dotSize, dotSize));
        mainBrandDrawable = new ShadowDrawable(mainBrandDotShape);
        // The cast truncates the pixel radius, for example 7.875 becomes 7.
        mainBrandDrawable.setSize((int)dotSize);

        final Paint hotAttentionPaint = PaintFactory.createPaint();
        hotAttentionPaint.setColor(hotAttentionColor);
        final DotShape hotAttentionDotShape = new DotShape(hotAttentionPaint);
        hotAttentionDotShape.setRadius(dotSize);
        hotAttentionDotShape.setCenter(new PointF(dotSize, dotSize));
        hotAttentionDrawable = new ShadowDrawable(hotAttentionDotShape);
        hotAttentionDrawable.setSize((int)dotSize);

        // Only the hot-attention dot is placed left of the industry-average label; onUnitChanged
        // recolours it later.
        industryAverageLabel.setCompoundDrawables(hotAttentionDrawable, null, null, null);

        radioGroup = (RadioGroup) findContentView(R.id.baseFaceInnerTab);
        financeBarView = (FinanceBarView) findContentView(R.id.financeBarView);

        // Both listeners are registered here. Checking a radio button later in onStop then fires
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        financeBarView.setBarUnitListener(this);

        conceptGridView.setFocusable(false);
        conceptGridView.setOnItemClickListener(new ConceptItemClickListener(this));

        contentView.findViewById(R.id.bigEventLayout).setOnClickListener(new BigEventClickListener(this));
    }

    /**
     * Called by FinanceBarView through BarUnitListener; it passes the unit colour to the legend
     * dot beside the industry-average label.
     */
    @Override
    public final void onUnitChanged(final int unitColor) {
        hotAttentionDrawable.setColor2(unitColor);
    }

    @Override
    public final void attachToLayout(final FrameLayout container) {
        super.attachToLayout(container);
        // With no data yet, the content stays INVISIBLE (it keeps its space) and the empty state
        // is shown. Once basicInfo is set, nothing is added beyond the base attach.
        if (basicInfo == null) {
            contentView.setVisibility(View.INVISIBLE);
            showEmptyState();
        }
    }

    @Override
    public final void handleResponse(final ResponseMessage<?> response) {
        // Only command 2001020 is handled; responses for any other command are ignored.
        switch (response.getRequestMessage().getCmd()) {
        case 2001020:
            // The cast assumes the response is a NetworkResponse whose data field holds a
            // StockBasicInfo.
            final StockBasicInfo stockBasicInfo = (StockBasicInfo) ((NetworkResponse)response).data;
            if (stockBasicInfo != null) {
                basicInfo = stockBasicInfo;
                basicInfoExt = basicInfo.stockBasicInfoExt30;

                showContent();
                contentView.setVisibility(View.VISIBLE);
                // onStop is called directly to bind the stored data. It reads basicInfo and
                // basicInfoExt, so it has to follow the assignments above.
                onStop();
            } else {
                // A null payload is handed to the base handler.
                super.handleResponse(response);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onUnitTextChanged(final String unitText) {
        // The unit text from FinanceBarView is inserted as the format argument of the
        // base_face_unit string.
        final String unitBarText = context.getResources().getString(R.string.base_face_unit, unitText);
        baseFaceUnitText.setText(unitBarText);
    }

    @Override
    protected final void loadData() {
        super.loadData();
        final StockBasicInfoRequest request = new StockBasicInfoRequest<>();
        // The response to this request comes back through handleResponse.
        request.putParam("stock_code", listStruct.uniqueCode);
        sendRequest(request);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Expects basicInfo to be non-null; handleResponse sets it before making this call.
        final StockBasicInfo basicInfo = this.basicInfo;

        // TextUtils.isEmpty covers both null and "", and either one shows the default placeholder.
        // The main-business text below follows the same rule.
        if (TextUtils.isEmpty(basicInfo.industry)) {
            belongIndustryText.setText(R.string.stockdetails_default_value);
        } else {
            belongIndustryText.setText(basicInfo.industry);
        }
        if (TextUtils.isEmpty(basicInfo.mainBusiness)) {
            industryContentText.setText(R.string.stockdetails_default_value);
        } else {
            industryContentText.setText(basicInfo.mainBusiness);
        }

        final List<RelatedConcept> concepts = basicInfo.relatedConcept;
        // The adapter is created only if missing and set only when the grid has none, so later
        // concept lists don't rebind the grid.
        if (concepts != null && concepts.size() > 0) {
            if (null == relatedConceptAdapter) {
                relatedConceptAdapter = new RelatedConceptAdapter(context, concepts);
            }
            if (conceptGridView.getAdapter() == null) {
                conceptGridView.setAdapter(relatedConceptAdapter);
            }
        } else {
            relatedConceptTitle.setVisibility(View.GONE);
        }

        // The finance section needs both the ext data and its events list. Checking radioBtn1
        // selects net profit as the starting bar type through onCheckedChanged.
        if (basicInfoExt != null && basicInfoExt.events != null) {
            findContentView(R.id.financeLayout).setVisibility(View.VISIBLE);
            financeBarView.setStockBasicInfoExt30(basicInfoExt);
            radioGroup.check(R.id.radioBtn1);
        } else {
            findContentView(R.id.financeLayout).setVisibility(View.GONE);
        }

        if (basicInfoExt != null) {
            // On the first pass the adapter is built around the events list. Later passes clear
            // and refill that same adapter, so the list view keeps its binding.
            if (null == eventAdapter) {
                eventAdapter = new BigEventAdapter(context, basicInfoExt.events);
                eventListView.setAdapter(eventAdapter);
            } else {
                eventAdapter.clearEvents();
                eventAdapter.addEvents(basicInfoExt.events);
                eventAdapter.notifyDataSetChanged();
            }
            // The events section is visible only when the adapter has at least one row.
            if (eventAdapter.getCount() > 0) {
                findContentView(R.id.bigEventLayout).setVisibility(View.VISIBLE);
            }
            else {
                findContentView(R.id.bigEventLayout).setVisibility(View.GONE);
            }
        } else {
            findContentView(R.id.bigEventLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Each button logs its own tap event, switches the bar type and resets the legend label.
        // An unknown id does nothing.
        switch (checkedId) {
        case R.id.radioBtn1:
            LogUtil.recordUserTapEvent(context, "A_Stk_basis_netmarCK", "A_Stk_basis_netmarCK");
            financeBarView.setBarType(FinanceBarView.BarType.NET_PROFIT);
            industryAverageLabel.setText(R.string.base_face_industry_average);
            break;
        case R.id.radioBtn2:
            LogUtil.recordUserTapEvent(context, "A_Stk_basis_incomeCK", "A_Stk_basis_incomeCK");
            financeBarView.setBarType(FinanceBarView.BarType.BUSINESS_INCOME);
            industryAverageLabel.setText(R.string.base_face_industry_average);
            break;
        case R.id.radioBtn3:
            LogUtil.recordUserTapEvent(context, "A_Stk_basis_epsCK", "A_Stk_basis_epsCK");
            financeBarView.setBarType(FinanceBarView.BarType.EARNINGS_PER_SHARE);
            industryAverageLabel.setText(R.string.base_face_industry_average);
            break;
        default:
            break;
        }
    }
}
