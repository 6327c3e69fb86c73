package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.JNIIdent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Adding to the basket through the list utilities: the position lands in the basket, the max per order holds. */
public class ListUtilTest extends StartTestBase {

    @Test
    public void addsToTheBasketAndKeepsTheMaximumPerOrder() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        Basket basket = App.getInstance().getBasket();
        Article drill = Article.loadSynchronously(JNIIdent.createWithString("A-1001"));
        assertEquals(20, drill.getMaximumPerOrder());

        Position added = ListUtil.addToBasket(drill, 3);
        assertNotNull(added);
        assertEquals(3, basket.getTotalQuantity(drill.getId()));
        assertEquals(17, ListUtil.availableQuantityBeforeMaxPerOrderReached(drill));

        // Beyond what is left before the maximum, a copy is refused whole; up to it, it is taken.
        assertFalse(ListUtil.copyToBasket(loaded(drill, 18)));
        assertEquals(3, basket.getTotalQuantity(drill.getId()));
        assertTrue(ListUtil.copyToBasket(loaded(drill, 17)));
        assertEquals(20, basket.getTotalQuantity(drill.getId()));
        assertEquals(0, ListUtil.availableQuantityBeforeMaxPerOrderReached(drill));
    }

    /** A list position of the article, its article loaded the way a list shows it. */
    private Position loaded(Article article, int quantity) throws Exception {
        StandardArticlePosition position = new DefaultPositionFactory().createArticlePosition(article, quantity);
        position.getArticleObservable();
        host.pump();
        return position;
    }
}
