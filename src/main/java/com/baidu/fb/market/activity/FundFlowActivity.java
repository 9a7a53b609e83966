/*
 * Hosts the Shanghai-Shenzhen fund-flow screens in one activity. The static start methods put a
 * pageType extra, plus ranking or industry keys, into the intent, and onCreate reads it back to
 * pick one of four fragments for R.id.container: pageType 1 shows HuShenFundFlowFragment, 2 shows
 * InduFundFlowMoreFragment, 3 shows InduFundFlowStockRankFragment and 4 shows
 * StockFundFlowMoreFragment. Each of the last three gets its string extras copied into its
 * arguments Bundle under the same keys. onResume and onPause log the page as entering and leaving
 * the foreground.
 */
package com.baidu.fb.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.fragment.HuShenFundFlowFragment;
import com.baidu.fb.market.fragment.InduFundFlowMoreFragment;
import com.baidu.fb.market.fragment.InduFundFlowStockRankFragment;
import com.baidu.fb.market.fragment.StockFundFlowMoreFragment;

/**
 * 沪深大盘资金流页面容器
 */
public class FundFlowActivity extends BaseFragmentActivity {

    /**
     * 进入沪深大盘资金流首页
     * @param context 上下文
     */
    public static void startFundFlowHome(Context context){
        // pageType 1 selects the HuShenFundFlowFragment page, which needs no other extras.
        Intent intent = new Intent(context, FundFlowActivity.class);
        intent.putExtra("pageType",1);
        context.startActivity(intent);
    }

    /**
     * 大盘资金流列表内容进行排名
     * @param context 上下文
     * @param rankName 列表的名称
     * @param codeName 排序所用字段代码
     * @param rankScope 排序所用集合代码
     */
    public static void startRankFundFlow(Context context,String rankName,String codeName,String rankScope){
        // Only four codeName values start anything. The rise and fall net-flow lists go to
        // pageType 4 with rankScope, and the industry and concept fund lists go to pageType 2
        // without it. Any other codeName, including null, returns without starting an activity.
        if("riseNetFundsFlowInList".equals(codeName) || "fallNetFundsFlowInList".equals(codeName)){
            Intent intent = new Intent(context, FundFlowActivity.class);
            intent.putExtra("pageType",4);
            intent.putExtra("rankName",rankName);
            intent.putExtra("rankScope",rankScope);
            intent.putExtra("codeName",codeName);
            context.startActivity(intent);
        }else if("IndustryFunds_A".equals(codeName) || "ConceptFunds_A".equals(codeName)){
            Intent intent = new Intent(context, FundFlowActivity.class);
            intent.putExtra("pageType",2);
            intent.putExtra("rankName",rankName);
            intent.putExtra("codeName",codeName);
            context.startActivity(intent);
        }
    }

    /**
     * 沪深大盘资金流行业股票内容进行排名
     * @param context 上下文
     * @param rankName 排名名称
     * @param industryType 行业类型
     * @param industryCode 行业代码
     */
    public static void startIndustryFundFlow(Context context,String rankName,String industryType,String industryCode){
        // pageType 3 passes rankName, industryType and industryCode, which onCreate copies into
        // the arguments of InduFundFlowStockRankFragment.
        Intent intent = new Intent(context, FundFlowActivity.class);
        intent.putExtra("pageType",3);
        intent.putExtra("rankName",rankName);
        intent.putExtra("industryType",industryType);
        intent.putExtra("industryCode",industryCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_flow);
        int type;
        // Fragments are added only on a fresh start. On recreation the fragment manager restores
        // the existing fragment, so adding again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            // A missing pageType defaults to 1, and the default branch also falls back to the
            // HuShen page, so an unrecognized value such as 7 still shows it.
            type = getIntent().getIntExtra("pageType", 1);
            switch (type) {
                case 1:
                    showHuShenFragment();
                    break;

                case 2:
                    Intent indutrank = getIntent();
                    String rankName2 = indutrank.getStringExtra("rankName");
                    String codeName2 = indutrank.getStringExtra("codeName");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("rankName",rankName2);
                    bundle2.putString("codeName",codeName2);
                    Fragment fragment2 = new InduFundFlowMoreFragment();
                    fragment2.setArguments(bundle2);
                    // commitAllowingStateLoss lets the transaction go through even if the activity
                    // state has already been saved, instead of throwing.
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            fragment2).commitAllowingStateLoss();
                    break;

                case 3:
                    Intent industryIntent3 = getIntent();
                    String rankName3 = industryIntent3.getStringExtra("rankName");
                    String industryType3 = industryIntent3.getStringExtra("industryType");
                    String industryCode3 = industryIntent3.getStringExtra("industryCode");
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("rankName",rankName3);
                    bundle3.putString("industryType",industryType3);
                    bundle3.putString("industryCode",industryCode3);
                    Fragment fragment3 = new InduFundFlowStockRankFragment();
                    fragment3.setArguments(bundle3);
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            fragment3).commitAllowingStateLoss();
                    break;
                case 4:
                    Intent intent4 = getIntent();
                    String rankName4 = intent4.getStringExtra("rankName");
                    String rankScope4 = intent4.getStringExtra("rankScope");
                    String codeName4 = intent4.getStringExtra("codeName");
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("rankName",rankName4);
                    bundle4.putString("rankScope",rankScope4);
                    bundle4.putString("codeName",codeName4);
                    Fragment fragment4 = new StockFundFlowMoreFragment();
                    fragment4.setArguments(bundle4);
                    getSupportFragmentManager().beginTransaction().add(R.id.container,
                            fragment4).commitAllowingStateLoss();
                    break;
                default:
                    showHuShenFragment();
                    break;
            }
        }
    }

    /**
     * Shared by case 1 and the default case; it adds a HuShenFundFlowFragment with no arguments.
     */
    private void showHuShenFragment(){
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                new HuShenFundFlowFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page event key is logged with false on pause and true on resume, marking when
        // the fund-flow page leaves and enters the foreground.
        LogUtil.recordUserTapEvent(this, "Market_Fund_Flow_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Market_Fund_Flow_Page", true, null);
    }
}
