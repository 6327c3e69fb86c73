/*
 * A catalog node that links by id to its parent, children, articles and icon, and holds cell
 * groups, variant attribute keys and shop fields. The array and list getters return empty values
 * when the data is absent. Setters replace the name, children and articles as a whole.
 */
package com.pelmeria.android.resources.department;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.page.CellGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A node of the catalog tree: its sub-departments, its articles and content cells.
 */
public class Department {

    @SerializableField(position = 0, type = 13)
    private String _name;

    /**
     * Optional; when absent, the getter falls back to the plain name.
     */
    @SerializableField(optional = true, position = 1, type = 13)
    private String _nameHyphened;

    @SerializableField(optional = true, position = 2, type = 22)
    private Ident _iconId;

    /**
     * Optional, so it is null when the stored department names no parent.
     */
    @SerializableField(optional = true, position = 3, type = 22)
    private Ident _parentDepartmentId;

    /**
     * Children are held as ids only; the child departments are resolved elsewhere.
     */
    @SerializableField(position = 4, type = 23)
    private Ident[] _childrenIds;

    @SerializableField(position = 5, type = 23)
    private Ident[] _articleIds;

    @SerializableField(position = 6, type = 24)
    private List<CellGroup> _cellGroups;

    @SerializableField(position = 7, type = 19)
    private String[] _artVarAttrKeys;

    @SerializableField(position = 8, type = 22)
    private DepartmentFields _fields;

    public String getName() {
        return _name;
    }

    public String getNameHyphened() {
        // For example, with no hyphened name a department named "Dairy" returns "Dairy".
        return _nameHyphened != null ? _nameHyphened : _name;
    }

    public Ident getIconId() {
        return _iconId;
    }

    public Ident getParentDepartmentId() {
        return _parentDepartmentId;
    }

    public Ident[] getChildrenIds() {
        // A missing array reads as a new empty array on each call, so writes into it are not kept.
        return _childrenIds != null ? _childrenIds : new Ident[0];
    }

    public Ident[] getArticleIds() {
        return _articleIds != null ? _articleIds : new Ident[0];
    }

    public List<CellGroup> getCellGroups() {
        // A missing list reads as a new empty ArrayList on each call, so adding to it does not
        // change the department.
        return _cellGroups != null ? _cellGroups : new ArrayList<CellGroup>();
    }

    /**
     * @return the attribute keys by which the articles of this department vary.
     */
    public String[] getArtVarAttrKeys() {
        return _artVarAttrKeys != null ? _artVarAttrKeys : new String[0];
    }

    public void setName(String name) {
        _name = name;
    }

    /**
     * Stores the given array itself, so later changes to that array show through the department.
     */
    public void setChildrenIds(Ident[] childrenIds) {
        _childrenIds = childrenIds;
    }

    public void setArticleIds(Ident[] articleIds) {
        _articleIds = articleIds;
    }

    public DepartmentFields getFields() {
        return _fields;
    }

    @Override
    public String toString() {
        // Lists the child ids but only counts the articles, for example "articles=12".
        return "Department: name=" + _name + ", parent=" + _parentDepartmentId + ", children=" + Arrays.toString(_childrenIds)
                + ", articles=" + (_articleIds != null ? _articleIds.length : 0);
    }
}
