package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The TextPosition represents an article that is not part of the shop's assortment.
 * <p>
 * It has a free defined text instead of an IFX entity identifier.
 * </p>
 */
public class TextPosition extends Position {
    /** The first line of text data, e.g. the article's name. */
    @SerializableField(position = 0, type = 13)
    private String _line1;
    /** The second line of text data. */
    @SerializableField(position = 1, type = 13, optional = true)
    private String _line2;

    /** Parameterless constructor for deserialization. */
    public TextPosition() {
    }
    
    /**
     * Creates an editable position with no remark and default fields.
     */
    public TextPosition(String line1, String line2, int quantity) {
        this(line1, line2, quantity, false, null, null);
    }

    /**
     * Lines are stored as given. Null is accepted for both, though only line2 is marked optional
     * for serialization.
     */
    public TextPosition(String line1, String line2, int quantity, boolean readOnly, String userRemark, PositionFields positionFields) {
        super(quantity, readOnly, userRemark, positionFields);
        _line1 = line1;
        _line2 = line2;
    }

    /**
     * Strings are immutable, so sharing them gives an independent copy.
     */
    public Position clone() throws CloneNotSupportedException {
        TextPosition clone = (TextPosition) super.clone();
        clone._line1 = _line1;
        clone._line2 = _line2;
        return clone;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString()).append(", line1=").append(_line1).append(", line2=").append(_line2).toString();
    }

    @Override
    public int getType() {
        // Must match TEXT_POSITION (2) in Position.
        return Position.TEXT_POSITION;
    }

    public String getLine1() {
        return _line1;
    }

    public String getLine2() {
        return _line2;
    }

    public void setLine1(String line1) {
        _line1 = line1;
    }

    public void setLine2(String line2) {
        _line2 = line2;
    }
}
