/*
 * StubServer: a stand-in for the Volve app's backend, which can't be had.
 *
 * A small HTTP server on the JDK alone (com.sun.net.httpserver) that answers every call of
 * com.norronor.volve.sohel.ApiInterface ("/" + method name, form-encoded POST fields) from data
 * kept in memory, starting from a plain seed file (see stubs/server/seed.txt). It does the real
 * work: checks passwords and working hours, stores bookings, payments, reviews and messages,
 * computes distances, wallet sums and accept times.
 *
 * Run: java stubs/server/stubserver/StubServer.java [port] [seedfile]
 *      (defaults 8765 and stubs/server/seed.txt); it listens on 127.0.0.1 only.
 * Replies: HTTP 200 {"status":true,"response":...}; a refused call HTTP 400
 * {"status":false,"message":"..."}; an unknown path HTTP 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Charges a card. The default is a billing stand-in that always answers unpaid. */
    public interface CardGateway {
        boolean charge(String cardNumber, String cvc, String expMonth, String expYear, String amount);
    }

    /** Day flags, indexed by DayOfWeek.getValue() - 1. */
    private static final String[] DAYS = {"availableMon", "availableTue", "availableWed", "availableThu",
            "availableFri", "availableSat", "availableSun"};
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{1,2})");
    private static final DateTimeFormatter MESSAGE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A refused call: answered with HTTP 400 and the message. */
    @SuppressWarnings("serial")
    private static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** A user's fields by their JSON keys, plus "password", "paypalEmail" and "approvalStatus". */
    private static final class User {
        final Map<String, String> f = new HashMap<>();

        String get(String key) { return f.get(alias(key)); }
        void put(String key, String value) { f.put(alias(key), value); }
        String id() { return f.get("ID"); }
    }

    private static final class Booking {
        String id, userId, trainerId, hours, status = "2", releaseStatus, ratingStatus;
        LocalDate date;
        int minute;
        long madeMillis;
    }

    private static final class Payment {
        final String bookingId, userId, amount, transactionId;
        final LocalDate date = LocalDate.now();
        Payout payout;

        Payment(String bookingId, String userId, String amount, String transactionId) {
            this.bookingId = bookingId;
            this.userId = userId;
            this.amount = amount;
            this.transactionId = transactionId;
        }
    }

    /** A trainer's request to be paid out; only an admin pays one, and nobody does here. */
    private record Payout(String trainerId, String amount, LocalDate requested) { }

    private record Review(String bookingId, String by, String of, String feedback, String rating, LocalDate date) { }

    private record Message(String by, String to, String text, String date) { }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<Payout> payouts = new ArrayList<>();
    private final List<Review> reviews = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, Object>> handlers = new HashMap<>();
    private CardGateway gateway = (number, cvc, month, year, amount) -> false;
    private int nextBooking = 1;
    private int nextTransaction = 1;
    private HttpServer http;

    private StubServer(Path seed) throws IOException {
        load(seed);
        handlers.put("login", this::login);
        handlers.put("payment_details", p -> obj("currency", settings.get("currency"), "payment_mode", settings.get("payment_mode"),
                "uname", settings.get("uname"), "password", settings.get("password"), "signature", settings.get("signature")));
        handlers.put("nearby_trainers", this::nearbyTrainers);
        handlers.put("update_trainee_profile", this::updateTraineeProfile);
        handlers.put("update_trainer_profile", this::updateTrainerProfile);
        handlers.put("conversation", this::conversation);
        handlers.put("send_message", this::sendMessage);
        handlers.put("trainer_booking_history", p -> bookingHistory(p, true));
        handlers.put("changeBookingStatus", this::changeBookingStatus);
        handlers.put("fcm_update", this::fcmUpdate);
        handlers.put("wantToBeTrainer", this::wantToBeTrainer);
        handlers.put("booking_trainer", this::bookingTrainer);
        handlers.put("trainer_details", this::trainerDetails);
        handlers.put("payment_process", this::paymentProcess);
        handlers.put("makePaymentForBooking", this::makePaymentForBooking);
        handlers.put("changeReleaseStatus", this::changeReleaseStatus);
        handlers.put("review", this::review);
        handlers.put("trainer_review", this::trainerReview);
        handlers.put("chatting_list", p -> chatList(p, false));
        handlers.put("chatting_list_trainer", p -> chatList(p, true));
        handlers.put("change_password", this::changePassword);
        handlers.put("customer_booking_history", p -> bookingHistory(p, false));
        handlers.put("customer_transaction", this::customerTransaction);
        handlers.put("release_wallet_payment", this::releaseWalletPayment);
        handlers.put("trainer_wallet", this::trainerWallet);
        handlers.put("getTrainerBankDetails", this::getTrainerBankDetails);
        handlers.put("AddTrainerBankDetails", this::addTrainerBankDetails);
        handlers.put("trainer_transaction", this::trainerTransaction);
    }

    /** Starts a server with fresh data from the seed, listening on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port, Path seed) throws IOException {
        StubServer server = new StubServer(seed);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** Stops at once and frees the port. */
    public void stop() {
        http.stop(0);
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void setCardGateway(CardGateway g) {
        gateway = g;
    }

    /** The stored value of a user's field by its JSON key, or null. */
    public synchronized String userField(String userId, String field) {
        User u = users.get(userId);
        return u == null ? null : u.get(field);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        StubServer server = start(port, seed);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- seed -------------------------------------------------------------------------------

    /** Reads "[settings]" and "[user]" sections of key=value lines; '#' starts a comment line; a key left out is null. */
    private void load(Path seed) throws IOException {
        Map<String, String> section = null;
        List<User> seeded = new ArrayList<>();
        for (String raw : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            String line = raw.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("[settings]")) {
                section = settings;
            } else if (line.equals("[user]")) {
                User u = new User();
                seeded.add(u);
                section = u.f;
            } else {
                int eq = line.indexOf('=');
                if (eq < 0 || section == null) {
                    throw new IOException("Bad seed line: " + raw);
                }
                section.put(alias(line.substring(0, eq).strip()), line.substring(eq + 1).strip());
            }
        }
        for (User u : seeded) {
            if (u.id() == null || u.get("UserType") == null) {
                throw new IOException("Seed user without ID or UserType");
            }
            users.put(u.id(), u);
        }
    }

    /** A person has one address and location; a trainer's keys name the same values. */
    private static String alias(String key) {
        switch (key) {
            case "traingAddress": return "UserAddress";
            case "trainerLat": return "UserLat";
            case "trainerLong": return "UserLong";
            default: return key;
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        int code;
        Map<String, Object> reply;
        try {
            Function<Map<String, String>, Object> handler = handlers.get(ex.getRequestURI().getPath().substring(1));
            if (handler == null) {
                code = 404;
                reply = obj("status", false, "message", "Unknown call " + ex.getRequestURI().getPath());
            } else {
                Map<String, String> form = form(ex);
                Object response;
                synchronized (this) {
                    response = handler.apply(form);
                }
                code = 200;
                reply = obj("status", true, "response", response);
            }
        } catch (Fail f) {
            code = 400;
            reply = obj("status", false, "message", f.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            reply = obj("status", false, "message", String.valueOf(e));
        }
        StringBuilder sb = new StringBuilder();
        json(sb, reply);
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The form fields of the body; a repeated field keeps its last value. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ---- JSON -------------------------------------------------------------------------------

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static void json(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Boolean || v instanceof Integer) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) v) {
                sb.append(sep);
                json(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if ("\b\f\n\r\t".indexOf(c) >= 0) {
                    sb.append('\\').append("bfnrt".charAt("\b\f\n\r\t".indexOf(c)));
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    // ---- field helpers ----------------------------------------------------------------------

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(message);
        }
    }

    /** A field that must be present and not blank. */
    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.isBlank()) {
            throw new Fail("Missing " + name);
        }
        return v.strip();
    }

    /** A field that may be left out or empty. */
    private static String opt(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.strip();
    }

    private User user(Map<String, String> p, String name) {
        User u = users.get(req(p, name));
        check(u != null, "No such user");
        return u;
    }

    private User trainer(Map<String, String> p, String name) {
        User u = user(p, name);
        check("1".equals(u.get("UserType")), "Not a trainer");
        return u;
    }

    private Booking booking(Map<String, String> p) {
        Booking b = bookings.get(req(p, "booking_id"));
        check(b != null, "No such booking");
        return b;
    }

    /** An amount of money: a number, not negative. */
    private static BigDecimal money(String s) {
        check(s.matches("\\d+(\\.\\d+)?"), "Bad amount " + s);
        return new BigDecimal(s);
    }

    /** A sum as text: whole numbers without ".0", "0" for nothing. */
    private static String amountText(BigDecimal amount) {
        return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
    }

    /** Minutes since midnight of an "H:m" time. */
    private static int minutes(String s) {
        Matcher m = TIME.matcher(s == null ? "" : s.strip());
        check(m.matches(), "Bad time " + s);
        int h = Integer.parseInt(m.group(1)), min = Integer.parseInt(m.group(2));
        check(min < 60 && h * 60 + min <= 24 * 60, "Bad time " + s);
        return h * 60 + min;
    }

    private static String hhmm(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static LocalDate date(String s) {
        Matcher m = DATE.matcher(s);
        check(m.matches(), "Bad date " + s);
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException e) {
            throw new Fail("Bad date " + s);
        }
    }

    private static boolean flag(Map<String, String> p, String name) {
        String v = req(p, name);
        check(v.equals("true") || v.equals("false"), "Bad " + name);
        return v.equals("true");
    }

    private static double[] coords(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.strip()), Double.parseDouble(lng.strip())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km (haversine). */
    private static double km(double[] from, double[] to) {
        double dLat = Math.toRadians(to[0] - from[0]), dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private void uniqueEmail(User u, String email) {
        for (User other : users.values()) {
            check(other == u || !email.equalsIgnoreCase(other.get("UserEmail")), "Already Exist.");
        }
    }

    private String name(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.get("UserName");
    }

    private String picture(String userId) {
        User u = users.get(userId);
        return u == null ? null : u.get("UserProfile");
    }

    private static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    // ---- objects ----------------------------------------------------------------------------

    /** (A) trainer. */
    private static Map<String, Object> trainerObject(User u) {
        Map<String, Object> m = obj("ID", u.id(), "UserName", u.get("UserName"), "UserEmail", u.get("UserEmail"),
                "UserPhone", u.get("UserPhone"), "UserType", u.get("UserType"), "UserProfile", u.get("UserProfile"),
                "traingAddress", u.get("traingAddress"), "trainerLat", u.get("trainerLat"), "trainerLong", u.get("trainerLong"),
                "UserfirbaseID", u.get("UserfirbaseID"), "skills", u.get("skills"), "experience", u.get("experience"),
                "cost_hours", u.get("cost_hours"), "availableHoursStart", u.get("availableHoursStart"),
                "availableHoursEnd", u.get("availableHoursEnd"));
        putDays(m, u);
        return m;
    }

    /** (B) trainee. */
    private static Map<String, Object> traineeObject(User u) {
        return obj("ID", u.id(), "UserName", u.get("UserName"), "UserEmail", u.get("UserEmail"),
                "UserPhone", u.get("UserPhone"), "UserType", u.get("UserType"), "UserProfile", u.get("UserProfile"),
                "UserAddress", u.get("UserAddress"), "UserLat", u.get("UserLat"), "UserLong", u.get("UserLong"),
                "UserfirbaseID", u.get("UserfirbaseID"));
    }

    private static Map<String, Object> profile(User u) {
        return "1".equals(u.get("UserType")) ? trainerObject(u) : traineeObject(u);
    }

    private static void putDays(Map<String, Object> m, User u) {
        for (String day : DAYS) {
            m.put(day, "true".equals(u.get(day)));
        }
    }

    private Map<String, Object> messageObject(Message m) {
        return obj("messageBy", m.by(), "messageFor", m.to(), "message", m.text(), "messageDate", m.date(),
                "byUserProfile", picture(m.by()), "forUserProfile", picture(m.to()));
    }

    // ---- calls ------------------------------------------------------------------------------

    private Object login(Map<String, String> p) {
        String email = req(p, "email");
        String password = p.getOrDefault("password", "");
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.get("UserEmail")) && password.equals(u.get("password"))) {
                return profile(u);
            }
        }
        throw new Fail("Wrong e-mail or password");
    }

    private Object nearbyTrainers(Map<String, String> p) {
        String me = opt(p, "user_id");
        double[] from = coords(p.get("lat"), p.get("lng"));
        List<Object[]> found = new ArrayList<>();
        for (User t : users.values()) {
            double[] at = coords(t.get("trainerLat"), t.get("trainerLong"));
            if ("1".equals(t.get("UserType")) && !t.id().equals(me) && at != null) {
                found.add(new Object[]{km(from, at), t});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] f : found) {
            User t = (User) f[1];
            list.add(obj("ID", t.id(), "UserName", t.get("UserName"), "UserProfile", t.get("UserProfile"),
                    "distance", String.format(Locale.ROOT, "%.2f", (Double) f[0]), "traingAddress", t.get("traingAddress"),
                    "cost_hours", t.get("cost_hours"), "type", t.get("UserType")));
        }
        return list;
    }

    private Object updateTraineeProfile(Map<String, String> p) {
        User u = user(p, "user_id");
        check("2".equals(u.get("UserType")), "Not a trainee");
        String name = req(p, "name"), email = req(p, "email");
        uniqueEmail(u, email);
        u.put("UserName", name);
        u.put("UserEmail", email);
        u.put("UserPhone", opt(p, "phone"));
        u.put("UserAddress", opt(p, "address"));
        return traineeObject(u);
    }

    private Object updateTrainerProfile(Map<String, String> p) {
        User u = trainer(p, "user_id");
        String name = req(p, "name"), email = req(p, "email"), cost = req(p, "cost_hours");
        uniqueEmail(u, email);
        check(cost.matches("\\d+"), "Cost must be a whole number");
        int start = minutes(req(p, "availableHoursStart")), end = minutes(req(p, "availableHoursEnd"));
        check(start < end, "Available hours must start before they end");
        boolean[] days = new boolean[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            days[i] = flag(p, DAYS[i]);
        }
        u.put("UserName", name);
        u.put("UserEmail", email);
        u.put("UserPhone", opt(p, "phone"));
        u.put("UserAddress", opt(p, "address"));
        u.put("skills", opt(p, "skills"));
        u.put("experience", opt(p, "experience"));
        u.put("cost_hours", new BigInteger(cost).toString());
        u.put("availableHoursStart", hhmm(start));
        u.put("availableHoursEnd", hhmm(end));
        for (int i = 0; i < DAYS.length; i++) {
            u.put(DAYS[i], String.valueOf(days[i]));
        }
        return trainerObject(u);
    }

    private Object conversation(Map<String, String> p) {
        String me = user(p, "user_id").id(), other = user(p, "other_id").id();
        List<Object> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.by().equals(me) && m.to().equals(other) || m.by().equals(other) && m.to().equals(me)) {
                list.add(messageObject(m));
            }
        }
        return list;
    }

    private Object sendMessage(Map<String, String> p) {
        String me = user(p, "user_id").id(), other = user(p, "other_id").id();
        Message m = new Message(me, other, req(p, "message"), LocalDateTime.now().format(MESSAGE_DATE));
        messages.add(m);
        return messageObject(m);
    }

    /** A trainer's or a trainee's bookings, newest first, with the other party's name, picture and e-mail. */
    private Object bookingHistory(Map<String, String> p, boolean trainerSide) {
        String me = user(p, "user_id").id();
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (Booking b : newestFirst(bookings.values())) {
            if ((trainerSide ? b.trainerId : b.userId).equals(me)) {
                User o = users.get(trainerSide ? b.userId : b.trainerId);
                Map<String, Object> m = obj("bookingID", b.id, "bookedDate", b.date.toString(), "bookedTime", hhmm(b.minute),
                        "bookedHours", b.hours, trainerSide ? "userID" : "trainerID", o.id(), "UserName", o.get("UserName"),
                        "UserProfile", o.get("UserProfile"), "UserEmail", o.get("UserEmail"), "bookingStatus", b.status);
                if (trainerSide) {
                    m.put("acceptTime", (int) ((now - b.madeMillis) / 1000));
                } else {
                    m.put("releaseStatus", b.releaseStatus);
                    m.put("ratingStatus", b.ratingStatus);
                }
                list.add(m);
            }
        }
        return list;
    }

    private Object changeBookingStatus(Map<String, String> p) {
        Booking b = booking(p);
        b.status = req(p, "status");
        return "Booking status changed";
    }

    private Object fcmUpdate(Map<String, String> p) {
        user(p, "user_id").put("UserfirbaseID", req(p, "fcm_id"));
        return "Token updated";
    }

    private Object wantToBeTrainer(Map<String, String> p) {
        User u = user(p, "user_id");
        String type = req(p, "type");
        check(!type.equals(u.get("UserType")), "Already Exist.");
        u.put("UserType", type);
        if (type.equals("1")) {
            for (String day : DAYS) {
                u.f.putIfAbsent(day, "false");
            }
        }
        return profile(u);
    }

    private Object bookingTrainer(Map<String, String> p) {
        User me = user(p, "user_id"), t = trainer(p, "trainer_id");
        LocalDate date = date(req(p, "date"));
        int time = minutes(req(p, "time"));
        String hours = req(p, "hours");
        check(hours.matches("\\d{1,2}") && Integer.parseInt(hours) > 0, "Hours must be a positive whole number");
        money(req(p, "amount"));
        String start = t.get("availableHoursStart"), end = t.get("availableHoursEnd");
        if (date.isBefore(LocalDate.now()) || !"true".equals(t.get(DAYS[date.getDayOfWeek().getValue() - 1]))
                || start == null || end == null
                || time < minutes(start) || time + Integer.parseInt(hours) * 60 > minutes(end)) {
            throw new Fail("Please select correct Date & Time(Check Trainer Working Time)");
        }
        Booking b = new Booking();
        b.id = String.valueOf(nextBooking++);
        b.userId = me.id();
        b.trainerId = t.id();
        b.date = date;
        b.minute = time;
        b.hours = hours;
        b.madeMillis = System.currentTimeMillis();
        bookings.put(b.id, b);
        return obj("bookingID", b.id);
    }

    private Object trainerDetails(Map<String, String> p) {
        User t = trainer(p, "trainer_id");
        Map<String, Object> m = obj("UserName", t.get("UserName"), "UserProfile", t.get("UserProfile"),
                "cost_hours", t.get("cost_hours"), "availableHoursStart", t.get("availableHoursStart"),
                "availableHoursEnd", t.get("availableHoursEnd"), "skills", t.get("skills"), "experience", t.get("experience"));
        putDays(m, t);
        return List.of(m);
    }

    private Object paymentProcess(Map<String, String> p) {
        User u = user(p, "user_id");
        Booking b = booking(p);
        String id = req(p, "payment_id");
        BigDecimal amount = money(req(p, "amount"));
        payments.add(new Payment(b.id, u.id(), amountText(amount), id));
        return "Payment recorded";
    }

    private Object makePaymentForBooking(Map<String, String> p) {
        User u = user(p, "user_id");
        Booking b = booking(p);
        String amount = req(p, "amount");
        BigDecimal sum = money(amount);
        boolean paid = gateway.charge(req(p, "card_number"), req(p, "cvc"), req(p, "exp_month"), req(p, "exp_year"), amount);
        check(paid, "Card payment refused");
        payments.add(new Payment(b.id, u.id(), amountText(sum), String.format(Locale.ROOT, "CARD-%06d", nextTransaction++)));
        return "Payment done";
    }

    private Object changeReleaseStatus(Map<String, String> p) {
        Booking b = booking(p);
        b.releaseStatus = req(p, "release_status");
        return "Release status changed";
    }

    private Object review(Map<String, String> p) {
        Booking b = booking(p);
        String by = user(p, "user_id").id(), of = user(p, "other_id").id();
        reviews.add(new Review(b.id, by, of, opt(p, "review"), req(p, "rating"), LocalDate.now()));
        b.ratingStatus = "1";
        return "Review submitted";
    }

    private Object trainerReview(Map<String, String> p) {
        String me = user(p, "trainer_id").id();
        List<Object> list = new ArrayList<>();
        for (Review r : newestFirst(reviews)) {
            if (r.of().equals(me)) {
                list.add(obj("bookingID", r.bookingId(), "feedback", r.feedback(), "rating", r.rating(),
                        "UserName", name(r.by()), "feedbackDate", r.date().toString()));
            }
        }
        return list;
    }

    /** The people to chat with: accepted bookings, then message partners of the other type. */
    private Object chatList(Map<String, String> p, boolean trainerSide) {
        String me = user(p, "user_id").id();
        Set<String> ids = new LinkedHashSet<>();
        for (Booking b : bookings.values()) {
            if (b.status.equals("4") && (trainerSide ? b.trainerId : b.userId).equals(me)) {
                ids.add(trainerSide ? b.userId : b.trainerId);
            }
        }
        String otherType = trainerSide ? "2" : "1";
        for (Message m : messages) {
            String other = m.by().equals(me) ? m.to() : m.to().equals(me) ? m.by() : null;
            if (other != null && otherType.equals(users.get(other).get("UserType"))) {
                ids.add(other);
            }
        }
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(obj(trainerSide ? "customerID" : "trainerID", id, "UserName", name(id), "UserProfile", picture(id)));
        }
        return list;
    }

    private Object changePassword(Map<String, String> p) {
        User u = user(p, "user_id");
        String newPassword = req(p, "new_password");
        check(p.getOrDefault("old_password", "").equals(u.get("password")), "Old password is wrong");
        u.put("password", newPassword);
        return "Password changed";
    }

    private Object customerTransaction(Map<String, String> p) {
        String me = user(p, "user_id").id();
        List<Object> list = new ArrayList<>();
        for (Payment pay : newestFirst(payments)) {
            if (pay.userId.equals(me)) {
                list.add(obj("bookingID", pay.bookingId, "paymentAmount", pay.amount, "transactionID", pay.transactionId,
                        "UserName", name(bookings.get(pay.bookingId).trainerId), "transactionDate", pay.date.toString()));
            }
        }
        return list;
    }

    /** Payments of this trainer's released bookings not yet in a payout request. */
    private List<Payment> walletPayments(String trainerId) {
        List<Payment> list = new ArrayList<>();
        for (Payment pay : payments) {
            Booking b = bookings.get(pay.bookingId);
            if (pay.payout == null && b.trainerId.equals(trainerId) && "2".equals(b.releaseStatus)) {
                list.add(pay);
            }
        }
        return list;
    }

    private static BigDecimal sum(List<Payment> list) {
        BigDecimal total = BigDecimal.ZERO;
        for (Payment pay : list) {
            total = total.add(new BigDecimal(pay.amount));
        }
        return total;
    }

    private Object releaseWalletPayment(Map<String, String> p) {
        User t = trainer(p, "user_id");
        List<Payment> wallet = walletPayments(t.id());
        BigDecimal total = sum(wallet);
        check(total.signum() > 0, "Nothing to release");
        Payout out = new Payout(t.id(), amountText(total), LocalDate.now());
        payouts.add(out);
        wallet.forEach(pay -> pay.payout = out);
        return "Release request for " + out.amount() + " " + settings.getOrDefault("currency", "") + " sent to the admin";
    }

    private Object trainerWallet(Map<String, String> p) {
        String me = trainer(p, "user_id").id();
        BigDecimal waiting = BigDecimal.ZERO;
        // Every payout request is still waiting: nobody pays one out here.
        for (Payout out : payouts) {
            if (out.trainerId().equals(me)) {
                waiting = waiting.add(new BigDecimal(out.amount()));
            }
        }
        return obj("WalletAmount", amountText(sum(walletPayments(me))), "Onprocess", amountText(waiting));
    }

    private Object getTrainerBankDetails(Map<String, String> p) {
        User u = user(p, "user_id");
        if (u.get("paypalEmail") == null) {
            return List.of();
        }
        return List.of(obj("paypalEmail", u.get("paypalEmail"), "approvalStatus", "true".equals(u.get("approvalStatus"))));
    }

    private Object addTrainerBankDetails(Map<String, String> p) {
        User u = user(p, "user_id");
        String email = req(p, "paypal_email");
        if (!email.equals(u.get("paypalEmail"))) {
            u.put("paypalEmail", email);
            u.put("approvalStatus", "false");
        }
        return "Bank details saved";
    }

    private Object trainerTransaction(Map<String, String> p) {
        String me = user(p, "user_id").id();
        List<Object> list = new ArrayList<>();
        for (Payout out : newestFirst(payouts)) {
            if (out.trainerId().equals(me)) {
                // The batch id and payout date come from an admin's payout, which nobody makes here.
                list.add(obj("trainerID", out.trainerId(), "transactionAmount", out.amount(), "payout_batch_id", null,
                        "payoutDate", null, "releaseRequestDate", out.requested().toString()));
            }
        }
        return list;
    }
}
