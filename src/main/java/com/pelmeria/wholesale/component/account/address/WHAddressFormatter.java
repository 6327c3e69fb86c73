/*
 * Builds an HTML string from an address's non-blank fields and renders it as styled text with
 * Html.fromHtml. If rendering throws, it logs the error and falls back to the inherited formatter.
 * Name and street fields become lines in a light sans-serif face, each ending in a break. Zip and
 * town share the last line, separated by a space.
 */
package com.pelmeria.wholesale.component.account.address;

import android.text.Html;
import android.util.Log;

import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.component.account.address.DefaultAddressFormatter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.common.HtmlUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = AddressFormatter.class)
public class WHAddressFormatter extends DefaultAddressFormatter {
    @Override
    public CharSequence format(Address address) {
        // Passing true switches zip and town to the regular sans-serif face.
        String html = addressToHtmlString(address, true);

        try {
            CharSequence result = Html.fromHtml(html);
            return result;
        } catch (Exception e) {
            Log.e("IFXShop", e.getMessage(), e);
            // On any parsing exception, the plain inherited formatting is used instead.
            return super.format(address);
        }
    }

    public String addressToHtmlString(Address address, boolean fontSwitch) {
        StringBuilder sb = new StringBuilder();
        sb.append("<span>");
        sb.append("<font face=\"sans-serif-light\">");
        sb.append(formatHtml(address.getName1(), "<br/>"));
        sb.append(formatHtml(address.getName2(), "<br/>"));
        sb.append(formatHtml(address.getStreet1(), "<br/>"));
        sb.append(formatHtml(address.getStreet2(), "<br/>"));
        // With fontSwitch false, zip and town stay in the light face.
        if (fontSwitch) {
            sb.append("</font>");
            sb.append("<font face=\"sans-serif\">");
        }
        sb.append(formatHtml(address.getZip(), " "));
        // A null separator means the last line ends with no trailing break.
        sb.append(formatHtml(address.getTown(), null));
        sb.append("</font>");
        sb.append("</span>");
        return sb.toString();
    }

    /**
     * Returns the escaped text plus the separator, or "" for null or whitespace-only text, so
     * blank fields leave no empty line. Example: ("  ", "<br/>") gives "", while ("Main St",
     * "<br/>") gives "Main St<br/>".
     */
    protected String formatHtml(String text, String separator) {
        String result = "";
        if (text != null && text.trim().length() > 0) {
            // Only the field text goes through HtmlUtil.escapeText; the separator is appended
            // afterwards as markup.
            result = HtmlUtil.escapeText(text);
            if (separator != null) {
                result += separator;
            }
        }
        return result;
    }
}
