/*
 * Describes a stock by three required strings: name, exchange and code. The nested Builder
 * collects them, and its build method runs the required-field check before calling the private
 * constructor. In strict mode the constructor replaces any null with an empty string; otherwise it
 * keeps each value as given.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RelativeStock extends Message
{
	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String stockName;
	@ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
	public final String exchange;
	@ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
	public final String stockCode;
	
	/**
	 * These constants are declared in a different order from the tags. Each field in the
	 * constructor still reads its own constant.
	 */
	public static final String DEFAULT_EXCHANGE = "";
  public static final String DEFAULT_STOCKCODE = "";
  public static final String DEFAULT_STOCKNAME = "";
	
	/**
	 * Each field is matched with its own constant; for example, a null exchange becomes
	 * DEFAULT_EXCHANGE, not DEFAULT_STOCKNAME.
	 */
	private RelativeStock (Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.stockName == null) {
				this.stockName = DEFAULT_STOCKNAME;
			} else {
				this.stockName = builder.stockName;
			}
			if (builder.exchange == null) {
				this.exchange = DEFAULT_EXCHANGE;
			} else {
				this.exchange = builder.exchange;
			}
			if (builder.stockCode == null) {
				this.stockCode = DEFAULT_STOCKCODE;
			} else {
				this.stockCode = builder.stockCode;
			}
		} else {
			this.stockName = builder.stockName;
			this.exchange = builder.exchange;
			this.stockCode = builder.stockCode;
		}
	}

	public static final class Builder extends Message.Builder<RelativeStock>
	{
		
		public Builder()
		{
		}
		
		public Builder(RelativeStock message) 
		{
			super(message);
			if (message == null) {
	      return;
      }
			this.stockName = message.stockName;
			this.exchange = message.exchange;
			this.stockCode = message.stockCode;
		}
		
		/** required string stockname = 1; */
		public String stockName;
		
		/** required string exchange = 2; */
		public String exchange;
		
		/** required string stockcode = 3; */
		public String stockCode;
		
		@Override
    public RelativeStock build(boolean isStrictRead) 
    {
	    // All three fields carry the REQUIRED label, so this check covers each of them before the
	    // message is created.
	    checkRequiredFields();
      return new RelativeStock(this, isStrictRead);
    }
	}
}
