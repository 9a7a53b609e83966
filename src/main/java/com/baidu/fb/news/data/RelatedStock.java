/*
 * Holds a stock's code, name and exchange as public mutable fields.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;

//相关股票
public class RelatedStock implements Serializable {
    public String code;
    public String name;
    public String exchange;
}
