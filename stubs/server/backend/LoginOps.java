/*
 * Stand-in for the club's back-end server: the login help and guest operations (changing a
 * password, a forgotten password, getting or creating an online username and password, the zip
 * code search of the club finder, and the "Try Us" prospect sign-up). Answers are computed from
 * the members (any <member> of the data file), the company's password rules (<accountDetails>),
 * the sites, and the <loginHelp> section of stubs/backend-data.xml; changes stay in memory.
 *
 *   ValidatePassword                 password -> Value true, or the broken rules joined by '^'
 *   Branding_EncryptString           value -> Value: the value encrypted (AES, key from the
 *                                    company's API key, Base64)
 *   Member_CreateUsernamePasswordEn  memberTicket, username, password and newPassword
 *                                    (encrypted), newUsername -> the member's new login; the
 *                                    online status becomes Active
 *   GetMembers                       email, memNum, scanCode, dob (each optional; all given must
 *                                    match) -> MemberInfo* (MemNum, MemberId, Email, Username,
 *                                    Pin)
 *   ForgotPassword                   memNum, email -> a temporary password is mailed; the online
 *                                    status becomes ResetPassword
 *   GetCompanyInfo                   -> RetrieveCredential (how members without a login get one)
 *   ResetUserCredentials             memNum -> a username (made if the member has none) and a
 *                                    temporary password are mailed; status ResetPassword
 *   GetMemberForgotPasswordInfo      memNum -> ForgotPwdOption (MemberNotFound, CredentialExist,
 *                                    EmailExist, NewRegistration), MemNum, Email
 *   UpdateUsernamePwdSendEmail       memNum, username, password, email -> Value true and a mail,
 *                                    or Value false with the reason
 *   GetZipCodelistByZipCode          zipCode -> ZipCodeInfomation* (ZipId, CSZLine, City, State,
 *                                    Latitude, Longitude)
 *   SaveProspectInfo                 the prospect's details and club -> stored as <prospect>;
 *                                    answers AuthTicket/Value
 *
 * Mails the server sends are kept as <mail to=... subject=...>text</mail> in <loginHelp>.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.w3c.dom.Element;

import backend.Soap.Xml;

public final class LoginOps {

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    private LoginOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        LoginOps ops = new LoginOps(backend);
        backend.soap("ValidatePassword", ops::validatePassword);
        backend.soap("Branding_EncryptString", ops::encryptString);
        backend.soap("Member_CreateUsernamePasswordEn", ops::createUsernamePassword);
        backend.soap("GetMembers", ops::getMembers);
        backend.soap("ForgotPassword", ops::forgotPassword);
        backend.soap("GetCompanyInfo", ops::getCompanyInfo);
        backend.soap("ResetUserCredentials", ops::resetUserCredentials);
        backend.soap("GetMemberForgotPasswordInfo", ops::getMemberForgotPasswordInfo);
        backend.soap("UpdateUsernamePwdSendEmail", ops::updateUsernamePwdSendEmail);
        backend.soap("GetZipCodelistByZipCode", ops::getZipCodeList);
        backend.soap("SaveProspectInfo", ops::saveProspectInfo);
    }

    // ------------------------------------------------------------------ for tests

    /** The text of the last mail the server sent to this address, or null. */
    public static String lastMailTo(Backend backend, String address) {
        String text = null;
        synchronized (backend) { // the server's lock: a request may be changing the data
            for (Element m : Data.children(backend.data().section("loginHelp"), "mail")) {
                if (m.getAttribute("to").equalsIgnoreCase(address)) text = Data.text(m);
            }
        }
        return text;
    }

    /** The prospects signed up so far, as "first last, email, phone, gender, site id". */
    public static List<String> prospects(Backend backend) {
        List<String> out = new ArrayList<>();
        synchronized (backend) {
            for (Element p : Data.children(backend.data().section("loginHelp"), "prospect")) {
                out.add(p.getAttribute("firstName") + " " + p.getAttribute("lastName") + ", "
                        + p.getAttribute("email") + ", " + p.getAttribute("phone") + ", "
                        + p.getAttribute("gender") + ", " + p.getAttribute("site"));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ passwords

    /** The password against the company's rules (no user name is sent, so that rule waits). */
    private String validatePassword(Soap.Request r) {
        List<String> broken = brokenRules(r.text("password"), null);
        if (!broken.isEmpty()) return Soap.error(r.operation, String.join("^", broken));
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    private String encryptString(Soap.Request r) throws Exception {
        Cipher aes = cipher(Cipher.ENCRYPT_MODE);
        byte[] out = aes.doFinal(r.text("value").getBytes(StandardCharsets.UTF_8));
        return Soap.ok(r.operation, new Xml().raw(Base64.getEncoder().encodeToString(out)));
    }

    /** Changes the logged-in member's password (and user name) after checking the current one. */
    private String createUsernamePassword(Soap.Request r) {
        Element member = backend.data().find("member", "id", backend.memberIdForTicket(r.text("memberTicket")));
        if (member == null) {
            return Soap.error(r.operation, "Your session has expired. Please log in again.");
        }
        if (!member.getAttribute("username").equalsIgnoreCase(r.text("username"))) {
            return Soap.error(r.operation, "The username does not match this member.");
        }
        String current = decrypt(r.text("password"));
        String wanted = decrypt(r.text("newPassword"));
        if (current == null || wanted == null) {
            return Soap.error(r.operation, "The password could not be read.");
        }
        if (!current.equals(member.getAttribute("password"))) {
            return Soap.error(r.operation, "The current password is incorrect.");
        }
        String username = r.text("newUsername").isEmpty() ? member.getAttribute("username") : r.text("newUsername");
        String refusal = usernameRefusal(username, member);
        if (refusal != null) return Soap.error(r.operation, refusal);
        List<String> broken = brokenRules(wanted, username);
        if (!broken.isEmpty()) return Soap.error(r.operation, String.join("^", broken));
        member.setAttribute("username", username);
        member.setAttribute("password", wanted);
        member.setAttribute("onlineStatus", "Active");
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    /** The rules of <passwordRules> the password breaks, as sentences (empty: none). */
    private List<String> brokenRules(String password, String username) {
        Element rules = backend.data().first("passwordRules");
        List<String> broken = new ArrayList<>();
        if (rules == null) return broken;
        int min = count(rules, "minLength");
        int max = count(rules, "maxLength");
        if (password.length() < min || (max > 0 && password.length() > max)) {
            broken.add(max > 0 ? "The password must be " + min + " to " + max + " characters long."
                    : "The password must be at least " + min + " characters long.");
        }
        atLeast(broken, count(rules, "minUpper"), password.chars().filter(Character::isUpperCase).count(), "upper case letter");
        atLeast(broken, count(rules, "minLower"), password.chars().filter(Character::isLowerCase).count(), "lower case letter");
        atLeast(broken, count(rules, "minDigits"), password.chars().filter(Character::isDigit).count(), "number");
        atLeast(broken, count(rules, "minSpecial"),
                password.chars().filter(c -> !Character.isLetterOrDigit(c)).count(), "special character");
        if (username != null && !username.isEmpty() && Data.bool(rules, "notUsername")
                && password.toLowerCase(Locale.ROOT).contains(username.toLowerCase(Locale.ROOT))) {
            broken.add("The password must not contain the username.");
        }
        return broken;
    }

    private static void atLeast(List<String> broken, int wanted, long found, String what) {
        if (found < wanted) {
            broken.add("The password must contain at least " + (wanted == 1 ? "one " + what : wanted + " " + what + "s") + ".");
        }
    }

    private static int count(Element e, String attribute) {
        try {
            return Integer.parseInt(e.getAttribute(attribute).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest(Data.attr(backend.data().first("company"), "apiKey").getBytes(StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
        return aes;
    }

    /** A value from Branding_EncryptString back in plain text, or null if it is not one. */
    private String decrypt(String encrypted) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted.trim())),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ forgotten password

    /** Members matching every criterion given; no criterion finds nobody. */
    private String getMembers(Soap.Request r) {
        String email = r.text("email");
        String number = r.text("memNum");
        String scanCode = r.text("scanCode");
        String dob = r.text("dob");
        Xml x = new Xml();
        if (!(email + number + scanCode + dob).isEmpty()) {
            for (Element m : backend.data().all("member")) {
                if ((email.isEmpty() || m.getAttribute("email").equalsIgnoreCase(email))
                        && (number.isEmpty() || m.getAttribute("number").equalsIgnoreCase(number))
                        && (scanCode.isEmpty() || m.getAttribute("scanCode").equalsIgnoreCase(scanCode))
                        && (dob.isEmpty() || sameDay(m.getAttribute("dob"), dob))) {
                    x.open("MemberInfo")
                            .el("MemNum", m.getAttribute("number"))
                            .el("MemberId", m.getAttribute("id"))
                            .el("Email", m.getAttribute("email"))
                            .el("Username", m.getAttribute("username"))
                            .el("Pin", m.getAttribute("pin"))
                            .close();
                }
            }
        }
        return Soap.ok(r.operation, x);
    }

    private static boolean sameDay(String a, String b) {
        return Backend.date(a) != null && Backend.date(a).equals(Backend.date(b));
    }

    /** Mails a member who has a login a temporary password. */
    private String forgotPassword(Soap.Request r) {
        Element member = byNumber(r.text("memNum"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memNum") + " was not found.");
        }
        if (!member.getAttribute("email").equalsIgnoreCase(r.text("email"))) {
            return Soap.error(r.operation, "The e-mail address does not match our records.");
        }
        if (member.getAttribute("username").isEmpty()) {
            return Soap.error(r.operation, "This member has no online account yet.");
        }
        resetAndMail(member);
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    private String getCompanyInfo(Soap.Request r) {
        Element company = backend.data().first("company");
        return Soap.ok(r.operation, new Xml()
                .el("CompanyName", Data.attr(company, "name"))
                .el("RetrieveCredential", Data.attr(loginHelp(), "retrieveCredential")));
    }

    /** Gives a member a username if it has none and a temporary password, by mail. */
    private String resetUserCredentials(Soap.Request r) {
        Element member = byNumber(r.text("memNum"));
        if (member == null) {
            return Soap.error(r.operation, "Member " + r.text("memNum") + " was not found.");
        }
        if (member.getAttribute("email").isEmpty()) {
            return Soap.error(r.operation, "There is no e-mail address on file for this member.");
        }
        if (member.getAttribute("username").isEmpty()) member.setAttribute("username", newUsername(member));
        resetAndMail(member);
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    private void resetAndMail(Element member) {
        String password = "Reset" + (1000 + random.nextInt(9000)) + "k";
        member.setAttribute("password", password);
        member.setAttribute("onlineStatus", "ResetPassword");
        mail(member.getAttribute("email"), "Your login",
                "Username: " + member.getAttribute("username") + "\nTemporary password: " + password
                        + "\nYou will be asked to choose a new password when you log in.");
    }

    /** First letter of the first name and the last name, with a number if that is taken. */
    private String newUsername(Element member) {
        String base = (member.getAttribute("firstName").isEmpty() ? "" : member.getAttribute("firstName").substring(0, 1))
                + member.getAttribute("lastName");
        base = base.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String name = base;
        for (int n = 2; backend.data().findIgnoreCase("member", "username", name) != null; n++) name = base + n;
        return name;
    }

    // ------------------------------------------------------------------ get or create a login

    private String getMemberForgotPasswordInfo(Soap.Request r) {
        Element member = byNumber(r.text("memNum"));
        String option;
        if (member == null) option = "MemberNotFound";
        else if (!member.getAttribute("username").isEmpty()) option = "CredentialExist";
        else if (!member.getAttribute("email").isEmpty()) option = "EmailExist";
        else option = "NewRegistration";
        return Soap.ok(r.operation, new Xml()
                .el("ForgotPwdOption", option)
                .el("MemNum", member == null ? r.text("memNum") : member.getAttribute("number"))
                .el("Email", Data.attr(member, "email")));
    }

    /** Creates the login of a member who has none, and mails it. */
    private String updateUsernamePwdSendEmail(Soap.Request r) {
        Element member = byNumber(r.text("memNum"));
        if (member == null) return refused(r.operation, "Member " + r.text("memNum") + " was not found.");
        if (!member.getAttribute("username").isEmpty()) {
            return refused(r.operation, "This member already has a username and password.");
        }
        String username = r.text("username");
        String refusal = usernameRefusal(username, member);
        if (refusal != null) return refused(r.operation, refusal);
        List<String> broken = brokenRules(r.text("password"), username);
        if (!broken.isEmpty()) return refused(r.operation, broken.get(0));
        String email = member.getAttribute("email").isEmpty() ? r.text("email") : member.getAttribute("email");
        if (email.isEmpty()) return refused(r.operation, "An e-mail address is needed to send the login to.");
        member.setAttribute("email", email);
        member.setAttribute("username", username);
        member.setAttribute("password", r.text("password"));
        member.setAttribute("onlineStatus", "Active");
        mail(email, "Your login", "Username: " + username + "\nYour password is the one you chose.");
        return Soap.ok(r.operation, new Xml().raw("true"));
    }

    /** Why this user name cannot be the member's, or null if it can. */
    private String usernameRefusal(String username, Element member) {
        if (username.isBlank()) return "A username is required.";
        Element holder = backend.data().findIgnoreCase("member", "username", username);
        if (holder != null && holder != member) return "The username " + username.trim() + " is already taken.";
        return null;
    }

    /** Value false with the reason (the answer CreateCredentials reads for a refusal). */
    private static String refused(String op, String message) {
        return Soap.result(op, new Xml().el("IsException", "true").open("Exception").el("Message", message).close()
                .el("Value", "false"));
    }

    // ------------------------------------------------------------------ guests

    private String getZipCodeList(Soap.Request r) {
        String zip = r.text("zipCode");
        Xml x = new Xml();
        for (Element z : Data.children(loginHelp(), "zipCode")) {
            if (!z.getAttribute("zip").equals(zip)) continue;
            x.open("ZipCodeInfomation")
                    .el("ZipId", z.getAttribute("id"))
                    .el("CSZLine", z.getAttribute("city") + ", " + z.getAttribute("state") + " " + zip)
                    .el("City", z.getAttribute("city"))
                    .el("State", z.getAttribute("state"))
                    .el("Latitude", z.getAttribute("latitude"))
                    .el("Longitude", z.getAttribute("longitude"))
                    .close();
        }
        return Soap.ok(r.operation, x);
    }

    /** Stores a prospect for a club; the answer hands the auth ticket back. */
    private String saveProspectInfo(Soap.Request r) {
        if (backend.data().find("site", "id", r.text("siteId")) == null) {
            return Soap.error(r.operation, "Site " + r.text("siteId") + " was not found.");
        }
        if (r.text("firstName").isEmpty() || r.text("lastName").isEmpty() || r.text("email").isEmpty()) {
            return Soap.error(r.operation, "First name, last name and e-mail are required.");
        }
        backend.data().add(loginHelp(), "prospect",
                "firstName", r.text("firstName"),
                "lastName", r.text("lastName"),
                "email", r.text("email"),
                "phone", r.text("phoneNumber"),
                "gender", r.text("gender"),
                "site", r.text("siteId"),
                "created", LocalDateTime.now().withNano(0).toString());
        return Soap.ok(r.operation, new Xml().open("AuthTicket").el("Value", r.text("authTicket")).close());
    }

    // ------------------------------------------------------------------ helpers

    private Element loginHelp() {
        return backend.data().section("loginHelp");
    }

    private Element byNumber(String number) {
        return number.isBlank() ? null : backend.data().findIgnoreCase("member", "number", number);
    }

    private void mail(String to, String subject, String text) {
        Element m = backend.data().add(loginHelp(), "mail", "to", to, "subject", subject);
        m.setTextContent(text);
    }
}
