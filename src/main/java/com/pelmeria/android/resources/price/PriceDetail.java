package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Represents a detailed text for a price polymorphic enumeration
 * {@link Price Price}.
 */
public class PriceDetail {

    /**
     * Both fields are optional and may be null after deserialization.
     */
    @SerializableField(type = 13, optional = true, position = 0)
    private String _text;

    /**
     * Boxed Long so that a missing price stays null instead of becoming zero.
     */
    @SerializableField(type = 10, optional = true, position = 1)
    private Long _price;

    /**
     * Parameterless constructor needed for deserialisation
     */
    public PriceDetail() {
    }

    public PriceDetail(String text, Long price) {
        _text = text;
        _price = price;
    }

    public String toString() {
        return "InfoMessage [_text=" + _text + ", _price=" + _price + "]";
    }

    /**
     * @return detail message
     */
    public String getText() {
        return _text;
    }

    /**
     * @return price of detail
     */
    public Long getPrice() {
        // May be null. Callers must check before unboxing.
        return _price;
    }
}
