/*
 * Represents one store as filled by the serializer or the full constructor: an active flag, a
 * name, an optional image id, cell groups, an address, an optional warehouse id, supply options
 * and extra fields. It can also go through Java serialization and sorts by name, ignoring case.
 */
package com.pelmeria.android.resources.store;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Store implements Serializable, Comparable<Store>
{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 20120117L;

	/**
	 * Define if the store is active and may be presented or not.
	 * 
	 */
	@SerializableField(position = 0, type = 0)
	private boolean _active;
	
	@SerializableField(position = 1, type = 13)
	private String _name;
	
    /**
     * Optional in the serialized form, so this id may be null; the warehouse id below follows the
     * same rule.
     */
    @SerializableField(position = 2, type = 22, optional = true)
    private Ident _imageId;
	
	@SerializableField(position = 3, type = 23)
	private CellGroup[] _cellGroups;
	
	@SerializableField(position = 4, type = 22)
	private Address _address;
	
    @SerializableField(position = 5, type = 22, optional = true)
    private Ident _warehouseId;

    @SerializableField(position = 6, type = 24)
    private List<SupplyOption> _supplyOptions;

    @SerializableField(position = 7, type = 22)
    private StoreFields _fields;

    public Store()
    {
        // no args constructor
    }

    /**
     * Stores each argument by reference; the array and list are not copied, so later changes by
     * the caller show through the getters.
     */
    public Store(boolean active, String name, Ident imageId, CellGroup[] cellGroups,
            Address address, Ident warehouseId, List<SupplyOption> supplyOptions, StoreFields fields)
    {
        super();
        this._active = active;
        this._name = name;
        this._imageId = imageId;
        this._cellGroups = cellGroups;
        this._address = address;
        this._warehouseId = warehouseId;
        this._supplyOptions = supplyOptions;
        this._fields = fields;
    }

	@Override
	public String toString() {
		return "Store: , active=" + _active + " name=" + _name + ", imageId=" + _imageId + ", cellGroups=" +
				Arrays.toString(_cellGroups) + ", address=" + _address + ", warehouseId=" + _warehouseId +
                ", supplyOptions=" + _supplyOptions + ", fields=" + _fields;
	}

    //------------------------------------------------------------------------------------------
    @Override
    public int compareTo(Store store) 
    {
        // Case-insensitive name comparison, so "alpha" sorts before "Beta" and names differing
        // only in case compare as 0.
        return getName().compareToIgnoreCase(store.getName());
    }

    //------------------------------------------------------------------------------------------
	public boolean isActive() {
		return _active;
	}

	public String getName() {
		return _name;
	}

	public Ident getImageId() {
		return _imageId;
	}

	/**
	 * Returns the internal array itself, so callers that modify it change this store.
	 */
	public CellGroup[] getCellGroups() {
		return _cellGroups;
	}

	public Address getAddress() {
		return _address;
	}

	public Ident getWarehouseId() {
		return _warehouseId;
	}

	public List<SupplyOption> getSupplyOptions() {
        return _supplyOptions;
    }

	public StoreFields getFields() {
        return _fields;
    }

}
