package com.pelmeria.utils.componentfactory;

/**
 * The device form factor a product is registered for. {@link #UNSPECIFIED} products are registered on every
 * device; a product for the current specific form factor replaces an UNSPECIFIED one for the same path and id
 * (decided at scan time by {@link ProductAnnotationScanner}).
 */
public enum FormFactor {
    UNSPECIFIED,
    PHONE,
    TABLET
}
