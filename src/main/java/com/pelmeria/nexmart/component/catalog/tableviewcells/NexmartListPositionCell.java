/*
 * Builds one row view for a list of positions, inflating the shared article item layout and wiring
 * sub-controllers for icon, name, supplier and number, button, checkbox, price and quantity. The
 * constructor picks the controllers once from the cell configuration: mode 1 with list type 16
 * gives a quantity-only order row, mode 1 with any other type gives an edit button, and any other
 * mode gives a list position button. setCellModel then passes the position's article observable to
 * every controller that exists. Outside order lists the cell also observes the article and
 * forwards its price display unit to the price controller.
 */
package com.pelmeria.nexmart.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.CheckBoxController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.PriceDisplayUnitController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ListPositionEditButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.EditPositionStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.price.SimplePriceController;
import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.nexmart.R;
import com.pelmeria.utils.componentfactory.Factory;

public class NexmartListPositionCell implements Cell, ArticleObserver {
    private View _view;
    private final Context _context;

    /**
     * Read again by isOrderList after construction, so setCellModel depends on it staying set for
     * the cell's whole life.
     */
    private CellConfiguration _config;

    /**
     * Current binding; setCellModel compares it by reference, so binding the same model again does
     * nothing.
     */
    private PositionCellModel _model;
    private ArticleIconController _iconController;
    private ArticleNameController _nameController;
    private final SupplierNameAndArticleNumberController _articleNumberController;
    private ArticleButton _articleButton;
    /**
     * Created only for mode 1 order lists; it shows the position quantity in the old_price text
     * view, which no price controller uses in that case.
     */
    private QuantityController _quantityController; // extra!
    /**
     * Null in order lists; every use outside the constructor either null-checks it or runs only
     * when isOrderList is false.
     */
    private SimplePriceController _priceController;

    /**
     * Follows the same rule as the price controller: it is created only outside order lists and
     * null-checked where it is used.
     */
    private PriceDisplayUnitController _priceDisplayUnitController;

    /**
     * Null when the layout has no checkbox_frame.
     */
    private CheckBoxController _checkBoxController;

    public NexmartListPositionCell(final Context context, EventHandler lineClickHandler, CellConfiguration config) {
        _context = context;

        // get config
        _config = config;

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.list_item_article, null);
        final ViewGroup iconFrame = (ViewGroup) view.findViewById(R.id.icon_frame);
        final ViewGroup buttonFrame = (ViewGroup) view.findViewById(R.id.button_frame);
        final TextView priceTextView = (TextView) view.findViewById(R.id.price);
        final TextView pricecrossTextView = (TextView) view.findViewById(R.id.old_price);
        final TextView nameTextView = (TextView) view.findViewById(R.id.name);
        final TextView numberTextView = (TextView) view.findViewById(R.id.number);
        final TextView priceDisplayUnitTextView = (TextView)view.findViewById(R.id.price_display_unit);

        // The icon controller comes from the component factory with its own view, whose root is
        // added into icon_frame.
        _iconController = Factory.instance.create(ArticleIconController.class, context);
        iconFrame.addView(_iconController.getComponent().getRoot());
        _nameController = new ArticleNameController(context, nameTextView);
        // Sets the string resource the name controller uses when the article is unavailable.
        _nameController.setArticleUnavailableStringId(R.string.invalid_position);
        _articleNumberController = new SupplierNameAndArticleNumberController(numberTextView);

        // Stays null in the order-list branch, which keeps the block after the if from configuring
        // a button there.
        ArticleButtonClickStrategy strategy = null;

        // set based on type
        boolean isEditableList = _config.getMode() == 1;
        // Example: mode 1 with list type 16 gives no button and a quantity controller; mode 1 with
        // any other type gives an edit button with EditPositionStrategy; any other mode gives
        // createListPositionButton with AddToBasketDialogStrategy, whatever the list type.
        if (isEditableList == true) {
            if (isOrderList() == false) {
                // editable list --> generate an edit button
                _articleButton = new ListPositionEditButton(context, buttonFrame);
                strategy = new EditPositionStrategy();
            } else /** order **/{
                // no button in Lineview of orders..
                buttonFrame.setVisibility(View.GONE);
                // extra! hook up quantity
                _quantityController = new QuantityController(pricecrossTextView);
            }
        } else {
            // not editable
            _articleButton = createListPositionButton(context, buttonFrame);
            strategy = new AddToBasketDialogStrategy();
        }
        // Button and strategy are set together or both stay null, so this guard skips only the
        // order-list case; the strategy gets the configured tracking category and context before
        // it is attached.
        if (_articleButton != null && strategy != null){
            strategy.setTrackInfo(_config.getTrackCategory(), _config.getTrackContext());
            _articleButton.setClickStrategy(strategy);
        }

        // Price controllers are built only outside order lists, which leaves the old_price view
        // free to carry the quantity in order rows.
        if (isOrderList() == false) {
            _priceController = Factory.instance.create(SimplePriceController.class, context);
            _priceController.setPriceView(priceTextView);
            _priceController.setOldPriceView(pricecrossTextView);
            _priceDisplayUnitController = Factory.instance.create(PriceDisplayUnitController.class, context);
            _priceDisplayUnitController.setTextView(priceDisplayUnitTextView);
        }

