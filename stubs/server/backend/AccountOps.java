/*
 * Stand-in for the club's back-end server: the account operations (My Account hub, password
 * rules). Answers are computed from the data file (members, and the <accountDetails> section for
 * membership type names, join dates and the company's password rules) and the request.
 *
 *   GetMemberOlsOverview  memberId -> Value/SubMembers/SubMemberInfo* for the member's related
 *                         accounts (the other members of the same family account)
 *   GetPasswordRules      -> Value: the password rules as text
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class AccountOps {

    private final Backend backend;

    private AccountOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AccountOps ops = new AccountOps(backend);
        backend.soap("GetMemberOlsOverview", ops::getMemberOlsOverview);
        backend.soap("GetPasswordRules", ops::getPasswordRules);
    }

    /**
     * The related accounts of a member: the members sharing its family account (the primary
     * member and the members whose primary it is), itself left out.
     */
    private String getMemberOlsOverview(Soap.Request r) {
        Data data = backend.data();
        Element member = data.find("member", "id", r.text("memberId"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memberId") + " was not found.");
        }
        String account = accountOf(member);
        List<Element> related = new ArrayList<>();
        for (Element m : data.all("member")) {
            if (m != member && accountOf(m).equals(account)) related.add(m);
        }
        Xml x = new Xml().open("SubMembers");
        for (Element m : related) {
            Element type = data.find("membershipType", "id", m.getAttribute("mTypeId"));
            Element joined = data.find("membership", "member", m.getAttribute("id"));
            x.open("SubMemberInfo")
                    .el("MemberId", m.getAttribute("id"))
                    .el("MemberNumber", m.getAttribute("number"))
                    .el("Name", (m.getAttribute("firstName") + " " + m.getAttribute("lastName")).trim())
                    .el("FirstName", m.getAttribute("firstName"))
                    .el("LastName", m.getAttribute("lastName"))
                    .el("JoinDate", dateTime(Data.attr(joined, "joinDate")))
                    .el("EntryDate", dateTime(Data.attr(joined, "entryDate")))
                    .el("Email", m.getAttribute("email"))
                    .el("MType", Data.attr(type, "name"))
                    .el("Status", status(m.getAttribute("status")))
                    // the app maps one-letter codes: C child, S spouse, M main ...
                    .el("Relationship", m.hasAttribute("primary") ? m.getAttribute("relationship").substring(0, 1) : "M")
                    .close();
        }
        x.close();
        return Soap.ok(r.operation, x);
    }

    /** The company's password rules, written out as the text the app shows. */
    private String getPasswordRules(Soap.Request r) {
        Element rules = backend.data().first("passwordRules");
        if (rules == null) {
            return Soap.error(r.operation, "No password rules are set.");
        }
        List<String> lines = new ArrayList<>();
        String min = Data.attr(rules, "minLength");
        String max = Data.attr(rules, "maxLength");
        if (!min.isEmpty() && !max.isEmpty()) {
            lines.add("Be " + min + " to " + max + " characters long");
        } else if (!min.isEmpty()) {
            lines.add("Be at least " + min + " characters long");
        } else if (!max.isEmpty()) {
            lines.add("Be at most " + max + " characters long");
        }
        addAtLeast(lines, rules, "minUpper", "upper case letter");
        addAtLeast(lines, rules, "minLower", "lower case letter");
        addAtLeast(lines, rules, "minDigits", "number");
        addAtLeast(lines, rules, "minSpecial", "special character");
        if (Data.bool(rules, "notUsername")) lines.add("Not contain the username");
        StringBuilder text = new StringBuilder("The password must:");
        for (String line : lines) text.append("\n- ").append(line);
        return Soap.ok(r.operation, new Xml().raw(Xml.escape(text.toString())));
    }

    private static void addAtLeast(List<String> lines, Element rules, String attribute, String what) {
        int n;
        try {
            n = Integer.parseInt(Data.attr(rules, attribute).trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (n == 1) lines.add("Contain at least one " + what);
        else if (n > 1) lines.add("Contain at least " + n + " " + what + "s");
    }

    /** The family account a member belongs to: its primary member's id, or its own. */
    private static String accountOf(Element member) {
        String primary = member.getAttribute("primary");
        return primary.isEmpty() ? member.getAttribute("id") : primary;
    }

    /** Member status code of the data as the service spells it. */
    private static String status(String code) {
        switch (code.trim()) {
            case "A": return "Active";
            case "E": return "Expired";
            case "C": return "Cancelled";
            case "X": return "Collection";
            case "D": return "Deleted";
            case "I": return "Inactive";
            case "F": return "Frozen";
            default: return code;
        }
    }

    private static String dateTime(String date) {
        return date.isEmpty() ? "" : date + "T00:00:00";
    }
}
