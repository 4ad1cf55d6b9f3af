/*
 * Stand-in for the jaldator payment gateway (com.jaldator.library.JaldaTor.transURL), which can't
 * be had here: an HTTP server on this machine answering the ProcessTransaction service
 * (/soft/json/jsonscript.asp?service=ProcessTransaction) with {"reply": {...}}. It checks the
 * merchant account, the type (SALE, AUTH, RETURN), the amount and the keyed card, then approves
 * (responsecode "0", approved "Y", an authcode and a gateid) or declines (responsecode "1",
 * approved "N": the card fails the Luhn check or is expired); a bad request gets responsecode "2".
 * Start: java -cp target/classes ralleren.ncs.stubs.PaymentGateway [port] [user] [password] [client] [site]
 */
package ralleren.ncs.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

public class PaymentGateway {

    private final HttpServer server;
    private final String user, password, client, site;
    private int nextGateId = 5000;

    public PaymentGateway(int port, String user, String password, String client, String site) throws Exception {
        this.user = user;
        this.password = password;
        this.client = client;
        this.site = site;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/soft/json/jsonscript.asp", this::serve);
        server.start();
    }

    /** The address JaldaTor.transURL takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) {
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            JSONObject reply = "service=ProcessTransaction".equals(exchange.getRequestURI().getQuery())
                    ? process(form) : result("2", "Unknown service", null);
            byte[] bytes = new JSONObject().put("reply", reply).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject process(Map<String, String> form) throws Exception {
        if (!user.equals(form.get("username")) || !password.equals(form.get("password"))
                || !client.equals(form.get("clientid")) || !site.equals(form.get("siteid"))) {
            return result("2", "Invalid account", null);
        }
        String type = form.getOrDefault("transtype", ""), amount = form.getOrDefault("amount", "");
        String card = form.getOrDefault("cardnumber", ""), month = form.getOrDefault("expmonth", ""),
                year = form.getOrDefault("expyear", "");
        if (!type.matches("SALE|AUTH|RETURN")) return result("2", "Invalid transtype", null);
        if (!amount.matches("\\d+(\\.\\d{1,2})?")) return result("2", "Invalid amount", null);
        if (!card.matches("\\d{12,19}") || !month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return result("2", "Invalid card number or expiry", null);
        }
        String decline = !luhn(card) ? "DECLINED: INVALID CARD"
                : YearMonth.of(Integer.parseInt(year.length() == 2 ? "20" + year : year), Integer.parseInt(month))
                .isBefore(YearMonth.now()) ? "DECLINED: EXPIRED CARD" : null;
        JSONObject block = new JSONObject();
        for (String key : new String[]{"approvedhsaamt", "avsreply", "bal", "bankid", "corporatecardindicator",
                "cvv2reply", "firstname", "invoiceno", "lastname", "processor_token", "returncheckservicecharge"}) {
            block.put(key, JSONObject.NULL);
        }
        block.put("approved", decline == null ? "Y" : "N")
                .put("approvedamt", decline == null ? Double.parseDouble(amount) : 0)
                .put("authcode", decline == null ? String.format("%06d", (nextGateId * 7919) % 1000000) : "")
                .put("cardtype", card.startsWith("4") ? "VISA" : card.startsWith("5") ? "MC" : "OTHER")
                .put("expmonth", month).put("expyear", year).put("gateid", ++nextGateId)
                .put("last4", card.substring(card.length() - 4));
        return result(decline == null ? "0" : "1", decline == null ? "Approved" : decline, block);
    }

    private static JSONObject result(String code, String description, JSONObject datablock) throws Exception {
        return new JSONObject().put("response", code.equals("0") ? "Success" : "Error").put("responsecode", code)
                .put("description", description).put("responseurl", JSONObject.NULL)
                .put("datablock", datablock == null ? JSONObject.NULL : datablock);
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

    public static void main(String[] args) throws Exception {
        PaymentGateway gateway = new PaymentGateway(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? args[1] : "taxi", args.length > 2 ? args[2] : "secret",
                args.length > 3 ? args[3] : "1000", args.length > 4 ? args[4] : "228");
        System.out.println("Payment gateway stand-in at " + gateway.url());
    }
}
