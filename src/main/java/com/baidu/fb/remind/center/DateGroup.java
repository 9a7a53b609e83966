/*
 * Holds one date label and the messages listed under it as a single list group.
 */
package com.baidu.fb.remind.center;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 用于表示列表数据，根据日期分组展示
 *
 */
public final class DateGroup {

    public String date;
    public List<RemindMessage> msgs = new ArrayList<RemindMessage>();
    
}
