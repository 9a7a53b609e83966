/*
 * Builds a Wire protobuf message that pairs a day timestamp with that day's ConceptBriefInfo
 * entries. build(checked) passes the Builder's two public fields to the private constructor, which
 * with checked true swaps nulls for DEFAULT_DAYTIME (0) and an empty list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptDayData extends Message {
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long dayTime;

	@ProtoField(tag = 2, label = Label.REPEATED)
	public final List<ConceptBriefInfo> conceptBriefInfo;

	private ConceptDayData(Builder builder, boolean checked) {
		super(builder);
		if (checked) {
			if (builder.dayTime == null)
				this.dayTime = DEFAULT_DAYTIME;
			else
				this.dayTime = builder.dayTime;
			if (builder.conceptBriefInfo == null)
				this.conceptBriefInfo = DEFAULT_CONCEPTBRIEFINFO;
			else
				this.conceptBriefInfo = immutableCopyOf(builder.conceptBriefInfo);
		} else {
			this.dayTime = builder.dayTime;
			this.conceptBriefInfo = immutableCopyOf(builder.conceptBriefInfo);
		}
	}

	public static final class Builder extends Message.Builder<ConceptDayData> {

		public Long dayTime;
		public List<ConceptBriefInfo> conceptBriefInfo;

		public Builder() {
		}

		/**
		 * A null source leaves both builder fields null, the same state the no-argument
		 * constructor gives.
		 */
		public Builder(ConceptDayData cbi) {
			super(cbi);
			if (cbi == null)
				return;
			this.dayTime = cbi.dayTime;
			this.conceptBriefInfo = copyOf(cbi.conceptBriefInfo);
		}

		@Override
		public ConceptDayData build(boolean checked) {
			return new ConceptDayData(this, checked);
		}

	}
	public static final Long DEFAULT_DAYTIME = 0L;
	public static final List<ConceptBriefInfo> DEFAULT_CONCEPTBRIEFINFO = Collections
			.emptyList();
}
