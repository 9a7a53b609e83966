/*
 * Carries a set of financial figures as an immutable Wire protobuf message of twenty-five optional
 * fields. Most are DOUBLE amounts, and each of three tag groups (2–10, 11–19, 20–26) closes with a
 * STRING name and an INT32 date. Values go on the public fields of the nested Builder and are
 * frozen by build(skipDefaults), which passes the builder to the private constructor. The
 * constructor either copies every field as is, nulls included, or, when skipDefaults is true,
 * replaces each null with its matching DEFAULT_ constant, so the caller decides whether absence
 * survives into the message.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.DOUBLE;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

public final class USFinancialInfoBasic extends Message {

	/**
	 * Each default matches its field's wire type: 0.0 for DOUBLE, an empty string for STRING and 0
	 * for INT32. In this class they are read only by the skipDefaults branch of the constructor.
	 */
	public static final Double DEFAULT_BUSINESSSALES = 0.0;
	public static final Double DEFAULT_NETINCOME = 0.0;
	public static final Double DEFAULT_BUSINESSCOST = 0.0;
	public static final Double DEFAULT_BUSINESSINCOME = 0.0;
	public static final Double DEFAULT_CONSOLIDATEDNETINCOME = 0.0;
	public static final Double DEFAULT_EPSBASIC = 0.0;
	public static final Double DEFAULT_NETPROFITGROSS = 0.0;
	public static final String DEFAULT_PROFITFINANCENAME = "";
	/**
	 * These boxed constants are shared by every message built with skipDefaults. Sharing them is
	 * sound because Double, String and Integer instances are immutable.
	 */
	public static final Integer DEFAULT_PROFITFINANCEDATE = 0;
	public static final Double DEFAULT_TOTALASSETS = 0.0;
	public static final Double DEFAULT_TOTALCASH = 0.0;
	public static final Double DEFAULT_TOTALCURRASSETS = 0.0;
	public static final Double DEFAULT_TOTALDEBT = 0.0;
	public static final Double DEFAULT_TOTALCURRDEBT = 0.0;
	public static final Double DEFAULT_TOTALLTDEBT = 0.0;
	public static final Double DEFAULT_SHEQ = 0.0;
	public static final String DEFAULT_ASSETSFINANCENAME = "";
	public static final Integer DEFAULT_ASSETSFINANCEDATE = 0;
	public static final Double DEFAULT_OPERCASH = 0.0;
	public static final Double DEFAULT_INVESTCASH = 0.0;
	public static final Double DEFAULT_FINCASH = 0.0;
	public static final Double DEFAULT_CASHCHANGE = 0.0;
	public static final Double DEFAULT_ENDCASH = 0.0;
	public static final String DEFAULT_CASHFINANCENAME = "";
	public static final Integer DEFAULT_CASHFINANCEDATE = 0;

	/**
	 * Tags start at 2, and no field in this class carries tag 1. Encoded values are identified by
	 * tag number, not by field name, so changing a tag stops old data from being read into the
	 * right field.
	 */
	@ProtoField(tag = 2, type = DOUBLE)
	public final Double businessSales;

	@ProtoField(tag = 3, type = DOUBLE)
	public final Double netIncome;

	@ProtoField(tag = 4, type = DOUBLE)
	public final Double businessCost;

	@ProtoField(tag = 5, type = DOUBLE)
	public final Double businessIncome;

	@ProtoField(tag = 6, type = DOUBLE)
	public final Double consolidatedNetIncome;

	@ProtoField(tag = 7, type = DOUBLE)
	public final Double epsBasic;

	@ProtoField(tag = 8, type = DOUBLE)
	public final Double netProfitGross;

	/**
	 * profitFinanceName and profitFinanceDate close the first group. The date is a plain INT32
	 * with no range or format check here, so any integer on the builder is kept.
	 */
	@ProtoField(tag = 9, type = STRING)
	public final String profitFinanceName;

	@ProtoField(tag = 10, type = INT32)
	public final Integer profitFinanceDate;

	@ProtoField(tag = 11, type = DOUBLE)
	public final Double totalAssets;

	@ProtoField(tag = 12, type = DOUBLE)
	public final Double totalCash;

	@ProtoField(tag = 13, type = DOUBLE)
	public final Double totalCurrAssets;

	@ProtoField(tag = 14, type = DOUBLE)
	public final Double totalDebt;

	@ProtoField(tag = 15, type = DOUBLE)
	public final Double totalCurrDebt;

	@ProtoField(tag = 16, type = DOUBLE)
	public final Double totalLTDebt;

	@ProtoField(tag = 17, type = DOUBLE)
	public final Double shEQ;

	@ProtoField(tag = 18, type = STRING)
	public final String assetsFinanceName;

	@ProtoField(tag = 19, type = INT32)
	public final Integer assetsFinanceDate;

	@ProtoField(tag = 20, type = DOUBLE)
	public final Double operCash;

	@ProtoField(tag = 21, type = DOUBLE)
	public final Double investCash;

	@ProtoField(tag = 22, type = DOUBLE)
	public final Double finCash;

	@ProtoField(tag = 23, type = DOUBLE)
	public final Double cashChange;

	@ProtoField(tag = 24, type = DOUBLE)
	public final Double endCash;

	@ProtoField(tag = 25, type = STRING)
	public final String cashFinanceName;

	@ProtoField(tag = 26, type = INT32)
	public final Integer cashFinanceDate;

	/**
	 * Copies the builder's 25 fields into the final fields. Both branches must list the same
	 * fields, because a final field left unassigned on either path is a compile error.
	 */
	private USFinancialInfoBasic(Builder builder, boolean skipDefaults) {
		super(builder);
		// Example with skipDefaults true: a builder with only netIncome = 12.5 set yields
		// netIncome 12.5, and 0.0, "" or 0 in the other 24 fields. Readers then need no null
		// checks, but a real zero and an unset value become indistinguishable.
		if (skipDefaults) {
			if (builder.businessSales == null)
				this.businessSales = DEFAULT_BUSINESSSALES;
			else
				this.businessSales = builder.businessSales;
			if (builder.netIncome == null)
				this.netIncome = DEFAULT_NETINCOME;
			else
				this.netIncome = builder.netIncome;
			if (builder.businessCost == null)
				this.businessCost = DEFAULT_BUSINESSCOST;
			else
				this.businessCost = builder.businessCost;
			if (builder.businessIncome == null)
				this.businessIncome = DEFAULT_BUSINESSINCOME;
			else
				this.businessIncome = builder.businessIncome;
			if (builder.consolidatedNetIncome == null)
				this.consolidatedNetIncome = DEFAULT_CONSOLIDATEDNETINCOME;
			else
				this.consolidatedNetIncome = builder.consolidatedNetIncome;
			if (builder.epsBasic == null)
				this.epsBasic = DEFAULT_EPSBASIC;
			else
				this.epsBasic = builder.epsBasic;
			if (builder.netProfitGross == null)
				this.netProfitGross = DEFAULT_NETPROFITGROSS;
			else
				this.netProfitGross = builder.netProfitGross;
			if (builder.profitFinanceName == null)
				this.profitFinanceName = DEFAULT_PROFITFINANCENAME;
			else
				this.profitFinanceName = builder.profitFinanceName;
			if (builder.profitFinanceDate == null)
				this.profitFinanceDate = DEFAULT_PROFITFINANCEDATE;
			else
				this.profitFinanceDate = builder.profitFinanceDate;
			if (builder.totalAssets == null)
				this.totalAssets = DEFAULT_TOTALASSETS;
			else
				this.totalAssets = builder.totalAssets;
			if (builder.totalCash == null)
				this.totalCash = DEFAULT_TOTALCASH;
			else
				this.totalCash = builder.totalCash;
			if (builder.totalCurrAssets == null)
				this.totalCurrAssets = DEFAULT_TOTALCURRASSETS;
			else
				this.totalCurrAssets = builder.totalCurrAssets;
			if (builder.totalDebt == null)
				this.totalDebt = DEFAULT_TOTALDEBT;
			else
				this.totalDebt = builder.totalDebt;
			if (builder.totalCurrDebt == null)
				this.totalCurrDebt = DEFAULT_TOTALCURRDEBT;
			else
				this.totalCurrDebt = builder.totalCurrDebt;
			if (builder.totalLTDebt == null)
				this.totalLTDebt = DEFAULT_TOTALLTDEBT;
			else
				this.totalLTDebt = builder.totalLTDebt;
			if (builder.shEQ == null)
				this.shEQ = DEFAULT_SHEQ;
			else
				this.shEQ = builder.shEQ;
			if (builder.assetsFinanceName == null)
				this.assetsFinanceName = DEFAULT_ASSETSFINANCENAME;
			else
				this.assetsFinanceName = builder.assetsFinanceName;
			if (builder.assetsFinanceDate == null)
				this.assetsFinanceDate = DEFAULT_ASSETSFINANCEDATE;
			else
				this.assetsFinanceDate = builder.assetsFinanceDate;
			if (builder.operCash == null)
				this.operCash = DEFAULT_OPERCASH;
			else
				this.operCash = builder.operCash;
			if (builder.investCash == null)
				this.investCash = DEFAULT_INVESTCASH;
			else
				this.investCash = builder.investCash;
			if (builder.finCash == null)
				this.finCash = DEFAULT_FINCASH;
			else
				this.finCash = builder.finCash;
			if (builder.cashChange == null)
				this.cashChange = DEFAULT_CASHCHANGE;
			else
				this.cashChange = builder.cashChange;
			if (builder.endCash == null)
				this.endCash = DEFAULT_ENDCASH;
			else
				this.endCash = builder.endCash;
			if (builder.cashFinanceName == null)
				this.cashFinanceName = DEFAULT_CASHFINANCENAME;
			else
				this.cashFinanceName = builder.cashFinanceName;
			if (builder.cashFinanceDate == null)
				this.cashFinanceDate = DEFAULT_CASHFINANCEDATE;
			else
				this.cashFinanceDate = builder.cashFinanceDate;
		} else {
			// Without skipDefaults, nulls pass straight through. The same builder as above gives
			// netIncome 12.5 and null in the other 24 fields, so readers must null-check.
			this.businessSales = builder.businessSales;
			this.netIncome = builder.netIncome;
			this.businessCost = builder.businessCost;
			this.businessIncome = builder.businessIncome;
			this.consolidatedNetIncome = builder.consolidatedNetIncome;
			this.epsBasic = builder.epsBasic;
			this.netProfitGross = builder.netProfitGross;
			this.profitFinanceName = builder.profitFinanceName;
			this.profitFinanceDate = builder.profitFinanceDate;
			this.totalAssets = builder.totalAssets;
			this.totalCash = builder.totalCash;
			this.totalCurrAssets = builder.totalCurrAssets;
			this.totalDebt = builder.totalDebt;
			this.totalCurrDebt = builder.totalCurrDebt;
			this.totalLTDebt = builder.totalLTDebt;
			this.shEQ = builder.shEQ;
			this.assetsFinanceName = builder.assetsFinanceName;
			this.assetsFinanceDate = builder.assetsFinanceDate;
			this.operCash = builder.operCash;
			this.investCash = builder.investCash;
			this.finCash = builder.finCash;
			this.cashChange = builder.cashChange;
			this.endCash = builder.endCash;
			this.cashFinanceName = builder.cashFinanceName;
			this.cashFinanceDate = builder.cashFinanceDate;
		}
	}

	/**
	 * The builder is mutable and unchecked: every field is public, any may be left null, and
	 * nothing is validated before build.
	 */
	public static final class Builder extends Message.Builder<USFinancialInfoBasic> {

		public Double businessSales;
		public Double netIncome;
		public Double businessCost;
		public Double businessIncome;
		public Double consolidatedNetIncome;
		public Double epsBasic;
		public Double netProfitGross;
		public String profitFinanceName;
		public Integer profitFinanceDate;
		public Double totalAssets;
		public Double totalCash;
		public Double totalCurrAssets;
		public Double totalDebt;
		public Double totalCurrDebt;
		public Double totalLTDebt;
		public Double shEQ;
		public String assetsFinanceName;
		public Integer assetsFinanceDate;
		public Double operCash;
		public Double investCash;
		public Double finCash;
		public Double cashChange;
		public Double endCash;
		public String cashFinanceName;
		public Integer cashFinanceDate;

		public Builder() {
		}

		/**
		 * Starts from an existing message so that a few figures can be changed and rebuilt. Fields
		 * are copied by reference, which is harmless for the immutable Double, String and Integer
		 * values. A null message returns early and leaves all 25 fields null.
		 */
		public Builder(USFinancialInfoBasic message) {
			super(message);
			if (message == null)
				return;
			this.businessSales = message.businessSales;
			this.netIncome = message.netIncome;
			this.businessCost = message.businessCost;
			this.businessIncome = message.businessIncome;
			this.consolidatedNetIncome = message.consolidatedNetIncome;
			this.epsBasic = message.epsBasic;
			this.netProfitGross = message.netProfitGross;
			this.profitFinanceName = message.profitFinanceName;
			this.profitFinanceDate = message.profitFinanceDate;
			this.totalAssets = message.totalAssets;
			this.totalCash = message.totalCash;
			this.totalCurrAssets = message.totalCurrAssets;
			this.totalDebt = message.totalDebt;
			this.totalCurrDebt = message.totalCurrDebt;
			this.totalLTDebt = message.totalLTDebt;
			this.shEQ = message.shEQ;
			this.assetsFinanceName = message.assetsFinanceName;
			this.assetsFinanceDate = message.assetsFinanceDate;
			this.operCash = message.operCash;
			this.investCash = message.investCash;
			this.finCash = message.finCash;
			this.cashChange = message.cashChange;
			this.endCash = message.endCash;
			this.cashFinanceName = message.cashFinanceName;
			this.cashFinanceDate = message.cashFinanceDate;
		}

		/**
		 * No field in this class is REQUIRED, so, unlike USShareHolder, build calls no
		 * required-field check before constructing the message.
		 */
		@Override
		public final USFinancialInfoBasic build(boolean skipDefaults) {
			return new USFinancialInfoBasic(this, skipDefaults);
		}
	}

}
