/*
 * Stand-in for the club's back-end server: filtering the class timetable, a class's details and
 * booking a class for the member or a family member (group exercise).
 *
 * The class search's club list (GetSitesByModule, module GroupExercise) is AppointmentOps'.
 *
 * Data: the class timetable of <classSchedules> (sessions, categories, class types), <providers>,
 * <members>, <sites> and <reservations>, plus the <classBooking> section of
 * stubs/backend-data.xml: per class type the booking rules (payment, equipment, series sales,
 * card guarantee), the description and the waiver; the equipment of a class type; and places
 * blocked by bookings in progress elsewhere. The members' series sales are SeriesSalesOps'.
 *
 * Places: a session's places taken are its "booked" places, the Confirmed <reservations> of the
 * schedule, the class items of the schedule in the members' carts (CartOps) and the places
 * blocked for it in <classBooking> (<block>), by others or by a member's own booking in progress
 * (Member_BlockGroupExerciseBookingForFamilyMember blocks one place for the account until the
 * booking ends). The wait list: "waiting" plus the Tentative reservations.
 *
 *   GetCategories                    siteId -> "All Categories" and the categories with classes
 *                                    at the club; moduleFor SCH_Scheduler: the <appointments>
 *                                    categories with a service at the club
 *   GetGroupXServices                siteId [categoryGuid] -> "All Classes" and the class types
 *   GetServiceProviderListForGroupX  siteId [guid] -> "All Instructors" and the instructors
 *   GetGroupExSchedule               scheduleId -> the session with its booking rules
 *   GetGroupExClassInfoList          scheduleId -> the class type's description
 *   GetMemberRemainingSeriesSales    loggedInMemberId, scheduleId (a class type id) -> the
 *                                    sessions left in the member's series sales (SeriesSalesOps)
 *   GetWaiverByScheduleId            scheduleId -> LongWaiver (empty: none)
 *   Member_BlockGroupExerciseBookingForFamilyMember
 *                                    memberTicket, scheduleId, autoWaitlist -> blocks a place and
 *                                    lists the account's family with their eligibility; a full
 *                                    class (or full wait list) is refused
 *   GetEquipmentList                 scheduleId -> the class type's equipment, booked or free
 *   AddGroupExerciseFamilyMembersBookingToCart
 *                                    a class type with cardGuarantee (NewCreditCard, ShowCCList,
 *                                    ExistingCreditCard, ShowGuaranteeOptions) and no
 *                                    creditCardGuaranteeId answers that UserGuaranteeOption, not
 *                                    booked; with one of the account's cards (or without a
 *                                    guarantee) it books the member: a class type with series
 *                                    sales uses one of the member's sessions if any is left
 *                                    (booked at once, paidBySeriesSale); else a fee paid at booking goes
 *                                    into the cart (CartOps.addItem; paying it makes the
 *                                    reservation), anything else becomes a <reservations> class
 *                                    at once (Confirmed, or Tentative on the wait list)
 *   ConfirmNoFeeReservations         memberTicket -> sends the confirmations of the account's
 *                                    bookings made without a fee (recorded in <classBooking>)
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class ClassBookingOps {

    private static final DateTimeFormatter CLASS_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);

    private final Backend backend;

    private ClassBookingOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ClassBookingOps ops = new ClassBookingOps(backend);
        backend.soap("GetCategories", ops::getCategories);
        backend.soap("GetGroupXServices", ops::getGroupXServices);
        backend.soap("GetServiceProviderListForGroupX", ops::getServiceProviderListForGroupX);
        backend.soap("GetGroupExSchedule", ops::getGroupExSchedule);
        backend.soap("GetGroupExClassInfoList", ops::getGroupExClassInfoList);
        backend.soap("GetMemberRemainingSeriesSales", ops::getMemberRemainingSeriesSales);
        backend.soap("GetWaiverByScheduleId", ops::getWaiverByScheduleId);
        backend.soap("Member_BlockGroupExerciseBookingForFamilyMember", ops::blockBookingForFamilyMember);
        backend.soap("GetEquipmentList", ops::getEquipmentList);
        backend.soap("AddGroupExerciseFamilyMembersBookingToCart", ops::addBookingToCart);
        backend.soap("ConfirmNoFeeReservations", ops::confirmNoFeeReservations);
    }

    // ================================================================== class search

    private String getCategories(Soap.Request r) {
        String siteId = r.text("siteId");
        if (backend.data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        Xml x = new Xml().open("Categories");
        if ("SCH_Scheduler".equalsIgnoreCase(r.text("moduleFor"))) { // buying a Bookings series sale
            Element appointments = backend.data().section("appointments");
            for (Element c : Data.children(appointments, "category")) {
                boolean offered = false;
                for (Element sv : Data.children(appointments, "service")) {
                    offered |= sv.getAttribute("category").equals(c.getAttribute("id"))
                            && List.of(sv.getAttribute("sites").split(",")).contains(siteId);
                }
                if (offered) categoryInfo(x, c.getAttribute("id"), c.getAttribute("guid"), c.getAttribute("name"));
            }
            return Soap.ok(r.operation, x.close());
        }
        categoryInfo(x, "0", ClassesOps.ANY_GUID, "All Categories");
        List<Element> categories = Data.children(timetable(), "category");
        for (int i = 0; i < categories.size(); i++) {
            Element category = categories.get(i);
            boolean taught = false;
            for (Element type : Data.children(category, "classType")) taught |= !sessions(siteId, type).isEmpty();
            if (taught) categoryInfo(x, String.valueOf(i + 1), category.getAttribute("guid"), category.getAttribute("name"));
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private static void categoryInfo(Xml x, String id, String guid, String name) {
        x.open("CategoryInfo").el("CategoryId", id).el("CategoryGuid", guid).el("CategoryName", name).close();
    }

    private String getGroupXServices(Soap.Request r) {
        String siteId = r.text("siteId");
        if (backend.data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        String categoryGuid = r.text("categoryGuid");
        Xml x = new Xml().open("Services");
        serviceInfo(x, "0", ClassesOps.ANY_GUID, "All Classes");
        for (Element category : Data.children(timetable(), "category")) {
            if (!any(categoryGuid) && !categoryGuid.equalsIgnoreCase(category.getAttribute("guid"))) continue;
            for (Element type : Data.children(category, "classType")) {
                if (!sessions(siteId, type).isEmpty()) {
                    serviceInfo(x, type.getAttribute("id"), type.getAttribute("guid"), type.getAttribute("name"));
                }
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private static void serviceInfo(Xml x, String id, String guid, String name) {
        x.open("ServiceInfo").el("ServiceId", id).el("ServiceGuid", guid).el("ServiceName", name).close();
    }

    private String getServiceProviderListForGroupX(Soap.Request r) {
        String siteId = r.text("siteId");
        if (backend.data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        String serviceGuid = r.text("guid");
        Map<String, Element> providers = new LinkedHashMap<>();
        for (Element category : Data.children(timetable(), "category")) {
            for (Element type : Data.children(category, "classType")) {
                if (!any(serviceGuid) && !serviceGuid.equalsIgnoreCase(type.getAttribute("guid"))) continue;
                for (Element s : sessions(siteId, type)) {
                    Element p = backend.data().find("provider", "id", s.getAttribute("provider"));
                    if (p != null) providers.put(p.getAttribute("id"), p);
                }
            }
        }
        Xml x = new Xml().open("Providers");
        x.open("ProviderInfo").el("EmployeeId", "0").el("EmployeeName", "All Instructors").close();
        for (Element p : providers.values()) {
            x.open("ProviderInfo").el("EmployeeId", p.getAttribute("id")).el("EmployeeName", p.getAttribute("name")).close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    // ================================================================== class details

    private String getGroupExSchedule(Soap.Request r) {
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        Element type = type(s);
        Element rules = rules(type);
        Element provider = backend.data().find("provider", "id", s.getAttribute("provider"));
        Xml x = new Xml()
                .el("ScheduleDateFrom", s.getAttribute("date") + "T" + s.getAttribute("start") + ":00")
                .el("ScheduleDateTo", s.getAttribute("date") + "T" + s.getAttribute("end") + ":00")
                .el("TimeStart", s.getAttribute("start"))
                .el("InstructorName", Data.attr(provider, "name"))
                .el("InstructorBioUrl", Data.attr(provider, "bioUrl"))
                .el("ResourceName", s.getAttribute("resource"))
                .el("SiteId", s.getAttribute("site"))
                .el("ServieId", Data.attr(type, "id"))
                .el("ServiceGuid", Data.attr(type, "guid"))
                .el("SSOnly", Data.bool(rules, "seriesSalesOnly"))
                .el("IsSeriesSalesSetup", Data.bool(rules, "seriesSales"))
                .el("PaymentRequiredAt", paymentRequiredAt(rules))
                .el("EquipmentMapId", "0")
                .el("DefaultMapId", "0")
                .el("IsCancelled", Data.bool(s, "cancelled"))
                .el("MemberEnrolled", enrolled(s))
                .el("MemberCapacity", s.getAttribute("memMax"))
                .el("MemberWaitingCapacity", s.getAttribute("waitingMax"))
                .el("BookingStatus", Data.bool(s, "bookingClosed") ? "Closed" : "Open")
                .el("Paymentstatus", "");
        return Soap.ok(r.operation, x);
    }

    private String getGroupExClassInfoList(Soap.Request r) {
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        Element rules = rules(type(s));
        Xml x = new Xml().open("GroupExClassInfo")
                .el("ClassName", s.getAttribute("name"))
                .el("Description", text(rules, "description"))
                .close();
        return Soap.ok(r.operation, x);
    }

    private String getMemberRemainingSeriesSales(Soap.Request r) {
        String memberId = r.text("loggedInMemberId");
        if (backend.data().find("member", "id", memberId) == null) {
            return Soap.error(r.operation, "Member " + memberId + " was not found.");
        }
        int remaining = SeriesSalesOps.remaining(backend.data(), memberId, "classType", r.text("scheduleId"));
        return Soap.ok(r.operation, new Xml().raw(String.valueOf(remaining)));
    }

    // ================================================================== booking

    private String getWaiverByScheduleId(Soap.Request r) {
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        return Soap.ok(r.operation, new Xml().el("LongWaiver", text(rules(type(s)), "waiver")));
    }

    private String blockBookingForFamilyMember(Soap.Request r) {
        Element holder = holder(r);
        if (holder == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        String refusal = refusal(s, holder, Boolean.parseBoolean(r.text("autoWaitlist")));
        if (refusal != null) return Soap.error(r.operation, refusal);

        // One place blocked for the account while it books (a new block replaces its old one).
        Element block = block(holder, s);
        if (block == null) {
            block = backend.data().add(section(), "block", "id", nextBlockId(), "scheduleId", s.getAttribute("scheduleId"),
                    "memberId", holder.getAttribute("id"), "places", "1");
        }
        Element type = type(s);
        Element rules = rules(type);
        Xml x = new Xml().open("GroupExerciseMemberReservations");
        for (Element m : family(holder)) {
            String notEligible = notEligible(s, m);
            boolean self = m == holder;
            x.open("GroupExerciseMemberReservation")
                    .el("MemberId", m.getAttribute("id"))
                    .el("MemberName", name(m))
                    .el("Relationship", self ? "Self" : m.getAttribute("relationship"))
                    .el("ReservationId", self ? block.getAttribute("id") : "0")
                    .el("IsMemberEligible", notEligible == null)
                    .el("NonEligibilityMessage", notEligible == null ? "" : notEligible)
                    .el("IsEquipmentRequired", Data.bool(rules, "equipment"))
                    .el("EquipmentMapId", "0")
                    .el("EquipmentName", "")
                    .el("IsSelected", self)
                    .el("IsFeeApplicable", fee(type, m) > 0)
                    .el("IsSeriesSalesException", false)
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private String getEquipmentList(Soap.Request r) {
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        Element equipment = equipment(type(s));
        Xml x = new Xml()
                .el("EquipmentSize", Data.attr(equipment, "size").isEmpty() ? "0" : equipment.getAttribute("size"))
                .el("UseFixedFormat", !"false".equals(Data.attr(equipment, "fixedFormat")))
                .el("Image", "")
                .open("EquipmentList");
        if (equipment != null) {
            for (Element item : Data.children(equipment, "item")) {
                x.open("EquipmentInfo")
                        .el("EquipmentMapId", item.getAttribute("id"))
                        .el("EquipmentName", item.getAttribute("name"))
                        .el("XPos", item.getAttribute("x"))
                        .el("YPos", item.getAttribute("y"))
                        .el("IsMemAssociated", false)
                        .el("IsBooked", equipmentTaken(s, item.getAttribute("name")) ? 1 : 0)
                        .close();
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private String addBookingToCart(Soap.Request r) {
        Data data = backend.data();
        Element holder = holder(r);
        if (holder == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element s = session(r.text("scheduleId"));
        if (s == null) return Soap.error(r.operation, "Class " + r.text("scheduleId") + " was not found.");
        Element member = data.find("member", "id", r.text("memberId"));
        if (member == null || !family(holder).contains(member)) {
            return Soap.error(r.operation, "Member " + r.text("memberId") + " cannot be booked by this account.");
        }
        boolean waitlist = Boolean.parseBoolean(r.text("autoWaitlist"));
        Element block = block(holder, s);
        Data.remove(block); // the account's own blocked place is used now (or given back)
        String refusal = refusal(s, holder, waitlist);
        if (refusal != null) return Soap.error(r.operation, refusal);
        String notEligible = notEligible(s, member);
        if (notEligible != null) return bookingAnswer(r, member, "", notEligible, false, false, "NoGuaranteeRequired");

        Element type = type(s);
        Element rules = rules(type);
        // A class type with cardGuarantee asks for a card first; the retry names one of the
        // account's cards (auto-draft id, or finance id when isPrimaryGuarantee).
        String guarantee = Data.attr(rules, "cardGuarantee");
        if (!guarantee.isEmpty() && !waitlist) {
            String cardId = r.text("creditCardGuaranteeId").trim();
            if (cardId.isEmpty() || "0".equals(cardId)) return bookingAnswer(r, member, "", "", false, false, guarantee);
            String table = Boolean.parseBoolean(r.text("isPrimaryGuarantee")) ? "memberFinanceId" : "autoDraftId";
            boolean onFile = false;
            for (Element c : Data.children(data.section("carts"), "cardOnFile")) {
                onFile |= c.getAttribute("memberId").equals(holder.getAttribute("id")) && c.getAttribute(table).equals(cardId);
            }
            if (!onFile) return Soap.error(r.operation, "Card " + cardId + " is not on file for this account.");
        }
        String equipmentName = "";
        if (Data.bool(rules, "equipment") && !waitlist) {
            Element item = null;
            Element equipment = equipment(type);
            for (Element e : equipment == null ? List.<Element>of() : Data.children(equipment, "item")) {
                if (e.getAttribute("id").equals(r.text("equipmentMapId"))) item = e;
            }
            if (item == null) return Soap.error(r.operation, "Choose the equipment for " + s.getAttribute("name") + ".");
            if (equipmentTaken(s, item.getAttribute("name"))) {
                return Soap.error(r.operation, item.getAttribute("name") + " is already taken for this class.");
            }
            equipmentName = item.getAttribute("name");
        }

        Element provider = data.find("provider", "id", s.getAttribute("provider"));
        String[] attributes = {
                "scheduleId", s.getAttribute("scheduleId"), "scheduleGuid", s.getAttribute("scheduleGuid"),
                "name", s.getAttribute("name"), "account", holder.getAttribute("number"),
                "participant", name(member), "memId", member.getAttribute("id"), "site", s.getAttribute("site"),
                "date", s.getAttribute("date"), "start", s.getAttribute("start"), "end", s.getAttribute("end"),
                "serviceId", Data.attr(type, "id"), "serviceName", Data.attr(type, "name"),
                "sessionId", sessionId(s), "sessionGuid", sessionGuid(s), "provider", Data.attr(provider, "id"),
                "equipment", equipmentName, "resource", s.getAttribute("resource"),
                "status", waitlist ? "Tentative" : "Confirmed"};
        double fee = fee(type, member);
        // a class type with series sales takes one of the participant's sessions, when any is left, for the fee
        boolean bySeriesSale = !waitlist && Data.bool(rules, "seriesSales")
                && SeriesSalesOps.use(data, member.getAttribute("id"), "classType", Data.attr(type, "id"));
        if (fee > 0 && !bySeriesSale && !waitlist && "Booking".equals(paymentRequiredAt(rules))) {
            List<String> item = new ArrayList<>(List.of(attributes));
            item.addAll(List.of("amount", String.format(Locale.ENGLISH, "%.2f", fee), "tax", "0.00",
                    "description", s.getAttribute("name") + " on "
                            + Backend.date(s.getAttribute("date")).format(CLASS_DATE) + " " + s.getAttribute("start")));
            CartOps.addItem(data, holder.getAttribute("id"), "class", item.toArray(new String[0]));
            return bookingAnswer(r, member, equipmentName, "", false, true, "NoGuaranteeRequired");
        }
        Element reservation = data.add(data.section("reservations"), "class", attributes);
        if (bySeriesSale) reservation.setAttribute("paidBySeriesSale", "true");
        data.add(section(), "confirmation", "memberId", holder.getAttribute("id"), "scheduleId", s.getAttribute("scheduleId"),
                "participant", name(member), "sent", "false");
        return bookingAnswer(r, member, equipmentName, "", true, false, "NoGuaranteeRequired");
    }

    private String bookingAnswer(Soap.Request r, Element member, String equipment, String notEligible,
            boolean booked, boolean addedToCart, String guaranteeOption) {
        Xml x = new Xml()
                .el("MemberId", member.getAttribute("id"))
                .el("MemberName", name(member))
                .el("Relationship", r.text("relationship"))
                .el("ReservationId", r.text("reservationId"))
                .el("IsMemberEligible", notEligible.isEmpty())
                .el("NonEligibilityMessage", notEligible)
                .el("IsEquipmentRequired", !equipment.isEmpty())
                .el("EquipmentMapId", r.text("equipmentMapId"))
                .el("IsSelected", r.text("isSelected"))
                .el("IsSeriesSalesException", false)
                .el("IsBooked", booked)
                .el("IsAddedToCart", addedToCart)
                .el("UserGuaranteeOption", guaranteeOption);
        return Soap.ok(r.operation, x);
    }

    private String confirmNoFeeReservations(Soap.Request r) {
        Element holder = holder(r);
        if (holder == null) return Soap.error(r.operation, "Member ticket is not valid.");
        int sent = 0;
        for (Element c : Data.children(section(), "confirmation")) {
            if (c.getAttribute("memberId").equals(holder.getAttribute("id")) && "false".equals(c.getAttribute("sent"))) {
                c.setAttribute("sent", "true");
                sent++;
            }
        }
        return Soap.ok(r.operation, new Xml().raw(sent + " confirmation(s) sent to " + Xml.escape(holder.getAttribute("email"))));
    }

    // ================================================================== rules

    /** Why the account cannot book (or join the wait list of) the session now, or null. */
    private String refusal(Element s, Element holder, boolean waitlist) {
        String name = s.getAttribute("name");
        if (Data.bool(s, "cancelled")) return name + " is cancelled.";
        if (Data.bool(s, "bookingClosed") || Data.bool(s, "walkIn")) return "Booking is closed for " + name + ".";
        LocalDateTime start = LocalDateTime.of(Backend.date(s.getAttribute("date")), LocalTime.parse(s.getAttribute("start")));
        if (!start.isAfter(LocalDateTime.now())) return name + " has already started.";
        if (waitlist) {
            if (waiting(s) >= parseInt(s.getAttribute("waitingMax"))) return "The wait list of " + name + " is full.";
        } else if (taken(s, holder) >= parseInt(s.getAttribute("memMax"))) {
            return name + " is full.";
        }
        return null;
    }

    /** Why this member cannot take a place in the session, or null. */
    private String notEligible(Element s, Element member) {
        for (Element c : Data.children(backend.data().section("reservations"), "class")) {
            if (c.getAttribute("scheduleId").equals(s.getAttribute("scheduleId")) && c.getAttribute("memId").equals(member.getAttribute("id"))) {
                return name(member) + " is already booked into this class.";
            }
        }
        for (Element item : classItems()) {
            if (item.getAttribute("scheduleId").equals(s.getAttribute("scheduleId"))
                    && item.getAttribute("memId").equals(member.getAttribute("id"))) {
                return name(member) + " already has this class in the cart.";
            }
        }
        if (!"A".equals(member.getAttribute("status"))) return name(member) + "'s membership is not active.";
        return null;
    }

    /** Places taken, apart from the holder's own block. */
    private int taken(Element s, Element holder) {
        String id = s.getAttribute("scheduleId");
        int n = enrolled(s);
        for (Element item : classItems()) {
            if (id.equals(item.getAttribute("scheduleId"))) n++;
        }
        for (Element b : Data.children(section(), "block")) {
            if (id.equals(b.getAttribute("scheduleId")) && !b.getAttribute("memberId").equals(holder.getAttribute("id"))) {
                n += parseInt(b.getAttribute("places"));
            }
        }
        return n;
    }

    /** booked plus the Confirmed reservations of the session (as the timetable counts them). */
    private int enrolled(Element s) {
        int n = parseInt(s.getAttribute("booked"));
        for (Element c : Data.children(backend.data().section("reservations"), "class")) {
            if (c.getAttribute("scheduleId").equals(s.getAttribute("scheduleId")) && "Confirmed".equalsIgnoreCase(c.getAttribute("status"))) n++;
        }
        return n;
    }

    private int waiting(Element s) {
        int n = parseInt(s.getAttribute("waiting"));
        for (Element c : Data.children(backend.data().section("reservations"), "class")) {
            if (c.getAttribute("scheduleId").equals(s.getAttribute("scheduleId")) && "Tentative".equalsIgnoreCase(c.getAttribute("status"))) n++;
        }
        return n;
    }

    private boolean equipmentTaken(Element s, String name) {
        for (Element c : Data.children(backend.data().section("reservations"), "class")) {
            if (c.getAttribute("scheduleId").equals(s.getAttribute("scheduleId")) && c.getAttribute("equipment").equals(name)) return true;
        }
        for (Element item : classItems()) {
            if (item.getAttribute("scheduleId").equals(s.getAttribute("scheduleId"))
                    && item.getAttribute("equipment").equals(name)) return true;
        }
        return false;
    }

    /** The member's fee for the class type: the member fee, or the non-member fee for a guest. */
    private static double fee(Element type, Element member) {
        String fee = Data.attr(type, Data.bool(member, "isGuest") ? "nonMemberFee" : "memberFee");
        try {
            return Double.parseDouble(fee.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String paymentRequiredAt(Element rules) {
        String at = Data.attr(rules, "paymentRequiredAt");
        return at.isEmpty() ? "Booking" : at;
    }

    // ================================================================== data

    private Element section() {
        return backend.data().section("classBooking");
    }

    private Element timetable() {
        return backend.data().section("classSchedules");
    }

    private Element session(String scheduleId) {
        for (Element s : Data.children(timetable(), "classSession")) {
            if (s.getAttribute("scheduleId").equals(scheduleId)) return s;
        }
        return null;
    }

    private Element type(Element session) {
        return ClassesOps.classType(timetable(), session.getAttribute("classType"));
    }

    /** The <classType> rules of <classBooking> for a class type, or null. */
    private Element rules(Element type) {
        for (Element e : Data.children(section(), "classType")) {
            if (type != null && e.getAttribute("id").equals(type.getAttribute("id"))) return e;
        }
        return null;
    }

    private Element equipment(Element type) {
        for (Element e : Data.children(section(), "equipment")) {
            if (type != null && e.getAttribute("classType").equals(type.getAttribute("id"))) return e;
        }
        return null;
    }

    /** Sessions of a class type at a site (siteId "0" or empty: any), on any day. */
    private List<Element> sessions(String siteId, Element type) {
        List<Element> out = new ArrayList<>();
        for (Element s : Data.children(timetable(), "classSession")) {
            if (s.getAttribute("classType").equals(type.getAttribute("id"))
                    && (siteId.isEmpty() || "0".equals(siteId) || siteId.equals(s.getAttribute("site")))) out.add(s);
        }
        return out;
    }

    /** The class items of every member's cart (CartOps). */
    private List<Element> classItems() {
        List<Element> out = new ArrayList<>();
        for (Element cart : Data.children(backend.data().section("carts"), "cart")) {
            for (Element item : Data.children(cart, "item")) {
                if ("class".equals(item.getAttribute("type"))) out.add(item);
            }
        }
        return out;
    }

    private Element block(Element holder, Element s) {
        for (Element b : Data.children(section(), "block")) {
            if (b.getAttribute("memberId").equals(holder.getAttribute("id")) && b.getAttribute("scheduleId").equals(s.getAttribute("scheduleId"))) return b;
        }
        return null;
    }

    private String nextBlockId() {
        int max = 6000;
        for (Element b : Data.children(section(), "block")) max = Math.max(max, parseInt(b.getAttribute("id")));
        return String.valueOf(max + 1);
    }

    /** The member the request's member ticket was given to, or null. */
    private Element holder(Soap.Request r) {
        String id = backend.memberIdForTicket(r.text("memberTicket"));
        return id == null ? null : backend.data().find("member", "id", id);
    }

    /** The account holder and the members whose primary it is. */
    private List<Element> family(Element holder) {
        List<Element> out = new ArrayList<>();
        out.add(holder);
        for (Element m : backend.data().all("member")) {
            if (m.getAttribute("primary").equals(holder.getAttribute("id"))) out.add(m);
        }
        return out;
    }

    /** Session id and GUID of a new reservation: the schedule's with 8 for its leading 7. */
    private static String sessionId(Element s) {
        return String.valueOf(parseInt(s.getAttribute("scheduleId")) + 1000);
    }

    private static String sessionGuid(Element s) {
        String guid = s.getAttribute("scheduleGuid");
        String id = s.getAttribute("scheduleId");
        return guid.endsWith(id) ? "b" + guid.substring(1, guid.length() - id.length()) + sessionId(s) : guid;
    }

    private static String text(Element parent, String tag) {
        return parent == null ? "" : Data.children(parent, tag).stream().findFirst().map(Data::text).orElse("");
    }

    private static String name(Element member) {
        return (member.getAttribute("firstName") + " " + member.getAttribute("lastName")).trim();
    }

    private static boolean any(String guid) {
        return guid.isEmpty() || guid.equalsIgnoreCase(ClassesOps.ANY_GUID);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
