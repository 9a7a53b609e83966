/*
 * Wraps two optional strings, nid and title, in an immutable message made through the nested
 * Builder. build hands the builder to the private constructor, which copies the fields. Strict
 * reading turns a null into an empty string, while non-strict reading keeps the null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RelativeMoreNews extends Message
{
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String nid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String title;
	
	public static final String DEFAULT_NID = "";
    public static final String DEFAULT_TITLE = "";
	
	private RelativeMoreNews (Builder builder, boolean isStrictRead) 
	{
		super(builder);
		// Outside strict mode an unset field stays null, so it can be told apart from one that was
		// set to "".
		if (isStrictRead) {
			if (builder.nid == null) {
				this.nid = DEFAULT_NID;
			} else {
				this.nid = builder.nid;
			}
			if (builder.title == null) {
				this.title = DEFAULT_TITLE;
			} else {
				this.title = builder.title;
			}
		} else {
			this.nid = builder.nid;
			this.title = builder.title;
		}
	}

	public static final class Builder extends Message.Builder<RelativeMoreNews>
	{
		
		public Builder()
		{
		}
		
		public Builder(RelativeMoreNews message) 
		{
			super(message);
			// A null source leaves nid and title null, so the result matches an empty builder.
			if (message == null) {
	      return;
      }
			this.nid = message.nid;
			this.title = message.title;
		}
		
		/** optional string nid = 1; */
		public String nid;
		
		/** optional string title = 2; */
		public String title;
		
		@Override
    public RelativeMoreNews build(boolean isStrictRead) 
    {
      return new RelativeMoreNews(this, isStrictRead);
    }
	}
}
