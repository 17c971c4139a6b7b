// Stand-in for the app's REST server, written for local runs and tests: the state it serves from,
// loaded from a plain data file (stubs/server/data.json), and the domain rules that change it.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Everything the server holds. Stops are kept in the app's RouteStop JSON shape, children flat. */
public final class State {
    public record Blob(byte[] bytes, String contentType) {}

    public final Map<String, JsonObject> drivers = new LinkedHashMap<>();    // uid -> UserDetails
    public final Map<String, JsonObject> routes = new LinkedHashMap<>();     // list_route_id -> route info
    public final Map<String, JsonObject> stops = new LinkedHashMap<>();      // list_item_id -> RouteStop
    public final List<JsonObject> packages = new ArrayList<>();              // PackageInfo
    public final List<JsonObject> addresses = new ArrayList<>();
    public final List<JsonObject> manifest = new ArrayList<>();              // tracking -> address, for scans
    public final List<JsonObject> companies = new ArrayList<>();
    public final Map<String, JsonObject> geomarkers = new LinkedHashMap<>(); // marker_id -> MarkerNoteData
    public final Map<String, JsonArray> notes = new HashMap<>();             // query_id -> NoteItem[]
    public final Map<String, JsonObject> proofs = new HashMap<>();           // list_item_id -> StopConfirmationData
    public final Map<String, JsonObject> arrivals = new HashMap<>();         // list_item_id -> ArrivedAtData
    public final Map<String, JsonObject> transfers = new LinkedHashMap<>();  // short_code -> transfer
    public final Map<String, List<JsonObject>> tombstones = new HashMap<>(); // route -> stops moved away
    public final Map<String, Blob> files = new HashMap<>();                  // uploaded images, prints
    public final Map<String, JsonObject> pushTokens = new LinkedHashMap<>(); // token -> {uid, settings}
    public final Map<String, JsonObject> driverLocations = new HashMap<>();  // uid -> last DriverLocation
    public final Map<String, List<JsonObject>> trips = new HashMap<>();      // uid -> mileage tracking posts
    public final List<JsonObject> overrides = new ArrayList<>();             // location overrides
    public final List<JsonObject> missedScans = new ArrayList<>();           // predispatch scans
    public JsonObject eventCodes = new JsonObject();
    public JsonArray positionTypes = new JsonArray();
    public JsonObject markerIcons = new JsonObject();
    private JsonObject region = new JsonObject();
    private long clock;
    private int seq = 1000;

