/*
 * Stand-in for the SLA monitoring server that the dashboard app reads (the real one can't be had
 * here). A small HTTP server on 127.0.0.1 that answers the REST routes the app calls, computed from
 * a data file (stubs/server/data.json): paging, search, lookups, relations, status statistics,
 * deviations, compliance and performance data. Times in the data file are given in minutes before
 * now (keys ending in "MinutesAgo"), so every window has data whenever it runs.
 *
 * Run: java -cp <gson jar> stubs/server/monitoring/MonitoringServer.java [port] [data file] [user password]
 */
package monitoring;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MonitoringServer {

    /** ServiceStatusEnum's constants in the app's order: ServiceStatusShort carries the ordinal. */
    private static final List<String> STATUSES = List.of("GREEN", "YELLOW", "BLACK", "RED", "BLUE", "OUT_OF_SERVICE");
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final JsonObject data;
    private final String user;
    private final String password;
    private final ZoneId zone;
    private final HttpServer http;
    private long now;

    private MonitoringServer(JsonObject data, String user, String password, int port) throws IOException {
        this.data = data;
        this.user = user;
        this.password = password;
        this.zone = ZoneId.of(data.get("timezone").getAsString());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: any free one) with the data file's user and password. */
    public static MonitoringServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        return start(port, data, data.get("user").getAsString(), data.get("password").getAsString());
    }

    private static MonitoringServer start(int port, JsonObject data, String user, String password) throws IOException {
        MonitoringServer server = new MonitoringServer(data, user, password, port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        MonitoringServer server = start(port, data,
                args.length > 3 ? args[2] : data.get("user").getAsString(),
                args.length > 3 ? args[3] : data.get("password").getAsString());
        System.out.println("Monitoring stand-in listening on 127.0.0.1:" + server.getPort());
    }

    private static class NotFound extends RuntimeException {
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        exchange.getResponseHeaders().set("serverTimezoneID", zone.getId());
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"monitoring\"");
            status = 401;
            body = "{}";
        } else {
            try {
                synchronized (this) {
                    now = System.currentTimeMillis();
                    body = new Gson().toJson(route(exchange.getRequestURI().getRawPath()));
                }
            } catch (NotFound | IllegalArgumentException | IndexOutOfBoundsException e) {
                status = 404;
                body = "{}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        return pair.equals(user + ":" + password);
    }

    /**
     * A path is a route name under sla-management/rest/ or party-management/rest/, an optional
     * bare id, then name/value pairs: serviceListByContractId/5/offset/0/limit/10.
     */
    private JsonElement route(String rawPath) {
        String[] parts = rawPath.replaceFirst("^/(sla|party)-management/rest/", "").split("/");
        Map<String, String> p = new HashMap<>();
        int first = 1;
        if (parts.length % 2 == 0) {
            p.put("id", parts[1]);
            first = 2;
        }
        for (int i = first; i + 1 < parts.length; i += 2) {
            p.put(parts[i], URLDecoder.decode(parts[i + 1], StandardCharsets.UTF_8));
        }
        switch (parts[0]) {
            case "serviceList":
                return list("serviceBaseDtos", page(filter(all("services"), named(p, "name")), p), this::serviceBase);
            case "serviceListByContractId":
                return list("serviceBaseDtos", page(contractServices(find("contracts", p.get("id"))), p), this::serviceBase);
            case "service":
                return service(find("services", p.get("id")));
            case "reportsList":
                return list("reports", page(filter(versions(), v -> named(p, "templateName", "contractName", "contractorName").test(v.getAsJsonObject("parentReport"))), p), v -> v);
            case "reportsListByServiceId":
                return list("reports", page(filter(versions(), v -> ids(contractOfReport(v), "serviceIds").contains(num(p, "serviceId"))), p), v -> v);
            case "reportsListByContractId":
                return list("reports", page(filter(versions(), v -> num(p, "contractId") == contractOfReport(v).get("id").getAsLong()), p), v -> v);
            case "servicesByReportVersionId":
                return sized("services", page(reportServices(version(p.get("reportVersionId"))), p));
            case "profileDeviationsByReportVersionId":
                return sized("slaDeviationDtos", deviations(profile(num(p, "profileId")), reportInterval(version(p.get("reportVersionId")))));
            case "troubleTicketsList":
                return sized("troubleTicketBaseDtos", page(tickets(t -> true), p));
            case "troubleTicketsListByServiceId":
                return sized("troubleTicketBaseDtos", page(tickets(t -> t.get("serviceId").getAsLong() == num(p, "serviceId")), p));
            case "troubleTicket":
                return ticketWithMetrics(ticket(find("troubleTickets", p.get("id"))));
            case "contractByServiceId":
                return sized("contracts", filter(all("contracts"), c -> ids(c, "serviceIds").contains(num(p, "id"))), this::contract);
            case "contractByReportId":
                return contract(find("contracts", find("reports", p.get("id")).get("contractId").getAsString()));
            case "contractsByPartyId":
                return sized("contracts", page(filter(all("contracts"), c -> partyIds(c).contains(num(p, "id"))), p), this::contract);
            case "maintenanceWorksList":
                return list("maintenanceWorkDtos", page(works(w -> true), p), w -> w);
            case "maintenanceWorksListByServiceId":
                return list("maintenanceWorkDtos", page(works(w -> ids(w, "serviceIds").contains(num(p, "serviceId"))), p), w -> w);
            case "partiesList":
                return list("partyDTOs", page(filter(all("parties"), named(p, "name")), p), party -> party);
            case "profileStatusStatistics":
                return statistics();
            case "profile":
                return performance(profile(num(p, "id")), now - HOUR, now, 5 * MINUTE, now - DAY);
            case "profilePerformanceData":
                long to = p.containsKey("endTimestamp") ? num(p, "endTimestamp") : now;
                long from = p.containsKey("startTimestamp") ? num(p, "startTimestamp") : to - num(p, "periodMs");
                return performance(profile(num(p, "profileId")), from, to, num(p, "samplingPeriodMs"), from);
            default:
                throw new NotFound();
        }
    }

    // ---- plumbing

    private static long num(Map<String, String> p, String key) {
        return Long.parseLong(p.get(key));
    }

    private List<JsonObject> all(String collection) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(collection)) {
            result.add(resolve(e).getAsJsonObject());
        }
        return result;
    }

    private JsonObject find(String collection, String id) {
        for (JsonObject o : all(collection)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new NotFound();
    }

    /** A deep copy in which every "xMinutesAgo" key becomes "x" in epoch milliseconds. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                if (key.endsWith("MinutesAgo")) {
                    copy.addProperty(key.substring(0, key.length() - 10), ago(entry.getValue().getAsDouble()));
                } else {
                    copy.add(key, resolve(entry.getValue()));
                }
            }
            return copy;
        } else if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        }
        return e;
    }

    private long ago(double minutes) {
        return now - Math.round(minutes * MINUTE);
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (keep.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** Keeps items whose given names hold the "pattern" parameter, ignoring case. */
    private static Predicate<JsonObject> named(Map<String, String> p, String... fields) {
        String pattern = p.getOrDefault("pattern", "").toLowerCase();
        return item -> {
            for (String field : fields) {
                if (item.has(field) && item.get(field).getAsString().toLowerCase().contains(pattern)) {
                    return true;
                }
            }
            return false;
        };
    }

    /** offset/limit paging; limit 0 takes everything from offset on. */
    private static List<JsonObject> page(List<JsonObject> items, Map<String, String> p) {
        int offset = Math.min(items.size(), (int) (p.containsKey("offset") ? num(p, "offset") : 0));
        int limit = p.containsKey("limit") ? (int) num(p, "limit") : 0;
        int end = limit == 0 ? items.size() : Math.min(items.size(), offset + limit);
        return new ArrayList<>(items.subList(offset, end));
    }

    private static JsonObject list(String name, List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> dto) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(dto.apply(item));
        }
        JsonObject result = new JsonObject();
        result.add(name, array);
        return result;
    }

    private static JsonObject sized(String name, List<JsonObject> items) {
        return sized(name, items, item -> item);
    }

    private static JsonObject sized(String name, List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> dto) {
        JsonObject result = list(name, items, dto);
        result.addProperty("size", items.size());
        return result;
    }

    private static List<Long> ids(JsonObject item, String field) {
        List<Long> result = new ArrayList<>();
        for (JsonElement e : item.getAsJsonArray(field)) {
            result.add(e.getAsLong());
        }
        return result;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject result = new JsonObject();
        for (String field : fields) {
            if (from.has(field)) {
                result.add(field, from.get(field));
            }
        }
        return result;
    }

    private static void sortBy(List<JsonObject> items, String field) {
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get(field).getAsLong()).reversed());
    }

    // ---- services and profiles

    private List<JsonObject> profiles() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject service : all("services")) {
            for (JsonElement profile : service.getAsJsonArray("profiles")) {
                result.add(profile.getAsJsonObject());
            }
        }
        return result;
    }

    private JsonObject profile(long id) {
        for (JsonObject profile : profiles()) {
            if (profile.get("id").getAsLong() == id) {
                return profile;
            }
        }
        throw new NotFound();
    }

    /** The status changes of a profile, oldest first: [time, status]. */
    private List<Object[]> changes(JsonObject profile) {
        List<Object[]> result = new ArrayList<>();
        for (JsonElement e : profile.getAsJsonArray("statusHistory")) {
            JsonArray change = e.getAsJsonArray();
            result.add(new Object[] {ago(change.get(0).getAsDouble()), change.get(1).getAsString()});
        }
        result.sort(Comparator.comparingLong(c -> (Long) c[0]));
        return result;
    }

    private String statusAt(JsonObject profile, long time) {
        String status = "GREEN";
        for (Object[] change : changes(profile)) {
            if ((Long) change[0] <= time) {
                status = (String) change[1];
            }
        }
        return status;
    }

    private JsonObject serviceBase(JsonObject service) {
        JsonObject result = pick(service, "id", "name", "description", "cosName", "status");
        JsonArray statuses = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : service.getAsJsonArray("profiles")) {
            JsonObject profile = e.getAsJsonObject();
            JsonObject status = new JsonObject();
            status.add("profile", profile.get("id"));
            status.addProperty("status", statusAt(profile, now));
            long switched = now;
            for (Object[] change : changes(profile)) {
                switched = (Long) change[0];
            }
            status.addProperty("switchDate", switched);
            statuses.add(status);
            names.append(names.length() > 0 ? ", " : "").append(profile.get("typeName").getAsString());
        }
        result.add("serviceStatuses", statuses);
        result.addProperty("profileListString", names.toString());
        return result;
    }

    private JsonObject service(JsonObject service) {
        JsonObject result = serviceBase(service);
        for (Map.Entry<String, JsonElement> entry : service.entrySet()) {
            if (entry.getKey().contains("Sap") || entry.getKey().startsWith("sap") || entry.getKey().equals("classOfService")) {
                result.add(entry.getKey(), entry.getValue());
            }
        }
        JsonArray profiles = new JsonArray();
        for (JsonElement profile : service.getAsJsonArray("profiles")) {
            profiles.add(pick(profile.getAsJsonObject(), "id", "typeName"));
        }
        result.add("profiles", profiles);
        return result;
    }

    /** Profiles per current status, and the change since the day before. */
    private JsonObject statistics() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Integer> diffs = new LinkedHashMap<>();
        for (JsonObject profile : profiles()) {
            counts.merge(statusAt(profile, now), 1, Integer::sum);
            diffs.merge(statusAt(profile, now), 1, Integer::sum);
            diffs.merge(statusAt(profile, now - DAY), -1, Integer::sum);
        }
        JsonObject statistics = new JsonObject();
        JsonObject changes = new JsonObject();
        for (String status : STATUSES) {
            if (counts.containsKey(status)) {
                statistics.addProperty(status, counts.get(status));
            }
            if (diffs.getOrDefault(status, 0) != 0) {
                changes.addProperty(status, diffs.get(status));
            }
        }
        JsonObject result = new JsonObject();
        result.add("statistics", statistics);
        result.add("diffs", changes);
        return result;
    }

    /**
     * The profile's statuses from statusesFrom on (the first one is the status at that time), and
     * each metric cut to [from, to] and averaged over sampling periods.
     */
    private JsonObject performance(JsonObject profile, long from, long to, long sampling, long statusesFrom) {
        JsonArray statuses = new JsonArray();
        statuses.add(statusShort(statusAt(profile, statusesFrom), statusesFrom));
        for (Object[] change : changes(profile)) {
            if ((Long) change[0] > statusesFrom && (Long) change[0] <= to) {
                statuses.add(statusShort((String) change[1], (Long) change[0]));
            }
        }
        JsonArray metrics = new JsonArray();
        for (JsonElement e : profile.getAsJsonArray("metrics")) {
            metrics.add(chart(e.getAsJsonObject(), from, to, sampling));
        }
        JsonObject result = new JsonObject();
        result.add("statuses", statuses);
        result.add("metrics", metrics);
        return result;
    }

    private static JsonObject statusShort(String status, long time) {
        JsonObject result = new JsonObject();
        result.addProperty("ordinal", STATUSES.indexOf(status));
        result.addProperty("timestamp", time);
        return result;
    }

    private JsonObject metric(long id) {
        return find("metrics", String.valueOf(id));
    }

    private JsonObject chart(JsonObject series, long from, long to, long sampling) {
        JsonObject metric = metric(series.get("metricId").getAsLong());
        JsonArray minutes = data.getAsJsonArray("sampleMinutesAgo");
        int buckets = (int) Math.max(1, (to - from + sampling - 1) / sampling);
        double[][] sums = new double[buckets][3];
        for (int i = 0; i < minutes.size(); i++) {
            long time = ago(minutes.get(i).getAsDouble());
            if (time >= from && time <= to) {
                double[] sum = sums[(int) Math.min(buckets - 1, (time - from) / sampling)];
                sum[0] += series.getAsJsonArray("rx").get(i).getAsDouble();
                sum[1] += series.getAsJsonArray("tx").get(i).getAsDouble();
                sum[2]++;
            }
        }
        JsonArray rx = new JsonArray();
        JsonArray tx = new JsonArray();
        JsonArray timestamps = new JsonArray();
        double red = series.get("red").getAsDouble();
        double yellow = series.get("yellow").getAsDouble();
        double min = Math.min(red, yellow);
        double max = Math.max(red, yellow);
        for (int b = 0; b < buckets; b++) {
            if (sums[b][2] > 0) {
                double r = sums[b][0] / sums[b][2];
                double t = sums[b][1] / sums[b][2];
                rx.add(r);
                tx.add(t);
                timestamps.add(from + b * sampling);
                min = Math.min(min, Math.min(r, t));
                max = Math.max(max, Math.max(r, t));
            }
        }
        JsonObject result = pick(metric, "physicalUnit", "channelLoadExponent");
        result.add("metricId", metric.get("id"));
        result.add("metricName", metric.get("name"));
        result.add("hostIdentifier", series.get("hostIdentifier"));
        result.add("rx", rx);
        result.add("tx", tx);
        result.add("timestamps", timestamps);
        result.add("redLine", line(from, to, red));
        result.add("yellowLine", line(from, to, yellow));
        result.addProperty("minValue", Math.min(0, min));
        result.addProperty("maxValue", max);
        result.addProperty("startStamp", from);
        result.addProperty("endStamp", to);
        result.addProperty("logscale", false);
        return result;
    }

    private static JsonArray line(long from, long to, double value) {
        JsonArray line = new JsonArray();
        for (long time : new long[] {from, to}) {
            JsonArray point = new JsonArray();
            point.add(String.valueOf(time));
            point.add(String.valueOf(value));
            line.add(point);
        }
        return line;
    }

    // ---- parties and contracts

    private static List<Long> partyIds(JsonObject contract) {
        List<Long> result = new ArrayList<>();
        for (String role : new String[] {"contractorId", "serviceProviderId", "slaProviderId"}) {
            result.add(contract.get(role).getAsLong());
        }
        return result;
    }

    private List<JsonObject> contractServices(JsonObject contract) {
        return filter(all("services"), s -> ids(contract, "serviceIds").contains(s.get("id").getAsLong()));
    }

    private JsonObject contract(JsonObject contract) {
        JsonObject result = pick(contract, "id", "name", "type", "validFrom", "validUpTo", "contractorId");
        addPartyNames(contract, result);
        long monthStart = ZonedDateTime.ofInstant(Instant.ofEpochMilli(now), zone)
                .truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).toInstant().toEpochMilli();
        List<Double> readiness = new ArrayList<>();
        List<Double> rules = new ArrayList<>();
        for (JsonObject service : contractServices(contract)) {
            for (JsonElement profile : service.getAsJsonArray("profiles")) {
                readiness.add(readiness(profile.getAsJsonObject(), monthStart, now));
                rules.add(profile.getAsJsonObject().get("readinessRule").getAsDouble());
            }
        }
        JsonObject compliance = new JsonObject();
        compliance.addProperty("complianceStatus", compliance(readiness, rules));
        if (!readiness.isEmpty()) {
            compliance.addProperty("complianceValue", average(readiness));
        }
        compliance.addProperty("startDate", monthStart);
        result.add("contractSlaComplianceStatusDto", compliance);
        return result;
    }

    /** Adds the names of the contract's contractor, service provider and SLA provider. */
    private void addPartyNames(JsonObject contract, JsonObject target) {
        for (String role : new String[] {"contractor", "serviceProvider", "slaProvider"}) {
            target.add(role + "Name", find("parties", contract.get(role + "Id").getAsString()).get("name"));
        }
    }

    // ---- reports

    private JsonObject contractOfReport(JsonObject version) {
        return find("contracts", version.getAsJsonObject("parentReport").get("contractId").getAsString());
    }

    private JsonObject version(String id) {
        for (JsonObject version : versions()) {
            if (version.get("id").getAsString().equals(id)) {
                return version;
            }
        }
        throw new NotFound();
    }

    /**
     * Report versions, newest period first. A version covers the report's period that ended
     * periodsAgo periods before the current one; periodsAgo 0 is the current, predicted one.
     */
    private List<JsonObject> versions() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject version : all("reportVersions")) {
            JsonObject report = find("reports", version.get("reportId").getAsString());
            JsonObject contract = find("contracts", report.get("contractId").getAsString());
            String period = report.get("periodType").getAsString();
            ZonedDateTime end = shift(period, periodStart(period), 1 - version.get("periodsAgo").getAsInt());
            JsonObject parent = pick(report, "id", "templateName", "periodType", "type", "contractId");
            parent.add("contractName", contract.get("name"));
            parent.add("contractType", contract.get("type"));
            parent.add("currentContractVersionId", contract.get("id"));
            addPartyNames(contract, parent);
            parent.addProperty("startDate", shift(period, end, -1).toInstant().toEpochMilli());
            parent.addProperty("endDate", end.toInstant().toEpochMilli());
            JsonObject dto = pick(version, "id");
            boolean predicted = version.get("periodsAgo").getAsInt() == 0;
            dto.addProperty("status", predicted ? "PREDICTED" : version.get("status").getAsString());
            dto.addProperty("creationDate", predicted ? now : end.toInstant().toEpochMilli() + HOUR);
            dto.add("parentReport", parent);
            result.add(dto);
        }
        result.sort(Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("parentReport").get("endDate").getAsLong())
                .reversed().thenComparingLong(o -> o.get("id").getAsLong()));
        return result;
    }

    private ZonedDateTime periodStart(String period) {
        ZonedDateTime time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(now), zone);
        switch (period) {
            case "HOUR":
                return time.truncatedTo(ChronoUnit.HOURS);
            case "DAILY":
                return time.truncatedTo(ChronoUnit.DAYS);
            case "WEEK":
                return time.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case "MONTH":
                return time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
            case "QUARTERLY":
                return time.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).withMonth((time.getMonthValue() - 1) / 3 * 3 + 1);
            default:
                throw new NotFound();
        }
    }

    private static ZonedDateTime shift(String period, ZonedDateTime time, int count) {
        switch (period) {
            case "HOUR":
                return time.plusHours(count);
            case "DAILY":
                return time.plusDays(count);
            case "WEEK":
                return time.plusWeeks(count);
            case "MONTH":
                return time.plusMonths(count);
            default:
                return time.plusMonths(3L * count);
        }
    }

    /** [start, end] of a version; a predicted one ends now. */
    private long[] reportInterval(JsonObject version) {
        JsonObject parent = version.getAsJsonObject("parentReport");
        long end = "PREDICTED".equals(version.get("status").getAsString()) ? now : parent.get("endDate").getAsLong();
        return new long[] {parent.get("startDate").getAsLong(), end};
    }

    /** The report's services with their compliance and, per profile, readiness and metric averages. */
    private List<JsonObject> reportServices(JsonObject version) {
        long[] interval = reportInterval(version);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject service : contractServices(contractOfReport(version))) {
            JsonArray items = new JsonArray();
            List<Double> readiness = new ArrayList<>();
            List<Double> rules = new ArrayList<>();
            for (JsonElement e : service.getAsJsonArray("profiles")) {
                JsonObject profile = e.getAsJsonObject();
                double ready = readiness(profile, interval[0], interval[1]);
                readiness.add(ready);
                rules.add(profile.get("readinessRule").getAsDouble());
                items.add(reportItem(version, profile, ready, interval));
            }
            JsonObject dto = pick(service, "id");
            dto.add("serviceName", service.get("name"));
            dto.addProperty("serviceAverageReadiness", average(readiness));
            dto.addProperty("complianceStatus", compliance(readiness, rules));
            dto.add("reportItems", items);
            result.add(dto);
        }
        return result;
    }

    private JsonObject reportItem(JsonObject version, JsonObject profile, double ready, long[] interval) {
        JsonObject item = new JsonObject();
        item.addProperty("id", version.get("id").getAsLong() * 1000 + profile.get("id").getAsLong());
        item.add("profile", pick(profile, "id", "typeName"));
        item.addProperty("readinessFactor", ready);
        JsonArray rules = new JsonArray();
        JsonObject values = new JsonObject();
        JsonArray minutes = data.getAsJsonArray("sampleMinutesAgo");
        for (JsonElement e : profile.getAsJsonArray("metrics")) {
            JsonObject series = e.getAsJsonObject();
            JsonObject metric = metric(series.get("metricId").getAsLong());
            JsonObject rule = new JsonObject();
            rule.add("simpleMetric", metric);
            rules.add(rule);
            // Samples of a bit rate are in its chart's scale; reports give base units.
            double unit = Math.pow(1000, metric.has("channelLoadExponent") ? metric.get("channelLoadExponent").getAsInt() : 0);
            for (String direction : new String[] {"RX", "TX"}) {
                double sum = 0;
                int count = 0;
                for (int i = 0; i < minutes.size(); i++) {
                    long time = ago(minutes.get(i).getAsDouble());
                    if (time >= interval[0] && time <= interval[1]) {
                        sum += series.getAsJsonArray(direction.toLowerCase()).get(i).getAsDouble();
                        count++;
                    }
                }
                if (count > 0) {
                    // The app finds a value by the hash code of its flags map.
                    Map<String, String> flags = new HashMap<>();
                    flags.put("AGGREGATION", "AVG");
                    flags.put("DIRECTION", direction);
                    flags.put("METRIC_ID", series.get("metricId").getAsString());
                    values.addProperty(String.valueOf(flags.hashCode()), unit * sum / count);
                }
            }
        }
        JsonObject policy = new JsonObject();
        policy.add("qualityRules", rules);
        policy.add("failureSignOutRules", new JsonArray());
        policy.add("reportPeriodReadinessRule", profile.get("readinessRule"));
        item.add("qualityPolicyVersion", policy);
        item.add("simpleMetricValuesByFlags", values);
        return item;
    }

    /** The non-green stretches of a profile's statuses within [start, end], in order. */
    private List<JsonObject> deviations(JsonObject profile, long[] interval) {
        List<JsonObject> result = new ArrayList<>();
        List<Object[]> changes = changes(profile);
        for (int i = 0; i < changes.size(); i++) {
            long start = Math.max(interval[0], (Long) changes.get(i)[0]);
            long end = Math.min(interval[1], i + 1 < changes.size() ? (Long) changes.get(i + 1)[0] : now);
            if (start < end && !"GREEN".equals(changes.get(i)[1])) {
                JsonObject span = new JsonObject();
                span.addProperty("startMillis", start);
                span.addProperty("endMillis", end);
                JsonObject deviation = new JsonObject();
                deviation.add("interval", span);
                deviation.addProperty("status", (String) changes.get(i)[1]);
                result.add(deviation);
            }
        }
        return result;
    }

    /** Percent of [start, end] that the profile spent neither failed (RED) nor without data (BLACK). */
    private double readiness(JsonObject profile, long start, long end) {
        long down = 0;
        for (JsonObject deviation : deviations(profile, new long[] {start, end})) {
            String status = deviation.get("status").getAsString();
            if (status.equals("RED") || status.equals("BLACK")) {
                JsonObject span = deviation.getAsJsonObject("interval");
                down += span.get("endMillis").getAsLong() - span.get("startMillis").getAsLong();
            }
        }
        return end > start ? 100.0 * (end - start - down) / (end - start) : 100.0;
    }

    private static double average(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0 : sum / values.size();
    }

    /** Complied when every profile meets its rule, almost when the average misses by at most a point. */
    private static String compliance(List<Double> readiness, List<Double> rules) {
        if (readiness.isEmpty()) {
            return "NOT_DEFINED";
        }
        boolean all = true;
        for (int i = 0; i < readiness.size(); i++) {
            all &= readiness.get(i) >= rules.get(i);
        }
        return all ? "COMPLIED" : average(readiness) >= average(rules) - 1 ? "ALMOST_COMPLIED" : "NOT_COMPLIED";
    }

    // ---- trouble tickets and maintenance works

    private JsonObject ticket(JsonObject ticket) {
        JsonObject service = find("services", ticket.get("serviceId").getAsString());
        ticket.add("serviceName", service.get("name"));
        ticket.add("cosName", service.get("cosName"));
        ticket.addProperty("sapName", service.has("sapName") ? service.get("sapName").getAsString() : service.get("firstSapName").getAsString());
        JsonArray names = new JsonArray();
        for (long id : ids(ticket, "affectedProfileSet")) {
            names.add(profile(id).get("typeName"));
        }
        ticket.add("affectedProfilesNames", names);
        JsonArray contracts = new JsonArray();
        for (JsonObject contract : filter(all("contracts"), c -> ids(c, "serviceIds").contains(service.get("id").getAsLong()))) {
            if (contracts.isEmpty()) {
                addPartyNames(contract, ticket);
            }
            contracts.add(contract.get("name"));
        }
        ticket.add("affectedContractNames", contracts);
        return ticket;
    }

    private List<JsonObject> tickets(Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject ticket : filter(all("troubleTickets"), keep)) {
            result.add(ticket(ticket));
        }
        sortBy(result, "openDate");
        return result;
    }

    private JsonObject ticketWithMetrics(JsonObject ticket) {
        JsonObject metrics = new JsonObject();
        for (JsonElement e : ticket.getAsJsonArray("statusHistory")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("metricId")) {
                metrics.add(entry.get("metricId").getAsString(), metric(entry.get("metricId").getAsLong()));
            }
        }
        JsonObject result = new JsonObject();
        result.add("troubleTicket", ticket);
        result.add("metrics", metrics);
        return result;
    }

    private List<JsonObject> works(Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject work : filter(all("maintenanceWorks"), keep)) {
            JsonArray services = new JsonArray();
            JsonArray names = new JsonArray();
            JsonArray contractors = new JsonArray();
            for (long id : ids(work, "serviceIds")) {
                JsonObject service = find("services", String.valueOf(id));
                services.add(serviceBase(service));
                names.add(service.get("name"));
                for (JsonObject contract : filter(all("contracts"), c -> ids(c, "serviceIds").contains(id))) {
                    JsonElement contractor = find("parties", contract.get("contractorId").getAsString()).get("name");
                    if (!contractors.contains(contractor)) {
                        contractors.add(contractor);
                    }
                }
            }
            work.add("serviceList", services);
            work.add("serviceNames", names);
            work.add("affectedContractorNames", contractors);
            result.add(work);
        }
        sortBy(result, "startDate");
        return result;
    }
}
