/*
 * Shows a stock's tabbed detail pages. start packs the code, name, exchange, type and a starting
 * tab index into the Intent. onCreate reads them back and builds the tab fragments: seven for type
 * 0, four for types 1 and 2. It hands that list to a ViewPager through TabPagerAdapter and to a
 * PagerSlidingTabStrip. recordTabTap maps a tab index plus stock type to the analytics event for
 * the tab that onCreate puts at that index for that type. onResume and onPause record paired
 * page-visit events, and swipe-back is allowed only while the first page shows.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.PagerSlidingTabStrip;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsASHolderFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCapitalStructureFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsCompanyProfilesFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsFinacialDataFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsIndustryStatusFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsNoticesFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsTabBaseFragment;
import com.baidu.fb.portfolio.stockdetails.fragment.StockDetailsTransactionDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * F10中的tab页面
 */
public class StockDetailsF10DataActivity extends BaseFragmentActivity {
	
	/**
	 * ViewPager
	 */
	private ViewPager viewPager;
	
	private TextView titleText;
	private ImageView backImage;
	
	private String stockCode;
	private String stockName;
	private String stockEx;
	/**
	 * Stock type from the Intent: 0 gives seven tabs, 1 and 2 give four, and any other value
	 * leaves the tab list empty.
	 */
	int stockType;
	/**
	 * Index of the tab to open first; ViewPager clamps it into the range of built tabs, so 5 with
	 * a four-tab type lands on page 3.
	 */
	private int positionIndex = 0;
	/**
	 * The same list the adapter pages through; assigned only after onCreate has filled it.
	 */
	List<StockDetailsTabBaseFragment> fragments;
	
	private PagerSlidingTabStrip tabStrip;
	

	/**
	 * 统计点击数量
	 * @param index 哪一个tab项目
	 * @param type  股票类型
	 */
	public static void recordTabTap(int index,int type){
		// Each case picks the event for the tab at that index in the order onCreate builds it, so
		// both must change together; for index 2, type 0 is the industry tab, type 2 the
		// capital-structure tab and type 1 the financial tab.
		switch(index){
		case 0:
			if(type == 2){
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_proCK", "A_Stk_data_proCK");
			}else{
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_annCK", "A_Stk_data_annCK");
			}
			break;
		case 1:
			if(type == 2){
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_finCK", "A_Stk_data_finCK");
			}else{
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_proCK", "A_Stk_data_proCK");
			}
			break;
		case 2:
			if(type == 0){
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_indyCK", "A_Stk_data_indyCK");
			}else if(type == 2){
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_equ_CK", "A_Stk_data_equ_CK");
			}else{
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_finCK", "A_Stk_data_finCK");
			}
			break;
		// Index 3 is the financial tab only in the seven-tab layout; both four-tab layouts put the
		// holder tab there.
		case 3:
			if(type == 0){
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_finCK", "A_Stk_data_finCK");
			}else{
				LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_holder_CK", "A_Stk_data_holder_CK");
			}
			break;
		// Indexes 4 to 6 exist only in the type 0 layout, so the type is not checked; an index
		// outside 0 to 6 records nothing.
		case 4:
			LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_tradCK", "A_Stk_data_tradCK");
			break;
		case 5:
			LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_equ_CK", "A_Stk_data_equ_CK");
			break;
		case 6:
			LogUtil.recordUserTapEvent(FbApplication.getInstance().getApplicationContext(), "A_Stk_data_holder_CK", "A_Stk_data_holder_CK");
			break;
			
		}
	}
	
	/**
	 * 开始这个采集数据的界面
	 * @param context        context
	 * @param stockCode      股票代码
	 * @param stockName      股票名字
	 * @param stockEx        股票交易所
	 * @param stockType      股票类型
	 * @param position       第几个打开
	 */
	public static void start(Context context, String stockCode, String stockName, String stockEx, int stockType, int position) {
		
		Intent intent = new Intent(context, StockDetailsF10DataActivity.class);
		Bundle bundle = new Bundle();
		
		// Values go in with putSerializable, but onCreate reads them with getString and getInt;
		// this works because Bundle keeps them in one map and the typed getters cast back, so the
		// keys here and there must stay identical.
		bundle.putSerializable("stock_code", stockCode);
		bundle.putSerializable("stock_name", stockName);
		bundle.putSerializable("stock_ex", stockEx);
		bundle.putSerializable("stock_type", stockType);
		bundle.putSerializable("position_index", position);
		intent.putExtras(bundle);
		
		context.startActivity(intent);
	}
	
	@Override
	protected final boolean canSwipeBack()
	{
		// Swipe-back is offered only on page 0, leaving swipes on later pages to the pager; before
		// the pager exists it returns false.
		if(viewPager!=null && viewPager.getCurrentItem() == 0)
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the application asks this instance to finish, setup stops here and no views or tabs
		// are built.
		if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
			return;
		}
		
		// Without extras the fields keep their defaults: stockType 0, which gives seven tabs, and
		// positionIndex 0.
		if(getIntent() != null && getIntent().getExtras() != null){
			stockCode = getIntent().getExtras().getString("stock_code");
			stockName = getIntent().getExtras().getString("stock_name");
			stockEx = getIntent().getExtras().getString("stock_ex");
			stockType = getIntent().getExtras().getInt("stock_type");
			positionIndex = getIntent().getExtras().getInt("position_index");
		}
		
