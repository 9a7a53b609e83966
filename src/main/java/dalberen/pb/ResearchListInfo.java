/*
 * Wire message grouping an INT32 showDate with a repeated list of SingleResearchInfo entries. The
 * Builder gathers both and build(useDefaults) passes it to the private constructor, which defaults
 * or copies them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResearchListInfo extends Message {

  public static final Integer DEFAULT_SHOWDATE = 0;
  public static final List<SingleResearchInfo> DEFAULT_SINGLERESEARCHINFO = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer showDate;

  @ProtoField(tag = 2, label = Message.Label.REPEATED)
  public final List<SingleResearchInfo> singleResearchInfo;

  private ResearchListInfo(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.showDate == null)
            this.showDate = DEFAULT_SHOWDATE;
        else
            this.showDate = builder.showDate;
        // Under defaults a null list becomes DEFAULT_SINGLERESEARCHINFO and a null showDate
        // becomes 0; without defaults showDate may stay null while the list still passes through
        // immutableCopyOf.
        if(builder.singleResearchInfo == null)
            this.singleResearchInfo = DEFAULT_SINGLERESEARCHINFO;
        else
            this.singleResearchInfo = immutableCopyOf(builder.singleResearchInfo);
    }
    else{
        this.showDate = builder.showDate;
        this.singleResearchInfo = immutableCopyOf(builder.singleResearchInfo);
    }
  }

  public static final class Builder extends Message.Builder<ResearchListInfo> {

    public Integer showDate;
    public List<SingleResearchInfo> singleResearchInfo;

    public Builder() {
    }

    /**
     * The list is taken via copyOf and showDate is assigned directly; a null message leaves both
     * null.
     */
    public Builder(ResearchListInfo message) {
      super(message);
      if (message != null) {
        this.showDate = message.showDate;
        this.singleResearchInfo = copyOf(message.singleResearchInfo);
      }
    }

    @Override
    public ResearchListInfo build(boolean useDefaults) {
      return new ResearchListInfo(this, useDefaults);
    }
  }

}
