package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.Map;

/**
 * A position referencing a configurable article identified by an IFX entity identifier.
 * <p>
 * A configurable article is an article that has optional or mandatory slots for more articles.
 * </p>
 */
public class ConfigArticlePosition extends Position {
    /** The configurable article identified by an IFX entity identifier */
    @SerializableField(position = 0, type = 22)
    private Ident _articleId;
    /** A map between the slot id and the position of the article in that slot. */
    @SerializableField(position = 1, type = 29)
    private Map<Integer, Position> _slotPositions;

    /** Parameterless constructor for deserialization. */
    public ConfigArticlePosition() {
    }
    
    /**
     * Starts with an empty slot map, an editable quantity, no remark and default fields.
     */
    public ConfigArticlePosition(Ident articleId, int quantity) {
        this(articleId, new HashMap<Integer, Position>(), quantity, false, null, null);
    }
    
    /**
     * Constructor.
     */
    public ConfigArticlePosition(Ident articleId, Map<Integer, Position> slotPositions, int quantity, boolean readOnly,
            String userRemark, PositionFields positionFields) {
        super(quantity, readOnly, userRemark, positionFields);
        setArticleId(articleId);
        setSlotPositions(slotPositions);
    }

    /**
     * Deep copy. The slot map and every slot position are cloned, so changes to the clone's slots
     * never reach this position. The article identifier is shared, not copied.
     */
    public Position clone() throws CloneNotSupportedException {
        ConfigArticlePosition clone = (ConfigArticlePosition)super.clone();
        clone._articleId = _articleId;
        clone._slotPositions = cloneSlotPositions();
        return clone;
    }

    public String toString() {
        return "ConfigArticlePosition{" + "_articleId=" + _articleId + ", _slotPositions=" + _slotPositions + '}';
    }

    @Override
    public int getType() {
        // Must match the CONFIG_ARTICLE_POSITION code in Position.
        return Position.CONFIG_ARTICLE_POSITION;
    }

    public Ident getArticleId() {
        return _articleId;
    }

    /**
     * Returns the live internal map, so changes made through it change this position.
     */
    public Map<Integer, Position> getSlotPositions() {
        return _slotPositions;
    }

    public void setArticleId(Ident articleId) {
        _articleId = articleId;
    }

    /**
     * Stores a shallow copy of the given map, so later changes to the caller's map are not seen
     * here. Null gives an empty map.
     */
    public void setSlotPositions(Map<Integer, Position> slotArticles) {
        _slotPositions = slotArticles != null ? new HashMap<Integer, Position>(slotArticles) : new HashMap<Integer, Position>();
    }
    
    /**
     * Entries whose value is null are dropped, so the clone can hold fewer slots than the
     * original. Nested config positions are cloned recursively.
     */
    private Map<Integer, Position> cloneSlotPositions() throws CloneNotSupportedException {
        Map<Integer, Position> clone = new HashMap<Integer, Position>();
        for (Map.Entry<Integer, Position> entry : _slotPositions.entrySet()) {
            Position position = entry.getValue();
            if (position != null) {
                clone.put(entry.getKey(), position.clone());
            }
        }
        return clone;
    }
}
