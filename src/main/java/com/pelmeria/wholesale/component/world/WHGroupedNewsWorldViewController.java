/*
 * Builds an alternative home screen as a fixed column: a news carousel, horizontal lists for quick
 * access and promotion news, an assortment header with a link, the assortment, and industry news.
 * createWorldUI creates every section once and sizes each horizontal list from its item style, so
 * the list is as tall as one item plus vertical padding. updateView later only passes group and
 * department ids from a WHGroupedNewsHome to the existing controllers. The _viewReady flag covers
 * the base class order, where loadHome runs before createWorldUI.
 */
package com.pelmeria.wholesale.component.world;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.ui.tiles.LabeledImage.LabeledImageStyle;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.ShowAssortmentEvent;
import com.pelmeria.wholesale.component.world.assortment.AssortmentController;
import com.pelmeria.wholesale.component.world.carousel.CarouselNewsController;
import com.pelmeria.wholesale.component.world.news.HorizontalNewsGroupController;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.industry.IndustryNewsEntryStyle;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryItem;
import com.pelmeria.wholesale.component.world.news.item.promotion.PromotionNewsEntryStyle;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessController;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessItemStyle;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;
import com.pelmeria.wholesale.model.shop.home.WHGroupedNewsHome;

public class WHGroupedNewsWorldViewController extends WHWorldViewControllerBase
    implements View.OnClickListener
{
    /**
     * Created in createWorldUI and its helpers; updateView must not reach them before _viewReady
     * is set.
     */
    protected CarouselNewsController _carouselNewsController;
    protected QuickAccessController _quickAccessController;
    protected HorizontalNewsGroupController _promotionNewsController;
    protected     HorizontalNewsGroupController _industryNewsController;
    protected AssortmentController         _assortmentController;

    /**
     * Set at the end of createWorldUI. The base onCreate calls loadHome before createWorldUI, so a
     * home arriving in between finds this false and is applied by the updateView call that
     * follows.
     */
    protected boolean _viewReady;

    @Override
    public String getTitle()
    {
        // No title is shown when the navigation bar carries a logo.
        return (_hasNavBarLogo) ? null : getContext().getString(R.string.master_title);
    }

    // View.OnClicklistener

    @Override
    public void onClick(View v)
    {
        // Ignores which view was clicked; the only view registered here is the "catalog all" link
        // from createAssortmentSection.
        handleEvent(new ShowAssortmentEvent());
    }

    // WHWorldViewControllerBase

    @Override
    protected ComponentUI createWorldUI()
    {
        GroupedNewsWorldUI legacyWorldUI = _factory.create(GroupedNewsWorldUI.class);

        // Create the news carousel section.

        _carouselNewsController = _factory.create(CarouselNewsController.class);
        _carouselNewsController.setParentViewController(this);
        legacyWorldUI.addComponent(_carouselNewsController.getCarousel());
        _carouselNewsController.reapplyStyle();

        // Each helper adds its section to legacyWorldUI as it runs, so reordering these calls
        // reorders the additions.
        createQuickAccessSection(legacyWorldUI);
        createPromotionNews(legacyWorldUI);
        createAssortmentSection(LayoutInflater.from(getContext()), legacyWorldUI);
        createIndustryNews(legacyWorldUI);

        _viewReady = true;
        // Catches up on any home stored before the sections existed.
        updateView();

        return legacyWorldUI;
    }

    @Override
    protected void loadHome()
    {
        if (LOG_DEBUG) Log.d("IFXShop", "loadHome");
        _homeObservable = WHGroupedNewsHome.load(this);
    }

    @Override
    protected void updateView()
    {
        // Returns until the controllers exist and a grouped-news home has been received; a home of
        // another type is ignored.
        if (!_viewReady       ||
            _home == null      ||
            !(_home instanceof WHGroupedNewsHome))
        {
            return;
        }

        WHGroupedNewsHome home = (WHGroupedNewsHome) _home;

        // Set the appropriate categories for the assortment component...

        _assortmentController.setTopDepartmentIds(_home.getTopDepartmentIds());

        // Only ids are handed over here; the sections are not rebuilt, so repeated home updates
        // retarget the same controllers.
        _carouselNewsController.setNewsGroupId(home.getTopNewsGroupId());
        _promotionNewsController.setNewsGroupId(home.getPromotionNewsGroupId());
        _industryNewsController.setNewsGroupId(home.getIndustryNewsGroupId());
    }

    protected void createQuickAccessSection(GroupedNewsWorldUI legacyWorldUI)
    {
        _quickAccessController = _factory.create(QuickAccessController.class);
        _quickAccessController.setParentViewController(this);

        QuickAccessItemStyle qaItemStyle = _factory.create(QuickAccessItemStyle.class);
        LinearLayoutStyle qaLinearLayoutStyle = qaItemStyle.getContainerStyle();

        // The label is measured against the container width, so a long title that wraps still fits
        // in two lines of height.
        float labelHeight =
            computeLabelHeight(qaItemStyle.getTitleStyle(), qaLinearLayoutStyle.getWidth());

        // Item height in dp is top padding + icon height + two-line label + bottom padding, e.g. 8
        // + 40 + 30 + 8 = 86, which createListStyle then grows by its vertical padding.
        float qaListHeight = qaLinearLayoutStyle.getPaddingTop() +
                             qaItemStyle.getIconStyle().getHeight() +
                             labelHeight +
                             qaLinearLayoutStyle.getPaddingBottom();

        ListStyle qaListStyle = createListStyle(qaListHeight);
        _quickAccessController.applyStyle(qaListStyle);
        legacyWorldUI.addSection(R.string.fast_access, _quickAccessController.getListUI());
    }

    protected void createPromotionNews(GroupedNewsWorldUI legacyWorldUI)
    {
        // Create promotion news section
        _promotionNewsController = _factory.create(HorizontalNewsGroupController.class);
        // Events go through setEventHandler instead of a parent view controller, and scroll
        // indication is turned off.
        _promotionNewsController.setEnableScrollIndication(false);
        _promotionNewsController.setEventHandler(this);
        _promotionNewsController.setItemClass(PromotionNewsEntryItem.class);

        PromotionNewsEntryStyle newsEntryStyle = _factory.create(PromotionNewsEntryStyle.class);
        LinearLayoutStyle newsLinearLayoutStyle = newsEntryStyle.getContainerStyle();

        float labelHeight =
            computeLabelHeight(newsEntryStyle.getTitleStyle(), newsLinearLayoutStyle.getWidth());

        // Same sum as quick access, but the icon height comes from the image style nested in the
        // entry style.
        float promotionsListHeight = newsLinearLayoutStyle.getPaddingTop() +
                                     newsEntryStyle.getImageStyle().getIconStyle().getHeight() +
                                     labelHeight +
                                     newsLinearLayoutStyle.getPaddingBottom();

        ListStyle promotionNewsListStyle = createListStyle(promotionsListHeight);
        _promotionNewsController.applyStyle(promotionNewsListStyle);
        legacyWorldUI.addSection(
            R.string.promotions_news,
            _promotionNewsController.getNews());
    }

    protected void createIndustryNews(GroupedNewsWorldUI legacyWorldUI)
    {
        _industryNewsController = _factory.create(HorizontalNewsGroupController.class);
        _industryNewsController.setEnableScrollIndication(false);
        _industryNewsController.setEventHandler(this);
        _industryNewsController.setItemClass(IndustryNewsEntryItem.class);

        IndustryNewsEntryStyle newsEntryStyle = _factory.create(IndustryNewsEntryStyle.class);
        LabeledImageStyle labelStyle = newsEntryStyle;
        com.pelmeria.android.style.Style newsLinearLayoutStyle = labelStyle.getContainerStyle();

        // Industry items take their height straight from the container style instead of from a
        // measured label.
        float industryListHeight = newsLinearLayoutStyle.getHeight();

        ListStyle industryListStyle = createListStyle(industryListHeight);
        _industryNewsController.applyStyle(industryListStyle);
        legacyWorldUI.addSection(R.string.industry_news, _industryNewsController.getNews());
    }

    protected ListStyle createListStyle(float itemHeight)
    {
        HorizontalListStyle listStyle = _factory.create(HorizontalListStyle.class);
        listStyle.setWidth(LayoutParams.MATCH_PARENT);
        // With clipping off, items can draw into the side padding while scrolling instead of being
        // cut at the padding edge.
        listStyle.setClipToPadding(false);

        // One of two values chosen by device; the same value pads the top and the bottom.
        float itemVerticalPadding = StyleUtil.getValueForDevice(9, 16);
        listStyle.setPaddingTop   (itemVerticalPadding);
        listStyle.setPaddingBottom(itemVerticalPadding);

        float dividerSize = StyleUtil.getValueForDevice(21, 24);
        listStyle.setDividerSize   (dividerSize);
        // The divider size doubles as side padding, so the first and last items sit as far from
        // the edges as items sit from each other.
        listStyle.setPaddingRight(dividerSize);
        listStyle.setPaddingLeft (dividerSize);

        // E.g. an itemHeight of 86 with vertical padding 9 gives a list height of 104; with 16 it
        // gives 118.
        float tallestItemHeight = itemHeight + itemVerticalPadding + itemVerticalPadding;
        listStyle.setHeight(tallestItemHeight);
        return listStyle;
    }

    protected void createAssortmentSection(LayoutInflater inflater, GroupedNewsWorldUI legacyWorldUI)
    {
        // The header row comes from a data-binding layout and is wrapped in a ComponentUIBase so
        // it can be added like the other components.
        LegacyWorldAssortmentTitleBinding bindings = LegacyWorldAssortmentTitleBinding.inflate(inflater);
        ComponentUIBase section = new ComponentUIBase(bindings.getRoot());
        legacyWorldUI.addComponent(section);

        TextStyle titleStyle = _factory.create(GroupedNewsWorldStyle.class).getTitleStyle();
        // Make space between label and horizontal list as small as possible
        titleStyle.setPaddingBottom(0);
        titleStyle.setPaddingTop(0);
        bindings.setTitleStyle(titleStyle);

        // Modify title style to create link text

        GroupedNewsWorldStyle worldStyle = _factory.create(GroupedNewsWorldStyle.class);

        TextStyle linkStyle = worldStyle.getTitleStyle();
        // The link reuses the world title text style, recoloured with the action color state list.
        linkStyle.setTextColorStateList(worldStyle.getActionColor());

        // Make padding as small as possible
        linkStyle.setPaddingRight(0);
        linkStyle.setPaddingLeft(0);
        linkStyle.setPaddingBottom(0);

        bindings.setActionStyle(linkStyle);

        // Modify chevron image style
        ImageStyle chevronStyle = _factory.create(ImageStyle.class);
        // Tinted with the same action color as the link text.
        chevronStyle.setTintColorStateList(worldStyle.getActionColor());
        chevronStyle.setPaddingLeft(6);
        // Right padding is device-dependent, while the 6 on the left keeps the chevron close to
        // the link text.
        chevronStyle.setPaddingRight(StyleUtil.getValueForDevice(16, 24));
        bindings.setChevronStyle(chevronStyle);

        // A click here goes to onClick, which raises ShowAssortmentEvent.
        bindings.catalogAll.setOnClickListener(this);

        // Assortment contents
        _assortmentController = _factory.create(AssortmentController.class);
        _assortmentController.setEventHandler(this);
        // Added without a section title; the inflated header row above acts as its title.
        legacyWorldUI.addComponent(_assortmentController.getAssortment());
    }

    // Measures the height of a two-line label in the given style, limited to the given width.
    protected float computeLabelHeight(TextStyle textStyle, float tileWidth)
    {
        // A temporary frame and text view exist only for measuring and are not added to the world
        // UI.
        FrameLayoutUI frameLayoutUI = _factory.create(FrameLayoutUI.class);
        TextUI textUI = _factory.create(TextUI.class);
        frameLayoutUI.addChild(textUI);
        // Two fixed lines make the result the height of a two-line label, whatever the real titles
        // are.
        textUI.setText("First\nSecond");
        textUI.applyStyle(textStyle);
        // Width is an AT_MOST limit converted from the dp tile width to pixels, and height is
        // UNSPECIFIED, so measure yields the natural height of the text within that width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(StyleUtil.dpToPixel(tileWidth),
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View textUIRoot = textUI.getRoot();
        textUIRoot.measure(widthMeasureSpec, heightMeasureSpec);

        // Converted back to dp so it can be summed with the dp values read from the styles.
        return StyleUtil.pixelToDp(textUIRoot.getMeasuredHeight());
    }
}
