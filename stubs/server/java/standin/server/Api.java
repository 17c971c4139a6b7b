// Stand-in for the app's REST server, written for local runs and tests: the paths it serves and the
// handlers that compute each answer from the State and the request.
package standin.server;

import static standin.server.State.arr;
import static standin.server.State.bool;
import static standin.server.State.geo;
import static standin.server.State.list;
import static standin.server.State.num;
import static standin.server.State.o;
import static standin.server.State.obj;
import static standin.server.State.point;
import static standin.server.State.pos;
import static standin.server.State.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import standin.server.StubServer.Call;
import standin.server.StubServer.Fail;
import standin.server.StubServer.Raw;

final class Api {
    /** Returned by a handler to answer HTTP 204 with no body. */
    static final Object NO_CONTENT = new Object();

    interface Handler { Object handle(Call c) throws Fail; }

    private record Route(String method, String[] parts, boolean open, Handler h) {}

    private static final Set<String> STATUSES = Set.of("DELETED", "FAILED", "FINISHED", "IN_PROCESS", "MISLOAD", "NEW", "NOLOCATION");
    private static final String[] CREATE_FIELDS = {"type", "status", "customer_name", "customer_phone", "tracking_id", "notes",
        "placement", "shipper_name", "shipper_note", "signature_required", "adult_signature_required", "deliver_from_str",
        "deliver_by_str", "address_access_code", "num_packages"};
    private static final String[] UPDATE_FIELDS = {"placement", "notes", "package_scanned", "address_access_code"};
    private static final String[] PROFILE_FIELDS = {"name", "last_name", "mobile_number", "contact_email", "payment_info", "has_paid_search"};

    private final List<Route> table = new ArrayList<>();
    private final State st;
    private final Random random = new Random();

    Api(State st) {
        this.st = st;
        // The common sign-in call (auth(), no body).
        on("POST", "consumer/v1/auth", this::signIn);
        // The enterprise interface
        on("POST", "notifications/v1/provider/fcm/tokens/{token}", this::postPushToken);
        on("DELETE", "consumer/v1/device/tokens/{token}", this::deletePushToken);
        on("POST", "consumer/v1/lists/items", this::postItems); // createRouteStops and updateRouteStops
        on("GET", "consumer/v1/lists/routes", this::routeInfo);
        on("GET", "consumer/v1/lists/items", this::listItems);
        on("GET", "consumer/v1/lists/event_codes", this::eventCodes);
        on("GET", "consumer/v1/lists/path", this::routePath);
        on("POST", "consumer/v1/lists/pathwithoutroute", this::pathWithoutRoute);
        on("GET", "consumer/v1/lists/items/{id}/proxy_phone_number", this::proxyPhone);
        on("GET", "consumer/v1/lists/items/{id}", c -> st.forApp(myStop(c, c.p("id")), true));
        on("GET", "consumer/v1/lists/itemsdocumentation/{id}", this::getProof);
        on("POST", "consumer/v1/lists/packages/transfertoken", this::transferToken);
        on("POST", "consumer/v1/lists/optimizewithoutroute/items", this::optimize);
        on("POST", "consumer/v2/search/overrides", this::overrides);
        on("POST", "consumer/v1/lists/items/{id}", c -> st.forApp(update(myStop(c, c.p("id")), c.json()), true));
        on("POST", "consumer/v1/lists/itemsdocumentation", this::postProof);
        on("POST", "consumer/v1/lists/assignee/location", this::driverLocation);
        on("POST", "consumer/v1/lists/print/items", this::print);
        on("POST", "consumer/v1/lists/save/items", this::save);
        on("POST", "consumer/v1/lists/packages/add", this::addPackages);
        on("POST", "consumer/v1/lists/packages/transfer", this::transfer);
        on("POST", "consumer/v1/lists/optimizewithunits", this::optimizeWithUnits);
        on("POST", "image/v2/upload", this::upload);
        on("POST", "consumer/v1/lists/predispatch/scan_missed", this::scanMissed);
        // The consumer interface
        on("POST", "consumer/v2/mileagetracking", this::trip);
        on("GET", "consumer/v2/search/auto-complete", this::autocomplete);
        on("DELETE", "consumer/v1/lists/itemsdocumentation/{id}", this::deleteProof);
        on("GET", "consumer/v1/lists/position_types", c -> wrap("types", st.positionTypes.deepCopy()));
        on("GET", "consumer/v2/search/notes/geomarkers", this::markersInArea);
        on("GET", "consumer/v2/user/profile", c -> st.drivers.get(c.uid).deepCopy());
        on("POST", "consumer/v2/user/profile", this::updateProfile);
        on("GET", "consumer/v2/search/unit-complete", this::units);
        on("POST", "consumer/v1/lists/items/{id}/arrived_at", this::arrived);
        on("POST", "consumer/v2/search/notes", this::addNotes);
        on("GET", "consumer/v2/search/notes", this::getNotes);
        on("POST", "consumer/v2/search/notes/geomarkers", this::addMarkers);
        on("DELETE", "consumer/v2/search/notes/geomarkers/{id}", this::deleteMarker);
        on("GET", "consumer/v2/search/beans", this::consumerRoute);
        on("GET", "consumer/v1/lists/routes/{id}/packages_info", this::packagesInfo);
        // Served files (image uploads, route prints), marker icons: open, like a CDN.
        open("GET", "files/{id}", this::file);
        open("GET", "icons/{name}", this::icon);
        open("GET", "standin/marker_icons", this::markerIcons);
    }

