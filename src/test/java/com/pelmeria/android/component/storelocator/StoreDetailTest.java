package com.pelmeria.android.component.storelocator;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A store cell of a department opens the store's card with its opening hours; its action cells hand the phone
 * number to the host's dialer, the address to its maps app, the e-mail address to its mail app and the website to
 * its browser's Custom Tab, and open the store's services page in the app. The account's store locator shows the
 * stores on the map; a tap on one shows its card.
 */
public class StoreDetailTest extends StartTestBase {

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void aStoreCellOpensTheStoreWhoseCellsDialAndShowTheWay() throws Exception {
        openStore();
        host.await("07:00 - 18:00", SECONDS);
        // The host's dialer and maps app.
        Application app = RuntimeEnvironment.getApplication();
        hostApp("tel");
        hostApp("geo");
        host.tap("Telefon");
        assertEquals("tel:+492215550100", shadowOf(app).getNextStartedActivity().getDataString());
        host.pump();
        host.tap("Anfahrt");
        assertEquals("geo:0,0?q=Venloer%20Stra%C3%9Fe%20420%2C%2050825%20K%C3%B6ln",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    public void theStoresCellsWriteAnEMailOpenItsWebsiteInACustomTabAndShowItsServicesPage() throws Exception {
        openStore();
        // The host's mail app, and its browser that offers Custom Tabs.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mail = new ComponentName("org.host.mail", "org.host.mail.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("plain/text");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);
        hostApp("http");
        ComponentName tabs = new ComponentName("org.host.http", "org.host.http.Tabs");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(app.getPackageManager()).addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));

        host.tap("E-Mail");
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(new String[] {"koeln@pelmeria.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        host.pump();
        host.tap("Website");
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8089/stores/S-1", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        host.pump();
        host.tap("Services im Markt");
        host.pump();
        assertTrue(pageShown().contains("Werkzeugverleih und Reparaturannahme am Servicetresen."));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theAccountsStoreLocatorShowsTheStoresOnTheMapAndATapOnOneShowsItsCard() throws Exception {
        logInBehindTheGate();
        host.await(text(R.string.account), SECONDS);
        host.tap(text(R.string.account));
        host.await(text(R.string.storelocator), SECONDS);
        host.tap(text(R.string.storelocator));
        host.await("Pelmeria München-Pasing", SECONDS);
        host.tap("Pelmeria München-Pasing");
        host.pump();
        assertEquals("Pelmeria München-Pasing", ((TextView) host.find("store_name")).getText().toString());
    }

    private void openStore() throws Exception {
        logInBehindTheGate();
        host.await("Befestigungstechnik", SECONDS);
        host.tap("Befestigungstechnik");
        host.await("Dübel", SECONDS);
        host.tap("Dübel");
        host.await("Dübelberatung in Köln", SECONDS);
        host.tap("Dübelberatung in Köln");
        host.await("Pelmeria Köln-Ehrenfeld", SECONDS);
    }
}
