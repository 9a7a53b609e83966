/*
 * Forms the top-level detail response: an error number and message, a repeated date list, one
 * nested content message, a response time, a current title and a date index. As with the other
 * messages here, a Builder gathers values, and build(isNull) decides whether unset fields become
 * DEFAULT_ constants or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RankLonghuDetail extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<RankLonghuDetailDate> DEFAULT_DATELIST = Collections.emptyList();
    public static final Integer DEFAULT_RESPONSETIME = 0;
    public static final String DEFAULT_CURRENTTITLE = "";
    public static final Integer DEFAULT_DATEINDEX = 0;

    /**
     * No field in this message is REQUIRED, and build makes no checkRequiredFields call, so a
     * builder with every field null still builds.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, label = Label.REPEATED)
    public final List<RankLonghuDetailDate> dateList;

    /**
     * content is a nested message with no default and is assigned as it is on both constructor
     * paths, so it can be null even when isNull is true.
     */
    @ProtoField(tag = 4)
    public final RankLonghuDetailContent content;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer responseTime;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String currentTitle;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer dateIndex;

    /**
     * With isNull true, errorNo null becomes 0, errorMsg null becomes the empty string and
     * dateList null becomes the shared empty DEFAULT_DATELIST. With isNull false, the scalars stay
     * null and dateList still goes through immutableCopyOf.
     */
    private RankLonghuDetail(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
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
                this.dateList = immutableCopyOf(builder.dateList);
            }
            this.content = builder.content;
            if (builder.responseTime == null) {
                this.responseTime = DEFAULT_RESPONSETIME;
            } else {
                this.responseTime = builder.responseTime;
            }
            if (builder.currentTitle == null) {
                this.currentTitle = DEFAULT_CURRENTTITLE;
            } else {
                this.currentTitle = builder.currentTitle;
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
            this.content = builder.content;
            this.responseTime = builder.responseTime;
            this.currentTitle = builder.currentTitle;
            this.dateIndex = builder.dateIndex;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetail> {

        public Integer errorNo;
        public String errorMsg;
        public List<RankLonghuDetailDate> dateList;
        public RankLonghuDetailContent content;
        public Integer responseTime;
        public String currentTitle;
        public Integer dateIndex;

        public Builder() {
        }

        /**
         * dateList goes through copyOf, while content is assigned as the same object, so the
         * builder and the source share that nested message.
         */
        public Builder(RankLonghuDetail source) {
            super(source);
            if (source != null) {
                this.errorNo = source.errorNo;
                this.errorMsg = source.errorMsg;
                this.dateList = RankLonghuDetail.copyOf(source.dateList);
                this.content = source.content;
                this.responseTime = source.responseTime;
                this.currentTitle = source.currentTitle;
                this.dateIndex = source.dateIndex;
            }
        }

        @Override
        public final RankLonghuDetail build(boolean isNull) {
            return new RankLonghuDetail(this, isNull);
        }
    }
}
