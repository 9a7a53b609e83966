/*
 * Hosts one search result page, chosen by the search type carried in the launching intent. The two
 * static starters put the query, the type code, and either an extra string or a parcelable plate
 * list into the intent. onCreate turns the code back into a SuggestionType, creates the matching
 * fragment and copies the extras into its arguments bundle. Only the news search result page is
 * logged on resume and pause.
 */
package com.baidu.fb.search.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.search.RelativePlate;
import com.baidu.fb.search.SuggestionType;

import java.util.ArrayList;

public class SearchResultActivity extends BaseFragmentActivity {

    private SuggestionType searchType = SuggestionType.NEWS;

    public static void start(Context context, String query, String extraString, SuggestionType type) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra("query", query);
        starter.putExtra("extraString", extraString);
        starter.putExtra("searchType", type.code);
        context.startActivity(starter);
    }

    public static void startWithPlates(Context context, String query, ArrayList<RelativePlate> relativePlates,
                                       SuggestionType type) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra("query", query);
        starter.putExtra("searchType", type.code);
        starter.putParcelableArrayListExtra("extraList", relativePlates);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When finishMe returns true, creation stops before the layout is set.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.activity_search_result);

        Intent intent = getIntent();
        // A missing type extra falls back to code 2. The type is read even on recreation so that
        // the logging in onPause and onResume still sees it.
        this.searchType = SuggestionType.fromCode(intent.getIntExtra("searchType", 2));

        // On recreation the fragment manager restores the fragment added earlier, so adding
        // another would stack a duplicate on the container.
        if (null != savedInstanceState) {
            return;
        }

        Fragment fragment = null;

        // Only NEWS and STOCK_RELATIVE have a result page. Any other type leaves fragment null,
        // and the activity closes itself.
        switch (this.searchType) {
            case NEWS:
                fragment = new NewsSearchResultFragment();
                break;
            case STOCK_RELATIVE:
                fragment = new StockReletiveResultFragment();
                break;
            default:
                break;
        }

        if (null == fragment) {
            this.finish();
            return;
        }

        String query = intent.getStringExtra("query");
        String extraString = intent.getStringExtra("extraString");
        ArrayList<RelativePlate> extraList = intent.getParcelableArrayListExtra("extraList");
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        // Optional extras are copied only when present, so each fragment sees only the keys its
        // starter supplied.
        if (null != extraList) {
            bundle.putParcelableArrayList("extraList", extraList);
        }

        if (null != extraString) {
            bundle.putString("extraString", extraString);
        }

        fragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public final void handleResult(ResponseMessage<?> response) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: the page is logged as ending here and as starting there, and only
        // for the NEWS type.
        if (!this.searchType.equals(SuggestionType.STOCK) && this.searchType.equals(SuggestionType.NEWS)) {
            LogUtil.recordUserTapEvent(this, "News_Search_Result_Page", false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.searchType.equals(SuggestionType.STOCK) && this.searchType.equals(SuggestionType.NEWS)) {
            LogUtil.recordUserTapEvent(this, "News_Search_Result_Page", true, null);
        }
    }
}
