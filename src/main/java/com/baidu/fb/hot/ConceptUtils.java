/*
 * Two helpers for concepts. One reads a cached JSON list back into ConceptData through Gson. The
 * other follows a concept: it sends an AddConceptFollowRequest when the user is logged in and,
 * unless the input is rejected, marks and saves the concept locally.
 */
package com.baidu.fb.hot;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.hot.concept.AddConceptFollowRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.sapi2.SapiAccountManager;
import com.google.gson.Gson;

import java.util.List;

public final class ConceptUtils {

    /**
     * 从缓存内读取概念信息
     *
     * @param cacheKey 缓存键值
     */
    public static List<ConceptData> loadConceptsFromJson(String cacheKey) {
        String json = LoginHelper.getStringCache().get(cacheKey);
        List<ConceptData> cacheConcepts =
                new Gson().fromJson(json, new ConceptListTypeToken().getType());
        return cacheConcepts;
    }

    /**
     * 关注概念
     *
     * @param data         概念对象
     * @param uniqueId     队列ID
     * @param operatorTime 操作时间
     */
    public static void followConcept(ConceptData data, FbUniqueId uniqueId, long operatorTime) {
        if (data == null || TextUtils.isEmpty(data.getName()) || uniqueId == null) {
            return;
        }

        boolean isLogin = SapiAccountManager.getInstance().isLogin();
        if (isLogin) {
            AddConceptFollowRequest request = new AddConceptFollowRequest();
            request.setUniqueId(uniqueId);
            request.concept = data;
            // name holds the concept id (see ConceptQuery), sent as concept_ids.
            request.putBodyParam("concept_ids", data.getName());
            // 添加关注
            TaskManager2.getInstance().submitTask(request);
        }

        // The local update runs even when logged out. count is set to the current time, which
        // ConceptQuery stores as modifyTime when positive, so a save through it puts the concept
        // first in modifyTime-descending queries.
        data.setFresh(true);
        data.setHot(false);
        data.setRank(2);
        data.setCount(System.currentTimeMillis());
        LoginHelper.saveConcept(data, operatorTime);
    }
}
