/*
 * Holds one Wire protobuf response for the longhu list: an error code and text, a list of date
 * entries, a list of content groups, a response time and the index of the queried date. Writers
 * fill the public fields of the nested Builder and call build, which passes the builder to the
 * private constructor. Readers use the resulting final fields. RankLonghuListDate messages fill
 * dateList, and each RankLonghuListContent group in content carries its own RankLonghuListStock
 * entries.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class RankLonghuList extends Message {

  /**
   * The constructor puts these defaults in place of unset builder fields only when checkRequired
   * is true. The list defaults are shared Collections.emptyList instances, which reject
   * modification.
   */
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_ERRORNO = 0;

  public static final List<RankLonghuListDate> DEFAULT_DATELIST = Collections.emptyList();

  public static final List<RankLonghuListContent> DEFAULT_CONTENT = Collections.emptyList();

  public static final Integer DEFAULT_RESPONSETIME = 0;
  public static final Integer DEFAULT_DATEINDEX = 0;

  /**
   * 龙虎榜异常返回码
   */
  @ProtoField(tag = 1, type = INT32)
  public final Integer errorNo;

  /**
   * 龙虎榜异常返回信息
   */
  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  /**
   * 日期列表
   */
  @ProtoField(tag = 3, label = REPEATED)
  public final List<RankLonghuListDate> dateList;

  /**
   * 内容
   */
  @ProtoField(tag = 4, label = REPEATED)
  public final List<RankLonghuListContent> content;

  /**
   * 龙虎榜返回时间
   */
  @ProtoField(tag = 5, type = INT32)
  public final Integer responseTime;

  /**
   * 当前查询的最近日期，日期排序 0为最近的日期，1为次最近的日期
   */
  @ProtoField(tag = 6, type = INT32)
  public final Integer dateIndex;

  /**
   * Copies the builder into final fields. With checkRequired true, each null builder field is
   * replaced by its DEFAULT_ constant. For example, a builder with only errorNo = 5 gives errorMsg
   * "", empty dateList and content, responseTime 0 and dateIndex 0. With checkRequired false, the
   * raw values are kept, nulls included.
   */
  private RankLonghuList(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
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
      if (builder.dateList == null) {
        this.dateList = DEFAULT_DATELIST;
      } else {
        // immutableCopyOf gives the message its own unmodifiable list, so later edits to the
        // builder's list do not reach this message.
        this.dateList = immutableCopyOf(builder.dateList);
      }
      if (builder.content == null) {
        this.content = DEFAULT_CONTENT;
      } else {
        this.content = immutableCopyOf(builder.content);
      }
      if (builder.responseTime == null) {
        this.responseTime = DEFAULT_RESPONSETIME;
      } else {
        this.responseTime = builder.responseTime;
      }
      if (builder.dateIndex == null) {
        this.dateIndex = DEFAULT_DATEINDEX;
      } else {
        this.dateIndex = builder.dateIndex;
      }
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.dateList = immutableCopyOf(builder.dateList);
      this.content = immutableCopyOf(builder.content);
      this.responseTime = builder.responseTime;
      this.dateIndex = builder.dateIndex;
    }
  }

  /**
   * Mutable staging area. Set the public fields in any order, then call build. The constructor
   * copies the lists, so changing them after build leaves the built message as it was.
   */
  public static final class Builder extends Message.Builder<RankLonghuList> {

    public Integer errorNo;
    public String errorMsg;
    public List<RankLonghuListDate> dateList;
    public List<RankLonghuListContent> content;
    public Integer responseTime;
    public Integer dateIndex;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message, for example to change one field. The lists are
     * copied through copyOf, so editing them leaves the source message's lists untouched. A null
     * message gives an empty builder.
     */
    public Builder(RankLonghuList message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.dateList = copyOf(message.dateList);
      this.content = copyOf(message.content);
      this.responseTime = message.responseTime;
      this.dateIndex = message.dateIndex;
    }

    @Override
    public final RankLonghuList build(boolean checkRequired) {
      return new RankLonghuList(this, checkRequired);
    }
  }
}
