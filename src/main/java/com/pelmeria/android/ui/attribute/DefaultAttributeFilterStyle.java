/*
 * Default AttributeFilterStyle built through the component factory. assemble starts from a factory
 * LinearLayoutStyle copied into this object. It then sets the row's height, width, padding, themed
 * background and vertical centering, and creates one sub-style per row part with its fonts and
 * colors. Gravity, orientation and baseline alignment live in this class's own fields, which the
 * overridden accessors and copyFrom read and write. copyFrom shares sub-style objects instead of
 * cloning them, so two styles copied this way change together.
 */
package com.pelmeria.android.ui.attribute;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = AttributeFilterStyle.class)
public class DefaultAttributeFilterStyle extends StyleBase implements AttributeFilterStyle {

    /**
     * Must be injected before assemble runs, because assemble resolves the background from this
     * context's theme.
     */
    @Inject
    private Context _context;

    private LinearLayoutStyle _textContainerStyle;
    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    private int _gravity;
    private FrameLayoutStyle _buttonContainerStyle;
    private int _orientation;
    private boolean _baselineAligned;
    private TextStyle _chooseStyle;
    private ImageStyle _crossStyle;
    /**
     * Used as the text container's right padding, which separates the text from the button
     * container.
     */
    private static final int SPACING = 10;
    /**
     * Passed to Padding in assemble, with vertical first and horizontal second.
     */
    private static final int PADDING_HORIZONTAL = 20;
    private static final int PADDING_VERTICAL = 10;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // The base setup runs first and copyFrom follows, so the setters after it are the ones
        // that override the copied defaults.
        super.assemble(componentFactory, assemblyContext);
        copyFrom((LinearLayoutStyle) componentFactory.create(LinearLayoutStyle.class));
        setMinHeight(56);
        setWidth(-1);
        setPadding(new Padding(PADDING_VERTICAL, PADDING_HORIZONTAL));
        // Takes the resource id that the attributeListItemBackground theme attribute resolves to
        // in the injected context.
        setBackgroundResourceId(ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeListItemBackground));
        setGravity(Gravity.CENTER_VERTICAL);
        // Vertical orientation stacks the title above the text, which matches the order in which
        // DefaultAttributeFilterUI adds them.
        _textContainerStyle = componentFactory.create(LinearLayoutStyle.class);
        _textContainerStyle.setPaddingRight(SPACING);
        _textContainerStyle.setWeight(1);
        _textContainerStyle.setOrientation(LinearLayout.VERTICAL);
        _titleStyle = componentFactory.create(TextStyle.class);
        _titleStyle.setFontFamily("sans-serif-medium");
        _textStyle = componentFactory.create(TextStyle.class);
        _textStyle.setFontFamily("sans-serif-light");
        _buttonContainerStyle = componentFactory.create(FrameLayoutStyle.class);
        _chooseStyle = componentFactory.create(TextStyle.class);
        _chooseStyle.setFontFamily("sans-serif-light");
        // Only the choose text gets a fixed color here. The title, text and cross colors can be
        // set later by DefaultAttributeFilterUI.setEnabled.
        _chooseStyle.setTextColor(0xffe3000f);
        _crossStyle = componentFactory.create(ImageStyle.class);
    }

    @Override
    public void setTextContainerStyle(LinearLayoutStyle textContainerStyle) {
        // Each setter swaps the whole sub-style reference, and the change reaches the views only
        // on the next applyStyle.
        _textContainerStyle = textContainerStyle;
    }

    @Override
    public void setTitleStyle(TextStyle titleStyle) {
        _titleStyle = titleStyle;
    }

    @Override
    public void setTextStyle(TextStyle textStyle) {
        _textStyle = textStyle;
    }

    @Override
    public void setButtonContainerStyle(FrameLayoutStyle buttonContainerStyle) {
        _buttonContainerStyle = buttonContainerStyle;
    }

    @Override
    public void setChooseButtonStyle(TextStyle chooseButtonStyle) {
        _chooseStyle = chooseButtonStyle;
    }

    @Override
    public void setCrossStyle(ImageStyle crossStyle) {
        _crossStyle = crossStyle;
    }

    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    @Override
    public TextStyle getTextStyle() {
        return _textStyle;
    }

    @Override
    public FrameLayoutStyle getButtonContainerStyle() {
        return _buttonContainerStyle;
    }

    @Override
    public TextStyle getChooseButtonStyle() {
        return _chooseStyle;
    }

    @Override
    public ImageStyle getCrossStyle() {
        return _crossStyle;
    }

    /**
     * Reads this class's own field rather than the base class, and copyFrom and setOrientation
     * keep that field up to date.
     */
    @Override
    public int getOrientation() {
        return _orientation;
    }

    @Override
    public void setBaselineAligned(boolean baselineAligned) {
        _baselineAligned = baselineAligned;
    }

    @Override
    public boolean getBaselineAligned() {
        return _baselineAligned;
    }

    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    @Override
    public void setOrientation(int orientation) {
        _orientation = orientation;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void copyFrom(Style style) {
        super.copyFrom(style);
        // Any LinearLayoutStyle source supplies gravity, orientation and baseline alignment. Other
        // sources only get the base copy.
        if (style instanceof LinearLayoutStyle) {
            LinearLayoutStyle other = (LinearLayoutStyle) style;
            _gravity = other.getGravity();
            _orientation = other.getOrientation();
            _baselineAligned = other.getBaselineAligned();
            // Sub-style references are assigned, not cloned. After copying, both styles hold the
            // same objects, so a color set on one, as setEnabled does, shows on the other.
            if (other instanceof AttributeFilterStyle) {
                AttributeFilterStyle attributeStyle = (AttributeFilterStyle) other;
                _textContainerStyle = attributeStyle.getTextContainerStyle();
                _titleStyle = attributeStyle.getTitleStyle();
                _textStyle = attributeStyle.getTextStyle();
                _buttonContainerStyle = attributeStyle.getButtonContainerStyle();
                _chooseStyle = attributeStyle.getChooseButtonStyle();
                _crossStyle = attributeStyle.getCrossStyle();
            }
        }
    }
}
