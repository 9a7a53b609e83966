/*
 * Wire protobuf message for one entry of RankLonghuList.dateList, pairing a dateId string with a
 * readable title. It has no nested messages or lists and is made through its Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class RankLonghuListDate extends Message {

  public static final String DEFAULT_DATEID = "";
  public static final String DEFAULT_TITLE = "";

  /**
   * 当前日期串(八位数,yyyyMMdd)或者龙虎榜数据的来源
   */
  @ProtoField(tag = 1, type = STRING)
  public final String dateId;

  /**
   * 当前日期串的用户可读说明或者底部龙虎榜数据来源的用户可读说明
   */
  @ProtoField(tag = 2, type = STRING)
  public final String title;

  /**
   * With checkRequired true, an unset dateId or title becomes the empty string. With false, nulls
   * are kept, so readers must handle null in that case.
   */
  private RankLonghuListDate(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.dateId == null) {
        this.dateId = DEFAULT_DATEID;
      } else {
        this.dateId = builder.dateId;
      }
      if (builder.title == null) {
        this.title = DEFAULT_TITLE;
      } else {
        this.title = builder.title;
      }
    } else {
      this.dateId = builder.dateId;
      this.title = builder.title;
    }
  }

  public static final class Builder extends Message.Builder<RankLonghuListDate> {

    public String dateId;
    public String title;

    public Builder() {
    }

    /**
     * Copies both strings from an existing entry. A null message leaves both builder fields null.
     */
    public Builder(RankLonghuListDate message) {
      super(message);
      if (message == null) return;
      this.dateId = message.dateId;
      this.title = message.title;
    }

    @Override
    public final RankLonghuListDate build(boolean checkRequired) {
      return new RankLonghuListDate(this, checkRequired);
    }
  }
}
