package com.pelmeria.android.component.news;

import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;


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
}