    private void on(String method, String path, Handler h) { table.add(new Route(method, path.split("/"), false, h)); }

    private void open(String method, String path, Handler h) { table.add(new Route(method, path.split("/"), true, h)); }

    Object dispatch(Call c) throws Fail {
        String[] parts = c.path.replaceAll("^/+|/+$", "").split("/");
        for (Route r : table) {
            if (r.method.equals(c.method) && match(r.parts, parts, c.params)) {
                if (!r.open) c.uid = who(c);
                return r.h.handle(c);
            }
        }
        throw new Fail(404, "Nothing is served at " + c.method + " " + c.path, "NOT_FOUND");
    }

    private static boolean match(String[] pattern, String[] parts, Map<String, String> params) {
        if (pattern.length != parts.length) return false;
        params.clear();
        for (int i = 0; i < parts.length; i++) {
            if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
            else if (!pattern[i].equals(parts[i])) return false;
        }
        return true;
    }

    /** The uid from "Authorization: Bearer standin-token:<uid>" (or the consumer "auth-token" header). */
    private String who(Call c) throws Fail {
        String h = c.headers.get("authorization");
        String token = h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : c.headers.get("auth-token");
        String uid = token != null && token.startsWith(StubServer.TOKEN_PREFIX) ? token.substring(StubServer.TOKEN_PREFIX.length()) : null;
        if (uid == null || !st.drivers.containsKey(uid)) throw new Fail(401, "Please sign in again: missing or unknown token", "UNAUTHORIZED");
        return uid;
    }

    private JsonObject myRoute(Call c) throws Fail {
        JsonObject r = st.routeOf(c.uid);
        if (r == null) throw new Fail(404, "No route is assigned to " + c.uid, "NO_ROUTE");
        return r;
    }

    /** A stop on the caller's route; the app's fixed warehouse ids map to the route's warehouse stop. */
    private JsonObject myStop(Call c, String id) throws Fail {
        JsonObject r = st.routeOf(c.uid);
        String rid = r == null ? null : str(r, "list_route_id");
        JsonObject s = id == null ? null : st.stops.get(id);
        if (s == null && rid != null && id != null && id.startsWith("WAREHOUSE_"))
            for (JsonObject t : st.topStops(rid)) if (id.equals(str(t, "type"))) s = t;
        if (s == null || rid == null || !rid.equals(st.routeIdOf(s))) throw new Fail(404, "Stop " + id + " is not on your route", "STOP_NOT_FOUND");
        return s;
    }

    private static JsonObject wrap(String key, JsonElement value) { return o(key, value); }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String base(Call c) { return "http://" + c.host + "/"; }

    private static long epochSeconds() { return Instant.now().getEpochSecond(); }

    // ---- sign-in, profile, push tokens, tracking ----

    private Object signIn(Call c) {
        return o("auth_token", StubServer.TOKEN_PREFIX + c.uid, "auth_expiration", String.valueOf(epochSeconds() + 3600),
                "refresh_token", "standin-refresh:" + c.uid, "buid", c.uid,
                "extra_info", o("driver_info", st.drivers.get(c.uid).deepCopy(), "is_whitelisted", true));
    }

