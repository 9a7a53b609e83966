package com.baidu.fb.trade_us_robinhood.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.fb.R;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.robinhood.android.sdk.models.wiretransfer.BeneficiaryBank;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The US bank screens, opened with the extras that their callers put in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BankScreensTest {

    @Test
    public void withdrawFormShowsItsBankWaitsForAnAmountAndOpensTheBankDetails() {
        WireRelationship bank = new WireRelationship.Builder().beneficiaryAccountNumber("6222020012345678")
                .beneficiaryBank(new BeneficiaryBank.Builder().name("招商银行").bankIdentifier("CMBCCNBS")
                        .country("CHN").city("深圳").region("广东").postalCode("518000").build()).build();
        NotifyRobinhoodActivity notify = Robolectric.buildActivity(NotifyRobinhoodActivity.class,
                new Intent().putExtra("title", "转出到银行").putExtra("data", bank)).setup().get();
        TradeCell bankCell = notify.findViewById(R.id.showBankInfoCell);
        assertEquals("招商银行", bankCell.getTitleView().getText().toString());
        assertEquals("**** 5678", bankCell.getSummaryView().getText().toString());
        assertTrue(bankCell.isShown());
        TradeCell send = notify.findViewById(R.id.notifyCell);
        assertFalse(send.isEnabled());
        ((TradeCellEdit) notify.findViewById(R.id.transferQuotaCell)).getEditText().setText("100");
        assertTrue(send.isEnabled());

        bankCell.performClick();
        Intent detail = shadowOf(notify).getNextStartedActivity();
        SeeDetailBankActivity details = Robolectric.buildActivity(SeeDetailBankActivity.class, detail).setup().get();
        assertEquals("CMBCCNBS", ((TradeCell) details.findViewById(R.id.bicCodeCell)).getSummaryView().getText().toString());
        assertEquals("518000", ((TradeCell) details.findViewById(R.id.postcodeCell)).getSummaryView().getText().toString());
    }

    @Test
    public void addBankFormSavesOnlyWhenEveryFieldIsFilled() {
        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class,
                new Intent().putExtra("title", "添加银行")).setup().get();
        TradeCell save = add.findViewById(R.id.saveCell);
        assertFalse(save.isEnabled());
        int[] fields = {R.id.bankBranchCell, R.id.accountCodeCell, R.id.bicCodeCell, R.id.cityCell, R.id.regionCell,
                R.id.postcodeCell};
        for (int field : fields) {
            assertFalse(save.isEnabled());
            ((TradeCellEdit) add.findViewById(field)).getEditText().setText("1");
        }
        assertTrue(save.isEnabled());
        assertTrue(save.isShown());
    }
}
