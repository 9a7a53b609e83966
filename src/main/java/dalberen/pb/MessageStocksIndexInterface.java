/*
 * Protobuf response message that bundles a required errorNo and an optional errorMsg with several
 * nested messages: a MessageConceptInfo, an AnnounceListInfo, two HotSearchOpinion values
 * (goodOpinion and badOpinion), and a ResearchListInfo. It also carries a 64-bit returnTime. The
 * Builder gathers these values; build(isInit) checks the required field and then calls the private
 * constructor. Only the three scalar fields can be defaulted, so every nested message may be null
 * in any built instance.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MessageStocksIndexInterface extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * Boxed long default, used because returnTime is declared INT64 and stored as Long.
	 */
	public static final Long DEFAULT_RETURNTIME = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3)
	public final MessageConceptInfo messageConceptInfo;

	@ProtoField(tag = 4)
	public final AnnounceListInfo messageAnnounce;

	/**
	 * goodOpinion and badOpinion share the HotSearchOpinion type and differ only by tag (5 and 6),
	 * so swapping the tags would silently swap their meaning on the wire.
	 */
	@ProtoField(tag = 5)
	public final HotSearchOpinion goodOpinion;

	@ProtoField(tag = 6)
	public final HotSearchOpinion badOpinion;

	@ProtoField(tag = 7, type = Message.Datatype.INT64)
	public final Long returnTime;

	@ProtoField(tag = 8)
	public final ResearchListInfo researchListInfo;

	private MessageStocksIndexInterface(Builder builder, boolean isInit) {
		super(builder);
		// Defaulting covers errorNo, errorMsg and returnTime only; the four nested messages are
		// assigned even when null.
		if (isInit) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;

			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;

			this.messageConceptInfo = builder.messageConceptInfo;
			this.messageAnnounce = builder.messageAnnounce;
			this.goodOpinion = builder.goodOpinion;
			this.badOpinion = builder.badOpinion;

			if (builder.returnTime == null)
				this.returnTime = DEFAULT_RETURNTIME;
			else
				this.returnTime = builder.returnTime;

			this.researchListInfo = builder.researchListInfo;

		} else {
			// Every field, including errorNo and returnTime, is taken as the builder holds it.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.messageConceptInfo = builder.messageConceptInfo;
			this.messageAnnounce = builder.messageAnnounce;
			this.goodOpinion = builder.goodOpinion;
			this.badOpinion = builder.badOpinion;
			this.returnTime = builder.returnTime;
			this.researchListInfo = builder.researchListInfo;
		}
	}


	public static final class Builder extends Message.Builder<MessageStocksIndexInterface> {

		public Integer errorNo;
		public String errorMsg;
		public MessageConceptInfo messageConceptInfo;
		public AnnounceListInfo messageAnnounce;
		public HotSearchOpinion goodOpinion;
		public HotSearchOpinion badOpinion;
		public Long returnTime;
		public ResearchListInfo researchListInfo;

		public Builder() {
		}

		/**
		 * Nested messages are shared by reference with the source message instead of passing
		 * through copyOf, since none of them is a list.
		 */
		public Builder(MessageStocksIndexInterface message) {
			super(message);
			if (message == null)
				return;
			errorNo = message.errorNo;
			errorMsg = message.errorMsg;
			messageConceptInfo = message.messageConceptInfo;
			messageAnnounce = message.messageAnnounce;
			goodOpinion = message.goodOpinion;
			badOpinion = message.badOpinion;
			returnTime = message.returnTime;
			researchListInfo = message.researchListInfo;
		}

		@Override
		public final MessageStocksIndexInterface build(boolean isInit) {
			// The required-field check comes before construction because the defaulting
			// constructor would otherwise replace a missing errorNo with 0.
			checkRequiredFields();
			return new MessageStocksIndexInterface(this, isInit);
		}
	}
}
