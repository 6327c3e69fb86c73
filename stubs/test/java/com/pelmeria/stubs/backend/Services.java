// Stands in for the shop backend: its remote services (login, account, checkout, addresses,
// forms, ping) and its rules for uploaded user data and contract prices.
package com.pelmeria.stubs.backend;

import com.pelmeria.stubs.ifxcore.IdentValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Remote services by "Service.method". Arguments and results are JSON documents (see Codec);
 * business errors are thrown as {@link BusinessError} with the simple name of the exception class
 * the method declares, technical ones as {@link ShopBackend.Failure} with an HTTP status.
 */
final class Services {
    static final String APP_ACCESS = "APP_ACCESS_PERMISSION";

    static final class BusinessError extends Exception {
        final String type;
        final JSONObject data;

        BusinessError(String type, String displayMessage) {
            super(type + ": " + displayMessage);
            this.type = type;
            JSONObject d = new JSONObject();
            try {
                d.put("displayMessage", displayMessage == null ? JSONObject.NULL : displayMessage);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            this.data = d;
        }
    }

    static final class Call {
        final ShopBackend.Client client;
        final ShopBackend.Session session;
        final Codec codec;
        final String service;
        final String method;
        final Object[] args;

        Call(ShopBackend.Client client, ShopBackend.Session session, Codec codec, String service, String method, Object[] args) {
            this.client = client;
            this.session = session;
            this.codec = codec;
            this.service = service;
            this.method = method;
            this.args = args;
        }

        String text(String de, String fr) {
            return "fr".equals(client.language) ? fr : de;
        }

        ShopBackend.Session requireSession() throws ShopBackend.Failure {
            if (session == null) throw new ShopBackend.Failure("HTTP", 403, "authentication required");
            return session;
        }
    }

    private final ShopBackend _b;
    private final java.util.concurrent.atomic.AtomicInteger _orderNumber = new java.util.concurrent.atomic.AtomicInteger(5100);

    Services(ShopBackend backend) {
        _b = backend;
    }

    Object call(Call c) throws ShopBackend.Failure, BusinessError, JSONException {
        Object[] a = c.args;
        switch (c.service + "." + c.method) {
            case "RPCLoginService.login": return login(c);
            case "RPCLoginService.logout":
                if (a[0] != null) _b.sessions.remove((String) a[0]);
                return null;
            case "AccountService.getRegistrationURL": return ShopBackend.webBase(c.client) + "account/register?tenant=" + c.client.tenant;
            case "AccountService.getAccountDeletionURL":
                return ShopBackend.webBase(c.client) + "account/delete?customer=" + c.requireSession().user.json.optString("customerNumber");
            case "AccountService.resetPassword": return resetPassword((String) a[0]);
            case "CheckoutService.startCheckout": return startCheckout(c);
            case "CheckoutService.getSummary": return summary(c, (JSONObject) a[0], (String) a[1], false);
            case "CheckoutService.placeOrder": return summary(c, (JSONObject) a[0], (String) a[1], true);
            case "CheckoutService.ping": c.requireSession(); return null;
            case "AddressService.validateAddress": return validateAddress(c, (JSONObject) a[0]);
            case "FormService.submitForm": return submitForm(c, (JSONObject) a[0]);
            default: return ping(c);
        }
    }

    // ---------------------------------------------------------------- login and account