        final ViewGroup checkBoxFrame = (ViewGroup) view.findViewById(R.id.checkbox_frame);
        if ( checkBoxFrame != null) {
            _checkBoxController = new CheckBoxController(context, checkBoxFrame);
            // The checkbox frame stays in the layout, but the box is shown only in mode 1.
            _checkBoxController.setCheckBoxVisible(_config.getMode() == 1);
        }

        // if Order list, hide the unit price row and use the small cell height
        if (this.isOrderList() == true) {
            // Order rows hide the unit price row when the layout has one, then shrink the inner
            // container to the smallPositionCellHeight dimension.
            final View entityRow = view.findViewById(R.id.unit_price_row);
            if (entityRow != null) {
                entityRow.setVisibility(View.GONE);
            }
            final int orderListCellHeight = context.getResources().getDimensionPixelSize(R.dimen.smallPositionCellHeight);
            final View inner = view.findViewById(R.id.inner);
            inner.getLayoutParams().height = orderListCellHeight;
        }

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    private void setView(View view) {
        _view = view;
    }

    /**
     * Rebinds the cell to a PositionCellModel. The model's position must be a
     * StandardArticlePosition, because it is cast without a check.
     */
    @Override
    public void setCellModel(Object model) {
        if (_model != model) {
            // Detaches from the previous article so its updates stop reaching this cell; order
            // lists never registered, so they skip this step.
            if (isOrderList() == false) {
                // remove article observer
                if (_model != null) {
                    ((StandardArticlePosition) _model.getPosition()).getArticleObservable().removeObserver(this);
                }
            }

            _model = (PositionCellModel) model;

            final StandardArticlePosition position = (StandardArticlePosition) _model.getPosition();
            final Article.Observable availability = position.getArticleObservable();

            // Registers for article updates only outside order lists, matching the removal above
            // so the two stay paired.
            if (isOrderList() == false) {
                // add Article observer
                availability.addObserver(this, true);
            }

            // The icon controller gets the article value read now through getUnsafeModel, while
            // the other controllers get the observable itself.
            _iconController.setArticle(availability.getUnsafeModel());
            if (_checkBoxController != null) {
                _checkBoxController.setSelectionModel(_model.getSelectionModel());
            }
            _nameController.setArticle(availability);
            _articleNumberController.setArticle(availability);
            if (_priceDisplayUnitController != null) {
                _priceDisplayUnitController.setArticle(availability);
            }
            // Null only for mode 1 order rows.
            if (_articleButton != null) {
                _articleButton.setArticle(availability);
                _articleButton.setPosition(position);
            }

            // Outside order lists a price load is requested from the article observable and handed
            // to the price controller; in order lists the quantity controller, when present,
            // follows the position instead.
            if (isOrderList() == false) {
                Price.Observable p =  availability.loadPrice();
                _priceController.setPrice(p);
            } else if (_quantityController != null) {
                _quantityController.setPosition(position);
            }
        }
    }

    /**
     * Clears the price display unit when the article becomes unavailable; in order lists this does
     * nothing, because the price controller is null there.
     */
    @Override
    public void onArticleUnavailable(Ident article, int state, int error) {
        if (_priceController != null) {
            // article is unavailable: clear the price display unit
            _priceController.setPriceDisplayUnit(null);
        }
    }

    /**
     * Only StandardArticle updates carry a price display unit; other article types are ignored.
     */
    @Override
    public void onArticleUpdated(Article article) {
        if (article instanceof StandardArticle){
            if (_priceController != null) {
                // pass the article's price display unit on to the price controller
                _priceController.setPriceDisplayUnit(((StandardArticle) article).getPriceDisplayUnit());
            }
        }
    }

    /** getters and setters **/

    protected Context getContext() {
        return _context;
    }

    /**
     * Overridable hook for the button used outside mode 1; a subclass can return a different
     * ArticleButtonBase.
     */
    protected ArticleButtonBase createListPositionButton(Context context, ViewGroup buttonFrame) {
        return new ListPositionButton(context, buttonFrame);
    }

    /**
     * True when the configured list type is 16. Both the constructor and setCellModel branch on
     * it, so the list type must not change between them or the controllers they expect will be
     * null.
     */
    protected boolean isOrderList() {
        return _config.getListType() == 16;
    }


    /**
     * Shows a position's quantity in a text view, using an ObservableSwapper that was built with
     * this controller as its observer.
     */
    private static class QuantityController implements PositionObserver {
        private final TextView _quantityView;
        private final ObservableSwapper<Position, PositionObserver> _positionSwapper;

        public QuantityController(TextView quantityView) {
            _quantityView = quantityView;
            _positionSwapper = new ObservableSwapper<Position, PositionObserver>(this);

        }

        @Override
        public void onPositionUnavailable(Ident entity, int state, int error) {
            // An unavailable position leaves the view empty instead of showing an old quantity.
            _quantityView.setText("");
        }

        @Override
        public void onPositionUpdated(Position entity) {
            _quantityView.setText(String.valueOf(entity.getQuantity()));
        }

        /**
         * Asks the swapper to swap in the new position and notify, which leads to the position
         * callbacks above that set the text.
         */
        private void setPosition(Position position) {
            _positionSwapper.swapAndNotify(position);
        }

    }

}
