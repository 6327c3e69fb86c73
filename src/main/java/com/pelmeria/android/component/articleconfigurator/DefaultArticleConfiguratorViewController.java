/*
 * Edits one configured-article position on screen. setConfigArticlePosition must come before the
 * view is created, because onCreateView and onCreateBottomBar both read the position. The view
 * then registers as the position's observer, and onPositionUpdated builds or refreshes one row per
 * slot. A row's button pushes a SlotArticleChoiceViewController for that slot's index, and that
 * screen writes the choice into the same position. The bottom button either copies the position to
 * the basket or saves it, then pops this screen; onDestroy drops the observer and detaches the
 * name controllers.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.component.articleconfigurator.articlebutton.EditSlotArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per slot: the slot's name, its chosen article and the button that opens the choice among
 * the slot's article groups. The bottom button adds the position to the basket, or saves the
 * edited one.
 */
@Product(path = "commerce", productId = ArticleConfiguratorViewController.class)
public class DefaultArticleConfiguratorViewController extends ViewControllerBase implements ArticleConfiguratorViewController, PositionObserver {

    /**
     * Shared with the choice screens opened from here, which change its slots directly.
     */
    private ConfigArticlePosition _position;
    private LinearLayout _slotsView;
    /**
     * One name controller per slot row, in the order the rows were added. onPositionUpdated looks
     * them up by slot index, so slot indices must run 0..n-1 in the order of getSlots.
     */
    private final List<ArticleNameController> _articleNames = new ArrayList<>();

    @Override
    public void setConfigArticlePosition(ConfigArticlePosition position) {
        _position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _slotsView = new LinearLayout(getContext());
        _slotsView.setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(getContext());
        view.addView(_slotsView);
        // The slots are built once the position's article is known; every slot change comes back here.
        _position.addObserver(this, true);
        return view;
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        Button button = new Button(getContext());
        // A position of no list is new: it goes to the basket, an edited one is saved to its list.
        boolean added = _position.getPositionList() == null;
        button.setText(added ? R.string.add : R.string.Save);
        button.setOnClickListener(v -> {
            if (added) {
                // When the copy fails, the screen stays open and no toast is shown.
                if (!ListUtil.copyToBasket(_position)) return;
                Toast.makeText(getContext(), R.string.added_to_basket, Toast.LENGTH_SHORT).show();
            } else {
                _position.savePosition();
            }
            // Both branches close the screen after adding or saving.
            getNavigationController().removeViewController(this);
        });
        return button;
    }

    @Override
    public void onDestroy() {
        _position.removeObserver(this);
        // Each name controller is handed null, letting go of the slot article it was given in
        // onPositionUpdated.
        for (ArticleNameController articleName : _articleNames) {
            articleName.setArticle(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPositionUpdated(Position position) {
        Article article = _position.getArticle();
        if (article != null) {
            setTitle(article.getName());
        }
        // The rows are made once the slots are known; each update shows the slots' articles again.
        List<ConfigArticlePositionSlot> slots = _position.getSlots();
        // Rows are rebuilt only when the slot count differs from the row count. For example, the
        // first update with 3 slots finds 0 rows and builds 3; a later update with the same 3
        // slots keeps them.
        if (_articleNames.size() != slots.size()) {
            _slotsView.removeAllViews();
            _articleNames.clear();
            for (ConfigArticlePositionSlot slot : slots) {
                _slotsView.addView(createSlotView(getContext(), slot));
            }
        }
        for (ConfigArticlePositionSlot slot : slots) {
            // A slot's index picks its row, e.g. slot 2 updates the third name controller; only
            // the shown article changes, not the row.
            _articleNames.get(slot.getIndex()).setArticle(slot.getArticleObservable());
        }
    }

    @Override
    public void onPositionUnavailable(Ident id, int state, int error) {
        // ignored
    }

    private View createSlotView(Context context, ConfigArticlePositionSlot slot) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, _slotsView, false);
        ((TextView) view.findViewById(R.id.name)).setText(slot.getConfigArticleSlot().getName());
        // Adding here, in slot order, is what lines the list up with the slot indices used in
        // onPositionUpdated.
        _articleNames.add(new ArticleNameController(context, (TextView) view.findViewById(R.id.number)));
        EditSlotArticleButton button = new EditSlotArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
        button.setPosition(_position);
        // Copied into a local so the click handler keeps this row's slot index.
        int index = slot.getIndex();
        button.setClickStrategy(new ArticleButtonClickStrategy() {
            @Override
            public void onClick(Context c, Article a, Position p) {
                // The clicked article and position passed in are not used; the choice screen works
                // on this screen's position and the captured index.
                getNavigationController().addViewController(new SlotArticleChoiceViewController(_position, index));
            }
        });
        return view;
    }
}
