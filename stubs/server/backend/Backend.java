/*
 * Stand-in for the club's back-end server (its SOAP web service and its REST endpoints), which
 * cannot be had. One plain HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver), answering from
 * the data in stubs/backend-data.xml (see Data) and the request; operations that change things
 * change that data in memory.
 *
 * SOAP: any POST with a SOAPAction header, whatever its path (the app posts to /ApiService.svc).
 *   The operation is the last segment of the SOAPAction; see Soap for the answer shape.
 * REST: JSON in, JSON out, chosen by path (without query string, case ignored).
 *
 * To add an operation: write one method taking a Soap.Request (returning Soap.ok(...) or
 * Soap.error(...)) or a Rest request (returning a Reply), and register it in the constructor
 * with soap("OperationName", this::method) or rest("/path", this::method).
 *
 * Start: Backend.start(port) from a test (idempotent), or run main (port 8089, or the first
 * argument). Data file: -Dbackend.data=FILE, else stubs/backend-data.xml from the project root.
 */
package backend;

import static backend.Data.fullName;
import static backend.Data.parseInt;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.Soap.Xml;

public final class Backend {

    public static final int DEFAULT_PORT = 8089;

    private static Backend running;

    private final HttpServer http;
    private final Map<String, SoapOperation> soapOperations = new LinkedHashMap<>();
    private final Map<String, RestOperation> restOperations = new LinkedHashMap<>();

    private Data data;
    private byte[] backgroundPng;

    // What the server has handed out since it started (or since reload()).
    private final Map<String, String> memberTickets = new HashMap<>(); // member ticket -> member id
    private final Set<String> restTokens = new HashSet<>();
    private final Map<String, String> pushTokens = new HashMap<>();     // access token -> device id
    private final SecureRandom random = new SecureRandom();
    private boolean cardPaymentsApproved; // the card gateway's answer (CartOps); tests set it

    interface SoapOperation {
        String answer(Soap.Request request) throws Exception;
    }

    interface RestOperation {
        Reply answer(Rest request) throws Exception;
    }

    private Backend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reload();

        soap("AuthenticateAPIConsumer", this::authenticateApiConsumer);
        soap("AuthenticateMobileMember", this::authenticateMobileMember);
        soap("GetOlsSettings", this::getOlsSettings);
        soap("GetMemberScheduleList", this::getMemberScheduleList);
        soap("GetMemberImage", this::getMemberImage);

        rest("/api/Authentication/AuthenticateMobileClient", this::authenticateMobileClient);
        rest("/api/UserDashboard/GetBrandConfiguration", this::getBrandConfiguration);
        rest("/api/UserDashboard/GetLatestAppVersion", this::getLatestAppVersion);
        rest("/token", this::pushToken);
        rest("/api/utilties/push/RegisterDevice", this::registerDevice);
        rest("/images/background.png", this::backgroundImage);
        rest("/", this::analyticsEvents);

