/*
 * Describes one shop setup made of a role, a numeric domain id, an optional country and language,
 * and a name. It is built either through the full constructor or by the serializer through the
 * empty one. equals and hashCode use all five fields, so instances can serve as keys in hash-based
 * collections, and toString gives a single-line form for logs.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ShopConfiguration 
{

	@SerializableField(position = 0, type = 13)
	private String _role;
	
	@SerializableField(position = 1, type = 6)
	private int _domainId;
	
	/**
	 * Marked optional, so after deserialization this field and the language may be null, and
	 * equals and hashCode treat null specially.
	 */
	@SerializableField(position = 2, type = 13, optional = true)
	private String _country;
	
	@SerializableField(position = 3, type = 13, optional = true)
	private String _language;
	
	@SerializableField(position = 4, type = 13)
	private String _name;
	
	public ShopConfiguration() {
		//no arg constructor so the serialization mechanism can use it
	}
	
	public ShopConfiguration(String role, int domainId, String country, String language, String name)
	{
		_role = role;
		_domainId = domainId;
		_country = country;
		_language = language;
		_name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ShopConfiguration other = (ShopConfiguration) obj;
		// Country, language and name are compared null-safely: two nulls match, but a null and a
		// value do not.
		if (_country == null) {
			if (other._country != null)
				return false;
		} else if (!_country.equals(other._country))
			return false;
		if (!_role.equals(other._role))
			return false;
		if (_domainId != other._domainId)
			return false;
		if (_language == null) {
			if (other._language != null)
				return false;
		} else if (!_language.equals(other._language))
			return false;
		if (_name == null) {
			if (other._name != null)
				return false;
		} else if (!_name.equals(other._name))
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in with the usual multiply-by-31 step, and null optional fields add
		// 0, so objects that are equal under equals get the same hash.
		result = prime * result + ((_country == null) ? 0 : _country.hashCode());
		result = prime * result + _role.hashCode();
		result = prime * result + (int) _domainId;
		result = prime * result + ((_language == null) ? 0 : _language.hashCode());
		result = prime * result + ((_name == null) ? 0 : _name.hashCode());
		return result;
	}

	@Override
    public String toString() 
    {
        return "ShopConfiguration: " +
                "role: " + _role +
                ", domainId: " + _domainId +
                ", country: " + _country + 
                ", language: " + _language + 
                ", name: " + _name;
    }
    
    public String getCountry() {
		return _country;
	}

	public int getDomainId() {
		return _domainId;
	}

	public String getRole() {
		return _role;
	}

	public String getLanguage() {
		return _language;
	}

	public String getName() {
		return _name;
	}
    
}
