/*
 * Pairs a SuggestionType with names so both travel as one request object.
 */
package com.baidu.fb.search.request;

import com.baidu.fb.search.SuggestionType;

import java.util.List;

public final class SuggestionParams {

    public SuggestionType type;

    public List<String> names;
}
