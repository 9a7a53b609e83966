/*
 * Rebuilds a ConceptData from a Parcel by reading the 27 values in the order
 * ConceptData.writeToParcel wrote them; reading out of step would shift each later value into the
 * wrong field or type. It sets the package-private fields directly, so it has to stay in the same
 * package.
 */
package com.baidu.fb.hot.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ConceptDataCreator implements Parcelable.Creator<ConceptData> {

    @Override
    public ConceptData createFromParcel(Parcel source) {
        // Starts from the empty instance, so checked and updateTime keep false and 0.
        ConceptData data = new ConceptData();
        data.name = source.readString();
        data.code = source.readString();
        data.date = source.readLong();
        data.industry = source.readString();
        data.changeRate = source.readFloat();
        data.volume = source.readLong();
        data.leader = source.readString();
        data.rank = source.readInt();
        data.type = source.readInt();
        data.summary = source.readString();
        data.reason = source.readString();
        data.tag = source.readString();
        data.score = source.readFloat();
        data.heat = source.readFloat();
        // Any nonzero byte reads as true, matching the 1 or 0 the writer emits.
        data.hot = source.readByte() != 0;
        data.fresh = source.readByte() != 0;
        data.count = source.readLong();
        data.pinned = source.readByte() != 0;
        data.flagged = source.readByte() != 0;
        data.level = source.readInt();
        data.level2 = source.readInt();
        data.ratio = source.readFloat();
        data.weight = source.readFloat();
        data.subtitle = source.readString();
        data.footer = source.readString();
        data.source = source.readString();
        data.link = source.readString();
        return data;
    }

    @Override
    public ConceptData[] newArray(int size) {
        // The array holds nulls until the caller fills it.
        return new ConceptData[size];
    }
}
