/*
 * Stand-in for the club's back-end server: the program operations (programs hub), answered from
 * the <programCatalog> section of stubs/backend-data.xml.
 *
 *   PR_GetCategoriesList  categories that have a course at the site, for the age range and the
 *                         instructor asked for -> CategoryInfo (CategoryId, CategoryGuid,
 *                         CategoryName, ImageModifiedTicks)
 *   PR_GetCategoryImage   one category's image -> Format, Bytes (Base64 PNG; empty when none)
 */
package backend;

import static backend.Data.parseInt;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class ProgramsOps {

    /** The instructor GUID the app sends for "all instructors". */
    private static final String ALL_INSTRUCTORS = "00000000-0000-0000-0000-000000000000";
    /** .NET ticks (100 ns since 0001-01-01) at the Unix epoch. */
    private static final long TICKS_AT_EPOCH = 621355968000000000L;

    private final Backend backend;

    private ProgramsOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ProgramsOps ops = new ProgramsOps(backend);
        backend.soap("PR_GetCategoriesList", ops::getCategoriesList);
        backend.soap("PR_GetCategoryImage", ops::getCategoryImage);
    }

    private Data data() {
        return backend.data();
    }

    /** The categories with at least one course matching site, ages and instructor, in file order. */
    private String getCategoriesList(Soap.Request r) {
        String siteId = r.text("siteId");
        if (data().find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        int minAge = parseInt(r.text("minAge"), 0);
        int maxAge = parseInt(r.text("maxAge"), Integer.MAX_VALUE);
        String instructorGuid = r.text("instructorGuid");
        Xml x = new Xml().open("Categories");
        for (Element category : Data.children(data().section("programCatalog"), "category")) {
            boolean offered = false;
            for (Element course : Data.children(category, "course")) {
                if (course.getAttribute("site").equals(siteId)
                        && parseInt(course.getAttribute("minAge"), 0) <= maxAge
                        && parseInt(course.getAttribute("maxAge"), Integer.MAX_VALUE) >= minAge
                        && taughtBy(course, instructorGuid)) {
                    offered = true;
                    break;
                }
            }
            if (offered) {
                x.open("CategoryInfo")
                        .el("CategoryId", category.getAttribute("id"))
                        .el("CategoryGuid", category.getAttribute("guid"))
                        .el("CategoryName", category.getAttribute("name"))
                        .el("ImageModifiedTicks", ticks(category.getAttribute("imageModified")))
                        .close();
            }
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** True for any course when no instructor (or the all-zero GUID) is asked for. */
    private boolean taughtBy(Element course, String instructorGuid) {
        if (instructorGuid.isEmpty() || instructorGuid.equals(ALL_INSTRUCTORS)) return true;
        Element provider = data().find("provider", "id", course.getAttribute("instructor"));
        return Data.attr(provider, "guid").equalsIgnoreCase(instructorGuid);
    }

    /** A category's image: Format and Bytes (Base64 PNG; empty when the category has none). */
    private String getCategoryImage(Soap.Request r) {
        Element category = null;
        for (Element c : Data.children(data().section("programCatalog"), "category")) {
            if (c.getAttribute("guid").equalsIgnoreCase(r.text("categoryGuid"))) category = c;
        }
        if (category == null) {
            return Soap.error(r.operation, "Category " + r.text("categoryGuid") + " was not found.");
        }
        Xml x = new Xml()
                .el("Format", "png")
                .el("Bytes", category.getAttribute("image").trim());
        return Soap.ok(r.operation, x);
    }

    /** A date as .NET ticks (midnight UTC); "0" when there is none. */
    private static String ticks(String date) {
        LocalDate d = Backend.date(date);
        if (d == null) return "0";
        long seconds = d.atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        return String.format(Locale.ROOT, "%d", TICKS_AT_EPOCH + seconds * 10_000_000L);
    }
}
