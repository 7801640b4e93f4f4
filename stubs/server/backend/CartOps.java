/*
 * Stand-in for the club's back-end server: the member's cart, paying for it (checkout), paying
 * the account balance, and the card gateway (a billing service, so a plain stand-in: it declines
 * every card unless a test has called Backend.approveCardPayments(true)).
 * Data: the <carts> section of stubs/backend-data.xml.
 *
 * DATA SHAPE (other Ops files put cart entries here; use CartOps.addItem):
 *
 *   <carts>
 *     <cart memberId="5001">             the logged-in member's id (the member ticket's), whose
 *                                        cart it is; family members booked by them go in it too
 *         [paying="SSP_SeriesSalesProduct"]  in memory: the module the member's last
 *                                        Member_GetCartByMember named (what a payment settles)
 *       <item reservationId="9101"       unique over all carts; addItem assigns one if absent
 *           type="class|appointment|program|seriesSale"
 *           module="GRX_Group_Exercise|SCH_Scheduler|PRG_Program_Registration|SSP_SeriesSalesProduct"
 *                                        (ModuleFor; addItem fills it from type if absent)
 *           scheduleId=".." scheduleGuid=".." name=".." description=".."
 *           participant="Jordan Martin" memId="5001" site="101"
 *           amount="5.00" tax="0.40" quantity="1"     (amount and tax of the whole line)
 *           ...and the attributes the reservation will have once paid, as in <reservations>:
 *           class/appointment: date start end serviceId serviceName sessionId sessionGuid
 *                              provider equipment resource [status, default Confirmed]
 *           program:           startDate endDate daysOfWeek timeStart duration instructor
 *                              resource [status, default Enrolled]
 *           seriesSale:        anything the series-sales operations need (productId, ...)/>
 *     </cart>
 *     <cardOnFile memberId memberFinanceId autoDraftId autoDraftGuid cardName(Visa|MC|AMEX|Disc)
 *         cardNumber expires(MMYY) address zip holder allowAtPos/>       GetCardsOnFile
 *     <giftCard number balance/>                                        gift card payments
 *     <balance memberId current thirty sixty ninety/>                   Member_GetMemberBalanceInfo
 *     <invoiceCounter next/>                                            GetInvoiceNumberBySite
 *   In memory only (made by the operations):
 *     <payment transId invoice memberId method(CC|CIH|CTA|GC) kind(cart|account|cancelFee) amount date
 *         card emailed items/>                                          every payment taken
 *     <gatewayToken token/>, <gatewayCharge token kind amount invoice card used/>,
 *     <gatewayCard token maskedCard sourceTable/>                       the card gateway's state
 *
 * Paying the cart (Member_ApplyCartPaymentOnAccount CC/CTA/GC) settles what the app paid for:
 * the items of the module the member's last Member_GetCartByMember named (every item when it
 * named NONE, or when the cart was not read); the amount must be their total, and the other
 * items stay in the cart. Each paid item leaves the cart: a seriesSale becomes one of the
 * member's series sales (SeriesSalesOps.paid); any other becomes an element of <reservations>
 * named by its type (<class>, <appointment>, <program>) carrying the item's attributes minus the
 * cart-only ones (type, module, amount, tax, quantity, description), plus account = the payer's
 * member number and a default status, so GetMemberScheduleList shows paid classes, appointments
 * and programs. CardFeeOps pays cancellation fees with the helpers here.
 *
 * SOAP (member from the memberTicket):
 *   Member_ClearCart                  -> empties the member's cart
 *   Member_GetCartByMember            moduleFor -> OlsCartItem elements, ReservationId first (both
 *                                     app parsers read that). NONE: one per item (the series-sale
 *                                     screens sum them); a module: one line with that module's
 *                                     items summed (the screens asking for a module read one
 *                                     line, and need it even when empty: Amount 0.0000).
 *                                     Amounts with four decimals, as the screens expect. The
 *                                     module asked for is what the next payment settles.
 *   GetCardsOnFile                    memberNumber (member id or number) -> CreditCardInfo*
 *   GetInvoiceNumberBySite            siteId -> Value: a new invoice number
 *   Member_ApplyCartPaymentOnAccountCC  token (from the gateway, for this invoiceNo and amount),
 *                                     amount = total of the items paid for -> pays them
 *   Member_ApplyCartPaymentOnAccountCTA the same amount; member allowed to charge -> pays
 *   Member_ApplyCartPaymentOnAccountGC  giftCardNumber with enough balance -> pays
 *   Member_ApplyPaymentOnAccountCC    token (as above), amount -> lowers the balance (oldest first)
 *   Member_GetMemberBalanceInfo       -> MemberId, MemberNumber, Current, Thirty, Sixty, Ninety
 *   Member_EmailArInvoice             invoiceNumber, transId of one of the member's payments
 *   Payment answers: Value{Status, MemberId, Invoice, TransId}; refusals carry IsException and
 *   Message only (Soap.refusal).
 *
 * REST card gateway (paths under /payment on the base URL):
 *   POST /payment/token            form grant_type=password, username, password (the company's
 *                                  PWT user) -> {access_token}
 *   POST /payment/api/CardOnFile   Bearer; {ReferenceId, SourceTable, TransactionAmount,
 *                                  Invoice, ...} -> approved {Message:"Approved", Token};
 *                                  declined (or no such card) {Message:"Lookup Failure!"}
 *   POST /payment/api/CardInHand   Bearer; {EncryptedCardNumber, TransactionAmount, Invoice, ...}
 *                                  -> approved {Message, Token}; declined HTTP 402 {Message}
 *   POST /payment/api/UpdateCard   Bearer; {CcRsa, MaskedCard, SourceTable} -> approved
 *                                  {Message, Token} (recorded as <gatewayCard>); declined 402
 */
