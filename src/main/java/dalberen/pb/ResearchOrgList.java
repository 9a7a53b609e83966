/*
 * Wire response message listing research organisations: an INT32 count OrgNum, a repeated list of
 * ResearchOrgTimes entries, an INT64 updatetime and an errorNo and errorMsg pair. The Builder's
 * build(useDefaults) checks the required errorNo before the private constructor resolves the
 * fields. OrgNum is an independent field, and nothing in this code ties it to the size of the
 * list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResearchOrgList extends Message {

  public static final Integer DEFAULT_ORGNUM = 0;
  public static final List<ResearchOrgTimes> DEFAULT_RESEARCHORGTIMES = Collections.emptyList();
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";

  /**
   * The field keeps its capitalised name OrgNum in both the message and the Builder, and its
   * matching default constant is DEFAULT_ORGNUM.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer OrgNum;

  @ProtoField(tag = 2, label = Message.Label.REPEATED)
  public final List<ResearchOrgTimes> researchOrgTimes;

  @ProtoField(tag = 3, type = Message.Datatype.INT64)
  public final Long updatetime;

  @ProtoField(tag = 4, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String errorMsg;

  private ResearchOrgList(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.OrgNum == null)
            this.OrgNum = DEFAULT_ORGNUM;
        else
            this.OrgNum = builder.OrgNum;
        // With defaults a null list becomes DEFAULT_RESEARCHORGTIMES; a non-null list, as in the
        // else branch, passes through immutableCopyOf.
        if(builder.researchOrgTimes == null)
            this.researchOrgTimes = DEFAULT_RESEARCHORGTIMES;
        else
            this.researchOrgTimes = immutableCopyOf(builder.researchOrgTimes);
        if(builder.updatetime == null)
            this.updatetime = DEFAULT_UPDATETIME;
        else
            this.updatetime = builder.updatetime;
        if(builder.errorNo == null)
            this.errorNo = DEFAULT_ERRORNO;
        else
            this.errorNo = builder.errorNo;
        if(builder.errorMsg == null)
            this.errorMsg = DEFAULT_ERRORMSG;
        else
            this.errorMsg = builder.errorMsg;
    }
    else{
        this.OrgNum = builder.OrgNum;
        this.researchOrgTimes = immutableCopyOf(builder.researchOrgTimes);
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
    }
  }

  public static final class Builder extends Message.Builder<ResearchOrgList> {

    public Integer OrgNum;
    public List<ResearchOrgTimes> researchOrgTimes;
    public Long updatetime;
    public Integer errorNo;
    public String errorMsg;

    public Builder() {
    }

    /**
     * Copies every field from an existing message for editing, with the list taken via copyOf; a
     * null message leaves the builder blank.
     */
    public Builder(ResearchOrgList message) {
      super(message);
      if (message != null) {
        this.OrgNum = message.OrgNum;
        this.researchOrgTimes = copyOf(message.researchOrgTimes);
        this.updatetime = message.updatetime;
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
      }
    }

    @Override
    public ResearchOrgList build(boolean useDefaults) {
      // A null errorNo fails here before construction; for example, errorNo 0 with OrgNum 5 and no
      // list gives OrgNum 5 and an empty researchOrgTimes under defaults.
      checkRequiredFields();
      return new ResearchOrgList(this, useDefaults);
    }
  }

}
