/*
 * Plain holder passed as the request object by NewsSearchRequest's save-search constructor.
 */
package com.baidu.fb.search.request;

import com.baidu.fb.search.SuggestionItem;
import com.baidu.fb.search.SuggestionType;

import java.util.List;

public final class SearchParams {

    public SuggestionType type;

    public List<SuggestionItem> stocks;

    public List<String> names;
}
