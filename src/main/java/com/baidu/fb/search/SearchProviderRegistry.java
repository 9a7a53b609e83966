package com.baidu.fb.search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索提供处理。单例模式
 *
 */
public final class SearchProviderRegistry {

    /**
     * Initialised lazily in getInstance under lock, using double-checked locking.
     */
    private static SearchProviderRegistry instance;

    /**
     * Static, but allocated only by the private constructor, so getInstance must run before search
     * or setProviders or they dereference null.
     */
    private static List<SearchProvider> providers;

    private static Object lock = new Object();

    private SearchProviderRegistry() {
        providers = new ArrayList<SearchProvider>();
    }

    /**
     * 获取当前对象实例
     *
     * @return 当前对象实例
     */
    public static SearchProviderRegistry getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new SearchProviderRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * 搜索结果
     *
     * @param keyword 关键字
     * @return 搜索返回结果
     */
    public static SearchResult2 search(String keyword) {
        SearchResult2 result = new SearchResult2();

        if (!TextUtils.isEmpty(keyword)) {
            // Suggestions from every provider are appended in list order, while errorCode,
            // errorMessage, hasMore and extra are overwritten each time, so the last provider's
            // values win.
            for (SearchProvider provider : providers) {
                SearchResult2 tmpResult = provider.query(keyword);
                result.errorCode = tmpResult.errorCode;
                result.errorMessage = tmpResult.errorMessage;
                result.suggestions.addAll(tmpResult.suggestions);
                result.hasMore = tmpResult.hasMore;
                result.extra = tmpResult.extra;
            }
        }

        return result;
    }

    /**
     * 设置provider
     *
     * @param p provider集合
     */
    public static void setProviders(List<SearchProvider> p) {
        // Replaces rather than merges: the previous providers are dropped before the new list is
        // added.
        if (providers.size() > 0) {
            providers.clear();
        }

        providers.addAll(p);
    }
}
