/*
 * Shows the entries of a news group in a HorizontalListUI, each wrapped in a NewsEntryItemModel
 * that carries the item class set by setItemClass. setNewsGroupId creates or retargets a single
 * NewsGroupEntityList observed by this controller, and each update rebuilds the models. The list
 * sends its events here. Item clicks on news models become an OpenNewsEvent with all entry ids and
 * the tapped position, and every other event is forwarded to the event handler.
 */
package com.pelmeria.wholesale.component.world.news;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsGroupEntityList;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Horizontal list of the entries of one news group, each shown by the given item class. A tap
 * opens the group's entries at the tapped one.
 */
@Product(productId = HorizontalNewsGroupController.class, path = "commerce/wholesale")
@ProductId
public class HorizontalNewsGroupController implements ComponentAssembly, EventHandler, EntityListObserver<NewsEntry> {

    private HorizontalListUI _listUI;
    /**
     * Set by either setParentViewController or setEventHandler; whichever was called last wins.
     */
    private EventHandler _eventHandler;
    /**
     * Read only when models are built, so it must be set before entries arrive; a later change
     * takes effect from the next update on.
     */
    private Class<? extends Item<?>> _itemClass;

    private Ident _newsGroupId;
    private NewsGroupEntityList _newsEntries;
    private final List<NewsEntryItemModel> _models = new ArrayList<>();

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _listUI = factory.create(HorizontalListUI.class);
        _listUI.setEventHandler(this);
    }

    public void setParentViewController(ViewController parentViewController) {
        _eventHandler = parentViewController;
    }

    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    public void setItemClass(Class<? extends Item<?>> itemClass) {
        _itemClass = itemClass;
    }

    public void applyStyle(ListStyle style) {
        _listUI.applyStyle(style);
    }

    public ComponentUI getNews() {
        return _listUI;
    }

    /**
     * Shows or hides the scroll bar of the list.
     */
    public void setEnableScrollIndication(boolean enable) {
        View root = _listUI.getRoot();
        // Only direct children of the list's root are checked, so a RecyclerView nested deeper
        // keeps its scroll bar setting.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof RecyclerView) {
                    group.getChildAt(i).setHorizontalScrollBarEnabled(enable);
                }
            }
        }
    }

    public void setNewsGroupId(Ident newsGroupId) {
        // A null or unchanged id is ignored.
        if (newsGroupId == null || Objects.equals(newsGroupId, _newsGroupId)) {
            return;
        }
        _newsGroupId = newsGroupId;
        // The first id creates and observes the list; later ids retarget it, so this controller is
        // registered only once.
        if (_newsEntries == null) {
            _newsEntries = new NewsGroupEntityList(newsGroupId);
            _newsEntries.addObserver(this, true);
        } else {
            _newsEntries.setNewsGroupId(newsGroupId);
        }
    }

    @Override
    public void onEntityListUpdated(EntityList<NewsEntry> entityList) {
        // Models are rebuilt in entry order, so positions in the list match the ids built in
        // handleEvent.
        _models.clear();
        for (NewsEntry entry : entityList.getEntities()) {
            _models.add(new NewsEntryItemModel(entry, _itemClass));
        }
        // Hands the list a copy, so the next clear of _models does not change what the list holds.
        _listUI.setModels(new ArrayList<>(_models));
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof ItemClickEvent && ((ItemClickEvent) event).getModel() instanceof NewsEntryItemModel) {
            Ident[] ids = new Ident[_models.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = _models.get(i).getNewsEntry().getId();
            }
            // indexOf matches by equals, e.g. a tap on the third of four entries gives position 2;
            // a model not found gives -1, which is clamped to 0 so the first entry opens.
            int position = _models.indexOf(((ItemClickEvent) event).getModel());
            return _eventHandler != null && _eventHandler.handleEvent(new OpenNewsEvent(ids, Math.max(position, 0)));
        }
        // Without a handler every event is reported as not handled.
        return _eventHandler != null && _eventHandler.handleEvent(event);
    }
}