		// 设置视图
		setContentView(R.layout.stockdetails_f10_data_activity_main);
		// 设置标题
		titleText = (TextView) this.findViewById(R.id.titleText);
		titleText.setText(stockName + "-" + getString(R.string.stockdetails_tab_title_f10list));
		
		// 关闭页面
		backImage = (ImageView) this.findViewById(R.id.backImage);
		backImage.setOnClickListener(new StockDetailsF10CloseClickListener(StockDetailsF10DataActivity.this));
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setTextSize((int) FbApplication.getInstance().getResources().getDimension(R.dimen.news_tab_text_size));
		// 初始化tab
		List<StockDetailsTabBaseFragment> fragments = new ArrayList<StockDetailsTabBaseFragment>();
		
		// One Bundle instance is shared by every fragment; its keys are camelCase, unlike the
		// snake_case Intent keys above, and the stock type is not passed on.
		Bundle bundle = new Bundle();
		bundle.putSerializable("stockCode", stockCode);
		bundle.putSerializable("stockName", stockName);
		bundle.putSerializable("stockEx", stockEx);
		
		// These three tabs appear for every type; the others are created only in the branches that
		// use them.
		StockDetailsTabBaseFragment companyProfilesFragment = new StockDetailsCompanyProfilesFragment();
		companyProfilesFragment.setArguments(bundle);
		
		StockDetailsTabBaseFragment finacialDataFragment = new StockDetailsFinacialDataFragment();
		finacialDataFragment.setArguments(bundle);
		
		StockDetailsTabBaseFragment aSHolderFragment = new StockDetailsASHolderFragment();
		aSHolderFragment.setArguments(bundle);

		if (stockType == 0) {
			
			StockDetailsTabBaseFragment noticesFragment = new StockDetailsNoticesFragment();
			noticesFragment.setArguments(bundle);
			
			StockDetailsTabBaseFragment industryStatusFragment = new StockDetailsIndustryStatusFragment();
			industryStatusFragment.setArguments(bundle);
			
			StockDetailsTabBaseFragment equityStructureFragment = new StockDetailsCapitalStructureFragment();
			equityStructureFragment.setArguments(bundle);
			
			StockDetailsTabBaseFragment transactionDataFragment = new StockDetailsTransactionDataFragment();
			transactionDataFragment.setArguments(bundle);		

			// The order added here fixes each tab's index, which recordTabTap relies on.
			fragments.add(noticesFragment);
			fragments.add(companyProfilesFragment);
			fragments.add(industryStatusFragment);
			fragments.add(finacialDataFragment);
			fragments.add(transactionDataFragment);
			fragments.add(equityStructureFragment);
			fragments.add(aSHolderFragment);
		} else if (stockType == 1) {
			StockDetailsTabBaseFragment noticesFragment = new StockDetailsNoticesFragment();
			noticesFragment.setArguments(bundle);
			
			fragments.add(noticesFragment);
			fragments.add(companyProfilesFragment);
			fragments.add(finacialDataFragment);
			fragments.add(aSHolderFragment);
		} else if (stockType == 2) {
			StockDetailsTabBaseFragment equityStructureFragment = new StockDetailsCapitalStructureFragment();
			equityStructureFragment.setArguments(bundle);
				
			fragments.add(companyProfilesFragment);
			fragments.add(finacialDataFragment);
			fragments.add(equityStructureFragment);
			fragments.add(aSHolderFragment);
		}
		// Publishes the local list to the field, which the local name hides inside this method.
		this.fragments = fragments;
		
		if (stockType == 0) {
			// The limit counts pages kept on each side of the current one, so 7 for seven tabs and
			// 4 for four tabs keeps every tab fragment alive rather than letting the pager destroy
			// and rebuild them.
			viewPager.setOffscreenPageLimit(7);
		} else {
			viewPager.setOffscreenPageLimit(4);
			// 间距调正
			tabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(this, 17.0F));
		}
		
        // The adapter must be set before setCurrentItem, because ViewPager cannot select a page
        // without one.
        TabPagerAdapter newsPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(newsPagerAdapter);
        viewPager.setCurrentItem(positionIndex);
        
        // The strip is bound only after the pager has its adapter and page, then given the same
        // start index and redrawn so the highlighted tab matches the page shown.
        tabStrip.setViewPager(viewPager);
        tabStrip.setSelectedPosition(positionIndex);
        tabStrip.refreshTabs();
        
        tabStrip.setOnPageChangeListener(new StockDetailsF10PageChangeListener(StockDetailsF10DataActivity.this));
	}
	
    /**
     * Pairs with onResume: false closes the page-visit event that true opened, so both must use
     * the same event name.
     */
    @Override
	public void onPause() {
		super.onPause();
		// 解除统计
		LogUtil.recordUserTapEvent(this, "Stk_Material_Page", false, null);
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		//统计
		LogUtil.recordUserTapEvent(this, "Stk_Material_Page", true, null);
	}
	
	/**
	 * tab的界面
	 *
	 */
    final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the activity's list itself, so the page count and page order follow it.
         */
        private List<StockDetailsTabBaseFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final int getCount() {
            
        	return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when its fragment manager has no fragment
                // for the position yet, and reuses the attached one afterwards.
                return fragments.get(position);
        } 
         
        @Override
        public final CharSequence getPageTitle(int position) {

        	// Tab labels come from each fragment's getTitle.
        	return fragments.get(position).getTitle();
        }
    }
}
