/*
 * Bundles an exchange string, one nested GroupEarningAnalysis message and a list of
 * EarningAnalysisAbstract entries into an immutable Wire protobuf message. It has no REQUIRED
 * field, so build(isInit) goes straight to the private constructor without a required-field check.
 * The constructor applies defaults only to the string and the list; the nested message is copied
 * as given in both branches.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 *  performance tab
 */

public final class TabEarningAnalysis extends Message {

  public static final String DEFAULT_EXCHANGE = "";
  public static final List<EarningAnalysisAbstract> DEFAULT_EARNINGANALYSISABSTRACTLIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String exchange;

  /**
   * This field is message-typed: the annotation leaves its type at the default, and no DEFAULT_
   * constant exists for it.
   */
  @ProtoField(tag = 2)
  public final GroupEarningAnalysis groupEarningAnalysis;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<EarningAnalysisAbstract> earningAnalysisAbstractList;

  private TabEarningAnalysis(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.exchange == null) this.exchange = DEFAULT_EXCHANGE;
      else this.exchange = builder.exchange;
      // The nested message is assigned in both branches with no default, so groupEarningAnalysis
      // is null after build whenever the builder left it unset, even with isInit true.
      this.groupEarningAnalysis = builder.groupEarningAnalysis;
      if (builder.earningAnalysisAbstractList == null) this.earningAnalysisAbstractList = DEFAULT_EARNINGANALYSISABSTRACTLIST;
      else this.earningAnalysisAbstractList = immutableCopyOf(builder.earningAnalysisAbstractList);
    }
    else{
      this.exchange = builder.exchange;
      this.groupEarningAnalysis = builder.groupEarningAnalysis;
      this.earningAnalysisAbstractList = immutableCopyOf(builder.earningAnalysisAbstractList);
    }
  }

  public static final class Builder extends Message.Builder<TabEarningAnalysis> {

    public String exchange;
    public GroupEarningAnalysis groupEarningAnalysis;
    public List<EarningAnalysisAbstract> earningAnalysisAbstractList;

    public Builder() {
      super();
    }

    /**
     * A null message returns with all three fields null; the list goes through copyOf, and the
     * nested message is assigned by reference.
     */
    public Builder(TabEarningAnalysis message) {
      super(message);
      if (message == null) return;
      this.exchange = message.exchange;
      this.groupEarningAnalysis = message.groupEarningAnalysis;
      this.earningAnalysisAbstractList = copyOf(message.earningAnalysisAbstractList);
    }

    @Override
    public final TabEarningAnalysis build(boolean isInit) {
      // There is no checkRequiredFields call here, which matches the absence of REQUIRED fields in
      // this message.
      return new TabEarningAnalysis(this, isInit);
    }
  }
}
