/*
 * Wire protocol-buffer message with final fields: six required strings and a repeated list of
 * MyStockInType messages, plus the Builder that assembles it. Callers fill the Builder's public
 * fields, or seed them from an existing message, then call build(callSuper). That runs the
 * library's required-field check and hands the builder to the private constructor. The callSuper
 * flag chooses between replacing every null field with its DEFAULT_ constant and copying the
 * builder's values, nulls included, as they are.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MyStockTopList extends Message {

  /**
   * Fallback values read only on the callSuper path of the constructor; the list default is the
   * shared, unmodifiable empty list from Collections.
   */
  public static final String DEFAULT_TOPTYPE = "";
  public static final String DEFAULT_DAYCOLOR = "";
  public static final String DEFAULT_NIGHTCOLOR = "";
  public static final String DEFAULT_TOPTITLE1 = "";
  public static final String DEFAULT_TOPTITLE2 = "";
  public static final String DEFAULT_TOPIMG = "";
  public static final List<MyStockInType> DEFAULT_MYSTOCKINTYPE = Collections.emptyList();

  /**
   * Tags 1 to 6 are the wire field numbers, and each is labelled REQUIRED, so build checks them
   * before constructing.
   */
  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String topType;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String dayColor;

  @ProtoField(tag = 3, type = STRING, label = REQUIRED)
  public final String nightColor;

  @ProtoField(tag = 4, type = STRING, label = REQUIRED)
  public final String topTitle1;

  @ProtoField(tag = 5, type = STRING, label = REQUIRED)
  public final String topTitle2;

  @ProtoField(tag = 6, type = STRING, label = REQUIRED)
  public final String topImg;

  @ProtoField(tag = 7, label = REPEATED)
  public final List<MyStockInType> myStockInType;

  /**
   * With callSuper true, a null topImg becomes DEFAULT_TOPIMG and a null list becomes
   * DEFAULT_MYSTOCKINTYPE. With false, null strings pass straight into the final fields. On both
   * paths a non-null list goes through immutableCopyOf before it is stored.
   */
  private MyStockTopList(Builder builder, boolean callSuper) {
    super(builder);
    if (callSuper) {
      if (builder.topType == null) {
        this.topType = DEFAULT_TOPTYPE;
      } else {
        this.topType = builder.topType;
      }
      if (builder.dayColor == null) {
        this.dayColor = DEFAULT_DAYCOLOR;
      } else {
        this.dayColor = builder.dayColor;
      }
      if (builder.nightColor == null) {
        this.nightColor = DEFAULT_NIGHTCOLOR;
      } else {
        this.nightColor = builder.nightColor;
      }
      if (builder.topTitle1 == null) {
        this.topTitle1 = DEFAULT_TOPTITLE1;
      } else {
        this.topTitle1 = builder.topTitle1;
      }
      if (builder.topTitle2 == null) {
        this.topTitle2 = DEFAULT_TOPTITLE2;
      } else {
        this.topTitle2 = builder.topTitle2;
      }
      if (builder.topImg == null) {
        this.topImg = DEFAULT_TOPIMG;
      } else {
        this.topImg = builder.topImg;
      }
      if (builder.myStockInType == null) {
        this.myStockInType = DEFAULT_MYSTOCKINTYPE;
      } else {
        this.myStockInType = immutableCopyOf(builder.myStockInType);
      }
    } else {
      this.topType = builder.topType;
      this.dayColor = builder.dayColor;
      this.nightColor = builder.nightColor;
      this.topTitle1 = builder.topTitle1;
      this.topTitle2 = builder.topTitle2;
      this.topImg = builder.topImg;
      this.myStockInType = immutableCopyOf(builder.myStockInType);
    }
  }

  public static final class Builder extends Message.Builder<MyStockTopList> {

    public String topType;
    public String dayColor;
    public String nightColor;
    public String topTitle1;
    public String topTitle2;
    public String topImg;
    public List<MyStockInType> myStockInType;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message so it can be edited and rebuilt; a null message
     * returns early and leaves every field null.
     */
    public Builder(MyStockTopList message) {
      super(message);
      if (message == null) return;
      this.topType = message.topType;
      this.dayColor = message.dayColor;
      this.nightColor = message.nightColor;
      this.topTitle1 = message.topTitle1;
      this.topTitle2 = message.topTitle2;
      this.topImg = message.topImg;
      this.myStockInType = copyOf(message.myStockInType);
    }

    @Override
    public final MyStockTopList build(boolean callSuper) {
      checkRequiredFields();
      return new MyStockTopList(this, callSuper);
    }
  }
}