    private Object login(Call c) throws BusinessError, JSONException {
        JSONObject principal = (JSONObject) c.args[0];
        String password = (String) c.args[1];
        String name = principal == null ? "" : principal.optString("name"), domain = principal == null ? "" : principal.optString("domain", "");
        String wrong = c.text("Benutzername oder Passwort ist falsch.", "Nom d'utilisateur ou mot de passe incorrect.");
        if (c.args.length == 4) {
            if (((Number) c.args[2]).intValue() != _b.catalog.shops.optInt("tenantId", 1)) throw new BusinessError("LoginException", c.text("Unbekannter Mandant.", "Mandant inconnu."));
            int shop = ((Number) c.args[3]).intValue();
            if (shop != 0 && _b.catalog.shop(shop) == null) throw new BusinessError("LoginException", c.text("Unbekannter Shop.", "Boutique inconnue."));
        }
        for (ShopBackend.User u : _b.users.values()) {
            JSONObject j = u.json;
            boolean nameMatches = j.optString("name").equalsIgnoreCase(name) || j.optString("email").equalsIgnoreCase(name);
            if (!nameMatches || !domain.isEmpty() && !domain.equalsIgnoreCase(j.optString("domain"))) continue;
            if (!j.optString("password").equals(password)) throw new BusinessError("LoginException", wrong);
            if (j.optBoolean("locked")) {
                throw new BusinessError("LoginException", c.text("Ihr Zugang ist gesperrt. Bitte wenden Sie sich an Ihren Ansprechpartner.",
                        "Votre accès est bloqué. Veuillez contacter votre interlocuteur."));
            }
            ShopBackend.Session s = _b.login(u);
            JSONArray permissions = new JSONArray();
            JSONArray granted = j.optJSONArray("permissions");
            if (granted == null) granted = _b.defaultPermissions;
            for (String p : Catalog.strings(granted)) if (!APP_ACCESS.equals(p)) permissions.put(p); // the unpaid-access gate stays closed
            return new JSONObject().put("sessionId", s.id).put("permissions", permissions);
        }
        throw new BusinessError("LoginException", wrong);
    }

