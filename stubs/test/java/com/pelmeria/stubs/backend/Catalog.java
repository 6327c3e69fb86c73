// Stands in for the shop backend: the shop content (catalog, shops, pages) it serves per domain,
// the attribute metas and the search indexes built from it.
package com.pelmeria.stubs.backend;

import com.pelmeria.stubs.ifxcore.IdentValue;
import com.pelmeria.stubs.ifxcore.IndexData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the documents of the read-only resources from the data files: per shop domain (SHOP,
 * ARTICLE, DEPARTMENT, ...), the shared domain (SHOPCONFIGURATIONS, PRICE, STOCK, images) and the
 * home domain (HOME). Attribute ids carry their kind in the top four bits: 0 key references,
 * 1 enum, 2 number, 3 text.
 */
final class Catalog {
    static final int ARTICLE_PARENTS = 0x0001, DEPARTMENT_ANCESTORS = 0x0002, LOCKED = 0x1001, SORT_RANK = 0x2001, TEXT = 0x3001, LINK = 0x3002;
    static final int INDEX_ARTICLE = 1, INDEX_DEPARTMENT = 2, INDEX_NEWS = 4;

    final JSONObject shops;
    final JSONObject catalog;
    final Map<String, JSONObject> articles = new LinkedHashMap<>();
    final Map<String, JSONObject> departments = new LinkedHashMap<>();
    private final Map<String, JSONObject> _attributes = new LinkedHashMap<>();

    Catalog(JSONObject shops, JSONObject catalog) throws JSONException {
        this.shops = shops;
        this.catalog = catalog;
        JSONArray a = catalog.getJSONArray("articles");
        for (int i = 0; i < a.length(); i++) articles.put(a.getJSONObject(i).getString("id"), a.getJSONObject(i));
        JSONArray d = catalog.getJSONArray("departments");
        for (int i = 0; i < d.length(); i++) departments.put(d.getJSONObject(i).getString("id"), d.getJSONObject(i));
        JSONArray at = catalog.getJSONArray("attributes");
        for (int i = 0; i < at.length(); i++) _attributes.put(at.getJSONObject(i).getString("name"), at.getJSONObject(i));
    }

    JSONObject shop(int domainId) {
        return shops.optJSONObject("shops").optJSONObject(String.valueOf(domainId));
    }

    static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private static Map<IdentValue, Object> pick(JSONObject all, List<String> ids) {
        Map<IdentValue, Object> out = new LinkedHashMap<>();
        for (String id : ids) if (all != null && all.has(id)) out.put(IdentValue.parse(id), all.opt(id));
        return out;
    }

    private static Map<IdentValue, Object> every(JSONObject all) {
        return pick(all, all == null ? new ArrayList<>() : keys(all));
    }

