// Stand-in for the app's backend: the REST endpoints the app calls, on the JDK's HTTP server, its state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final String WAIT_UP = "待上户";
    private static final String CONFIRM_UP = "待病患确认上户";
    private static final String UP_REJECTED = "上户被驳回";
    private static final String WAIT_DOWN = "待下户";
    private static final String CONFIRM_DOWN = "待病患确认下户";
    private static final String DOWN_REJECTED = "下户被驳回";
    private static final String DONE = "已完成";

    public final Data data;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer server;

    private interface Endpoint {
        Object handle(Req r) throws IOException;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Req {
        final HttpExchange exchange;
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] body;
        String msg = "操作成功";

        Req(HttpExchange exchange) {
            this.exchange = exchange;
        }

        String get(String key) {
            return p.getOrDefault(key, "");
        }

        int num(String key, int empty) {
            return get(key).isEmpty() ? empty : (int) Double.parseDouble(get(key));
        }
    }

    private StubServer(Data data) {
        this.data = data;
        routes.put("/nursing/appLogin", this::login);
        routes.put("/common/getCode", this::getCode);
        routes.put("/nursing/register", this::register);
        routes.put("/nursing/forget", this::forget);
        routes.put("/app/order/index", this::index);
        routes.put("/app/order/center", this::center);
        routes.put("/app/order/orderStatus", this::orderStatus);
        routes.put("/app/order/getNewOrder", this::getNewOrder);
        routes.put("/app/order/nearOrder", this::nearOrder);
        routes.put("/app/order/orderList", this::orderList);
        routes.put("/app/order/getOrderInfo", r -> orderJson(myOrder(r, r.get("orderId"))));
        routes.put("/app/order/upAccount", this::upAccount);
        routes.put("/app/order/upAccountRecord", this::upAccountRecord);
        routes.put("/app/order/signRecord", this::signRecord);
        routes.put("/app/managerV2/orderChange/record", r -> byOrder(data.changes, myOrder(r, r.get("id"))).stream()
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed()).collect(Collectors.toList()));
        routes.put("/app/order/evaluate", r -> byOrder(data.evaluations, myOrder(r, r.get("orderId"))).stream().findFirst().orElse(null));
        routes.put("/app/order/getContract", r -> data.contract);
        routes.put("/app/order/sign", this::sign);
        routes.put("/common/upload.do", this::upload);
        routes.put("/app/order/getInfo", this::getInfo);
        routes.put("/app/order/updateInfo", this::updateInfo);
        routes.put("/mini/getHospital", r -> data.hospitals.stream()
                .filter(h -> h.province.equals(r.get("province")) && h.city.equals(r.get("city"))).collect(Collectors.toList()));
        routes.put("/app/manager/getCityList", r -> data.areas.stream()
                .filter(a -> a.pid == r.num("cityId", 0)).collect(Collectors.toList()));
        routes.put("/app/order/feedback", this::feedback);
        routes.put("/app/managerV2/getVersionList", r -> data.versions.stream()
                .sorted(Comparator.comparing((JsonObject v) -> Arrays.stream(str(v, "workCode").split("\\."))
                        .mapToInt(Integer::parseInt).toArray(), Arrays::compare).reversed()).collect(Collectors.toList()));
        routes.put("/train/list", r -> page(r, data.courses.stream()
                .filter(c -> str(c, "title").contains(r.get("keyword"))).collect(Collectors.toList())));
        routes.put("/app/order/trainRecord", r -> data.courses.stream()
                .filter(c -> me(r).trainIds.contains(str(c, "id"))).collect(Collectors.toList()));
        routes.put("/app/order/getSettlement", r -> mySettlements(r).collect(Collectors.toList()));
        routes.put("/app/order/getMonSettlement", r -> mySettlements(r)
                .filter(s -> s.endTime.startsWith(month(r.get("selectMonth")))).collect(Collectors.toList()));
        routes.put("/app/order/hadSettlement", r -> mySettlements(r).filter(StubServer::paid).collect(Collectors.toList()));
        routes.put("/app/order/laterSettlement", r -> mySettlements(r).filter(s -> !paid(s)).collect(Collectors.toList()));
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer s = new StubServer(Data.load(dataFile));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in backend running at http://127.0.0.1:" + s.port() + "/");
    }

    public String token(String phone) {
        synchronized (data) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            return token;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] bytes = files.get(path.substring(7));
            send(ex, bytes == null ? 404 : 200, String.valueOf(URLConnection.guessContentTypeFromName(path)), bytes == null ? new byte[0] : bytes);
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (data) {
            try {
                Endpoint endpoint = routes.get(path);
                if (endpoint == null) {
                    throw new Fail(404, "没有这个接口：" + path);
                }
                Req r = read(ex);
                JsonElement out = gson.toJsonTree(endpoint.handle(r));
                reply.addProperty("code", path.equals("/common/getCode") || path.equals("/nursing/forget") ? 200 : 0);
                reply.addProperty("error_code", 0);
                reply.addProperty("msg", r.msg);
                reply.add("data", out);
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("error_code", f.code);
                reply.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", 500);
                reply.addProperty("error_code", 500);
                reply.addProperty("msg", e.toString());
            }
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        r.body = ex.getRequestBody().readAllBytes();
        form(r.p, ex.getRequestURI().getRawQuery());
        String text = new String(r.body, UTF_8).trim();
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
            return r;
        }
        if (text.startsWith("{")) {
            r.json = JsonParser.parseString(text).getAsJsonObject();
            r.json.entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e ->
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            form(r.p, text);
        }
        return r;
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean paid(Data.Settlement s) {
        return s.arrivalTime != null && !s.arrivalTime.isEmpty();
    }

    private static String sum(Stream<Data.Settlement> s) {
        return s.map(x -> new BigDecimal(x.money)).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String month(String selectMonth) {
        if (selectMonth.isEmpty()) {
            return YearMonth.now().toString();
        }
        if (selectMonth.contains("-")) {
            return selectMonth.substring(0, 7);
        }
        return YearMonth.from(Instant.ofEpochMilli(Long.parseLong(selectMonth)).atZone(ZoneId.systemDefault())).toString();
    }

    private static JsonObject page(Req r, List<? extends JsonElement> all) {
        int rows = r.num("rows", 10);
        JsonArray list = new JsonArray();
        all.stream().skip((long) (r.num("page", 1) - 1) * rows).limit(rows).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("pages", (all.size() + rows - 1) / rows);
        o.add("list", list);
        return o;
    }

    private Data.Worker me(Req r) {
        String phone = tokens.get(String.valueOf(r.exchange.getRequestHeaders().getFirst("token")));
        if (phone == null || data.worker(phone) == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return data.worker(phone);
    }

    private List<Data.Order> ordersOf(String phone) {
        return data.orders.stream().filter(o -> phone.equals(o.worker)).collect(Collectors.toList());
    }

    private Data.Order myOrder(Req r, String orderId) {
        Data.Order o = data.order(orderId);
        if (o == null || !me(r).phone.equals(o.worker)) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    private Stream<Data.Settlement> settlementsOf(Data.Order o) {
        return data.settlements.stream().filter(s -> s.orderId.equals(o.orderId));
    }

    private Stream<Data.Settlement> mySettlements(Req r) {
        List<Data.Order> mine = ordersOf(me(r).phone);
        return data.settlements.stream().filter(s -> mine.stream().anyMatch(o -> o.orderId.equals(s.orderId)))
                .sorted(Comparator.comparing((Data.Settlement s) -> s.endTime).reversed());
    }

    private List<JsonObject> byOrder(List<JsonObject> items, Data.Order o) {
        return items.stream().filter(i -> str(i, "orderId").equals(o.orderId)).collect(Collectors.toList());
    }

    private JsonObject orderJson(Data.Order o) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        j.remove("worker");
        String total = sum(settlementsOf(o));
        String has = sum(settlementsOf(o).filter(StubServer::paid));
        j.addProperty("total", total);
        j.addProperty("orderMoney", total);
        j.addProperty("hasGet", has);
        j.addProperty("hasGetMoney", has);
        j.addProperty("unGet", new BigDecimal(total).subtract(new BigDecimal(has)).toPlainString());
        return j;
    }

    private JsonObject user(Data.Worker w) {
        JsonObject u = w.user.deepCopy();
        List<Data.Order> mine = ordersOf(w.phone);
        u.addProperty("userOrderQuantity", String.valueOf(mine.size()));
        u.addProperty("orderStatus", mine.stream().anyMatch(o -> List.of(WAIT_DOWN, CONFIRM_DOWN, DOWN_REJECTED).contains(o.orderStatus)) ? 1 : 0);
        return u;
    }

    private Object login(Req r) {
        Data.Worker w = data.worker(r.get("userName"));
        if (w == null) {
            throw new Fail(1, "用户不存在");
        }
        if (!w.password.equals(r.get("password"))) {
            throw new Fail(1, "密码错误");
        }
        r.msg = "登录成功";
        return token(w.phone);
    }

    private Object getCode(Req r) {
        if (r.get("phone").isEmpty()) {
            throw new Fail(1, "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(r.get("phone"), code);
        System.out.println("SMS code for " + r.get("phone") + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private void checkCode(String phone, String code) {
        if (!smsCodes.containsKey(phone)) {
            throw new Fail(1, "请先获取验证码");
        }
        if (!smsCodes.get(phone).equals(code)) {
            throw new Fail(1, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private Object register(Req r) {
        if (r.get("phone").isEmpty() || r.get("password").isEmpty()) {
            throw new Fail(1, "请输入手机号和密码");
        }
        if (data.worker(r.get("phone")) != null) {
            throw new Fail(1, "该手机号已注册");
        }
        checkCode(r.get("phone"), r.get("code"));
        Data.Worker w = new Data.Worker();
        w.phone = r.get("phone");
        w.password = r.get("password");
        w.user.addProperty("phone", w.phone);
        data.workers.add(w);
        r.msg = "注册成功";
        return null;
    }

    private Object forget(Req r) {
        Data.Worker w = data.worker(r.get("userName"));
        if (w == null) {
            throw new Fail(1, "用户不存在");
        }
        if (r.get("password").isEmpty()) {
            throw new Fail(1, "请输入新密码");
        }
        checkCode(w.phone, r.get("code"));
        w.password = r.get("password");
        r.msg = "密码已重置";
        return user(w);
    }

    private Object index(Req r) {
        List<Data.Order> mine = ordersOf(me(r).phone);
        long done = mine.stream().filter(o -> DONE.equals(o.orderStatus)).count();
        String yesterday = LocalDate.now().minusDays(1).toString();
        JsonObject o = new JsonObject();
        o.addProperty("totalMoney", sum(mySettlements(r)));
        o.addProperty("yestodayMoney", sum(mySettlements(r).filter(s -> s.endTime.startsWith(yesterday))));
        o.addProperty("monthMoney", sum(mySettlements(r).filter(s -> s.endTime.startsWith(month("")))));
        o.addProperty("totalOrder", String.valueOf(mine.size()));
        o.addProperty("ordering", String.valueOf(mine.size() - done));
        o.addProperty("orderFinish", String.valueOf(done));
        o.addProperty("orderStatus", me(r).orderStatus);
        return o;
    }

    private Object center(Req r) {
        List<Data.Order> mine = ordersOf(me(r).phone);
        JsonObject o = new JsonObject();
        o.addProperty("orderNum", String.valueOf(mine.size()));
        o.addProperty("ordering", String.valueOf(mine.stream().filter(x -> !DONE.equals(x.orderStatus)).count()));
        o.addProperty("monthMoney", sum(mySettlements(r).filter(s -> s.endTime.startsWith(month("")))));
        o.addProperty("totalMoney", sum(mySettlements(r)));
        o.addProperty("noMoney", sum(mySettlements(r).filter(s -> !paid(s))));
        o.addProperty("hasMoney", sum(mySettlements(r).filter(StubServer::paid)));
        o.addProperty("comprehensive", str(me(r).user, "comprehensive"));
        return o;
    }

    private Object orderStatus(Req r) {
        if (!List.of("0", "1").contains(r.get("status"))) {
            throw new Fail(1, "接单状态错误");
        }
        me(r).orderStatus = r.get("status");
        return null;
    }

    private Object getNewOrder(Req r) {
        Data.Worker w = me(r);
        Data.Order o = data.orders.stream().filter(x -> x.worker == null).findFirst().orElse(null);
        if (!"0".equals(w.orderStatus) || o == null) {
            return null;
        }
        o.worker = w.phone;
        o.orderStatus = WAIT_UP;
        JsonObject j = new JsonObject();
        j.addProperty("name", o.patientName);
        j.addProperty("hostpital", o.hostpital);
        j.addProperty("department", o.department);
        j.addProperty("bedNumber", o.bedNumber);
        j.addProperty("careType", o.type);
        return j;
    }

    private Object nearOrder(Req r) {
        return ordersOf(me(r).phone).stream().filter(o -> !DONE.equals(o.orderStatus))
                .max(Comparator.comparing((Data.Order o) -> o.serviceStartTime)).map(this::orderJson).orElse(null);
    }

    private Object orderList(Req r) {
        return page(r, ordersOf(me(r).phone).stream().sorted(Comparator.comparing((Data.Order o) -> o.serviceStartTime).reversed())
                .map(this::orderJson).collect(Collectors.toList()));
    }

    private Object upAccount(Req r) {
        Data.Order o = myOrder(r, r.get("orderId"));
        String date = r.get("date");
        boolean up = r.get("remarks").equals("上户");
        if (!up && !r.get("remarks").equals("下户")) {
            throw new Fail(1, "请选择上户或下户");
        }
        if (date.isEmpty()) {
            throw new Fail(1, "请选择" + r.get("remarks") + "时间");
        }
        if (!(up ? List.of(WAIT_UP, UP_REJECTED) : List.of(WAIT_DOWN, DOWN_REJECTED)).contains(o.orderStatus)) {
            throw new Fail(1, "订单状态为" + o.orderStatus + "，不能" + r.get("remarks"));
        }
        Data.Record last = data.records.stream().filter(x -> x.orderId.equals(o.orderId)).reduce((a, b) -> b).orElse(null);
        if (up) {
            if (last == null || last.ednTime != null && !last.ednTime.isEmpty()) {
                last = new Data.Record();
                last.orderId = o.orderId;
                data.records.add(last);
            }
            last.startTime = date;
            o.orderStatus = CONFIRM_UP;
        } else {
            if (last == null) {
                throw new Fail(1, "还没有上户记录");
            }
            if (last.startTime.compareTo(date) > 0) {
                throw new Fail(1, "下户时间不能小于上户时间");
            }
            last.ednTime = date;
            o.orderStatus = CONFIRM_DOWN;
        }
        r.msg = "提交成功";
        return null;
    }

    private Object upAccountRecord(Req r) {
        Data.Order o = myOrder(r, r.get("orderId"));
        JsonObject u = me(r).user;
        List<JsonObject> list = new ArrayList<>();
        data.records.stream().filter(x -> x.orderId.equals(o.orderId)).forEach(x -> {
            JsonObject j = gson.toJsonTree(x).getAsJsonObject();
            for (String key : List.of("name", "phone", "gender", "age")) {
                j.addProperty(key, str(u, key));
            }
            j.addProperty("place", str(u, "nativePlace"));
            j.addProperty("money", o.dayMoney);
            list.add(j);
        });
        Collections.reverse(list);
        return list;
    }

    private Object signRecord(Req r) {
        Data.Order o = myOrder(r, r.get("orderId"));
        return data.signs.stream().filter(s -> s.orderId.equals(o.orderId)).map(s -> {
            JsonObject j = gson.toJsonTree(s).getAsJsonObject();
            j.addProperty("dayMoney", o.dayMoney);
            j.addProperty("type", o.timeInterval);
            return j;
        }).collect(Collectors.toList());
    }

    private Object sign(Req r) {
        Data.Order o = myOrder(r, r.get("orderId"));
        if (!r.get("contractId").equals(str(data.contract, "id"))) {
            throw new Fail(1, "合同不存在");
        }
        if (r.get("nursingImagePath").isEmpty()) {
            throw new Fail(1, "请上传签名");
        }
        Data.Sign s = new Data.Sign();
        s.orderId = o.orderId;
        s.contractId = r.get("contractId");
        s.nursingImagePath = r.get("nursingImagePath");
        s.startTime = now();
        data.signs.add(s);
        r.msg = "签约成功";
        return null;
    }

    private Object upload(Req r) {
        String type = String.valueOf(r.exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            String fileName = m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : "file";
            String name = (files.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1));
            r.msg = "上传成功";
            return "http://" + r.exchange.getRequestHeaders().getFirst("Host") + "/files/" + name;
        }
        throw new Fail(1, "请选择文件");
    }

    private Object getInfo(Req r) {
        Data.Worker w = me(r);
        List<String> ids = List.of(str(w.user, "hospitalIds").split(","));
        JsonObject o = new JsonObject();
        o.add("user", user(w));
        o.add("hospitalList", gson.toJsonTree(data.hospitals.stream().filter(h -> ids.contains(h.id)).collect(Collectors.toList())));
        return o;
    }

    private Object updateInfo(Req r) {
        Data.Worker w = me(r);
        r.json.entrySet().forEach(e -> w.user.add(e.getKey(), e.getValue()));
        r.msg = "保存成功";
        return null;
    }

    private Object feedback(Req r) {
        if (r.get("opinion").isEmpty()) {
            throw new Fail(1, "请填写您的反馈及建议");
        }
        JsonObject f = new JsonObject();
        f.addProperty("worker", me(r).phone);
        for (String key : List.of("opinion", "phone", "image")) {
            f.addProperty(key, r.get(key));
        }
        f.addProperty("createTime", now());
        data.feedbacks.add(f);
        r.msg = "提交成功";
        return null;
    }
}
