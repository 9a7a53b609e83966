/*
 * Tests concepts followed while signed out. Following one saves a local record; signing in sends
 * it to the server. After sign-in, the followed list loaded from the server shows it, and the
 * local record without a user id is gone. A RefreshListener registered with ConceptSyncManager is
 * called exactly once during sign-in. The second test checks that a concept whose name contains an
 * apostrophe can be loaded again after it is followed.
 */
package com.baidu.fb.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.hot.activity.HotAttentionActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.hot.db.ConceptDao;
import com.baidu.fb.hot.db.ConceptQuery;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Concepts followed before signing in belong to the account once the user signs in. */
@RunWith(RobolectricTestRunner.class)
public class ConceptSyncTest {

    /**
     * Counts calls to onConceptChanged so the test can check that signing in gives exactly one.
     */
    static final class Page implements RefreshListener {
        int changes;

        @Override
        public void onConceptChanged() {
            changes++;
        }
    }

    @After
    public void signOut() {
        LoginHelper.logout();
    }

    @Test
    public void aConceptFollowedSignedOutMovesToTheAccountAtSignInAndThePagesAreTold() throws InterruptedException {
        ConceptData concept = new ConceptData();
        // concepts.txt's 白酒, a concept that the server knows.
        concept.setName("c002");
        // A new unique id and the current time go with the follow; the test does not depend on
        // either value.
        ConceptUtils.followConcept(concept, FbUniqueId.generate(), System.currentTimeMillis());
        Page page = new Page();
        // The listener is registered before sign-in so the change caused by the upload reaches it.
        ConceptSyncManager.register(page);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((SapiWebView) login.findViewById(R.id.sapi_webview)).login("trader02", "s3cret!");
        shadowOf(Looper.getMainLooper()).idle();

        // The sign-in sends it to the server: the followed list, read from the server, holds it.
        HotAttentionActivity followed = Robolectric.buildActivity(HotAttentionActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) followed.findViewById(R.id.lvAttention)).getRefreshableView();
        // The list counts as empty while it holds only header and footer rows. The loop waits up
        // to about five seconds for a real row.
        for (int i = 0; i < 500 && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("c002", ((ConceptData) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getConceptId());
        // The query looks for c002 with an empty uid. A null result means no signed-out copy of
        // the concept is left on the device.
        assertNull(ConceptDao.getInstance(AppInitializer.getAppContext()).queryOne(new ConceptQuery(),
                LoginHelper.buildEqualsCondition("conceptId", "c002") + LoginHelper.buildAndCondition("uid", "")));
        assertEquals(1, page.changes);
    }

    @Test
    public void aConceptWhoseNameHoldsAQuoteIsFoundAgainOnceFollowed() {
        ConceptData concept = new ConceptData();
        concept.setName("McDonald's");
        ConceptUtils.followConcept(concept, FbUniqueId.generate(), System.currentTimeMillis());

        // The name's apostrophe goes into the lookup, so it must load the stored record without
        // breaking the query.
        ConceptData found = LoginHelper.loadConceptData("McDonald's");
        // uploadConcept deletes the local record again: the other case reads this table.
        LoginHelper.uploadConcept(concept);
        assertNotNull(found);
    }
}
