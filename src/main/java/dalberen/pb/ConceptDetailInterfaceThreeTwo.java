/*
 * Holds one concept detail response as an immutable protobuf message for the Wire runtime. It
 * carries scalar identity, reminder, comment-count and error fields, plus four repeated lists of
 * nested ConceptStock, ConceptBoard, ConceptFollow and ConceptRelativeNews messages. Values are
 * set on the public fields of the nested Builder; build(checkRequired) then calls
 * checkRequiredFields and passes the builder to the private constructor, which copies each field
 * into a final field. The checkRequired flag decides whether null builder fields become the
 * DEFAULT_ constants or stay null. Builder(message) goes the other way, loading an existing
 * message so a changed copy can be built.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptDetailInterfaceThreeTwo extends Message {

  /**
   * Fallbacks used only in the constructor's checkRequired branch: strings fall back to the empty
   * string, numbers to zero and lists to an empty list, so an unset field there reads the same as
   * one set to its default.
   */
  public static final String DEFAULT_CONCEPTID = "";
  public static final String DEFAULT_CONCEPTNAME = "";
  public static final String DEFAULT_ISTRADE = "";
  public static final String DEFAULT_REMINDERTYPE = "";
  public static final String DEFAULT_REMINDER = "";
  public static final String DEFAULT_HOTDESC = "";
  public static final String DEFAULT_ERRORMSG = "";
  public static final Long DEFAULT_FINDTIME = 0L;
  /**
   * The four list defaults are Collections.emptyList() instances, which reject add and remove, so
   * code holding a defaulted list must not try to append to it.
   */
  public static final List<ConceptStock> DEFAULT_CONCEPTSTOCKS = Collections.emptyList();
  public static final List<ConceptBoard> DEFAULT_CONCEPTBOARD = Collections.emptyList();
  public static final List<ConceptFollow> DEFAULT_CONCEPTFOLLOW = Collections.emptyList();
  public static final List<ConceptRelativeNews> DEFAULT_CONCEPTRELATIVENEWS = Collections.emptyList();
  public static final Integer DEFAULT_COMMETNUM = 0;
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final Long DEFAULT_RETURNTIME = 0L;

  /**
   * Tag numbers fix each field's identity in the encoded protobuf bytes; renumbering or reusing a
   * tag breaks decoding of data written with the old numbering. Only conceptId and errorNo (tag
   * 13) carry the REQUIRED label.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String conceptId;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String conceptName;

  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long findTime;

  /**
   * Unlike the scalar fields, the repeated message fields name no Datatype; their element type is
   * the nested message class in the List's type parameter.
   */
  @ProtoField(tag = 4, label = Message.Label.REPEATED)
  public final List<ConceptStock> conceptStocks;

  @ProtoField(tag = 5, label = Message.Label.REPEATED)
  public final List<ConceptBoard> conceptBoard;

  @ProtoField(tag = 6, label = Message.Label.REPEATED)
  public final List<ConceptFollow> conceptFollow;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String isTrade;

  @ProtoField(tag = 8, label = Message.Label.REPEATED)
  public final List<ConceptRelativeNews> conceptRelativeNews;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String remindertype;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String reminder;

  @ProtoField(tag = 11, type = Message.Datatype.INT32)
  public final Integer commetNum;

  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public final String hotDesc;

  @ProtoField(tag = 13, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 15, type = Message.Datatype.INT64)
  public final Long returnTime;

  /**
   * Reached from Builder.build. With checkRequired true, each null builder field falls back to its
   * default: an unset findTime becomes 0L and an unset conceptStocks becomes
   * DEFAULT_CONCEPTSTOCKS, while lists that are set go through immutableCopyOf. With false, values
   * are taken as they are, so an unset commetNum stays null and readers must check for null.
   */
  private ConceptDetailInterfaceThreeTwo(Builder builder, boolean checkRequired) {
    super(builder);
    if (checkRequired) {
      if (builder.conceptId == null) {
        this.conceptId = DEFAULT_CONCEPTID;
      } else {
        this.conceptId = builder.conceptId;
      }
      if (builder.conceptName == null) {
        this.conceptName = DEFAULT_CONCEPTNAME;
      } else {
        this.conceptName = builder.conceptName;
      }
      if (builder.findTime == null) {
        this.findTime = DEFAULT_FINDTIME;
      } else {
        this.findTime = builder.findTime;
      }
      if (builder.conceptStocks == null) {
        this.conceptStocks = DEFAULT_CONCEPTSTOCKS;
      } else {
        this.conceptStocks = immutableCopyOf(builder.conceptStocks);
      }
      if (builder.conceptBoard == null) {
        this.conceptBoard = DEFAULT_CONCEPTBOARD;
      } else {
        this.conceptBoard = immutableCopyOf(builder.conceptBoard);
      }
      if (builder.conceptFollow == null) {
        this.conceptFollow = DEFAULT_CONCEPTFOLLOW;
      } else {
        this.conceptFollow = immutableCopyOf(builder.conceptFollow);
      }
      if (builder.isTrade == null) {
        this.isTrade = DEFAULT_ISTRADE;
      } else {
        this.isTrade = builder.isTrade;
      }
      if (builder.conceptRelativeNews == null) {
        this.conceptRelativeNews = DEFAULT_CONCEPTRELATIVENEWS;
      } else {
        this.conceptRelativeNews = immutableCopyOf(builder.conceptRelativeNews);
      }
      if (builder.remindertype == null) {
        this.remindertype = DEFAULT_REMINDERTYPE;
      } else {
        this.remindertype = builder.remindertype;
      }
      if (builder.reminder == null) {
        this.reminder = DEFAULT_REMINDER;
      } else {
        this.reminder = builder.reminder;
      }
      if (builder.commetNum == null) {
        this.commetNum = DEFAULT_COMMETNUM;
      } else {
        this.commetNum = builder.commetNum;
      }
      if (builder.hotDesc == null) {
        this.hotDesc = DEFAULT_HOTDESC;
      } else {
        this.hotDesc = builder.hotDesc;
      }
      if (builder.errorNo == null) {
        this.errorNo = DEFAULT_ERRORNO;
      } else {
        this.errorNo = builder.errorNo;
      }
      if (builder.errorMsg == null) {
        this.errorMsg = DEFAULT_ERRORMSG;
      } else {
        this.errorMsg = builder.errorMsg;
      }
      if (builder.returnTime == null) {
        this.returnTime = DEFAULT_RETURNTIME;
      } else {
        this.returnTime = builder.returnTime;
      }
    } else {
      // In this branch every list goes through immutableCopyOf whether or not it was set, while
      // unset scalars keep null.
      this.conceptId = builder.conceptId;
      this.conceptName = builder.conceptName;
      this.findTime = builder.findTime;
      this.conceptStocks = immutableCopyOf(builder.conceptStocks);
      this.conceptBoard = immutableCopyOf(builder.conceptBoard);
      this.conceptFollow = immutableCopyOf(builder.conceptFollow);
      this.isTrade = builder.isTrade;
      this.conceptRelativeNews = immutableCopyOf(builder.conceptRelativeNews);
      this.remindertype = builder.remindertype;
      this.reminder = builder.reminder;
      this.commetNum = builder.commetNum;
      this.hotDesc = builder.hotDesc;
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.returnTime = builder.returnTime;
    }
  }

  /**
   * Mutable staging area: callers assign the public fields directly, in any order and as often as
   * they like, then call build; nothing is checked before that.
   */
  public static final class Builder extends Message.Builder<ConceptDetailInterfaceThreeTwo> {

    public String conceptId;

    public String conceptName;

    public Long findTime;

    public List<ConceptStock> conceptStocks;

    public List<ConceptBoard> conceptBoard;

    public List<ConceptFollow> conceptFollow;

    public String isTrade;

    public List<ConceptRelativeNews> conceptRelativeNews;

    public String remindertype;

    public String reminder;

    public Integer commetNum;

    public String hotDesc;

    public Integer errorNo;

    public String errorMsg;

    public Long returnTime;

    public Builder() {
    }

    /**
     * Seeds the builder from an existing message so a modified copy can be built. A null message
     * leaves every field unset, as the no-argument constructor does. Lists pass through copyOf;
     * scalars are assigned directly.
     */
    public Builder(ConceptDetailInterfaceThreeTwo message) {
      super(message);
      if (message == null) return;
      this.conceptId = message.conceptId;
      this.conceptName = message.conceptName;
      this.findTime = message.findTime;
      this.conceptStocks = copyOf(message.conceptStocks);
      this.conceptBoard = copyOf(message.conceptBoard);
      this.conceptFollow = copyOf(message.conceptFollow);
      this.isTrade = message.isTrade;
      this.conceptRelativeNews = copyOf(message.conceptRelativeNews);
      this.remindertype = message.remindertype;
      this.reminder = message.reminder;
      this.commetNum = message.commetNum;
      this.hotDesc = message.hotDesc;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.returnTime = message.returnTime;
    }

    /**
     * checkRequiredFields runs before the constructor whatever checkRequired is, so the flag
     * governs only the substitution of defaults for nulls, not the required-field check.
     */
    @Override
    public final ConceptDetailInterfaceThreeTwo build(boolean checkRequired) {
      checkRequiredFields();
      return new ConceptDetailInterfaceThreeTwo(this, checkRequired);
    }
  }

}
