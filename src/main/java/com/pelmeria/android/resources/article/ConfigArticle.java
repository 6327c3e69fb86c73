/*
 * Article subtype made of config slots plus shop fields, reported as CONFIG_ARTICLE with the type
 * name "ConfigArticle". It only holds data and offers no setters.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * An article put together from slots, each filled with an article of its article groups.
 */
public class ConfigArticle extends Article {

    @SerializableField(position = 0, type = 23)
    private ConfigArticleSlot[] _configArticleSlots;

    @SerializableField(position = 1, type = 22)
    protected ConfigArticleFields _fields;

    public ConfigArticleSlot[] getConfigArticleSlots() {
        // Missing slots read as a new empty array on each call, so writes into the returned array
        // are not kept.
        return _configArticleSlots != null ? _configArticleSlots : new ConfigArticleSlot[0];
    }

    public ConfigArticleFields getFields() {
        // Not null-guarded, unlike the slots; callers must handle null.
        return _fields;
    }

    @Override
    public int getType() {
        return CONFIG_ARTICLE;
    }

    @Override
    public String getTypeName() {
        return "ConfigArticle";
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when there are no slots, unlike the getter's empty array.
        return super.toString() + ", slots=" + Arrays.toString(_configArticleSlots) + ", fields=" + _fields;
    }
}
