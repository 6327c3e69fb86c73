package com.pelmeria.android.resources.warehouse;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

/**
 * Warehouse configuration.
 * 
 *
 */
public class Warehouse {

	/**
	 * There is no setter and no field-taking constructor. All fields stay null until the annotated
	 * mapping fills them.
	 */
	@SerializableField(position = 0, type = 13)
	private String _name;
	@SerializableField(position = 1, type = 23)
	private Ident[] _storeIds;
	@SerializableField(position = 2, type = 22)
	private WarehouseFields _fields;

	/**
	 * Default constructor.
	 */
	public Warehouse() {

	}

	@Override
	public String toString() {
		return "Warehouse:" + "_name=" + _name + ", _storeIds=" + Arrays.toString(_storeIds) + ", _fields=" + _fields;
	}

	/**
	 * Get the warehouse fields.
	 * 
	 * @return fields.
	 */
	public WarehouseFields getFields() {
		return _fields;
	}

	/**
	 * Get the name.
	 * 
	 * @return name.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Get the store id associations for this warehouse.
	 * 
	 * @return list of store ids
	 */
	public Ident[] getStoreIds() {
		// Returns the stored array itself, so a caller that changes it changes this warehouse.
		return _storeIds;
	}
}