    private Object updateProfile(Call c) throws Fail {
        JsonObject b = c.json(), d = st.drivers.get(c.uid);
        String group = str(b, "group_id");
        if (group != null && !group.equalsIgnoreCase(str(d, "group_id"))) {
            JsonObject company = st.companies.stream().filter(x -> group.trim().equalsIgnoreCase(str(x, "group_id"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "No company uses the code " + group, "UNKNOWN_COMPANY_CODE"));
            for (String k : new String[] {"group_id", "account_buid", "company_name"}) d.add(k, company.get(k));
        }
        for (String k : PROFILE_FIELDS) if (b.has(k) && !b.get(k).isJsonNull()) d.add(k, b.get(k));
        return d.deepCopy();
    }

    private Object postPushToken(Call c) throws Fail {
        st.pushTokens.put(c.p("token"), o("uid", c.uid, "settings", c.body.length == 0 ? null : c.json(), "registered_at", epochSeconds()));
        return null;
    }

    private Object deletePushToken(Call c) throws Fail {
        JsonObject t = st.pushTokens.get(c.p("token"));
        if (t == null || !c.uid.equals(str(t, "uid"))) throw new Fail(404, "This push token is not registered", "TOKEN_NOT_FOUND");
        st.pushTokens.remove(c.p("token"));
        return null;
    }

    private Object driverLocation(Call c) throws Fail {
        JsonObject b = c.json();
        if (point(obj(b, "position")) == null) throw new Fail(400, "position {lat, lng} is required", "BAD_REQUEST");
        b.addProperty("timestamp", epochSeconds());
        st.driverLocations.put(c.uid, b);
        return null;
    }

    private Object trip(Call c) throws Fail {
        st.trips.computeIfAbsent(c.uid, k -> new ArrayList<>()).add(c.json());
        return null;
    }

    // ---- route and stops ----

    private Object routeInfo(Call c) {
        JsonObject r = st.routeOf(c.uid);
        JsonArray list = new JsonArray();
        if (r != null) {
            JsonObject info = r.deepCopy();
            info.remove("created_at");
            info.remove("date_str");
            long updated = 0;
            for (JsonObject s : st.stops.values())
                if (str(r, "list_route_id").equals(st.routeIdOf(s))) updated = Math.max(updated, num(s, "updated_at", 0));
            info.addProperty("updated_at", updated);
            list.add(info);
        }
        return wrap("route", list);
    }

    /** GET lists/items: updatedAfter (ms, from the stops' updated_at), all (else only open stops), notes. */
    private Object listItems(Call c) {
        JsonObject r = st.routeOf(c.uid);
        if (r == null) return NO_CONTENT;
        long after = c.q("updatedAfter") == null || c.q("updatedAfter").isEmpty() ? 0 : Long.parseLong(c.q("updatedAfter"));
        return wrap("item", items(str(r, "list_route_id"), after, !"false".equalsIgnoreCase(c.q("all")), !"false".equalsIgnoreCase(c.q("notes"))));
    }

    private JsonArray items(String rid, long after, boolean all, boolean notes) {
        JsonArray out = new JsonArray();
        for (JsonObject s : st.topStops(rid)) {
            long last = num(s, "updated_at", 0);
            for (JsonObject k : st.children(str(s, "list_item_id"))) last = Math.max(last, num(k, "updated_at", 0));
            if ((all || State.active(s)) && last > after) out.add(st.forApp(s, notes));
        }
        for (JsonObject t : st.tombstones.getOrDefault(rid, List.of())) if (num(t, "updated_at", 0) > after) out.add(t.deepCopy());
        return out;
    }

    /** POST lists/items: a stop whose list_item_id is known is updated, any other stop is created. */
    private Object postItems(Call c) throws Fail {
        JsonObject route = myRoute(c);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.list("item")) {
            JsonObject b = e.getAsJsonObject();
            String id = str(b, "list_item_id");
            out.add(st.forApp(id != null && st.stops.containsKey(id) ? update(myStop(c, id), b) : create(route, b), true));
        }
        return wrap("item", out);
    }

    private JsonObject create(JsonObject route, JsonObject b) throws Fail {
        if (str(b, "address") == null || str(b, "address").isBlank()) throw new Fail(400, "A new stop needs an address", "ADDRESS_REQUIRED");
        JsonObject s = new JsonObject();
        String id = st.newId("stop-");
        s.addProperty("list_item_id", id);
        for (String k : CREATE_FIELDS) if (b.has(k) && !b.get(k).isJsonNull()) s.add(k, b.get(k));
        if (s.has("status") && !STATUSES.contains(str(s, "status"))) throw new Fail(400, "Unknown status " + str(s, "status"), "BAD_STATUS");
        if ("".equals(str(s, "tracking_id"))) s.remove("tracking_id");
        st.placeAt(s, str(b, "address"), str(b, "unit"));
        st.setupStop(s, route, st.nextPriority(str(route, "list_route_id")));
        if (!s.has("status")) s.addProperty("status", "NEW");
        if (str(s, "tracking_id") != null) st.addPackage(str(s, "tracking_id"), id, "DRIVER_ADDED");
        if (!s.has("num_packages")) s.addProperty("num_packages", s.has("tracking_id") ? 1 : 0);
        st.stops.put(id, s);
        return s;
    }

    private JsonObject update(JsonObject s, JsonObject b) throws Fail {
        for (String k : UPDATE_FIELDS) if (b.has(k) && !b.get(k).isJsonNull()) s.add(k, b.get(k));
        String status = str(b, "status");
        if (status != null && !STATUSES.contains(status)) throw new Fail(400, "Unknown status " + status, "BAD_STATUS");
        st.setStatus(s, status);
        return s;
    }

    private Object proxyPhone(Call c) throws Fail {
        JsonObject s = myStop(c, c.p("id"));
        String phone = String.format("+1555%07d", Math.floorMod(str(s, "list_item_id").hashCode(), 10_000_000));
        return o("success", true, "data", o("customer_phone", phone));
    }

    private Object arrived(Call c) throws Fail {
        JsonObject s = myStop(c, c.p("id")), b = c.json();
        if (point(obj(b, "arrived_at_position")) == null) throw new Fail(400, "arrived_at_position is required", "BAD_REQUEST");
        st.arrivals.put(str(s, "list_item_id"), b);
        s.addProperty("has_arrived", true);
        st.touch(s);
        return null;
    }

    private Object overrides(Call c) throws Fail {
        JsonArray items = c.list("items");
        st.overrides.add(o("uid", c.uid, "query_id", c.q("query_id"), "list_item_id", c.q("list_item_id"), "items", items));
        JsonObject s = st.stops.get(c.q("list_item_id"));
        if (s != null && Objects.equals(st.routeIdOf(s), str(st.routeOf(c.uid), "list_route_id"))) {
            for (JsonElement e : items) {
                JsonObject p = obj(e.getAsJsonObject(), "point");
                if (point(p) != null) { s.add("display_position", geo(point(p)[0], point(p)[1])); st.touch(s); break; }
            }
        }
        return null;
    }

    // ---- proofs ----

