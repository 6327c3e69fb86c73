/*
 * Logs in and taps news entries on the start screen. One entry's action leads to an article.
 * Another's leads to the host's dialer, which is checked through the intent it started.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


/** A news entry of the world opens the paged news dialog; its call-to-action opens the article. */
public class NewsTest extends StartTestBase {

    @Test
    public void aNewsEntryOpensItsDialogAndItsActionTheArticle() throws Exception {
        logInBehindTheGate();
        host.await("Neu: BS 18 in Grün", SECONDS);

        host.tap("Neu: BS 18 in Grün");
        host.await(text(R.string.news_entry_article_action), SECONDS);
        host.tap(text(R.string.news_entry_article_action));
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
    }

    @Test
    public void aStoresNewsEntryCallsTheStore() throws Exception {
        logInBehindTheGate();
        host.await("Längere Öffnungszeiten in Köln", SECONDS);
        // The host's dialer.
        hostApp("tel");

        host.tap("Längere Öffnungszeiten in Köln");
        host.await(text(R.string.news_entry_telephone_action), SECONDS);
        host.tap(text(R.string.news_entry_telephone_action));
        // getNextStartedActivity returns the intent the telephone action started; its data is the
        // store's number as a tel URI.
        assertEquals("tel:+492215550100", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