        AccountOps.register(this);
        ClassesOps.register(this);
        ProgramsOps.register(this);
        SitesOps.register(this);
        CartOps.register(this);
        ProgramRegistrationOps.register(this);
        LoginOps.register(this);
        AppointmentOps.register(this);
        ClassBookingOps.register(this);
        ReservationOps.register(this);
        AccountRecordsOps.register(this);
        SeriesSalesOps.register(this);
        CardFeeOps.register(this);
        CardGuaranteeOps.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(null); // one dispatcher thread: requests are answered one at a time
        http.start();
    }

    void soap(String operation, SoapOperation op) {
        soapOperations.put(operation.toLowerCase(Locale.ROOT), op);
    }

    void rest(String path, RestOperation op) {
        restOperations.put(path.toLowerCase(Locale.ROOT), op);
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized Backend start(int port) {
        if (running == null) {
            try {
                running = new Backend(port);
            } catch (IOException e) {
                throw new IllegalStateException("back-end stand-in cannot listen on port " + port, e);
            }
            log("listening on " + running.baseUrl() + " with " + running.data);
        }
        return running;
    }

    public void stop() {
        synchronized (Backend.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    /**
     * Reads the data file again and forgets every ticket and token handed out. Addresses in the
     * data given as a path (an instructor's bioUrl) are taken as this server's.
     */
    public synchronized void reload() {
        data = Data.load();
        for (Element provider : data.all("provider")) {
            if (provider.getAttribute("bioUrl").startsWith("/")) provider.setAttribute("bioUrl", baseUrl() + provider.getAttribute("bioUrl"));
        }
        backgroundPng = null;
        memberTickets.clear();
        restTokens.clear();
        pushTokens.clear();
        cardPaymentsApproved = false;
    }

    /** Makes the card gateway stand-in (CartOps) approve card payments, or decline them again. */
    public synchronized void approveCardPayments(boolean approve) {
        cardPaymentsApproved = approve;
    }

    boolean cardPaymentsApproved() {
        return cardPaymentsApproved;
    }

    /** The data the answers are computed from (operations in other files of this package). */
    Data data() {
        return data;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The member id a member ticket (from AuthenticateMobileMember) was given to, or null. */
    public synchronized String memberIdForTicket(String memberTicket) {
        return memberTickets.get(memberTicket);
    }

    /** The device ids registered for push so far (RegisterDevice). */
    public synchronized List<String> registeredDevices() {
        List<String> ids = new ArrayList<>();
        for (Element d : Data.children(data.section("pushDevices"), "device")) ids.add(d.getAttribute("id"));
        return ids;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            String what;
            byte[] body = readAll(ex.getRequestBody());
            String soapAction = ex.getRequestHeaders().getFirst("SOAPAction");
            String path = ex.getRequestURI().getPath();
            if (soapAction != null && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String op = Soap.operation(soapAction);
                what = "SOAP " + op;
                reply = dispatchSoap(op, new String(body, StandardCharsets.UTF_8));
            } else {
                what = ex.getRequestMethod() + " " + path;
                reply = dispatchRest(path, new Rest(ex, body));
            }
            log(what + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply dispatchSoap(String op, String xml) {
        SoapOperation handler = soapOperations.get(op.toLowerCase(Locale.ROOT));
        if (handler == null) {
            return Reply.xml(500, Soap.fault("Client", "The stand-in back-end has no operation " + op));
        }
        try {
            return Reply.xml(200, handler.answer(new Soap.Request(op, xml)));
        } catch (Exception e) {
            log("SOAP " + op + " failed: " + e);
            return Reply.xml(500, Soap.fault("Server", op + ": " + e));
        }
    }

    private Reply dispatchRest(String path, Rest request) {
        RestOperation handler = restOperations.get(path.toLowerCase(Locale.ROOT));
        if (handler == null) {
            return Reply.json(404, Json.obj("Message", "No resource at " + path));
        }
        try {
            return handler.answer(request);
        } catch (Exception e) {
            log(path + " failed: " + e);
            return Reply.json(500, Json.obj("Message", e.toString()));
        }
    }

    // ================================================================== SOAP operations

    /** Company id and API key from the request against the data; gives the auth ticket. */
    private String authenticateApiConsumer(Soap.Request r) {
        Element company = data.first("company");
        if (!Data.attr(company, "id").equals(r.text("companyId"))
                || !Data.attr(company, "apiKey").equals(r.text("apiKey"))) {
            return Soap.error(r.operation, "Invalid company id or API key.");
        }
        String ticket = newToken();
        Element gateway = Data.children(company, "paymentGateway").stream().findFirst().orElse(null);
        String publicKey = "<RSAKeyValue><Modulus>" + Data.attr(gateway, "modulus") + "</Modulus>"
                + "<Exponent>" + Data.attr(gateway, "exponent") + "</Exponent></RSAKeyValue>";
        Xml x = new Xml()
                .open("AuthTicket").el("Value", ticket).close()
                .el("Company_ID", Data.attr(company, "id"))
                .el("PWT_Username", Data.attr(gateway, "username"))
                .el("PWT_Password", Data.attr(gateway, "password"))
                .el("PWT_PublicKey", publicKey);
        return Soap.ok(r.operation, x);
    }

    /** User name and password against the members; gives everything MemberInfo is built from. */
    private String authenticateMobileMember(Soap.Request r) {
        String username = r.text("username");
        Element member = username.isEmpty() ? null : data.findIgnoreCase("member", "username", username);
        if (member == null || !member.getAttribute("password").equals(r.text("password"))) {
            return Soap.error(r.operation, "Invalid username or password.");
        }
        String memberTicket = newToken();
        memberTickets.put(memberTicket, member.getAttribute("id"));
        member.setAttribute("lastLogin", LocalDateTime.now().withNano(0).toString());

        Element home = data.find("site", "id", member.getAttribute("homeSite"));
        Xml x = new Xml()
                .open("MemberTicket").el("Value", memberTicket).close()
                .el("Username", member.getAttribute("username"))
                .el("MemberId", member.getAttribute("id"))
                .el("MemberNumber", member.getAttribute("number"))
                .el("Name", fullName(member))
                .el("EmailAddress", member.getAttribute("email"))
                .el("ScanCode", member.getAttribute("scanCode"))
                .el("MTypeId", member.getAttribute("mTypeId"))
                .el("Status", member.getAttribute("status"))
                .el("MemberOnlineStatusType", member.getAttribute("onlineStatus"))
                .el("IsGuest", Data.bool(member, "isGuest"))
                .el("IsSub", Data.bool(member, "isSub"))
                .el("POSCharge", Data.bool(member, "posCharge"))
                .el("SiteId", Data.attr(home, "id"))
                .el("SiteName", Data.attr(home, "name"))
                .open("HomeSiteInfo")
                .el("SitePhone", Data.attr(home, "phone"))
                .el("SiteAddress", Data.attr(home, "address"))
                .el("SiteEmail", Data.attr(home, "email"))
                .el("Latitude", Data.attr(home, "latitude"))
                .el("Longitude", Data.attr(home, "longitude"))
                .close();
        x.open("AdditionalSites");
        for (Element s : Data.children(member, "site")) {
            Element site = data.find("site", "id", s.getAttribute("id"));
            x.open("AdditionalSiteInfo")
                    .el("SiteId", s.getAttribute("id"))
                    .el("SiteName", Data.attr(site, "name"))
                    .close();
        }
        x.close();
        olsSettings(x, home);
        x.open("MemberContracts");
        for (Element c : Data.children(member, "contract")) {
            x.open("MemberContract")
                    .el("ContractGuid", c.getAttribute("guid"))
                    .el("StartDate", c.getAttribute("startDate"))
                    .close();
        }
        x.close().open("MemberMessages");
        for (Element m : Data.children(member, "message")) {
            x.open("MemberMessage")
                    .el("DateCreated", m.getAttribute("date"))
                    .el("Message", Data.text(m))
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** The online settings of one site. */
    private String getOlsSettings(Soap.Request r) {
        Element site = data.find("site", "id", r.text("siteId"));
        if (site == null) {
            return Soap.error(r.operation, "Site " + r.text("siteId") + " was not found.");
        }
        Xml x = new Xml()
                .el("SiteId", site.getAttribute("id"))
                .el("SiteName", site.getAttribute("name"));
        olsSettings(x, site);
        return Soap.ok(r.operation, x);
    }

    /** OlsSettings and KeyValues of a site, as both the login and the settings parsers read them. */
    private static void olsSettings(Xml x, Element site) {
        Element ols = site == null ? null
                : Data.children(site, "ols").stream().findFirst().orElse(null);
        x.open("OlsSettings")
                .el("MerchantNumber", Data.attr(ols, "merchantNumber"))
                .el("RitaId", Data.attr(ols, "ritaId"))
                .el("ContactEmail", Data.attr(ols, "contactEmail"))
                .el("Visa", Data.bool(ols, "visa"))
                .el("MasterCard", Data.bool(ols, "masterCard"))
                .el("AmericanExpress", Data.bool(ols, "americanExpress"))
                .el("Discover", Data.bool(ols, "discover"))
                .el("AllowAutoPayMethodChange", Data.bool(ols, "allowAutoPayMethodChange"))
                .el("AutoDraftOption", Data.bool(ols, "autoDraftOption"))
                .el("CanLoginCanceled", Data.bool(ols, "canLoginCanceled"))
                .el("CanLoginCollection", Data.bool(ols, "canLoginCollection"))
                .el("CanLoginDeleted", Data.bool(ols, "canLoginDeleted"))
                .el("CanLoginExpired", Data.bool(ols, "canLoginExpired"))
                .el("CVV2Required", Data.bool(ols, "cvv2Required"))
                .close();
        x.open("KeyValues");
        if (site != null) {
            for (Element s : Data.children(site, "setting")) {
                x.open("OLSSettingKeyValuePair")
                        .el("Key", s.getAttribute("key"))
                        .el("Value", Data.bool(s, "value"))
                        .close();
            }
        }
        x.close();
    }

    /** The reservations held by a member number between two dates (inclusive). */
    private String getMemberScheduleList(Soap.Request r) {
        String number = r.text("memberNumber");
        if (data.find("member", "number", number) == null) {
            return Soap.error(r.operation, "Member " + number + " was not found.");
        }
        LocalDate from = date(r.text("startDate"));
        LocalDate to = date(r.text("endDate"));
        if (from == null || to == null) {
            return Soap.error(r.operation, "Invalid start or end date.");
        }
        if (to.isBefore(from)) {
            LocalDate t = from;
            from = to;
            to = t;
        }
        Xml x = new Xml();
        x.open("GrpxList");
        for (Element c : held("class", number, from, to)) ReservationOps.scheduleInfo(data, x, c);
        x.close().open("ScheduleList");
        for (Element a : held("appointment", number, from, to)) ReservationOps.scheduleInfo(data, x, a);
        x.close().open("ProgramList");
        for (Element p : Data.children(data.section("reservations"), "program")) {
            if (p.getAttribute("account").equals(number) && runsBetween(p, from, to)) courseProgramInfo(x, p);
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** Reservations of one kind held by the account, on a day in [from, to], by start time. */
    private List<Element> held(String kind, String account, LocalDate from, LocalDate to) {
        List<Element> out = new ArrayList<>();
        for (Element e : Data.children(data.section("reservations"), kind)) {
            LocalDate day = date(e.getAttribute("date"));
            if (e.getAttribute("account").equals(account) && day != null
                    && !day.isBefore(from) && !day.isAfter(to)) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparing((Element e) -> e.getAttribute("date"))
                .thenComparing(e -> e.getAttribute("start")));
        return out;
    }

    /** True if the program has a meeting day (by its days of week) within [from, to]. */
    private static boolean runsBetween(Element p, LocalDate from, LocalDate to) {
        LocalDate start = date(p.getAttribute("startDate"));
        LocalDate end = date(p.getAttribute("endDate"));
        if (start == null || end == null) return false;
        LocalDate first = start.isAfter(from) ? start : from;
        LocalDate last = end.isBefore(to) ? end : to;
        String days = p.getAttribute("daysOfWeek").toLowerCase(Locale.ROOT);
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            if (days.isBlank() || days.contains(shortDay(d.getDayOfWeek()))) return true;
        }
        return false;
    }

    private static String shortDay(DayOfWeek d) {
        return d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
    }

    private void courseProgramInfo(Xml x, Element p) {
        Element site = data.find("site", "id", p.getAttribute("site"));
        // StartDate must come before EndDate, TimeStart and TimeDuration: the parser starts the
        // session at StartDate.
        x.open("CourseProgramInfo")
                .el("ScheduleId", p.getAttribute("scheduleId"))
                .el("ScheduleGuid", p.getAttribute("scheduleGuid"))
                .el("ProgramName", p.getAttribute("name"))
                .el("SiteId", p.getAttribute("site"))
                .el("SiteName", Data.attr(site, "name"))
                .el("ParticipantName", p.getAttribute("participant"))
                .el("Instructor", p.getAttribute("instructor"))
                .el("Resource", p.getAttribute("resource"))
                .el("BookingStatus", p.getAttribute("status"))
                .el("DaysOfWeek", p.getAttribute("daysOfWeek"))
                .el("StartDate", p.getAttribute("startDate") + "T00:00:00")
                .el("EndDate", p.getAttribute("endDate") + "T00:00:00")
                .el("TimeStart", p.getAttribute("timeStart"))
                .el("TimeDuration", p.getAttribute("duration"))
                .close();
    }

    /** A member's photo: Value/Format and Value/Bytes (Base64 PNG; empty when none). */
    private String getMemberImage(Soap.Request r) {
        Element member = data.find("member", "id", r.text("memberId"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memberId") + " was not found.");
        }
        Xml x = new Xml()
                .el("Format", "png")
                .el("Bytes", member.getAttribute("photo").trim());
        return Soap.ok(r.operation, x);
    }

    // ================================================================== REST operations

    /** {UserName: company id, Password: API key} -> {CompanyID, RoleID, AuthToken}; else 401. */
    private Reply authenticateMobileClient(Rest r) {
        Map<String, Object> in = r.json();
        Element company = data.first("company");
        if (in == null || !Data.attr(company, "id").equals(String.valueOf(in.get("UserName")))
                || !Data.attr(company, "apiKey").equals(String.valueOf(in.get("Password")))) {
            return Reply.json(401, Json.obj("Message", "Invalid company id or API key."));
        }
        String token = newToken();
        restTokens.add(token);
        return Reply.json(200, Json.obj(
                "CompanyID", company.getAttribute("id"),
                "RoleID", company.getAttribute("roleId"),
                "AuthToken", token));
    }

    /** Bearer AuthToken -> six colours and the background image URLs (this server). */
    private Reply getBrandConfiguration(Rest r) {
        if (!restTokens.contains(r.bearer())) return unauthorized();
        List<Object> colors = new ArrayList<>();
        for (Element c : Data.children(data.first("brand"), "color")) {
            colors.add(Json.obj("Color", Data.text(c)));
        }
        String image = baseUrl() + "/images/background.png";
        return Reply.json(200, Json.obj(
                "ColorDetailResponse", colors,
                "mdpiBackgroundImageURL", image,
                "hdpiBackgroundImageURL", image,
                "xhdpiBackgroundImageURL", image,
                "xxhdpiBackgroundImageURL", image,
                "xxxhdpiBackgroundImageURL", image));
    }

    /** Bearer AuthToken -> the latest version from the data. */
    private Reply getLatestAppVersion(Rest r) {
        if (!restTokens.contains(r.bearer())) return unauthorized();
        Element v = data.first("appVersion");
        return Reply.json(200, Json.obj(
                "MajorVersion", Data.attr(v, "major"),
                "MinorVersion", Data.attr(v, "minor")));
    }

    /** Basic base64(deviceId@companyId:apiKey), grant_type=client_credentials -> {access_token}. */
    private Reply pushToken(Rest r) {
        Element company = data.first("company");
        String suffix = "@" + company.getAttribute("id") + ":" + company.getAttribute("apiKey");
        String credentials = r.basic();
        if (credentials == null || !credentials.endsWith(suffix)) {
            return Reply.json(401, Json.obj("error", "invalid_client"));
        }
        if (!r.bodyText().contains("grant_type=client_credentials")) {
            return Reply.json(400, Json.obj("error", "unsupported_grant_type"));
        }
        String token = newToken();
        pushTokens.put(token, credentials.substring(0, credentials.length() - suffix.length()));
        return Reply.json(200, Json.obj("access_token", token, "token_type", "bearer", "expires_in", 86399));
    }

    /** Bearer push token; {DeviceId, DeviceType, CompanyId, MemberId} is recorded -> {}. */
    /** Analytics (R.string.totango_url is the base URL): the events are taken and dropped. */
    private Reply analyticsEvents(Rest r) {
        return Reply.json(200, Json.obj());
    }

    private Reply registerDevice(Rest r) {
        if (!pushTokens.containsKey(r.bearer())) return unauthorized();
        Map<String, Object> in = r.json();
        if (in == null || in.get("DeviceId") == null) {
            return Reply.json(400, Json.obj("Message", "DeviceId is required."));
        }
        String id = String.valueOf(in.get("DeviceId"));
        Element devices = data.section("pushDevices");
        Data.remove(data.find("device", "id", id));
        data.add(devices, "device",
                "id", id,
                "type", String.valueOf(in.get("DeviceType")),
                "companyId", String.valueOf(in.get("CompanyId")),
                "memberId", String.valueOf(in.get("MemberId")));
        return Reply.json(200, Json.obj());
    }

    /** The branding background: a plain PNG in the data's colour, drawn once. */
    private Reply backgroundImage(Rest r) throws IOException {
        if (backgroundPng == null) {
            Element bg = Data.children(data.first("brand"), "background").stream().findFirst().orElse(null);
            int w = parseInt(Data.attr(bg, "width"), 360);
            int h = parseInt(Data.attr(bg, "height"), 640);
            String colour = Data.attr(bg, "color").trim();
            int rgb = colour.isEmpty() ? 0xC0C0C0 : Integer.decode(colour);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            backgroundPng = out.toByteArray();
        }
        return new Reply(200, "image/png", backgroundPng);
    }

    private static Reply unauthorized() {
        return Reply.json(401, Json.obj("Message", "Authorization has been denied for this request."));
    }

    // ================================================================== helpers

    /** A new random token (tickets, REST and gateway tokens). */
    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** yyyy-MM-dd, MM/dd/yyyy, or either followed by a time; null if none of these. */
    static LocalDate date(String s) {
        if (s == null) return null;
        String t = s.trim();
        int cut = t.indexOf('T') > 0 ? t.indexOf('T') : t.indexOf(' ');
        if (cut > 0) t = t.substring(0, cut);
        for (String pattern : new String[] {"yyyy-MM-dd", "MM/dd/yyyy", "M/d/yyyy"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void log(String message) {
        if (!Boolean.getBoolean("backend.quiet")) System.err.println("[backend] " + message);
    }

    /** An HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply xml(int status, String xml) {
            return new Reply(status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A REST request: headers, body text, JSON body, credentials. */
    static final class Rest {
        final Headers headers;
        private final byte[] body;

        Rest(HttpExchange ex, byte[] body) {
            this.headers = ex.getRequestHeaders();
            this.body = body;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or null if it is not one. */
        Map<String, Object> json() {
            return Json.parseObject(bodyText());
        }

        /** The token of an "Authorization: Bearer ..." header (any case), or null. */
        String bearer() {
            return credentials("bearer");
        }

        /** The decoded user:password of an "Authorization: Basic ..." header, or null. */
        String basic() {
            String encoded = credentials("basic");
            if (encoded == null) return null;
            try {
                return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        private String credentials(String scheme) {
            String h = headers.getFirst("Authorization");
            if (h == null) return null;
            h = h.trim();
            if (!h.regionMatches(true, 0, scheme + " ", 0, scheme.length() + 1)) return null;
            return h.substring(scheme.length() + 1).trim();
        }
    }
}
