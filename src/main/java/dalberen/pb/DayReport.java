/*
 * Holds one immutable protobuf message built with Square's Wire library. Its annotated fields
 * carry an error number and text, a report date and type, a news brief and id, optional nested
 * MorningReport and NightReport messages, the last report's date and type, and a return time.
 * Callers fill the public fields of the nested Builder, then call build(checkRequired), which runs
 * the library's required-field check and hands the builder to the private constructor. That
 * constructor copies each field into a final one, and the flag decides whether unset values become
 * the DEFAULT_ constants or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DayReport extends Message {

    /**
     * These fallbacks are used only by the constructor's checkRequired branch, each paired with
     * the field of the same name: the numeric ones are zero and the string ones are empty.
     */
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_REPORTDATE = "";
    public static final Integer DEFAULT_REPORTTYPE = 0;
    public static final String DEFAULT_NEWSBRIEF = "";
    public static final String DEFAULT_NEWSID = "";
    public static final String DEFAULT_LASTREPORTDATE = "";
    public static final Integer DEFAULT_LASTREPORTTYPE = 0;
    public static final Long DEFAULT_RETURNTIME = 0L;

    /**
     * Tag 1 is the only field labelled REQUIRED. Tags 1 to 11 identify each field in the encoded
     * protobuf form, so renumbering or reusing one changes what is read from existing data.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT32, tag = 1)
    public final Integer errorNo;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String errorMsg;

    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String reportDate;

    @ProtoField(type = Message.Datatype.INT32, tag = 4)
    public final Integer reportType;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    public final String newsBrief;

    @ProtoField(type = Message.Datatype.STRING, tag = 6)
    public final String newsId;

    /**
     * Nested messages have no DEFAULT_ constant, so they stay null on both constructor branches
     * when the builder leaves them unset.
     */
    @ProtoField(tag = 7)
    public final MorningReport morningReport;

    @ProtoField(tag = 8)
    public final NightReport nightReport;

    @ProtoField(type = Message.Datatype.STRING, tag = 9)
    public final String lastReportDate;

    @ProtoField(type = Message.Datatype.INT32, tag = 10)
    public final Integer lastReportType;

    @ProtoField(type = Message.Datatype.INT64, tag = 11)
    public final Long returnTime;

    /**
     * With checkRequired true, each null scalar is replaced by its DEFAULT_ constant. For example,
     * a builder holding only errorNo 3 yields errorNo 3, empty errorMsg, reportType 0, returnTime
     * 0L and null reports. With the flag false, every field is taken as it stands, nulls included.
     */
    private DayReport(Builder builder, boolean checkRequired) {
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

            if (builder.reportDate == null) {
                this.reportDate = DEFAULT_REPORTDATE;
            } else {
                this.reportDate = builder.reportDate;
            }

            if (builder.reportType == null) {
                this.reportType = DEFAULT_REPORTTYPE;
            } else {
                this.reportType = builder.reportType;
            }

            if (builder.newsBrief == null) {
                this.newsBrief = DEFAULT_NEWSBRIEF;
            } else {
                this.newsBrief = builder.newsBrief;
            }

            if (builder.newsId == null) {
                this.newsId = DEFAULT_NEWSID;
            } else {
                this.newsId = builder.newsId;
            }

            // These are assigned straight across even in the defaulting branch, because there is
            // no default for a nested message.
            this.morningReport = builder.morningReport;
            this.nightReport = builder.nightReport;

            if (builder.lastReportDate == null) {
                this.lastReportDate = DEFAULT_LASTREPORTDATE;
            } else {
                this.lastReportDate = builder.lastReportDate;
            }

            if (builder.lastReportType == null) {
                this.lastReportType = DEFAULT_LASTREPORTTYPE;
            } else {
                this.lastReportType = builder.lastReportType;
            }

            if (builder.returnTime == null) {
                this.returnTime = DEFAULT_RETURNTIME;
            } else {
                this.returnTime = builder.returnTime;
            }


        } else {
            // In this null-preserving branch, a field the builder left unset reads back as null
            // rather than as its default, so readers of such a message must null-check.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.reportDate = builder.reportDate;
            this.reportType = builder.reportType;
            this.newsBrief = builder.newsBrief;
            this.newsId = builder.newsId;
            this.morningReport = builder.morningReport;
            this.nightReport = builder.nightReport;
            this.lastReportDate = builder.lastReportDate;
            this.lastReportType = builder.lastReportType;
            this.returnTime = builder.returnTime;
        }
    }

    /**
     * The mutable holder whose public fields callers set directly; nothing is validated or
     * defaulted until build is called.
     */
    public static final class Builder extends Message.Builder<DayReport> {

        public Integer errorNo;
        public String errorMsg;
        public String reportDate;
        public Integer reportType;
        public String newsBrief;
        public String newsId;
        public MorningReport morningReport;
        public NightReport nightReport;
        public String lastReportDate;
        public Integer lastReportType;
        public Long returnTime;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing message so a copy can be edited and rebuilt. When
         * message is null the field copies are skipped, leaving every field null, as with the
         * no-argument constructor.
         */
        public Builder(DayReport message) {
            super(message);
            if (message != null){
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.reportDate = message.reportDate;
                this.reportType = message.reportType;
                this.newsBrief = message.newsBrief;
                this.newsId = message.newsId;
                this.morningReport = message.morningReport;
                this.nightReport = message.nightReport;
                this.lastReportDate = message.lastReportDate;
                this.lastReportType = message.lastReportType;
                this.returnTime = message.returnTime;
            }
        }

        /**
         * Runs checkRequiredFields from Message.Builder before constructing. The flag is then
         * passed on unchanged, and in the constructor it only chooses between defaults and raw
         * nulls.
         */
        @Override
        public DayReport build(boolean checkRequired) {
            checkRequiredFields();
            return new DayReport(this, checkRequired);
        }
    }
}
