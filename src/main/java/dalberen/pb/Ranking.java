/*
 * Wire protobuf message for an exception ranking: a readable label, the data date as an int, and
 * two ExceptionInfo lists, one for entries currently in the ranking and one for entries that have
 * left it. The exception label is marked REQUIRED, so build checks required fields before the
 * private constructor copies values and fills defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 异常榜
 */
public final class Ranking extends Message {

  /**
   * Defaults used only on the checkRequired path. The two list defaults are shared, unmodifiable
   * empty lists.
   */
  public static final String DEFAULT_EXCEPTION = "";
  public static final Integer DEFAULT_DATE = 0;

  public static final List<ExceptionInfo> DEFAULT_INEXCEPTION = Collections.emptyList();

  public static final List<ExceptionInfo> DEFAULT_OUTEXCEPTION = Collections.emptyList();

  /**
   * 异常榜的用户可读说明 required
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String exception;

  /**
   * 异常榜的数据日期(YYYYMMDD)
   */
  @ProtoField(tag = 2, type = INT32)
  public final Integer date;

  /**
   * 存在异常的标的
   */
  @ProtoField(tag = 3, label = REPEATED)
  public final List<ExceptionInfo> inException;

  /**
   * 退出异常的标的
   */
  @ProtoField(tag = 4, label = REPEATED)
  public final List<ExceptionInfo> outException;

  /**
   * date is INT32, and an eight-digit YYYYMMDD value stays well below Integer.MAX_VALUE. When
   * unset it becomes 0 under checkRequired. Either list that is null becomes a shared empty list.
   */
  private Ranking(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.exception == null) {
        this.exception = DEFAULT_EXCEPTION;
      } else {
        this.exception = builder.exception;
      }
      if (builder.date == null) {
        this.date = DEFAULT_DATE;
      } else {
        this.date = builder.date;
      }
      if (builder.inException == null) {
        this.inException = DEFAULT_INEXCEPTION;
      } else {
        this.inException = immutableCopyOf(builder.inException);
      }
      if (builder.outException == null) {
        this.outException = DEFAULT_OUTEXCEPTION;
      } else {
        this.outException = immutableCopyOf(builder.outException);
      }
    } else {
      this.exception = builder.exception;
      this.date = builder.date;
      this.inException = immutableCopyOf(builder.inException);
      this.outException = immutableCopyOf(builder.outException);
    }
  }

  public static final class Builder extends Message.Builder<Ranking> {

    public String exception;
    public Integer date;
    public List<ExceptionInfo> inException;
    public List<ExceptionInfo> outException;

    public Builder() {
    }

    /**
     * Copies a message into a builder. Both lists go through copyOf, so adding or removing entries
     * on the builder does not touch the original message.
     */
    public Builder(Ranking message) {
      super(message);
      if (message == null) return;
      this.exception = message.exception;
      this.date = message.date;
      this.inException = copyOf(message.inException);
      this.outException = copyOf(message.outException);
    }

    /**
     * checkRequiredFields runs before construction regardless of the checkRequired flag. An unset
     * exception label therefore fails here instead of being replaced by its default.
     */
    @Override
    public final Ranking build(boolean checkRequired) {
      checkRequiredFields();
      return new Ranking(this, checkRequired);
    }
  }
}
