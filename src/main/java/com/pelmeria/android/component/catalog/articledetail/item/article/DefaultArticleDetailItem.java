/*
 * Shows one article as a row: a text block (title over sales-unit and article-number lines) beside
 * an add-to-basket button. It observes both the article and the account role. Article callbacks
 * fill the texts, and together with the role permission and the hide flag they decide the button's
 * visibility in updateBasketButtonVisibility. The constructor registers for role updates before
 * assemble has built any views, which is why onRoleUpdated checks for a missing button. setModel
 * and the article callbacks expect assemble to have run first.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ArticleDetailItem.class)
public class DefaultArticleDetailItem implements ArticleDetailItem, ComponentAssembly, ArticleObserver, RoleObserver {

  private LinearLayoutUI _container;
  private FrameLayoutUI _textContainer;
  private LinearLayoutUI _innerTextLayout;
  private TextUI _title;
  private TextUI _lineOne;
  private TextUI _lineTwo;
  private ArticleDetailButton _button;

  private ArticleDetailItemStyle _style;
  @Inject private Context _context;
  /**
   * Set from outside through setHideBasketButton; when true it forces the button to GONE
   * regardless of the other two flags.
   */
  private boolean _hideBasketButton = false;
  /**
   * Starts false, so the button stays INVISIBLE until the first onArticleUpdated arrives.
   */
  private boolean _articleAvailable = false;
  /**
   * Defaults to true, so the button is not hidden for lack of permission before the first role
   * update is delivered.
   */
  private boolean _hasBasketPermission = true;
  /**
   * Constructed with this item as the ArticleObserver, so articles passed to swapAndNotify report
   * back through onArticleUpdated and onArticleUnavailable.
   */
  private final ObservableSwapper<Article, ArticleObserver> _articleSwapper = new ObservableSwapper<>(this);


  public DefaultArticleDetailItem() {
    // Runs during construction, before assemble; a role update delivered here finds _button still
    // null.
    App.getInstance().getAccount().addRoleObserver(this, true);
  }


  @Override
  public View getView() {
    return _container.getRoot();
  }

  @Override
  public void setModel(ArticleDetailModel model) {
    // The article is swapped first so the texts and availability follow the new model. Then the
    // button gets the same article and the click strategy's tracking data.
    _articleSwapper.swapAndNotify(model.article);
    _button.setArticle(model.article.getObservable());
    _button.getClickStrategy().setTrackInfo(model.trackCategory, model.trackContext);
  }

  @Override
  public void setHideBasketButton(boolean hide) {
    // Recomputes only on an actual change; repeated calls with the same value do nothing.
    if (_hideBasketButton != hide) {
      _hideBasketButton = hide;
      updateBasketButtonVisibility();
    }
  }

  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _container = factory.create(LinearLayoutUI.class);
    ((LinearLayout) _container.getRoot()).setBaselineAligned(false);
    // Text
    _textContainer = factory.create(FrameLayoutUI.class);
    // The text frame is added before the button, so it sits on the left and the button on the
    // right.
    _container.addElement(_textContainer);

    _innerTextLayout = factory.create(LinearLayoutUI.class);
    ((LinearLayout) _innerTextLayout.getRoot()).setBaselineAligned(false);
    LinearLayoutStyle textLayoutStyle = factory.create(LinearLayoutStyle.class);
    textLayoutStyle.setOrientation(LinearLayout.VERTICAL);
    textLayoutStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    textLayoutStyle.setPaddingRight(AppTheme.getDefaultSpacing());
    textLayoutStyle.setLayoutGravity(Gravity.BOTTOM);
    // The vertical inner layout holding the two secondary lines is bottom-aligned inside the
    // frame.
    _textContainer.addChild(_innerTextLayout);
    _innerTextLayout.applyStyle(textLayoutStyle);

    _title = factory.create(TextUI.class);
    // The title shares the frame with the inner layout and overlaps it. The style's bottom padding
    // on the title keeps it above the two secondary lines.
    _textContainer.addChild(_title);

    _lineOne = factory.create(TextUI.class);
    _innerTextLayout.addElement(_lineOne);

    _lineTwo = factory.create(TextUI.class);
    _innerTextLayout.addElement(_lineTwo);

    // An overridable hook, so subclasses can supply a different button or container.
    _button = createButton(factory, _container);

    _style = factory.create(ArticleDetailItemStyle.class);

    // Called only after every view and the style exist, since applyStyle touches all of them.
    applyStyle();
  }


  @Override
  public void onArticleUnavailable(Ident ident, int state, int error) {
    // The texts keep whatever the last update set; only the button is affected.
    _articleAvailable = false;
    updateBasketButtonVisibility();
  }

  @Override
  public void onArticleUpdated(Article article) {
    _articleAvailable = true;
    updateBasketButtonVisibility();

    _title.setText(article.getName());
    _lineOne.setText(getLineOneText(article));
    _lineTwo.setText(getLineTwoText(article));
  }

  @Override
  public void onRoleUpdated(Role role) {
    _hasBasketPermission = role.hasPermission(Permission.READ_BASKET);
    // Early updates, maybe the button is not constructed yet.
    if (_button != null) {
      // Once assembled, a role change takes effect immediately.
      updateBasketButtonVisibility();
    }
  }


  protected LinearLayoutUI getInnerTextLayout() {
    return _innerTextLayout;
  }

  protected Context getContext() {
    return _context;
  }

  /**
   * The wrapper has clipping turned off, so the button may draw beyond its container's bounds.
   */
  protected ArticleDetailButton createButton(ComponentFactory factory, LinearLayoutUI container) {
    RelativeLayoutUI buttonContainer = factory.create(RelativeLayoutUI.class);
    ArticleDetailItemButtonContainerStyle style = factory.create(ArticleDetailItemButtonContainerStyle.class);
    buttonContainer.applyStyle(style);
    container.addElement(buttonContainer);
    ((ViewGroup)buttonContainer.getRoot()).setClipChildren(false);

    ArticleDetailButton button = new ArticleDetailButton(_context, (ViewGroup)buttonContainer.getRoot());
    button.setClickStrategy(new AddToBasketDialogStrategy());
    return button;
  }

  protected final TextUI getTitle() {
    return _title;
  }

  protected final ArticleDetailItemStyle getStyle() {
    return _style;
  }

  /** Apply style changes. */
  protected void applyStyle() {
    _container.applyStyle(_style.getContainerStyle());
    _title.applyStyle(_style.getTitleStyle());
    _lineOne.applyStyle(_style.getSecondaryTextStyle());
    _lineTwo.applyStyle(_style.getSecondaryTextStyle());
    _textContainer.applyStyle(_style.getTextContainerStyle());
  }

  /**
   * Precedence: no READ_BASKET permission or a hide request gives GONE and frees the space.
   * Otherwise, a missing article gives INVISIBLE, which keeps the space so the text width stays
   * stable. For example, permission present, not hidden and article unavailable results in
   * INVISIBLE.
   */
  private void updateBasketButtonVisibility() {
    int visible = View.VISIBLE;
    if (!_hasBasketPermission || _hideBasketButton) {
      visible = View.GONE;
    } else if (!_articleAvailable) {
      visible = View.INVISIBLE;
    }
    View renderView = _button.getView();
    renderView.setVisibility(visible);

    // Apply the same visibility to the children of the button view.
    if (renderView instanceof ViewGroup) {
      // Covers only direct children; deeper descendants keep their own visibility.
      ViewGroup viewGroup = (ViewGroup) renderView;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View view = viewGroup.getChildAt(i);
        view.setVisibility(visible);
      }
    }
  }

  /**
   * Fills the sales unit's name into the app's format string resource.
   */
  protected String getLineOneText(Article article) {
    Unit salesUnit = article.getSalesUnit();
    String salesUnitName = salesUnit.getName();
    return _context.getString(R.string.sales_unit_format, salesUnitName);
  }

  /**
   * For a StandardArticle with supplier number "A-9" and number "1234", this yields "1234 / A-9".
   * If the supplier number is null, or the article is another type, only the article number is
   * shown.
   */
  protected String getLineTwoText(Article article) {
    String articleNumber = article.getNumber();
    if(article instanceof StandardArticle) {
      String supplierArticleNumber = ((StandardArticle)article).getSupplierArticleNumber();
      if (supplierArticleNumber != null) {
        articleNumber = articleNumber + " / " + supplierArticleNumber;
      }
    }

    return articleNumber;
  }

}
