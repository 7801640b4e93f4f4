/*
 * Stand-in for the club's back-end server: appointments and facility bookings (the bookings
 * search, its free slots, and booking a slot for oneself or a family member). Data: the
 * <appointments> section of stubs/backend-data.xml (categories, resources, services with their
 * durations, fees and hours; the members' series sales are SeriesSalesOps'); bookings go to <reservations>
 * as <appointment> entries (so GetMemberScheduleList lists them), or into the member's cart
 * (<carts>, through CartOps.addItem) when the service is paid at booking.
 *
 * SOAP  GetSitesByModule                 the sites where a module (request "module": Scheduler,
 *                                        GroupExercise or Program) may be booked by members
 *                                        ("isMember" true) or guests: SiteInfo list
 *       GetCategoriesList                categories with a service at siteId (CategoryInfo)
 *       GetCategoriesByHomeSiteId        the same (homeSiteId does not narrow it here)
 *       GetSchedulerServiceList          services of categoryGuid at siteId (ServiceInfo)
 *       GetAvailableProviderList         providers with hours for serviceGuid at siteId
 *       Member_GetAvailableProviderListForFamilyMembers   the same, for a valid member ticket
 *       GetResourceList                  the service's resources at siteId (ResourceInfo)
 *       GetFacilityMgtTimeDurations      the service's durations (DurationInfo)
 *       GetSchedulerServiceSetup         DisplayPricesOnline
 *       GetServiceSetup                  the service's setup (RequirePaymentAt, Waiver, attendance,
 *                                        HasCancelationFee from its <cancelPolicy>...)
 *       GetAvailableSchedulesWithPaging  the free slots of a day, 10 a page from pageNumber 0
 *                                        (ScheduleInfo: times "hh:mm a", TotalFees, Resources,
 *                                        Providers)
 *       Member_GetTotalAvailableSeriesSales   sessions left in the member's packages (Value)
 *       CheckMemberHasSeriesSaleForSerive     "true" / "false" (Value)
 *       Scheduler_GetFamilyMembersAndBuddyList  the member and their family, each with Success
 *                                        and a Message when they cannot book the slot
 *       Member_BookReservationForHost    books the slot for hostId (Value: the schedule id)
 *       Member_AddScheduleToCartForHost  puts the slot with its fee into the cart (Value: the
 *                                        cart item's reservation id)
 *       Member_BookSeriesSalesOnlyServiceForHost  books the slot using one series-sale session
 *                                        (the reservation is paidBySeriesSale)
 * A slot that is taken, a member who may not book, or a service paid otherwise gets the error
 * answer (Exception / Message).
 */
package backend;

