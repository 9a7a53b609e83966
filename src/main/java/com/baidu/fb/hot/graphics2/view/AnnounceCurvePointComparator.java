/*
 * Orders AnnounceCurvePoint values ascending by comparing their stockDate fields with compareTo.
 */
package com.baidu.fb.hot.graphics2.view;

import dalberen.pb.AnnounceCurvePoint;

import java.util.Comparator;

final class AnnounceCurvePointComparator implements Comparator<AnnounceCurvePoint> {
    @Override
    public final int compare(AnnounceCurvePoint o1, AnnounceCurvePoint o2) {
        return o1.stockDate.compareTo(o2.stockDate);
    }
}
