/*
 * Holds one Wire protobuf message of investment-institution data: a statistics date string plus
 * two repeated lists of CapitalStructureInvestmentItem. The first list holds institutions
 * investing in the company, and the second holds other firms where the company is a shareholder.
 * The nested Builder collects these values, and build(boolean) passes them to the private
 * constructor without any required-field check. The boolean picks whether null fields take the
 * DEFAULT_ constants.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * CapitalStructureInvestmentInfo
 *
 */
public final class CapitalStructureInvestmentInfo extends Message {

	/**
	 * These defaults apply only on the callFromBuilder path: date becomes "", and each list
	 * becomes an immutable empty list.
	 */
	public static final String	DEFAULT_DATE = "";
	public static final List<CapitalStructureInvestmentItem>	DEFAULT_STOCKITEMS = Collections.emptyList();
	public static final List<CapitalStructureInvestmentItem>	DEFAULT_COMPANYITEMS = Collections.emptyList();

 	/**
	 * 统计时间
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String date;
 	/**
	 * 投资该公司的机构
	 */
	@ProtoField(tag = 2, label = REPEATED)
	public final List<CapitalStructureInvestmentItem> stockItems;
 	/**
	 * 该公司担任股东的其他企业
	 */
	@ProtoField(tag = 3, label = REPEATED)
	public final List<CapitalStructureInvestmentItem> companyItems;

	/**
	 * Both lists share one element type, so only the field they are stored in tells the two groups
	 * apart. On the true path, a builder with only stockItems set yields date "" and an empty
	 * companyItems. On the false path, date stays null, and both lists are still passed through
	 * immutableCopyOf without defaults.
	 */
	private CapitalStructureInvestmentInfo(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.date == null) {
			this.date = DEFAULT_DATE;
			} else {
			this.date = builder.date;
			}

			if (builder.stockItems == null) {
			this.stockItems = DEFAULT_STOCKITEMS;
			} else {
			this.stockItems = immutableCopyOf(builder.stockItems);
			}

			if (builder.companyItems == null) {
			this.companyItems = DEFAULT_COMPANYITEMS;
			} else {
			this.companyItems = immutableCopyOf(builder.companyItems);
			}
		} else {
			this.date = builder.date;
			this.stockItems = immutableCopyOf(builder.stockItems);
			this.companyItems = immutableCopyOf(builder.companyItems);
		}
	}

	public static final class Builder extends Message.Builder<CapitalStructureInvestmentInfo> {

		public String	date;
		public List<CapitalStructureInvestmentItem>	stockItems;
		public List<CapitalStructureInvestmentItem>	companyItems;

		public Builder() {
		}

		/**
		 * Copies a message into a builder. Both lists go through copyOf and date is assigned
		 * directly, while a null message leaves every field null.
		 */
		public Builder(CapitalStructureInvestmentInfo message) {
			super(message);
			if (message == null)
				return;
			this.date = message.date;
			this.stockItems = copyOf(message.stockItems);
			this.companyItems = copyOf(message.companyItems);
		}

		/**
		 * No field here is REQUIRED, so build constructs the message directly.
		 */
		@Override
		public final CapitalStructureInvestmentInfo build(boolean callFromBuilder) {
			return new CapitalStructureInvestmentInfo(this, callFromBuilder);
		}
	}

}