    static List<String> keys(JSONObject o) {
        List<String> out = new ArrayList<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) out.add(it.next());
        return out;
    }

    private static Map<IdentValue, Object> single(Object doc) {
        Map<IdentValue, Object> out = new LinkedHashMap<>();
        out.put(IdentValue.parse("#00"), doc);
        return out;
    }

    /** All documents of a resource in a shop domain; null when the shop domain does not hold the resource. */
    Map<IdentValue, Object> shopDocs(String resource, int shopId) throws JSONException {
        JSONObject shop = shop(shopId);
        if (shop == null) return null;
        switch (resource) {
            case "SHOP": {
                JSONObject s = new JSONObject().put("currencyIds", new JSONArray().put(shop.getString("currency")))
                        .put("warehouseIds", shop.getJSONArray("warehouses")).put("fields", new JSONObject());
                return single(s);
            }
            case "ARTICLE": {
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                for (JSONObject a : articles.values()) out.put(IdentValue.parse(a.getString("id")), article(a));
                return out;
            }
            case "DEPARTMENT": {
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                for (JSONObject d : departments.values()) out.put(IdentValue.parse(d.getString("id")), department(d));
                return out;
            }
            case "WAREHOUSE": return pick(shops.optJSONObject("warehouses"), strings(shop.optJSONArray("warehouses")));
            case "STORE": return pick(shops.optJSONObject("stores"), strings(shop.optJSONArray("stores")));
            case "CURRENCY": {
                List<String> ids = new ArrayList<>();
                ids.add(shop.getString("currency"));
                return pick(shops.optJSONObject("currencies"), ids);
            }
            case "INFORMATION": return every(shops.optJSONObject("information"));
            case "ABOUT": return single(shops.getJSONObject("about"));
            case "NEWSGROUP": return pick(shops.optJSONObject("newsGroups"), newsGroups(shop));
            case "NEWSENTRY": return pick(shops.optJSONObject("newsEntries"), newsEntries(shop));
            case "LISTARTICLEGROUP": return byId(catalog.optJSONArray("articleGroups"));
            case "DELIVERYAREA": return pick(shops.optJSONObject("deliveryAreas"), strings(shop.optJSONArray("deliveryAreas")));
            case "DELIVERYCATEGORY": return every(shops.optJSONObject("deliveryCategories"));
            case "BADGE": return byId(catalog.optJSONArray("badges"));
            case "FORM": return every(shops.optJSONObject("forms"));
            case "INDEXMETA": return metas();
            case "ARTICLEDETAIL": {
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                for (JSONObject a : articles.values()) out.put(IdentValue.parse(a.getString("id")), detail(a));
                return out;
            }
            default: return null;
        }
    }

    private static Map<IdentValue, Object> byId(JSONArray a) {
        Map<IdentValue, Object> out = new LinkedHashMap<>();
        if (a != null) for (int i = 0; i < a.length(); i++) out.put(IdentValue.parse(a.optJSONObject(i).optString("id")), a.optJSONObject(i));
        return out;
    }

    private static List<String> newsGroups(JSONObject shop) {
        List<String> ids = new ArrayList<>();
        for (String k : new String[] {"topNews", "promotionNews"}) if (shop.has(k)) ids.add(shop.optString(k));
        return ids;
    }

    private List<String> newsEntries(JSONObject shop) {
        List<String> ids = new ArrayList<>();
        JSONObject groups = shops.optJSONObject("newsGroups");
        for (String g : newsGroups(shop)) for (String e : strings(groups.optJSONObject(g).optJSONArray("newsEntryIds"))) if (!ids.contains(e)) ids.add(e);
        return ids;
    }

    /** The documents of the shared domain and the home domain. */
    Map<IdentValue, Object> sharedDocs(String resource) throws JSONException {
        switch (resource) {
            case "SHOPCONFIGURATIONS":
                return single(new JSONObject().put("shopConfigurations", shops.getJSONArray("configurations")));
            case "PRICE": {
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                for (JSONObject a : articles.values()) if (a.has("price")) out.put(IdentValue.parse(a.getString("id")), price(a));
                return out;
            }
            case "STOCK": {
                Map<IdentValue, Object> out = new LinkedHashMap<>();
                for (JSONObject a : articles.values()) out.put(IdentValue.parse(a.getString("id")), stock(a));
                return out;
            }
            case "IMAGE":
            case "ICON":
            case "EXTERNALIMAGE":
                return new LinkedHashMap<>();
            default:
                return null;
        }
    }

    Map<IdentValue, Object> homeDocs(String resource, int shopId) throws JSONException {
        JSONObject shop = shop(shopId);
        if (!"HOME".equals(resource) || shop == null) return null;
        JSONObject home = new JSONObject(shops.getJSONObject("home").toString());
        home.put("topNewsGroupId", shop.optString("topNews", null)).put("promotionNewsGroupId", shop.optString("promotionNews", null));
        return single(home);
    }

    /** On-demand documents that are not part of a domain's synced content. */
    Object onDemand(String resource, IdentValue id) throws JSONException {
        switch (resource) {
            case "IMAGE":
            case "ICON":
            case "EXTERNALIMAGE":
                return new JSONObject().put("data", shops.getString("placeholderImage"));
            default:
                return null;
        }
    }

    /** An article's detail from the data file; where it has none, its preview image and its number. */
    private static JSONObject detail(JSONObject a) throws JSONException {
        JSONObject detail = a.optJSONObject("detail");
        if (detail == null) {
            JSONArray cells = new JSONArray()
                    .put(new JSONObject().put("@class", "ActionCell").put("title", new JSONObject().put("de", "Artikelnummer").put("fr", "Numéro d'article")).put("text", a.optString("number")));
            detail = new JSONObject().put("imageIds", new JSONArray().put(a.optString("previewImageId", "IMG-" + a.getString("id"))))
                    .put("cellGroups", new JSONArray().put(new JSONObject().put("title", a.opt("name")).put("cells", cells)));
        }
        return detail;
    }

    JSONObject article(JSONObject a) throws JSONException {
        JSONObject doc = new JSONObject(a.toString());
        List<String> deps = strings(a.optJSONArray("departments"));
        if (!deps.isEmpty()) doc.put("parentDepartmentId", deps.get(0));
        return doc;
    }

    private JSONObject department(JSONObject d) throws JSONException {
        String id = d.getString("id");
        JSONArray children = new JSONArray(), arts = new JSONArray();
        for (JSONObject c : departments.values()) if (id.equals(c.optString("parent", null))) children.put(c.getString("id"));
        for (JSONObject a : articles.values()) if (strings(a.optJSONArray("departments")).contains(id)) arts.put(a.getString("id"));
        return new JSONObject().put("name", d.get("name")).put("nameHyphened", d.get("name")).put("iconId", d.optString("iconId", null))
                .put("parentDepartmentId", d.optString("parent", null)).put("childrenIds", children).put("articleIds", arts)
                .put("cellGroups", d.optJSONArray("cellGroups") != null ? d.getJSONArray("cellGroups") : new JSONArray())
                .put("artVarAttrKeys", d.optJSONArray("artVarAttrKeys") != null ? d.getJSONArray("artVarAttrKeys") : new JSONArray())
                .put("fields", new JSONObject());
    }

    Object price(JSONObject a) throws JSONException {
        JSONObject p = a.optJSONObject("price");
        return p == null ? null : new JSONObject(p.toString());
    }

    JSONObject stock(JSONObject a) throws JSONException {
        JSONObject s = a.optJSONObject("stock"), entries = new JSONObject();
        long total = 0;
        if (s != null) for (String w : keys(s)) {
            entries.put(w, new JSONObject().put("quantity", s.getInt(w)));
            total += s.getInt(w);
        }
        return new JSONObject().put("defaultQuantity", total).put("entries", entries).put("stockFields", new JSONObject());
    }

    // ---------------------------------------------------------------- attributes and indexes

    private Map<IdentValue, Object> metas() throws JSONException {
        Map<IdentValue, Object> out = new LinkedHashMap<>();
        Object[][] fixed = {{"__ArticleParentIds", ARTICLE_PARENTS}, {"__DepartmentAncestorIds", DEPARTMENT_ANCESTORS}, {"__Locked", LOCKED},
                {"__SortRank", SORT_RANK}, {"__TextSearch", TEXT}, {"__LinkId", LINK}};
        for (Object[] f : fixed) {
            JSONObject m = new JSONObject().put("attributeId", f[1]).put("name", f[0]).put("priority", 0).put("master", true);
            if ((int) f[1] == SORT_RANK) {
                m.put("@class", "NumericAttributeMeta").put("numberType", 0).put("zeroOffset", 0).put("unitScaleEntries", new JSONArray());
            } else {
                JSONArray values = new JSONArray();
                if ((int) f[1] == LOCKED) values.put(new JSONObject().put("valueId", 0).put("name", "no")).put(new JSONObject().put("valueId", 1).put("name", "yes"));
                m.put("@class", "EnumAttributeMeta").put("enumValues", values).put("enumValuesExclusive", true);
            }
            out.put(IdentValue.ofString((String) f[0]), m);
        }
        for (JSONObject a : _attributes.values()) {
            JSONObject m = new JSONObject().put("attributeId", a.getInt("id")).put("name", a.getString("name")).put("priority", a.optInt("priority")).put("master", false);
            if ("numeric".equals(a.getString("type"))) {
                m.put("@class", "NumericAttributeMeta").put("numberType", 0).put("zeroOffset", 0).put("unitName", a.optString("unit", null))
                        .put("unitScaleEntries", new JSONArray().put(new JSONObject().put("scale", 1).put("displayUnit", a.optString("unit", ""))));
            } else {
                m.put("@class", "EnumAttributeMeta").put("enumValues", a.getJSONArray("values")).put("enumValuesExclusive", true);
            }
            out.put(IdentValue.ofString(a.getString("name")), m);
        }
        return out;
    }

    private int[] attributeValue(JSONObject attr, Object value) {
        if ("numeric".equals(attr.optString("type"))) return new int[] {((Number) value).intValue()};
        JSONArray values = attr.optJSONArray("values");
        for (int i = 0; i < values.length(); i++) {
            if (values.optJSONObject(i).optString("name").equals(String.valueOf(value))) return new int[] {values.optJSONObject(i).optInt("valueId")};
        }
        return null;
    }

    private List<IdentValue> ancestors(String departmentId) {
        List<IdentValue> out = new ArrayList<>();
        JSONObject d = departments.get(departmentId);
        while (d != null && d.has("parent")) {
            out.add(IdentValue.parse(d.optString("parent")));
            d = departments.get(d.optString("parent"));
        }
        return out;
    }

    private static String words(Codec codec, JSONObject o, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) if (o.has(k) && !o.isNull(k)) sb.append(sb.length() > 0 ? " " : "").append(codec.text(o.opt(k)));
        return sb.toString();
    }

    /** The index bytes of a shop domain: articles (1), departments (2) or news (4); null for other ids. */
    byte[] index(int indexId, int shopId, Codec codec) throws JSONException {
        List<IndexData.Entry> entries = new ArrayList<>();
        int rank = 0;
        if (indexId == INDEX_ARTICLE) {
            for (JSONObject a : articles.values()) {
                IndexData.Entry e = new IndexData.Entry(IdentValue.parse(a.getString("id")));
                List<IdentValue> parents = new ArrayList<>();
                for (String d : strings(a.optJSONArray("departments"))) parents.add(IdentValue.parse(d));
                e.attrs.put(ARTICLE_PARENTS, parents);
                e.attrs.put(TEXT, words(codec, a, "name", "number", "brand", "gtin", "supplierArticleNumber", "description"));
                e.attrs.put(LINK, a.optString("gtin", a.optString("number")));
                e.attrs.put(SORT_RANK, new int[] {a.optInt("sortRank", ++rank)});
                e.attrs.put(LOCKED, new int[] {a.optBoolean("locked") ? 1 : 0});
                JSONObject values = a.optJSONObject("attributes");
                if (values != null) for (String name : keys(values)) {
                    JSONObject attr = _attributes.get(name);
                    int[] v = attr == null ? null : attributeValue(attr, values.get(name));
                    if (v != null) e.attrs.put(attr.getInt("id"), v);
                }
                entries.add(e);
            }
        } else if (indexId == INDEX_DEPARTMENT) {
            for (JSONObject d : departments.values()) {
                IndexData.Entry e = new IndexData.Entry(IdentValue.parse(d.getString("id")));
                e.attrs.put(DEPARTMENT_ANCESTORS, ancestors(d.getString("id")));
                e.attrs.put(TEXT, codec.text(d.opt("name")));
                e.attrs.put(LINK, d.getString("id"));
                e.attrs.put(SORT_RANK, new int[] {++rank});
                entries.add(e);
            }
        } else if (indexId == INDEX_NEWS) {
            JSONObject news = shops.optJSONObject("newsEntries");
            for (String id : newsEntries(shop(shopId))) {
                IndexData.Entry e = new IndexData.Entry(IdentValue.parse(id));
                e.attrs.put(TEXT, words(codec, news.getJSONObject(id), "title", "text", "label"));
                e.attrs.put(LINK, id);
                e.attrs.put(SORT_RANK, new int[] {++rank});
                entries.add(e);
            }
        } else {
            return null;
        }
        return IndexData.encode(entries);
    }
}
