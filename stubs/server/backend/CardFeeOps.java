/*
 * Stand-in for the club's back-end server: paying the fee for cancelling a reservation late
 * enough to cost one (the payment cancels it). The fee is the reservation's service's cancelFee
 * plus cancelTax in <reservationManagement> <cancelPolicy> (ReservationOps' GetCancelParticipantAmount
 * tells the app the same amounts); the reservation is the <reservations> element with that
 * scheduleGuid held by the paying member's account. CartOps' helpers do the money part: the
 * payment is recorded in <carts> (<payment>, so Member_EmailArInvoice finds it), a card charge is
 * matched with the card gateway's <gatewayCharge>, the balance and new invoice numbers are kept in
 * <carts>.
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
import java.time.LocalDateTime;

import org.w3c.dom.Element;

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
        if (!LocalDateTime.now().plusHours(CartOps.money(policy, "noticeHours").longValue()).isBefore(start)) {
            return Soap.error(r.operation, "This reservation can no longer be cancelled.");
        }
        BigDecimal fee = CartOps.money(policy, "cancelFee").add(CartOps.money(policy, "cancelTax"));
        BigDecimal amount = CartOps.amount(r.text("amount"));
        if (fee.signum() <= 0 || amount == null || amount.compareTo(fee) != 0) {
            return Soap.error(r.operation, "The payment amount does not match the cancellation fee of " + CartOps.two(fee) + ".");
        }
        String invoice;
        String card = "";
        if ("CC".equals(method)) {
            Element charge = CartOps.gatewayCharge(data(), r.text("token"), r.text("invoiceNo"), "cancelFee", amount);
            if (charge == null) return Soap.error(r.operation, "The card payment was not authorized.");
            invoice = r.text("invoiceNo");
            card = charge.getAttribute("card");
        } else if ("CTA".equals(method)) {
            if (!CartOps.mayCharge(member)) return Soap.error(r.operation, "This account cannot be charged.");
            Element balance = CartOps.balance(data(), member.getAttribute("id"));
            balance.setAttribute("current", CartOps.two(CartOps.money(balance, "current").add(amount)));
            invoice = CartOps.nextInvoice(data(), res.getAttribute("site"));
        } else {
            Element gift = data().find("giftCard", "number", r.text("giftCardNumber"));
            if (gift == null) return Soap.error(r.operation, "The gift card number is not valid.");
            BigDecimal left = CartOps.money(gift, "balance");
            if (left.compareTo(amount) < 0) {
                return Soap.error(r.operation, "The gift card balance of " + CartOps.two(left) + " does not cover the fee.");
            }
            gift.setAttribute("balance", CartOps.two(left.subtract(amount)));
            String number = gift.getAttribute("number");
            card = number.substring(Math.max(0, number.length() - 4));
            invoice = CartOps.nextInvoice(data(), res.getAttribute("site"));
        }
        Data.remove(res);
        return CartOps.paid(r, data(), member, method, "cancelFee", amount, invoice, card, res.getAttribute("name") + " cancelled");
    }
}
