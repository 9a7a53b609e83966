/*
 * Shows every field of a linked wire bank as read-only text. The WireRelationship comes from the
 * launch intent under "data" in initData, which finishes the screen when it is absent. onCreate
 * copies the bank name, account number, BIC, country, city, region and postal code into seven
 * cells as summaries, letting long values wrap.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import android.os.Bundle;

import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.R;
import com.baidu.fb.trade_us_robinhood.activity.more.abs.BaseMoreActivity;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;

public class SeeDetailBankActivity extends BaseMoreActivity {
    private WireRelationship wireRelationship;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_bank_detail);

        TradeCell bankBranchCell = findViewById(R.id.bankBranchCell);
        TradeCell accountCodeCell = findViewById(R.id.accountCodeCell);
        TradeCell bicCodeCell = findViewById(R.id.bicCodeCell);
        TradeCell countryCell = findViewById(R.id.countryCell);
        TradeCell cityCell = findViewById(R.id.cityCell);
        TradeCell regionCell = findViewById(R.id.regionCell);
        TradeCell postcodeCell = findViewById(R.id.postcodeCell);

        // Without a relationship the cells stay blank; initData has already asked the activity to
        // finish in that case.
        if (wireRelationship == null) {
            return;
        }
        bankBranchCell.setSummary(wireRelationship.getBeneficiaryBank().getName());
        accountCodeCell.setSummary(wireRelationship.getBeneficiaryAccountNumber());
        bicCodeCell.setSummary(wireRelationship.getBeneficiaryBank().getBankIdentifier());
        countryCell.setSummary(wireRelationship.getBeneficiaryBank().getCountry());
        cityCell.setSummary(wireRelationship.getBeneficiaryBank().getCity());
        regionCell.setSummary(wireRelationship.getBeneficiaryBank().getRegion());
        postcodeCell.setSummary(wireRelationship.getBeneficiaryBank().getPostalCode());

        //为类CELL中添加多行模式
        bankBranchCell.getSummaryView().setSingleLine(false);

        accountCodeCell.getSummaryView().setSingleLine(false);
        bicCodeCell.getSummaryView().setSingleLine(false);
        cityCell.getSummaryView().setSingleLine(false);
        regionCell.getSummaryView().setSingleLine(false);
        postcodeCell.getSummaryView().setSingleLine(false);
    }

    @Override
    protected final void initData() {
        super.initData();
        // A null intent and an absent extra both end the activity; otherwise the parcelable is
        // kept for onCreate.
        if (getIntent() != null && getIntent().getParcelableExtra("data") != null) {
            wireRelationship = getIntent().getParcelableExtra("data");
        } else {
            finish();
        }
    }
}
