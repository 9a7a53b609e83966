/*
 * Carries a Wire protobuf reply made of a required errorNo, an optional errorMsg and currentType,
 * and a repeated list of MainBusinessListItem messages. Values enter through the Builder's public
 * fields. build checks the required fields and then runs the private constructor, which either
 * fills nulls with the DEFAULT_ constants or keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MainBusinessList extends Message {
	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	/**
	 * Collections.emptyList() is immutable and shared, so every checked message built without
	 * items holds this same instance, and adding to it is rejected.
	 */
	public static final List<MainBusinessListItem> DEFAULT_ITEMS = Collections.emptyList();
	public static final Integer DEFAULT_CURRENTTYPE = 0;
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(label = Label.REPEATED, tag = 3)
	public final List<MainBusinessListItem> items;
	@ProtoField(tag = 4, type = Datatype.INT32)
	public final Integer currentType;
	private MainBusinessList(Builder builder, boolean checked){
		super(builder);
		if(checked){
			if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
			else this.errorNo = builder.errorNo;
			if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
			else this.errorMsg = builder.errorMsg;
			if (builder.items == null) this.items = DEFAULT_ITEMS;
			else this.items = immutableCopyOf(builder.items);
			if (builder.currentType == null) this.currentType = DEFAULT_CURRENTTYPE;
			else this.currentType = builder.currentType;
		}else{
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			// Unlike the scalar fields, the list still goes through immutableCopyOf in the
			// unchecked branch instead of being assigned as is.
			this.items = immutableCopyOf(builder.items);
			this.currentType = builder.currentType;
		}
	}
	public static final class Builder extends Message.Builder<MainBusinessList> {
		public Integer errorNo;
		public String errorMsg;
		public List<MainBusinessListItem> items;
		public Integer currentType;
		public Builder () {
			super();
		}
		public Builder (MainBusinessList message) {
			super(message);
			if(message!=null){
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.items = copyOf(message.items);
			this.currentType = message.currentType;
			}
		}
		@Override
		public final MainBusinessList build (boolean checked) {
			// The required-field check runs on the builder's raw errorNo before the constructor
			// can substitute DEFAULT_ERRORNO.
			checkRequiredFields();
			return new MainBusinessList(this, checked);
		}
	}
}
