/*
 * Builds a Wire protobuf message that describes one concept in detail. It holds an id and name, a
 * find time, event text with a site and URL, repeated ConceptStock, ConceptBoard, ConceptFollow
 * and RelativeNews entries, and counters for clicks, subscriptions, page views, likes, dislikes
 * and comments. It also holds error fields, descriptive strings and a return time. Callers set the
 * Builder's public fields, build(checked) validates the REQUIRED ones, and the private constructor
 * copies everything into final fields, substituting DEFAULT_ constants for nulls when checked is
 * true. Builder(ConceptDetailInterface) seeds a builder from an existing message so it can be
 * edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptDetailInterface extends Message {
	/**
	 * conceptId is one of only two REQUIRED fields; the other is errorNo at tag 13. build checks
	 * both through checkRequiredFields.
	 */
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String conceptId;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String conceptName;

	@ProtoField(tag = 3, type = Datatype.INT64)
	public final Long findTime;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String conceptEventSite;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String conceptEvent;

	/**
	 * conceptEventURL is kept as plain text, and nothing in this class parses or validates it.
	 */
	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String conceptEventURL;

	/**
	 * The four repeated fields, at tags 7, 8, 9 and 20, go through immutableCopyOf in both
	 * constructor branches. The scalar fields are assigned directly.
	 */
	@ProtoField(tag = 7, label = Label.REPEATED)
	public final List<ConceptStock> conceptStocks;

	@ProtoField(tag = 8, label = Label.REPEATED)
	public final List<ConceptBoard> conceptBoard;

	@ProtoField(tag = 9, label = Label.REPEATED)
	public final List<ConceptFollow> conceptFollow;

	/**
	 * click, likeNum, dislikeNum and commetNum are INT32, while subscription and pageViews are
	 * INT64. The matching Builder fields must keep the same Java box types as these declarations.
	 */
	@ProtoField(tag = 10, type = Datatype.INT32)
	public final Integer click;

	@ProtoField(tag = 11, type = Datatype.INT64)
	public final Long subscription;

	@ProtoField(tag = 12, type = Datatype.INT64)
	public final Long pageViews;

	/**
	 * errorNo comes after the payload fields. The tag numbers, not the declaration order, define
	 * the encoding, so any added field needs a tag number not yet used (23 upward here).
	 */
	@ProtoField(tag = 13, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 14, type = Datatype.STRING)
	public final String errorMsg;

	@ProtoField(tag = 15, type = Datatype.STRING)
	public final String hotDesc;

	@ProtoField(tag = 16, type = Datatype.STRING)
	public final String reminder;

	@ProtoField(tag = 17, type = Datatype.INT32)
	public final Integer likeNum;

	@ProtoField(tag = 18, type = Datatype.INT32)
	public final Integer dislikeNum;

	@ProtoField(tag = 19, type = Datatype.INT32)
	public final Integer commetNum;

	@ProtoField(tag = 20, label = Label.REPEATED)
	public final List<RelativeNews> relativeNews;

	/**
	 * isTrade is a STRING, not a boolean. Unchecked messages may carry null here, and checked ones
	 * default it to the empty string.
	 */
	@ProtoField(tag = 21, type = Datatype.STRING)
	public final String isTrade;

	@ProtoField(tag = 22, type = Datatype.INT64)
	public final Long returnTime;

	private ConceptDetailInterface(Builder builder, boolean checked) {
		super(builder);
		// Every field gets the same null test. Example: a builder with conceptId "c1", errorNo 0
		// and click 12, built with checked true, gives conceptName "", findTime 0, click 12, empty
		// conceptStocks and relativeNews lists, and returnTime 0.
		if (checked) {
			if (builder.conceptId == null)
				this.conceptId = DEFAULT_CONCEPTID;
			else
				this.conceptId = builder.conceptId;
			if (builder.conceptName == null)
				this.conceptName = DEFAULT_CONCEPTNAME;
			else
				this.conceptName = builder.conceptName;
			if (builder.findTime == null)
				this.findTime = DEFAULT_FINDTIME;
			else
				this.findTime = builder.findTime;
			if (builder.conceptEventSite == null)
				this.conceptEventSite = DEFAULT_CONCEPTEVENTSITE;
			else
				this.conceptEventSite = builder.conceptEventSite;
			if (builder.conceptEvent == null)
				this.conceptEvent = DEFAULT_CONCEPTEVENT;
			else
				this.conceptEvent = builder.conceptEvent;
			if (builder.conceptEventURL == null)
				this.conceptEventURL = DEFAULT_CONCEPTEVENTURL;
			else
				this.conceptEventURL = builder.conceptEventURL;
			if (builder.conceptStocks == null)
				this.conceptStocks = DEFAULT_CONCEPTSTOCKS;
			else
				this.conceptStocks = immutableCopyOf(builder.conceptStocks);
			if (builder.conceptBoard == null)
				this.conceptBoard = DEFAULT_CONCEPTBOARD;
			else
				this.conceptBoard = immutableCopyOf(builder.conceptBoard);
			if (builder.conceptFollow == null)
				this.conceptFollow = DEFAULT_CONCEPTFOLLOW;
			else
				this.conceptFollow = immutableCopyOf(builder.conceptFollow);
			if (builder.click == null)
				this.click = DEFAULT_CLICK;
			else
				this.click = builder.click;
			if (builder.subscription == null)
				this.subscription = DEFAULT_SUBSCRIPTION;
			else
				this.subscription = builder.subscription;
			if (builder.pageViews == null)
				this.pageViews = DEFAULT_PAGEVIEWS;
			else
				this.pageViews = builder.pageViews;
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.hotDesc == null)
				this.hotDesc = DEFAULT_HOTDESC;
			else
				this.hotDesc = builder.hotDesc;
			if (builder.reminder == null)
				this.reminder = DEFAULT_REMINDER;
			else
				this.reminder = builder.reminder;
			if (builder.likeNum == null)
				this.likeNum = DEFAULT_LIKENUM;
			else
				this.likeNum = builder.likeNum;
			if (builder.dislikeNum == null)
				this.dislikeNum = DEFAULT_DISLIKENUM;
			else
				this.dislikeNum = builder.dislikeNum;
			if (builder.commetNum == null)
				this.commetNum = DEFAULT_COMMETNUM;
			else
				this.commetNum = builder.commetNum;
			if (builder.relativeNews == null)
				this.relativeNews = DEFAULT_RELATIVENEWS;
			else
				this.relativeNews = immutableCopyOf(builder.relativeNews);
			if (builder.isTrade == null)
				this.isTrade = DEFAULT_ISTRADE;
			else
				this.isTrade = builder.isTrade;
			if (builder.returnTime == null)
				this.returnTime = DEFAULT_RETURNTIME;
			else
				this.returnTime = builder.returnTime;
		} else {
			// The unchecked branch keeps null scalars, so a message built with checked false can
			// expose null counters and strings even though defaults exist. Only the four list
			// fields pass through immutableCopyOf.
			this.conceptId = builder.conceptId;
			this.conceptName = builder.conceptName;
			this.findTime = builder.findTime;
			this.conceptEventSite = builder.conceptEventSite;
			this.conceptEvent = builder.conceptEvent;
			this.conceptEventURL = builder.conceptEventURL;
			this.conceptStocks = immutableCopyOf(builder.conceptStocks);
			this.conceptBoard = immutableCopyOf(builder.conceptBoard);
			this.conceptFollow = immutableCopyOf(builder.conceptFollow);
			this.click = builder.click;
			this.subscription = builder.subscription;
			this.pageViews = builder.pageViews;
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.hotDesc = builder.hotDesc;
			this.reminder = builder.reminder;
			this.likeNum = builder.likeNum;
			this.dislikeNum = builder.dislikeNum;
			this.commetNum = builder.commetNum;
			this.relativeNews = immutableCopyOf(builder.relativeNews);
			this.isTrade = builder.isTrade;
			this.returnTime = builder.returnTime;
		}
	}

	public static final class Builder extends
			Message.Builder<ConceptDetailInterface> {
		public String conceptId;
		public String conceptName;
		public Long findTime;
		public String conceptEventSite;
		public String conceptEvent;
		public String conceptEventURL;
		public List<ConceptStock> conceptStocks;
		public List<ConceptBoard> conceptBoard;
		public List<ConceptFollow> conceptFollow;
		public Integer click;
		public Long subscription;
		public Long pageViews;
		public Integer errorNo;
		public String errorMsg;
		public String hotDesc;
		public String reminder;
		public Integer likeNum;
		public Integer dislikeNum;
		public Integer commetNum;
		public List<RelativeNews> relativeNews;
		public String isTrade;
		public Long returnTime;

		
		public Builder() {
			super();
		}
		/**
		 * A null source returns early and leaves every field null, as the no-argument constructor
		 * does. Otherwise the lists go through copyOf, and the scalars, which are boxed numbers or
		 * strings, are assigned directly.
		 */
		public Builder(ConceptDetailInterface cdi) {
			super(cdi);
			if (cdi == null)
				return;
			this.conceptId = cdi.conceptId;
			this.conceptName = cdi.conceptName;
			this.findTime = cdi.findTime;
			this.conceptEventSite = cdi.conceptEventSite;
			this.conceptEvent = cdi.conceptEvent;
			this.conceptEventURL = cdi.conceptEventURL;
			this.conceptStocks = copyOf(cdi.conceptStocks);
			this.conceptBoard = copyOf(cdi.conceptBoard);
			this.conceptFollow = copyOf(cdi.conceptFollow);
			this.click = cdi.click;
			this.subscription = cdi.subscription;
			this.pageViews = cdi.pageViews;
			this.errorNo = cdi.errorNo;
			this.errorMsg = cdi.errorMsg;
			this.hotDesc = cdi.hotDesc;
			this.reminder = cdi.reminder;
			this.likeNum = cdi.likeNum;
			this.dislikeNum = cdi.dislikeNum;
			this.commetNum = cdi.commetNum;
			this.relativeNews = copyOf(cdi.relativeNews);
			this.isTrade = cdi.isTrade;
			this.returnTime = cdi.returnTime;
		}

		@Override
		public ConceptDetailInterface build(boolean checked) {
			// checkRequiredFields validates the REQUIRED fields, conceptId and errorNo, before
			// either constructor branch runs, whichever value checked has.
			checkRequiredFields();
			return new ConceptDetailInterface(this, checked);
		}

	}
	/**
	 * These defaults are declared after the Builder, but as static finals they are set when the
	 * class initializes, before any constructor reads them. The checked branch assigns them by
	 * reference, so every defaulted message shares the same instances.
	 */
	public static final String DEFAULT_CONCEPTID = "";
	public static final String DEFAULT_CONCEPTNAME = "";
	public static final Long DEFAULT_FINDTIME = 0L;
	public static final String DEFAULT_CONCEPTEVENTSITE = "";
	public static final String DEFAULT_CONCEPTEVENT = "";
	public static final String DEFAULT_CONCEPTEVENTURL = "";
	public static final List<ConceptStock> DEFAULT_CONCEPTSTOCKS = Collections
			.emptyList();
	public static final List<ConceptBoard> DEFAULT_CONCEPTBOARD = Collections
			.emptyList();
	public static final List<ConceptFollow> DEFAULT_CONCEPTFOLLOW = Collections
			.emptyList();
	/**
	 * Each numeric default is zero in its field's box type (Integer 0, Long 0L), so it can be
	 * assigned to the field without conversion.
	 */
	public static final Integer DEFAULT_CLICK = 0;
	public static final Long DEFAULT_SUBSCRIPTION = 0L;
	public static final Long DEFAULT_PAGEVIEWS = 0L;
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final String DEFAULT_HOTDESC = "";
	public static final String DEFAULT_REMINDER = "";
	public static final Integer DEFAULT_LIKENUM = 0;
	public static final Integer DEFAULT_DISLIKENUM = 0;
	public static final Integer DEFAULT_COMMETNUM = 0;
	public static final List<RelativeNews> DEFAULT_RELATIVENEWS = Collections
			.emptyList();
	public static final String DEFAULT_ISTRADE = "";
	public static final Long DEFAULT_RETURNTIME = 0L;
}
