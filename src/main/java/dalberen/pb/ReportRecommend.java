/*
 * Wire message pairing an img and a title string with a repeated list of ReportRecommendStock
 * entries under tag 3. Callers fill the public Builder fields and call build(useDefaults), and the
 * private constructor then resolves nulls and handles the list.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReportRecommend extends Message {

  public static final String DEFAULT_IMG = "";
  public static final String DEFAULT_TITLE = "";
  public static final List<ReportRecommendStock> DEFAULT_REPORTRECOMMENDSTOCK = Collections.emptyList();

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String img;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String title;

  @ProtoField(tag = 3, label = Message.Label.REPEATED)
  public final List<ReportRecommendStock> reportRecommendStock;

  private ReportRecommend(Builder builder, boolean useDefaults) {
    super(builder);
    if(useDefaults){
        if(builder.img == null)
            this.img = DEFAULT_IMG;
        else
            this.img = builder.img;
        if(builder.title == null)
            this.title = DEFAULT_TITLE;
        else
            this.title = builder.title;
        // A null list becomes the shared DEFAULT_REPORTRECOMMENDSTOCK constant only when defaults
        // are on; any non-null list, in either branch, goes through immutableCopyOf rather than
        // being stored as given.
        if(builder.reportRecommendStock == null)
            this.reportRecommendStock = DEFAULT_REPORTRECOMMENDSTOCK;
        else
            this.reportRecommendStock = immutableCopyOf(builder.reportRecommendStock);
    }
    else{
        this.img = builder.img;
        this.title = builder.title;
        this.reportRecommendStock = immutableCopyOf(builder.reportRecommendStock);
    }
  }

  public static final class Builder extends Message.Builder<ReportRecommend> {

    public String img;
    public String title;
    public List<ReportRecommendStock> reportRecommendStock;

    public Builder() {
    }

    /**
     * Seeds a builder from an existing message so it can be edited and rebuilt; the list is taken
     * through copyOf while the strings are plain reference assignments, and a null message leaves
     * every field null.
     */
    public Builder(ReportRecommend message) {
      super(message);
      if (message != null) {
        this.img = message.img;
        this.title = message.title;
        this.reportRecommendStock = copyOf(message.reportRecommendStock);
      }
    }

    @Override
    public ReportRecommend build(boolean useDefaults) {
      return new ReportRecommend(this, useDefaults);
    }
  }

}