    private Object postProof(Call c) throws Fail {
        JsonObject b = c.json();
        JsonObject s = myStop(c, str(b, "list_item_id"));
        if (str(b, "list_route_id") == null) b.addProperty("list_route_id", st.routeIdOf(s));
        st.proofs.put(str(s, "list_item_id"), b.deepCopy());
        JsonObject ev = obj(b, "event_code");
        st.setStatus(s, ev != null && bool(ev, "is_exception") ? "FAILED" : "FINISHED");
        return b;
    }

    private Object getProof(Call c) throws Fail {
        JsonObject s = myStop(c, c.p("id"));
        JsonObject p = st.proofs.get(str(s, "list_item_id"));
        if (p == null) throw new Fail(404, "No proof of delivery for stop " + c.p("id"), "PROOF_NOT_FOUND");
        return p.deepCopy();
    }

    /** Undoes a proof: the stop is open again (IN_PROCESS if the driver had arrived, else NEW). */
    private Object deleteProof(Call c) throws Fail {
        JsonObject s = myStop(c, c.p("id"));
        JsonObject p = st.proofs.remove(str(s, "list_item_id"));
        if (p == null) throw new Fail(404, "No proof of delivery for stop " + c.p("id"), "PROOF_NOT_FOUND");
        st.setStatus(s, bool(s, "has_arrived") ? "IN_PROCESS" : "NEW");
        return p;
    }

    // ---- optimisation and paths ----

    /** Orders the given stops by nearest neighbour from start; with end, the stop nearest to end goes last. */
    private Object optimize(Call c) throws Fail {
        String rid = str(st.routeOf(c.uid), "list_route_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.list("item")) {
            JsonObject s = st.stops.get(str(e.getAsJsonObject(), "list_item_id"));
            items.add(s != null && Objects.equals(rid, st.routeIdOf(s)) ? st.forApp(s, true) : e.getAsJsonObject().deepCopy());
        }
        double[] end = State.parseGeo(c.q("end"));
        JsonObject last = null;
        if (end != null && items.size() > 1)
            for (JsonObject s : items) if (pos(s) != null && (last == null || State.dist(end, pos(s)) < State.dist(end, pos(last)))) last = s;
        items.remove(last);
        List<JsonObject> order = State.nearestNeighbour(State.parseGeo(c.q("start")), items);
        if (last != null) order.add(last);
        for (int i = 0; i < order.size(); i++) order.get(i).addProperty("route_priority", i + 1);
        return wrap("item", array(order));
    }

    /** Re-orders the caller's route: warehouse pickup first, open stops by nearest neighbour, done stops after. */
    private Object optimizeWithUnits(Call c) throws Fail {
        String rid = str(myRoute(c), "list_route_id");
        List<JsonObject> depot = new ArrayList<>(), open = new ArrayList<>(), rest = new ArrayList<>();
        for (JsonObject s : st.topStops(rid))
            ("WAREHOUSE_PICKUP".equals(str(s, "type")) ? depot : State.active(s) && !"WAREHOUSE_DROPOFF".equals(str(s, "type")) ? open : rest).add(s);
        List<JsonObject> order = new ArrayList<>(depot);
        order.addAll(State.nearestNeighbour(depot.isEmpty() ? null : pos(depot.get(0)), open));
        order.addAll(rest);
        reprioritise(order);
        return wrap("item", items(rid, 0, true, true));
    }

    private void reprioritise(List<JsonObject> order) {
        for (int i = 0; i < order.size(); i++) {
            JsonObject s = order.get(i);
            if (num(s, "route_priority", 0) != i + 1) {
                s.addProperty("route_priority", i + 1);
                st.touch(s);
            }
        }
    }

    private Object routePath(Call c) throws Fail {
        List<double[]> pts = new ArrayList<>();
        for (JsonObject s : st.topStops(str(myRoute(c), "list_route_id"))) if (State.active(s) && pos(s) != null) pts.add(pos(s));
        return path(pts);
    }

    private Object pathWithoutRoute(Call c) throws Fail {
        List<double[]> pts = new ArrayList<>();
        for (JsonElement e : c.list("item")) {
            double[] p = pos(e.getAsJsonObject());
            JsonObject known = st.stops.get(str(e.getAsJsonObject(), "list_item_id"));
            if (p == null && known != null) p = pos(known);
            if (p != null) pts.add(p);
        }
        return path(pts);
    }

    /** One segment per consecutive pair of points, each segment from one stop to the next. */
    private static JsonObject path(List<double[]> pts) {
        JsonArray line = new JsonArray();
        for (int i = 1; i < pts.size(); i++) {
            JsonArray seg = new JsonArray();
            seg.add(geo(pts.get(i - 1)[0], pts.get(i - 1)[1]));
            seg.add(geo(pts.get(i)[0], pts.get(i)[1]));
            line.add(wrap("point", seg));
        }
        return wrap("line", line);
    }

