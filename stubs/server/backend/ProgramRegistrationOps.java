/*
 * Stand-in for the club's back-end server: browsing programs and registering for them, answered
 * from <programCatalog> (categories and courses), <programRegistration> (course setup, program
 * runs, their user-defined fields, buddies), <providers>, <members> and <reservations> of
 * stubs/backend-data.xml.
 *
 *   PR_GetCourseList                 courses of a category at a site -> CourseInfo
 *   PR_GetCourseInstructors          instructors of the site's (category's, course's) courses
 *                                    -> EmployeeData
 *   PR_GetProgramsList               program runs by site, category, course, ages, instructor
 *                                    -> ProgramInfo
 *   GetCourseSetupDetail             a course's waiver -> ShowWaiverOnline, ProgramWaiver
 *   GetProgramClassList              the meetings of a program run -> ProgramClassInfo
 *   Member_GetSubMemberAndBuddyList  family members and buddies of the ticket's member
 *                                    -> MemberInfo
 *   ValidateMembersForProgram        can this member enrol -> MemberProgramValidations
 *                                    (refusals in band: ErrorType Denied)
 *   GetProgramUdfList                a program run's user-defined fields -> UdfListInfo
 *   Member_AddProgramMembersInCart   no fee (or wait list): enrols at once (a <program> in
 *                                    <reservations>, IsBooked); else puts the registration in
 *                                    the member's cart (CartOps.addItem, IsAddedToCart), which
 *                                    paying the cart turns into the enrollment
 */
package backend;

import static backend.Data.fullName;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import backend.Soap.Xml;

/**
 * Answers nine SOAP operations for browsing course programs and signing members up; register binds
 * each handler to its operation name on the Backend, and every handler reads the shared XML data
 * through data() on each call rather than keeping a copy. Most handlers follow one pattern: look
 * up the requested site, course, program run or ticket member, return Soap.error when it is
 * missing, and otherwise build the reply with the Xml builder and wrap it in Soap.ok. Places left
 * and wait-list size come from the run's own booked and waiting attributes plus the program
 * entries in the reservations section whose status is Enrolled or Waitlisted, so each enrol call
 * changes the counts that later replies and refusal checks see. Registering applies the same
 * refusal checks as validation, then checks that the member is on the ticket holder's account,
 * then checks the required user-defined fields, in that order. Only a request that passes all
 * three is enrolled at once or put in the cart.
 */
final class ProgramRegistrationOps {

    /** The instructor GUID the app sends for "all instructors". */
    private static final String ALL_INSTRUCTORS = "00000000-0000-0000-0000-000000000000";
    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

    private final Backend backend;

