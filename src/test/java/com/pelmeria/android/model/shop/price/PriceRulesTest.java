/*
 * Checks price models built from resource price objects: a ScalePrice's unit value by quantity, a
 * QuantityPrice over a RebatePrice, a TotalPrice's sum and availability, and a ValueAmount's
 * formatting. Each test runs with CoreService started under the name "AppStart" and stopped under
 * the same name afterwards. The resource helper sets the resources' private fields by reflection,
 * and entry builds scale entries from it.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.model.price.amount.Amount;
import com.pelmeria.android.model.price.amount.ValueAmount;
import com.pelmeria.android.resources.price.ScalePriceEntry;
import com.pelmeria.android.resources.price.StandardPrice;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Price models built from resource prices: scale, rebate per quantity, totals, amounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PriceRulesTest {

    /**
     * The start and stop calls pass the same name, "AppStart", which links each stop to its start.
     */
    @Before
    public void startServices() {
        App app = App.getInstance();
        CoreService.INSTANCE.startService(Factory.instance, app.getAppConfig().getBaseURL(),
                app.getCoreDataDir().getAbsolutePath(), app.getInstallationId(), "AppStart");
    }

    @After
    public void stopServices() {
        CoreService.INSTANCE.stopService("AppStart");
    }

    /** Sets the resource's private serialized fields, as the core does when it reads one. */
    private static <T> T resource(T r, Object... fieldsAndValues) throws Exception {
        // Names and values alternate. An odd-length array fails at i + 1. A name not declared in
        // the object's exact class throws NoSuchFieldException, because getDeclaredField does not
        // search superclasses.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            Field f = r.getClass().getDeclaredField((String) fieldsAndValues[i]);
            f.setAccessible(true);
            f.set(r, fieldsAndValues[i + 1]);
        }
        return r;
    }

    private static ScalePriceEntry entry(int limit, long value) throws Exception {
        // A scale entry with a quantity limit and a StandardPrice holding the raw value.
        return resource(new ScalePriceEntry(), "_limit", limit, "_price", StandardPrice.build(value));
    }

    /**
     * Prices are compared by their raw long value, independent of any formatting.
     */
    private static long raw(PriceValue v) {
        return v.getRawValue();
    }

    @Test
    public void aScalePriceAppliesTheEntryOfTheHighestLimitReached() throws Exception {
        com.pelmeria.android.resources.price.ScalePrice r = new com.pelmeria.android.resources.price.ScalePrice();
        // The entries are given out of limit order (10, 1, 5), so the lookup must not depend on
        // array order.
        r.setScalePrices(new ScalePriceEntry[]{entry(10, 10900), entry(1, 12900), entry(5, 11900)});
        Price price = Price.createTempOrNull(r);
        assertTrue(price instanceof ScalePrice);
        // Quantities 0 and 4 reach only limit 1, giving 12900. Even quantity 0, below every limit,
        // gets the lowest entry. Quantity 5 reaches limit 5 (11900), and 10 and 12 reach limit 10
        // (10900).
        assertEquals(List.of(12900L, 12900L, 11900L, 10900L, 10900L),
                List.of(raw(price.getSingleValue(0)), raw(price.getSingleValue(4)), raw(price.getSingleValue(5)),
                        raw(price.getSingleValue(10)), raw(price.getSingleValue(12))));
        // The total is the reached entry's unit price times the quantity: 5 × 11900 = 59500.
        assertEquals(5 * 11900L, raw(price.getTotalValue(5)));
    }

    @Test
    public void aQuantityOfARebatePriceIsTheRebateTotalWithTheOldTotal() throws Exception {
        // A rebate of 11900 down from 12900.
        Price base = Price.createTempOrNull(resource(new com.pelmeria.android.resources.price.RebatePrice(),
                "_value", 11900L, "_oldValue", 12900L));
        // The quantity price for 3 units over the rebate is a QuantityRebatePrice. Its value is 3
        // × 11900 = 35700 and its old value 3 × 12900 = 38700.
        Price quantityPrice = QuantityPrice.load(base.getObservable(), 3).getModel();
        assertTrue(quantityPrice instanceof QuantityRebatePrice);
        assertEquals(3 * 11900L, raw(quantityPrice.getValue()));
        assertEquals(3 * 12900L, raw(((RebatePrice) quantityPrice).getOldValue()));
    }

    private static TotalPrice total(com.pelmeria.android.resources.price.Price... prices) {
        TotalPrice total = new TotalPrice();
        List<Price.Observable> observables = new java.util.ArrayList<>();
        // createTempOrNull is dereferenced directly, so a resource price that maps to null would
        // throw here.
        for (com.pelmeria.android.resources.price.Price p : prices) observables.add(Price.createTempOrNull(p).getObservable());
        total.setPrices(observables);
        return total;
    }

    @Test
    public void aTotalSumsItsPricesAndNeedsANormalPrice() {
        // The on-request price adds nothing to the sum (8990 + 1250 = 10240), and the normal
        // prices keep the total available. A total of only an on-request price is unavailable.
        TotalPrice total = total(StandardPrice.build(8990), StandardPrice.build(1250),
                new com.pelmeria.android.resources.price.OnRequestPrice());
        assertTrue(total.isAvailable());
        assertEquals(8990L + 1250L, raw(total.getValue()));
        assertFalse(total(new com.pelmeria.android.resources.price.OnRequestPrice()).isAvailable());
    }

    @Test
    public void anAmountIsShownInItsCurrencyInUnitsOfThePriceDivisor() {
        com.pelmeria.android.resources.price.amount.ValueAmount r = new com.pelmeria.android.resources.price.amount.ValueAmount();
        // The raw value 1234567 is shown as 12,345.67, so the divisor is 100. The currency variant
        // puts the euro sign in front.
        r.setValue(1234567);
        r.setCurrencyCode("EUR");
        PriceValue value = ((ValueAmount) Amount.createTempOrNull(r)).getValue();
        assertEquals("12,345.67", value.getFormattedValue());
        assertEquals("€12,345.67", value.getFormattedValueWithCurrency());
    }
}
