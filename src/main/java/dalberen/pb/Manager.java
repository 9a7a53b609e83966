/*
 * Holds a Wire protobuf message with four optional string fields and two repeated lists of
 * Management records, managements and historyManagements. The two lists share an element type but
 * sit at separate tags, 5 and 6. The Builder gathers values in public fields, and build passes it
 * to the private constructor. That constructor sets the final fields and fills in defaults only
 * when checked.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Manager extends Message {
	public static final String DEFAULT_MANAGERNAME = "";
	public static final String DEFAULT_EDUCATION = "";
	public static final String DEFAULT_MANAGEMENTYEARS = "";
	public static final String DEFAULT_PERSONALPROFILE = "";
	public static final List<Management> DEFAULT_MANAGEMENTS = Collections.emptyList();
	/**
	 * Both list defaults are immutable empty lists from Collections.emptyList(). A checked Manager
	 * built with no records therefore exposes lists that reject additions.
	 */
	public static final List<Management> DEFAULT_HISTORYMANAGEMENTS = Collections.emptyList();
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String managerName;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String education;
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String managementYears;
	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String personalProfile;
	@ProtoField(label = Label.REPEATED, tag = 5)
	public final List<Management> managements;
	@ProtoField(label = Label.REPEATED, tag = 6)
	public final List<Management> historyManagements;
	private Manager(Builder builder, boolean checked){
		super(builder);
		if(checked){
			if (builder.managerName == null) this.managerName = DEFAULT_MANAGERNAME;
			else this.managerName = builder.managerName;
			if (builder.education == null) this.education = DEFAULT_EDUCATION;
			else this.education = builder.education;
			if (builder.managementYears == null) this.managementYears = DEFAULT_MANAGEMENTYEARS;
			else this.managementYears = builder.managementYears;
			if (builder.personalProfile == null) this.personalProfile = DEFAULT_PERSONALPROFILE;
			else this.personalProfile = builder.personalProfile;
			// Each list is tested for null on its own. A builder with two managements and no
			// historyManagements yields a two-element list and the shared empty default.
			if (builder.managements == null) this.managements = DEFAULT_MANAGEMENTS;
			else this.managements = immutableCopyOf(builder.managements);
			if (builder.historyManagements == null) this.historyManagements = DEFAULT_HISTORYMANAGEMENTS;
			else this.historyManagements = immutableCopyOf(builder.historyManagements);
		}else{
			this.managerName = builder.managerName;
			this.education = builder.education;
			this.managementYears = builder.managementYears;
			this.personalProfile = builder.personalProfile;
			// Unchecked, the string fields keep their nulls, but both lists still go through
			// immutableCopyOf instead of being assigned directly.
			this.managements = immutableCopyOf(builder.managements);
			this.historyManagements = immutableCopyOf(builder.historyManagements);
		}
	}
	public static final class Builder extends Message.Builder<Manager> {
		public String managerName;
		public String education;
		public String managementYears;
		public String personalProfile;
		public List<Management> managements;
		public List<Management> historyManagements;
		public Builder () {
			super();
		}
		public Builder (Manager message) {
			super(message);
			if(message!=null){
			this.managerName = message.managerName;
			this.education = message.education;
			this.managementYears = message.managementYears;
			this.personalProfile = message.personalProfile;
			// The lists pass through copyOf while the strings are assigned directly. A null
			// message leaves all six fields null.
			this.managements = copyOf(message.managements);
			this.historyManagements = copyOf(message.historyManagements);
			}
		}
		@Override
		public final Manager build (boolean checked) {
			// No field is REQUIRED, so build runs no required-field check before constructing.
			return new Manager(this, checked);
		}
	}
}