    private ProgramRegistrationOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ProgramRegistrationOps ops = new ProgramRegistrationOps(backend);
        backend.soap("PR_GetCourseList", ops::getCourseList);
        backend.soap("PR_GetCourseInstructors", ops::getCourseInstructors);
        backend.soap("PR_GetProgramsList", ops::getProgramsList);
        backend.soap("GetCourseSetupDetail", ops::getCourseSetupDetail);
        backend.soap("GetProgramClassList", ops::getProgramClassList);
        backend.soap("Member_GetSubMemberAndBuddyList", ops::getSubMemberAndBuddyList);
        backend.soap("ValidateMembersForProgram", ops::validateMembersForProgram);
        backend.soap("GetProgramUdfList", ops::getProgramUdfList);
        backend.soap("Member_AddProgramMembersInCart", ops::addProgramMembersInCart);
    }

    private Data data() {
        return backend.data();
    }

    private Element registration() {
        return data().section("programRegistration");
    }

    // ------------------------------------------------------------------ browsing

    /** Courses of the category at the site whose ages overlap and (if asked) taught by the instructor. */
    private String getCourseList(Soap.Request r) {
        String siteId = r.text("siteId");
        if (data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        Xml x = new Xml().open("Courses");
        for (Element course : courses(siteId, r.text("categoryGuid"), "")) {
            if (agesOverlap(course, r) && taughtBy(course.getAttribute("instructor"), r.text("instructorGuid"))) {
                Element setup = setup(course.getAttribute("guid"));
                x.open("CourseInfo")
                        .el("CourseId", Data.attr(setup, "id"))
                        .el("CourseGuid", course.getAttribute("guid"))
                        .el("CourseName", course.getAttribute("name"))
                        .el("CourseDesc", Data.attr(setup, "description"))
                        .close();
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** The instructors of the courses at the site (in the category and course when given), once each. */
    private String getCourseInstructors(Soap.Request r) {
        String siteId = r.text("siteId");
        if (data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        Map<String, Element> instructors = new LinkedHashMap<>();
        for (Element course : courses(siteId, r.text("categoryGuid"), r.text("courseGuid"))) {
            Element provider = data().find("provider", "id", course.getAttribute("instructor"));
            if (provider != null) instructors.putIfAbsent(provider.getAttribute("id"), provider);
        }
        Xml x = new Xml().open("Employees");
        for (Element p : instructors.values()) {
            x.open("EmployeeData")
                    .el("EmployeeId", p.getAttribute("id"))
                    .el("EmployeeName", p.getAttribute("name"))
                    .el("EmployeeGuid", p.getAttribute("guid"))
                    .el("BioUrl", p.getAttribute("bioUrl"))
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** Program runs at the site, narrowed by category, course, ages and instructor when given. */
    private String getProgramsList(Soap.Request r) {
        String siteId = r.text("siteId");
        if (data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        List<String> courseGuids = new ArrayList<>();
        for (Element course : courses(siteId, r.text("categoryGuid"), r.text("courseGuid"))) {
            courseGuids.add(course.getAttribute("guid"));
        }
        Xml x = new Xml().open("Programs");
        for (Element p : Data.children(registration(), "program")) {
            if (p.getAttribute("site").equals(siteId) && courseGuids.contains(p.getAttribute("course"))
                    && agesOverlap(p, r) && taughtBy(p.getAttribute("instructor"), r.text("instructorGuid"))) {
                programInfo(x, p);
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private void programInfo(Xml x, Element p) {
        Element provider = data().find("provider", "id", p.getAttribute("instructor"));
        Element site = data().find("site", "id", p.getAttribute("site"));
        boolean open = !data().today.isAfter(Backend.date(p.getAttribute("endDate")));
        x.open("ProgramInfo")
                .el("ScheduleGuid", p.getAttribute("scheduleGuid"))
                .el("ServiceGuid", p.getAttribute("serviceGuid"))
                .el("ProgramName", p.getAttribute("name"))
                .el("ProgramCode", p.getAttribute("code"))
                .el("ProgramDetail", p.getAttribute("detail"))
                .el("IsEnrollmentAllow", open)
                .el("IsCancelled", Data.bool(p, "cancelled"))
                .el("SiteId", p.getAttribute("site"))
                .el("SiteName", Data.attr(site, "name"))
                .el("ProgramStartDate", usDate(p.getAttribute("startDate")))
                .el("ProgramEndDate", usDate(p.getAttribute("endDate")))
                .el("Times", times(p))
                .el("DaysOfWeek", p.getAttribute("daysOfWeek"))
                .el("AgeMin", p.getAttribute("minAge"))
                .el("AgeMax", p.getAttribute("maxAge"))
                .el("InstructorDisplayName", Data.attr(provider, "name"))
                .el("InstructorBioUrl", Data.attr(provider, "bioUrl"))
                .el("Resource", p.getAttribute("resource"))
                .el("NumberOfMeetings", meetings(p).size())
                .el("MemberFee", p.getAttribute("memberFee"))
                .el("NonMemberFee", p.getAttribute("nonMemberFee"))
                .el("MemberMax", p.getAttribute("memberMax"))
                .el("Memberavailable", available(p))
                .el("MemberWaitMax", number(p.getAttribute("waitingMax")))
                .el("MemberWaiting", waiting(p))
                .close();
    }

    /** A course's waiver; a course without setup has none. */
    private String getCourseSetupDetail(Soap.Request r) {
        String courseGuid = r.text("courseGuid");
        if (course(courseGuid) == null) {
            return Soap.error(r.operation, "Course " + courseGuid + " was not found.");
        }
        Element setup = setup(courseGuid);
        Xml x = new Xml()
                .el("CourseGuid", courseGuid)
                .el("ShowWaiverOnline", Data.bool(setup, "showWaiverOnline"))
                .el("ProgramWaiver", Data.attr(setup, "waiver"));
        return Soap.ok(r.operation, x);
    }

    /** Every meeting of a program run, in date order. */
    private String getProgramClassList(Soap.Request r) {
        Element p = program(r.text("scheduleGuid"));
        if (p == null) {
            return Soap.error(r.operation, "Program " + r.text("scheduleGuid") + " was not found.");
        }
        Element provider = data().find("provider", "id", p.getAttribute("instructor"));
        LocalTime start = LocalTime.MIDNIGHT.plusMinutes(number(p.getAttribute("timeStart")));
        LocalTime end = start.plusMinutes(number(p.getAttribute("duration")));
        Xml x = new Xml().open("Classes");
        for (LocalDate day : meetings(p)) {
            x.open("ProgramClassInfo")
                    .el("StartTime", day.atTime(start).toString() + ":00")
                    .el("EndTime", day.atTime(end).toString() + ":00")
                    .el("Instructor", Data.attr(provider, "name"))
                    .el("Resource", p.getAttribute("resource"))
                    .el("SessionStatus", "1")
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    // ------------------------------------------------------------------ registering

    /** The ticket member's family members (primary = the member) and buddies. */
    private String getSubMemberAndBuddyList(Soap.Request r) {
        Element me = ticketMember(r);
        if (me == null) {
            return Soap.error(r.operation, "The member ticket is not valid.");
        }
        Xml x = new Xml().open("Members");
        for (Element other : others(me)) {
            x.open("MemberInfo")
                    .el("MemberId", other.getAttribute("id"))
                    .el("MemNum", other.getAttribute("number"))
                    .el("Name", fullName(other))
                    .el("ServiceGuid", r.text("serviceGuid"))
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private String validateMembersForProgram(Soap.Request r) {
        Element member = data().find("member", "id", r.text("int"));
        String refusal = refusal(program(r.text("scheduleGuid")), member, Boolean.parseBoolean(r.text("enrollInWaitlist")));
        Xml x = new Xml().open("MemberProgramValidations")
                .el("MemberId", member == null ? "0" : member.getAttribute("id"))
                .el("MemberName", member == null ? "" : fullName(member))
                .el("IsValidMember", refusal == null)
                .el("ErrorMessage", refusal == null ? "" : refusal)
                .el("ErrorType", refusal == null ? "" : "Denied")
                .close();
        return Soap.ok(r.operation, x);
    }

    /** Why member may not enrol in program p (null when they may). */
    private String refusal(Element p, Element member, boolean waitList) {
        if (p == null) return "This program is no longer offered.";
        if (member == null) return "The member was not found.";
        if (Data.bool(p, "cancelled") || data().today.isAfter(Backend.date(p.getAttribute("endDate")))) {
            return p.getAttribute("name") + " is closed for enrollment.";
        }
        if (enrollment(p, member) != null) {
            return fullName(member) + " is already enrolled in " + p.getAttribute("name") + ".";
        }
        if (waitList) {
            if (waiting(p) >= number(p.getAttribute("waitingMax"))) return "The wait list of " + p.getAttribute("name") + " is full.";
        } else if (available(p) <= 0) {
            return p.getAttribute("name") + " is full.";
        }
        return null;
    }

    private String getProgramUdfList(Soap.Request r) {
        Element p = program(r.text("scheduleGuid"));
        if (p == null) {
            return Soap.error(r.operation, "Program " + r.text("scheduleGuid") + " was not found.");
        }
        Xml x = new Xml().open("Udfs");
        for (Element udf : Data.children(p, "udf")) {
            x.open("UdfListInfo")
                    .el("UDFID", udf.getAttribute("id"))
                    .el("UDFLabel", udf.getAttribute("label"))
                    .el("UDFRequired", Data.bool(udf, "required"))
                    .open("UDFValues");
            for (Element v : Data.children(udf, "value")) {
                x.open("UDFValueInfo").el("UDFValueID", v.getAttribute("id")).el("UDFValue", v.getAttribute("text")).close();
            }
            x.close().close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /**
     * Registers a member of the ticket holder's account (the holder, a family member or a buddy).
     * No fee, or a place on the wait list: enrolled at once. Otherwise the registration goes to
     * the holder's cart (see addToCart), to be enrolled when the cart is paid.
     */
    private String addProgramMembersInCart(Soap.Request r) {
        Element holder = ticketMember(r);
        if (holder == null) {
            return Soap.error(r.operation, "The member ticket is not valid.");
        }
        Element p = program(r.text("scheduleGuid"));
        Element member = data().find("member", "id", r.text("int"));
        boolean waitList = Boolean.parseBoolean(r.text("enrollInWaitlist"));
        String refusal = refusal(p, member, waitList);
        if (refusal == null && !member.getAttribute("id").equals(holder.getAttribute("id"))
                && !others(holder).contains(member)) {
            refusal = fullName(member) + " is not on your account.";
        }
        if (refusal == null) refusal = missingUdf(p, r);
        boolean booked = false;
        boolean inCart = false;
        if (refusal == null) {
            String fee = Data.bool(member, "isGuest") ? p.getAttribute("nonMemberFee") : p.getAttribute("memberFee");
            if (waitList || Double.parseDouble(fee) == 0) {
                enrol(p, holder, member, waitList ? "Waitlisted" : "Enrolled");
                booked = true;
            } else {
                addToCart(p, holder, member, fee);
                inCart = true;
            }
        }
        Xml x = new Xml().open("MemberProgramValidations")
                .el("ScheduleId", p == null ? "0" : p.getAttribute("scheduleId"))
                .el("MemberId", member == null ? "0" : member.getAttribute("id"))
                .el("MemberName", member == null ? "" : fullName(member))
                .el("IsValidMember", refusal == null)
                .el("ErrorMessage", refusal == null ? "" : refusal)
                .el("ErrorType", refusal == null ? "" : "Denied")
                .el("IsBooked", booked)
                .el("IsAddedToCart", inCart)
                .close();
        return Soap.ok(r.operation, x);
    }

    /** The label of a required field the request gives no answer for, as a refusal; else null. */
    private static String missingUdf(Element p, Soap.Request r) {
        List<String> answered = new ArrayList<>();
        for (Element session : r.elements("OLSUDFSession")) {
            for (Element id : Data.children(session, null)) {
                if (Soap.localName(id).equalsIgnoreCase("UdfId")) answered.add(id.getTextContent().trim());
            }
        }
        for (Element udf : Data.children(p, "udf")) {
            if (Data.bool(udf, "required") && !answered.contains(udf.getAttribute("id"))) {
                return "Please answer " + udf.getAttribute("label") + ".";
            }
        }
        return null;
    }

    /** The enrollment, as GetMemberScheduleList lists it under the holder's account. */
    private void enrol(Element p, Element holder, Element member, String status) {
        Element provider = data().find("provider", "id", p.getAttribute("instructor"));
        data().add(data().section("reservations"), "program",
                "scheduleId", p.getAttribute("scheduleId"),
                "scheduleGuid", p.getAttribute("scheduleGuid"),
                "name", p.getAttribute("name"),
                "account", holder.getAttribute("number"),
                "participant", fullName(member),
                "memId", member.getAttribute("id"),
                "site", p.getAttribute("site"),
                "startDate", p.getAttribute("startDate"),
                "endDate", p.getAttribute("endDate"),
                "daysOfWeek", p.getAttribute("daysOfWeek"),
                "timeStart", p.getAttribute("timeStart"),
                "duration", p.getAttribute("duration"),
                "instructor", Data.attr(provider, "name"),
                "resource", p.getAttribute("resource"),
                "status", status);
    }

    /**
     * The registration as an item of the holder's cart (CartOps, type program), carrying the
     * attributes of the enrollment that paying the cart turns it into.
     */
    private void addToCart(Element p, Element holder, Element member, String fee) {
        Element provider = data().find("provider", "id", p.getAttribute("instructor"));
        CartOps.addItem(data(), holder.getAttribute("id"), "program",
                "scheduleId", p.getAttribute("scheduleId"),
                "scheduleGuid", p.getAttribute("scheduleGuid"),
                "name", p.getAttribute("name"),
                "description", p.getAttribute("code") + " " + times(p),
                "amount", fee,
                "participant", fullName(member),
                "memId", member.getAttribute("id"),
                "site", p.getAttribute("site"),
                "startDate", p.getAttribute("startDate"),
                "endDate", p.getAttribute("endDate"),
                "daysOfWeek", p.getAttribute("daysOfWeek"),
                "timeStart", p.getAttribute("timeStart"),
                "duration", p.getAttribute("duration"),
                "instructor", Data.attr(provider, "name"),
                "resource", p.getAttribute("resource"),
                "status", "Enrolled");
    }

    // ------------------------------------------------------------------ helpers

    /** Courses at the site, in the category and with the guid when these are given (not empty). */
    private List<Element> courses(String siteId, String categoryGuid, String courseGuid) {
        List<Element> out = new ArrayList<>();
        for (Element category : Data.children(data().section("programCatalog"), "category")) {
            if (!categoryGuid.isEmpty() && !category.getAttribute("guid").equalsIgnoreCase(categoryGuid)) continue;
            for (Element course : Data.children(category, "course")) {
                if (course.getAttribute("site").equals(siteId)
                        && (courseGuid.isEmpty() || course.getAttribute("guid").equalsIgnoreCase(courseGuid))) {
                    out.add(course);
                }
            }
        }
        return out;
    }

    private Element course(String guid) {
        for (Element c : data().all("course")) {
            if (c.getAttribute("guid").equalsIgnoreCase(guid)) return c;
        }
        return null;
    }

    private Element setup(String courseGuid) {
        for (Element s : Data.children(registration(), "courseSetup")) {
            if (s.getAttribute("course").equalsIgnoreCase(courseGuid)) return s;
        }
        return null;
    }

    private Element program(String scheduleGuid) {
        for (Element p : Data.children(registration(), "program")) {
            if (p.getAttribute("scheduleGuid").equalsIgnoreCase(scheduleGuid)) return p;
        }
        return null;
    }

    /** The member's enrollment (or wait-list place) in the program run, or null. */
    private Element enrollment(Element p, Element member) {
        for (Element e : Data.children(data().section("reservations"), "program")) {
            boolean same = e.hasAttribute("memId") ? e.getAttribute("memId").equals(member.getAttribute("id"))
                    : e.getAttribute("participant").equals(fullName(member));
            if (same && e.getAttribute("scheduleGuid").equalsIgnoreCase(p.getAttribute("scheduleGuid"))) return e;
        }
        return null;
    }

    private int enrolled(Element p, String status) {
        int n = 0;
        for (Element e : Data.children(data().section("reservations"), "program")) {
            if (e.getAttribute("scheduleGuid").equalsIgnoreCase(p.getAttribute("scheduleGuid"))
                    && e.getAttribute("status").equals(status)) n++;
        }
        return n;
    }

    private int available(Element p) {
        return Math.max(0, number(p.getAttribute("memberMax")) - number(p.getAttribute("booked")) - enrolled(p, "Enrolled"));
    }

    private int waiting(Element p) {
        return number(p.getAttribute("waiting")) + enrolled(p, "Waitlisted");
    }

    private boolean agesOverlap(Element e, Soap.Request r) {
        int min = number(r.text("minAge"), 0);
        int max = number(r.text("maxAge"), Integer.MAX_VALUE);
        return number(e.getAttribute("minAge"), 0) <= max && number(e.getAttribute("maxAge"), Integer.MAX_VALUE) >= min;
    }

    /** True for any instructor when none (or the all-zero GUID) is asked for. */
    private boolean taughtBy(String providerId, String instructorGuid) {
        if (instructorGuid.isEmpty() || instructorGuid.equals(ALL_INSTRUCTORS)) return true;
        return Data.attr(data().find("provider", "id", providerId), "guid").equalsIgnoreCase(instructorGuid);
    }

    /** The days the run meets: startDate..endDate on its days of week. */
    private static List<LocalDate> meetings(Element p) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate start = Backend.date(p.getAttribute("startDate"));
        LocalDate end = Backend.date(p.getAttribute("endDate"));
        String week = p.getAttribute("daysOfWeek").toLowerCase(Locale.ROOT);
        for (LocalDate d = start; d != null && !d.isAfter(end); d = d.plusDays(1)) {
            if (week.contains(shortDay(d.getDayOfWeek()))) days.add(d);
        }
        return days;
    }

    private static String shortDay(DayOfWeek d) {
        return d.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toLowerCase(Locale.ROOT);
    }

    /** "6:00 PM - 7:00 PM" from the start (minutes after midnight) and the duration. */
    private static String times(Element p) {
        LocalTime start = LocalTime.MIDNIGHT.plusMinutes(number(p.getAttribute("timeStart")));
        return start.format(CLOCK) + " - " + start.plusMinutes(number(p.getAttribute("duration"))).format(CLOCK);
    }

    private static String usDate(String iso) {
        LocalDate d = Backend.date(iso);
        return d == null ? "" : d.format(US_DATE);
    }

    private Element ticketMember(Soap.Request r) {
        return data().find("member", "id", backend.memberIdForTicket(r.text("memberTicket")));
    }

    /** The member's family members (primary = member) and buddies, in file order. */
    private List<Element> others(Element member) {
        List<Element> out = new ArrayList<>();
        for (Element m : data().all("member")) {
            if (m.getAttribute("primary").equals(member.getAttribute("id"))) out.add(m);
        }
        for (Element b : Data.children(registration(), "buddy")) {
            Element buddy = data().find("member", "id", b.getAttribute("buddy"));
            if (b.getAttribute("member").equals(member.getAttribute("id")) && buddy != null) out.add(buddy);
        }
        return out;
    }

    private static int number(String s) {
        return number(s, 0);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