    public static State load(Path file) throws IOException {
        State s = new State();
        s.init(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        return s;
    }

    private void init(JsonObject d) {
        region = obj(d, "region") != null ? obj(d, "region") : new JsonObject();
        addresses.addAll(list(d, "addresses"));
        companies.addAll(list(d, "companies"));
        manifest.addAll(list(d, "manifest"));
        for (JsonObject x : list(d, "drivers")) drivers.put(str(x, "uid"), obj(x, "profile"));
        for (JsonObject x : list(d, "routes")) {
            JsonObject r = x.deepCopy();
            r.remove("stops");
            r.addProperty("created_at", Instant.now().getEpochSecond());
            if (!r.has("date_str")) r.addProperty("date_str", LocalDate.now().toString());
            routes.put(str(r, "list_route_id"), r);
            int prio = 0;
            for (JsonObject s : list(x, "stops")) loadStop(r, s, null, ++prio);
        }
        for (JsonObject t : list(d, "transfers")) transfers.put(str(t, "short_code"), t);
        for (JsonObject m : list(d, "geomarkers")) geomarkers.put(str(m, "marker_id"), m);
        eventCodes = obj(d, "event_codes") != null ? obj(d, "event_codes") : eventCodes;
        positionTypes = arr(d, "position_types");
        markerIcons = obj(d, "marker_icons") != null ? obj(d, "marker_icons") : markerIcons;
    }

    private void loadStop(JsonObject route, JsonObject src, String parentId, int prio) {
        JsonObject s = src.deepCopy();
        s.remove("packages");
        s.remove("children");
        String id = str(s, "list_item_id");
        if (parentId != null) {
            JsonObject parent = stops.get(parentId);
            s.addProperty("parent_list_item_id", parentId);
            if (!s.has("address")) s.addProperty("address", str(obj(parent, "address_components"), "street"));
        }
        placeAt(s, str(s, "address"), str(s, "unit"));
        String date = str(route, "date_str");
        if (str(s, "deliver_from_str") != null) s.addProperty("deliver_from", date + "T" + str(s, "deliver_from_str") + ":00");
        if (str(s, "deliver_by_str") != null) s.addProperty("deliver_by", date + "T" + str(s, "deliver_by_str") + ":00");
        setupStop(s, route, prio);
        if (!s.has("status")) s.addProperty("status", "NEW");
        for (JsonElement p : arr(src, "packages")) addPackage(p.getAsString(), id, "MANIFEST");
        s.addProperty("num_packages", arr(src, "packages").size());
        stops.put(id, s);
        int cp = 0;
        for (JsonObject c : list(src, "children")) loadStop(route, c, id, ++cp);
        if (src.has("children")) refreshParent(id);
    }

    /** Fills the fields every stop carries: route, account, priorities, flags, timestamps. */
    void setupStop(JsonObject s, JsonObject route, int prio) {
        if (!s.has("type")) s.addProperty("type", "DROPOFF");
        s.addProperty("account_buid", str(route, "account_buid"));
        s.add("route", ispRoute(route));
        s.addProperty("route_priority", prio);
        s.addProperty("source_seq", prio);
        for (String f : new String[] {"has_apartments", "signature_required", "adult_signature_required", "package_scanned", "has_arrived"})
            if (!s.has(f)) s.addProperty(f, false);
        s.addProperty("created_at", Instant.now().toString());
        long t = tick();
        s.addProperty("updated_at", t);
        s.addProperty("status_updated_at", t);
    }

    JsonObject ispRoute(JsonObject r) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"list_route_id", "account_buid", "name", "created_at", "date_str"}) o.add(k, r.get(k));
        o.addProperty("updated_at", Instant.now().getEpochSecond());
        return o;
    }

    void addPackage(String trackingId, String stopId, String origination) {
        packages.add(o("package_id", trackingId, "original_package_id", trackingId, "origination", origination,
                "provider", "standin", "list_item_id", stopId));
    }

    /** A strictly increasing millisecond clock, so updatedAfter never misses a change. */
    long tick() { clock = Math.max(System.currentTimeMillis(), clock + 1); return clock; }

    String newId(String prefix) { return prefix + (++seq); }

    void touch(JsonObject s) { s.addProperty("updated_at", tick()); }

    void setStatus(JsonObject s, String status) {
        if (status == null || status.equals(str(s, "status"))) { touch(s); return; }
        s.addProperty("status", status);
        long t = tick();
        s.addProperty("updated_at", t);
        s.addProperty("status_updated_at", t);
        if (str(s, "parent_list_item_id") != null) refreshParent(str(s, "parent_list_item_id"));
    }

    List<JsonObject> children(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stops.values()) if (parentId.equals(str(s, "parent_list_item_id"))) out.add(s);
        out.sort(Comparator.comparingLong(c -> num(c, "route_priority", 0)));
        return out;
    }

    /** A parent's counts and status follow its children (DELETED children are left out). */
    void refreshParent(String parentId) {
        JsonObject p = stops.get(parentId);
        if (p == null) return;
        int count = 0, pkgs = 0, done = 0, failed = 0, started = 0;
        for (JsonObject c : children(parentId)) {
            String st = str(c, "status");
            pkgs += (int) num(c, "num_packages", 0);
            if ("DELETED".equals(st)) continue;
            count++;
            if ("FINISHED".equals(st)) done++;
            else if ("FAILED".equals(st)) failed++;
            else if (!"NEW".equals(st)) started++;
        }
        p.addProperty("has_apartments", count > 0);
        p.addProperty("apartment_count", count);
        p.addProperty("total_package_count", pkgs);
        p.addProperty("num_packages", pkgs);
        String status = count == 0 ? str(p, "status") : failed == count ? "FAILED" : done + failed == count ? "FINISHED"
                : done + failed + started > 0 ? "IN_PROCESS" : "NEW";
        if (!status.equals(str(p, "status"))) {
            p.addProperty("status", status);
            p.addProperty("status_updated_at", tick());
        }
        touch(p);
    }

    // ---- drivers and routes ----

    JsonObject routeOf(String uid) {
        String assignee = str(drivers.get(uid), "list_assignee_id");
        for (JsonObject r : routes.values())
            if (assignee != null && assignee.equals(str(obj(r, "assignee"), "list_assignee_id"))) return r;
        return null;
    }

    String routeIdOf(JsonObject stop) { return str(obj(stop, "route"), "list_route_id"); }

    /** Top-level stops of a route in route_priority order. */
    List<JsonObject> topStops(String routeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stops.values())
            if (routeId.equals(routeIdOf(s)) && str(s, "parent_list_item_id") == null) out.add(s);
        out.sort(Comparator.comparingLong(s -> num(s, "route_priority", 0)));
        return out;
    }

    int nextPriority(String routeId) {
        long max = 0;
        for (JsonObject s : topStops(routeId)) max = Math.max(max, num(s, "route_priority", 0));
        return (int) max + 1;
    }

    /** A copy in the shape the app reads, with children nested under a parent. */
    JsonObject forApp(JsonObject s, boolean withNotes) {
        JsonObject o = s.deepCopy();
        if (!withNotes) o.remove("search_notes");
        JsonArray kids = new JsonArray();
        for (JsonObject c : children(str(s, "list_item_id"))) kids.add(forApp(c, withNotes));
        o.add("children", kids);
        return o;
    }

    static boolean active(JsonObject s) {
        String st = str(s, "status");
        return "NEW".equals(st) || "IN_PROCESS".equals(st) || "NOLOCATION".equals(st);
    }

    // ---- addresses ----

    static String norm(String s) { return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim(); }

    String formatted(JsonObject a) {
        return str(a, "street") + ", " + str(a, "city", region) + ", " + str(a, "state", region) + " " + str(a, "zipcode");
    }

    private String str(JsonObject a, String k, JsonObject fallback) { return str(a, k) != null ? str(a, k) : str(fallback, k); }

    /** Finds an address by its full text, by its street inside the query, or by substring. */
    JsonObject geocode(String query) {
        String q = norm(query);
        if (q.isEmpty()) return null;
        for (JsonObject a : addresses) if (norm(formatted(a)).equals(q)) return a;
        for (JsonObject a : addresses) if (q.contains(norm(str(a, "street")))) return a;
        for (JsonObject a : addresses) if (norm(formatted(a)).contains(q)) return a;
        return null;
    }

    /** Case-insensitive substring search over the full address text and the building name. */
    List<JsonObject> search(String query) {
        String q = norm(query);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : addresses)
            if (norm(formatted(a)).contains(q) || norm(str(a, "society")).contains(q) || (!q.isEmpty() && q.contains(norm(str(a, "street")))))
                out.add(a);
        return out;
    }

    /** Sets address, position and address components from the address table; NOLOCATION if unknown. */
    void placeAt(JsonObject s, String address, String unit) {
        JsonObject a = geocode(address);
        if (a == null) {
            s.addProperty("address", address);
            s.addProperty("status", "NOLOCATION");
            return;
        }
        s.addProperty("address", formatted(a));
        s.addProperty("formatted_address", formatted(a));
        if (unit != null && !unit.isEmpty()) s.addProperty("unit", unit);
        s.add("position", geo(num(a, "lat"), num(a, "lng")));
        s.add("display_position", geo(num(a, "lat"), num(a, "lng")));
        s.add("address_components", o("street", str(a, "street"), "city", str(a, "city", region), "state", str(a, "state", region),
                "zipcode", str(a, "zipcode", region), "country", str(a, "country", region)));
    }

    // ---- geometry ----

    static JsonObject geo(double lat, double lng) { return o("lat", lat, "lng", lng); }

    static double[] point(JsonObject g) {
        return g == null || !g.has("lat") || !g.has("lng") || g.get("lat").isJsonNull() || g.get("lng").isJsonNull()
                ? null : new double[] {num(g, "lat"), num(g, "lng")};
    }

    /** The stop's position, else its display position. */
    static double[] pos(JsonObject s) {
        double[] p = point(obj(s, "position"));
        return p != null ? p : point(obj(s, "display_position"));
    }

    private static final Pattern NUM = Pattern.compile("-?\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?");

    /** Reads "lat,lng" from any text form of a GeoPoint (its toString() goes into the query). */
    static double[] parseGeo(String s) {
        if (s == null || s.contains("@")) return null; // an Object.toString() carries no coordinates
        Matcher m = NUM.matcher(s);
        double[] out = new double[2];
        for (int i = 0; i < 2; i++) { if (!m.find()) return null; out[i] = Double.parseDouble(m.group()); }
        return out;
    }

    /** Great-circle distance in metres. */
    static double dist(double[] a, double[] b) {
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** Orders stops by nearest neighbour from start; stops without a position go last, in order. */
    static List<JsonObject> nearestNeighbour(double[] start, List<JsonObject> in) {
        List<JsonObject> left = new ArrayList<>(), out = new ArrayList<>(), none = new ArrayList<>();
        for (JsonObject s : in) (pos(s) == null ? none : left).add(s);
        double[] at = start != null ? start : left.isEmpty() ? null : pos(left.get(0));
        while (!left.isEmpty()) {
            JsonObject best = left.get(0);
            for (JsonObject s : left) if (dist(at, pos(s)) < dist(at, pos(best))) best = s;
            left.remove(best);
            out.add(best);
            at = pos(best);
        }
        out.addAll(none);
        return out;
    }

    // ---- JSON helpers ----

    /** A JSON object from key, value pairs; null values are left out, as Gson leaves out nulls. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) j.add((String) kv[i], v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
        }
        return j;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static double num(JsonObject o, String k) { return o.get(k).getAsDouble(); }

    static long num(JsonObject o, String k, long def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of the array under k (empty if there is none). */
    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- accessors for tests ----

    public synchronized JsonObject stop(String id) { return stops.get(id) == null ? null : stops.get(id).deepCopy(); }

    public synchronized JsonObject driver(String uid) { return drivers.get(uid) == null ? null : drivers.get(uid).deepCopy(); }

    public synchronized JsonObject proof(String stopId) { return proofs.get(stopId) == null ? null : proofs.get(stopId).deepCopy(); }

    /** list_item_ids of a driver's top-level stops in route order. */
    public synchronized List<String> stopIdsOf(String uid) {
        List<String> ids = new ArrayList<>();
        JsonObject r = routeOf(uid);
        if (r != null) for (JsonObject s : topStops(str(r, "list_route_id"))) ids.add(str(s, "list_item_id"));
        return ids;
    }
}
