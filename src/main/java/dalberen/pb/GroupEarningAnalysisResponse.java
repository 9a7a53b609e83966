/*
 * Defines an immutable Wire protobuf message that pairs a required int32 errorNo and an optional
 * errorMsg with a repeated list of TabEarningAnalysis messages and an int64 updatetime. The nested
 * Builder collects values, build(useDefaults) runs the required-field check, and the private
 * constructor then either fills nulls from the DEFAULT_ constants or keeps them as they are.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GroupEarningAnalysisResponse extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final List<TabEarningAnalysis> DEFAULT_TABLIST = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public final List<TabEarningAnalysis> tabList;

    /**
     * INT64, so the Long is not cut down to 32 bits on the wire; its default is 0L.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long updatetime;

    /**
     * Example: errorNo 0 with tabList and updatetime null gives the shared empty list and 0L when
     * useDefaults is true; with false, updatetime stays null and tabList goes through
     * immutableCopyOf without a null test.
     */
    private GroupEarningAnalysisResponse(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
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
            if (builder.tabList == null) {
                this.tabList = DEFAULT_TABLIST;
            } else {
                this.tabList = immutableCopyOf(builder.tabList);
            }
            if (builder.updatetime == null) {
                this.updatetime = DEFAULT_UPDATETIME;
            } else {
                this.updatetime = builder.updatetime;
            }
        } else {

            this.errorNo = builder.errorNo;

            this.errorMsg = builder.errorMsg;

            this.tabList = immutableCopyOf(builder.tabList);

            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<GroupEarningAnalysisResponse> {

        public Integer errorNo;
        public String errorMsg;
        public List<TabEarningAnalysis> tabList;
        public Long updatetime;

        public Builder() {
        }

        /**
         * A null message returns early; tabList goes through copyOf, while the scalars are
         * assigned as they are.
         */
        public Builder(GroupEarningAnalysisResponse message) {
            super(message);
            if (message == null) return;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.tabList = copyOf(message.tabList);
            this.updatetime = message.updatetime;
        }

        @Override
        public final GroupEarningAnalysisResponse build(boolean useDefaults) {
            // The REQUIRED errorNo check runs on the builder before the constructor could apply
            // DEFAULT_ERRORNO.
            checkRequiredFields();
            return new GroupEarningAnalysisResponse(this, useDefaults);
        }

    }

}
