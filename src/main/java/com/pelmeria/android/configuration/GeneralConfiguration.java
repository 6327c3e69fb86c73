/*
 * Reads general feature switches from ConfigurationService in the constructor into public final
 * fields that other code reads directly, for example WorldNavigationBarStyle checking
 * hasNavBarLogo and GeneralConfigurator checking hasMultiplePositionsPerArticle. Because the
 * fields are final, an instance's values never change after construction.
 */
package com.pelmeria.android.configuration;

import com.pelmeria.android.service.localization.LocalizationStrategy;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.configuration.ConfigurationService;

@Product(path = "commerce", productId = GeneralConfiguration.class, isSingleton = true)
@ProductId
public class GeneralConfiguration {
    public final boolean hasAccountDeletion;
    public final boolean hasAddressValidation;
    public final boolean hasContracts;
    public final boolean hasMultiplePositionsPerArticle;
    public final boolean hasNavBarLogo;
    public final boolean hasPositionRemarks;
    public final boolean hasStoreLocator;
    public final boolean hasSimplifiedAvailabilityCell;
    public final boolean isLoginRequired;
    public final LocalizationStrategy localizationStrategy;

    public GeneralConfiguration() {
        // The second argument supplies each setting's default; MultiPosition, PositionRemarks and
        // StoreLocator pass true, the other flags pass false.
        this.hasAccountDeletion = ConfigurationService.getInstance().valueAt("/General/AccountDeletion", false);
        this.hasAddressValidation = ConfigurationService.getInstance().valueAt("/General/AddressValidation", false);
        this.hasContracts = ConfigurationService.getInstance().valueAt("/General/Contracts", false);
        this.hasMultiplePositionsPerArticle = ConfigurationService.getInstance().valueAt("/General/MultiPosition", true);
        this.hasNavBarLogo = ConfigurationService.getInstance().valueAt("/General/NavBarLogo", false);
        this.hasPositionRemarks = ConfigurationService.getInstance().valueAt("/General/PositionRemarks", true);
        this.hasStoreLocator = ConfigurationService.getInstance().valueAt("/General/StoreLocator", true);
        this.hasSimplifiedAvailabilityCell = ConfigurationService.getInstance().valueAt("/General/SimplifiedAvailabilityCell", false);
        this.isLoginRequired = ConfigurationService.getInstance().valueAt("/General/LoginRequired", false);
        // Unlike the boolean flags, this reads an enum setting, with LocalizationStrategy.Shop as
        // its default.
        this.localizationStrategy = ConfigurationService.getInstance().valueAt("/General/LocalizationStrategy", LocalizationStrategy.Shop);
    }
}
