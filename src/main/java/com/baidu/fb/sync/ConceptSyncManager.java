/*
 * Synchronizes followed concepts between the local ConceptDao store and the server, then tells
 * registered RefreshListeners to refresh. For a logged-in user, syncConcepts moves rows saved
 * under an empty uid, asks the server for the follow list and calls uploadConcepts. uploadConcepts
 * sends pending additions and deletions as comma-separated id lists and uploads unconfirmed rows
 * one at a time. All state is static: the listener map and the class lock that uploadConcepts
 * takes. Errors inside the sync steps are logged and skip the remaining steps.
 */
package com.baidu.fb.sync;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.hot.ConceptMessageCallback;
import com.baidu.fb.hot.concept.AddConceptFollowListRequest;
import com.baidu.fb.hot.concept.DelConceptFollowRequest;
import com.baidu.fb.hot.concept.GetConceptFollowRequest;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.fb.news.NewsManager;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 同步概念的功能模块
 */
public final class ConceptSyncManager {
    /**
     * Keyed by the listener's class name, so each class has one listener. Registering a second
     * instance of the same class replaces the first, and unregister takes that class name.
     */
    private static HashMap<String, RefreshListener> listeners = new HashMap<String, RefreshListener>();

    private ConceptSyncManager() {

    }

    /**
     * Created through the holder class on the first call. Every working member of this class is
     * static, so the instance carries no state.
     */
    public static ConceptSyncManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static final class SingletonHolder {
        private static final ConceptSyncManager INSTANCE = new ConceptSyncManager();
    }

    public static void register(RefreshListener l) {
        if (l != null) {
            listeners.put(l.getClass().getName(), l);
        }
    }

    public static void unregister(String className) {
        listeners.remove(className);
    }

    /**
     * 同步概念列表，并通知已注册的监听者
     */
    public static void syncConcepts() {

        // A logged-out caller skips all syncing, but listeners are still notified below.
        if (LoginSession.getInstance().isLoggedIn()) {

            try {
                NewsManager.migrateUserData();

                if (SapiAccountManager.getInstance().isLogin()) {
                    // Selects rows stored with an empty uid and conceptFlag 2, newest modifyTime
                    // first.
                    String condition = LoginHelper.buildAndCondition("conceptFlag", "2");
                    List<ConceptData> concepts = ConceptDao.getInstance(AppInitializer.getAppContext()).queryList(
                            new ConceptQuery(),
                            LoginHelper.buildEqualsCondition("uid", "") + condition, "modifyTime DESC");
                    if (concepts != null) {
                        for (ConceptData p : concepts) {
                            if (!TextUtils.isEmpty(p.getName())) {
                                // A concept is new when LoginHelper has no data for its name; new
                                // ones are marked fresh, not hot and rank 2 before they are saved.
                                boolean isNew = LoginHelper.loadConceptData(p.getName()) == null;
                                if (isNew) {
                                    p.setFresh(true);
                                    p.setHot(false);
                                    p.setRank(2);
                                }

                                if (p != null) {
                                    // The empty-uid row is deleted for every named concept, with
                                    // the name bound as conceptId. Only new ones are saved again,
                                    // so concepts already known simply leave the empty-uid set.
                                    String string = "conceptId = ?"
                                            + LoginHelper.buildAndCondition("uid", "");
                                    ConceptDao.getInstance(AppInitializer.getAppContext()).delete(new ConceptQuery(), string, p.getName());
                                }

                                if (isNew) {
                                    LoginHelper.saveConcept(p, p.getCount());
                                }
                            }
                        }
                    }

                    // Fetches the server's follow list for the current uid, submitted through
                    // ConceptMessageCallback.
                    ConceptMessageCallback conceptMessageCallback = new ConceptMessageCallback();
                    GetConceptFollowRequest param = new GetConceptFollowRequest<>();
                    param.addParam("uid", LoginSession.getInstance().getUid());
                    conceptMessageCallback.submitTask(param);
                }

                // 上传未上传的概念
                uploadConcepts();


            } catch (Exception e) {
                // Any failure above skips the rest of the sync, but listeners are still notified.
                LogUtils.logException(e);
            }
        }

        // Listeners run synchronously on the calling thread while the map is iterated, so a
        // listener must not register or unregister from inside onConceptChanged.
        for (String key : listeners.keySet()) {
            listeners.get(key).onConceptChanged();
        }

    }

