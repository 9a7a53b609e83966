/*
 * Wire message describing one research organisation entry: researchOrgId and orgName strings plus
 * two INT32 counts, researchTimes and starts. It is the element type of the repeated
 * researchOrgTimes field in ResearchOrgList. build(useDefaults) on the Builder passes it to the
 * private constructor, which either fills nulls from the DEFAULT_ constants or keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResearchOrgTimes extends Message {

  public static final String DEFAULT_RESEARCHORGID = "";
  public static final String DEFAULT_ORGNAME = "";
  public static final Integer DEFAULT_RESEARCHTIMES = 0;
  public static final Integer DEFAULT_STARTS = 0;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String researchOrgId;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String orgName;

  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public final Integer researchTimes;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final Integer starts;

  /**
   * Example: with useDefaults true, a builder holding an orgName and researchTimes 4, with
   * researchOrgId and starts null, gives researchTimes 4, starts 0 and researchOrgId
   * DEFAULT_RESEARCHORGID; with false both nulls remain.
   */
  private ResearchOrgTimes(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.researchOrgId == null)
            this.researchOrgId = DEFAULT_RESEARCHORGID;
        else
            this.researchOrgId = builder.researchOrgId;
        if(builder.orgName == null)
            this.orgName = DEFAULT_ORGNAME;
        else
            this.orgName = builder.orgName;
        if(builder.researchTimes == null)
            this.researchTimes = DEFAULT_RESEARCHTIMES;
        else
            this.researchTimes = builder.researchTimes;
        if(builder.starts == null)
            this.starts = DEFAULT_STARTS;
        else
            this.starts = builder.starts;
    }
    else{
        this.researchOrgId = builder.researchOrgId;
        this.orgName = builder.orgName;
        this.researchTimes = builder.researchTimes;
        this.starts = builder.starts;
    }
  }

  public static final class Builder extends Message.Builder<ResearchOrgTimes> {

    public String researchOrgId;
    public String orgName;
    public Integer researchTimes;
    public Integer starts;

    public Builder() {
    }

    /**
     * Field-by-field reference copy of an existing entry; a null message leaves all four fields
     * null.
     */
    public Builder(ResearchOrgTimes message) {
      super(message);
      if (message != null) {
        this.researchOrgId = message.researchOrgId;
        this.orgName = message.orgName;
        this.researchTimes = message.researchTimes;
        this.starts = message.starts;
      }
    }

    @Override
    public ResearchOrgTimes build(boolean useDefaults) {
      return new ResearchOrgTimes(this, useDefaults);
    }
  }

}
