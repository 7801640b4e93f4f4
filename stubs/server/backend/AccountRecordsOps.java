/*
 * Stand-in for the club's back-end server: the member's account records reached from My Account
 * (statements, transactions and invoices, contracts, check-ins, series sales, related account
 * details, contact details and billing). Answers are computed from the <accountRecords> section
 * of stubs/backend-data.xml, the members (and their <contract>s) and the request; the saves change
 * that data in memory. Members are found by the member ticket of their login, or by member number.
 *
 *   Member_GetMemberStatementInfoList  year -> ArStatementInfo: that year's statements as rows
 *                                      (StatementYear 0) and one group (StatementId 0) per other
 *                                      year that has statements
 *   GetArStatementBytesById            statementId, memberNumber -> Value/Format, Bytes (a PDF)
 *   Member_GetRPartyMemberTransactionInfoListByDate  startDate, endDate, includeSubMembers ->
 *                                      ArTransactionInfo (the family's too when asked)
 *   GetArTransactionById               transactionId -> the invoice with Items, Payments, Taxes
 *   GetServiceType, GetInvoiceDetails  itemId, saleOrigin -> Value: the item's service type code,
 *                                      the item's detail text
 *   Member_GetAddendumList             -> Addendum*;  GetContractImage  contractGuid -> a PDF
 *   Member_GetAttendanceReport         memberNumber, startDate, endDate -> MemberAttendanceInfo*
 *   GetMemberSeriesSaleReport          memberNumber -> MemberSeriesSalesInfo* (SeriesSalesOps' store)
 *   GetMemberInfo                      memberNumber -> birth date, e-mail, emergency contact
 *   Member_GetMemberInfo, SaveMemberInfo   the logged-in member's contact details, read and saved
 *   Member_GetMemberBillingInfo, Member_SaveMemberBillingInfo   billing method and details;
 *                                      a save with a wrong account or routing number is refused
 *   GetMemberAddressesByAccount        memberNumber -> BillingAddress: the account holder's address
 * The account balance (Member_GetMemberBalanceInfo) is CartOps'; the open amounts of the
 * transactions here agree with its <balance> by age. The zip code look-up of Edit Contact
 * (GetZipCodelistByZipCode) is LoginOps'.
 */
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import backend.Soap.Xml;

