/*
 * Text-only position: both lines are read from its resource, two positions match when both lines
 * match, and a copy carries the text and quantity. It opts out of locking and per-order limits.
 */
package com.pelmeria.android.model.user.position;


import java.util.Objects;

/**
 * A free-text position: two lines of text instead of an article. It has no article limits.
 */
public class TextPosition extends Position {

    public String getLine1() {
        return getInstance().getLine1();
    }

    public String getLine2() {
        return getInstance().getLine2();
    }

    /**
     * Two text positions are equivalent when both lines are equal.
     */
    @Override
    public boolean isEquivalent(Position otherPosition) {
        if (!(otherPosition instanceof TextPosition)) {
            return false;
        }
        TextPosition other = (TextPosition) otherPosition;
        // Objects.equals lets a null line match a null line.
        return Objects.equals(getLine1(), other.getLine1()) && Objects.equals(getLine2(), other.getLine2());
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int maximumPerOrderRemaining() {
        // Integer.MAX_VALUE stands for no per-order cap on text positions.
        return Integer.MAX_VALUE;
    }

    @Override
    protected Position createSpecificCopy(PositionFactory factory) {
        TextPosition copy = factory.createTextPosition(getLine1(), getLine2());
        // The factory may return null; then no quantity is set and null is returned.
        if (copy != null) {
            copy.setQuantity(getQuantity());
        }
        return copy;
    }

    @Override
    protected com.pelmeria.android.resources.position.TextPosition getInstance() {
        return (com.pelmeria.android.resources.position.TextPosition) super.getInstance();
    }
}
