package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Protobuf message holding two repeated lists, eventList of ReportBigEvent and conceptList of
 * ReportConceptBrief, together with an optional int haveNext. The public Builder fields are filled
 * and then handed to the private constructor through build(isInit). That constructor defaults any
 * missing list to a shared empty list and a missing haveNext to 0 when isInit is true. No field is
 * REQUIRED, so building never checks required fields.
 */
public final class MorningReport extends Message {

	public static final List<ReportBigEvent> DEFAULT_EVENTLIST = Collections.emptyList();
	public static final Integer DEFAULT_HAVENEXT = 0;
	public static final List<ReportConceptBrief> DEFAULT_CONCEPTLIST = Collections.emptyList();

	@ProtoField(tag = 1, label = Message.Label.REPEATED)
	public final List<ReportBigEvent> eventList;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer haveNext;

	@ProtoField(tag = 3, label = Message.Label.REPEATED)
	public final List<ReportConceptBrief> conceptList;

	private MorningReport(Builder builder, boolean isInit) {
		super(builder);
		// When a list was set, it goes through immutableCopyOf; when it was null, the shared empty
		// default is used, so a defaulted message never has a null list.
		if (isInit) {
			if (builder.eventList == null)
				this.eventList = DEFAULT_EVENTLIST;
			else
				this.eventList = immutableCopyOf(builder.eventList);

			if (builder.haveNext == null)
				this.haveNext = DEFAULT_HAVENEXT;
			else
				this.haveNext = builder.haveNext;

			if (builder.conceptList == null)
				this.conceptList = DEFAULT_CONCEPTLIST;
			else
				this.conceptList = immutableCopyOf(builder.conceptList);

		} else {
			// Both lists go through immutableCopyOf even here; only haveNext can be left null.
			this.eventList = immutableCopyOf(builder.eventList);
			this.haveNext = builder.haveNext;
			this.conceptList = immutableCopyOf(builder.conceptList);
		}
	}


	public static final class Builder extends Message.Builder<MorningReport> {

		public List<ReportBigEvent> eventList;
		public Integer haveNext;
		public List<ReportConceptBrief> conceptList;

		public Builder() {
		}

		public Builder(MorningReport message) {
			super(message);
			if (message == null)
				return;
			// The lists are loaded through copyOf, and haveNext by plain assignment.
			eventList = copyOf(message.eventList);
			haveNext = message.haveNext;
			conceptList = copyOf(message.conceptList);
		}

		@Override
		public final MorningReport build(boolean isInit) {
			return new MorningReport(this, isInit);
		}
	}
}
