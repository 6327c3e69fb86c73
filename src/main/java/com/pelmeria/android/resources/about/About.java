package com.pelmeria.android.resources.about;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Objects;

/**
 * Five identifiers at positions 0 to 4, each declared optional, so any of the getters may return
 * null.
 */
public class About {

    /**
     * The identifier for the entity holding contact details.
     */
    @SerializableField(position = 0, type = 22, optional = true)
    private Ident _contactId;

    /**
     * The identifier of terms and conditions information.
     */
    @SerializableField(position = 1, type = 22, optional = true)
    private Ident _termsConditionsId;

    /**
     * The identifier of costs information.
     */
    @SerializableField(position = 2, type = 22, optional = true)
    private Ident _costsInfoId;

    /**
     * The identifier of a page with information about the company.
     */
    @SerializableField(position = 3, type = 22, optional = true)
    private Ident _companyDetailsId;

    /**
     * The identifier of a page with information about the privacy policy.
     */
    @SerializableField(position = 4, type = 22, optional = true)
    private Ident _privacyPolicyId;

    /**
     * @return a printable string for the object
     */
    @Override
    public String toString() {
        // Fields are printed alphabetically, not in position order; a null field prints as "null".
        return "About [_companyDetailsId=" + _companyDetailsId + ", _contactId=" + _contactId + ", _costsInfoId=" + _costsInfoId + ", _privacyPolicyId=" + _privacyPolicyId + ", _termsConditionsId=" + _termsConditionsId + "]";
    }

    /**
     * Getter for {@link #_companyDetailsId}.
     *
     * @return The identifier of a page with information about the company.
     */
    public Ident getCompanyDetailsId() {
        return _companyDetailsId;
    }

    /**
     * Getter for {@link #_contactId}.
     *
     * @return The identifier for the entity holding contact details.
     */
    public Ident getContactId() {
        return _contactId;
    }

    /**
     * Getter for {@link #_costsInfoId}.
     *
     * @return The identifier of costs information.
     */
    public Ident getCostsInfoId() {
        return _costsInfoId;
    }

    /**
     * Getter for {@link #_privacyPolicyId}.
     *
     * @return The identifier of a page with information about the privacy policy.
     */
    public Ident getPrivacyPolicyId() {
        return _privacyPolicyId;
    }

    /**
     * Getter for {@link #_termsConditionsId}.
     *
     * @return The identifier of terms and conditions information.
     */
    public Ident getTermsConditionsId() {
        return _termsConditionsId;
    }

    /**
     * Equal only to another About of exactly the same class whose five identifiers all match. A
     * null field matches only null.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            result = true;
        } else if (obj != null && getClass() == obj.getClass()) {
            final About that = (About) obj;
            // The negated OR is true only when none of the five comparisons differ.
            result = !(!Objects.equals(_contactId, that._contactId) || !Objects.equals(_termsConditionsId, that._termsConditionsId) || !Objects.equals(_costsInfoId, that._costsInfoId) || !Objects.equals(_companyDetailsId, that._companyDetailsId) || !Objects.equals(_privacyPolicyId, that._privacyPolicyId));
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(_contactId, _termsConditionsId, _costsInfoId, _companyDetailsId, _privacyPolicyId);
    }

}
