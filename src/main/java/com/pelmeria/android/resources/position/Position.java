package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resource.ResourceFields;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.io.Serializable;

/**
 * Represents a position in the user's cart.
 * <p>
 * A position is the generalization of all things a shop is selling, like a standard or a configurable articles (<em>StandardArticlePosition</em>
 * or <em>ConfigArticlePosition</em>) or a text position (<em>TextPosition</em>).
 * </p>
 */
@PolymorphicObject(classes = {
    StandardArticlePosition.class,
    ConfigArticlePosition.class,
    TextPosition.class
})
public class Position implements Polymorphic, IFXCloneable, Serializable {
    // Type codes returned by getType of the subclasses. The base class returns -1.
    public static final int STANDARD_ARTICLE_POSITION = 0;
    public static final int CONFIG_ARTICLE_POSITION = 1;
    public static final int TEXT_POSITION = 2;

    // Changing this value makes instances stored with Java serialization unreadable.
    private static final long serialVersionUID = 20120127L;
    
    /** The quantity of all articles of the entity identified by the given IFX entity identifier. */
    @SerializableField(position = 0, type = 6)
    private int _quantity;
    
    /** Flag indicating if the quantity of this position is read-only (true) or not (false). */
    @SerializableField(position = 1, type = 0)
    private boolean _isReadOnly;
    
    /** The remark of user. */
    @SerializableField(position = 2, type = 13, optional = true)
    private String _userRemark;

    /** Fields for special application logic. */
    @SerializableField(position = 3, type = 22)
    private PositionFields _fields;

    /** Parameterless constructor for deserialization. */
    public Position() {
    }
    
    // Passing null fields gives default fields, so _fields is never null after this constructor.
    public Position(int quantity, boolean readOnly, String userRemark, PositionFields positionFields) {
        _quantity = quantity;
        _isReadOnly = readOnly;
        _userRemark = userRemark;
        setFields(positionFields);
    }

    // Needs non-null _fields. A position built with the parameterless constructor must call
    // ensureFieldsNotNull first. The remark string is shared, and the fields are cloned.
    public Position clone() throws CloneNotSupportedException {
        Position clone = (Position) super.clone();
        clone._quantity = _quantity;
        clone._isReadOnly = _isReadOnly;
        clone._userRemark = _userRemark;
        clone._fields = _fields.clone();
        return clone;
    }

    @Override
    public String toString() {
        return "Position: quantity=" + _quantity + ", isReadOnly=" + _isReadOnly + ", userRemark=" + _userRemark + ", fields=" + _fields;
    }

    @Override
    public int getType() {
        // The base class is never a concrete position type.
        return -1;
    }

    public int getQuantity() {
        return _quantity;
    }

    public boolean isReadOnly() {
        return _isReadOnly;
    }

    public String getUserRemark() {
        return _userRemark;
    }

    public PositionFields getFields() {
        return _fields;
    }

    // Writes even when isReadOnly is true. The flag is not enforced here.
    public void setQuantity(int quantity) {
        _quantity = quantity;
    }

    public void setReadOnly(boolean readOnly) {
        _isReadOnly = readOnly;
    }

    public void setUserRemark(String userRemark) {
        _userRemark = userRemark;
    }
    
    public void setFields(PositionFields fields) {
        // Null is replaced by a new instance from ResourceFields, so callers can rely on getFields
        // being non-null afterwards.
        _fields = fields != null ? fields : ResourceFields.INSTANCE.create(PositionFields.class);
    }

    /**
     * Creates the {@code fields} of the position if they are {@code null}, e.g. after de-serialization.
     */
    public void ensureFieldsNotNull() {
        // Needed because the parameterless constructor leaves _fields null.
        if (_fields == null) {
            _fields = ResourceFields.INSTANCE.create(PositionFields.class);
        }
    }

}
