package com.pelmeria.android.component.storelocator;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A store cell of a department opens the store's card with its opening hours; its action cells hand the phone
 * number to the host's dialer and the address to its maps app.
 */
public class StoreDetailTest extends StartTestBase {

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void aStoreCellOpensTheStoreWhoseCellsDialAndShowTheWay() throws Exception {
        logInBehindTheGate();
        host.await("Befestigungstechnik", SECONDS);
        host.tap("Befestigungstechnik");
        host.await("Dübel", SECONDS);
        host.tap("Dübel");
        host.await("Dübelberatung in Köln", SECONDS);
        host.tap("Dübelberatung in Köln");

        host.await("Pelmeria Köln-Ehrenfeld", SECONDS);
        host.await("07:00 - 18:00", SECONDS);
        // The host's dialer and maps app.
        Application app = RuntimeEnvironment.getApplication();
        hostApp(app, "tel");
        hostApp(app, "geo");
        host.tap("Telefon");
        assertEquals("tel:+492215550100", shadowOf(app).getNextStartedActivity().getDataString());
        host.pump();
        host.tap("Anfahrt");
        assertEquals("geo:0,0?q=Venloer%20Stra%C3%9Fe%20420%2C%2050825%20K%C3%B6ln",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    private static void hostApp(Application app, String scheme) {
        ComponentName name = new ComponentName("org.host." + scheme, "org.host." + scheme + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }
}