    /** The lasso list ({"item_from_lasso": [OptimizedStop]}) as stops, in lasso_number order. */
    private List<JsonObject> lasso(Call c) throws Fail {
        List<JsonObject> in = new ArrayList<>();
        for (JsonElement e : c.list("item_from_lasso")) in.add(e.getAsJsonObject());
        if (in.isEmpty()) throw new Fail(400, "No stops were given", "BAD_REQUEST");
        in.sort(Comparator.comparingLong(o -> num(o, "lasso_number", Long.MAX_VALUE)));
        LinkedHashSet<JsonObject> out = new LinkedHashSet<>();
        for (JsonObject o : in) {
            JsonObject s = myStop(c, str(obj(o, "item"), "list_item_id"));
            out.add(str(s, "parent_list_item_id") != null ? st.stops.get(str(s, "parent_list_item_id")) : s);
        }
        return new ArrayList<>(out);
    }

    /** Saves the driver's order: the lasso stops first, in order, then the rest as they were. */
    private Object save(Call c) throws Fail {
        List<JsonObject> order = lasso(c);
        for (JsonObject s : st.topStops(str(myRoute(c), "list_route_id"))) if (!order.contains(s)) order.add(s);
        reprioritise(order);
        return null;
    }

    private Object print(Call c) throws Fail {
        JsonObject route = myRoute(c), d = st.drivers.get(c.uid);
        List<String> lines = new ArrayList<>(List.of(str(route, "name") + " - " + str(d, "name") + " " + str(d, "last_name"), ""));
        int n = 0;
        for (JsonObject s : lasso(c))
            lines.add(++n + ". " + Objects.toString(str(s, "tracking_id"), "-") + "  " + str(s, "address")
                    + (str(s, "unit") != null ? " #" + str(s, "unit") : "") + "  [" + str(s, "status") + "]");
        String id = st.newId("print-");
        st.files.put(id, new State.Blob(pdf(lines), "application/pdf"));
        return o("type", "pdf", "url", base(c) + "files/" + id);
    }

    // ---- transfers and scanned labels ----

    private Object transferToken(Call c) throws Fail {
        JsonObject b = c.json();
        JsonArray ids = new JsonArray();
        for (JsonObject x : list(b, "stops")) ids.add(str(myStop(c, str(x, "list_item_id")), "list_item_id"));
        if (ids.isEmpty()) throw new Fail(400, "No stops to transfer", "BAD_REQUEST");
        String code;
        do code = String.format("%06d", random.nextInt(1_000_000)); while (st.transfers.containsKey(code));
        String token = String.format("TT-%016x", random.nextLong());
        st.transfers.put(code, o("short_code", code, "transfer_token", token, "from_uid", c.uid, "stops", ids));
        return o("transfer_token", token, "short_code", code);
    }

    /** Moves the stops of a transfer (found by short_code or transfer_token) to the caller's route. */
    private Object transfer(Call c) throws Fail {
        JsonObject b = c.json();
        String code = str(b, "short_code"), token = str(b, "transfer_token");
        JsonObject t = st.transfers.values().stream()
                .filter(x -> code != null && code.trim().equals(str(x, "short_code")) || token != null && token.trim().equals(str(x, "transfer_token")))
                .findFirst().orElseThrow(() -> new Fail(404, "No transfer matches this code", "TRANSFER_NOT_FOUND"));
        if (c.uid.equals(str(t, "from_uid"))) throw new Fail(409, "These stops are already on your route", "SAME_DRIVER");
        JsonObject route = myRoute(c);
        String dest = str(b, "destination_route_id");
        if (dest != null && !dest.equals(str(route, "list_route_id"))) throw new Fail(403, "Stops can only move to your own route", "WRONG_ROUTE");
        JsonObject from = st.routeOf(str(t, "from_uid"));
        for (JsonElement e : arr(t, "stops")) {
            JsonObject s = st.stops.get(e.getAsString());
            if (s != null && from != null && str(from, "list_route_id").equals(st.routeIdOf(s))) move(s, route);
        }
        st.transfers.remove(str(t, "short_code"));
        return null;
    }

    /** Moves a stop and its children to route; the old route keeps a DELETED copy for its next sync. */
    private void move(JsonObject s, JsonObject route) {
        String id = str(s, "list_item_id"), rid = str(route, "list_route_id");
        JsonObject dead = st.forApp(s, true);
        dead.addProperty("status", "DELETED");
        for (JsonElement k : arr(dead, "children")) k.getAsJsonObject().addProperty("status", "DELETED");
        dead.addProperty("updated_at", st.tick());
        st.tombstones.computeIfAbsent(st.routeIdOf(s), k -> new ArrayList<>()).add(dead);
        st.tombstones.getOrDefault(rid, new ArrayList<>()).removeIf(x -> id.equals(str(x, "list_item_id")));
        List<JsonObject> all = new ArrayList<>(st.children(id));
        s.addProperty("route_priority", st.nextPriority(rid));
        all.add(s);
        for (JsonObject x : all) {
            x.add("route", st.ispRoute(route));
            x.add("account_buid", route.get("account_buid"));
            st.touch(x);
        }
    }

