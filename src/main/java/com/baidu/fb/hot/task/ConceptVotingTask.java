/*
 * Sends a like or dislike vote for a concept and records the outcome in the local like table.
 * Before the call it trims that table. It then stores the user's choice with the counts returned
 * by the server, keyed by the concept id in the reply. The message returned holds an empty
 * HotDataHolder plus the status and charset of the raw response.
 */
package com.baidu.fb.hot.task;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.client.HttpExecutor;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.hot.concept.VoteConceptRequest;
import com.baidu.fb.hot.data.HotDataHolder;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.data.ConceptViewState;
import com.baidu.fb.hot.db.LikeTable;

import dalberen.pb.ConceptVotingInterface;

/**
 * 概念投票接口
 */
public final class ConceptVotingTask implements MessageTask.TaskConfig {

    @Override
    public final ResponseMessage<?> process(final Request2<?> t) {
        VoteConceptRequest request = (VoteConceptRequest) t;
        // like表只缓存最近100条
        String sql = "delete from like where (select count(conceptId) from like) > 100"
                + " and conceptId in (select conceptId from like order by findTime desc"
                + " limit (select count(conceptId) from like) offset 100 )";
        // The delete runs only when the table has more than 100 rows. It removes each row whose
        // conceptId is among those after the 100 newest by findTime; with 130 rows, the 30 oldest
        // go.
        ConceptDao.getInstance(AppInitializer.getAppContext()).execSql(sql);


        // 调用接口
        ProtobufRequest<ConceptVotingInterface> pbReq = new ProtobufRequest<ConceptVotingInterface>(
                request.getRequestId(), 1, request.getUrl(), ConceptVotingInterface.class, request.getBodyBytes());

        NetworkResponse<ConceptVotingInterface> response = HttpExecutor.execute(pbReq);
        // No connectivity check is made here; the local save depends only on the reply carrying
        // decoded data.
        ConceptVotingInterface data = response.data;
        if (data != null) {
            // 使用网络返回的概念id
            String conceptId = data.conceptId;
            LikeTable likeTable = new LikeTable();
            // The row keeps the user's choice (the request's like value) and the new counts.
            ConceptViewState state = new ConceptViewState();
            state.setCode(conceptId);
            // The like parameter must be an integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            state.setClickFlag(Integer.parseInt(request.getParam("like")));
            // Counts missing from the reply are stored as 0.
            state.setLikeCount(data.likeNum == null ? 0 : data.likeNum);
            state.setDislikeCount(data.dislikeNum == null ? 0 : data.dislikeNum);
            state.setTimestamp(System.currentTimeMillis());
            // 添加到like表
            ConceptDao.getInstance(AppInitializer.getAppContext())
                    .save(likeTable, state, "conceptId = ?", conceptId);
        }
        // 返回空的数据对象, 只带网络返回的状态
        HotDataHolder dataHolder = new HotDataHolder();
        // Only status and charset are copied into this message; the vote counts from the reply are
        // not passed back in it.
        NetworkResponse<HotDataHolder> result =
                new NetworkResponse<HotDataHolder>(
                        response.status, dataHolder, response.charset);
        result.setRequestMessage(t);
        return result;
    }
}
