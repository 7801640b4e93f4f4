/*
 * Stand-in for the club's back-end server: reading SOAP requests and writing SOAP answers.
 *
 * Requests: the operation is the last path segment of the SOAPAction header (quotes stripped);
 * fields are found by local element name anywhere under soap:Body, prefixes ignored, case
 * ignored.
 *
 * Answers follow one shape, in .NET style with unprefixed inner elements (the app's pull parser
 * is not namespace-aware and matches plain names):
 *
 *   <soap:Envelope><soap:Body>
 *     <OpResponse xmlns="http://api.example/"><OpResult>
 *       <IsException>false</IsException>
 *       <Value> ...operation's elements... </Value>
 *     </OpResult></OpResponse>
 *   </soap:Body></soap:Envelope>
 *
 * and for an error:
 *
 *     <OpResult><IsException>true</IsException>
 *       <Exception><Message>text</Message></Exception></OpResult>
 *
 * which serves both kinds of parser in the app (those that look for Exception then Message and
 * those that look for IsException then Message). refusal(...) leaves the Exception element out
 * (the payment parsers), result(...) wraps any other content in the same envelope.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Soap {

    static final String NAMESPACE = "http://api.example/";
    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private Soap() {
    }

    /** The operation named by a SOAPAction header value: its last path segment. */
    static String operation(String soapAction) {
        String a = soapAction == null ? "" : soapAction.trim();
        if (a.length() >= 2 && a.startsWith("\"") && a.endsWith("\"")) {
            a = a.substring(1, a.length() - 1);
        }
        while (a.endsWith("/")) a = a.substring(0, a.length() - 1);
        return a.substring(a.lastIndexOf('/') + 1).trim();
    }

    static String localName(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    /** One SOAP request: the operation name and the body's elements. */
    static final class Request {
        final String operation;
        private final Element body;

        Request(String operation, String xml) throws Exception {
            this.operation = operation;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // Not namespace-aware: undeclared prefixes in a template still parse; names are
            // compared without their prefix.
            f.setNamespaceAware(false);
            f.setExpandEntityReferences(false);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            Element found = null;
            for (Element e : descendants(doc.getDocumentElement())) {
                if (localName(e).equalsIgnoreCase("Body")) {
                    found = e;
                    break;
                }
            }
            this.body = found != null ? found : doc.getDocumentElement();
        }

        /** Text of the first element with this local name (any prefix, any case), or null. */
        String field(String name) {
            Element e = element(name);
            return e == null ? null : e.getTextContent().trim();
        }

        /** As field, but "" instead of null. */
        String text(String name) {
            String v = field(name);
            return v == null ? "" : v;
        }

        Element element(String name) {
            for (Element e : descendants(body)) {
                if (localName(e).equalsIgnoreCase(name)) return e;
            }
            return null;
        }

        List<Element> elements(String name) {
            List<Element> out = new ArrayList<>();
            for (Element e : descendants(body)) {
                if (localName(e).equalsIgnoreCase(name)) out.add(e);
            }
            return out;
        }

        private static List<Element> descendants(Element root) {
            List<Element> out = new ArrayList<>();
            NodeList all = root.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) out.add((Element) all.item(i));
            return out;
        }
    }

    /** A successful answer for op whose Value holds the given elements. */
    static String ok(String op, Xml value) {
        Xml x = new Xml().el("IsException", "false").open("Value").raw(value.toString()).close();
        return result(op, x);
    }

    /** An error answer for op carrying message. */
    static String error(String op, String message) {
        Xml x = new Xml().el("IsException", "true").open("Exception").el("Message", message).close();
        return result(op, x);
    }

    /** A refusal carrying IsException and Message only, without an Exception element. */
    static String refusal(String op, String message) {
        return result(op, new Xml().el("IsException", "true").el("Message", message));
    }

    /** The answer for op whose OpResult holds exactly the given content (for other shapes). */
    static String result(String op, Xml result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENVELOPE_NS + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>"
                + "<" + op + "Response xmlns=\"" + NAMESPACE + "\">"
                + "<" + op + "Result>" + result + "</" + op + "Result>"
                + "</" + op + "Response>"
                + "</soap:Body></soap:Envelope>";
    }

    /** A SOAP fault (sent with HTTP 500, which the app's Volley call reports as a failure). */
    static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENVELOPE_NS + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:" + Xml.escape(code) + "</faultcode>"
                + "<faultstring>" + Xml.escape(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    /** Small writer for the elements of an answer; text is escaped, null text is written empty. */
    static final class Xml {
        private final StringBuilder sb = new StringBuilder();
        private final Deque<String> open = new ArrayDeque<>();

        Xml open(String name) {
            sb.append('<').append(name).append('>');
            open.push(name);
            return this;
        }

        Xml close() {
            sb.append("</").append(open.pop()).append('>');
            return this;
        }

        /** A text-only element. */
        Xml el(String name, Object text) {
            sb.append('<').append(name).append('>');
            if (text != null) sb.append(escape(text.toString()));
            sb.append("</").append(name).append('>');
            return this;
        }

        Xml raw(String xml) {
            sb.append(xml);
            return this;
        }

        static String escape(String s) {
            if (s == null) return "";
            StringBuilder out = new StringBuilder(s.length());
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '&' -> out.append("&amp;");
                    case '<' -> out.append("&lt;");
                    case '>' -> out.append("&gt;");
                    case '"' -> out.append("&quot;");
                    default -> out.append(c);
                }
            }
            return out.toString();
        }

        @Override
        public String toString() {
            if (!open.isEmpty()) throw new IllegalStateException("unclosed element " + open.peek());
            return sb.toString();
        }
    }
}