    /**
     * POST packages/add. Address labels (*_ADDRESS: "Address:..\naddress_line2:..\ntracking:.."), TRACKING_ID and
     * 2D labels make one package; each 1D or unknown label is a package of its own. A known package is
     * marked scanned (or moved here from another route); a new one is placed by its address or the manifest.
     */
    private Object addPackages(Call c) throws Fail {
        JsonObject route = myRoute(c);
        List<Map<String, String>> groups = new ArrayList<>();
        Map<String, String> joint = null;
        JsonArray failed = new JsonArray(), added = new JsonArray();
        for (JsonObject l : list(c.json(), "labels")) {
            String type = Objects.toString(str(l, "provider"), "UNKNOWN_LABEL"), text = label(l);
            if (text == null) { failed.add(o("message", "Unreadable label or checksum mismatch")); continue; }
            Map<String, String> g;
            boolean single = type.endsWith("_1D") || type.equals("UNKNOWN_LABEL");
            if (!single) {
                if (joint == null) groups.add(joint = new HashMap<>());
                g = joint;
            } else groups.add(g = new HashMap<>());
            if (type.endsWith("_ADDRESS")) {
                for (String line : text.split("\n")) {
                    int i = line.indexOf(':');
                    if (i > 0 && !line.substring(i + 1).isBlank())
                        g.put(line.substring(0, i).trim().toLowerCase(Locale.ROOT), line.substring(i + 1).trim());
                }
            } else if (!single && !type.equals("TRACKING_ID")) { // a 2D label: find a known tracking number in it
                List<String> known = new ArrayList<>();
                st.packages.forEach(p -> known.add(str(p, "package_id")));
                st.manifest.forEach(m -> known.add(str(m, "tracking")));
                for (String k : known) if (k != null && k.length() >= 8 && text.contains(k)) g.putIfAbsent("tracking", k);
                g.putIfAbsent("raw", text);
            } else g.putIfAbsent("tracking", text.trim());
        }
        int received = groups.size() + failed.size();
        if (received == 0) throw new Fail(400, "No labels were sent", "BAD_REQUEST");
        for (Map<String, String> g : groups) {
            try {
                added.add(st.forApp(addPackage(route, g), true));
            } catch (Fail f) {
                failed.add(o("message", f.getMessage()));
            }
        }
        return o("item", added, "received_item_count", received, "failed_item_count", failed.size(), "failed_labels", failed);
    }

