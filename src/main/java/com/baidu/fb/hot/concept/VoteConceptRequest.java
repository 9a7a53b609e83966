/*
 * Request that casts a vote for a concept, pairing the votetoconcept path with ConceptVotingTask
 * and a fixed request id.
 */
package com.baidu.fb.hot.concept;

import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.hot.task.ConceptVotingTask;

/**
 * VoteConceptRequest
 * <p>
 * 投票概念请求
 */
public final class VoteConceptRequest<T> extends BaseRequest<T> {

    /**
     * 构造函数
     * 
     */
    public VoteConceptRequest() {
        super(2003003);
        taskConfig = new ConceptVotingTask();
        baseUrl = "concept/votetoconcept";
    }

}
