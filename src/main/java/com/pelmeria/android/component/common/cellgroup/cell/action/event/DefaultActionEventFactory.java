/*
 * Turns a page action into the event that carries it out. createEvent picks a private builder by
 * the action's concrete class, and each builder reads the action's target and wraps it in the
 * matching open event. The article-list, e-mail and URL builders return null for empty input, and
 * an unrecognised action is logged and also yields null, so callers must handle a null event. The
 * article builder calls Article.loadSynchronously and picks the event from the loaded article's
 * class. The factory keeps no state, and its assembly step does nothing.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PageAction;
import com.pelmeria.android.resources.action.StoreAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered under the "commerce" path as the ActionEventFactory product, so the component factory
 * hands out this class for that interface.
 */
@Product(path = "commerce", productId = ActionEventFactory.class)
public class DefaultActionEventFactory implements ActionEventFactory, ComponentAssembly {

    // ActionEventFactory

    @Override
    public Event createEvent(Action action) {
        Event event;
        // The checks run in this order, so an action matching more than one of these types goes to
        // the first branch listed.
        if (action instanceof ArticleAction) {
            event = createArticleEvent((ArticleAction) action);
        } else if (action instanceof ArticlesAction) {
            event = createArticlesEvent((ArticlesAction) action);
        } else if (action instanceof DepartmentAction) {
            event = createDepartmentEvent((DepartmentAction) action);
        } else if (action instanceof EMailAction) {
            event = createEMailEvent((EMailAction) action);
        } else if (action instanceof MapAction) {
            event = createMapEvent((MapAction) action);
        } else if (action instanceof PageAction) {
            event = createPageEvent((PageAction) action);
        } else if (action instanceof StoreAction) {
            event = createStoreEvent((StoreAction) action);
        } else if (action instanceof TelephoneAction) {
            event = createTelephoneEvent((TelephoneAction) action);
        } else if (action instanceof URLAction) {
            event = createURLEvent((URLAction) action);
        } else {
            // A null action fails every instanceof test and reaches this line, where calling
            // getType() on it throws NullPointerException.
            Log.e("IFXShop", "Action to event: " + action.getType());
            event = null;
        }

        return event;
    }

    // Implementation

    private Event createArticleEvent(ArticleAction action) {
        Event event;
        // The article is loaded by id before the event is built, because the event type depends on
        // the loaded object's runtime class.
        Article article = Article.loadSynchronously(action.getArticleId());
        if (article instanceof StandardArticle) {
            event = new OpenArticleEvent(article);
        } else if (article instanceof ConfigArticle) {
            event = new OpenConfigArticleEvent((ConfigArticle) article);
        } else {
            // Any Article subclass other than the two above triggers IfxAssert.fail; if that call
            // returns, the result is null.
            IfxAssert.fail("Unsupported article class: " + article.getClass().getName());
            event = null;
        }

        return event;
    }

    private Event createArticlesEvent(ArticlesAction action) {
        Event event;
        final Ident[] articleIds = action.getArticleIds();
        // An empty id array produces no event, so no list screen is opened for zero articles.
        if (articleIds.length > 0) {
            event = new OpenArticleListEvent(articleIds, action.getTitle());
        } else {
            event = null;
        }
        return event;
    }

    private Event createEMailEvent(EMailAction action) {
        Event event;
        final String emailAddress = action.getEmailAddress();
        // TextUtils.isEmpty treats null and "" alike, so both give a null event.
        if (!TextUtils.isEmpty(emailAddress)) {
            event = new OpenEMailEvent(emailAddress);
        } else {
            event = null;
        }
        return event;
    }

    private Event createMapEvent(MapAction action) {
        // The map, page, store, telephone and department builders pass their value through
        // unchecked, so a null target still produces an event.
        final String address = action.getAddress();
        return new OpenMapEvent(address);
    }

    private Event createPageEvent(PageAction action) {
        final Page page = action.getPage();
        return new OpenPageEvent(page);
    }

    private Event createStoreEvent(StoreAction action) {
        final Ident storeId = action.getStoreId();
        return new OpenStoreEvent(storeId);
    }

    private Event createTelephoneEvent(TelephoneAction action) {
        final String phoneNumber = action.getNumber();
        return new OpenPhoneNumberEvent(phoneNumber);
    }

    private Event createURLEvent(URLAction action) {
        Event event;
        final String url = action.getUrl();
        // Same rule as for e-mail: a null or empty URL yields no event.
        if (!TextUtils.isEmpty(url)) {
            event = new OpenUrlEvent(url);
        } else {
            event =  null;
        }
        return event;
    }

    private Event createDepartmentEvent(DepartmentAction action) {
        final Ident departmentId = action.getDepartmentId();
        return new OpenDepartmentEvent(departmentId);
    }

    // ComponentAssembly

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Nothing to do
    }

}
