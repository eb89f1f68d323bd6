// Stand-in for the results API (a remote service that can't be had here): a small HTTP server on
// 127.0.0.1 that reads the lottery, draw, letter and numbers from a scanned ticket text, compares
// them with that draw in a results file (the Realtime Database data file, stubs/data/rtdb.json) and
// answers ApiResponse JSON. POST /check with {"qrData": text, "darkMode": bool}.
package resultsapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * handle parses the POST body and passes qrData and darkMode (false when absent) to check. It
 * answers 400 when check reports an error or the body is malformed, and 200 otherwise. check
 * strips links and records the first 5-20 digit run as the serial, then removes all such runs and
 * dates. After that it takes the first lottery key whose node passes isLottery, the first 3-4
 * digit draw number with leading zeros dropped, the first lone letter, and the remaining 1-2 digit
 * numbers. The results file is read once at start and shared by every request; the first matching
 * PRIZES row sets winAmount and save, and with no match both are zero.
 */
public final class ResultsApiServer {

    /** Prize rules, biggest first (the app's default winning_algo): lottery, prize, amount, letter, super number, numbers to match. */
    private static final Object[][] PRIZES = {
            {"mega-power", "Jackpot", 50_000_000, true, true, 4},
            {"mega-power", "Four numbers", 1_000_000, false, false, 4},
            {"mega-power", "Super number", 100, false, true, 0},
            {"supiri-vasana", "Jackpot", 20_000_000, true, false, 6},
            {"supiri-vasana", "Six numbers", 2_000_000, false, false, 6},
            {"supiri-vasana", "Letter", 40, true, false, 0},
    };

    private final HttpServer server;
    private final JsonObject results;

    private ResultsApiServer(HttpServer server, JsonObject results) {
        this.server = server;
        this.results = results;
    }

    /** Starts serving the draws of resultsFile on 127.0.0.1:port (0 picks a free port). */
    public static ResultsApiServer start(int port, File resultsFile) throws IOException {
        JsonObject results;
        try (Reader reader = Files.newBufferedReader(resultsFile.toPath(), StandardCharsets.UTF_8)) {
            results = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ResultsApiServer api = new ResultsApiServer(http, results);
        http.createContext("/check", api::handle);
        http.start();
        return api;
    }

    /** The base address the app's results_api_url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port, default 8089] [results file, default stubs/data/rtdb.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/data/rtdb.json");
        System.out.println("Results API stand-in at " + start(port, file).url() + "check (draws of " + file + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        int status;
        try {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement darkMode = request.get("darkMode");
            answer = check(request.get("qrData").getAsString(), darkMode != null && darkMode.getAsBoolean());
            status = answer.containsKey("error") ? 400 : 200;
        } catch (RuntimeException e) {
            answer = new LinkedHashMap<>();
            answer.put("error", "Bad request: " + e);
            status = 400;
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The ticket text holds the lottery's name, a 3-4 digit draw number, a single letter and 1-2
     * digit numbers (the first is the super number when the draw has one); links, dates and a 5-20
     * digit serial may appear anywhere.
     */
    Map<String, Object> check(String text, boolean darkMode) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String t = " " + text.toUpperCase(Locale.ROOT).replaceAll("(HTTPS?://|WWW\\.)\\S+", " ") + " ";
        Matcher serial = Pattern.compile("\\d{5,20}").matcher(t);
        if (serial.find()) answer.put("serial", serial.group());
        t = t.replaceAll("\\d{5,20}", " ").replaceAll("\\d{1,4}[-./]\\d{1,2}[-./]\\d{1,4}", " ");

        String lottery = null;
        for (String key : results.keySet()) {
            Matcher name = Pattern.compile("\\b" + key.toUpperCase(Locale.ROOT).replace("-", "\\W*") + "\\b").matcher(t);
            if (isLottery(results.get(key)) && name.find()) {
                lottery = key;
                t = name.replaceFirst(" ");
                break;
            }
        }
        if (lottery == null) {
            answer.put("error", "No lottery of the results file is named in the scanned text");
            return answer;
        }
        Matcher drawNum = Pattern.compile("\\b\\d{3,4}\\b").matcher(t);
        if (!drawNum.find()) {
            answer.put("error", "No draw number in the scanned text");
            return answer;
        }
        String draw = String.valueOf(Integer.parseInt(drawNum.group()));
        t = drawNum.replaceFirst(" ");
        Matcher letterM = Pattern.compile("\\b[A-Z]\\b").matcher(t);
        String letter = letterM.find() ? letterM.group() : "";
        List<Long> numbers = new ArrayList<>();
        for (Matcher n = Pattern.compile("\\b\\d{1,2}\\b").matcher(t); n.find(); ) numbers.add(Long.parseLong(n.group()));

        answer.put("name", lottery);
        answer.put("processedOn", System.currentTimeMillis() / 1000);
        String title = lottery + " draw " + draw;
        JsonElement result = results.getAsJsonObject(lottery).get(draw);
        if (result == null) {
            answer.put("isResultAvailable", false);
            answer.put("returnHtml", page(darkMode, title, "<p>The result of this draw is not out yet.</p>"));
            return answer;
        }
        JsonObject drawn = result.getAsJsonObject();
        boolean hasSuper = drawn.has("rNSuper");
        Long ticketSuper = hasSuper && !numbers.isEmpty() ? numbers.remove(0) : null;
        List<Long> winning = new ArrayList<>();
        for (int i = 1; i <= 10; i++) if (drawn.has("rN" + i)) winning.add(drawn.get("rN" + i).getAsLong());
        int matched = 0;
        for (Long n : numbers) if (winning.contains(n)) matched++;
        boolean letterOk = drawn.has("rEnglish") && drawn.get("rEnglish").getAsString().equalsIgnoreCase(letter);
        boolean superOk = hasSuper && ticketSuper != null && ticketSuper == drawn.get("rNSuper").getAsLong();

        String prize = null;
        int amount = 0;
        for (Object[] rule : PRIZES) {
            if (rule[0].equals(lottery) && (!(Boolean) rule[3] || letterOk) && (!(Boolean) rule[4] || superOk)
                    && matched >= (Integer) rule[5]) {
                prize = (String) rule[1];
                amount = (Integer) rule[2];
                break;
            }
        }
        answer.put("isResultAvailable", true);
        answer.put("winAmount", (double) amount);
        answer.put("save", amount > 0);
        answer.put("returnHtml", page(darkMode, title,
                "<p>Winning numbers: " + winning + (hasSuper ? ", super " + drawn.get("rNSuper").getAsLong() : "")
                        + ", letter " + (drawn.has("rEnglish") ? drawn.get("rEnglish").getAsString() : "-") + "</p>"
                        + "<p>Your ticket: " + numbers + (ticketSuper != null ? ", super " + ticketSuper : "")
                        + ", letter " + letter + " (" + matched + " numbers match)</p>"
                        + (prize != null ? "<p class=\"win\">" + prize + ": Rs. " + String.format(Locale.US, "%,d", amount) + "</p>"
                        : "<p>No prize this time.</p>")));
        return answer;
    }

    /** A lottery's node holds its draws under their numbers. */
    private static boolean isLottery(JsonElement node) {
        if (!node.isJsonObject() || node.getAsJsonObject().size() == 0) return false;
        for (String key : node.getAsJsonObject().keySet()) if (!key.matches("\\d+")) return false;
        return true;
    }

    private static String page(boolean darkMode, String title, String body) {
        return "<html><head><style>body{background:" + (darkMode ? "#121212;color:#eeeeee" : "#ffffff;color:#212121")
                + "}.win{color:#2e7d32;font-weight:bold}</style></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