    private Object resetPassword(String email) {
        if (email == null) return false;
        for (ShopBackend.User u : _b.users.values()) {
            if (email.trim().equalsIgnoreCase(u.json.optString("email")) || email.trim().equalsIgnoreCase(u.json.optString("name"))) {
                _b.passwordResets.add(u.id());
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- ping

    private Object ping(Call c) throws ShopBackend.Failure, BusinessError {
        switch (c.method) {
            case "ping": return null;
            case "longRunningPing":
                try {
                    Thread.sleep(10_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            case "authenticatedPing": c.requireSession(); return null;
            case "upgradeServerPing": throw new ShopBackend.Failure("HTTP", 410, "Gone: the app is too old for this server");
            case "maintenancePing": throw new ShopBackend.Failure("HTTP", 503, "Service Unavailable: maintenance");
            case "busyPing": throw new ShopBackend.Failure("HTTP", 513, "Server busy");
            case "backendUnavailablePing": throw new ShopBackend.Failure("HTTP", 502, "Bad Gateway: backend unavailable");
            case "echoPing": return c.args[0];
            case "businessExceptionPing": throw new BusinessError("PingException", (String) c.args[0]);
            default: throw new ShopBackend.Failure("HTTP", 501, "no method " + c.service + "." + c.method);
        }
    }

    // ---------------------------------------------------------------- addresses and forms

    private Object validateAddress(Call c, JSONObject address) throws BusinessError, JSONException {
        if (address == null) throw new BusinessError("AddressInvalidException", c.text("Keine Adresse angegeben.", "Aucune adresse indiquée."));
        List<String> missing = new ArrayList<>();
        String[][] required = {{"name1", "Name", "Nom"}, {"street1", "Straße", "Rue"}, {"zip", "PLZ", "NPA"}, {"town", "Ort", "Localité"}};
        for (String[] r : required) if (address.optString(r[0]).trim().isEmpty() || address.isNull(r[0])) missing.add(c.text(r[1], r[2]));
        if (!missing.isEmpty()) {
            throw new BusinessError("AddressInvalidException", c.text("Bitte ergänzen Sie: ", "Veuillez compléter : ") + String.join(", ", missing));
        }
        String country = address.isNull("countryCode") ? "DE" : address.optString("countryCode", "DE").trim().toUpperCase(Locale.ROOT);
        String zip = address.optString("zip").trim();
        if ("DE".equals(country) && !zip.matches("\\d{5}") || "CH".equals(country) && !zip.matches("\\d{4}")) {
            throw new BusinessError("AddressInvalidException", c.text("Die Postleitzahl passt nicht zum Land.", "Le code postal ne correspond pas au pays."));
        }
        JSONObject out = new JSONObject(address.toString());
        for (String k : new String[] {"name1", "name2", "street1", "street2", "zip", "town"}) if (out.has(k) && !out.isNull(k)) out.put(k, out.optString(k).trim());
        if (!address.isNull("countryCode")) out.put("countryCode", country);
        return out;
    }

    private Object submitForm(Call c, JSONObject values) throws BusinessError, JSONException {
        if (values == null) throw new BusinessError("FormException", c.text("Das Formular ist leer.", "Le formulaire est vide."));
        String formId = values.isNull("formId") ? null : Codec.ident(values.opt("formId")).text();
        JSONObject form = formId == null ? null : _b.catalog.shops.optJSONObject("forms").optJSONObject(formId);
        if (form == null) throw new BusinessError("FormException", c.text("Unbekanntes Formular.", "Formulaire inconnu."));
        JSONArray given = values.optJSONArray("formFieldValues");
        JSONArray groups = form.optJSONArray("formFieldGroups");
        for (int g = 0; groups != null && g < groups.length(); g++) {
            JSONArray fields = groups.getJSONObject(g).optJSONArray("formFields");
            for (int f = 0; fields != null && f < fields.length(); f++) {
                JSONObject field = fields.getJSONObject(f);
                if (!field.optBoolean("required")) continue;
                boolean filled = false;
                for (int i = 0; given != null && i < given.length(); i++) {
                    JSONObject v = given.getJSONObject(i);
                    if (Codec.ident(v.opt("id")).text().equals(field.optString("id"))) filled = !v.isNull("value") && !v.optString("value").trim().isEmpty() || v.has("date");
                }
                if (!filled) throw new BusinessError("FormException", c.text("Bitte füllen Sie das Feld aus: ", "Veuillez remplir le champ : ") + c.codec.text(field.opt("name")));
            }
        }
        String reference = "F-" + (1000 + _b.formSubmissions.size());
        _b.formSubmissions.add(new JSONObject().put("reference", reference).put("form", formId).put("values", values)
                .put("user", c.session != null ? c.session.user.id() : JSONObject.NULL));
        return c.text("Vielen Dank! Ihre Anfrage " + reference + " ist eingegangen.", "Merci ! Votre demande " + reference + " a été reçue.");
    }

    // ---------------------------------------------------------------- prices

    private static JSONObject contract(ShopBackend b, ShopBackend.Session s, String contractId) {
        synchronized (b) {
            if (contractId == null) {
                ShopBackend.Item selected = b.table(s.user, "SELECTEDCONTRACT").items.get(IdentValue.parse("#00"));
                if (selected != null && !((JSONObject) selected.json).isNull("selectedContractId")) contractId = Codec.ident(((JSONObject) selected.json).opt("selectedContractId")).text();
            }
            ShopBackend.Item item = contractId == null ? null : b.table(s.user, "CONTRACT").items.get(IdentValue.parse(contractId));
            return item == null ? null : (JSONObject) item.json;
        }
    }

    private static void discount(JSONObject price, double percent) throws JSONException {
        if (price.has("value")) price.put("value", Math.round(price.getLong("value") * (100 - percent) / 100));
        if (price.has("oldValue")) price.put("oldValue", Math.round(price.getLong("oldValue") * (100 - percent) / 100));
        JSONArray scale = price.optJSONArray("scalePrices");
        for (int i = 0; scale != null && i < scale.length(); i++) discount(scale.getJSONObject(i).getJSONObject("price"), percent);
    }

    /** The price of an article under a contract (the "contractId" argument, base64, else the selected contract). */
    Object netPrice(ShopBackend.Session s, IdentValue id) throws JSONException {
        JSONObject article = _b.catalog.articles.get(id.original().text());
        if (article == null || !article.has("price")) return null;
        String contractId = id.args.get("contractId");  // the app sends the contract's ident in base64
        JSONObject contract = contract(_b, s, contractId == null ? null : IdentValue.fromIdentifier(contractId, true).text());
        if (contract == null) return null;
        JSONObject price = new JSONObject(article.getJSONObject("price").toString());
        discount(price, contract.optDouble("discountPercent", 0));
        return price;
    }

    /** Unit price in cents for a quantity: the scale entry with the highest limit not above it; null when there is no fixed price. */
    private static Long unitPrice(JSONObject price, int quantity) {
        if (price == null) return null;
        if (price.has("value")) return price.optLong("value");
        JSONArray scale = price.optJSONArray("scalePrices");
        Long best = null;
        int limit = -1;
        for (int i = 0; scale != null && i < scale.length(); i++) {
            JSONObject e = scale.optJSONObject(i);
            if (e.optInt("limit") <= quantity && e.optInt("limit") > limit) {
                limit = e.optInt("limit");
                best = unitPrice(e.optJSONObject("price"), quantity);
            }
        }
        String cls = price.optString("@class");
        return best != null ? best : "FreePrice".equals(cls) ? Long.valueOf(0) : null;
    }

    // ---------------------------------------------------------------- uploads

    /** Canonical form of uploaded user data: positions get a quantity within 1 and the article's maximum. */
    Object normalize(String resource, Object doc) throws JSONException {
        if (!(doc instanceof JSONObject)) return doc;
        JSONObject o = (JSONObject) doc;
        if ("BASKETPOSITION".equals(resource)) normalizePosition(o);
        if ("SHOPPINGLIST".equals(resource) && o.optJSONObject("positions") != null) {
            JSONObject positions = o.getJSONObject("positions");
            for (String k : Catalog.keys(positions)) if (positions.optJSONObject(k) != null) normalizePosition(positions.getJSONObject(k));
        }
        return o;
    }

    private void normalizePosition(JSONObject p) throws JSONException {
        int q = Math.max(1, p.optInt("quantity", 1));
        JSONObject article = p.has("articleId") ? _b.catalog.articles.get(Codec.ident(p.opt("articleId")).text()) : null;
        if (article != null && article.optInt("maximumPerOrder") > 0) q = Math.min(q, article.optInt("maximumPerOrder"));
        p.put("quantity", q);
    }

    // ---------------------------------------------------------------- checkout

    private Object startCheckout(Call c) throws ShopBackend.Failure, BusinessError {
        ShopBackend.Session s = c.requireSession();
        synchronized (_b) {
            if (_b.table(s.user, "BASKETPOSITION").items.isEmpty()) {
                throw new BusinessError("FatalOrderException", c.text("Ihr Warenkorb ist leer.", "Votre panier est vide."));
            }
            String id = UUID.randomUUID().toString();
            s.checkouts.put(id, System.currentTimeMillis());
            return id;
        }
    }

    private static JSONObject amount(long cents, String currency) throws JSONException {
        return new JSONObject().put("@class", "ValueAmount").put("value", cents).put("currencyCode", currency).put("fields", new JSONObject());
    }

    private static JSONObject dateTime(long millis) throws JSONException {
        return new JSONObject().put("timestampMillis", millis).put("timeZoneOffsetMin", 60);
    }

    /** The order the backend builds from the checkout data (or, without positions there, from the user's basket). */
    private Object summary(Call c, JSONObject data, String checkoutId, boolean place) throws ShopBackend.Failure, BusinessError, JSONException {
        ShopBackend.Session s = c.requireSession();
        if (checkoutId == null || !s.checkouts.containsKey(checkoutId)) {
            throw new BusinessError("FatalOrderException", c.text("Der Bestellvorgang ist abgelaufen. Bitte starten Sie ihn neu.", "La commande a expiré. Veuillez recommencer."));
        }
        JSONObject positions = data != null ? data.optJSONObject("positions") : null;
        if (positions == null || positions.length() == 0) {
            positions = new JSONObject();
            synchronized (_b) {
                for (Map.Entry<IdentValue, ShopBackend.Item> e : _b.table(s.user, "BASKETPOSITION").items.entrySet()) positions.put(e.getKey().text(), e.getValue().json);
            }
        }
        if (positions.length() == 0) throw new BusinessError("OrderException", c.text("Ihr Warenkorb ist leer.", "Votre panier est vide."));

        JSONObject shop = null;
        for (JSONObject conf : jsonObjects(_b.catalog.shops.getJSONArray("configurations"))) {
            if ("default".equals(conf.optString("role")) && conf.optString("language").equals(c.client.language)) shop = _b.catalog.shop(conf.getInt("domainId"));
        }
        if (shop == null) shop = _b.catalog.shop(10);
        String currency = shop.optString("currency", "EUR");
        double vat = shop.optDouble("vatPercent", 19);
        JSONObject contract = contract(_b, s, null);
        double discount = contract == null ? 0 : contract.optDouble("discountPercent", 0);

        String delivery = deliveryChoice(c, s, data);
        JSONArray lines = new JSONArray();
        long net = 0;
        for (String key : Catalog.keys(positions)) {
            JSONObject p = positions.getJSONObject(key);
            int quantity = Math.max(1, p.optInt("quantity", 1));
            String cls = p.optString("@class");
            JSONObject line = new JSONObject().put("quantity", String.valueOf(quantity)).put("shopRemarks", new JSONArray()).put("fields", new JSONObject());
            if (cls.equals("TextPosition")) {
                lines.put(line.put("@class", "TextOrderLine").put("line1", p.optString("line1")).put("line2", p.opt("line2")));
                continue;
            }
            String articleId = Codec.ident(p.opt("articleId")).text();
            JSONObject article = _b.catalog.articles.get(articleId);
            if (article == null || article.optBoolean("discontinued") || article.optBoolean("locked")) {
                String name = article == null ? articleId : c.codec.text(article.opt("name"));
                throw new BusinessError("OrderException", c.text("Der Artikel „" + name + "“ ist nicht mehr lieferbar.", "L'article « " + name + " » n'est plus disponible."));
            }
            if (article.optInt("maximumPerOrder") > 0 && quantity > article.optInt("maximumPerOrder")) {
                throw new BusinessError("OrderException", c.text("Von „" + c.codec.text(article.opt("name")) + "“ sind höchstens " + article.optInt("maximumPerOrder") + " Stück je Bestellung möglich.",
                        "Au plus " + article.optInt("maximumPerOrder") + " pièces par commande."));
            }
            Long unit = unitPrice(article.optJSONObject("price"), quantity);
            line.put("@class", cls.equals("ConfigArticlePosition") ? "ConfigArticleOrderLine" : "ArticleOrderLine");
            if (cls.equals("ConfigArticlePosition")) line.put("configArticleId", articleId).put("configuredSlots", new JSONObject());
            else line.put("articleId", articleId);
            if (unit != null) {
                long lineNet = Math.round(unit * quantity * (100 - discount) / 100);
                net += lineNet;
                line.put("netAmount", amount(lineNet, currency)).put("grossAmount", amount(Math.round(lineNet * (100 + vat) / 100), currency));
            } else {
                line.put("shopRemarks", new JSONArray().put(new JSONObject().put("type", "INFO").put("text", c.text("Preis auf Anfrage", "Prix sur demande"))));
            }
            lines.put(line);
        }
        JSONObject category = _b.catalog.shops.optJSONObject("deliveryCategories").optJSONObject(delivery.startsWith("pickup") ? "DC-PICKUP" : "DC-STD");
        long shipping = category.optLong("shipping");
        String pickupAt = delivery.startsWith("pickup:") ? ", " + c.codec.text(_b.catalog.shops.getJSONObject("stores").getJSONObject(delivery.substring(7)).opt("name")) : "";
        if (category.optLong("freeFrom") > 0 && net >= category.optLong("freeFrom")) shipping = 0;
        long netTotal = net + shipping, grossTotal = Math.round(netTotal * (100 + vat) / 100);
        long now = System.currentTimeMillis();
        String number = place ? String.valueOf(_orderNumber.incrementAndGet()) : null;
        String orderId = "O-" + (number != null ? number : "NEW");
        JSONObject deliveryJson = new JSONObject().put("name", c.text("Lieferung 1", "Livraison 1")).put("state", place ? "OPEN" : "SCHEDULED")
                .put("createTime", dateTime(now)).put("estimatedDeliveryTime", dateTime(now + 2 * 86_400_000L)).put("orderLines", lines);
        if (place) deliveryJson.put("deliveryDetailId", "DD-" + number + "-1");
        JSONArray messages = new JSONArray();
        if (shipping > 0) messages.put(new JSONObject().put("type", "INFO").put("text", c.text("Ab " + category.optLong("freeFrom") / 100 + " " + currency + " liefern wir versandkostenfrei.",
                "Livraison gratuite dès " + category.optLong("freeFrom") / 100 + " " + currency + ".")));
        JSONObject detail = new JSONObject().put("netSubTotal", amount(net, currency)).put("netTotal", amount(netTotal, currency))
                .put("grossSubTotal", amount(Math.round(net * (100 + vat) / 100), currency)).put("grossTotal", amount(grossTotal, currency))
                .put("actionCells", new JSONArray())
                .put("detailCells", new JSONArray().put(new JSONObject().put("@class", "ActionCell").put("title", c.text("Versand", "Expédition"))
                        .put("text", c.codec.text(category.opt("name")) + pickupAt + (shipping > 0 ? " (" + shipping / 100 + "," + String.format("%02d", shipping % 100) + " " + currency + ")" : ""))))
                .put("messages", messages).put("deliveries", new JSONArray().put(deliveryJson)).put("fields", new JSONObject());
        if (!place) return detail;

        synchronized (_b) {
            s.checkouts.remove(checkoutId);
            ShopBackend.User u = s.user;
            JSONObject order = new JSONObject().put("number", number).put("orderDate", dateTime(now)).put("orderState", "PENDING")
                    .put("contractName", contract == null ? JSONObject.NULL : contract.opt("name"))
                    .put("orderersName", u.json.optString("name")).put("customerNumber", u.json.optString("customerNumber"))
                    .put("grossTotal", amount(grossTotal, currency)).put("netTotal", amount(netTotal, currency)).put("linkId", number).put("fields", new JSONObject());
            _b.put(u, "ORDER", IdentValue.ofString(orderId), order);
            _b.put(u, "ORDERDETAIL", IdentValue.ofString(orderId), detail);
            _b.put(u, "DELIVERYDETAIL", IdentValue.ofString("DD-" + number + "-1"), new JSONObject().put("packages", new JSONArray()));
            for (String key : Catalog.keys(positions)) _b.remove(u, "BASKETPOSITION", IdentValue.parse(key));
            if (data != null && data.optBoolean("saveOneOffAddress") && data.optJSONObject("oneOffAddress") != null) {
                _b.put(u, "ADDRESS", IdentValue.ofString("ADR-" + number), data.getJSONObject("oneOffAddress"));
            }
        }
        return new JSONObject().put("orderDetail", detail).put("orderNumber", number)
                .put("acceptanceMessage", c.text("Vielen Dank! Ihre Bestellung " + number + " ist eingegangen.", "Merci ! Votre commande " + number + " a été reçue."))
                .put("notOrderedPositions", new JSONObject()).put("billable", true);
    }

    private String deliveryChoice(Call c, ShopBackend.Session s, JSONObject data) throws BusinessError, JSONException {
        if (data != null && !data.isNull("pickupStoreId") && data.has("pickupStoreId")) {
            String store = Codec.ident(data.opt("pickupStoreId")).text();
            if (_b.catalog.shops.optJSONObject("stores").optJSONObject(store) == null) throw new BusinessError("OrderException", c.text("Unbekannter Abholmarkt.", "Magasin inconnu."));
            return "pickup:" + store;
        }
        if (data != null && data.optJSONObject("oneOffAddress") != null) {
            validateAddress(c, data.getJSONObject("oneOffAddress"));
            return "address";
        }
        String addressId = data != null && data.has("deliveryAddressId") && !data.isNull("deliveryAddressId") ? Codec.ident(data.opt("deliveryAddressId")).text() : null;
        synchronized (_b) {
            if (addressId == null) {
                ShopBackend.Item profile = _b.table(s.user, "PROFILE").items.get(IdentValue.parse("#00"));
                JSONObject p = profile == null ? null : (JSONObject) profile.json;
                if (p != null && !p.isNull("defaultDeliveryAddressId") && p.has("defaultDeliveryAddressId")) addressId = Codec.ident(p.opt("defaultDeliveryAddressId")).text();
            }
            ShopBackend.Item address = addressId == null ? null : _b.table(s.user, "ADDRESS").items.get(IdentValue.parse(addressId));
            if (address == null || !((JSONObject) address.json).optBoolean("deliverable")) {
                throw new BusinessError("OrderException", c.text("Bitte wählen Sie eine Lieferadresse oder einen Abholmarkt.", "Veuillez choisir une adresse de livraison ou un magasin."));
            }
        }
        return "address";
    }

    private static List<JSONObject> jsonObjects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }
}
