/*
 * Stand-in for the club's back-end server: looking after reservations already held - cancelling
 * a class, an appointment or a program enrollment, changing a class's equipment, searching one's
 * reservations by date, and camp enrollments. Reads the <reservations> section of
 * stubs/backend-data.xml (and changes it in memory) and its own <reservationManagement> section:
 * cancellation rules by service and camp enrollments. Service GUIDs come from <appointments>
 * (appointment services) and <classSchedules> (class types); equipment plans from <classBooking>.
 * (GetEquipmentList is ClassBookingOps', GetProgramClassList ProgramRegistrationOps'.)
 *
 *   CanCancelSchedule          siteId, scheduleGuid, moduleFor -> Success, Message (always sent:
 *                              "" when it can be cancelled; the reason when not: not found, or
 *                              nearer to its start than the service's noticeHours), and
 *                              HasPaidBySeriesSale (the reservation's paidBySeriesSale)
 *   CancelGropExEnrollmentforNoFee  memberId, scheduleId -> removes that member's class place;
 *                              Success (no Message: the app takes any Message as a refusal)
 *   GetSchedule                scheduleGuid -> the appointment, its ServiceGuid, attendance (its
 *                              service's min/max, the reservations of the schedule) and
 *                              ScheduleMembers (the first booked is the host; PayStatus Paid,
 *                              Unpaid or SeriesSale; TotalCurrentSS their series-sale sessions)
 *   GetCancelParticipantAmount memberTicket, serviceGuid -> Amount, Tax: the service's cancelFee
 *                              and cancelTax (its cancelPolicy, or any element with that guid
 *                              carrying them); 0 when none
 *   CancelScheduleBySite       scheduleGuid, siteId -> removes the appointment; Success
 *   ChangeEquipment            scheduleId, memberId, equipmentId -> moves the member's (or their
 *                              family's) place in the class to that piece of the class type's
 *                              equipment (<classBooking> <equipment>, whose plan ClassBookingOps'
 *                              GetEquipmentList lists) unless a reservation or a cart item of the
 *                              class names it already; answers ChangeEquipmentResult "true" as
 *                              its only content (the app's parser reads the Result's text)
 *   Member_CancelRelatedMemberProgramEnrollment  memberTicket, programGuid, memberId -> removes
 *                              that member's enrollment in the program, held by the account of
 *                              the ticket's member or of that member; Value "true"
 *   GetGroupExSchedules, GetSCHSchedules, GetSPASchedules  memberNumber, startDate, endDate,
 *                              includeRelatedAccounts -> the account's classes / appointments /
 *                              spa bookings on those days (the member's own unless related
 *                              accounts are included), as MemberScheduleInfo
 *   Member_GetPrograms         memberTicket, dates, includeRelatedAccounts -> the account's
 *                              program enrollments running in that time, as CourseProgramInfo
 *   Camp_GetCampEnrollmentsForReport  memberId, dates, includeRelatedAccounts -> the camp
 *                              enrollments of the account overlapping the dates
 *   Camp_GetCampEnrollmentByID campAccountId -> EnrollmentGroupName
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class ReservationOps {

    private final Backend backend;

    private ReservationOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ReservationOps ops = new ReservationOps(backend);
        backend.soap("CanCancelSchedule", ops::canCancelSchedule);
        backend.soap("CancelGropExEnrollmentforNoFee", ops::cancelClass);
        backend.soap("GetSchedule", ops::getSchedule);
        backend.soap("GetCancelParticipantAmount", ops::getCancelParticipantAmount);
        backend.soap("CancelScheduleBySite", ops::cancelScheduleBySite);
        backend.soap("ChangeEquipment", ops::changeEquipment);
        backend.soap("Member_CancelRelatedMemberProgramEnrollment", ops::cancelProgramEnrollment);
        backend.soap("GetGroupExSchedules", r -> ops.searchSchedules(r, "class"));
        backend.soap("GetSCHSchedules", r -> ops.searchSchedules(r, "appointment"));
        backend.soap("GetSPASchedules", r -> ops.searchSchedules(r, "spa"));
        backend.soap("Member_GetPrograms", ops::getPrograms);
        backend.soap("Camp_GetCampEnrollmentsForReport", ops::getCampEnrollments);
        backend.soap("Camp_GetCampEnrollmentByID", ops::getCampEnrollment);
    }

    private Data data() {
        return backend.data();
    }

    private Element reservations() {
        return data().section("reservations");
    }

    private Element section() {
        return data().section("reservationManagement");
    }

    // ================================================================== cancelling

    private String canCancelSchedule(Soap.Request r) {
        String module = r.text("moduleFor");
        String kind = module.startsWith("GRX") ? "class" : module.startsWith("SCH") ? "appointment" : null;
        Element res = byGuid(r.text("scheduleGuid"), kind);
        String refusal = res == null || !res.getAttribute("site").equals(r.text("siteId"))
                ? "This reservation was not found at this club."
                : tooLate(res);
        Xml x = new Xml()
                .el("Success", refusal == null)
                .el("Message", refusal == null ? "" : refusal)
                .el("MessageType", refusal == null ? "Success" : "Error")
                .el("HasPaidBySeriesSale", Data.bool(res, "paidBySeriesSale"));
        return Soap.ok(r.operation, x);
    }

    /** Removes the place in the class held for memberId (the reservation's participant). */
    private String cancelClass(Soap.Request r) {
        Element res = null;
        for (Element c : Data.children(reservations(), "class")) {
            if (c.getAttribute("scheduleId").equals(r.text("scheduleId"))
                    && c.getAttribute("memId").equals(r.text("memberId"))) {
                res = c;
            }
        }
        if (res == null) {
            return Soap.error(r.operation, "You have no place in this class.");
        }
        String refusal = tooLate(res);
        if (refusal != null) {
            return Soap.error(r.operation, refusal);
        }
        Data.remove(res);
        return Soap.ok(r.operation, new Xml().el("Success", true));
    }

    private String getSchedule(Soap.Request r) {
        Element res = byGuid(r.text("scheduleGuid"), null);
        if (res == null) {
            return Soap.error(r.operation, "Schedule " + r.text("scheduleGuid") + " was not found.");
        }
        Element site = data().find("site", "id", res.getAttribute("site"));
        boolean isClass = "class".equals(res.getTagName());
        // the schedule's members: its reservations, the first one booked being its host
        List<Element> members = new ArrayList<>();
        for (Element e : Data.children(reservations(), res.getTagName())) {
            if (e.getAttribute("scheduleGuid").equalsIgnoreCase(res.getAttribute("scheduleGuid"))) members.add(e);
        }
        Element service = isClass ? session(res.getAttribute("scheduleId")) : appointmentService(res.getAttribute("serviceId"));
        String day = res.getAttribute("date");
        Xml x = new Xml()
                .el("ScheduleId", res.getAttribute("scheduleId"))
                .el("ScheduleGuid", res.getAttribute("scheduleGuid"))
                .el("SiteId", res.getAttribute("site"))
                .el("SiteName", Data.attr(site, "name"))
                .el("ModuleFor", isClass ? "GRX_Group_Exercise" : "SCH_Scheduler")
                .el("ResourceName", res.getAttribute("resource"))
                .el("ScheduleStatus", res.getAttribute("status"))
                .el("ServiceGuid", serviceGuid(res))
                .el("ServiceName", res.getAttribute("serviceName"))
                .el("SessionGuid", res.getAttribute("sessionGuid"))
                .el("Host", members.get(0).getAttribute("participant"))
                .el("ScheduleDateFrom", day + "T" + res.getAttribute("start") + ":00")
                .el("ScheduleDateTo", day + "T" + res.getAttribute("end") + ":00")
                .el("MinAttendance", isClass ? "0" : Data.attr(service, "minAttendance"))
                .el("MaxAttendance", Data.attr(service, isClass ? "memMax" : "maxAttendance"))
                .el("ScheduleAttendance", members.size())
                .open("ScheduleMembers");
        for (Element m : members) {
            Element participant = data().find("member", "id", m.getAttribute("memId"));
            x.open("ScheduleMemberInfo")
                    .el("MemNum", Data.attr(participant, "number"))
                    .el("MemberId", m.getAttribute("memId"))
                    .el("MemberName", m.getAttribute("participant"))
                    .el("IsHost", m == members.get(0))
                    .el("PayStatus", payStatus(m, service))
                    .el("TotalCurrentSS", SeriesSalesOps.remaining(data(), m.getAttribute("memId"),
                            isClass ? "classType" : "service", m.getAttribute("serviceId")))
                    .el("IsCheckin", false)
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /**
     * How a reservation stands paid: by a series-sale session, Paid when its service is paid at
     * booking (through the cart), else Unpaid (billed later or at check-in).
     */
    private String payStatus(Element res, Element service) {
        if (Data.bool(res, "paidBySeriesSale")) return "SeriesSale";
        String at = "class".equals(res.getTagName())
                ? Data.attr(classRules(Data.attr(service, "classType")), "paymentRequiredAt")
                : Data.attr(service, "requirePaymentAt");
        return at.isEmpty() || "Booking".equalsIgnoreCase(at) ? "Paid" : "Unpaid";
    }

    private String getCancelParticipantAmount(Soap.Request r) {
        if (backend.memberIdForTicket(r.text("memberTicket")) == null) {
            return Soap.error(r.operation, "The member ticket is not valid.");
        }
        String guid = r.text("serviceGuid");
        Element fee = null;
        for (Element p : Data.children(section(), "cancelPolicy")) {
            if (!guid.isEmpty() && guid.equalsIgnoreCase(serviceGuid(p.getAttribute("serviceId")))) fee = p;
        }
        if (fee == null && !guid.isEmpty()) {
            for (Element e : data().all("*")) {
                if (guid.equalsIgnoreCase(e.getAttribute("guid")) && e.hasAttribute("cancelFee")) fee = e;
            }
        }
        Xml x = new Xml()
                .el("Amount", money(Data.attr(fee, "cancelFee")))
                .el("Tax", money(Data.attr(fee, "cancelTax")));
        return Soap.ok(r.operation, x);
    }

    private String cancelScheduleBySite(Soap.Request r) {
        Element res = byGuid(r.text("scheduleGuid"), null);
        if (res == null || "class".equals(res.getTagName())
                || !res.getAttribute("site").equals(r.text("siteId"))) {
            return Soap.error(r.operation, "This booking was not found at this club.");
        }
        String refusal = tooLate(res);
        if (refusal != null) {
            return Soap.error(r.operation, refusal);
        }
        Data.remove(res);
        return Soap.ok(r.operation, new Xml().el("Success", true));
    }

    /** Why the reservation can no longer be cancelled (its service's notice), or null. */
    private String tooLate(Element res) {
        Element policy = policy(res.getAttribute("serviceId"));
        long notice = parseLong(Data.attr(policy, "noticeHours"));
        LocalDateTime start = start(res);
        if (start == null || !LocalDateTime.now().plusHours(notice).isBefore(start)) {
            return notice == 0 ? "This reservation has started and can no longer be cancelled."
                    : res.getAttribute("serviceName") + " reservations can only be cancelled up to "
                            + notice + " hours before they start.";
        }
        return null;
    }

    // ================================================================== equipment

    private String changeEquipment(Soap.Request r) {
        String scheduleId = r.text("scheduleId");
        Element member = data().find("member", "id", r.text("memberId"));
        Element res = null;
        for (Element c : Data.children(reservations(), "class")) {
            if (!c.getAttribute("scheduleId").equals(scheduleId) || member == null) continue;
            if (c.getAttribute("memId").equals(member.getAttribute("id"))) {
                res = c;
                break;
            }
            if (res == null && c.getAttribute("account").equals(member.getAttribute("number"))) res = c;
        }
        if (res == null) {
            return Soap.error(r.operation, "You have no place in this class.");
        }
        String classType = res.getAttribute("serviceId");
        for (Element session : Data.children(data().section("classSchedules"), "classSession")) {
            if (session.getAttribute("scheduleId").equals(scheduleId)) classType = session.getAttribute("classType");
        }
        Element eq = null;
        for (Element plan : Data.children(data().section("classBooking"), "equipment")) {
            if (!plan.getAttribute("classType").equals(classType)) continue;
            for (Element item : Data.children(plan, "item")) {
                if (item.getAttribute("id").equals(r.text("equipmentId"))) eq = item;
            }
        }
        if (eq == null) {
            return Soap.error(r.operation, "This equipment is not available in this class.");
        }
        if (taken(scheduleId, eq.getAttribute("name"), res)) {
            return Soap.error(r.operation, eq.getAttribute("name") + " is already taken.");
        }
        res.setAttribute("equipment", eq.getAttribute("name"));
        // The app's parser reads the text of ChangeEquipmentResult, so the Result holds only "true".
        return Soap.result(r.operation, new Xml().raw("true"));
    }

    /** True when a reservation (other than mine) or a cart item of the class names the equipment. */
    private boolean taken(String scheduleId, String name, Element mine) {
        for (Element c : Data.children(reservations(), "class")) {
            if (c != mine && c.getAttribute("scheduleId").equals(scheduleId) && c.getAttribute("equipment").equals(name)) {
                return true;
            }
        }
        for (Element cart : Data.children(data().section("carts"), "cart")) {
            for (Element item : Data.children(cart, "item")) {
                if (item.getAttribute("scheduleId").equals(scheduleId) && item.getAttribute("equipment").equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ================================================================== programs

    private String cancelProgramEnrollment(Soap.Request r) {
        String holderId = backend.memberIdForTicket(r.text("memberTicket"));
        Element holder = data().find("member", "id", holderId);
        Element member = data().find("member", "id", r.text("memberId"));
        if (holder == null || member == null) {
            return Soap.error(r.operation, "Member " + r.text("memberId") + " was not found.");
        }
        for (Element p : Data.children(reservations(), "program")) {
            if (p.getAttribute("scheduleGuid").equalsIgnoreCase(r.text("programGuid"))
                    && p.getAttribute("memId").equals(member.getAttribute("id"))
                    && (p.getAttribute("account").equals(holder.getAttribute("number"))
                            || p.getAttribute("account").equals(member.getAttribute("number")))) {
                Data.remove(p);
                return valueText(r.operation, "true");
            }
        }
        return Soap.error(r.operation, "No enrollment in this program was found.");
    }

    private String getPrograms(Soap.Request r) {
        Element member = data().find("member", "id", backend.memberIdForTicket(r.text("memberTicket")));
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = Backend.date(r.text("endDate"));
        Xml x = new Xml().open("Programs");
        if (member != null && from != null && to != null) {
            boolean related = Boolean.parseBoolean(r.text("includeRelatedAccounts"));
            for (Element p : Data.children(reservations(), "program")) {
                LocalDate start = Backend.date(p.getAttribute("startDate"));
                LocalDate end = Backend.date(p.getAttribute("endDate"));
                if (!p.getAttribute("account").equals(member.getAttribute("number"))
                        || (!related && !p.getAttribute("participant").equals(name(member)))
                        || start == null || end == null || start.isAfter(to) || end.isBefore(from)) {
                    continue;
                }
                Element site = data().find("site", "id", p.getAttribute("site"));
                x.open("CourseProgramInfo")
                        .el("ProgramName", p.getAttribute("name"))
                        .el("ScheduleGuid", p.getAttribute("scheduleGuid"))
                        .el("SiteId", p.getAttribute("site"))
                        .el("SiteName", Data.attr(site, "name"))
                        .el("ParticipantName", p.getAttribute("participant"))
                        .el("Instructor", instructor(p))
                        .el("Resource", p.getAttribute("resource"))
                        .el("DaysOfWeek", p.getAttribute("daysOfWeek"))
                        .el("StartDate", start + "T00:00:00")
                        .el("EndDate", end + "T00:00:00")
                        .el("TimeStart", p.getAttribute("timeStart"))
                        .el("TimeDuration", p.getAttribute("duration"))
                        .close();
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    // ================================================================== searching

    /** The account's reservations of one kind on the days asked for, by start. */
    private String searchSchedules(Soap.Request r, String kind) {
        Element member = data().find("member", "number", r.text("memberNumber"));
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = Backend.date(r.text("endDate"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        }
        if (from == null || to == null) {
            return Soap.error(r.operation, "Invalid start or end date.");
        }
        boolean related = Boolean.parseBoolean(r.text("includeRelatedAccounts"));
        List<Element> found = new ArrayList<>();
        for (Element e : Data.children(reservations(), kind)) {
            LocalDate day = Backend.date(e.getAttribute("date"));
            if (e.getAttribute("account").equals(member.getAttribute("number"))
                    && (related || e.getAttribute("memId").equals(member.getAttribute("id")))
                    && day != null && !day.isBefore(from) && !day.isAfter(to)) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((Element e) -> e.getAttribute("date"))
                .thenComparing(e -> e.getAttribute("start")));
        Xml x = new Xml().open("Schedules");
        for (Element e : found) scheduleInfo(data(), x, e);
        x.close();
        return Soap.ok(r.operation, x);
    }

    /**
     * A class or appointment reservation as MemberScheduleInfo, for this search and the home
     * screen's GetMemberScheduleList. ResourceName only inside Resources: the search's parser
     * fills the resource it opens there.
     */
    static void scheduleInfo(Data data, Xml x, Element e) {
        Element site = data.find("site", "id", e.getAttribute("site"));
        Element provider = data.find("provider", "id", e.getAttribute("provider"));
        String day = e.getAttribute("date");
        x.open("MemberScheduleInfo")
                .el("ScheduleId", e.getAttribute("scheduleId"))
                .el("ScheduleGuid", e.getAttribute("scheduleGuid"))
                .el("ScheduleName", e.getAttribute("name"))
                .el("SiteId", e.getAttribute("site"))
                .el("SiteName", Data.attr(site, "name"))
                .el("MemId", e.getAttribute("memId"))
                .el("ParticipantName", e.getAttribute("participant"))
                .el("EquipmentName", e.getAttribute("equipment"))
                .el("ScheduleStatus", e.getAttribute("status"))
                .open("ScheduleSessionInfo")
                .el("SessionId", e.getAttribute("sessionId"))
                .el("SessionGuid", e.getAttribute("sessionGuid"))
                .el("ServiceId", e.getAttribute("serviceId"))
                .el("ServiceName", e.getAttribute("serviceName"))
                .el("StartTime", day + "T" + e.getAttribute("start") + ":00")
                .el("EndTime", day + "T" + e.getAttribute("end") + ":00")
                .open("Providers")
                .el("ProviderId", Data.attr(provider, "id"))
                .el("ProviderGuid", Data.attr(provider, "guid"))
                .el("ProviderName", Data.attr(provider, "name"))
                .el("ProviderEmail", Data.attr(provider, "email"))
                .el("ProviderBioUrl", Data.attr(provider, "bioUrl"))
                .close()
                .open("Resources")
                .el("ResourceName", e.getAttribute("resource"))
                .close()
                .close()
                .close();
    }

    // ================================================================== camps

    private String getCampEnrollments(Soap.Request r) {
        Element member = data().find("member", "id", r.text("memberId"));
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = Backend.date(r.text("endDate"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memberId") + " was not found.");
        }
        boolean related = Boolean.parseBoolean(r.text("includeRelatedAccounts"));
        Xml x = new Xml().open("CampEnrollments");
        for (Element c : Data.children(section(), "campEnrollment")) {
            LocalDate begin = Backend.date(c.getAttribute("begin"));
            LocalDate end = Backend.date(c.getAttribute("end"));
            if (!c.getAttribute("account").equals(member.getAttribute("number"))
                    || (!related && !c.getAttribute("memId").equals(member.getAttribute("id")))
                    || from == null || to == null || begin.isAfter(to) || end.isBefore(from)) {
                continue;
            }
            Element site = data().find("site", "id", c.getAttribute("site"));
            x.open("CampEnrollmentInfo")
                    .el("CampAccountID", c.getAttribute("id"))
                    .el("CamperName", c.getAttribute("camper"))
                    .el("CampSessionName", c.getAttribute("session"))
                    .el("CampSessionBeginDate", begin + "T" + c.getAttribute("dailyStart") + ":00")
                    .el("CampSessionEndDate", end + "T" + c.getAttribute("dailyEnd") + ":00")
                    .el("SiteName", Data.attr(site, "name"))
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private String getCampEnrollment(Soap.Request r) {
        for (Element c : Data.children(section(), "campEnrollment")) {
            if (c.getAttribute("id").equals(r.text("campAccountId"))) {
                return Soap.ok(r.operation, new Xml().el("EnrollmentGroupName", c.getAttribute("group")));
            }
        }
        return Soap.error(r.operation, "Camp enrollment " + r.text("campAccountId") + " was not found.");
    }

    // ================================================================== helpers

    /** An answer whose Value is text (Soap.ok gives Value elements), as BookReservationParser reads. */
    private static String valueText(String op, String text) {
        return Soap.result(op, new Xml().el("IsException", "false").el("Value", text));
    }

    /** The class, appointment or spa reservation with this schedule GUID (of that kind if given). */
    private Element byGuid(String guid, String kind) {
        for (Element e : Data.children(reservations(), null)) {
            if (!guid.isEmpty() && e.getAttribute("scheduleGuid").equalsIgnoreCase(guid)
                    && !"program".equals(e.getTagName()) && (kind == null || kind.equals(e.getTagName()))) {
                return e;
            }
        }
        return null;
    }

    private Element session(String scheduleId) {
        for (Element s : Data.children(data().section("classSchedules"), "classSession")) {
            if (s.getAttribute("scheduleId").equals(scheduleId)) return s;
        }
        return null;
    }

    private Element appointmentService(String serviceId) {
        for (Element s : Data.children(data().section("appointments"), "service")) {
            if (s.getAttribute("id").equals(serviceId)) return s;
        }
        return null;
    }

    /** The booking rules of a class type (<classBooking> <classType>), or null. */
    private Element classRules(String classType) {
        for (Element t : Data.children(data().section("classBooking"), "classType")) {
            if (t.getAttribute("id").equals(classType)) return t;
        }
        return null;
    }

    private Element policy(String serviceId) {
        for (Element p : Data.children(section(), "cancelPolicy")) {
            if (p.getAttribute("serviceId").equals(serviceId)) return p;
        }
        return null;
    }

    /** The GUID of a reservation's service: its own, else its service's. */
    private String serviceGuid(Element res) {
        return res.hasAttribute("serviceGuid") ? res.getAttribute("serviceGuid") : serviceGuid(res.getAttribute("serviceId"));
    }

    /** The GUID of an appointment service (<appointments>) or a class type (<classSchedules>). */
    private String serviceGuid(String serviceId) {
        for (Element service : Data.children(data().section("appointments"), "service")) {
            if (service.getAttribute("id").equals(serviceId)) return service.getAttribute("guid");
        }
        return Data.attr(ClassesOps.classType(data().section("classSchedules"), serviceId), "guid");
    }

    private static LocalDateTime start(Element res) {
        LocalDate day = Backend.date(res.getAttribute("date"));
        try {
            return day == null ? null : day.atTime(LocalTime.parse(res.getAttribute("start").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The instructor's name: the attribute as is, or the provider's name when it is a provider id. */
    private String instructor(Element program) {
        String instructor = program.getAttribute("instructor");
        Element provider = data().find("provider", "id", instructor);
        return provider != null ? provider.getAttribute("name") : instructor;
    }

    private static String name(Element member) {
        return (member.getAttribute("firstName") + " " + member.getAttribute("lastName")).trim();
    }

    private static String money(String s) {
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
