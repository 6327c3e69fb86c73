/*
 * Builds and handles the wholesale article export menu. show creates an AlertDialog whose rows
 * come from getListItems. A click maps the tapped row's id to creating a new list, extending an
 * existing list, or sharing by email, then sends a TrackActionEvent. Which rows appear depends on
 * the canExportArticlesToList flag, the current role's create and update shopping-list
 * permissions, and the hide-share setting. List rows are disabled for a locked article, and the
 * share row is disabled without an available article detail. The article, detail, event handler
 * and tracking values are set through setters before show.
 */
package com.pelmeria.wholesale.component.catalog.export;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.CommunicationUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

@Product(productId = ArticleExportDialog.class, path = "commerce/wholesale")
public class DefaultArticleExportDialog implements android.content.DialogInterface.OnClickListener, ArticleExportDialog {

    /**
     * These row ids are stored in each ListItem and read back in onClick, so the three values must
     * stay distinct.
     */
    public final static int MENU_NEW_LIST = 201;
    public final static int MENU_EXTEND_LIST = 202;
    public final static int MENU_SHARE = 203;

    protected EventHandler _eventHandler;
    protected Article _article;
    protected ArticleDetail _articleDetail;
    /**
     * False by default, so the share row appears unless a caller hides it.
     */
    protected boolean _hideShareOption;

    @Inject
    protected Context _context;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    protected List<ListItem> _menuItems;
    /**
     * Static layout and text view ids shared by every row built through buildItem.
     */
    protected static int _resId = android.R.layout.select_dialog_item;
    protected static int _textViewResId = android.R.id.text1;

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setArticle(Article article) {
        _article = article;
    }
    
    @Override
    public void setArticleDetail(ArticleDetail articleDetail) {
        _articleDetail = articleDetail;
    }

    @Override
    public void setHideShareOption(boolean hideShare) {
        _hideShareOption = hideShare;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TrackAction trackAction = null; 
        // which is the tapped position in _menuItems, which show fills just before building the
        // adapter, so onClick relies on show having run first; the long row id is cast to int to
        // match the MENU_ constants.
        switch ((int) _menuItems.get(which).getId()) {
            case MENU_NEW_LIST:
                trackAction = TrackAction.ExportToNewList;
                addToNewList();
                break;
            case MENU_EXTEND_LIST:
                trackAction = TrackAction.ExportToExistingList;
                extendList();
                break;
            case MENU_SHARE:
                trackAction = TrackAction.Share;
                shareArticle();
                break;
        }
        // Runs for every click; an id outside the three cases leaves trackAction null, and
        // trackAction then sends nothing.
        trackAction(trackAction);
    }

    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        _menuItems = getListItems(_context);
        // Passing this as the click listener routes row taps to onClick with the row's position.
        builder.setAdapter(new ListItemAdapter(_context, _menuItems), this);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }


    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    protected void trackAction(TrackAction trackAction) {
        if (trackAction != null) {
            TrackActionEvent event = new TrackActionEvent(_trackCategory, _trackContext, trackAction);
            // The article id is attached only when an article was set, but the event is still sent
            // without it.
            if (_article != null) {
                event.setArticleId(_article.getId());
            }
            getEventHandler().handleEvent(event);
        }
    }


    /**
     * The dialog opens only if getPosition returns a position, that is, when an article is set and
     * available; the list then holds exactly one position.
     */
    protected void addToNewList() {
        ArrayList<Position> documents = new ArrayList<Position>();
        Position position = getPosition();
        if (position != null) {
            documents.add(position);
            new NewListDialog(getContext(), documents).show();
        }
    }

    protected ListItem buildItem(String title, int id, boolean enabled) {
        return new SimpleTextListItem(_context, _resId, _textViewResId, title, enabled, id);
    }
    
    /**
     * Builds the same single-position list as addToNewList, but hands it to ExtendListDialog.
     */
    protected void extendList() {
        ArrayList<Position> documents = new ArrayList<Position>();
        Position position = getPosition();
        if (position != null) {
            documents.add(position);
            new ExtendListDialog(getContext(), documents).show();
        }
    }

    protected Article getArticle() {
        return _article;
    }
    
    protected ArticleDetail getArticleDetail() {
        return _articleDetail;
    }

    protected Context getContext() {
        return _context;
    }
    
    protected EventHandler getEventHandler() {
        return _eventHandler;
    }

    protected List<ListItem> getListItems(Context context) {
        App app = App.getInstance();
        List<ListItem> listItems = new ArrayList<ListItem>();

        // Locked counts only for an available article, so a missing or unavailable article leaves
        // the list rows enabled. Example: an available, locked article gives articleLocked true,
        // which disables both list rows, while the share row still depends only on the detail.
        boolean articleLocked = _article != null && _article.isAvailable() && _article.isLocked();
        boolean articleDetailAvailable = _articleDetail != null && _articleDetail.isAvailable();
        Role currentRole = app.getAccount().getCurrentRole();

        // Each list row needs this flag and its own permission. With the flag off, or with neither
        // permission, only the share row can remain, and if share is hidden too the dialog list is
        // empty.
        if (app.getConfigBool(R.bool.canExportArticlesToList)) {
            if (currentRole.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
                listItems.add(buildItem(context.getString(R.string.new_list), MENU_NEW_LIST, !articleLocked));
            }
            if (currentRole.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
                listItems.add(buildItem(context.getString(R.string.extend_list), MENU_EXTEND_LIST, !articleLocked));
            }
        }

        if (!_hideShareOption) {
            listItems.add(buildItem(context.getString(R.string.share), MENU_SHARE, articleDetailAvailable));
        }
        return listItems;
    }

    protected void showInAssortment() {
        ReconstructArticleEvent event = new ReconstructArticleEvent(_article);
        getEventHandler().handleEvent(event);
    }

    protected Position getPosition() {
        StandardArticlePosition position = null;
        if (_article != null && _article.isAvailable()) {
            PositionFactory factory = new DefaultPositionFactory();
            // The position quantity is the article's quantity step, so one export adds a single
            // step of the article.
            position = factory.createArticlePosition(_article, _article.getQuantityStep());
        }
        return position;
    }

    protected void shareArticle() {
        Context context = getContext();
        // A missing or unavailable article or detail shows the no-network toast instead of
        // composing mail.
        if (_articleDetail == null || !_articleDetail.isAvailable() || _article == null || !_article.isAvailable()) {
            Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
         } else {
            // The composer comes from the global Factory, with the context passed both to create
            // and again to init.
            MessageComposer messageComposer = Factory.instance.create(MessageComposer.class, context);
            messageComposer.init(getContext());
            Email email = messageComposer.composeArticleRecommendationEmail(_article, _articleDetail);
            // The recipient argument is null, so the email carries only the composed subject and
            // body.
            CommunicationUtil.sendEmail(context, null, email.getSubject(), email.getBody());
        }
    }

    @Override
    public void setIntent(Intent intent) {
    }
}
