/*
 * Bundles a profile response as an immutable Wire message with a REQUIRED errorNo, an optional
 * errorMsg, a repeated Description list and several nested messages on tags 7 through 13. Values
 * flow from the public Builder fields through build, which checks errorNo, into the private
 * constructor. The isBaseOnType flag only affects the two scalar fields and the list; the nested
 * messages are never defaulted.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class StockProfiles extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final List<Description> DEFAULT_DESCRIPTION = Collections.emptyList();

	@ProtoField(label = REQUIRED, tag = 1, type = INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	/**
	 * Tags start at 7 here; tags 3 through 6 are not used by any field of this class.
	 */
	@ProtoField(tag = 7)
	public final StockDividend stockDividend;

	@ProtoField(tag = 8)
	public final StockIncome stockIncome;

	@ProtoField(label = REPEATED, tag = 9)
	public final List<Description> description;

	@ProtoField(tag = 10)
	public final ADeptRanking aDeptRanking;

	@ProtoField(tag = 11)
	public final ABlockList aBlockList;

	@ProtoField(tag = 12)
	public final ASeniorHolderChange aSeniorHolderChange;

	/**
	 * Holds a StockProfilesExt22, which carries only a repeated Description list of its own,
	 * separate from the description field on tag 9.
	 */
	@ProtoField(tag = 13)
	public final StockProfilesExt22 marginTrading;

	/**
	 * With isBaseOnType true, a builder carrying only errorNo yields errorMsg from
	 * DEFAULT_ERRORMSG and an empty description list, while stockDividend, stockIncome and the
	 * other nested messages remain null. With false, errorMsg is null too.
	 */
	private StockProfiles(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
			this.stockDividend = builder.stockDividend;
			this.stockIncome = builder.stockIncome;
			this.description = builder.description == null ? DEFAULT_DESCRIPTION : immutableCopyOf(builder.description);
			this.aDeptRanking = builder.aDeptRanking;
			this.aBlockList = builder.aBlockList;
			this.aSeniorHolderChange = builder.aSeniorHolderChange;
			this.marginTrading = builder.marginTrading;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.stockDividend = builder.stockDividend;
			this.stockIncome = builder.stockIncome;
			this.description = immutableCopyOf(builder.description);
			this.aDeptRanking = builder.aDeptRanking;
			this.aBlockList = builder.aBlockList;
			this.aSeniorHolderChange = builder.aSeniorHolderChange;
			this.marginTrading = builder.marginTrading;
		}
	}

	public static final class Builder extends Message.Builder<StockProfiles> {

		public Integer errorNo;
		public String errorMsg;
		public StockDividend stockDividend;
		public StockIncome stockIncome;
		public List<Description> description;
		public ADeptRanking aDeptRanking;
		public ABlockList aBlockList;
		public ASeniorHolderChange aSeniorHolderChange;
		public StockProfilesExt22 marginTrading;

		public Builder() {
		}

		public Builder(StockProfiles message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.stockDividend = message.stockDividend;
			this.stockIncome = message.stockIncome;
			this.description = copyOf(message.description);
			this.aDeptRanking = message.aDeptRanking;
			this.aBlockList = message.aBlockList;
			this.aSeniorHolderChange = message.aSeniorHolderChange;
			this.marginTrading = message.marginTrading;
		}

		/**
		 * errorNo is the only field labelled REQUIRED in this class, and it is checked before
		 * construction.
		 */
		@Override
		public final StockProfiles build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockProfiles(this, isBaseOnType);
		}
	}

}
