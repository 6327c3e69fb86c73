/*
 * Models a named permission that can list other permissions it depends on, with constants whose
 * dependencies are wired at class load. Equality and hashing use only the name. A Permission
 * created from a bare name string therefore matches the constant of the same name even though it
 * carries no dependencies. Role relies on this when it builds permissions from names and checks
 * them against these constants.
 */
package com.pelmeria.android.model.authorization;

public class Permission {
    public static final Permission READ_ADDRESS = new Permission("ADDRESS_READ_PERMISSION");
    /**
     * Each referenced dependency is a constant declared earlier, so it is already assigned and not
     * null when read here.
     */
    public static final Permission CREATE_ADDRESS = new Permission("ADDRESS_CREATE_PERMISSION", READ_ADDRESS);
    public static final Permission DELETE_ADDRESS = new Permission("ADDRESS_DELETE_PERMISSION", READ_ADDRESS);
    public static final Permission UPDATE_ADDRESS = new Permission("ADDRESS_UPDATE_PERMISSION", READ_ADDRESS);
    public static final Permission READ_BASKET = new Permission("BASKET_READ_PERMISSION");
    public static final Permission UPDATE_BASKET = new Permission("BASKET_UPDATE_PERMISSION", READ_BASKET);
    public static final Permission READ_CONTRACT = new Permission("CONTRACT_READ_PERMISSION");
    public static final Permission READ_GROSS_PRICE = new Permission("GROSSPRICE_READ_PERMISSION");
    public static final Permission READ_NET_PRICE = new Permission("NETPRICE_READ_PERMISSION");
    public static final Permission READ_ORDER = new Permission("ORDER_READ_PERMISSION");
    public static final Permission POSITION_TEXT_PERMISSION = new Permission("POSITION_TEXT_PERMISSION");
    public static final Permission READ_SHOPPINGLIST = new Permission("SHOPPINGLIST_READ_PERMISSION");
    public static final Permission CREATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_CREATE_PERMISSION", READ_SHOPPINGLIST);
    public static final Permission UPDATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_UPDATE_PERMISSION", READ_SHOPPINGLIST);
    /**
     * Depends on both read and update, so a role needs all three names for this permission to
     * pass.
     */
    public static final Permission UPDATE_SHOPPINGLIST_NAME = new Permission("SHOPPINGLIST_UPDATE_NAME_PERMISSION", READ_SHOPPINGLIST, UPDATE_SHOPPINGLIST);
    public static final Permission READ_STOCK = new Permission("STOCK_READ_PERMISSION");

    private String _name;
    private Permission[] _requiredPermissions;

    /**
     * With no dependencies given, the varargs parameter is an empty array, so loops over it run
     * zero times.
     */
    public Permission(String name, Permission... requiredPermissions) {
        _name = name;
        _requiredPermissions = requiredPermissions;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Permission other = (Permission) obj;
        // Two permissions with null names are equal, which matches hashCode's use of 0 for a null
        // name.
        if (_name == null) {
            if (other._name != null) {
                return false;
            }
        } else if (!_name.equals(other._name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return _name;
    }

    public String getName() {
        return _name;
    }


    public Permission[] getRequiredPermissions() {
        return _requiredPermissions;
    }
}