final class AccountRecordsOps {

    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);

    private final Backend backend;

    private AccountRecordsOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AccountRecordsOps ops = new AccountRecordsOps(backend);
        backend.soap("Member_GetMemberStatementInfoList", ops::statementList);
        backend.soap("GetArStatementBytesById", ops::statementBytes);
        backend.soap("Member_GetRPartyMemberTransactionInfoListByDate", ops::transactions);
        backend.soap("GetArTransactionById", ops::invoice);
        backend.soap("GetServiceType", r -> ops.item(r, "serviceType"));
        backend.soap("GetInvoiceDetails", r -> ops.item(r, "detail"));
        backend.soap("Member_GetAddendumList", ops::addenda);
        backend.soap("GetContractImage", ops::contractImage);
        backend.soap("Member_GetAttendanceReport", ops::checkIns);
        backend.soap("GetMemberSeriesSaleReport", ops::seriesSales);
        backend.soap("GetMemberInfo", ops::memberInfo);
        backend.soap("Member_GetMemberInfo", ops::contact);
        backend.soap("SaveMemberInfo", ops::saveContact);
        backend.soap("Member_GetMemberBillingInfo", ops::billing);
        backend.soap("Member_SaveMemberBillingInfo", ops::saveBilling);
        backend.soap("GetMemberAddressesByAccount", ops::billingAddress);
    }

    // ------------------------------------------------------------------ statements

    private String statementList(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        String year = r.text("year");
        TreeSet<String> otherYears = new TreeSet<>(Comparator.reverseOrder());
        Xml x = new Xml();
        for (Element s : records("statement", member)) {
            String date = s.getAttribute("date");
            if (date.startsWith(year + "-")) {
                x.open("ArStatementInfo").el("StatementId", s.getAttribute("id"))
                        .el("StatementDate", date + "T00:00:00").el("StatementYear", "0").close();
            } else {
                otherYears.add(date.substring(0, 4));
            }
        }
        for (String y : otherYears) {
            x.open("ArStatementInfo").el("StatementId", "0").el("StatementDate", "")
                    .el("StatementYear", y).close();
        }
        return Soap.ok(r.operation, x);
    }

    private String statementBytes(Soap.Request r) {
        Element s = backend.data().find("statement", "id", r.text("statementId"));
        Element member = s == null ? null : member(s);
        if (member == null || !member.getAttribute("number").equals(r.text("memberNumber"))) {
            return Soap.error(r.operation, "Statement " + r.text("statementId") + " was not found.");
        }
        LocalDate day = Backend.date(s.getAttribute("date"));
        return pdfAnswer(r, "Statement of account", name(member) + "  #" + member.getAttribute("number"),
                "Statement date: " + day.format(US_DATE),
                "Balance due: $" + s.getAttribute("balance"));
    }

    // ------------------------------------------------------------------ transactions

    private String transactions(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = Backend.date(r.text("endDate"));
        if (from == null || to == null) return Soap.error(r.operation, "Invalid start or end date.");
        boolean family = Boolean.parseBoolean(r.text("includeSubMembers"));
        Xml x = new Xml();
        for (Element t : Data.children(section(), "transaction")) {
            Element who = member(t);
            LocalDate day = Backend.date(t.getAttribute("date"));
            boolean mine = who == member || family && who != null && accountOf(who).equals(accountOf(member));
            if (!mine || day.isBefore(from) || day.isAfter(to)) continue;
            Element site = backend.data().find("site", "id", t.getAttribute("site"));
            x.open("ArTransactionInfo")
                    .el("TransactionId", t.getAttribute("id"))
                    .el("FName", who.getAttribute("firstName"))
                    .el("LName", who.getAttribute("lastName"))
                    .el("MemberNumber", who.getAttribute("number"))
                    .el("SiteName", Data.attr(site, "name"))
                    .el("SiteNumber", t.getAttribute("site"))
                    .el("PostDate", t.getAttribute("posted") + "T00:00:00")
                    .el("TransactionDate", t.getAttribute("date") + "T" + t.getAttribute("time") + ":00")
                    .el("InvoiceNumber", t.getAttribute("invoice"))
                    .el("Description", t.getAttribute("description"))
                    .el("Amount", amountOf(t))
                    .el("AmountPaid", paidOf(t))
                    .el("AmountBalance", balanceOf(t))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** The invoice of one transaction. Description comes before Items: the parser reads it so. */
    private String invoice(Soap.Request r) {
        Element t = backend.data().find("transaction", "id", r.text("transactionId"));
        if (t == null) return Soap.error(r.operation, "Transaction " + r.text("transactionId") + " was not found.");
        Element who = member(t);
        Element site = backend.data().find("site", "id", t.getAttribute("site"));
        Xml x = new Xml()
                .el("TransactionId", t.getAttribute("id"))
                .el("InvoiceNumber", t.getAttribute("invoice"))
                .el("MemberName", name(who))
                .el("SiteName", Data.attr(site, "name"))
                .el("Description", t.getAttribute("description"))
                .el("TransactionDate", t.getAttribute("date") + "T" + t.getAttribute("time") + ":00")
                .el("PostDate", t.getAttribute("posted") + "T00:00:00")
                .el("EmployeeName", t.getAttribute("employee"))
                .el("StationName", t.getAttribute("station"))
                .el("SaleOrigin", t.getAttribute("origin"))
                .el("Amount", amountOf(t))
                .el("AmountPaid", paidOf(t))
                .el("AmountBalance", balanceOf(t));
        x.open("Items");
        for (Element i : Data.children(t, "item")) {
            x.open("ArTransactionItem").el("ItemId", i.getAttribute("id"))
                    .el("Description", i.getAttribute("description"))
                    .el("Quantity", i.getAttribute("quantity")).el("Price", i.getAttribute("price"))
                    .el("NetAmount", money(i.getAttribute("price")).multiply(new BigDecimal(i.getAttribute("quantity"))))
                    .close();
        }
        x.close().open("Payments");
        for (Element p : Data.children(t, "payment")) {
            x.open("ArTransactionPayment").el("Description", p.getAttribute("description"))
                    .el("AmountTendered", p.getAttribute("amount")).el("AmountNet", p.getAttribute("amount")).close();
        }
        x.close().open("Taxes");
        for (Element tax : Data.children(t, "tax")) {
            x.open("ArTransactionTax").el("Description", tax.getAttribute("description"))
                    .el("NetAmount", tax.getAttribute("amount")).close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** One attribute of an invoice item sold through saleOrigin, as the answer's Value. */
    private String item(Soap.Request r, String attribute) {
        for (Element t : Data.children(section(), "transaction")) {
            if (!t.getAttribute("origin").equals(r.text("saleOrigin"))) continue;
            for (Element i : Data.children(t, "item")) {
                if (i.getAttribute("id").equals(r.text("itemId"))) {
                    return Soap.ok(r.operation, new Xml().raw(Xml.escape(i.getAttribute(attribute))));
                }
            }
        }
        return Soap.error(r.operation, "Item " + r.text("itemId") + " was not found.");
    }

    // ------------------------------------------------------------------ contracts

    private String addenda(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        Xml x = new Xml();
        for (Element a : records("addendum", member)) {
            x.open("Addendum").el("AddendumId", a.getAttribute("id")).el("ContractGuid", a.getAttribute("guid"))
                    .el("DateChanged", a.getAttribute("date") + "T00:00:00").el("AddendumType", a.getAttribute("type"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** A contract (the member's <contract>) or an addendum of the logged-in member, as a PDF. */
    private String contractImage(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        String guid = r.text("contractGuid");
        for (Element c : Data.children(member, "contract")) {
            if (c.getAttribute("guid").equalsIgnoreCase(guid)) {
                return pdfAnswer(r, "Membership agreement", name(member) + "  #" + member.getAttribute("number"),
                        "Agreement " + guid, "Start date: " + c.getAttribute("startDate"));
            }
        }
        for (Element a : records("addendum", member)) {
            if (a.getAttribute("guid").equalsIgnoreCase(guid)) {
                return pdfAnswer(r, "Agreement addendum: " + a.getAttribute("type"), name(member),
                        "Addendum " + guid, "Date: " + Backend.date(a.getAttribute("date")).format(US_DATE));
            }
        }
        return Soap.error(r.operation, "Contract " + guid + " was not found.");
    }

    // ------------------------------------------------------------------ check-ins, series sales

    private String checkIns(Soap.Request r) {
        Element member = backend.data().find("member", "number", r.text("memberNumber"));
        LocalDate from = Backend.date(r.text("startDate"));
        LocalDate to = Backend.date(r.text("endDate"));
        if (member == null) return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        if (from == null || to == null) return Soap.error(r.operation, "Invalid start or end date.");
        List<Element> found = new ArrayList<>();
        for (Element c : records("checkIn", member)) {
            LocalDate day = Backend.date(c.getAttribute("date"));
            if (!day.isBefore(from) && !day.isAfter(to)) found.add(c);
        }
        found.sort(Comparator.comparing((Element c) -> c.getAttribute("date") + c.getAttribute("time")).reversed());
        Xml x = new Xml();
        for (Element c : found) {
            Element site = backend.data().find("site", "id", c.getAttribute("site"));
            x.open("MemberAttendanceInfo").el("MemName", name(member)).el("SiteName", Data.attr(site, "name"))
                    .el("LocationName", c.getAttribute("location")).el("IsSwiped", true)
                    .el("ChkInDate", c.getAttribute("date") + "T" + c.getAttribute("time") + ":00").close();
        }
        return Soap.ok(r.operation, x);
    }

    private String seriesSales(Soap.Request r) {
        Element member = backend.data().find("member", "number", r.text("memberNumber"));
        if (member == null) return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        Xml x = new Xml();
        for (Element s : SeriesSalesOps.held(backend.data(), member.getAttribute("id"), null, null)) {
            x.open("MemberSeriesSalesInfo").el("SSGuid", s.getAttribute("guid")).el("ItemName", s.getAttribute("item"))
                    .el("InitialDate", usDate(s.getAttribute("initialDate"))).el("Initial", s.getAttribute("initial"))
                    .el("Remaining", s.getAttribute("remaining")).el("LastUsed", usDate(s.getAttribute("lastUsed")))
                    .el("Expiration", usDate(s.getAttribute("expiration"))).close();
        }
        return Soap.ok(r.operation, x);
    }

    // ------------------------------------------------------------------ contact details

    /** A related account's details. */
    private String memberInfo(Soap.Request r) {
        Element member = backend.data().find("member", "number", r.text("memberNumber"));
        if (member == null) return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        Element c = contactOf(member);
        Xml x = new Xml().el("MemberNumber", member.getAttribute("number"))
                .el("Birthdate", c.getAttribute("birthDate") + "T00:00:00")
                .el("EmailAddress", member.getAttribute("email"))
                .el("EmergencyContact", c.getAttribute("emergencyContact"))
                .open("EmergencyPhoneInfo").el("Number", c.getAttribute("emergencyPhone")).close();
        return Soap.ok(r.operation, x);
    }

    private String contact(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        Element c = contactOf(member);
        Xml x = new Xml().el("Salutation", c.getAttribute("salutation"))
                .el("FirstName", member.getAttribute("firstName")).el("LastName", member.getAttribute("lastName"))
                .el("MaritalStatus", c.getAttribute("maritalStatus"))
                .open("PrimaryAddress").el("ZipID", c.getAttribute("zipId").isEmpty() ? "0" : c.getAttribute("zipId"))
                .el("City", c.getAttribute("city")).el("State", c.getAttribute("state"))
                .el("PostalCode", c.getAttribute("zip")).el("Address1", c.getAttribute("address1"))
                .el("Address2", c.getAttribute("address2")).el("Address3", c.getAttribute("address3")).close()
                .el("EmailAddress", member.getAttribute("email"))
                .el("EmailAddress2", c.getAttribute("email2")).el("EmailAddress3", c.getAttribute("email3"))
                .open("Phones");
        for (Element p : Data.children(c, "phone")) {
            x.open("MemberPhoneInfo").el("Number", p.getAttribute("number")).el("PhoneType", p.getAttribute("type")).close();
        }
        x.close().el("EmergencyContact", c.getAttribute("emergencyContact"))
                .open("EmergencyPhoneInfo").el("Number", c.getAttribute("emergencyPhone")).close();
        return Soap.ok(r.operation, x);
    }

    /** Stores the sent details (names stay); phones are matched by their type. */
    private String saveContact(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        Element info = r.element("memberInfo");
        if (info == null) return Soap.error(r.operation, "No member details were sent.");
        String email = child(info, "EmailAddress");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Soap.error(r.operation, "The e-mail address " + email + " is not valid.");
        }
        Element c = contactOf(member);
        Element address = firstChild(info, "PrimaryAddress");
        set(c, "salutation", child(info, "Salutation"));
        set(c, "maritalStatus", child(info, "MaritalStatus"));
        set(c, "zipId", child(address, "ZipID"));
        set(c, "city", child(address, "City"));
        set(c, "state", child(address, "State"));
        set(c, "zip", child(address, "PostalCode"));
        set(c, "address1", child(address, "Address1"));
        set(c, "address2", child(address, "Address2"));
        set(c, "address3", child(address, "Address3"));
        member.setAttribute("email", email);
        set(c, "email2", child(info, "EmailAddress2"));
        set(c, "email3", child(info, "EmailAddress3"));
        Element phones = firstChild(info, "Phones");
        for (Element sent : phones == null ? List.<Element>of() : children(phones, "MemberPhoneInfo")) {
            for (Element p : Data.children(c, "phone")) {
                if (p.getAttribute("type").equals(child(sent, "PhoneType"))) p.setAttribute("number", child(sent, "Number"));
            }
        }
        set(c, "emergencyContact", child(info, "EmergencyContact"));
        set(c, "emergencyPhone", child(firstChild(info, "EmergencyPhoneInfo"), "Number"));
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    // ------------------------------------------------------------------ billing

    private String billing(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        Element b = find("billing", member);
        if (b == null) return Soap.error(r.operation, "No billing details are on file for this member.");
        Element c = contactOf(member);
        Xml x = new Xml().el("DraftBy", b.getAttribute("draftBy"))
                .el("CreditCardNumber", b.getAttribute("cardNumber")).el("CreditCardType", b.getAttribute("cardType"))
                .el("CardHolderName", b.getAttribute("cardHolder")).el("CreditCardExpirationMMYY", b.getAttribute("expiry"))
                .el("CreditCardBillingAddress", b.getAttribute("cardAddress")).el("CreditCardBillingZip", b.getAttribute("cardZip"))
                .el("City", c.getAttribute("city")).el("State", c.getAttribute("state"))
                .el("NameOnAccount", b.getAttribute("nameOnAccount")).el("AccountNumber", b.getAttribute("accountNumber"))
                .el("BankName", b.getAttribute("bankName")).el("ABA", b.getAttribute("aba"));
        return Soap.ok(r.operation, x);
    }

    /** Checks and stores the sent billing details; the draft method changes only when sent. */
    private String saveBilling(Soap.Request r) {
        Element member = byTicket(r);
        if (member == null) return noSession(r);
        Element b = find("billing", member);
        if (b == null) return Soap.error(r.operation, "No billing details are on file for this member.");
        String draftBy = r.text("DraftBy");
        if (draftBy.startsWith("##")) draftBy = b.getAttribute("draftBy");
        if (!List.of("None", "EFT", "CreditCard").contains(draftBy)) {
            return Soap.error(r.operation, "Unknown billing method " + draftBy + ".");
        }
        String account = r.text("AccountNumber");
        String aba = r.text("ABA");
        if (!aba.isEmpty() && !aba.matches("\\d{9}")) {
            return Soap.error(r.operation, "The routing number must have 9 digits.");
        }
        if (!account.isEmpty() && !account.matches("\\d{4,17}")) {
            return Soap.error(r.operation, "The account number must have 4 to 17 digits.");
        }
        if ("EFT".equals(draftBy) && (account.isEmpty() || aba.isEmpty() || r.text("NameOnAccount").isEmpty())) {
            return Soap.error(r.operation, "EFT needs the name on the account, the account number and the routing number.");
        }
        if ("CreditCard".equals(draftBy) && r.text("CreditCardNumber").isEmpty()) {
            return Soap.error(r.operation, "Card billing needs a card on file.");
        }
        b.setAttribute("draftBy", draftBy);
        b.setAttribute("nameOnAccount", r.text("NameOnAccount"));
        b.setAttribute("accountNumber", account);
        b.setAttribute("bankName", r.text("BankName"));
        b.setAttribute("aba", aba);
        b.setAttribute("cardNumber", r.text("CreditCardNumber"));
        b.setAttribute("cardHolder", r.text("CardHolderName"));
        b.setAttribute("expiry", r.text("CreditCardExpirationMMYY"));
        b.setAttribute("cardAddress", r.text("CreditCardBillingAddress"));
        b.setAttribute("cardZip", r.text("CreditCardBillingZip"));
        if (!r.text("CreditCardType").isEmpty()) b.setAttribute("cardType", r.text("CreditCardType"));
        if (!r.text("CreditCardToken").isEmpty()) b.setAttribute("cardToken", r.text("CreditCardToken"));
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    /** Statements go to the account holder's (primary member's) address. */
    private String billingAddress(Soap.Request r) {
        Element member = backend.data().find("member", "number", r.text("memberNumber"));
        if (member == null) return Soap.error(r.operation, "Member " + r.text("memberNumber") + " was not found.");
        Element holder = backend.data().find("member", "id", accountOf(member));
        Element c = contactOf(holder);
        Xml x = new Xml().open("BillingAddress").el("Address1", c.getAttribute("address1"))
                .el("Address2", c.getAttribute("address2")).el("Address3", c.getAttribute("address3"))
                .el("City", c.getAttribute("city")).el("State", c.getAttribute("state"))
                .el("PostalCode", c.getAttribute("zip")).close();
        return Soap.ok(r.operation, x);
    }

    // ------------------------------------------------------------------ helpers

    private Element section() {
        return backend.data().section("accountRecords");
    }

    private Element byTicket(Soap.Request r) {
        String id = backend.memberIdForTicket(r.text("memberTicket"));
        return id == null ? null : backend.data().find("member", "id", id);
    }

    private static String noSession(Soap.Request r) {
        return Soap.error(r.operation, "Your session has expired. Please log in again.");
    }

    /** The member an <accountRecords> entry belongs to (its member attribute). */
    private Element member(Element record) {
        return backend.data().find("member", "id", record.getAttribute("member"));
    }

    private List<Element> records(String tag, Element member) {
        List<Element> out = new ArrayList<>();
        for (Element e : Data.children(section(), tag)) {
            if (e.getAttribute("member").equals(member.getAttribute("id"))) out.add(e);
        }
        return out;
    }

    private Element find(String tag, Element member) {
        List<Element> found = records(tag, member);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The member's <contact>, created empty when the data has none. */
    private Element contactOf(Element member) {
        Element c = find("contact", member);
        return c != null ? c : backend.data().add(section(), "contact", "member", member.getAttribute("id"));
    }

    private static String accountOf(Element member) {
        String primary = member.getAttribute("primary");
        return primary.isEmpty() ? member.getAttribute("id") : primary;
    }

    private static String name(Element member) {
        return member == null ? "" : (member.getAttribute("firstName") + " " + member.getAttribute("lastName")).trim();
    }

    private static BigDecimal money(String s) {
        return s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    /** Items (quantity x price) plus taxes. */
    private static BigDecimal amountOf(Element t) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Element i : Data.children(t, "item")) {
            sum = sum.add(money(i.getAttribute("price")).multiply(new BigDecimal(i.getAttribute("quantity"))));
        }
        for (Element tax : Data.children(t, "tax")) sum = sum.add(money(tax.getAttribute("amount")));
        return sum;
    }

    private static BigDecimal paidOf(Element t) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Element p : Data.children(t, "payment")) sum = sum.add(money(p.getAttribute("amount")));
        return sum;
    }

    private static BigDecimal balanceOf(Element t) {
        return amountOf(t).subtract(paidOf(t));
    }

    private static String usDate(String iso) {
        LocalDate d = Backend.date(iso);
        return d == null ? "" : d.format(US_DATE);
    }

    private static void set(Element e, String attribute, String value) {
        e.setAttribute(attribute, value == null ? "" : value);
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element el && Soap.localName(el).equalsIgnoreCase(localName)) out.add(el);
        }
        return out;
    }

    private static Element firstChild(Element parent, String localName) {
        List<Element> found = parent == null ? List.of() : children(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Text of a direct child element of a request element, "" when absent. */
    private static String child(Element parent, String localName) {
        Element e = firstChild(parent, localName);
        return e == null ? "" : e.getTextContent().trim();
    }

    /** A Value/Format, Bytes answer holding a one-page PDF with these lines. */
    private static String pdfAnswer(Soap.Request r, String... lines) {
        return Soap.ok(r.operation, new Xml().el("Format", "pdf")
                .el("Bytes", Base64.getEncoder().encodeToString(pdf(lines))));
    }

    /** A small valid PDF: one page of Helvetica text lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 16 TL 50 780 Td\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "endstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
