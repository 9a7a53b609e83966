/*
 * Holds a Wire protobuf message with an int64 volume, float avgPrice and int32 ccl at tags 3, 4
 * and 5. Callers fill the nested Builder's public fields and call build, which hands the builder
 * to the private constructor, the only place the final fields are set.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MAKline extends Message {
	public static final Long DEFAULT_VOLUME = 0L;
	public static final Float DEFAULT_AVGPRICE = 0.0f;
	public static final Integer DEFAULT_CCL = 0;
	@ProtoField(tag = 3, type = Datatype.INT64)
	public final Long volume;
	@ProtoField(tag = 4, type = Datatype.FLOAT)
	public final Float avgPrice;
	@ProtoField(tag = 5, type = Datatype.INT32)
	public final Integer ccl;
	/**
	 * With checked true each null builder field becomes its DEFAULT_ constant, so a builder with
	 * only volume set to 5 yields avgPrice 0.0f and ccl 0; with checked false, nulls are kept.
	 */
	private MAKline(Builder builder, boolean checked){
		super(builder);
		if(checked){
			if (builder.volume == null) this.volume = DEFAULT_VOLUME;
			else this.volume = builder.volume;
			if (builder.avgPrice == null) this.avgPrice = DEFAULT_AVGPRICE;
			else this.avgPrice = builder.avgPrice;
			if (builder.ccl == null) this.ccl = DEFAULT_CCL;
			else this.ccl = builder.ccl;
		}else{
			this.volume = builder.volume;
			this.avgPrice = builder.avgPrice;
			this.ccl = builder.ccl;
		}
	}
	public static final class Builder extends Message.Builder<MAKline> {
		public Long volume;
		public Float avgPrice;
		public Integer ccl;
		public Builder () {
			super();
		}
		/**
		 * A null message leaves every field null, the same state the no-arg constructor gives.
		 */
		public Builder (MAKline message) {
			super(message);
			if(message!=null){
			this.volume = message.volume;
			this.avgPrice = message.avgPrice;
			this.ccl = message.ccl;
			}
		}
		@Override
		public final MAKline build (boolean checked) {
			return new MAKline(this, checked);
		}
	}
}
