/*
 * Stand-in for the club's back-end server: the club finder and club info operations (the
 * locations screen, the member's club info screen with its hours, and the time list of the
 * bookings search). Answers come from <sites> and <clubFinder> of stubs/backend-data.xml.
 *
 * SOAP  GetSitesByAvailableMtypes  the sites that sell membership types online (SiteInfo list)
 *       GetOlsClubRadii            the search distances (RadiusCorpInfo list)
 *       GetSiteBySiteId            one site's details (Latitude, Longitude...)
 *       GetFacilityMgtTimeList     a site's start times on a date (DurationInfo list)
 * REST  GET /api/Sites             [{SiteId, SiteName, SiteHours}] for a Bearer token from /token
 */
package backend;

import static backend.Data.parseInt;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

import backend.Backend.Reply;
import backend.Backend.Rest;
import backend.Soap.Xml;

final class SitesOps {

    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

    private final Backend backend;

    private SitesOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        SitesOps ops = new SitesOps(backend);
        backend.soap("GetSitesByAvailableMtypes", ops::getSitesByAvailableMtypes);
        backend.soap("GetOlsClubRadii", ops::getOlsClubRadii);
        backend.soap("GetSiteBySiteId", ops::getSiteBySiteId);
        backend.soap("GetFacilityMgtTimeList", ops::getFacilityMgtTimeList);
        backend.rest("/api/Sites", ops::sites);
    }

    // ------------------------------------------------------------------ SOAP

    /** Every site of <sites> whose club sells membership types online, in file order. */
    private String getSitesByAvailableMtypes(Soap.Request r) {
        Xml x = new Xml();
        for (Element site : Data.children(backend.data().section("sites"), "site")) {
            Element club = club(site.getAttribute("id"));
            if (club == null || club.getAttribute("memberTypes").isBlank()) continue;
            x.open("SiteInfo")
                    .el("SiteId", site.getAttribute("id"))
                    .el("SiteName", site.getAttribute("name"))
                    .el("SiteAddress", site.getAttribute("address"))
                    .el("SiteEmail", site.getAttribute("email"))
                    .el("SitePhone1", site.getAttribute("phone"))
                    .el("Latitude", site.getAttribute("latitude"))
                    .el("Longitude", site.getAttribute("longitude"))
                    .el("SiteDetail", club.getAttribute("description"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** The search distances in miles; IsDefault marks the one the screen starts with. */
    private String getOlsClubRadii(Soap.Request r) {
        Xml x = new Xml();
        for (Element radius : Data.children(backend.data().section("clubFinder"), "radius")) {
            x.open("RadiusCorpInfo")
                    .el("RadiusID", radius.getAttribute("id"))
                    .el("Radius", radius.getAttribute("miles"))
                    .el("IsDefault", Data.bool(radius, "default"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** One site's details; an unknown site gets the error answer. */
    private String getSiteBySiteId(Soap.Request r) {
        Element site = site(r.text("siteId"));
        if (site == null) {
            return Soap.error(r.operation, "Site " + r.text("siteId") + " was not found.");
        }
        Xml x = new Xml()
                .el("SiteId", site.getAttribute("id"))
                .el("SiteName", site.getAttribute("name"))
                .el("SiteAddress", site.getAttribute("address"))
                .el("SitePhone1", site.getAttribute("phone"))
                .el("SiteEmail", site.getAttribute("email"))
                .el("Latitude", site.getAttribute("latitude"))
                .el("Longitude", site.getAttribute("longitude"));
        return Soap.ok(r.operation, x);
    }

    /**
     * The start times a site offers on a date: every timeStep minutes from opening until the
     * last step that ends by closing. TotalMins is minutes after midnight, TimeDuration the label.
     * A closed day gives an empty list.
     */
    private String getFacilityMgtTimeList(Soap.Request r) {
        Element club = club(r.text("siteId"));
        if (site(r.text("siteId")) == null || club == null) {
            return Soap.error(r.operation, "Site " + r.text("siteId") + " was not found.");
        }
        LocalDate day = Backend.date(r.text("date"));
        if (day == null) {
            return Soap.error(r.operation, "Invalid date.");
        }
        int step = Math.max(1, parseInt(club.getAttribute("timeStep"), 60));
        Xml x = new Xml();
        Element hours = hoursOn(club, day.getDayOfWeek());
        if (hours != null) {
            int open = minutes(hours.getAttribute("open"));
            int close = minutes(hours.getAttribute("close"));
            for (int m = open; m + step <= close; m += step) {
                x.open("DurationInfo")
                        .el("TotalMins", m)
                        .el("TimeDuration", LocalTime.of(m / 60, m % 60).format(CLOCK))
                        .close();
            }
        }
        return Soap.ok(r.operation, x);
    }

    // ------------------------------------------------------------------ REST

    /**
     * Bearer token (from /token) -> every site with its opening hours as one text, e.g.
     * "Mon-Fri 6:00 AM - 10:00 PM, Sat-Sun 8:00 AM - 8:00 PM"; "" for a site without hours.
     */
    private Reply sites(Rest r) {
        // The token comes from the push /token operation, whose tokens only Backend knows; any
        // Bearer token is taken.
        if (r.bearer() == null || r.bearer().isEmpty()) {
            return Reply.json(401, Json.obj("Message", "Authorization has been denied for this request."));
        }
        List<Object> out = new ArrayList<>();
        for (Element site : Data.children(backend.data().section("sites"), "site")) {
            Element club = club(site.getAttribute("id"));
            List<String> parts = new ArrayList<>();
            if (club != null) {
                for (Element h : Data.children(club, "hours")) {
                    parts.add(dayRange(h.getAttribute("days")) + " "
                            + clock(h.getAttribute("open")) + " - " + clock(h.getAttribute("close")));
                }
            }
            out.add(Json.obj(
                    "SiteId", site.getAttribute("id"),
                    "SiteName", site.getAttribute("name"),
                    "SiteHours", String.join(", ", parts)));
        }
        return Reply.json(200, out);
    }

    // ------------------------------------------------------------------ helpers

    private Element site(String id) {
        for (Element s : Data.children(backend.data().section("sites"), "site")) {
            if (s.getAttribute("id").equals(id)) return s;
        }
        return null;
    }

    private Element club(String siteId) {
        for (Element c : Data.children(backend.data().section("clubFinder"), "club")) {
            if (c.getAttribute("site").equals(siteId)) return c;
        }
        return null;
    }

    /** The club's hours element whose days include this day, or null (closed). */
    private static Element hoursOn(Element club, DayOfWeek day) {
        String name = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        for (Element h : Data.children(club, "hours")) {
            for (String d : h.getAttribute("days").split(",")) {
                if (d.trim().equalsIgnoreCase(name)) return h;
            }
        }
        return null;
    }

    /** "Mon,Tue,Wed" -> "Mon-Wed", "Sat,Sun" -> "Sat-Sun"; other lists stay as listed. */
    private static String dayRange(String days) {
        String[] d = days.split(",");
        for (int i = 0; i < d.length; i++) d[i] = d[i].trim();
        if (d.length < 2) return d[0];
        List<String> week = List.of("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
        int first = week.indexOf(d[0]);
        for (int i = 1; i < d.length; i++) {
            if (first < 0 || week.indexOf(d[i]) != first + i) return String.join(", ", d);
        }
        return d[0] + "-" + d[d.length - 1];
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm.trim());
        return t.getHour() * 60 + t.getMinute();
    }

    private static String clock(String hhmm) {
        return LocalTime.parse(hhmm.trim()).format(CLOCK);
    }
}
