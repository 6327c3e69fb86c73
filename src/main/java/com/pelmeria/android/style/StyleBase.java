/*
 * Keeps the layout, padding, clipping and drawable settings of a view style, which copyFrom can
 * take over from another Style. The background, ripple and selected colours are nullable Integers,
 * where NO_COLOR (null) means unset. Every change to one of them goes through updateRipple, which
 * rebuilds the background and foreground drawables from the three colours. Setting a drawable or
 * resource directly clears the matching colour, so a later rebuild leaves a direct background
 * alone. A direct foreground is still replaced, because the rebuild always overwrites _foreground,
 * so call order matters.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.pelmeria.android.App;
import com.pelmeria.android.util.DrawableUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.Objects;

/**
 * Common presentation style properties.
 */
public abstract class StyleBase implements Style {

    /**
     * Null rather than a colour value, so "unset" can be told apart from 0, which isColor also
     * rejects but removeRippleEffect turns into an empty background.
     */
    public static final Integer NO_COLOR = null;

    protected boolean _clipChildren;
    protected boolean _clipToPadding;

    protected float _width;
    protected float _height;
    protected float _minWidth;
    protected float _minHeight;
    protected float _weight;
    protected int _layoutGravity;

    protected float _paddingTop;
    protected float _paddingBottom;
    protected float _paddingLeft;
    protected float _paddingRight;

    private Drawable _background;
    private Drawable _foreground;
    private Integer _rippleColor = NO_COLOR;
    private Integer _backgroundColor = NO_COLOR;
    private Integer _selectedColor = NO_COLOR;

