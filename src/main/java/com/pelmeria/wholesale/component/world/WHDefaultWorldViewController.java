/*
 * Builds the wholesale home screen as a vertical stack of sections (top view, quick access,
 * assortment, and promotions when allowed) and keeps the assortment sized to the space the others
 * leave. The base onCreate calls createWorldUI to make the sub-controllers, and only then does
 * this class register for role updates. updateView rebuilds the sections only while both a WHHome
 * and a Role are held, and it runs again on each home or role update. Layout changes in the other
 * sections call onLayoutChange, which recomputes the assortment height in dp and passes it on only
 * when it changed.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsListStyle;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessController;
import com.pelmeria.wholesale.model.authorization.WHPermission;
import com.pelmeria.wholesale.model.shop.home.WHHome;

@Product(productId = WorldViewController.class, path = "commerce/wholesale")
public class WHDefaultWorldViewController extends WHWorldViewControllerBase
    implements RoleObserver, View.OnLayoutChangeListener
{
    /**
     * Null until the first role callback; updateView does nothing while it is null.
     */
    private Role _role;

    private WorldViewUI _worldUI;
    private TopViewController _topViewController;
    private QuickAccessController _quickAccessController;
    private AssortmentController _assortmentController;
    private HorizontalNewsGroupController _promotionNewsController;

    /**
     * Last height in dp handed to the assortment controller; it starts at 0, so the first nonzero
     * measurement is always forwarded.
     */
    private float _currentAssortmentSpace = 0;

    /**
     * Whether the promotions section was added in the last build.
     */
    private boolean _promotionsShown = false;

    public WHDefaultWorldViewController() { }

    @Override
    public void onCreate()
    {
        super.onCreate();

        if (!_hasNavBarLogo)
        {
            setTitle(R.string.master_title);
        }

        // Registered after super.onCreate has already built the sub-controllers through
        // createWorldUI, so a role callback finds them in place.
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public void onDestroy()
    {
        // Removed before the base teardown so role updates stop reaching this controller once it
        // is destroyed.
        App.getInstance().getAccount().removeRoleObserver(this);
        super.onDestroy();
    }

    // RoleObserver

    @Override
    public void onRoleUpdated(Role role)
    {
        _role = role;
        updateView();
    }

    // View.OnLayoutChangeListener

    @Override
    public void onLayoutChange(
        View v, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Compute how much space is available for the assortment section and, if
        // the size has changed, update it.

        float availableSpace = StyleUtil.pixelToDp(_worldUI.getRoot().getMeasuredHeight()
            - (getTopViewRoot().getMeasuredHeight()
               + getQuickAccessRoot().getMeasuredHeight()
               + (_promotionsShown ? getPromotionsRoot().getMeasuredHeight() : 0)));

        // Exact float comparison on the dp result: e.g. a root of 1000 px minus top 400, quick
        // access 200 and a shown promotions strip 150 leaves 250 px, converted to dp. Promotions
        // height counts only when _promotionsShown, because the listener sits on that root even
        // when the section is absent. setAvailableSize is called only when the value differs from
        // the stored one.
        if (availableSpace != _currentAssortmentSpace)
        {
            _currentAssortmentSpace = availableSpace;
            _assortmentController.setAvailableSize(availableSpace);
        }
    }

    // WHWorldViewControllerBase

    @Override
    protected ComponentUI createWorldUI()
    {
        // Runs inside the base onCreate; updateView and all the root getters dereference these
        // controllers, so each must be created here.
        _worldUI = _factory.create(WorldViewUI.class);

        _topViewController = _factory.create(TopViewController.class);
        _topViewController.setParentViewController(this);

        _quickAccessController = _factory.create(QuickAccessController.class);
        _quickAccessController.setParentViewController(this);

        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);

        _promotionNewsController = _factory.create(HorizontalNewsGroupController.class);
        _promotionNewsController.setParentViewController(this);
        _promotionNewsController.setItemClass(PromotionNewsEntryItem.class);
        ListStyle promotionNewsStyle = _factory.create(PromotionNewsListStyle.class);
        _promotionNewsController.applyStyle(promotionNewsStyle);

        // Attaches before the first updateView so the first measurement of the top view already
        // reaches onLayoutChange.
        getTopViewComponent().getRoot().addOnLayoutChangeListener(this);

        return _worldUI;
    }

    @Override
    protected void loadHome()
    {
        if (LOG_DEBUG) Log.d("IFXShop", "loadHome");
        _homeObservable = WHHome.load(this);
    }

    @Override
    protected void updateView()
    {
        // Also returns for a home of another Home type, so only a WHHome can drive the layout.
        if (_home == null      ||
            !(_home instanceof WHHome) ||
            // The component is on hold until the Role is known
            _role == null)
        {
            return;
        }

        WHHome home = (WHHome) _home;

        // Detached while sections are removed and re-added so no onLayoutChange runs against a
        // partly rebuilt set of sections.
        removeLayoutListeners();  // will be re-added at completion
        _worldUI.removeAllSections();
        // Reset so onLayoutChange ignores the promotions height unless this pass adds that section
        // again.
        _promotionsShown = false;

        _topViewController.setTopViewIds(home.getTopNewsGroupId(), home.getTopImageId());
        _worldUI.addSection(getTopViewComponent());

        _worldUI.addSection(getQuickAccessComponent());

        _assortmentController.setTopDepartmentIds(home.getTopDepartmentIds());
        _worldUI.addSection(getAssortmentComponent());

        // Promotions appear only when the home has a promotion news group id and the current role
        // holds PROMOTIONS; otherwise the section is skipped and _promotionsShown stays false.
        if (home.getPromotionNewsGroupId() != null)
        {
            if (!_role.hasPermission(WHPermission.PROMOTIONS)) { }
            else
            {
                _promotionNewsController.setNewsGroupId(home.getPromotionNewsGroupId());
                _worldUI.addSection(R.string.promotions_news, getPromotionsComponent());
                _promotionsShown = true;
            }
        }

        // Also attaches to the promotions root when that section was not added; onLayoutChange
        // relies on _promotionsShown to leave its height out.
        addLayoutListeners();
    }

    private void addLayoutListeners()
    {
        getTopViewRoot().addOnLayoutChangeListener(this);
        getQuickAccessRoot().addOnLayoutChangeListener(this);
        getPromotionsRoot().addOnLayoutChangeListener(this);
    }

    private void removeLayoutListeners()
    {
        getTopViewRoot().removeOnLayoutChangeListener(this);
        getQuickAccessRoot().removeOnLayoutChangeListener(this);
        getPromotionsRoot().removeOnLayoutChangeListener(this);
    }

    /**
     * These root getters reach through the sub-controllers, so they are valid only after
     * createWorldUI has run.
     */
    private View getTopViewRoot()
    {
        return getTopViewComponent().getRoot();
    }

    private View getQuickAccessRoot()
    {
        return getQuickAccessComponent().getRoot();
    }

    private View getAssortmentRoot()
    {
        return getAssortmentComponent().getRoot();
    }

    private View getPromotionsRoot()
    {
        return getPromotionsComponent().getRoot();
    }

    private ComponentUI getTopViewComponent()
    {
        return _topViewController.getComponent();
    }

    private ComponentUI getQuickAccessComponent()
    {
        return _quickAccessController.getListUI();
    }

    private ComponentUI getAssortmentComponent()
    {
        return _assortmentController.getAssortment();
    }

    private ComponentUI getPromotionsComponent()
    {
        return _promotionNewsController.getNews();
    }
}
