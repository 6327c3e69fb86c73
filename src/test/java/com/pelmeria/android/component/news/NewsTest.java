package com.pelmeria.android.component.news;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** A news entry of the world opens the paged news dialog; its call-to-action opens the article. */
public class NewsTest extends StartTestBase {

    @Test
    public void aNewsEntryOpensItsDialogAndItsActionTheArticle() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        names.add("APP_ACCESS_PERMISSION");
        account.loginPerformed(names);
        host.await("Neu: BS 18 in Grün", SECONDS);

        host.tap("Neu: BS 18 in Grün");
        host.await(text(R.string.news_entry_article_action), SECONDS);
        host.tap(text(R.string.news_entry_article_action));
        host.await("Akku-Bohrschrauber BS 18, grün", SECONDS);
    }
}