    /**
     * Resets only layout, padding, clipping and the two drawables; the three colour fields keep
     * their values, which on a fresh instance are NO_COLOR from their initialisers.
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _clipChildren = true;
        _clipToPadding = true;
        _width = -2.0F;
        _height = -2.0F;
        _minWidth = 0;
        _minHeight = 0;
        _weight = 0;
        _layoutGravity = 0;
        _paddingTop = 0;
        _paddingBottom = 0;
        _paddingLeft = 0;
        _paddingRight = 0;
        _background = null;
        _foreground = null;
    }

    @Override
    public void copyFrom(Style source) {
        this._clipChildren = source.getClipChildren();
        this._clipToPadding = source.getClipToPadding();
        this._width = source.getWidth();
        this._height = source.getHeight();
        this._minWidth = source.getMinWidth();
        this._minHeight = source.getMinHeight();
        this._weight = source.getWeight();
        this._layoutGravity = source.getLayoutGravity();
        this._paddingTop = source.getPaddingTop();
        this._paddingBottom = source.getPaddingBottom();
        this._paddingLeft = source.getPaddingLeft();
        this._paddingRight = source.getPaddingRight();
        this._background = DrawableUtil.mutableDrawable(source.getBackground());
        this._foreground = DrawableUtil.mutableDrawable(source.getForeground());
        // The colour fields are read straight from the source's private fields, so they are copied
        // only from another StyleBase; for any other source this style keeps its own colours,
        // which may then disagree with the copied drawables.
        if (source instanceof  StyleBase) {
            StyleBase sourceStyle = (StyleBase) source;
            this._rippleColor = sourceStyle._rippleColor;
            this._backgroundColor = sourceStyle._backgroundColor;
            this._selectedColor = sourceStyle._selectedColor;
        }
    }

    @Override
    public void setClipChildren(boolean clip) {
        _clipChildren = clip;
    }

    @Override
    public void setClipToPadding(boolean clip) {
        _clipToPadding = clip;
    }

    @Override
    public void setWidth(float width) {
        this._width = width;
    }

    @Override
    public void setHeight(float height) {
        this._height = height;
    }

    @Override
    public void setMinWidth(float minWidth) {
        _minWidth = minWidth;
    }

    @Override
    public void setMinHeight(float minHeight) {
        _minHeight = minHeight;
    }

    @Override
    public void setWeight(float weight) {
        this._weight = weight;
    }

    @Override
    public void setLayoutGravity(int layoutGravity) {
        this._layoutGravity = layoutGravity;
    }

    @Override
    public void setPadding(Padding padding) {
        this._paddingLeft = padding.left;
        this._paddingTop = padding.top;
        this._paddingBottom = padding.bottom;
        this._paddingRight = padding.right;
    }

    @Override
    public void setPaddingTop(float paddingTop) {
        this._paddingTop = paddingTop;
    }

    @Override
    public void setPaddingBottom(float paddingBottom) {
        this._paddingBottom = paddingBottom;
    }

    @Override
    public void setPaddingLeft(float paddingLeft) {
        this._paddingLeft = paddingLeft;
    }

    @Override
    public void setPaddingRight(float paddingRight) {
        this._paddingRight = paddingRight;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Forgetting the colour stops removeRippleEffect from later replacing this drawable with a
        // ColorDrawable; the foreground and ripple colour stay as they are.
        _backgroundColor = NO_COLOR;
        _background = background;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Objects.equals boxes the int, so repeating the current colour does nothing, while the
        // first colour after NO_COLOR always counts as a change.
        if (!Objects.equals(_backgroundColor, color)) {
            _backgroundColor = color;
            _background = null;  // clear backing
            // With no ripple colour set, 0xFF112233 becomes a ColorDrawable background and 0
            // leaves the background null; either way _foreground is cleared, so a foreground set
            // earlier is lost.
            updateRipple();
        }
    }

    @Override
    public void setSelectedColor(Integer selectedColor) {
        if (!Objects.equals(_selectedColor, selectedColor)) {
            _selectedColor = selectedColor;
            updateRipple();
        }
    }

    @Override
    public void setBackgroundResourceId(@DrawableRes int background) {
        _backgroundColor = NO_COLOR;
        // The drawable is resolved at call time, with App.getInstance() as the context.
        _background = AppCompatResources.getDrawable(App.getInstance(), background);
    }

    @Override
    public void setForegroundDrawable(Drawable foreground) {
        // With the ripple colour cleared, the next updateRipple goes to removeRippleEffect, which
        // sets this foreground back to null.
        _rippleColor = NO_COLOR;
        _foreground = foreground;
    }

    @Override
    public void setForegroundColor(@ColorInt int color) {
        _rippleColor = NO_COLOR;
        _foreground = new ColorDrawable(color);
    }

    @Override
    public void setForegroundResourceId(@DrawableRes int foreground) {
        _rippleColor = NO_COLOR;
        _foreground = AppCompatResources.getDrawable(App.getInstance(), foreground);
    }

    @Override
    public void setRippleColor(@ColorInt int color) {
        // A ripple colour of 0 is stored but fails isColor, so updateRipple removes the ripple
        // instead of adding one.
        if (!Objects.equals(_rippleColor, color)) {
            _rippleColor = color;
            updateRipple();
        }
    }

    @Override
    public boolean getClipChildren() {
        return _clipChildren;
    }

    @Override
    public boolean getClipToPadding() {
        return _clipToPadding;
    }

    @Override
    public float getWidth() {
        return _width;
    }

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public float getMinWidth() {
        return _minWidth;
    }

    @Override
    public float getMinHeight() {
        return _minHeight;
    }

    @Override
    public float getWeight() {
        return _weight;
    }

    @Override
    public int getLayoutGravity() {
        return _layoutGravity;
    }

    @Override
    public float getPaddingTop() {
        return _paddingTop;
    }

    @Override
    public float getPaddingBottom() {
        return _paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return _paddingLeft;
    }

    @Override
    public float getPaddingRight() {
        return _paddingRight;
    }

    @Override
    public Drawable getBackground() {
        return _background;
    }

    @Override
    public Drawable getForeground() {
        return _foreground;
    }

    private void updateRipple() {
        // A ripple is built only when the ripple colour is non-null and non-zero; otherwise the
        // background is rebuilt from its colour and the foreground is cleared.
        if (isColor(_rippleColor)) {
            addRippleEffect(_rippleColor, _backgroundColor);
        } else {
            removeRippleEffect();
        }
    }

    private void addRippleEffect(@ColorInt int rippleColor, Integer backgroundColor) {
        Drawable maskDrawable = null;
        // Only a real background colour is turned into a ColorDrawable here; otherwise _background
        // stays as it is, which is null after setBackgroundColor(0). In both branches the content
        // ends up as the selected-colour state list, or null when no selected colour is set.
        if (isColor(backgroundColor)) {
            // Set the background explicitly and the ripple on foreground.
            _background = new ColorDrawable(backgroundColor);
            if (isColor(_selectedColor)) {
                maskDrawable = createRippleContent();
            }
        } else {
            maskDrawable = createRippleContent();
        }

        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        // Android's RippleDrawable takes the colour, then the content, then the mask, so
        // maskDrawable fills the content slot and the rectangle shape bounds the ripple. Example:
        // ripple 0x33000000 over background 0xFFFFFFFF with no selected colour gives a white
        // background and a ripple foreground with no content.
        RippleDrawable rippleDrawable = new RippleDrawable(getRippleColorStateList(rippleColor), maskDrawable, shape);
        setForegroundIfSupportedOtherwiseBackground(rippleDrawable);
    }

    private void removeRippleEffect() {
        _foreground = null;
        // Under NO_COLOR the background came from a drawable or resource, or was never set, so it
        // is left untouched.
        if (!Objects.equals(_backgroundColor, NO_COLOR)) {
            if (_backgroundColor == 0) {
                _background = null;   // transparent: no background
            } else {
                // apply background color
                _background = new ColorDrawable(_backgroundColor);
            }
        }
    }

    private ColorStateList getRippleColorStateList(@ColorInt int rippleColor) {
        // A single empty state set matches every state, so the ripple shows rippleColor in any
        // view state.
        return new ColorStateList(new int[][]{new int[]{}}, new int[]{rippleColor});
    }

    private void setForegroundIfSupportedOtherwiseBackground(Drawable drawable) {
        _foreground = drawable;
    }

    private boolean isColor(Integer color) {
        // Zero counts as no colour, so a fully transparent value never produces a ripple or a
        // background drawable.
        return color != null && !Objects.equals(color, 0);
    }

    private Drawable createRippleContent() {
        Drawable mask = null;
        // One ColorDrawable serves both the selected and the activated state, and no other state
        // gets an entry; without a selected colour this returns null.
        if (isColor(_selectedColor)) {
            ColorDrawable selectedColorDrawable = new ColorDrawable(_selectedColor);
            mask = new StateListDrawable();
            ((StateListDrawable)mask).addState(new int[]{android.R.attr.state_selected}, selectedColorDrawable);
            ((StateListDrawable)mask).addState(new int[]{android.R.attr.state_activated}, selectedColorDrawable);
        }
        return mask;
    }
}
