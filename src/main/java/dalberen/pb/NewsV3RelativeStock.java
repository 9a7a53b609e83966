/*
 * Identifies one stock linked to a news item as a Wire protobuf message whose three string fields
 * are all marked REQUIRED. NewsV3News uses it as the type of its relativeStock field. The Builder
 * collects the three values, and build(withDefaults) checks them before calling the private
 * constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewsV3RelativeStock extends Message {

	public static final String DEFAULT_STOCKNAME = "";
	public static final String DEFAULT_EXCHANGE = "";
	public static final String DEFAULT_STOCKCODE = "";

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String stockName;

	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
	public final String exchange;

	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
	public final String stockCode;

	private NewsV3RelativeStock(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			if (builder.stockName == null) this.stockName = DEFAULT_STOCKNAME;
			else this.stockName = builder.stockName;
			if (builder.exchange == null) this.exchange = DEFAULT_EXCHANGE;
			else this.exchange = builder.exchange;
			if (builder.stockCode == null) this.stockCode = DEFAULT_STOCKCODE;
			else this.stockCode = builder.stockCode;
		} else {
			this.stockName = builder.stockName;
			this.exchange = builder.exchange;
			this.stockCode = builder.stockCode;
		}
	}

	public static final class Builder extends Message.Builder<NewsV3RelativeStock> {

		public String stockName;
		public String exchange;
		public String stockCode;

		public Builder() {
			super();
		}

		public Builder(NewsV3RelativeStock message) {
			super(message);
			if (message == null)
				return;
			this.stockName = message.stockName;
			this.exchange = message.exchange;
			this.stockCode = message.stockCode;
		}

		/**
		 * checkRequiredFields runs before construction, so a builder with stockName, exchange or
		 * stockCode unset is rejected instead of being filled with an empty-string default.
		 */
		@Override
		public final NewsV3RelativeStock build(boolean withDefaults) {
			checkRequiredFields();
			return new NewsV3RelativeStock(this, withDefaults);
		}
	}
}
