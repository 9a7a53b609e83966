/*
 * Search categories, each with a fixed integer code from 1 to 6, which SearchActivity passes
 * through the "searchType" intent extra and maps back with fromCode.
 */
package com.baidu.fb.search;

public enum SuggestionType {
    STOCK(1),
    NEWS(2),
    NEWS_ORDER(3),
    STOCK_RELATIVE(4),
    STOCK_TAG(5),
    STOCK_CONTRAS(6);

    public int code = -1;

    private SuggestionType(int code) {
        this.code = code;
    }

    /**
     * Inverse of the constructor's code. Any value outside 1 to 6, such as 0 or -1, yields null,
     * so callers get no type for an unknown code.
     */
    public static SuggestionType fromCode(int searchType) {
        SuggestionType result = null;
        switch (searchType) {
            case 1:
                result = SuggestionType.STOCK;
                break;
            case 2:
                result = SuggestionType.NEWS;
                break;
            case 3:
                result = SuggestionType.NEWS_ORDER;
                break;
            case 4:
                result = SuggestionType.STOCK_RELATIVE;
                break;
            case 5:
                result = SuggestionType.STOCK_TAG;
                break;
            case 6:
                result = SuggestionType.STOCK_CONTRAS;
                break;
            default:
                result = null;
        }
        return result;
    }
}
