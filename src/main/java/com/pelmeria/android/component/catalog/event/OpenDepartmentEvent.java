/*
 * Event asking to open a department, keyed by id and optionally carrying the loaded Department.
 * Only the id and the track context survive serialization, so after deserialization the transient
 * department is reloaded by id on the first call to getDepartment.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Opens specified department */
public class OpenDepartmentEvent implements TrackableEvent, Serializable {

    private static final long serialVersionUID = 1L;

    private Ident _departmentId;
    private transient Department _department;
    private TrackContext _trackContext;

    /**
     * Chains to the id constructor, so a null department fails on getId before anything is stored.
     * The passed instance then becomes the cache.
     */
    public OpenDepartmentEvent(Department department) {
	this(department.getId());
	_department = department;
    }

    public OpenDepartmentEvent(Ident departmentId) {
	_departmentId = departmentId;
    }

    @Override
    public TrackContext getTrackContext() {
	return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
	_trackContext = trackContext;
    }

    @Override
    public String toString() {
	return "OpenDepartmentEvent [_departmentId=" + _departmentId + "]";
    }

    /**
     * Loads lazily through Department.loadSynchronously while the cache is empty; later calls
     * reuse that result.
     */
    public Department getDepartment() {
	if (_department == null)
	    _department = Department.loadSynchronously(_departmentId);
	return _department;
    }

    /**
     * Updates the id and the cache together, so a serialized copy reloads the same department.
     */
    public void setDepartment(Department department) {
	_departmentId = department.getId();
	_department = department;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();

	// no transient serializable fields realized here
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
	out.defaultWriteObject();

	// no transient serializable fields realized here
    }

}
