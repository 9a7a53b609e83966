package com.baidu.fb.hot;

import com.baidu.fb.hot.data.ConceptData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<ConceptData> as a runtime Type, so Gson can parse cached concept lists.
 */
final class ConceptListTypeToken extends TypeToken<List<ConceptData>> {

}
