/*
 * Stand-in for the club's back-end server: buying series-sale packages (My Account > Series
 * Sales > Buy), and the one store of the members' series sales. Data: the <seriesSalesCatalog>
 * section of stubs/backend-data.xml, with the class types of <classSchedules> and the services
 * of <appointments>; the packages bought go into the member's cart through CartOps.addItem (type
 * seriesSale), and once paid (CartOps' checkout calls paid) become <seriesSales> <seriesSale>
 * entries. Those are what the Series Sales report (AccountRecordsOps), the class booking
 * (ClassBookingOps: remaining sessions, a booking using one) and the appointment booking
 * (AppointmentOps, ReservationOps) read and change, through held, remaining and use.
 *
 * The site list (GetSitesByModule) is AppointmentOps', the categories (GetCategories) are
 * ClassBookingOps' (class categories), the cart (Member_GetCartByMember) is CartOps'.
 *
 * SOAP:
 *   GetGroupExServices       categoryGuid, siteId -> ServiceInfo{ServiceId, ServiceGuid,
 *                            ServiceName}: the class types of the category (any category for
 *                            the all-categories guid) held at the site
 *   GetSchedulerServices     categoryGuid, siteId -> ServiceInfo: the <appointments> services of
 *                            the category offered at the site
 *   GetServiceAllActiveSeriesSalesByMemTypeId  guid (service), mTypeId -> ServiceSeriesSalesInfo
 *                            {IncrementNumber, IncrementDisplay, ServiceName, ProductId,
 *                            RedeemFor, SSDescription, SSQuantity, Price}: the packages of the
 *                            service that this membership type may buy
 *   Member_AddSSToCartWithQuantity  memberTicket, siteId, productQuantities/PurchaseSeriesSales
 *                            {ProductId, Quantity}* -> Value (the number of cart lines added);
 *                            each package goes into the member's cart (amount = price x
 *                            quantity). Unknown member or product, or a quantity under 1:
 *                            IsException true (the app's parser reads IsException and Value).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class SeriesSalesOps {

    private final Backend backend;

    private SeriesSalesOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        SeriesSalesOps ops = new SeriesSalesOps(backend);
        backend.soap("GetGroupExServices", ops::getGroupExServices);
        backend.soap("GetSchedulerServices", ops::getSchedulerServices);
        backend.soap("GetServiceAllActiveSeriesSalesByMemTypeId", ops::getSeriesSalesByMemType);
        backend.soap("Member_AddSSToCartWithQuantity", ops::addToCartWithQuantity);
    }

    private Data data() {
        return backend.data();
    }

    private String getGroupExServices(Soap.Request r) {
        String categoryGuid = r.text("categoryGuid");
        String siteId = r.text("siteId");
        Xml x = new Xml();
        for (Element category : Data.children(data().section("classSchedules"), "category")) {
            if (!ClassesOps.ANY_GUID.equals(categoryGuid) && !category.getAttribute("guid").equals(categoryGuid)) continue;
            for (Element type : Data.children(category, "classType")) {
                boolean held = false;
                for (Element s : Data.children(data().section("classSchedules"), "classSession")) {
                    held |= s.getAttribute("classType").equals(type.getAttribute("id")) && s.getAttribute("site").equals(siteId);
                }
                if (held) serviceInfo(x, type);
            }
        }
        return Soap.ok(r.operation, x);
    }

    private String getSchedulerServices(Soap.Request r) {
        String categoryGuid = r.text("categoryGuid");
        String siteId = r.text("siteId");
        Element appointments = data().section("appointments");
        Xml x = new Xml();
        for (Element category : Data.children(appointments, "category")) {
            if (!category.getAttribute("guid").equals(categoryGuid)) continue;
            for (Element service : Data.children(appointments, "service")) {
                if (service.getAttribute("category").equals(category.getAttribute("id"))
                        && Arrays.asList(service.getAttribute("sites").split(",")).contains(siteId)) {
                    serviceInfo(x, service);
                }
            }
        }
        return Soap.ok(r.operation, x);
    }

    private static void serviceInfo(Xml x, Element service) {
        x.open("ServiceInfo")
                .el("ServiceId", service.getAttribute("id"))
                .el("ServiceGuid", service.getAttribute("guid"))
                .el("ServiceName", service.getAttribute("name"))
                .close();
    }

    private String getSeriesSalesByMemType(Soap.Request r) {
        String guid = r.text("guid");
        String mTypeId = r.text("mTypeId");
        Element service = service(guid);
        Xml x = new Xml();
        int n = 0;
        for (Element product : Data.children(data().section("seriesSalesCatalog"), "product")) {
            if (!product.getAttribute("serviceGuid").equalsIgnoreCase(guid) || service == null) continue;
            String mTypes = product.getAttribute("mTypes");
            if (!mTypes.isEmpty() && !Arrays.asList(mTypes.split(",")).contains(mTypeId)) continue;
            n++;
            x.open("ServiceSeriesSalesInfo")
                    .el("IncrementNumber", n)
                    .el("IncrementDisplay", n)
                    .el("ServiceName", service.getAttribute("name"))
                    .el("ProductId", product.getAttribute("id"))
                    .el("RedeemFor", service.getAttribute("name"))
                    .el("SSDescription", product.getAttribute("description"))
                    .el("SSQuantity", product.getAttribute("sessions"))
                    .el("Price", product.getAttribute("price"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    private Element product(String id) {
        for (Element product : Data.children(data().section("seriesSalesCatalog"), "product")) {
            if (product.getAttribute("id").equals(id)) return product;
        }
        return null;
    }

    /** The class type (<classSchedules>) or appointment service with this guid, or null. */
    private Element service(String guid) {
        for (Element category : Data.children(data().section("classSchedules"), "category")) {
            for (Element type : Data.children(category, "classType")) {
                if (type.getAttribute("guid").equalsIgnoreCase(guid)) return type;
            }
        }
        for (Element service : Data.children(data().section("appointments"), "service")) {
            if (service.getAttribute("guid").equalsIgnoreCase(guid)) return service;
        }
        return null;
    }

    private String addToCartWithQuantity(Soap.Request r) {
        String memberId = backend.memberIdForTicket(r.text("memberTicket"));
        if (memberId == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element member = data().find("member", "id", memberId);
        List<Element> lines = r.elements("PurchaseSeriesSales");
        if (lines.isEmpty()) return Soap.error(r.operation, "No series sales were chosen.");
        // checked in full before anything goes into the cart
        for (Element line : lines) {
            Element product = product(text(line, "ProductId"));
            if (product == null || service(product.getAttribute("serviceGuid")) == null) {
                return Soap.error(r.operation, "Series sale " + text(line, "ProductId") + " is not on sale.");
            }
            String mTypes = product.getAttribute("mTypes");
            if (!mTypes.isEmpty() && !Arrays.asList(mTypes.split(",")).contains(member.getAttribute("mTypeId"))) {
                return Soap.error(r.operation, product.getAttribute("description") + " is not sold to your membership type.");
            }
            if (quantity(line) < 1) return Soap.error(r.operation, "The quantity must be at least 1.");
        }
        String siteId = r.text("siteId").isEmpty() ? member.getAttribute("homeSite") : r.text("siteId");
        for (Element line : lines) {
            Element product = product(text(line, "ProductId"));
            Element service = service(product.getAttribute("serviceGuid"));
            int quantity = quantity(line);
            boolean classType = "GRX".equals(product.getAttribute("module"));
            CartOps.addItem(data(), memberId, "seriesSale",
                    "productId", product.getAttribute("id"),
                    classType ? "classType" : "service", service.getAttribute("id"),
                    "name", product.getAttribute("description"),
                    "description", service.getAttribute("name"),
                    "participant", member.getAttribute("firstName") + " " + member.getAttribute("lastName"),
                    "memId", memberId,
                    "site", siteId,
                    "quantity", String.valueOf(quantity),
                    "sessions", String.valueOf(quantity * Integer.parseInt(product.getAttribute("sessions"))),
                    "amount", times(product.getAttribute("price"), quantity),
                    "tax", times(product.getAttribute("tax"), quantity));
        }
        return Soap.ok(r.operation, new Xml().raw(Xml.escape(String.valueOf(lines.size()))));
    }

    // ------------------------------------------------------------------ the member's series sales

    /**
     * The member's series sales (<seriesSales>), in file order: all of them (kind null), or
     * those for one class type (kind "classType") or appointment service (kind "service").
     */
    static List<Element> held(Data data, String memberId, String kind, String id) {
        List<Element> out = new ArrayList<>();
        for (Element s : Data.children(data.section("seriesSales"), "seriesSale")) {
            if (s.getAttribute("member").equals(memberId) && (kind == null || s.getAttribute(kind).equals(id))) out.add(s);
        }
        return out;
    }

    /** Sessions left in the member's series sales for a class type or service. */
    static int remaining(Data data, String memberId, String kind, String id) {
        int n = 0;
        for (Element s : held(data, memberId, kind, id)) n += sessions(s, "remaining");
        return n;
    }

    /**
     * Uses one session of the member's series sales for a class type or service: of the one
     * that expires first among those with sessions left. False when none is left.
     */
    static boolean use(Data data, String memberId, String kind, String id) {
        Element first = null;
        for (Element s : held(data, memberId, kind, id)) {
            if (sessions(s, "remaining") > 0 && (first == null
                    || s.getAttribute("expiration").compareTo(first.getAttribute("expiration")) < 0)) first = s;
        }
        if (first == null) return false;
        first.setAttribute("remaining", String.valueOf(sessions(first, "remaining") - 1));
        first.setAttribute("lastUsed", data.today.toString());
        return true;
    }

    /**
     * A series-sale cart item has been paid (CartOps' checkout): its sessions become a series
     * sale of the member's, valid for the product's validDays from today.
     */
    static void paid(Data data, Element item) {
        boolean classType = !item.getAttribute("classType").isEmpty();
        Element product = null;
        for (Element p : Data.children(data.section("seriesSalesCatalog"), "product")) {
            if (p.getAttribute("id").equals(item.getAttribute("productId"))) product = p;
        }
        data.add(data.section("seriesSales"), "seriesSale",
                "member", item.getAttribute("memId"),
                "guid", "f6d2b3c1-0000-4d3e-9f20-" + String.format("%012d", Long.parseLong(item.getAttribute("reservationId"))),
                "item", item.getAttribute("name"),
                classType ? "classType" : "service", item.getAttribute(classType ? "classType" : "service"),
                "initial", item.getAttribute("sessions"),
                "remaining", item.getAttribute("sessions"),
                "initialDate", data.today.toString(),
                "lastUsed", "",
                "expiration", data.today.plusDays(sessions(product, "validDays")).toString());
    }

    private static int sessions(Element e, String attribute) {
        try {
            return Integer.parseInt(Data.attr(e, attribute).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String text(Element parent, String name) {
        for (Element e : Data.children(parent, null)) {
            if (Soap.localName(e).equalsIgnoreCase(name)) return e.getTextContent().trim();
        }
        return "";
    }

    private static int quantity(Element line) {
        try {
            return Integer.parseInt(text(line, "Quantity"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String times(String money, int quantity) {
        return new BigDecimal(money).multiply(BigDecimal.valueOf(quantity)).setScale(2).toPlainString();
    }
}
