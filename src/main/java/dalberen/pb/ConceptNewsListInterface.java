/*
 * Immutable Wire protobuf message for a concept's related-news list. conceptId and errorNo are
 * labelled REQUIRED, conceptName and errorMsg are optional strings, and relativeNews repeats
 * RelativeNews messages. The nested Builder gathers values in public fields; build(checkRequired)
 * calls checkRequiredFields and then the private constructor. The constructor's checkRequired
 * branch turns null fields into the DEFAULT_ constants, while the other branch keeps the nulls.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ConceptNewsListInterface extends Message {

  public static final String DEFAULT_CONCEPTID = "";
  public static final String DEFAULT_CONCEPTNAME = "";
  public static final List<RelativeNews> DEFAULT_RELATIVENEWS = Collections.emptyList();
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";

  /**
   * conceptId (tag 1) and errorNo (tag 4) carry the REQUIRED label; the other three fields are
   * optional and may be absent from encoded input.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
  public final String conceptId;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String conceptName;

  @ProtoField(tag = 3, label = Message.Label.REPEATED)
  public final List<RelativeNews> relativeNews;

  @ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String errorMsg;

  /**
   * Example: a builder with only conceptId "x" and errorNo 0, built with true, gives conceptName
   * "", errorMsg "" and relativeNews equal to DEFAULT_RELATIVENEWS. Built with false, conceptName
   * and errorMsg stay null.
   */
  private ConceptNewsListInterface(Builder builder, boolean checkRequired) {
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
      if (builder.relativeNews == null) {
        this.relativeNews = DEFAULT_RELATIVENEWS;
      } else {
        this.relativeNews = immutableCopyOf(builder.relativeNews);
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
    } else {
      this.conceptId = builder.conceptId;
      this.conceptName = builder.conceptName;
      this.relativeNews = immutableCopyOf(builder.relativeNews);
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
    }
  }

  public static final class Builder extends Message.Builder<ConceptNewsListInterface> {

    public String conceptId;

    public String conceptName;

    public List<RelativeNews> relativeNews;

    public Integer errorNo;

    public String errorMsg;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message; a null message leaves every field unset.
     * relativeNews passes through copyOf, and the scalars are assigned directly.
     */
    public Builder(ConceptNewsListInterface message) {
      super(message);
      if (message == null) return;
      this.conceptId = message.conceptId;
      this.conceptName = message.conceptName;
      this.relativeNews = copyOf(message.relativeNews);
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
    }

    @Override
    public final ConceptNewsListInterface build(boolean checkRequired) {
      // The required-field check runs before construction for both values of checkRequired.
      checkRequiredFields();
      return new ConceptNewsListInterface(this, checkRequired);
    }
  }

}
