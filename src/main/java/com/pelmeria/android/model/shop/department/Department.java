/*
 * Wraps a department resource fetched through the core model manager and exposes its name, fields,
 * article ids, child ids and icon id. Static load methods look a model up by ident and hand back
 * its observable, or register a DepartmentObserver on it, while createAdHocDepartment builds one
 * in memory with a temporary ident. Each model lazily creates one Observable that it reuses, and
 * onStateChanged forwards every state change to it. The nested Observable turns the base class
 * callbacks into onDepartmentUpdated and onDepartmentUnavailable calls.
 */
package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.department.DepartmentFields;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.core.CoreService;

import java.util.ArrayList;
import java.util.List;

public class Department extends ResourceModel<com.pelmeria.android.resources.department.Department>
{
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_GRID = 1;

	/**
	 * Created on the first getObservable call and reused afterwards, so every observer added
	 * through this model shares one observable.
	 */
	private Observable _observable;

	public Department()
	{
	}

	/**
	 * Builds the resource instance locally instead of fetching it, then attaches it with
	 * setResourceInstance using false as the second argument.
	 */
	private Department(
			Ident departmentId,
			String departmentName,
			Ident[] articleIds,
			Ident[] childDepartmentIds)
	{
		com.pelmeria.android.resources.department.Department department
				= new com.pelmeria.android.resources.department.Department();
		department.setArticleIds(articleIds);
		department.setChildrenIds(childDepartmentIds);
		department.setName(departmentName);
		setId(departmentId);
		setResourceInstance(department, false);
	}

	/**
	 * Null arrays become empty ones, so getArticleCount and getChildrenCount of the result return
	 * 0 instead of failing; for example createAdHocDepartment("Sale", null, ids) yields 0
	 * articles. The IdentTemp id is what makes isAdHocDepartment return true.
	 */
	public static Department createAdHocDepartment(
			String departmentName,
			Ident[] articleIds,
			Ident[] depIds)
	{
		articleIds = articleIds != null ? articleIds : new Ident[0];
		depIds = depIds != null ? depIds : new Ident[0];
		return new Department(
				new IdentTemp(),
				departmentName,
				articleIds,
				depIds);
	}

	/**
	 * Asks the manager for the model under the department resource type and returns its shared
	 * observable; the caller still has to add an observer to hear about the data.
	 */
	public static Observable load(Ident departmentId)
	{
		return ((Department)CoreService.INSTANCE.getModels().getModel(ResourceId.DEPARTMENT,
				departmentId)).getObservable();
	}

	/**
	 * Returns one observable per model the manager returns for the ids, in the manager's list
	 * order.
	 */
	public static List<Observable> load(Ident[] departmentIds)
	{
		List<Observable> result = new ArrayList<>();
		ResourceModelsLoad<Department> loadResult = loadInternal(departmentIds);
		List<Department> deps = loadResult.getModels();
		for(Department dep: deps) {
			result.add(dep.getObservable());
		}

		return result;
	}

	/**
	 * Passes true as the immediate-notify flag, so the observer can be called right away when the
	 * department is already available.
	 */
	public static void load(
			Ident departmentId,
			DepartmentObserver observer)
	{
		Department department = (Department)CoreService.INSTANCE.getModels()
				                                .getModel(ResourceId.DEPARTMENT,
						                                departmentId);
		department.addObserver(observer, true);
	}

	/**
	 * Returns the model itself through getModelSynchronously rather than an observable.
	 */
	public static Department loadSynchronously(Ident departmentId)
	{
		return (Department)CoreService.INSTANCE.getModels()
						.getModelSynchronously(ResourceId.DEPARTMENT, departmentId);
	}

	/**
	 * The array must not be null; it is copied into a list because the manager's getModels takes a
	 * List of idents.
	 */
	private static ResourceModelsLoad<Department> loadInternal(Ident[] departmentIds)
	{
		List<Ident> ids = new ArrayList<Ident>(departmentIds.length);
		for (int i = 0, c = departmentIds.length; i < c; ++i)
		{
			ids.add(departmentIds[i]);
		}

		ResourceModelManager rmManager = CoreService.INSTANCE.getModels();
		return rmManager.getModels(ResourceId.DEPARTMENT, ids);
	}

	public void addObserver(
			DepartmentObserver observer,
			boolean notifyImmediatelyIfAvailable)
	{
		Observable observable = getObservable();
		observable.addObserver(observer, notifyImmediatelyIfAvailable);
	}

	/**
	 * The count is the length of the instance's id array, which is why createAdHocDepartment never
	 * stores a null array.
	 */
	public int getArticleCount()
	{
		return getInstance().getArticleIds().length;
	}

	public Ident[] getArticleIds()
	{
		return getInstance().getArticleIds();
	}

	public int getChildrenCount()
	{
		return getInstance().getChildrenIds().length;
	}

	public Ident[] getChildrenIds()
	{
		return getInstance().getChildrenIds();
	}

	public DepartmentFields getFields()
	{
		return getInstance().getFields();
	}

	public Ident getIconId()
	{
		return getInstance().getIconId();
	}

	public String getName()
	{
		return getInstance().getName();
	}

	@Deprecated
	public String getNameHyphened()
	{
		return getInstance().getNameHyphened();
	}

	public Observable getObservable()
	{
		if (_observable == null)
		{
			_observable = new Observable(this);
		}

		return _observable;
	}

	public Ident getParentDepartmentId()
	{
		return getInstance().getParentDepartmentId();
	}

	public List<CellGroup> getCellGroups() {
		return getInstance().getCellGroups();
	}

	public String[] getArtVarAttrKeys() {
		return getInstance().getArtVarAttrKeys();
	}

	/**
	 * Every state change is relayed to the shared observable, which notifies the registered
	 * DepartmentObservers.
	 */
	@Override
	protected void onStateChanged(ResourceModelState state)
	{
		getObservable().notifyOnStateChanged(state);
	}

	/**
	 * True when the id is an IdentTemp, as createAdHocDepartment assigns.
	 */
	public boolean isAdHocDepartment()
	{
		return getId() instanceof IdentTemp;
	}

	public List<Article.Observable> loadArticles()
	{
		return Article.load(getArticleIds());
	}

	public List<Observable> loadChildren()
	{
		return Department.load(getChildrenIds());
	}

	/**
	 * Returns null without registering the observer when the department has no icon id, so callers
	 * must check the result.
	 */
	public Icon.Observable loadIcon(
			ImageSize iconSize,
			IconObserver observer)
	{
		Ident iconId = getInstance().getIconId();
		if (iconId != null) {
			return Icon.load(
					iconId,
					iconSize,
					observer);
		}

		return null;
	}

	public void removeObserver(DepartmentObserver observer)
	{
		getObservable().removeObserver(observer);
	}

	/**
	 * Specialization of ResourceModelObservable. Notifies a {@link DepartmentObserver} of this
	 * Department's state changes.
	 */
	public static class Observable extends
			ResourceModelObservable<Department, DepartmentObserver>
	{
		public Observable(Department department)
		{
			super(department);
		}

		@Override
		public void notifyModelUnavailable(
				DepartmentObserver observer,
				Ident id,
				int state,
				int error)
		{
			// State and error are passed through unchanged with the id the base class supplies.
			observer.onDepartmentUnavailable(id, state, error);
		}

		@Override
		public void notifyModelUpdated(
				DepartmentObserver observer,
				Department department)
		{
			observer.onDepartmentUpdated(department);
		}
	}
}
