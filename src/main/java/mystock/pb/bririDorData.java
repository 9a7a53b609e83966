/*
 * Wire message for one stock entry with name, code, exchange and asset strings, all optional;
 * StockBririDorItems carries a list of these. Callers set the public Builder fields and call
 * build(fillDefaults). The private constructor then copies each value into a final field,
 * optionally replacing nulls with the empty-string DEFAULT_ constants. Builder(bririDorData)
 * copies the four fields back out, so an instance can serve as a template for a modified copy.
 */
package mystock.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class bririDorData extends Message {

	public static final String DEFAULT_EXCHANGE = "";
	public static final String DEFAULT_STOCKCODE = "";
	public static final String DEFAULT_STOCKNAME = "";
	public static final String DEFAULT_ASSET = "";

	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String stockName;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String stockCode;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String exchange;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String asset;

	// When fillDefaults is set, missing builder values are replaced by the defaults.
	private bririDorData(Builder builder, boolean fillDefaults) {
		super(builder);
		if (fillDefaults) {
			boolean stockNameMissing = builder.stockName == null;
			if (stockNameMissing) {
				// Each field is checked separately, so a builder with only stockCode set yields
				// that code plus three empty strings.
				this.stockName = DEFAULT_STOCKNAME;
			} else {
				this.stockName = builder.stockName;
			}
			boolean stockCodeMissing = builder.stockCode == null;
			if (stockCodeMissing) {
				this.stockCode = DEFAULT_STOCKCODE;
			} else {
				this.stockCode = builder.stockCode;
			}
			boolean exchangeMissing = builder.exchange == null;
			if (exchangeMissing) {
				this.exchange = DEFAULT_EXCHANGE;
			} else {
				this.exchange = builder.exchange;
			}
			boolean assetMissing = builder.asset == null;
			if (assetMissing) {
				this.asset = DEFAULT_ASSET;
			} else {
				this.asset = builder.asset;
			}
		} else {
			// Without fillDefaults, any unset field stays null.
			this.stockName = builder.stockName;
			this.stockCode = builder.stockCode;
			this.exchange = builder.exchange;
			this.asset = builder.asset;
		}
	}

	public static final class Builder extends Message.Builder<bririDorData> {

		public String stockName;
		public String stockCode;
		public String exchange;
		public String asset;

		public Builder() {

		}

		public Builder(bririDorData data) {
			super(data);
			boolean noSource = data == null;
			if (!noSource) {
				this.stockName = data.stockName;
				this.stockCode = data.stockCode;
				this.exchange = data.exchange;
				this.asset = data.asset;
			}
		}

		@Override
		public final bririDorData build(boolean fillDefaults) {
			// Unlike the other builders here, this one runs no required-field check, since none of
			// the four fields is labelled REQUIRED.
			return new bririDorData(this, fillDefaults);
		}
	}
}