package backend;

import static backend.Data.parseInt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import backend.Backend.Reply;
import backend.Backend.Rest;
import backend.Soap.Xml;

final class CartOps {

    /** Attributes an item has only while in the cart (not copied to the reservation). */
    static final List<String> CART_ONLY = List.of("type", "module", "amount", "tax", "quantity", "description");

    private final Backend backend;

    private CartOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        CartOps ops = new CartOps(backend);
        backend.soap("Member_ClearCart", ops::clearCart);
        backend.soap("Member_GetCartByMember", ops::getCartByMember);
        backend.soap("GetCardsOnFile", ops::getCardsOnFile);
        backend.soap("GetInvoiceNumberBySite", ops::getInvoiceNumberBySite);
        backend.soap("Member_ApplyCartPaymentOnAccountCC", ops::applyCartPaymentCC);
        backend.soap("Member_ApplyCartPaymentOnAccountCTA", ops::applyCartPaymentCTA);
        backend.soap("Member_ApplyCartPaymentOnAccountGC", ops::applyCartPaymentGC);
        backend.soap("Member_ApplyPaymentOnAccountCC", ops::applyPaymentOnAccountCC);
        backend.soap("Member_GetMemberBalanceInfo", ops::getMemberBalanceInfo);
        backend.soap("Member_EmailArInvoice", ops::emailArInvoice);
        backend.rest("/payment/token", ops::gatewayToken);
        backend.rest("/payment/api/CardOnFile", ops::gatewayCardOnFile);
        backend.rest("/payment/api/CardInHand", ops::gatewayCardInHand);
        backend.rest("/payment/api/UpdateCard", ops::gatewayUpdateCard);
    }

    // ------------------------------------------------------------------ for other Ops files

    /** The member's cart element, created empty when the member has none yet. */
    static Element cart(Data data, String memberId) {
        Element carts = data.section("carts");
        for (Element c : Data.children(carts, "cart")) {
            if (c.getAttribute("memberId").equals(memberId)) return c;
        }
        return data.add(carts, "cart", "memberId", memberId);
    }

    /**
     * Puts an item into the member's cart: type (class, appointment, program, seriesSale) and
     * attributes (name, value, ...; see the data shape above). Fills reservationId, module,
     * quantity, amount and tax when not given. Returns the new item.
     */
    static Element addItem(Data data, String memberId, String type, String... attributes) {
        Element item = data.add(cart(data, memberId), "item", attributes);
        item.setAttribute("type", type);
        if (item.getAttribute("reservationId").isEmpty()) item.setAttribute("reservationId", nextReservationId(data));
        if (item.getAttribute("module").isEmpty()) item.setAttribute("module", module(type));
        if (item.getAttribute("quantity").isEmpty()) item.setAttribute("quantity", "1");
        if (item.getAttribute("amount").isEmpty()) item.setAttribute("amount", "0.00");
        if (item.getAttribute("tax").isEmpty()) item.setAttribute("tax", "0.00");
        return item;
    }

    /** The items in the member's cart (none: empty list). */
    static List<Element> items(Data data, String memberId) {
        return Data.children(cart(data, memberId), "item");
    }

    static String module(String type) {
        return switch (type) {
            case "class" -> "GRX_Group_Exercise";
            case "appointment" -> "SCH_Scheduler";
            case "program" -> "PRG_Program_Registration";
            case "seriesSale" -> "SSP_SeriesSalesProduct";
            default -> "NONE";
        };
    }

    private static String nextReservationId(Data data) {
        int max = 9100;
        for (Element e : data.all("item")) {
            try {
                max = Math.max(max, Integer.parseInt(e.getAttribute("reservationId").trim()));
            } catch (NumberFormatException ignored) {
                // not a number: does not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ------------------------------------------------------------------ the cart

    /** The member the request's member ticket was given to, or null. */
    private Element member(Soap.Request r) {
        String id = backend.memberIdForTicket(r.text("memberTicket"));
        return id == null ? null : backend.data().find("member", "id", id);
    }

    private String clearCart(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        for (Element item : items(backend.data(), member.getAttribute("id"))) Data.remove(item);
        cart(backend.data(), member.getAttribute("id")).removeAttribute("paying");
        return Soap.ok(r.operation, new Xml().el("Success", "true"));
    }

    private String getCartByMember(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        String module = r.text("moduleFor");
        List<Element> items = items(backend.data(), member.getAttribute("id"));
        cart(backend.data(), member.getAttribute("id")).setAttribute("paying", module);
        Xml x = new Xml().open("OlsCartItems");
        if (module.isEmpty() || "NONE".equalsIgnoreCase(module)) {
            for (Element item : items) {
                cartLine(x, item, item.getAttribute("name"), item.getAttribute("participant"),
                        item.getAttribute("quantity"), money(item, "amount"), money(item, "tax"));
            }
        } else {
            // One line for the module: its items summed.
            Element first = null;
            BigDecimal amount = BigDecimal.ZERO;
            BigDecimal tax = BigDecimal.ZERO;
            int quantity = 0;
            List<String> names = new ArrayList<>();
            List<String> participants = new ArrayList<>();
            for (Element item : items) {
                if (!module.equalsIgnoreCase(item.getAttribute("module"))) continue;
                if (first == null) first = item;
                amount = amount.add(money(item, "amount"));
                tax = tax.add(money(item, "tax"));
                quantity += parseInt(item.getAttribute("quantity"), 1);
                if (!names.contains(item.getAttribute("name"))) names.add(item.getAttribute("name"));
                participants.add(item.getAttribute("participant"));
            }
            if (first == null) {
                first = backend.data().doc.createElement("item");
                first.setAttribute("reservationId", "0");
                first.setAttribute("module", module);
                first.setAttribute("site", member.getAttribute("homeSite"));
            }
            cartLine(x, first, String.join(", ", names), String.join(", ", participants),
                    String.valueOf(quantity), amount, tax);
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    private void cartLine(Xml x, Element item, String name, String participant, String quantity,
            BigDecimal amount, BigDecimal tax) {
        x.open("OlsCartItem")
                .el("ReservationId", item.getAttribute("reservationId"))
                .el("CampAccountID", "0")
                .el("ScheduleId", item.getAttribute("scheduleId"))
                .el("ScheduleGuid", item.getAttribute("scheduleGuid"))
                .el("SchedulePayId", "0")
                .el("SchedulePayGuid", ClassesOps.ANY_GUID)
                .el("Name", name)
                .el("Description", item.getAttribute("description"))
                .el("Quantity", quantity)
                .el("Amount", four(amount))
                .el("Tax", four(tax))
                .el("LastActivityDate", backend.data().today + "T00:00:00")
                .el("ModuleFor", item.getAttribute("module"))
                .el("Status", "true")
                .el("InvalidMessage", "")
                .el("GuestNum", "0")
                .el("ParticipantName", participant)
                .el("SiteId", item.getAttribute("site"))
                .close();
    }

    /**
     * The items a cart payment settles: those of the module the member's last
     * Member_GetCartByMember named (the lines the paying screen showed), or every item when it
     * named none (NONE) or the cart was not read.
     */
    private List<Element> paying(String memberId) {
        Data data = backend.data();
        String module = cart(data, memberId).getAttribute("paying");
        List<Element> out = new ArrayList<>();
        for (Element item : items(data, memberId)) {
            if (module.isEmpty() || "NONE".equalsIgnoreCase(module) || module.equalsIgnoreCase(item.getAttribute("module"))) {
                out.add(item);
            }
        }
        return out;
    }

    /** Why a cart payment of amount cannot settle these items (none, or another total), or null. */
    private static String mismatch(List<Element> items, BigDecimal amount) {
        if (items.isEmpty()) return "The cart is empty.";
        BigDecimal total = BigDecimal.ZERO;
        for (Element item : items) total = total.add(money(item, "amount")).add(money(item, "tax"));
        if (amount == null || amount.compareTo(total) != 0) {
            return "The payment amount does not match the cart total of " + two(total) + ".";
        }
        return null;
    }

    /**
     * Takes the paid items out of the member's cart: a series sale's sessions join the member's
     * series sales (SeriesSalesOps.paid), anything else goes into <reservations>. Returns the
     * names of what was paid for.
     */
    private String checkOut(Element member, List<Element> paid) {
        Data data = backend.data();
        Element reservations = data.section("reservations");
        List<String> names = new ArrayList<>();
        for (Element item : paid) {
            String type = item.getAttribute("type");
            names.add(item.getAttribute("name"));
            Data.remove(item);
            if ("seriesSale".equals(type)) {
                SeriesSalesOps.paid(data, item);
                continue;
            }
            Element reservation = data.add(reservations, type.isEmpty() ? "class" : type);
            NamedNodeMap attrs = item.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                if (!CART_ONLY.contains(a.getName())) reservation.setAttribute(a.getName(), a.getValue());
            }
            if (reservation.getAttribute("account").isEmpty()) {
                reservation.setAttribute("account", member.getAttribute("number"));
            }
            if (reservation.getAttribute("status").isEmpty()) {
                reservation.setAttribute("status", "program".equals(type) ? "Enrolled" : "Confirmed");
            }
        }
        cart(data, member.getAttribute("id")).removeAttribute("paying");
        return String.join(", ", names);
    }

    // ------------------------------------------------------------------ cards, invoices

    private String getCardsOnFile(Soap.Request r) {
        Data data = backend.data();
        String who = r.text("memberNumber");
        Element member = data.find("member", "id", who);
        if (member == null) member = data.find("member", "number", who);
        if (member == null) return Soap.error(r.operation, "Member " + who + " was not found.");
        return Soap.ok(r.operation, cardsOnFile(data, member));
    }

    /** The member's cards on file, as GetCardsOnFile and the updated card list answer them. */
    static Xml cardsOnFile(Data data, Element member) {
        Xml x = new Xml().open("CreditCards");
        for (Element c : Data.children(data.section("carts"), "cardOnFile")) {
            if (!c.getAttribute("memberId").equals(member.getAttribute("id"))) continue;
            x.open("CreditCardInfo")
                    .el("AUTODRAFTID", number(c, "autoDraftId"))
                    .el("AutoDraftGuid", c.getAttribute("autoDraftGuid"))
                    .el("MEMFINANCEID", number(c, "memberFinanceId"))
                    .el("CARDNAME", c.getAttribute("cardName"))
                    .el("CARDNUMBER", c.getAttribute("cardNumber"))
                    .el("CCADDRESS", c.getAttribute("address"))
                    .el("CARDEXPIREDATE", c.getAttribute("expires"))
                    .el("CCZIP", c.getAttribute("zip"))
                    .el("AllowCardAtPOS", Data.bool(c, "allowAtPos"))
                    .el("CardHolderName", c.getAttribute("holder"))
                    .close();
        }
        return x.close();
    }

    private String getInvoiceNumberBySite(Soap.Request r) {
        Data data = backend.data();
        String siteId = r.text("siteId");
        if (data.find("site", "id", siteId) == null) {
            return Soap.error(r.operation, "Site " + siteId + " was not found.");
        }
        return Soap.ok(r.operation, new Xml().raw(nextInvoice(data, siteId)));
    }

    /** A new invoice number: the site id followed by a six-digit running number. */
    static String nextInvoice(Data data, String siteId) {
        Element counter = Data.children(data.section("carts"), "invoiceCounter").stream().findFirst()
                .orElseGet(() -> data.add(data.section("carts"), "invoiceCounter", "next", "1"));
        int next = parseInt(counter.getAttribute("next"), 1);
        counter.setAttribute("next", String.valueOf(next + 1));
        return siteId + String.format("%06d", next);
    }

    // ------------------------------------------------------------------ payments

    private String applyCartPaymentCC(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.refusal(r.operation, "Member ticket is not valid.");
        List<Element> paid = paying(member.getAttribute("id"));
        BigDecimal amount = amount(r.text("amount"));
        String mismatch = mismatch(paid, amount);
        if (mismatch != null) return Soap.refusal(r.operation, mismatch);
        Element charge = gatewayCharge(backend.data(), r.text("token"), r.text("invoiceNo"), "cart", amount);
        if (charge == null) return Soap.refusal(r.operation, "The card payment was not authorized.");
        String items = checkOut(member, paid);
        return paid(r, member, cardMethod(r), "cart", amount, r.text("invoiceNo"), charge.getAttribute("card"), items);
    }

    private String applyCartPaymentCTA(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.refusal(r.operation, "Member ticket is not valid.");
        if (!mayCharge(member)) return Soap.refusal(r.operation, "This account cannot be charged.");
        List<Element> paid = paying(member.getAttribute("id"));
        BigDecimal amount = amount(r.text("amount"));
        String mismatch = mismatch(paid, amount);
        if (mismatch != null) return Soap.refusal(r.operation, mismatch);
        Element balance = balance(backend.data(), member.getAttribute("id"));
        balance.setAttribute("current", two(money(balance, "current").add(amount)));
        String site = paid.get(0).getAttribute("site");
        String items = checkOut(member, paid);
        return paid(r, member, "CTA", "cart", amount,
                nextInvoice(backend.data(), site.isEmpty() ? member.getAttribute("homeSite") : site), "", items);
    }

    private String applyCartPaymentGC(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.refusal(r.operation, "Member ticket is not valid.");
        Element card = backend.data().find("giftCard", "number", r.text("giftCardNumber"));
        if (card == null) return Soap.refusal(r.operation, "The gift card number is not valid.");
        List<Element> paid = paying(member.getAttribute("id"));
        BigDecimal amount = amount(r.text("amount"));
        String mismatch = mismatch(paid, amount);
        if (mismatch != null) return Soap.refusal(r.operation, mismatch);
        BigDecimal left = money(card, "balance");
        if (left.compareTo(amount) < 0) {
            return Soap.refusal(r.operation, "The gift card balance of " + two(left) + " does not cover the amount.");
        }
        card.setAttribute("balance", two(left.subtract(amount)));
        String site = paid.get(0).getAttribute("site");
        String items = checkOut(member, paid);
        String number = card.getAttribute("number");
        return paid(r, member, "GC", "cart", amount,
                nextInvoice(backend.data(), site.isEmpty() ? member.getAttribute("homeSite") : site),
                number.substring(Math.max(0, number.length() - 4)), items);
    }

    /** A payment on the account balance, by a card the gateway approved. */
    private String applyPaymentOnAccountCC(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.refusal(r.operation, "Member ticket is not valid.");
        BigDecimal amount = amount(r.text("amount"));
        if (amount == null || amount.signum() <= 0) return Soap.refusal(r.operation, "The payment amount must be greater than 0.00.");
        Element charge = gatewayCharge(backend.data(), r.text("token"), r.text("invoiceNo"), "account", amount);
        if (charge == null) return Soap.refusal(r.operation, "The card payment was not authorized.");
        Element balance = balance(backend.data(), member.getAttribute("id"));
        BigDecimal rest = amount;
        for (String bucket : new String[] {"ninety", "sixty", "thirty"}) {
            BigDecimal owed = money(balance, bucket);
            BigDecimal take = owed.signum() > 0 ? owed.min(rest) : BigDecimal.ZERO;
            balance.setAttribute(bucket, two(owed.subtract(take)));
            rest = rest.subtract(take);
        }
        balance.setAttribute("current", two(money(balance, "current").subtract(rest)));
        return paid(r, member, cardMethod(r), "account", amount, r.text("invoiceNo"), charge.getAttribute("card"), "");
    }

    /** CIH for a card typed in (its request carries the CVV2 field), else CC (card on file). */
    private static String cardMethod(Soap.Request r) {
        return r.field("cvv2") != null ? "CIH" : "CC";
    }

    /** Records the payment and answers Value{Status, MemberId, Invoice, TransId}. */
    static String paid(Soap.Request r, Data data, Element member, String method, String kind, BigDecimal amount,
            String invoice, String card, String items) {
        int transId = 700000 + Data.children(data.section("carts"), "payment").size() + 1;
        data.add(data.section("carts"), "payment",
                "transId", String.valueOf(transId),
                "invoice", invoice,
                "memberId", member.getAttribute("id"),
                "method", method,
                "kind", kind,
                "amount", two(amount),
                "date", data.today.toString(),
                "card", card,
                "items", items,
                "emailed", "false");
        Xml x = new Xml()
                .el("Status", "true")
                .el("MemberId", member.getAttribute("id"))
                .el("Invoice", invoice)
                .el("TransId", transId);
        return Soap.ok(r.operation, x);
    }

    private String paid(Soap.Request r, Element member, String method, String kind, BigDecimal amount,
            String invoice, String card, String items) {
        return paid(r, backend.data(), member, method, kind, amount, invoice, card, items);
    }

    /** True if the member may charge to the account (posCharge, status A or F). */
    static boolean mayCharge(Element member) {
        String status = member.getAttribute("status");
        return Data.bool(member, "posCharge") && ("A".equalsIgnoreCase(status) || "F".equalsIgnoreCase(status));
    }

    private String getMemberBalanceInfo(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element b = balance(backend.data(), member.getAttribute("id"));
        Xml x = new Xml()
                .el("MemberId", member.getAttribute("id"))
                .el("MemberNumber", member.getAttribute("number"))
                .el("Current", b.getAttribute("current"))
                .el("Thirty", b.getAttribute("thirty"))
                .el("Sixty", b.getAttribute("sixty"))
                .el("Ninety", b.getAttribute("ninety"));
        return Soap.ok(r.operation, x);
    }

    private String emailArInvoice(Soap.Request r) {
        Element member = member(r);
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        for (Element p : Data.children(backend.data().section("carts"), "payment")) {
            if (p.getAttribute("transId").equals(r.text("transId"))
                    && p.getAttribute("invoice").equals(r.text("invoiceNumber"))
                    && p.getAttribute("memberId").equals(member.getAttribute("id"))) {
                p.setAttribute("emailed", "true");
                return Soap.ok(r.operation, new Xml().raw("true"));
            }
        }
        return Soap.error(r.operation, "Invoice " + r.text("invoiceNumber") + " was not found.");
    }

    /** The member's balance element, created at zero when the data has none. */
    static Element balance(Data data, String memberId) {
        for (Element b : Data.children(data.section("carts"), "balance")) {
            if (b.getAttribute("memberId").equals(memberId)) return b;
        }
        return data.add(data.section("carts"), "balance", "memberId", memberId,
                "current", "0.00", "thirty", "0.00", "sixty", "0.00", "ninety", "0.00");
    }

    // ------------------------------------------------------------------ card gateway (REST)

    private Reply gatewayToken(Rest r) {
        Map<String, String> form = form(r.bodyText());
        Element gateway = Data.children(backend.data().first("company"), "paymentGateway").stream().findFirst().orElse(null);
        if (!"password".equals(form.get("grant_type"))
                || !Data.attr(gateway, "username").equals(form.get("username"))
                || !Data.attr(gateway, "password").equals(form.get("password"))) {
            return Reply.json(400, Json.obj("error", "invalid_grant"));
        }
        String token = backend.newToken();
        backend.data().add(backend.data().section("carts"), "gatewayToken", "token", token);
        return Reply.json(200, Json.obj("access_token", token, "token_type", "bearer", "expires_in", 1199));
    }

    private boolean authorized(Rest r) {
        String bearer = r.bearer();
        if (bearer == null) return false;
        for (Element t : Data.children(backend.data().section("carts"), "gatewayToken")) {
            if (t.getAttribute("token").equals(bearer)) return true;
        }
        return false;
    }

    /** Charges a card on file, found by ReferenceId and SourceTable. */
    private Reply gatewayCardOnFile(Rest r) {
        if (!authorized(r)) return Reply.json(401, Json.obj("Message", "Authorization has been denied for this request."));
        Map<String, Object> in = r.json();
        Element card = in == null ? null : cardOnFile(str(in.get("ReferenceId")), str(in.get("SourceTable")));
        BigDecimal amount = in == null ? null : amount(str(in.get("TransactionAmount")));
        if (card == null || amount == null || amount.signum() <= 0 || !backend.cardPaymentsApproved()) {
            return Reply.json(200, Json.obj("Message", "Lookup Failure!"));
        }
        String number = card.getAttribute("cardNumber");
        return Reply.json(200, Json.obj("Message", "Approved",
                "Token", charge(amount, str(in.get("Invoice")), number.substring(Math.max(0, number.length() - 4)))));
    }

    /** Charges a card typed in (its number arrives encrypted; only its presence is checked). */
    private Reply gatewayCardInHand(Rest r) {
        if (!authorized(r)) return Reply.json(401, Json.obj("Message", "Authorization has been denied for this request."));
        Map<String, Object> in = r.json();
        BigDecimal amount = in == null ? null : amount(str(in.get("TransactionAmount")));
        if (in == null || str(in.get("EncryptedCardNumber")).isEmpty() || amount == null || amount.signum() <= 0
                || !backend.cardPaymentsApproved()) {
            return Reply.json(402, Json.obj("Message", "Declined"));
        }
        return Reply.json(200, Json.obj("Message", "Approved", "Token", charge(amount, str(in.get("Invoice")), "")));
    }

    /** Keeps a new card for the account (the token stands for it). */
    private Reply gatewayUpdateCard(Rest r) {
        if (!authorized(r)) return Reply.json(401, Json.obj("Message", "Authorization has been denied for this request."));
        Map<String, Object> in = r.json();
        if (in == null || str(in.get("CcRsa")).isEmpty() || !backend.cardPaymentsApproved()) {
            return Reply.json(402, Json.obj("Message", "Declined"));
        }
        String token = backend.newToken();
        backend.data().add(backend.data().section("carts"), "gatewayCard", "token", token,
                "maskedCard", str(in.get("MaskedCard")), "sourceTable", str(in.get("SourceTable")));
        return Reply.json(200, Json.obj("Message", "Approved", "Token", token));
    }

    private String charge(BigDecimal amount, String invoice, String card) {
        String token = backend.newToken();
        backend.data().add(backend.data().section("carts"), "gatewayCharge", "token", token,
                "amount", two(amount), "invoice", invoice, "card", card, "used", "false");
        return token;
    }

    /** The unused gateway charge with this token, invoice and amount, marked used; else null. */
    static Element gatewayCharge(Data data, String token, String invoice, String kind, BigDecimal amount) {
        for (Element c : Data.children(data.section("carts"), "gatewayCharge")) {
            if (c.getAttribute("token").equals(token) && !Data.bool(c, "used")
                    && c.getAttribute("invoice").equals(invoice)
                    && money(c, "amount").compareTo(amount) == 0) {
                c.setAttribute("used", "true");
                c.setAttribute("kind", kind);
                return c;
            }
        }
        return null;
    }

    private Element cardOnFile(String referenceId, String sourceTable) {
        for (Element c : Data.children(backend.data().section("carts"), "cardOnFile")) {
            String id = "MEMBERAUTODRAFTS".equalsIgnoreCase(sourceTable) ? number(c, "autoDraftId") : number(c, "memberFinanceId");
            if (!"0".equals(id) && id.equals(referenceId)) return c;
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return o.toString().trim();
    }

    private static String number(Element e, String name) {
        String v = e.getAttribute(name).trim();
        return v.isEmpty() ? "0" : v;
    }

    /** The amount in attribute name of e (no element, or not a number: zero). */
    static BigDecimal money(Element e, String name) {
        BigDecimal d = decimal(Data.attr(e, name));
        return d == null ? BigDecimal.ZERO : d;
    }

    /** The number in s (e.g. "5.4", "5.40", "$5.40"), or null. */
    static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim().replace("$", "").replace(",", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An amount of money in a request, read to the cent as a server that keeps money does; or null. */
    static BigDecimal amount(String s) {
        BigDecimal d = decimal(s);
        return d == null ? null : d.setScale(2, RoundingMode.HALF_UP);
    }

    static String two(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String four(BigDecimal d) {
        return d.setScale(4, RoundingMode.HALF_UP).toPlainString();
    }
}
