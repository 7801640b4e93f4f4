/*
 * Stand-in for the club's back-end server: the class timetable (group exercise).
 *
 * GetAllClassSchedules: the classes of the <classSchedules> section of stubs/backend-data.xml
 * that run at the requested site (siteId; "0" or none: every site) on a day from startDate to
 * endDate, optionally narrowed by instructorId ("0": any), categoryId and serviceId (the all-zero
 * GUID: any), as the ClassSchedulesInfo elements GetAllSchedulesParser reads. Places taken are
 * the session's "booked" places plus the <reservations> class entries of the same schedule
 * (Confirmed: enrolled, Tentative: wait list), so bookings made in memory show in the timetable.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class ClassesOps {

    static final String ANY_GUID = "00000000-0000-0000-0000-000000000000";

    private static final DateTimeFormatter CLASS_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter CLASS_TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private final Backend backend;

    private ClassesOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ClassesOps ops = new ClassesOps(backend);
        backend.soap("GetAllClassSchedules", ops::getAllClassSchedules);
    }

    private String getAllClassSchedules(Soap.Request r) {
        Data data = backend.data();
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = r.text("endDate").isEmpty() ? from : Backend.date(r.text("endDate"));
        if (from == null || to == null) {
            return Soap.error(r.operation, "Invalid start or end date.");
        }
        if (to.isBefore(from)) {
            LocalDate t = from;
            from = to;
            to = t;
        }
        String siteId = r.text("siteId");
        if (!siteId.isEmpty() && !"0".equals(siteId) && data.find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        String instructorId = r.text("instructorId");
        String categoryId = r.text("categoryId");
        String serviceId = r.text("serviceId");

        Element section = data.section("classSchedules");
        List<Element> sessions = new ArrayList<>();
        for (Element s : Data.children(section, "classSession")) {
            LocalDate day = Backend.date(s.getAttribute("date"));
            if (day == null || day.isBefore(from) || day.isAfter(to)) continue;
            if (!siteId.isEmpty() && !"0".equals(siteId) && !siteId.equals(s.getAttribute("site"))) continue;
            if (!any(instructorId, "0") && !instructorId.equals(s.getAttribute("provider"))) continue;
            Element type = classType(section, s.getAttribute("classType"));
            Element category = type == null ? null : (Element) type.getParentNode();
            if (!any(serviceId, ANY_GUID) && !serviceId.equalsIgnoreCase(Data.attr(type, "guid"))) continue;
            if (!any(categoryId, ANY_GUID) && !categoryId.equalsIgnoreCase(Data.attr(category, "guid"))) continue;
            sessions.add(s);
        }
        sessions.sort(Comparator.comparing((Element s) -> s.getAttribute("date"))
                .thenComparing(s -> s.getAttribute("start")));

        Xml x = new Xml().open("ClassSchedules");
        for (Element s : sessions) classSchedulesInfo(data, section, x, s);
        x.close();
        return Soap.ok(r.operation, x);
    }

    private void classSchedulesInfo(Data data, Element section, Xml x, Element s) {
        Element type = classType(section, s.getAttribute("classType"));
        Element category = type == null ? null : (Element) type.getParentNode();
        Element provider = data.find("provider", "id", s.getAttribute("provider"));
        int memMax = parseInt(s.getAttribute("memMax"));
        int waitingMax = parseInt(s.getAttribute("waitingMax"));
        int enrolled = parseInt(s.getAttribute("booked"));
        int waiting = parseInt(s.getAttribute("waiting"));
        for (Element c : Data.children(data.section("reservations"), "class")) {
            if (!c.getAttribute("scheduleId").equals(s.getAttribute("scheduleId"))) continue;
            if ("Confirmed".equalsIgnoreCase(c.getAttribute("status"))) enrolled++;
            else if ("Tentative".equalsIgnoreCase(c.getAttribute("status"))) waiting++;
        }
        String memberFee = Data.attr(type, "memberFee");
        x.open("ClassSchedulesInfo")
                .el("ScheduleId", s.getAttribute("scheduleId"))
                .el("ScheduleGuid", s.getAttribute("scheduleGuid"))
                .el("ClassName", s.getAttribute("name"))
                .el("ClassDate", Backend.date(s.getAttribute("date")).format(CLASS_DATE))
                .el("StartTime", time(s.getAttribute("start")))
                .el("EndTime", time(s.getAttribute("end")))
                .el("Instructor", Data.attr(provider, "name"))
                .el("BioUrl", Data.attr(provider, "bioUrl"))
                .el("IsSubtituteInstructor", Data.bool(s, "substitute"))
                .el("Location", s.getAttribute("resource"))
                .el("CategoryName", Data.attr(category, "name"))
                .el("MemberFee", memberFee)
                .el("NonMemberFee", Data.attr(type, "nonMemberFee"))
                .el("Fees", memberFee)
                .el("Capacity", enrolled + "/" + memMax)
                .el("ShowCapacity", !"false".equals(s.getAttribute("showCapacity")))
                .el("MemEnrolled", enrolled)
                .el("MemMax", memMax)
                .el("WaitingMax", waitingMax)
                .el("MemWaiting", waiting)
                .el("IsClassWalkIn", Data.bool(s, "walkIn"))
                .el("IsCancelled", Data.bool(s, "cancelled"))
                .el("BookingClosed", Data.bool(s, "bookingClosed"))
                .close();
    }

    /** The class type (service) with this id, under one of the section's categories, or null. */
    static Element classType(Element section, String id) {
        for (Element category : Data.children(section, "category")) {
            for (Element type : Data.children(category, "classType")) {
                if (type.getAttribute("id").equals(id)) return type;
            }
        }
        return null;
    }

    /** True when a filter field is absent or holds its "any" value. */
    private static boolean any(String value, String anyValue) {
        return value.isEmpty() || value.equalsIgnoreCase(anyValue);
    }

    /** 24-hour HH:mm of the data as the app's 12-hour "hh:mm a", e.g. 07:00 -> 07:00 AM. */
    private static String time(String hhmm) {
        return LocalTime.parse(hhmm.trim()).format(CLASS_TIME);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
