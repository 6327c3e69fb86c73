/*
 * Action that carries a single department Ident and reports DEPARTMENT_ACTION as its type.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.common.HashCodeUtil;

public class DepartmentAction extends Action {

    private static final long serialVersionUID = 1L;

    /**
     * Serialized in slot 0; the no-argument constructor leaves this field null.
     */
    @SerializableField(position = 0, type = 22)
    private Ident _departmentId;

    /**
     * constructor
     */
    public DepartmentAction() {
    }

    public DepartmentAction(final Ident departmentId) {
        _departmentId = departmentId;
    }

    /**
     * implementation method for HashCode.
     *
     * @return the object hash code as int
     */
    @Override
    public int hashCode() {
        // Seeded with 23 and mixed with the department id, so actions holding equal ids hash
        // alike.
        return HashCodeUtil.hash(23, _departmentId);
    }

    /**
     * @return return the class content as string
     */
    @Override
    public String toString() {
        return "DepartmentAction: id=" + _departmentId;
    }

    public Ident getDepartmentId() {
        return _departmentId;
    }

    @Override
    public int getType() {
        // Returns 11, which the base class assigns to this action kind.
        return DEPARTMENT_ACTION;
    }

}
