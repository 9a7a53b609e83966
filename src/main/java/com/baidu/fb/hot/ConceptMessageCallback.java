/*
 * Handles a single response. It unregisters itself first and ignores errors. For request type
 * 2001602, it turns the ConceptBriefInterface payload into ConceptData, drops empty entries, and
 * syncs the result through LoginHelper.
 */
package com.baidu.fb.hot;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.ConceptBriefInterface;

import java.util.ArrayList;

/**
 * 更新概念消息汇总存储
 */
public final class ConceptMessageCallback extends RegisteredBase {

    @Override
    public void onMessage(ResponseMessage<?> message) {
        // Unregistering before the error check means a failed response also ends the subscription.
        unregister();

        if (message.isError()) {

            return;
        }

        // Other request types fall through and change nothing.
        switch (message.getRequest().getRequestType()) {
            case 2001602:
                ConceptBriefInterface conceptBriefInterface =
                        (ConceptBriefInterface) (((ContentRequest) message).getData());
                ArrayList<ConceptData> cacheDatas =
                        LoginHelper.toConceptList(conceptBriefInterface);
                LoginHelper.removeEmptyConcepts(cacheDatas);
                LoginHelper.syncConceptList(cacheDatas);
                break;
        }
    }

}
