/*
 * Holds a response as a Wire protobuf message. It has a required error number, an optional
 * message, the counts chengjiu, winnum and losenum, a pagetype, and two nested messages of types
 * GuessHistory and HisCommentList. Callers set Builder fields, then build(skipChecks) checks the
 * required field. The private constructor then copies the values and substitutes DEFAULT_
 * constants for nulls only when the flag is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PersonalPage extends Message
{
	public static final Integer DEFAULT_ERRORNO = 0;

	public static final String DEFAULT_ERRORMSG = "";

	public static final Integer DEFAULT_CHENGJIU = 0;

	public static final Integer DEFAULT_WINNUM = 0;

	public static final Integer DEFAULT_LOSENUM = 0;

	public static final Integer DEFAULT_PAGETYPE = 0;

	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer chengjiu;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer winnum;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer losenum;

	/**
	 * This nested message field has no default, so it stays null when unset whatever skipChecks
	 * is.
	 */
	@ProtoField(tag = 6)
	public final GuessHistory guesshistory;

	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer pagetype;

	@ProtoField(tag = 8)
	public final HisCommentList hiscommentList;

	private PersonalPage(Builder builder, boolean skipChecks)
	{
		super(builder);
		if (skipChecks)
		{
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO : builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG : builder.errorMsg;
			this.chengjiu = (builder.chengjiu == null) ? DEFAULT_CHENGJIU : builder.chengjiu;
			this.winnum = (builder.winnum == null) ? DEFAULT_WINNUM : builder.winnum;
			this.losenum = (builder.losenum == null) ? DEFAULT_LOSENUM : builder.losenum;
			// The two nested messages are copied as references and have no default. Code reading
			// guesshistory or hiscommentList must therefore allow for null.
			this.guesshistory = builder.guesshistory;
			this.pagetype = (builder.pagetype == null) ? DEFAULT_PAGETYPE : builder.pagetype;
			this.hiscommentList = builder.hiscommentList;
		}
		else
		{
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.chengjiu = builder.chengjiu;
			this.winnum = builder.winnum;
			this.losenum = builder.losenum;
			this.guesshistory = builder.guesshistory;
			this.pagetype = builder.pagetype;
			this.hiscommentList = builder.hiscommentList;
		}
	}

	public static final class Builder extends Message.Builder<PersonalPage>
	{
		public Integer errorNo;

		public String errorMsg;

		public Integer chengjiu;

		public Integer winnum;

		public Integer losenum;

		public GuessHistory guesshistory;

		public Integer pagetype;

		public HisCommentList hiscommentList;

		public Builder()
		{
		}

		/**
		 * Copies the fields of an existing page, taking the nested messages by reference. A null
		 * message leaves the builder empty.
		 */
		public Builder(PersonalPage message)
		{
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.chengjiu = message.chengjiu;
			this.winnum = message.winnum;
			this.losenum = message.losenum;
			this.guesshistory = message.guesshistory;
			this.pagetype = message.pagetype;
			this.hiscommentList = message.hiscommentList;
		}

		@Override
		public PersonalPage build(boolean skipChecks)
		{
			// Throws before construction if errorNo is unset, so the constructor's errorNo default
			// is never reached from here.
			checkRequiredFields();
			return new PersonalPage(this, skipChecks);
		}
	}
}
