/*
 * Pairs an update time with a list of ConceptData records; both are public and start as 0 and
 * null.
 */
package com.baidu.fb.hot.data;

import java.util.List;

/**
 * 题材列表接口抽象数据
 */
public final class ConceptListData {
    public long updateTime;

    public List<ConceptData> concepts;
}
