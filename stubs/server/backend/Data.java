/*
 * Stand-in for the club's back-end server: its data, loaded from the one data file
 * (stubs/backend-data.xml) into a DOM that stays in memory. Operations read it through the small
 * helpers below and change it in place; the file itself is never written.
 *
 * Location of the file: system property backend.data if set, else stubs/backend-data.xml
 * relative to the working directory (the project root under Maven), else the same path found by
 * walking up from the working directory or from where this class was loaded.
 */
package backend;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Data {

    static final String PROPERTY = "backend.data";
    static final String RELATIVE_PATH = "stubs/backend-data.xml";

    private static final Pattern RELATIVE_DAY = Pattern.compile("today(?:([+-])(\\d+))?");

    final Path file;
    final Document doc;
    /** The day "today" meant when the file was loaded. */
    final LocalDate today;

    private Data(Path file, Document doc, LocalDate today) {
        this.file = file;
        this.doc = doc;
        this.today = today;
    }

    /** Loads the data file, turning every "today", "today+N", "today-N" attribute into a date. */
    static Data load() {
        Path file = locate();
        if (!Files.isRegularFile(file)) {
            throw new IllegalStateException("back-end data file not found: " + file
                    + " (run from the project root or set -D" + PROPERTY + "=FILE)");
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setIgnoringComments(true);
            Document doc = f.newDocumentBuilder().parse(file.toFile());
            LocalDate today = LocalDate.now();
            resolveDays(doc.getDocumentElement(), today);
            return new Data(file, doc, today);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read back-end data " + file + ": " + e, e);
        }
    }

    static Path locate() {
        String property = System.getProperty(PROPERTY);
        if (property != null && !property.isBlank()) {
            return Paths.get(property).toAbsolutePath();
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Data.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: only the working directory is searched
        }
        for (Path start : starts) {
            for (Path dir = start; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve(RELATIVE_PATH);
                if (Files.isRegularFile(candidate)) {
                    return candidate;
                }
            }
        }
        return Paths.get(RELATIVE_PATH).toAbsolutePath();
    }

    private static void resolveDays(Element e, LocalDate today) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            Matcher m = RELATIVE_DAY.matcher(a.getValue().trim());
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                a.setValue(today.plusDays("-".equals(m.group(1)) ? -n : n).toString());
            }
        }
        for (Element child : children(e, null)) {
            resolveDays(child, today);
        }
    }

    // ---- queries ----

    /** The single element with this tag (e.g. "company", "brand"), or null. */
    Element first(String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** Every element with this tag, in file order. */
    List<Element> all(String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        List<Element> out = new ArrayList<>(list.getLength());
        for (int i = 0; i < list.getLength(); i++) {
            out.add((Element) list.item(i));
        }
        return out;
    }

    /** The first element with this tag whose attribute equals value (exact), or null. */
    Element find(String tag, String attribute, String value) {
        if (value == null) return null;
        for (Element e : all(tag)) {
            if (value.equals(e.getAttribute(attribute))) return e;
        }
        return null;
    }

    /** As find, ignoring case and surrounding blanks (for user names and the like). */
    Element findIgnoreCase(String tag, String attribute, String value) {
        if (value == null) return null;
        for (Element e : all(tag)) {
            if (value.trim().equalsIgnoreCase(e.getAttribute(attribute).trim())) return e;
        }
        return null;
    }

    /** Direct child elements of parent with this tag (null tag: all). */
    static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element el && (tag == null || tag.equals(el.getTagName()))) {
                out.add(el);
            }
        }
        return out;
    }

    /** Attribute value, or "" when absent. */
    static String attr(Element e, String name) {
        return e == null ? "" : e.getAttribute(name);
    }

    static boolean bool(Element e, String name) {
        return Boolean.parseBoolean(attr(e, name).trim());
    }

    static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    static String fullName(Element member) {
        return (member.getAttribute("firstName") + " " + member.getAttribute("lastName")).trim();
    }

    /** The whole number in s, or fallback. */
    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- changes (memory only) ----

    /** Appends a new element with the given attributes (name, value, name, value...). */
    Element add(Element parent, String tag, String... attributes) {
        Element e = doc.createElement(tag);
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            e.setAttribute(attributes[i], attributes[i + 1] == null ? "" : attributes[i + 1]);
        }
        parent.appendChild(e);
        return e;
    }

    /** The element with this tag under the root, created empty if the file has none. */
    Element section(String tag) {
        Element e = first(tag);
        return e != null ? e : add(doc.getDocumentElement(), tag);
    }

    static void remove(Element e) {
        if (e != null && e.getParentNode() != null) e.getParentNode().removeChild(e);
    }

    @Override
    public String toString() {
        return "backend data " + file + " (today=" + today + ")";
    }
}