    /** The label text, or null when content_base64 is missing or its MD5 checksum does not match. */
    private static String label(JsonObject l) {
        String b64 = str(l, "content_base64"), sum = str(obj(l, "checksum"), "checksum_base64");
        if (b64 == null) return null;
        try {
            if (sum != null && !sum.equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(b64.getBytes(StandardCharsets.UTF_8)))))) return null;
            return new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    private JsonObject addPackage(JsonObject route, Map<String, String> g) throws Fail {
        String tracking = g.get("tracking"), address = g.get("address"), unit = g.get("address_line2"), customer = null;
        if (tracking != null) {
            JsonObject known = null;
            for (JsonObject p : st.packages) if (tracking.equals(str(p, "package_id"))) known = st.stops.get(str(p, "list_item_id"));
            if (known != null && !"DELETED".equals(str(known, "status"))) {
                JsonObject top = str(known, "parent_list_item_id") != null ? st.stops.get(str(known, "parent_list_item_id")) : known;
                if (!str(route, "list_route_id").equals(st.routeIdOf(known))) move(top, route);
                known.addProperty("package_scanned", true);
                st.touch(known);
                return known;
            }
            for (JsonObject m : st.manifest)
                if (address == null && tracking.equals(str(m, "tracking"))) {
                    address = str(m, "address");
                    unit = str(m, "unit");
                    customer = str(m, "customer_name");
                }
        }
        if (address == null) throw new Fail(404, "No address found for label " + Objects.toString(tracking, g.get("raw")), "ADDRESS_NOT_FOUND");
        return create(route, o("address", address, "unit", unit, "tracking_id", tracking, "customer_name", customer, "num_packages", 1));
    }

    private Object scanMissed(Call c) throws Fail {
        JsonObject b = c.json();
        String rid = str(myRoute(c), "list_route_id");
        List<String> problems = new ArrayList<>();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : list(b, "labels")) {
            String code = str(l, "barcode");
            JsonObject stop = null;
            for (JsonObject p : st.packages) if (Objects.equals(code, str(p, "package_id"))) stop = st.stops.get(str(p, "list_item_id"));
            if (stop == null) problems.add("Package " + code + " is not on any route");
            else if (!rid.equals(st.routeIdOf(stop))) problems.add("Package " + code + " is on another route");
            else found.add(stop);
        }
        if (!problems.isEmpty() || found.isEmpty())
            throw new Fail(404, "Missed package not found", problems.isEmpty() ? new String[] {"No labels were sent"} : problems.toArray(new String[0]));
        for (JsonObject s : found) { s.addProperty("package_scanned", true); st.touch(s); }
        st.missedScans.add(b.deepCopy());
        return b;
    }

    private Object packagesInfo(Call c) throws Fail {
        String rid = c.p("id");
        if (!rid.equals(str(st.routeOf(c.uid), "list_route_id"))) throw new Fail(404, "Route " + rid + " is not yours", "ROUTE_NOT_FOUND");
        JsonArray list = new JsonArray();
        for (JsonObject p : st.packages) {
            JsonObject s = st.stops.get(str(p, "list_item_id"));
            if (s != null && rid.equals(st.routeIdOf(s))) list.add(p.deepCopy());
        }
        return o("packages", list, "account_buid", st.routes.get(rid).get("account_buid"));
    }

    private Object eventCodes(Call c) {
        boolean pickup = "pickup".equalsIgnoreCase(c.q("type"));
        JsonObject r = st.eventCodes.deepCopy();
        JsonArray codes = new JsonArray();
        for (JsonObject x : list(st.eventCodes, "codes")) if (bool(x, "isPickupEvent") == pickup) codes.add(x.deepCopy());
        r.add("codes", codes);
        return r;
    }

    // ---- images and files ----

    private Object upload(Call c) throws Fail {
        Raw part = filePart(c);
        if (part == null) throw new Fail(400, "A multipart image part is required", "BAD_REQUEST");
        String id = st.newId("img-");
        st.files.put(id, new State.Blob(part.bytes(), part.contentType()));
        return o("url", base(c) + "files/" + id, "medium_url", base(c) + "files/" + id + "?size=medium");
    }

    /** The first part of a multipart/form-data body that carries a file (or is named "image"). */
    private static Raw filePart(Call c) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(c.contentType);
        if (!m.find()) return null;
        byte[] body = c.body, delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int head = at + delim.length, headEnd = indexOf(body, gap, head);
            if (headEnd < 0) return null;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) return null;
            String h = new String(body, head, headEnd - head, StandardCharsets.ISO_8859_1);
            if (h.contains("filename=") || h.contains("name=\"image\"")) {
                Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(h);
                return new Raw(Arrays.copyOfRange(body, headEnd + 4, end), t.find() ? t.group(1).trim() : "application/octet-stream");
            }
            at = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Object file(Call c) throws Fail {
        State.Blob b = st.files.get(c.p("id"));
        if (b == null) throw new Fail(404, "No file " + c.p("id"), "NOT_FOUND");
        return new Raw(b.bytes(), b.contentType());
    }

    /** A round PNG marker icon in the colour the icon table gives its type. */
    private Object icon(Call c) throws Fail {
        String type = c.p("name").replaceAll("\\.png$", "");
        JsonObject item = null;
        for (JsonObject x : list(st.markerIcons, "icons")) if (type.equals(str(x, "type"))) item = x;
        if (item == null) throw new Fail(404, "No icon for " + type, "NOT_FOUND");
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(str(item, "color_code")));
        g.fillOval(2, 2, 44, 44);
        g.setColor(Color.WHITE);
        g.drawString(type.substring(0, 1), 20, 29);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new Fail(500, "Icon could not be drawn", "INTERNAL");
        }
        return new Raw(out.toByteArray(), "image/png");
    }

    /** The custom marker icon table (MarkerData: icons, types), with icon URLs served here. */
    private Object markerIcons(Call c) {
        JsonObject r = st.markerIcons.deepCopy();
        for (JsonObject i : list(r, "icons")) if (!str(i, "icon").startsWith("http")) i.addProperty("icon", base(c) + str(i, "icon"));
        return r;
    }

    /** A one-page PDF listing the lines (ASCII), enough for a viewer to open. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 15 TL\n");
        for (String l : lines)
            text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- address search, notes, markers ----

    private static JsonObject distance(double metres, boolean imperial) {
        double feet = metres * 3.28084, miles = metres / 1609.344;
        String text = imperial ? (miles < 0.1 ? Math.round(feet) + " ft" : String.format(Locale.ROOT, "%.1f mi", miles))
                : (metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.ROOT, "%.1f km", metres / 1000));
        return o("distance_meters", Math.round(metres * 10) / 10.0, "distance_feet", Math.round(feet * 10) / 10.0, "text", text, "type", "STRAIGHT_LINE");
    }

    private static String slug(String s) { return State.norm(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

    private static double[] at(JsonObject a) { return new double[] {num(a, "lat"), num(a, "lng")}; }

    private Object autocomplete(Call c) throws Fail {
        if (c.q("address") == null) throw new Fail(400, "address is required", "BAD_REQUEST");
        double[] center = State.parseGeo(c.q("center"));
        List<JsonObject> hits = st.search(c.q("address"));
        if (center != null) hits.sort(Comparator.comparingDouble(a -> State.dist(center, at(a))));
        JsonArray items = new JsonArray();
        for (JsonObject a : hits)
            items.add(o("address", st.formatted(a), "found", true, "society", a.get("society"), "place_id", "place-" + slug(str(a, "street")),
                    "unit_count", arr(a, "units").size(), "distance", center == null ? null : distance(State.dist(center, at(a)), true),
                    "location", geo(num(a, "lat"), num(a, "lng"))));
        return wrap("items", items);
    }

    /** Units of the address (exact match; all substring matches with include-inaccurate-results: true). */
    private Object units(Call c) throws Fail {
        if (c.q("address") == null) throw new Fail(400, "address is required", "BAD_REQUEST");
        String hint = State.norm(c.q("unit"));
        List<JsonObject> hits = new ArrayList<>();
        JsonObject best = st.geocode(c.q("address"));
        if (best != null) hits.add(best);
        if ("true".equalsIgnoreCase(c.headers.get("include-inaccurate-results")))
            for (JsonObject a : st.search(c.q("address"))) if (!hits.contains(a)) hits.add(a);
        JsonArray items = new JsonArray();
        for (JsonObject a : hits) {
            JsonArray units = new JsonArray();
            for (JsonElement u : arr(a, "units")) if (State.norm(u.getAsString()).contains(hint)) units.add(o("address", st.formatted(a), "unit", u));
            items.add(o("address", st.formatted(a), "label", Objects.toString(str(a, "society"), str(a, "street")), "units", units));
        }
        return wrap("items", items);
    }

    /** GET consumer address route: the address, its nearby markers, where to park, the distance from origin. */
    private Object consumerRoute(Call c) throws Fail {
        JsonObject a = st.geocode(c.q("address"));
        if (a == null) throw new Fail(404, "Address not found: " + c.q("address"), "ADDRESS_NOT_FOUND");
        String unit = c.q("unit") == null || c.q("unit").isBlank() ? null : c.q("unit");
        double[] loc = at(a), origin = State.parseGeo(c.q("origin"));
        JsonArray markers = new JsonArray();
        markers.add(o("type", "UNIT", "location", geo(loc[0], loc[1]), "text", unit != null ? "#" + unit : st.formatted(a)));
        double[] navigate = loc;
        double best = Double.MAX_VALUE;
        for (JsonObject m : st.geomarkers.values()) {
            double[] p = point(obj(m, "point"));
            if (p == null || State.dist(p, loc) > 150) continue;
            markers.add(o("marker_id", m.get("marker_id"), "type", m.get("type"), "location", geo(p[0], p[1]), "text", m.get("text")));
            if ("PARKING".equals(str(m, "type")) && State.dist(p, loc) < best) { best = State.dist(p, loc); navigate = p; }
        }
        boolean imperial = !"METRIC".equalsIgnoreCase(c.headers.get("measurement-system"));
        JsonObject ui = o("address", st.formatted(a), "unit", unit, "society", a.get("society"), "markers", markers, "marker_links", new JsonArray(),
                "distance", origin == null ? null : distance(State.dist(origin, loc), imperial));
        JsonObject route = o("origin", origin == null ? null : geo(origin[0], origin[1]), "route_ui_data", ui,
                "destination", o("address", st.formatted(a), "unit", unit, "location", geo(loc[0], loc[1])), "navigate_to", geo(navigate[0], navigate[1]));
        JsonObject r = o("routes", array(List.of(route)), "query_id", "q-" + slug(str(a, "street") + (unit != null ? " " + unit : "")));
        JsonObject mine = st.routeOf(c.uid);
        for (JsonObject s : st.stops.values())
            if (mine != null && str(mine, "list_route_id").equals(st.routeIdOf(s)) && st.formatted(a).equals(str(s, "address"))
                    && Objects.equals(unit, str(s, "unit")) && str(s, "tracking_id") != null) r.add("tracking_id", s.get("tracking_id"));
        return r;
    }

    private Object addNotes(Call c) throws Fail {
        String id = c.q("query_id");
        if (id == null || id.isEmpty()) throw new Fail(400, "query_id is required", "BAD_REQUEST");
        JsonArray notes = st.notes.computeIfAbsent(id, k -> new JsonArray());
        for (JsonElement e : c.list("items")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (!n.has("timestamp") || n.get("timestamp").isJsonNull()) n.addProperty("timestamp", (double) epochSeconds());
            notes.add(n);
        }
        return wrap("items", notes.deepCopy());
    }

    private Object getNotes(Call c) throws Fail {
        if (c.q("query_id") == null) throw new Fail(400, "query_id is required", "BAD_REQUEST");
        return wrap("items", st.notes.getOrDefault(c.q("query_id"), new JsonArray()).deepCopy());
    }

    private Object markersInArea(Call c) throws Fail {
        double[] ne = State.parseGeo(c.q("north_east")), sw = State.parseGeo(c.q("south_west"));
        if (ne == null || sw == null) throw new Fail(400, "north_east and south_west are required", "BAD_REQUEST");
        JsonArray out = new JsonArray();
        for (JsonObject m : st.geomarkers.values()) {
            double[] p = point(obj(m, "point"));
            if (p != null && p[0] >= Math.min(sw[0], ne[0]) && p[0] <= Math.max(sw[0], ne[0]) && p[1] >= Math.min(sw[1], ne[1]) && p[1] <= Math.max(sw[1], ne[1]))
                out.add(m.deepCopy());
        }
        return wrap("data", out);
    }

    /** Adds markers; one that carries a known marker_id is updated (moved, retyped, retexted). */
    private Object addMarkers(Call c) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.list("items")) {
            JsonObject in = e.getAsJsonObject();
            if (point(obj(in, "point")) == null) throw new Fail(400, "A marker needs a point {lat, lng}", "BAD_REQUEST");
            JsonObject m = st.geomarkers.get(str(in, "marker_id"));
            if (m == null) st.geomarkers.put(str(m = o("marker_id", st.newId("gm-")), "marker_id"), m);
            for (String k : new String[] {"type", "point", "text"}) if (in.has(k) && !in.get(k).isJsonNull()) m.add(k, in.get(k));
            out.add(m.deepCopy());
        }
        return wrap("data", out);
    }

    private Object deleteMarker(Call c) throws Fail {
        JsonObject m = st.geomarkers.remove(c.p("id"));
        if (m == null) throw new Fail(404, "No marker " + c.p("id"), "MARKER_NOT_FOUND");
        JsonArray out = new JsonArray();
        out.add(m);
        return wrap("data", out);
    }
}
