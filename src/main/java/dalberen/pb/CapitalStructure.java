/*
 * Holds one Wire protobuf message that groups three nested messages: a capital-structure overview,
 * lift-ban data and investment-institution info. It also carries a required error number and an
 * optional error message. The nested Builder collects these values, and build(boolean) checks
 * required fields before the private constructor copies them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * CapitalStructure
 *
 */
public final class CapitalStructure extends Message {

	/**
	 * Only the two scalar fields have defaults; none is declared for the three nested messages.
	 */
	public static final String	DEFAULT_ERRORMSG	= "";
	public static final Integer	DEFAULT_ERRORNO		= 0;

	@ProtoField(tag = 1, type = INT32, label = REQUIRED)
	public final Integer errorNo;
 	/**
	 * 错误信息
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;
 	/**
	 * 股本概况
	 */
	@ProtoField(tag = 3)
	public final CapitalStructureOverview overview;
 	/**
	 * 限售解禁
	 */
	@ProtoField(tag = 4)
	public final CapitalStructureLiftBan liftBan;
 	/**
	 * 参投机构信息
	 */
	@ProtoField(tag = 5)
	public final CapitalStructureInvestmentInfo investmentInfo;

	/**
	 * On the callFromBuilder path, errorNo and errorMsg fall back to 0 and "" when null. The three
	 * nested messages are assigned as they are on both paths, so an unset overview, liftBan or
	 * investmentInfo stays null and callers must check it. For example, a builder with only
	 * errorNo 0 yields errorMsg "" but a null overview.
	 */
	private CapitalStructure(Builder builder, boolean callFromBuilder) {
		super(builder);

		if (callFromBuilder) {
			if (builder.errorNo == null) {
			this.errorNo = DEFAULT_ERRORNO;
			} else {
			this.errorNo = builder.errorNo;
			}

			if (builder.errorMsg == null) {
			this.errorMsg = DEFAULT_ERRORMSG;
			} else {
			this.errorMsg = builder.errorMsg;
			}

			this.overview = builder.overview;
			this.liftBan = builder.liftBan;
			this.investmentInfo = builder.investmentInfo;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.overview = builder.overview;
			this.liftBan = builder.liftBan;
			this.investmentInfo = builder.investmentInfo;
		}
	}

	public static final class Builder extends Message.Builder<CapitalStructure> {

		public Integer	errorNo;
		public String	errorMsg;
		public CapitalStructureOverview	overview;
		public CapitalStructureLiftBan	liftBan;
		public CapitalStructureInvestmentInfo	investmentInfo;

		public Builder() {
		}

		/**
		 * Copies the scalars and the nested message references from an existing message; a null
		 * message leaves all five fields null.
		 */
		public Builder(CapitalStructure message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.overview = message.overview;
			this.liftBan = message.liftBan;
			this.investmentInfo = message.investmentInfo;
		}

		/**
		 * errorNo is the only REQUIRED field, and it is checked before construction.
		 */
		@Override
		public final CapitalStructure build(boolean callFromBuilder) {
			checkRequiredFields();
			return new CapitalStructure(this, callFromBuilder);
		}
	}

}
