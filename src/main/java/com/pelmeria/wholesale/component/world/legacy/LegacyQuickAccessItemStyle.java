/*
 * Quick-access item style that builds on the default style and decorates each cell. The icon is
 * sized from dimension resources, with rounded corners, center crop, a transparent tint and a
 * translucent rounded overlay shown only while pressed. The title gets top padding, a
 * device-dependent text size and the theme's quick-launch colour, and the container's width
 * follows the icon's width.
 */
package com.pelmeria.wholesale.component.world.legacy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.ImageView;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.quickaccess.DefaultQuickAccessItemStyle;
import com.pelmeria.wholesale.component.world.quickaccess.QuickAccessItemStyle;

import java.util.Arrays;

public class LegacyQuickAccessItemStyle extends DefaultQuickAccessItemStyle implements QuickAccessItemStyle, ComponentAssembly {

    /**
     * Injected context that supplies the resources for the dimension lookups below.
     */
    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        WorldThemeConfiguration worldThemeConfig = factory.create(WorldThemeConfiguration.class);

        Resources res = _context.getResources();

        // Image Style
        final ImageStyle imageStyle = getIconStyle();
        // getDimension returns pixels, which are converted to dp before being stored on the style.
        imageStyle.setWidth(StyleUtil.pixelToDp(res.getDimension(R.dimen.quick_access_image_width)));
        imageStyle.setHeight(StyleUtil.pixelToDp(res.getDimension(R.dimen.quick_access_image_height)));
        // Overlay radius 5 matches the corner radius set on the next line, so the pressed shade
        // follows the image's rounded outline.
        imageStyle.setForegroundDrawable(createIconForeground(5));
        imageStyle.setCornerRadius(5);

        imageStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageStyle.setTint(Color.TRANSPARENT);

        // Text style
        final TextStyle textStyle = getTitleStyle();
        textStyle.setPaddingTop(3);
        textStyle.setTextSize(StyleUtil.getValueForDevice(14, 16));
        textStyle.setTextColor(worldThemeConfig.quickLaunchForegroundColor);

        // Container style
        getContainerStyle().setWidth(imageStyle.getWidth());
    }

    /**
     * The pressed state shows the rounded shade, while the empty state set matches every other
     * state and draws nothing. Order matters because a StateListDrawable uses the first state that
     * matches.
     */
    private StateListDrawable createIconForeground(int radiusDP) {
        final StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed},
                createRoundedShapeDrawable(radiusDP));
        states.addState(new int[]{},
                null);
        return states;
    }

    private Drawable createRoundedShapeDrawable(int radiusDP) {
        final float cornerPixelRadius = StyleUtil.dpToPixel(radiusDP);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, and
        // all of them are the same here.
        final float[] cornerRadii = new float[8];
        Arrays.fill(cornerRadii, cornerPixelRadius);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(cornerRadii, null, null));
        // Black at 0x33 alpha, about 20% of 0xFF, darkens the image while it is pressed.
        shapeDrawable.getPaint().setColor(0x33000000);
        return shapeDrawable;
    }

}
