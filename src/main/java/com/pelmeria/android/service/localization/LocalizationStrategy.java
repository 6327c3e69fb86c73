package com.pelmeria.android.service.localization;

/** The strategy used to resolve relative resource paths of LocalizationBundle. */
public enum LocalizationStrategy
{
	/** LocalizationBundle paths are resolved to the physical assets at the location of the Android folder structure. The location depends on the device's language. */
	Device,

	/** LocalizationBundle paths are resolved to the physical assets at the location of the map folder structure. */
	Shop
}
