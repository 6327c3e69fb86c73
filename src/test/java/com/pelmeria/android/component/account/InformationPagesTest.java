package com.pelmeria.android.component.account;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelmeria.ifxshop.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G9: an information row opens the shop's page by its id, titled and filled from the backend. */
public class InformationPagesTest extends AccountTestBase {

    @Test
    public void theDeliveryCostsRowOpensTheShopsPage() throws Exception {
        openAccountTab();
        host.tap(text(R.string.delivery_costs));
        host.await("Versandkosten", SECONDS);
        assertTrue(pageShown().contains("Standardlieferung 9,90 EUR"));
    }

    /** The HTML the shown page view loaded. */
    String pageShown() {
        for (View root : host.roots()) {
            WebView web = webView(root);
            if (web != null) return shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        throw new AssertionError("no page shown");
    }

    private static WebView webView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
