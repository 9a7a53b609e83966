/*
 * Wire response message carrying a repeated list of ResearchListInfo groups, an INT64 updatetime
 * and an errorNo and errorMsg status pair. Building goes through the Builder: build(useDefaults)
 * first checks the required errorNo, then the private constructor either swaps nulls for the
 * DEFAULT_ constants or copies values unchanged. Each ResearchListInfo in turn holds its own list
 * of SingleResearchInfo, so the data forms a two-level list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ResearchListInterface extends Message {

  public static final List<ResearchListInfo> DEFAULT_RESEARCHLISTINFO = Collections.emptyList();
  public static final Long DEFAULT_UPDATETIME = 0L;
  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";

  @ProtoField(tag = 1, label = Message.Label.REPEATED)
  public final List<ResearchListInfo> researchListInfo;

  @ProtoField(tag = 2, type = Message.Datatype.INT64)
  public final Long updatetime;

  /**
   * Because it is marked REQUIRED, errorNo must be set on the Builder or build fails in
   * checkRequiredFields.
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String errorMsg;

  private ResearchListInterface(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.researchListInfo == null)
            this.researchListInfo = DEFAULT_RESEARCHLISTINFO;
        else
            this.researchListInfo = immutableCopyOf(builder.researchListInfo);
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
        // Even without defaults the list goes through immutableCopyOf; the other three fields are
        // copied as-is and may be null.
        this.researchListInfo = immutableCopyOf(builder.researchListInfo);
        this.updatetime = builder.updatetime;
        this.errorNo = builder.errorNo;
        this.errorMsg = builder.errorMsg;
    }
  }

  public static final class Builder extends Message.Builder<ResearchListInterface> {

    public List<ResearchListInfo> researchListInfo;
    public Long updatetime;
    public Integer errorNo;
    public String errorMsg;

    public Builder() {
    }

    public Builder(ResearchListInterface message) {
      super(message);
      if (message != null) {
        this.researchListInfo = copyOf(message.researchListInfo);
        this.updatetime = message.updatetime;
        this.errorNo = message.errorNo;
        this.errorMsg = message.errorMsg;
      }
    }

    @Override
    public ResearchListInterface build(boolean useDefaults) {
      // Example: errorNo 0 with nothing else set and useDefaults true passes the check and yields
      // an empty researchListInfo, updatetime 0L and errorMsg DEFAULT_ERRORMSG.
      checkRequiredFields();
      return new ResearchListInterface(this, useDefaults);
    }
  }

}
