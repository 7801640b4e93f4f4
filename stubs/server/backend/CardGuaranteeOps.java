/*
 * Stand-in for the club's back-end server: keeping a new card on file for a class's card
 * guarantee (AddNewCardActivity, opened from the guarantee's card list).
 *
 * The card itself is first sent to the card gateway (POST /payment/api/UpdateCard, CartOps),
 * which answers a token for it (or declines: it declines unless a test has called
 * Backend.approveCardPayments(true)); the app then asks this operation to file the card under
 * that token. The cards are the <cardOnFile> elements of <carts> (CartOps' GetCardsOnFile lists
 * them); the class types that need a card guarantee are marked in <classBooking> (cardGuarantee,
 * ClassBookingOps). No data section of its own.
 *
 *   Camp_GetUpdatedCreditCardList  memberTicket, memberNumber (member id or number), cardName,
 *                                  cardNumber (masked), cardExpireDate (MMYY), ccToken (an unused
 *                                  <gatewayCard> token), cardHolderName -> files the card (the
 *                                  table of the gateway's SourceTable: auto-draft or finance) and
 *                                  answers the member's cards as CreditCardInfo elements
 */
package backend;

import java.util.UUID;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class CardGuaranteeOps {

    private final Backend backend;

    private CardGuaranteeOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        CardGuaranteeOps ops = new CardGuaranteeOps(backend);
        backend.soap("Camp_GetUpdatedCreditCardList", ops::updatedCreditCardList);
    }

    private String updatedCreditCardList(Soap.Request r) {
        Data data = backend.data();
        String holderId = backend.memberIdForTicket(r.text("memberTicket"));
        if (holderId == null) return Soap.error(r.operation, "Member ticket is not valid.");
        String who = r.text("memberNumber");
        Element member = data.find("member", "id", who);
        if (member == null) member = data.find("member", "number", who);
        if (member == null || !(member.getAttribute("id").equals(holderId) || member.getAttribute("primary").equals(holderId))) {
            return Soap.error(r.operation, "Member " + who + " cannot be updated by this account.");
        }
        Element carts = data.section("carts");
        Element gatewayCard = null;
        for (Element c : Data.children(carts, "gatewayCard")) {
            if (c.getAttribute("token").equals(r.text("ccToken")) && !Data.bool(c, "used")) gatewayCard = c;
        }
        if (gatewayCard == null) return Soap.error(r.operation, "The card was not accepted by the card gateway.");
        String expires = r.text("cardExpireDate");
        if (!expires.matches("(0[1-9]|1[0-2])\\d\\d")) return Soap.error(r.operation, "Expiry date " + expires + " is not valid.");
        String cardName = r.text("cardName");
        if (!cardName.matches("(?i)Visa|MC|AMEX|Disc")) return Soap.error(r.operation, "This card type is not accepted.");

        gatewayCard.setAttribute("used", "true");
        boolean autoDraft = "MEMBERAUTODRAFTS".equalsIgnoreCase(gatewayCard.getAttribute("sourceTable"));
        String id = String.valueOf(nextId(carts, autoDraft ? "autoDraftId" : "memberFinanceId"));
        data.add(carts, "cardOnFile", "memberId", member.getAttribute("id"),
                "autoDraftId", autoDraft ? id : "0", "autoDraftGuid", autoDraft ? UUID.randomUUID().toString() : "",
                "memberFinanceId", autoDraft ? "0" : id, "cardName", cardName, "cardNumber", r.text("cardNumber"),
                "expires", expires, "address", "", "zip", "", "holder", r.text("cardHolderName"),
                "allowAtPos", "false", "token", gatewayCard.getAttribute("token"));

        return Soap.ok(r.operation, CartOps.cardsOnFile(data, member));
    }

    private static int nextId(Element carts, String attribute) {
        int max = 100;
        for (Element c : Data.children(carts, "cardOnFile")) max = Math.max(max, Integer.parseInt(number(c, attribute)));
        return max + 1;
    }

    private static String number(Element c, String attribute) {
        String v = c.getAttribute(attribute).trim();
        return v.matches("\\d+") ? v : "0";
    }
}
