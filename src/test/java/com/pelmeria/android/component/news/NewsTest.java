package com.pelmeria.android.component.news;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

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
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dialer = new ComponentName("org.host.tel", "org.host.tel.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, filter);

        host.tap("Längere Öffnungszeiten in Köln");
        host.await(text(R.string.news_entry_telephone_action), SECONDS);
        host.tap(text(R.string.news_entry_telephone_action));
        assertEquals("tel:+492215550100", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
