/*
 * Department counterpart of the article reconstruction event. Only the department's Ident and the
 * tracking context are serialized. The Department itself is transient and is reloaded by id in
 * getDepartment after deserialization.
 */
package com.pelmeria.android.component.externalcall.events;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReconstructDepartmentEvent implements ReconstructionEvent, Serializable {

  private static final long serialVersionUID = 1L;

  private transient Department _department;
  private TrackContext _trackContext;

  /**
   * This Ident is for serialization.
   */
  private Ident _departmentId;

  /**
   * Goes through setDepartment, so both the cached department and its id are set. A null
   * department throws at getId.
   */
  public ReconstructDepartmentEvent(Department department) {
    setDepartment(department);
  }

  public ReconstructDepartmentEvent(Ident departmentId) {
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
    return "OpenDepartmentInAppCatalogEvent [_departmentId=" + _departmentId + "]";
  }

  /**
   * Returns the cached department or loads it from _departmentId. A null load result is not
   * cached, so the load repeats on the next call.
   */
  public Department getDepartment() {
    if (_department == null) {
      _department = Department.loadSynchronously(_departmentId);
    }
    return _department;
  }

  public Ident getDepartmentId() {
    return _departmentId;
  }

  public void setDepartment(Department department) {
    _department = department;
    _departmentId = department.getId();
  }

  /**
   * Uses default serialization only, which skips the transient department.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
  }
}
