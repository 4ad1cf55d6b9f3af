/*
 * Stand-in for the MJM card host (settings CreditCardIP/CreditCardPort), which can't be
 * had here: a TCP server on this machine that takes one XML message per connection, as the
 * client sends it. A <Txn> is checked (merchant credentials, transaction type, amount digits,
 * entry type with its track or keyed card) and answered with a <Txn> reply, ResponseCode 1 and an
 * AuthRefCode when approved, 0 when declined (card fails the Luhn check or is expired, or a void
 * or post-authorize names no acknowledged transaction), or with an <Error> when the request breaks
 * the protocol. The client's <ACK> commits the transaction and is answered with <EOT>.
 * Start: java -cp target/classes ralleren.ncs.stubs.CardHost [port] [user] [password] [bank] [merchant]
 */
package ralleren.ncs.stubs;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class CardHost {

    /** One transaction the host answered: its type, amount and approval code. */
    public static class Txn {
        public final String type, amount, authCode;
        public boolean acknowledged;

        Txn(String type, String amount, String authCode) {
            this.type = type;
            this.amount = amount;
            this.authCode = authCode;
        }
    }

    private final ServerSocket server;
    private final String userId, password, bankId, merchantId;
    /** Approved transactions by TrxnId. */
    public final Map<String, Txn> transactions = new ConcurrentHashMap<>();
    private int nextId = 1000;

    public CardHost(int port, String userId, String password, String bankId, String merchantId) throws Exception {
        this.userId = userId;
        this.password = password;
        this.bankId = bankId;
        this.merchantId = merchantId;
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "CardHost");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws Exception {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String message = readMessage(socket.getInputStream());
                socket.getOutputStream().write(answer(message).getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
            } catch (Exception e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private static String readMessage(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
            if (bytes.toString("UTF-8").endsWith("</Msg>")) break;
        }
        return bytes.toString("UTF-8");
    }

    synchronized String answer(String message) {
        String user = "", trxnId = "0";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(message)));
            Element header = child(doc.getDocumentElement(), "Header");
            user = text(header, "UserID");
            if (!userId.equals(user) || !password.equals(text(header, "UserPwd"))) {
                return error(user, trxnId, "E-101", "Invalid user or password");
            }
            Element ack = child(doc.getDocumentElement(), "ACK");
            if (ack != null) {
                Txn txn = transactions.get(text(ack, "TrxnId"));
                if (txn == null) return error(user, text(ack, "TrxnId"), "E-104", "No such transaction");
                txn.acknowledged = true;
                return "<?xml version='1.0' standalone='yes'?><Msg><Header><UserID>" + user
                        + "</UserID></Header><EOT><TrxnId>" + text(ack, "TrxnId") + "</TrxnId></EOT></Msg>";
            }
            Element global = child(header, "GLOBAL");
            if (global == null || !bankId.equals(text(global, "BankId")) || !merchantId.equals(text(global, "MerchantId"))) {
                return error(user, trxnId, "E-102", "Unknown bank or merchant");
            }
            Element txn = child(doc.getDocumentElement(), "Txn");
            String type = text(txn, "TrxnTypeId"), amount = text(txn, "Amount1"), entry = text(txn, "POSEntryType");
            Element account = child(txn, "AccountInfo");
            if (!type.matches("[1-5]")) return error(user, trxnId, "E-103", "Invalid TrxnTypeId");
            if (!amount.matches("\\d+")) return error(user, trxnId, "E-103", "Invalid Amount1");
            if (!text(txn, "Amount2").matches("\\d*")) return error(user, trxnId, "E-103", "Invalid Amount2");
            String card, expiry;
            if ("1".equals(entry)) {
                String[] track = text(account, "TrackII").replaceAll("[;?]", "").split("=");
                if (track.length < 2 || track[1].length() < 4) return error(user, trxnId, "E-103", "Invalid TrackII");
                card = track[0];
                expiry = track[1].substring(2, 4) + track[1].substring(0, 2);
            } else if ("2".equals(entry)) {
                card = text(account, "AccountNum");
                expiry = text(account, "ExpDate");
            } else {
                return error(user, trxnId, "E-103", "Invalid POSEntryType");
            }
            if (!card.matches("\\d{12,19}") || !expiry.matches("\\d{4}")) {
                return error(user, trxnId, "E-103", "Invalid account number or expiry");
            }
            String decline = null;
            if (!luhn(card)) decline = "DECLINED: INVALID CARD";
            else if (expired(expiry)) decline = "DECLINED: EXPIRED CARD";
            else if (type.equals("4") || type.equals("5")) {
                Txn earlier = transactions.get(text(txn, "TrxnId"));
                boolean fits = earlier != null && earlier.acknowledged && earlier.authCode.equals(text(txn, "AuthRefNumber"))
                        && (type.equals("4") ? earlier.type.equals("3") : !earlier.type.equals("5"));
                if (!fits) decline = "DECLINED: NO SUCH TRANSACTION";
            }
            trxnId = String.valueOf(++nextId);
            String authCode = decline == null ? String.format("%06d", (nextId * 7919) % 1000000) : "";
            if (decline == null) transactions.put(trxnId, new Txn(type, amount, authCode));
            String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            return "<?xml version='1.0' standalone='yes'?><Msg><Header><UserID>" + user + "</UserID></Header><Txn>"
                    + "<TrxnId>" + trxnId + "</TrxnId><Date>" + now.substring(0, 8) + "</Date><Time>" + now.substring(8)
                    + "</Time><Text>" + (decline == null ? "APPROVED" : decline) + "</Text><ResponseCode>"
                    + (decline == null ? "1" : "0") + "</ResponseCode><Amount1>" + amount + "</Amount1>"
                    + (decline == null ? "<AuthRefCode>" + authCode + "</AuthRefCode>" : "") + "</Txn></Msg>";
        } catch (Exception e) {
            return error(user, trxnId, "E-100", "Unreadable request: " + e.getMessage());
        }
    }

    private static String error(String user, String trxnId, String code, String message) {
        return "<?xml version='1.0' standalone='yes'?><Msg><Header><UserID>" + user + "</UserID></Header><Txn><TrxnId>"
                + trxnId + "</TrxnId></Txn><Error><Code>" + code + "</Code><Message>" + message + "</Message></Error></Msg>";
    }

    private static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** expiry is MMYY; the card is good through the end of that month. */
    private static boolean expired(String expiry) {
        String yymm = new SimpleDateFormat("yyMM").format(new Date());
        return (expiry.substring(2) + expiry.substring(0, 2)).compareTo(yymm) < 0;
    }

    private static Element child(Element parent, String tag) {
        if (parent == null) return null;
        Node node = parent.getElementsByTagName(tag).item(0);
        return (Element) node;
    }

    private static String text(Element parent, String tag) {
        Element element = child(parent, tag);
        return element == null ? "" : element.getTextContent().trim();
    }

    public static void main(String[] args) throws Exception {
        CardHost host = new CardHost(args.length > 0 ? Integer.parseInt(args[0]) : 9991,
                args.length > 1 ? args[1] : "taxi", args.length > 2 ? args[2] : "secret",
                args.length > 3 ? args[3] : "1", args.length > 4 ? args[4] : "100");
        System.out.println("Card host stand-in on port " + host.port());
        Thread.currentThread().join();
    }
}
