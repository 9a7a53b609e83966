/*
 * Protobuf message holding an int timestamp-like field (ConceptTime), a repeated list of
 * ConceptBriefInfo entries, and a repeated int32 list allHistoryTime. The Builder collects the
 * three values, and build(isInit) hands them to the private constructor. The constructor
 * substitutes defaults for nulls when isInit is true and otherwise copies them unchanged.
 * MessageStocksIndexInterface embeds this message as its tag 3 field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MessageConceptInfo extends Message {

	public static final Integer DEFAULT_CONCEPTTIME = 0;
	public static final List<ConceptBriefInfo> DEFAULT_CONCEPTBRIEFINFOS = Collections.emptyList();
	/**
	 * Both list defaults are immutable empty lists shared by all instances, so a defaulted message
	 * returns an empty list rather than null.
	 */
	public static final List<Integer> DEFAULT_ALLHISTORYTIME = Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer ConceptTime;

	@ProtoField(tag = 2, label = Message.Label.REPEATED)
	public final List<ConceptBriefInfo> conceptBriefInfos;

	/**
	 * A repeated scalar: each element is an int32, held boxed as Integer, so the list's element
	 * type is Integer rather than a message type.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> allHistoryTime;

	private MessageConceptInfo(Builder builder, boolean isInit) {
		super(builder);
		// Example: a builder with only conceptBriefInfos set and isInit true gives ConceptTime 0
		// and an empty allHistoryTime, with conceptBriefInfos passed through immutableCopyOf.
		if (isInit) {
			if (builder.ConceptTime == null)
				this.ConceptTime = DEFAULT_CONCEPTTIME;
			else
				this.ConceptTime = builder.ConceptTime;

			if (builder.conceptBriefInfos == null)
				this.conceptBriefInfos = DEFAULT_CONCEPTBRIEFINFOS;
			else
				this.conceptBriefInfos = immutableCopyOf(builder.conceptBriefInfos);

			if (builder.allHistoryTime == null)
				this.allHistoryTime = DEFAULT_ALLHISTORYTIME;
			else
				this.allHistoryTime = immutableCopyOf(builder.allHistoryTime);

		} else {
			// Nothing is defaulted here, so ConceptTime can remain null.
			this.ConceptTime = builder.ConceptTime;
			this.conceptBriefInfos = immutableCopyOf(builder.conceptBriefInfos);
			this.allHistoryTime = immutableCopyOf(builder.allHistoryTime);
		}
	}


	public static final class Builder extends Message.Builder<MessageConceptInfo> {

		public Integer ConceptTime;
		public List<ConceptBriefInfo> conceptBriefInfos;
		public List<Integer> allHistoryTime;

		public Builder() {
		}

		public Builder(MessageConceptInfo message) {
			super(message);
			if (message == null)
				return;
			// The field keeps its capitalised name on both the builder and the message; code
			// reading it must use ConceptTime exactly.
			ConceptTime = message.ConceptTime;
			conceptBriefInfos = copyOf(message.conceptBriefInfos);
			allHistoryTime = copyOf(message.allHistoryTime);
		}

		@Override
		public final MessageConceptInfo build(boolean isInit) {
			// Builds without checkRequiredFields, since all three fields are optional or repeated.
			return new MessageConceptInfo(this, isInit);
		}
	}
}
