/*
 * Drives the bank withdraw and add-bank screens under Robolectric with the partner account that
 * signIn sets up before each test, and checks both the screens' views and the account's cash
 * through buyingPower. Each screen is built with Robolectric.buildActivity from the Intent extras
 * its caller would pass. A screen that another one starts is built from the Intent that shadowOf
 * reports as started next. Server answers arrive asynchronously, so every check after a click
 * waits through await until the view or the account shows the change.
 */
package com.baidu.fb.trade_us_robinhood.activity.more;

import static com.baidu.fb.trade_us_robinhood.PartnerAccount.await;
import static com.baidu.fb.trade_us_robinhood.PartnerAccount.buyingPower;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ViewAnimator;

import com.baidu.fb.R;
import com.baidu.fb.trade_common.widget.TradeCell;
import com.baidu.fb.trade_common.widget.TradeCellEdit;
import com.baidu.fb.trade_us_robinhood.PartnerAccount;
import com.baidu.fb.trade_us_robinhood.account.ui.AccountManager;
import com.baidu.fb.trade_us_robinhood.activity.TradeActivity;
import com.robinhood.android.sdk.models.wiretransfer.WireRelationship;
import com.robinhood.android.sdk.network.ApiClient;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The US bank screens, signed in to the stand-in partner account, opened with the extras that their callers put in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BankScreensTest {

    @Before
    public void signIn() throws Exception {
        // Runs before each test so that linkedBanks and both forms find an account already signed
        // in.
        PartnerAccount.signIn();
    }

    private static List<WireRelationship> linkedBanks() throws Exception {
        // Reads the linked banks synchronously from the API service, so a test can compare the
        // screens with what the server holds: the withdraw test uses entry 0, and the add-bank
        // test uses the last entry, the one it just added.
        return ApiClient.getService().getRelationships().execute().body().getResults();
    }

    /** The withdraw form for the linked bank: an amount beyond the cash is refused; one within it leaves the cash. */
    @Test
    public void withdrawToTheLinkedBankTakesTheAmountFromTheCash() throws Exception {
        WireRelationship bank = linkedBanks().get(0);
        // The bank goes in as the data extra, which is how the screen learns which relationship to
        // withdraw to.
        NotifyRobinhoodActivity notify = Robolectric.buildActivity(NotifyRobinhoodActivity.class,
                new Intent().putExtra("title", "转出到银行").putExtra("data", bank)).setup().get();
        TradeCell bankCell = notify.findViewById(R.id.showBankInfoCell);
        assertEquals(bank.getBeneficiaryBank().getName(), bankCell.getTitleView().getText().toString());
        // The summary masks the account number down to its last four digits.
        assertEquals("**** 5678", bankCell.getSummaryView().getText().toString());
        bankCell.performClick();
        // The click only starts the details screen, so it is built here from the intent that the
        // notify screen started.
        SeeDetailBankActivity details = Robolectric.buildActivity(SeeDetailBankActivity.class,
                shadowOf(notify).getNextStartedActivity()).setup().get();
        assertEquals("CMBCCNBS", ((TradeCell) details.findViewById(R.id.bicCodeCell)).getSummaryView().getText().toString());

        // The cash is read before any send, so the refused amount and the accepted amount can both
        // be measured against it.
        BigDecimal before = buyingPower();
        TradeCell send = notify.findViewById(R.id.notifyCell);
        // Send stays disabled while the amount field is empty.
        assertFalse(send.isEnabled());
        TradeCellEdit amount = notify.findViewById(R.id.transferQuotaCell);
        ViewAnimator pages = notify.findViewById(R.id.viewAnimator);
        // One unit more than the whole part of the cash: 250.75 cash gives 251, which is above it.
        // The send is refused with a toast, the form stays on page 0, and the cash is unchanged.
        amount.getEditText().setText(before.toBigInteger().add(java.math.BigInteger.ONE).toString());
        send.performClick();
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(0, pages.getDisplayedChild());
        assertEquals(0, before.compareTo(buyingPower()));

        amount.getEditText().setText("100");
        send.performClick();
        await(() -> pages.getDisplayedChild() == 1);
        // compareTo rather than equals, so a scale difference such as 100 against 100.00 does not
        // fail the check.
        assertEquals(0, before.subtract(new BigDecimal(100)).compareTo(buyingPower()));
    }

    /** The add-bank form saves once every field is filled and the sign-in is confirmed; a field the bank refuses is marked. */
    @Test
    public void addBankFormLinksTheBankOnceItsFieldsAreRight() throws Exception {
        AddBankActivity add = openAddBank();
        TradeCell save = add.findViewById(R.id.saveCell);
        // Pairs of view id and text, filled in order; the assert inside the loop checks that save
        // stays disabled until the last field is set.
        Object[][] fields = {{R.id.bankBranchCell, "中国工商银行北京分行"}, {R.id.accountCodeCell, "6212260200012345"},
                {R.id.bicCodeCell, "ICBK"}, {R.id.cityCell, "北京"}, {R.id.regionCell, "北京"}, {R.id.postcodeCell, "100032"}};
        for (Object[] field : fields) {
            assertFalse(save.isEnabled());
            ((TradeCellEdit) add.findViewById((Integer) field[0])).getEditText().setText((String) field[1]);
        }
        assertTrue(save.isEnabled());
        TradeCellEdit bic = add.findViewById(R.id.bicCodeCell);
        save.performClick();
        // Each save is followed by confirmSignIn on the same activity, because saving asks for the
        // sign-in to be confirmed.
        PartnerAccount.confirmSignIn(add);
        // The four-letter code is refused: the error lands on the BIC field, and the activity
        // stays open so it can be corrected.
        await(() -> bic.getEditText().getError() != null);
        assertFalse(add.isFinishing());

        // With an eight-letter code the activity finishes, and the new account number becomes the
        // last linked bank.
        bic.getEditText().setText("ICBKCNBJ");
        save.performClick();
        PartnerAccount.confirmSignIn(add);
        await(add::isFinishing);
        assertEquals("6212260200012345", linkedBanks().get(linkedBanks().size() - 1).getBeneficiaryAccountNumber());
    }

    /** An account number that the bank refuses (its messages come as a list, as each field's do) is marked on its cell. */
    @Test
    public void addBankFormMarksAnAccountNumberTheBankRefuses() throws Exception {
        AddBankActivity add = openAddBank();
        Object[][] fields = {{R.id.bankBranchCell, "中国工商银行北京分行"}, {R.id.accountCodeCell, "1234"},
                {R.id.bicCodeCell, "ICBKCNBJ"}, {R.id.cityCell, "北京"}, {R.id.regionCell, "北京"}, {R.id.postcodeCell, "100032"}};
        for (Object[] field : fields) {
            ((TradeCellEdit) add.findViewById((Integer) field[0])).getEditText().setText((String) field[1]);
        }
        TradeCellEdit account = add.findViewById(R.id.accountCodeCell);
        add.findViewById(R.id.saveCell).performClick();
        PartnerAccount.confirmSignIn(add);
        await(() -> account.getEditText().getError() != null);
        // The four-digit account number fails the length rule, and the refusal text is shown as
        // the field's error.
        assertEquals("银行账号应为8到34位数字", account.getEditText().getError().toString());
        assertFalse(add.isFinishing());
    }

    /** The form sends the account that the positions page read. */
    private static AddBankActivity openAddBank() throws Exception {
        Robolectric.buildActivity(TradeActivity.class).setup();
        // Blocks until the AccountManager singleton holds an account, so the form is never opened
        // before that.
        await(() -> AccountManager.getInstance().getAccount() != null);
        return Robolectric.buildActivity(AddBankActivity.class, new Intent().putExtra("title", "添加银行")).setup().get();
    }
}
