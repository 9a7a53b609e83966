/*
 * Returns stock search results as an immutable Wire message: a REQUIRED errorNo, an optional
 * errorMsg, repeated StockBasic matches and repeated StockQueryIndustryConcept entries. build
 * checks errorNo, and then the private constructor copies the builder's values, filling nulls from
 * the DEFAULT_ constants only when isBaseOnType is true.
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

public final class StockQuery extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final List<StockBasic> DEFAULT_STOCKINFOS = Collections.emptyList();
	public static final List<StockQueryIndustryConcept> DEFAULT_INDUSTRYCONCEPTINFOS = Collections.emptyList();

	@ProtoField(label = REQUIRED, tag = 1, type = INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	@ProtoField(label = REPEATED, tag = 3)
	public final List<StockBasic> stockinfos;

	@ProtoField(label = REPEATED, tag = 4)
	public final List<StockQueryIndustryConcept> industryconceptinfos;

	/**
	 * Each list is defaulted on its own. A builder with stockinfos set and industryconceptinfos
	 * null, built with true, keeps its stocks and gets an empty concept list. In the false branch
	 * both lists still pass through immutableCopyOf.
	 */
	private StockQuery(Builder builder, boolean isBaseOnType) {
		super(builder);
		if (isBaseOnType) {
			this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
			this.stockinfos = builder.stockinfos == null ? DEFAULT_STOCKINFOS : immutableCopyOf(builder.stockinfos);
			this.industryconceptinfos = builder.industryconceptinfos == null ? DEFAULT_INDUSTRYCONCEPTINFOS
					: immutableCopyOf(builder.industryconceptinfos);
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.stockinfos = immutableCopyOf(builder.stockinfos);
			this.industryconceptinfos = immutableCopyOf(builder.industryconceptinfos);
		}
	}

	public static final class Builder extends Message.Builder<StockQuery> {

		public Integer errorNo;
		public String errorMsg;
		public List<StockBasic> stockinfos;
		public List<StockQueryIndustryConcept> industryconceptinfos;

		public Builder() {
		}

		/**
		 * Both lists are taken through copyOf; a null message leaves the builder empty.
		 */
		public Builder(StockQuery message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.stockinfos = copyOf(message.stockinfos);
			this.industryconceptinfos = copyOf(message.industryconceptinfos);
		}

		/**
		 * errorNo is checked here, so a builder must set it even when only the lists matter.
		 */
		@Override
		public final StockQuery build(boolean isBaseOnType) {
			checkRequiredFields();
			return new StockQuery(this, isBaseOnType);
		}
	}

}
