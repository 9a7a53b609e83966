/*
 * Checks, under Robolectric, that starting the more-news screen with a concept id and name puts
 * that name into its action bar's title. A plain caller activity fires the start, and the intent
 * it records is replayed into a freshly built news activity.
 */
package com.baidu.fb.hot.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.fb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotDetailMoreNewsTest {

    @Test
    public void moreNewsOfAConceptOpensWithTheConceptInItsTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HotDetailMoreNewsActivity.startMoreNews(caller, "c1", "锂电池");
        // getNextStartedActivity hands back the intent that the start recorded without launching
        // it, so the test builds the target activity from it itself.
        HotDetailMoreNewsActivity news = Robolectric.buildActivity(HotDetailMoreNewsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = news.findViewById(R.id.hotDetailMoreActionBar).findViewById(R.id.titleText);
        assertTrue(title.getText().toString().contains("锂电池"));
    }
}
