/*
 * Builds an immutable Wire protobuf message holding an error code and error text, a repeated list
 * of ConceptBriefInfo entries, an update time, timer and flag values, and a repeated list of
 * integer history times. Callers set the public fields of the nested Builder and call
 * build(checked), and the private constructor copies them into final fields. With checked true,
 * each null builder field becomes its DEFAULT_ constant, so readers see 0, "" or an empty list;
 * with checked false, nulls are stored as they are. Builder(ConceptBriefInterface) goes the other
 * way and seeds a builder from an existing message so it can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptBriefInterface extends Message {
	/**
	 * errorNo is the only REQUIRED field here. The tag numbers on every field fix the wire
	 * encoding, so renumbering one breaks reading of data that is already encoded.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, label = Label.REPEATED)
	public final List<ConceptBriefInfo> conceptBriefInfos;

	@ProtoField(tag = 4, type = Datatype.INT64)
	public final Long updatetime;

	@ProtoField(tag = 5, type = Datatype.INT32)
	public final Integer timer;

	@ProtoField(tag = 6, type = Datatype.INT32)
	public final Integer flag;

	@ProtoField(tag = 7, type = Datatype.INT32, label = Label.REPEATED)
	public final List<Integer> allHistoryTime;

	private ConceptBriefInterface(Builder builder, boolean checked) {
		super(builder);
		// Example: a builder with only errorNo = 3, built with checked true, yields errorMsg "",
		// updatetime 0, timer 0, flag 0 and empty lists. Built with checked false, the same
		// builder gives null for those scalars.
		if (checked) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.conceptBriefInfos == null)
				this.conceptBriefInfos = DEFAULT_CONCEPTBRIEFINFOS;
			else
				this.conceptBriefInfos = immutableCopyOf(builder.conceptBriefInfos);
			if (builder.updatetime == null)
				this.updatetime = DEFAULT_UPDATETIME;
			else
				this.updatetime = builder.updatetime;
			if (builder.timer == null)
				this.timer = DEFAULT_TIMER;
			else
				this.timer = builder.timer;
			if (builder.flag == null)
				this.flag = DEFAULT_FLAG;
			else
				this.flag = builder.flag;
			if (builder.allHistoryTime == null)
				this.allHistoryTime = DEFAULT_ALLHISTORYTIME;
			else
				this.allHistoryTime = immutableCopyOf(builder.allHistoryTime);
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.conceptBriefInfos = immutableCopyOf(builder.conceptBriefInfos);
			this.updatetime = builder.updatetime;
			this.timer = builder.timer;
			this.flag = builder.flag;
			this.allHistoryTime = immutableCopyOf(builder.allHistoryTime);
		}
	}

	public static final class Builder extends Message.Builder<ConceptBriefInterface> {

		public Integer errorNo;
		public String errorMsg;
		public List<ConceptBriefInfo> conceptBriefInfos;
		public Long updatetime;
		public Integer timer;
		public Integer flag;
		public List<Integer> allHistoryTime;

		public Builder() {
		}

		public Builder(ConceptBriefInterface cbi) {
			super(cbi);
			if (cbi == null)
				return;
			this.errorNo = cbi.errorNo;
			this.errorMsg = cbi.errorMsg;
			this.conceptBriefInfos = copyOf(cbi.conceptBriefInfos);
			this.updatetime = cbi.updatetime;
			this.timer = cbi.timer;
			this.flag = cbi.flag;
			this.allHistoryTime = copyOf(cbi.allHistoryTime);
		}

		@Override
		public ConceptBriefInterface build(boolean checked) {
			// checkRequiredFields validates the REQUIRED field, errorNo, before either constructor
			// branch runs.
			checkRequiredFields();
			return new ConceptBriefInterface(this, checked);
		}

	}

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final List<ConceptBriefInfo> DEFAULT_CONCEPTBRIEFINFOS = Collections
			.emptyList();
	public static final Long DEFAULT_UPDATETIME = 0L;
	public static final Integer DEFAULT_TIMER = 0;
	public static final Integer DEFAULT_FLAG = 0;
	public static final List<Integer> DEFAULT_ALLHISTORYTIME = Collections
			.emptyList();
}