    /**
     * 更新概念到服务器
     */
    public static synchronized void uploadConcepts() {

        // The method is synchronized on the class, so concurrent calls run one after another.
        // Subscriptions and collected news are synced first, even without an account login.
        try {
            NewsManager.syncSubscriptions();
            NewsManager.syncCollectedNews();

            if (SapiAccountManager.getInstance().isLogin()) {
                // 本地同步的自选概念(添加)上传
                List<ConceptData> concepts = LoginHelper.loadSyncedConceptsType2();
                if (concepts != null && concepts.size() > 0) {
                    // One generated unique id tags the addition request.
                    FbUniqueId token = FbUniqueId.generate();

                    // 请求添加概念接口
                    if (concepts != null && concepts.size() > 0) {
                        if (SapiAccountManager.getInstance().isLogin()) { // 已经登录
                            AddConceptFollowListRequest param = new AddConceptFollowListRequest<>();
                            param.setUniqueId(token);
                            // Names are joined with commas, so concepts A and B give "A,B" as
                            // concept_ids; the list itself is also attached to the request.
                            StringBuilder sb = new StringBuilder();
                            for (ConceptData c : concepts) {
                                if (sb.length() != 0) {
                                    sb.append(",");
                                }
                                sb.append(c.getName());
                            }
                            param.concepts = concepts;
                            param.putParam("concept_ids", sb.toString());
                            TaskManager2.getInstance().sendMessage(param);

                        } else { // 直接本地添加，不再上传
                            // If the account reports no login at this point, the additions are not
                            // sent but saved locally as fresh, not hot and rank 2.
                            for (ConceptData c : concepts) {
                                c.setHot(false);
                                c.setRank(2);
                                c.setFresh(true);
                            }
                            LoginHelper.saveConcepts(concepts);
                        }
                    }
                }

                // 本地同步的自选概念(删除)上传
                concepts = LoginHelper.loadSyncedConceptsType3();
                if (concepts != null && concepts.size() > 0) {
                    // Deletions are copied into a new list attached to the request, with the same
                    // comma-joined concept_ids.
                    List<ConceptData> ps = new ArrayList<>();
                    DelConceptFollowRequest param = new DelConceptFollowRequest<>();
                    StringBuilder sb = new StringBuilder();
                    for (ConceptData c : concepts) {
                        ps.add(c);
                        if (sb.length() != 0) {
                            sb.append(",");
                        }
                        sb.append(c.getName());
                    }
                    param.putParam("concept_ids", sb.toString());
                    param.concepts = ps;
                    TaskManager2.getInstance().sendMessage(param);
                }

                String noname = LoginHelper.buildAndCondition("conceptName", "");
                String noid = LoginHelper.buildAndCondition("conceptId", "");
                String nobrief = LoginHelper.buildAndCondition("conceptBrief", "");
                // Unconfirmed rows are the current uid's rows that also match the conditions built
                // on conceptName, conceptId and conceptBrief with empty values.
                String cond = LoginHelper.buildEqualsCondition("uid", LoginSession.getInstance().getUid()) + noname
                        + noid + nobrief;
                List<ConceptData> conceptsUnconfirmed = ConceptDao.getInstance(AppInitializer.getAppContext()).queryList(
                        new ConceptQuery(), cond, "modifyTime DESC");
                if (conceptsUnconfirmed != null && conceptsUnconfirmed.size() > 0) {
                    for (ConceptData p : conceptsUnconfirmed) {
                        // Each row is uploaded separately, and a failure is logged while the loop
                        // goes on with the next row.
                        try {
                            LoginHelper.uploadConcept(p);
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A failure anywhere else ends the upload at that step.
            LogUtils.logException(e);
        }
    }
}
