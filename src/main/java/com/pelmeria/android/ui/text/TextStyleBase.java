/*
 * Text style base: thirteen fields mirror the TextStyle properties, and copyFrom takes all of them
 * from any text style after the base properties. Each setter stores or converts a single value,
 * except setFont, which writes the font, typeface and size together. The text color lives in one
 * ColorStateList behind three setters and two getters.
 */
package com.pelmeria.android.ui.text;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Font;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;

/**
 * Text properties on top of StyleBase. They get their defaults at construction, so a subclass
 * may change them before assemble, which only resets the layout fields.
 */
public class TextStyleBase extends StyleBase implements TextStyle {
    /**
     * A theme change after construction does not reach an existing instance; it keeps the size and
     * color it read then.
     */
    private float _textSize = AppTheme.getDefaultFontSize();
    /**
     * One color wrapped as a state list, used for every view state.
     */
    private ColorStateList _textColor = ColorStateList.valueOf(AppTheme.getPrimaryTextColor());
    private Typeface _typeface;
    /**
     * Only setFont and copyFrom change the font; the typeface setters leave it as it is.
     */
    private Font _font;
    private int _gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    /**
     * Integer.MAX_VALUE puts no limit on the number of lines.
     */
    private int _maxLines = Integer.MAX_VALUE;
    private int _minLines;
    private float _maxWidth;
    private float _maxHeight;
    private boolean _strikeThrough;
    private boolean _textAllCaps;
    /**
     * Text that gets cut is ellipsized at its end by default.
     */
    private TextUtils.TruncateAt _ellipsize = TextUtils.TruncateAt.END;
    private int _hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE;

    @Override
    public void copyFrom(Style source) {
        // The base properties are copied first; when the source is not a text style, the text
        // fields keep their current values.
        super.copyFrom(source);
        if (source instanceof TextStyle) {
            TextStyle s = (TextStyle) source;
            _textSize = s.getTextSize();
            _textColor = s.getTextColor();
            _typeface = s.getTypeface();
            // These are plain assignments, unlike setFont: the typeface and size stay as the
            // source reports them, even if its font differs.
            _font = s.getFont();
            _gravity = s.getGravity();
            _maxLines = s.getMaxLines();
            _minLines = s.getMinLines();
            _maxWidth = s.getMaxWidth();
            _maxHeight = s.getMaxHeight();
            _strikeThrough = s.getStrikeThrough();
            _textAllCaps = s.getTextAllCaps();
            _ellipsize = s.getEllipsize();
            _hyphenationFrequency = s.getHyphenationFrequency();
        }
    }

    @Override
    public float getTextSize() {
        return _textSize;
    }

    @Override
    public void setTextSize(float textSize) {
        _textSize = textSize;
    }

    @Override
    public ColorStateList getTextColor() {
        return _textColor;
    }

    @Override
    public void setTextColor(int color) {
        // Example: setTextColor(Color.RED) stores a state list that is red in every state,
        // replacing any list set before.
        _textColor = ColorStateList.valueOf(color);
    }

    @Override
    public void setTextColorResourceId(int colorResId) {
        // The resource is resolved at once through the application instance, so a color selector
        // keeps its per-state colors.
        _textColor = ContextCompat.getColorStateList(App.getInstance(), colorResId);
    }

    @Override
    public ColorStateList getTextColorStateList() {
        // This reads the same field as getTextColor, so both getters return the same list.
        return _textColor;
    }

    @Override
    public void setTextColorStateList(ColorStateList colors) {
        _textColor = colors;
    }

    @Override
    public Typeface getTypeface() {
        return _typeface;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        _typeface = typeface;
    }

    @Override
    public void setFontFamily(String family) {
        // The style is always NORMAL, and the font field is left unchanged.
        _typeface = Typeface.create(family, Typeface.NORMAL);
    }

    @Override
    public Font getFont() {
        return _font;
    }

    @Override
    public void setFont(Font font) {
        // The font must not be null, because its typeface and size are read right away. Example: a
        // font of size 16 sets the text size to 16, replacing an earlier setTextSize.
        _font = font;
        _typeface = font.getTypeface();
        _textSize = font.getSize();
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    @Override
    public int getMaxLines() {
        return _maxLines;
    }

    @Override
    public void setMaxLines(int maxLines) {
        _maxLines = maxLines;
    }

    @Override
    public int getMinLines() {
        return _minLines;
    }

    @Override
    public void setMinLines(int minLines) {
        _minLines = minLines;
    }

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }

    @Override
    public boolean getStrikeThrough() {
        return _strikeThrough;
    }

    @Override
    public void setStrikeThrough(boolean strikeThrough) {
        _strikeThrough = strikeThrough;
    }

    @Override
    public boolean getTextAllCaps() {
        return _textAllCaps;
    }

    @Override
    public void setTextAllCaps(boolean allCaps) {
        _textAllCaps = allCaps;
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return _ellipsize;
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        _ellipsize = ellipsize;
    }

    @Override
    public int getHyphenationFrequency() {
        return _hyphenationFrequency;
    }

    @Override
    public void setHyphenationFrequency(int frequency) {
        _hyphenationFrequency = frequency;
    }
}
