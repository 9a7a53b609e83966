/*
 * Pairs a required date string with a required double amount as a Wire protobuf message that is
 * built through its Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MainInOut extends Message {
	public static final String DEFAULT_DATE = "";
	public static final Double DEFAULT_AMOUNT = 0.0;
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String date;
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.DOUBLE)
	public final Double amount;
	private MainInOut(Builder builder, boolean checked){
		super(builder);
		// The defaults apply only when checked. Because both fields are required,
		// checkRequiredFields has already run on the raw builder values before this point.
		if(checked){
			if (builder.date == null) this.date = DEFAULT_DATE;
			else this.date = builder.date;
			if (builder.amount == null) this.amount = DEFAULT_AMOUNT;
			else this.amount = builder.amount;
		}else{
			this.date = builder.date;
			this.amount = builder.amount;
		}
	}
	public static final class Builder extends Message.Builder<MainInOut> {
		public String date;
		public Double amount;
		public Builder () {
			super();
		}
		public Builder (MainInOut message) {
			super(message);
			if(message!=null){
			this.date = message.date;
			this.amount = message.amount;
			}
		}
		@Override
		public final MainInOut build (boolean checked) {
			checkRequiredFields();
			return new MainInOut(this, checked);
		}
	}
}
