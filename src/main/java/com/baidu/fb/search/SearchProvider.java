package com.baidu.fb.search;

/**
 * 搜索服务接口
 *
 */
public interface SearchProvider {
    /**
     * @param key 搜索关键字
     * @return 结果集合
     */
    SearchResult2 query(String key);
}
