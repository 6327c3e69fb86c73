/*
 * Drives the app's external-call activity with links to catalog, order, department and news items.
 * Each test checks, through the shared host, that the link ends on the linked item's text or on a
 * not-found message. Most tests log in first through enter. One test opens the link before logging
 * in and only reaches the order after login and shop selection.
 */
package com.pelmeria.android.component.externalcall;

import android.content.Intent;
import android.net.Uri;

import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;


/** A link handed to the app opens the linked item, or says why it can't. */
public class DeepLinkTest extends StartTestBase {

    @Test
    public void anArticleLinkOpensTheArticle() throws Exception {
        enter();
        open("http://127.0.0.1:8089/catalog/4012345000023");
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
    }

    @Test
    public void anOrderLinkOpensTheOrderFoundAmongTheUsersOrders() throws Exception {
        enter();
        open("http://127.0.0.1:8089/order/5001");
        host.await("Baustelle Lindenallee", SECONDS);
    }

    @Test
    public void aLinkToNothingSaysWhatWasNotFound() throws Exception {
        enter();
        open("http://127.0.0.1:8089/news/N-99");
        // The expected text is the two strings joined by one space: the action-not-possible
        // message, then the news not-found message.
        host.await(text(R.string.dialog_message_action_not_possible) + " " + text(R.string.resource_not_found_news), SECONDS);
    }

    @Test
    public void departmentAndNewsLinksOpenTheirItems() throws Exception {
        enter();
        // Two links in one session: the second is started from whatever activity is on top after
        // the first.
        open("http://127.0.0.1:8089/department/D-111");
        host.await("Akku-Bohrschrauber BS 18, blau", SECONDS);
        open("http://127.0.0.1:8089/news/N-1");
        host.await(text(R.string.news_entry_article_action), SECONDS);
    }

    @Test
    public void anAnonymousUserWithoutTheCatalogIsToldTheArticleWasNotFound() throws Exception {
        // skipLoginBehindTheGate leaves the user anonymous, and for that user the article link is
        // reported as not found instead of opened.
        skipLoginBehindTheGate();
        host.await(text(R.string.account), SECONDS);
        open("http://127.0.0.1:8089/catalog/4012345000023");
        host.await(text(R.string.dialog_message_action_not_possible) + " " + text(R.string.resource_not_found_article), SECONDS);
    }

    /**
     * Shared start for the logged-in tests. It waits for a department name so the shell is built
     * before any link is opened.
     */
    private void enter() throws Exception {
        logInBehindTheGate();
        host.await("Werkzeuge", SECONDS);
    }

    /** What a browser does with a link for the app: hands it to the app's entry for external calls. */
    private void open(String url) throws Exception {
        // Started from the current top activity, so the link lands in the running app. The pump
        // lets the activity handle the link before the caller waits.
        host.top().startActivity(new Intent(host.top(), ExternalCallActivity.class).setData(Uri.parse(url)));
        host.pump();
    }

    @Test
    public void anOrderLinkBeforeLoginLeadsThroughTheLoginAndTheShopSelectionToTheOrder() throws Exception {
        host.start();
        host.await(text(R.string.skip), SECONDS);
        // Opened while the skip button is still shown, so the link must be kept through login and
        // shop choice to reach the order at the end.
        open("http://127.0.0.1:8089/order/5001");
        // Fields are found by their hint text with a trailing asterisk.
        host.type(text(R.string.login_username_hint) + "*", "mueller");
        host.type(text(R.string.login_password_hint) + "*", "Werkstatt2024");
        host.tap(text(R.string.login));
        host.await("Pelmeria Fachhandel Deutschland", SECONDS);
        grantAppAccess();
        host.tap("Pelmeria Fachhandel Deutschland");
        host.await("Baustelle Lindenallee", SECONDS);
    }
}