import static backend.Data.fullName;
import static backend.Data.parseInt;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class AppointmentOps {

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    private static final int PAGE_SIZE = 10;

    private final Backend backend;

    private AppointmentOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AppointmentOps ops = new AppointmentOps(backend);
        backend.soap("GetSitesByModule", ops::getSitesByModule);
        backend.soap("GetCategoriesList", ops::getCategories);
        backend.soap("GetCategoriesByHomeSiteId", ops::getCategories);
        backend.soap("GetSchedulerServiceList", ops::getSchedulerServiceList);
        backend.soap("GetAvailableProviderList", ops::getProviders);
        backend.soap("Member_GetAvailableProviderListForFamilyMembers", ops::getProvidersForMember);
        backend.soap("GetResourceList", ops::getResourceList);
        backend.soap("GetFacilityMgtTimeDurations", ops::getDurations);
        backend.soap("GetSchedulerServiceSetup", ops::getSchedulerServiceSetup);
        backend.soap("GetServiceSetup", ops::getServiceSetup);
        backend.soap("GetAvailableSchedulesWithPaging", ops::getAvailableSchedules);
        backend.soap("Member_GetTotalAvailableSeriesSales", ops::getTotalAvailableSeriesSales);
        backend.soap("CheckMemberHasSeriesSaleForSerive", ops::checkMemberHasSeriesSale);
        backend.soap("Scheduler_GetFamilyMembersAndBuddyList", ops::getFamilyMembers);
        backend.soap("Member_BookReservationForHost", ops::bookReservationForHost);
        backend.soap("Member_AddScheduleToCartForHost", ops::addScheduleToCartForHost);
        backend.soap("Member_BookSeriesSalesOnlyServiceForHost", ops::bookSeriesSalesOnlyServiceForHost);
    }

    // ================================================================== search

    /** Sites whose online setting lets members (isMember true) or guests book the module. */
    private String getSitesByModule(Soap.Request r) {
        boolean member = !"false".equalsIgnoreCase(r.text("isMember"));
        String module = r.text("module").toLowerCase(Locale.ROOT);
        String key;
        if (module.contains("sch")) {
            key = member ? "AllowMembersScheduleSCHBookings" : "AllowGuestsScheduleSCHBookings";
        } else if (module.contains("group") || module.contains("grx")) {
            key = member ? "AllowMembersScheduleGroupExercise" : "AllowGuestScheduleGroupExercise";
        } else if (module.contains("prog") || module.contains("prg")) {
            key = member ? "AllowMemberProgReg" : "AllowGuestProgReg";
        } else {
            key = null;
        }
        Xml x = new Xml();
        for (Element site : Data.children(data().section("sites"), "site")) {
            if (key != null && !setting(site, key)) continue;
            x.open("SiteInfo")
                    .el("SiteId", site.getAttribute("id"))
                    .el("SiteName", site.getAttribute("name"))
                    .el("SiteAddress", site.getAttribute("address"))
                    .el("SiteEmail", site.getAttribute("email"))
                    .el("SitePhone1", site.getAttribute("phone"))
                    .el("Latitude", site.getAttribute("latitude"))
                    .el("Longitude", site.getAttribute("longitude"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private static boolean setting(Element site, String key) {
        for (Element s : Data.children(site, "setting")) {
            if (s.getAttribute("key").equals(key)) return Data.bool(s, "value");
        }
        return false;
    }

    /** The categories that have a service at the site. */
    private String getCategories(Soap.Request r) {
        String siteId = r.text("siteId");
        if (data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        Xml x = new Xml();
        for (Element c : children("category")) {
            boolean offered = false;
            for (Element s : children("service")) {
                if (s.getAttribute("category").equals(c.getAttribute("id")) && offeredAt(s, siteId)) offered = true;
            }
            if (!offered) continue;
            x.open("CategoryInfo")
                    .el("CategoryId", c.getAttribute("id"))
                    .el("CategoryGuid", c.getAttribute("guid"))
                    .el("CategoryName", c.getAttribute("name"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private String getSchedulerServiceList(Soap.Request r) {
        Element category = child("category", "guid", r.text("categoryGuid"));
        if (category == null) return Soap.error(r.operation, "Category was not found.");
        Xml x = new Xml();
        for (Element s : children("service")) {
            if (!s.getAttribute("category").equals(category.getAttribute("id")) || !offeredAt(s, r.text("siteId"))) continue;
            x.open("ServiceInfo")
                    .el("ServiceId", s.getAttribute("id"))
                    .el("ServiceGuid", s.getAttribute("guid"))
                    .el("ServiceName", s.getAttribute("name"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private String getProvidersForMember(Soap.Request r) {
        if (ticketMember(r) == null) return Soap.error(r.operation, "Member ticket is not valid.");
        return getProviders(r);
    }

    /** The providers with hours for the service at the site (resource-only services: none). */
    private String getProviders(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        Set<String> ids = new LinkedHashSet<>();
        for (Element h : Data.children(service, "hours")) {
            if (h.getAttribute("site").equals(r.text("siteId")) && !h.getAttribute("provider").isEmpty()) {
                ids.add(h.getAttribute("provider"));
            }
        }
        Xml x = new Xml();
        for (String id : ids) {
            x.open("ProviderInfo")
                    .el("EmployeeId", id)
                    .el("EmployeeName", Data.attr(data().find("provider", "id", id), "name"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private String getResourceList(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        Xml x = new Xml();
        for (Element res : resources(service, r.text("siteId"))) {
            x.open("ResourceInfo")
                    .el("ResourceId", res.getAttribute("id"))
                    .el("ResourceName", res.getAttribute("name"))
                    .el("ResourceGuid", res.getAttribute("guid"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private String getDurations(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        Xml x = new Xml();
        for (Element d : Data.children(service, "duration")) {
            x.open("DurationInfo")
                    .el("TotalMins", d.getAttribute("mins"))
                    .el("TimeDuration", d.getAttribute("mins") + " Minutes")
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private String getSchedulerServiceSetup(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        return Soap.ok(r.operation, new Xml()
                .el("ServiceId", service.getAttribute("id"))
                .el("DisplayPricesOnline", Data.bool(service, "displayPrices")));
    }

    private String getServiceSetup(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (Element d : Data.children(service, "duration")) {
            int m = Integer.parseInt(d.getAttribute("mins"));
            min = Math.min(min, m);
            max = Math.max(max, m);
        }
        Xml x = new Xml()
                .open("ServiceInfo")
                .el("ServiceId", service.getAttribute("id"))
                .el("ServiceGuid", service.getAttribute("guid"))
                .el("ServiceName", service.getAttribute("name"))
                .close()
                .el("RequirePaymentAt", service.getAttribute("requirePaymentAt"))
                .el("ListOtherParticipantOL", "false")
                .el("TimeBookMin", min)
                .el("TimeBookMax", max)
                .el("TimeBookInc", step(service))
                .el("ForceMinimum", "false")
                .el("PricePerPerson", Data.bool(service, "pricePerPerson"))
                .el("ChargeFeePerPerson", "false")
                .el("HasCancelationFee", CartOps.money(cancelPolicy(service), "cancelFee").signum() > 0)
                .el("MinAttendence", service.getAttribute("minAttendance"))
                .el("MaxAttendence", service.getAttribute("maxAttendance"))
                .el("ProviderRequired", !Data.children(service, "hours").isEmpty()
                        && !Data.children(service, "hours").get(0).getAttribute("provider").isEmpty())
                .el("ResourceRequired", !service.getAttribute("resources").isBlank())
                .el("AllowOtherJoin", Data.bool(service, "allowOtherJoin"))
                .el("SeriesSalesOnly", Data.bool(service, "seriesSalesOnly"))
                .el("SplitCharge", "false")
                .el("Waiver", service.getAttribute("waiver"));
        return Soap.ok(r.operation, x);
    }

    /** The service's cancellation rules (<reservationManagement> <cancelPolicy>), or null. */
    private Element cancelPolicy(Element service) {
        for (Element p : Data.children(data().section("reservationManagement"), "cancelPolicy")) {
            if (p.getAttribute("serviceId").equals(service.getAttribute("id"))) return p;
        }
        return null;
    }

    /**
     * The free slots of the day for the service at the site, narrowed by ProviderIds and
     * ResourceIds ("0" or none: any) and, unless isAllDay, to those starting at startMinutes.
     */
    private String getAvailableSchedules(Soap.Request r) {
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        LocalDate day = Backend.date(r.text("date"));
        if (day == null) return Soap.error(r.operation, "Invalid date.");
        int minutes = parseInt(r.text("durationMinutes"), 0);
        if (duration(service, minutes) == null) {
            return Soap.error(r.operation, service.getAttribute("name") + " cannot be booked for " + minutes + " minutes.");
        }
        Set<String> providers = ids(r, "ProviderIds");
        Set<String> resources = ids(r, "ResourceIds");
        List<Slot> slots = slots(service, r.text("siteId"), day, minutes, providers, resources);
        if (!"true".equalsIgnoreCase(r.text("isAllDay"))) {
            int start = parseInt(r.text("startMinutes"), 0);
            slots.removeIf(s -> s.start != start);
        }
        Element viewer = data().find("member", "id", r.text("memberId"));
        String fee = fee(service, minutes, viewer);
        int page = Math.max(0, parseInt(r.text("pageNumber"), 0));
        Xml x = new Xml();
        for (int i = page * PAGE_SIZE; i < Math.min(slots.size(), (page + 1) * PAGE_SIZE); i++) {
            Slot s = slots.get(i);
            Element provider = data().find("provider", "id", s.provider);
            x.open("ScheduleInfo")
                    .el("StartTime", clock(s.start))
                    .el("EndTime", clock(s.start + minutes))
                    .el("ServiceId", service.getAttribute("id"))
                    .el("TotalFees", fee)
                    .open("Resources");
            if (s.resource != null) {
                x.el("ResourceId", s.resource.getAttribute("id"))
                        .el("ResourceName", s.resource.getAttribute("name"))
                        .el("ResourceGuid", s.resource.getAttribute("guid"));
            }
            x.close().open("Providers");
            if (provider != null) {
                x.el("ProviderId", provider.getAttribute("id"))
                        .el("ProviderGuid", provider.getAttribute("guid"))
                        .el("ProviderName", provider.getAttribute("name"))
                        .el("ProviderEmail", provider.getAttribute("email"))
                        .el("ProviderBioUrl", provider.getAttribute("bioUrl"));
            } else {
                x.el("ProviderId", "0");
            }
            x.close().close();
        }
        return Soap.ok(r.operation, x);
    }

    /** The ids listed under element (as <int> children); "0" (all) or none: empty. */
    private static Set<String> ids(Soap.Request r, String element) {
        Set<String> out = new LinkedHashSet<>();
        Element list = r.element(element);
        if (list == null) return out;
        for (Element e : Data.children(list, null)) {
            String id = e.getTextContent().trim();
            if ("0".equals(id)) return new LinkedHashSet<>();
            if (!id.isEmpty()) out.add(id);
        }
        return out;
    }

    // ================================================================== series sales

    private String getTotalAvailableSeriesSales(Soap.Request r) {
        Element member = ticketMember(r);
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        return Soap.ok(r.operation, new Xml().raw(String.valueOf(remaining(member, service))));
    }

    private String checkMemberHasSeriesSale(Soap.Request r) {
        Element member = data().find("member", "number", r.text("memberNumber"));
        if (member == null) return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        return Soap.ok(r.operation, new Xml().raw(String.valueOf(remaining(member, service) > 0)));
    }

    private int remaining(Element member, Element service) {
        return SeriesSalesOps.remaining(data(), member.getAttribute("id"), "service", service.getAttribute("id"));
    }

    // ================================================================== booking

    /**
     * The member of the ticket and their family (members whose primary is the member), each
     * with Success false and the reason in Message when they cannot book this slot.
     */
    private String getFamilyMembers(Soap.Request r) {
        Element owner = ticketMember(r);
        if (owner == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element service = child("service", "guid", r.text("serviceGuid"));
        if (service == null) return Soap.error(r.operation, "Service was not found.");
        Booking b = booking(r.text("date"), parseInt(r.text("durationMinutes"), 0));
        List<Element> people = new ArrayList<>();
        people.add(owner);
        for (Element m : data().all("member")) {
            if (m.getAttribute("primary").equals(owner.getAttribute("id"))) people.add(m);
        }
        Xml x = new Xml();
        for (Element m : people) {
            String refusal = b == null ? "Invalid date." : refusal(m, service, b);
            boolean self = m == owner;
            x.open("MemberDetailedInformation")
                    .el("MemberId", m.getAttribute("id"))
                    .el("MemNum", m.getAttribute("number"))
                    .el("ScanCode", m.getAttribute("scanCode"))
                    .el("MemberFirstName", m.getAttribute("firstName"))
                    .el("MemberLastName", m.getAttribute("lastName"))
                    .el("Name", fullName(m))
                    .el("Relationship", self ? "Self" : m.getAttribute("relationship"))
                    .el("Email", m.getAttribute("email"))
                    .el("CanRedeemForService", refusal == null)
                    .el("ServiceGuid", service.getAttribute("guid"))
                    .el("MTypeId", m.getAttribute("mTypeId"))
                    .el("Success", refusal == null)
                    .el("Message", refusal == null ? "" : refusal)
                    .el("MessageType", refusal == null ? "" : "Error")
                    .el("HasPaidBySeriesSale", Data.bool(service, "seriesSalesOnly") && remaining(m, service) > 0)
                    .el("HasFees", !"0.00".equals(fee(service, b == null ? 0 : b.minutes, m)))
                    .el("TotalAvailableSeriesSales", remaining(m, service))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** Why the member cannot book the service at that time, or null. */
    private String refusal(Element member, Element service, Booking b) {
        String types = service.getAttribute("mTypes").trim();
        if (!types.isEmpty() && !Arrays.asList(types.split(",")).contains(member.getAttribute("mTypeId"))) {
            return fullName(member) + "'s membership does not include " + service.getAttribute("name") + ".^NotEligible";
        }
        for (Element a : Data.children(data().section("reservations"), "appointment")) {
            if (a.getAttribute("memId").equals(member.getAttribute("id")) && b.day.toString().equals(a.getAttribute("date"))
                    && overlaps(a, b.start, b.start + b.minutes)) {
                return fullName(member) + " already has a booking at this time.^AlreadyBooked";
            }
        }
        return null;
    }

    private String bookReservationForHost(Soap.Request r) {
        Checked c = check(r);
        if (c.error != null) return Soap.error(r.operation, c.error);
        if ("Booking".equalsIgnoreCase(c.service.getAttribute("requirePaymentAt"))
                && !Data.bool(c.service, "seriesSalesOnly")) {
            return Soap.error(r.operation, c.service.getAttribute("name") + " is paid when booked: add it to the cart.");
        }
        Element reservation = reserve(c);
        return Soap.ok(r.operation, new Xml().raw(reservation.getAttribute("scheduleId")));
    }

    private String addScheduleToCartForHost(Soap.Request r) {
        Checked c = check(r);
        if (c.error != null) return Soap.error(r.operation, c.error);
        String[] attributes = reservationAttributes(c);
        String[] all = Arrays.copyOf(attributes, attributes.length + 6);
        all[attributes.length] = "amount";
        all[attributes.length + 1] = fee(c.service, c.booking.minutes, c.host);
        all[attributes.length + 2] = "tax";
        all[attributes.length + 3] = "0.00";
        all[attributes.length + 4] = "description";
        all[attributes.length + 5] = c.service.getAttribute("name") + " on " + c.booking.day + " at " + clock(c.booking.start);
        Element item = CartOps.addItem(data(), c.owner.getAttribute("id"), "appointment", all);
        return Soap.ok(r.operation, new Xml().raw(item.getAttribute("reservationId")));
    }

    private String bookSeriesSalesOnlyServiceForHost(Soap.Request r) {
        Checked c = check(r);
        if (c.error != null) return Soap.error(r.operation, c.error);
        if (!SeriesSalesOps.use(data(), c.host.getAttribute("id"), "service", c.service.getAttribute("id"))) {
            return Soap.error(r.operation, fullName(c.host) + " has no series sale left for " + c.service.getAttribute("name") + ".");
        }
        Element a = reserve(c);
        a.setAttribute("paidBySeriesSale", "true");
        Element site = data().find("site", "id", a.getAttribute("site"));
        Element provider = data().find("provider", "id", a.getAttribute("provider"));
        Xml x = new Xml()
                .el("ScheduleId", a.getAttribute("scheduleId"))
                .el("ScheduleGuid", a.getAttribute("scheduleGuid"))
                .el("ScheduleName", a.getAttribute("name"))
                .el("SiteId", a.getAttribute("site"))
                .el("SiteName", Data.attr(site, "name"))
                .open("ServiceInfo")
                .el("ServiceId", a.getAttribute("serviceId"))
                .el("ServiceName", a.getAttribute("serviceName"))
                .close()
                .el("ScheduleStatus", a.getAttribute("status"))
                .el("ModuleFor", "SCH_Scheduler")
                .el("ScheduleDateFrom", a.getAttribute("date") + "T" + a.getAttribute("start") + ":00")
                .el("ScheduleDateTo", a.getAttribute("date") + "T" + a.getAttribute("end") + ":00")
                .open("ScheduleSessionInfo")
                .el("SessionId", a.getAttribute("sessionId"))
                .el("StartTime", a.getAttribute("date") + "T" + a.getAttribute("start") + ":00")
                .el("EndTime", a.getAttribute("date") + "T" + a.getAttribute("end") + ":00")
                .open("SessionProviderInfo")
                .el("ProviderId", Data.attr(provider, "id"))
                .el("ProviderName", Data.attr(provider, "name"))
                .close()
                .open("SessionResourceInfo")
                .el("ResourceName", a.getAttribute("resource"))
                .close()
                .close();
        return Soap.ok(r.operation, x);
    }

    /** A booking request checked against the data: who, what, when, and the free slot. */
    private static final class Checked {
        String error;
        Element owner;
        Element host;
        Element service;
        Booking booking;
        Slot slot;
    }

    private Checked check(Soap.Request r) {
        Checked c = new Checked();
        c.owner = ticketMember(r);
        if (c.owner == null) return fail(c, "Member ticket is not valid.");
        c.host = data().find("member", "id", r.text("hostId"));
        if (c.host == null || (c.host != c.owner && !c.host.getAttribute("primary").equals(c.owner.getAttribute("id")))) {
            return fail(c, "Member " + r.text("hostId") + " cannot be booked by this member.");
        }
        c.service = child("service", "id", r.text("serviceId"));
        if (c.service == null) return fail(c, "Service " + r.text("serviceId") + " was not found.");
        c.booking = booking(r.text("date"), parseInt(r.text("durationMinutes"), 0));
        if (c.booking == null) return fail(c, "Invalid date.");
        if (duration(c.service, c.booking.minutes) == null) {
            return fail(c, c.service.getAttribute("name") + " cannot be booked for " + c.booking.minutes + " minutes.");
        }
        String refusal = refusal(c.host, c.service, c.booking);
        if (refusal != null) return fail(c, refusal);
        Set<String> provider = new LinkedHashSet<>();
        if (!r.text("providerId").isEmpty() && !"0".equals(r.text("providerId"))) provider.add(r.text("providerId"));
        Set<String> resource = new LinkedHashSet<>();
        if (!r.text("resourceId").isEmpty() && !"0".equals(r.text("resourceId"))) resource.add(r.text("resourceId"));
        for (Slot s : slots(c.service, r.text("siteId"), c.booking.day, c.booking.minutes, provider, resource)) {
            if (s.start == c.booking.start) {
                c.slot = s;
                break;
            }
        }
        if (c.slot == null) return fail(c, "This time is no longer available. Please choose another time.");
        c.slot.site = r.text("siteId");
        return c;
    }

    private static Checked fail(Checked c, String message) {
        c.error = message;
        return c;
    }

    /** Adds the checked slot to <reservations> as an appointment held by the ticket's member. */
    private Element reserve(Checked c) {
        return data().add(data().section("reservations"), "appointment", reservationAttributes(c));
    }

    private String[] reservationAttributes(Checked c) {
        int id = nextScheduleId();
        String name = c.service.getAttribute("name");
        return new String[] {
            "scheduleId", String.valueOf(id),
            "scheduleGuid", guid("a1000000", id),
            "name", name,
            "account", c.owner.getAttribute("number"),
            "participant", fullName(c.host),
            "memId", c.host.getAttribute("id"),
            "site", c.slot.site,
            "date", c.booking.day.toString(),
            "start", hhmm(c.booking.start),
            "end", hhmm(c.booking.start + c.booking.minutes),
            "serviceId", c.service.getAttribute("id"),
            "serviceName", name,
            "sessionId", String.valueOf(id + 1000),
            "sessionGuid", guid("b1000000", id + 1000),
            "provider", c.slot.provider == null ? "" : c.slot.provider,
            "equipment", "",
            "resource", c.slot.resource == null ? "" : c.slot.resource.getAttribute("name"),
            "status", "Confirmed"
        };
    }

    private int nextScheduleId() {
        int max = 7100;
        for (Element e : data().all("*")) {
            max = Math.max(max, parseInt(e.getAttribute("scheduleId"), 0));
        }
        return max + 1;
    }

    private static String guid(String prefix, int id) {
        return prefix + "-0000-4000-8000-" + String.format("%012d", id);
    }

    // ================================================================== slots

    /** A bookable time: start (minutes after midnight), its provider id or null, its resource. */
    private static final class Slot {
        final int start;
        final String provider;
        final Element resource;
        String site;

        Slot(int start, String provider, Element resource) {
            this.start = start;
            this.provider = provider;
            this.resource = resource;
        }
    }

    /** Date and time of a booking request ("yyyy-MM-ddTHH:mm:ss") and its length. */
    private static final class Booking {
        final LocalDate day;
        final int start;
        final int minutes;

        Booking(LocalDate day, int start, int minutes) {
            this.day = day;
            this.start = start;
            this.minutes = minutes;
        }
    }

    private static Booking booking(String dateTime, int minutes) {
        LocalDate day = Backend.date(dateTime);
        int t = dateTime.indexOf('T');
        if (day == null || t < 0 || minutes <= 0) return null;
        try {
            LocalTime time = LocalTime.parse(dateTime.substring(t + 1).trim());
            return new Booking(day, time.getHour() * 60 + time.getMinute(), minutes);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The free slots of the service at the site on the day, for the given length: every step
     * minutes through each of the service's hours on that weekday. A provider's slot takes the
     * first free resource of the service at the site (if it has any); a slot without provider is
     * offered once per free resource. Sorted by start, provider name, resource name.
     */
    private List<Slot> slots(Element service, String siteId, LocalDate day, int minutes,
            Set<String> providers, Set<String> resourceIds) {
        List<Slot> out = new ArrayList<>();
        if (!offeredAt(service, siteId)) return out;
        List<Element> resources = resources(service, siteId);
        if (!resourceIds.isEmpty()) resources.removeIf(res -> !resourceIds.contains(res.getAttribute("id")));
        boolean usesResources = !resources(service, siteId).isEmpty();
        int step = step(service);
        for (Element h : Data.children(service, "hours")) {
            if (!h.getAttribute("site").equals(siteId) || !onDay(h, day.getDayOfWeek())) continue;
            String provider = h.getAttribute("provider").isEmpty() ? null : h.getAttribute("provider");
            if (provider != null && !providers.isEmpty() && !providers.contains(provider)) continue;
            int to = minutes(h.getAttribute("to"));
            for (int t = minutes(h.getAttribute("from")); t + minutes <= to; t += step) {
                if (provider != null && providerBusy(provider, day, t, t + minutes)) continue;
                if (!usesResources) {
                    out.add(new Slot(t, provider, null));
                    continue;
                }
                for (Element res : resources) {
                    if (resourceBusy(siteId, res.getAttribute("name"), day, t, t + minutes)) continue;
                    out.add(new Slot(t, provider, res));
                    if (provider != null) break;
                }
            }
        }
        out.sort(Comparator.comparingInt((Slot s) -> s.start)
                .thenComparing(s -> Data.attr(data().find("provider", "id", s.provider), "name"))
                .thenComparing(s -> Data.attr(s.resource, "name")));
        return out;
    }

    /** Appointments booked (reservations) or held in a cart. */
    private List<Element> appointments() {
        List<Element> out = new ArrayList<>(Data.children(data().section("reservations"), "appointment"));
        for (Element item : data().all("item")) {
            if ("appointment".equals(item.getAttribute("type"))) out.add(item);
        }
        return out;
    }

    private boolean providerBusy(String provider, LocalDate day, int from, int to) {
        for (Element a : appointments()) {
            if (a.getAttribute("provider").equals(provider) && a.getAttribute("date").equals(day.toString())
                    && overlaps(a, from, to)) return true;
        }
        return false;
    }

    private boolean resourceBusy(String siteId, String resource, LocalDate day, int from, int to) {
        for (Element a : appointments()) {
            if (a.getAttribute("site").equals(siteId) && a.getAttribute("resource").equals(resource)
                    && a.getAttribute("date").equals(day.toString()) && overlaps(a, from, to)) return true;
        }
        return false;
    }

    private static boolean overlaps(Element a, int from, int to) {
        try {
            return minutes(a.getAttribute("start")) < to && from < minutes(a.getAttribute("end"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ================================================================== helpers

    private Data data() {
        return backend.data();
    }

    private List<Element> children(String tag) {
        return Data.children(data().section("appointments"), tag);
    }

    private Element child(String tag, String attribute, String value) {
        for (Element e : children(tag)) {
            if (e.getAttribute(attribute).equalsIgnoreCase(value.trim())) return e;
        }
        return null;
    }

    private Element ticketMember(Soap.Request r) {
        String id = backend.memberIdForTicket(r.text("memberTicket"));
        return id == null ? null : data().find("member", "id", id);
    }

    private static boolean offeredAt(Element service, String siteId) {
        return Arrays.asList(service.getAttribute("sites").split(",")).contains(siteId);
    }

    private List<Element> resources(Element service, String siteId) {
        List<Element> out = new ArrayList<>();
        for (String id : service.getAttribute("resources").split(",")) {
            Element res = child("resource", "id", id);
            if (res != null && res.getAttribute("site").equals(siteId)) out.add(res);
        }
        return out;
    }

    private static Element duration(Element service, int minutes) {
        for (Element d : Data.children(service, "duration")) {
            if (d.getAttribute("mins").equals(String.valueOf(minutes))) return d;
        }
        return null;
    }

    /** The fee for a member (not a guest), else the non-member fee; "0.00" when none. */
    private static String fee(Element service, int minutes, Element member) {
        Element d = duration(service, minutes);
        if (d == null) return "0.00";
        boolean asMember = member != null && !Data.bool(member, "isGuest");
        String fee = d.getAttribute(asMember ? "memberFee" : "nonMemberFee");
        return fee.isEmpty() ? "0.00" : fee;
    }

    private static int step(Element service) {
        return Math.max(1, parseInt(service.getAttribute("step"), 60));
    }

    private static boolean onDay(Element hours, DayOfWeek day) {
        String name = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        for (String d : hours.getAttribute("days").split(",")) {
            if (d.trim().equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm.trim());
        return t.getHour() * 60 + t.getMinute();
    }

    private static String clock(int minutes) {
        return LocalTime.of(minutes / 60 % 24, minutes % 60).format(CLOCK);
    }

    private static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60 % 24, minutes % 60);
    }
}
