/*
 * Stand-in for the club's back-end server: paying the fee for cancelling a reservation late
 * enough to cost one (the payment cancels it). The fee is the reservation's service's cancelFee
 * plus cancelTax in <reservationManagement> <cancelPolicy> (ReservationOps' GetCancelParticipantAmount
 * tells the app the same amounts); the reservation is the <reservations> element with that
 * scheduleGuid held by the paying member's account. Payments are recorded in <carts> as CartOps
 * records them (<payment>, so Member_EmailArInvoice finds them), card charges are checked against
 * the card gateway's <gatewayCharge> records CartOps' REST gateway makes, and new invoice numbers
 * come from <carts> <invoiceCounter>.
 *
 *   Schedule_ApplyCancelPaymentOnAccountCC   memberTicket, token, invoiceNo, amount, scheduleGuid,
 *                                 sessionGuid, memberNumber (the participant's) -> the gateway
 *                                 charge for that token, invoice and amount is used; cancels
 *   Schedule_ApplyCancelPaymentOnAccountCTA  as above without card fields; the member must be
 *                                 allowed to charge (posCharge, status A or F): adds to the balance
 *   Schedule_ApplyCancelPaymentOnAccountGC   as above with giftCardNumber: takes it off the card
 *   Answers: Value{Status, MemberId, Invoice, TransId} (PaymentParser); refusals IsException and
 *   Exception{Message}.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;

import org.w3c.dom.Element;

import backend.Soap.Xml;

final class CardFeeOps {

    private final Backend backend;

    private CardFeeOps(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        CardFeeOps ops = new CardFeeOps(backend);
        backend.soap("Schedule_ApplyCancelPaymentOnAccountCC", r -> ops.payAndCancel(r, "CC"));
        backend.soap("Schedule_ApplyCancelPaymentOnAccountCTA", r -> ops.payAndCancel(r, "CTA"));
        backend.soap("Schedule_ApplyCancelPaymentOnAccountGC", r -> ops.payAndCancel(r, "GC"));
    }

    private Data data() {
        return backend.data();
    }

    private Element carts() {
        return data().section("carts");
    }

    private String payAndCancel(Soap.Request r, String method) {
        Element member = data().find("member", "id", backend.memberIdForTicket(r.text("memberTicket")));
        if (member == null) return Soap.error(r.operation, "Member ticket is not valid.");
        Element res = null;
        for (Element e : Data.children(data().section("reservations"), null)) {
            if (e.getAttribute("scheduleGuid").equalsIgnoreCase(r.text("scheduleGuid"))
                    && e.getAttribute("sessionGuid").equalsIgnoreCase(r.text("sessionGuid"))
                    && e.getAttribute("account").equals(member.getAttribute("number"))) {
                res = e;
            }
        }
        Element participant = res == null ? null : data().find("member", "id", res.getAttribute("memId"));
        if (res == null || !Data.attr(participant, "number").equals(r.text("memberNumber"))) {
            return Soap.error(r.operation, "This reservation was not found.");
        }
        Element policy = null;
        for (Element p : Data.children(data().section("reservationManagement"), "cancelPolicy")) {
            if (p.getAttribute("serviceId").equals(res.getAttribute("serviceId"))) policy = p;
        }
        LocalDateTime start = LocalDateTime.parse(res.getAttribute("date") + "T" + res.getAttribute("start"));
        if (!LocalDateTime.now().plusHours(decimal(Data.attr(policy, "noticeHours")).longValue()).isBefore(start)) {
            return Soap.error(r.operation, "This reservation can no longer be cancelled.");
        }
        BigDecimal fee = decimal(Data.attr(policy, "cancelFee")).add(decimal(Data.attr(policy, "cancelTax")));
        BigDecimal amount = decimal(r.text("amount"));
        if (fee.signum() <= 0 || amount.compareTo(fee) != 0) {
            return Soap.error(r.operation, "The payment amount does not match the cancellation fee of " + two(fee) + ".");
        }
        String invoice;
        String card = "";
        if ("CC".equals(method)) {
            Element charge = null;
            for (Element c : Data.children(carts(), "gatewayCharge")) {
                if (c.getAttribute("token").equals(r.text("token")) && !Data.bool(c, "used")
                        && c.getAttribute("invoice").equals(r.text("invoiceNo"))
                        && decimal(c.getAttribute("amount")).compareTo(amount) == 0) {
                    charge = c;
                }
            }
            if (charge == null) return Soap.error(r.operation, "The card payment was not authorized.");
            charge.setAttribute("used", "true");
            charge.setAttribute("kind", "cancelFee");
            invoice = r.text("invoiceNo");
            card = charge.getAttribute("card");
        } else if ("CTA".equals(method)) {
            String status = member.getAttribute("status");
            if (!Data.bool(member, "posCharge") || !("A".equalsIgnoreCase(status) || "F".equalsIgnoreCase(status))) {
                return Soap.error(r.operation, "This account cannot be charged.");
            }
            Element balance = null;
            for (Element b : Data.children(carts(), "balance")) {
                if (b.getAttribute("memberId").equals(member.getAttribute("id"))) balance = b;
            }
            if (balance == null) {
                balance = data().add(carts(), "balance", "memberId", member.getAttribute("id"),
                        "current", "0.00", "thirty", "0.00", "sixty", "0.00", "ninety", "0.00");
            }
            balance.setAttribute("current", two(decimal(balance.getAttribute("current")).add(amount)));
            invoice = nextInvoice(res.getAttribute("site"));
        } else {
            Element gift = data().find("giftCard", "number", r.text("giftCardNumber"));
            if (gift == null) return Soap.error(r.operation, "The gift card number is not valid.");
            BigDecimal left = decimal(gift.getAttribute("balance"));
            if (left.compareTo(amount) < 0) {
                return Soap.error(r.operation, "The gift card balance of " + two(left) + " does not cover the fee.");
            }
            gift.setAttribute("balance", two(left.subtract(amount)));
            String number = gift.getAttribute("number");
            card = number.substring(Math.max(0, number.length() - 4));
            invoice = nextInvoice(res.getAttribute("site"));
        }
        Data.remove(res);
        int transId = 700000 + Data.children(carts(), "payment").size() + 1;
        data().add(carts(), "payment", "transId", String.valueOf(transId), "invoice", invoice,
                "memberId", member.getAttribute("id"), "method", method, "kind", "cancelFee",
                "amount", two(amount), "date", data().today.toString(), "card", card,
                "items", res.getAttribute("name") + " cancelled", "emailed", "false");
        Xml x = new Xml()
                .el("Status", "true")
                .el("MemberId", member.getAttribute("id"))
                .el("Invoice", invoice)
                .el("TransId", transId);
        return Soap.ok(r.operation, x);
    }

    /** A new invoice number from <carts> <invoiceCounter>: site id and six digits. */
    private String nextInvoice(String siteId) {
        Element counter = null;
        for (Element c : Data.children(carts(), "invoiceCounter")) counter = c;
        if (counter == null) counter = data().add(carts(), "invoiceCounter", "next", "1");
        int next = decimal(counter.getAttribute("next")).intValue();
        counter.setAttribute("next", String.valueOf(next + 1));
        return siteId + String.format("%06d", Math.max(next, 1));
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim().replace("$", "").replace(",", ""));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String two(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
