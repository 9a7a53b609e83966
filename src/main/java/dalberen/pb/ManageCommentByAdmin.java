/*
 * Represents a Wire protobuf result with a required errorNo, an optional errorMsg, the 64-bit
 * doType and timeStamp, and two strings, delUid and delCid. Fields are set on the Builder, and
 * build checks the required field before constructing the message. A checked build maps unset
 * fields to the DEFAULT_ constants.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ManageCommentByAdmin extends Message {
	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	/**
	 * doType and timeStamp both default to 0L. In a checked message a zero here may equally mean
	 * the field was never set.
	 */
	public static final Long DEFAULT_DOTYPE = 0L;
	public static final String DEFAULT_DELUID = "";
	public static final String DEFAULT_DELCID = "";
	public static final Long DEFAULT_TIMESTAMP = 0L;
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(tag = 3, type = Datatype.INT64)
	public final Long doType;
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String delUid;
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String delCid;
	@ProtoField(tag = 6, type = Datatype.INT64)
	public final Long timeStamp;
	private ManageCommentByAdmin(Builder builder, boolean checked){
		super(builder);
		// Example: a checked build with errorNo 3 and delCid set gives errorMsg and delUid their
		// string defaults and both doType and timeStamp 0L. An unchecked build leaves those four
		// null.
		if(checked){
			if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
			else this.errorNo = builder.errorNo;
			if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
			else this.errorMsg = builder.errorMsg;
			if (builder.doType == null) this.doType = DEFAULT_DOTYPE;
			else this.doType = builder.doType;
			if (builder.delUid == null) this.delUid = DEFAULT_DELUID;
			else this.delUid = builder.delUid;
			if (builder.delCid == null) this.delCid = DEFAULT_DELCID;
			else this.delCid = builder.delCid;
			if (builder.timeStamp == null) this.timeStamp = DEFAULT_TIMESTAMP;
			else this.timeStamp = builder.timeStamp;
		}else{
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.doType = builder.doType;
			this.delUid = builder.delUid;
			this.delCid = builder.delCid;
			this.timeStamp = builder.timeStamp;
		}
	}
	public static final class Builder extends Message.Builder<ManageCommentByAdmin> {
		public Integer errorNo;
		public String errorMsg;
		public Long doType;
		public String delUid;
		public String delCid;
		public Long timeStamp;
		public Builder () {
			super();
		}
		/**
		 * Copies all six fields from the source. Passing null gives the same empty builder as the
		 * no-arg constructor.
		 */
		public Builder (ManageCommentByAdmin message) {
			super(message);
			if(message!=null){
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.doType = message.doType;
			this.delUid = message.delUid;
			this.delCid = message.delCid;
			this.timeStamp = message.timeStamp;
			}
		}
		@Override
		public final ManageCommentByAdmin build (boolean checked) {
			// This check sees errorNo before any default is applied, whichever value checked has.
			checkRequiredFields();
			return new ManageCommentByAdmin(this, checked);
		}
	}
}
