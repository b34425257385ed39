/*
 * Stand-in for the app's PHP "appconnect" server, which can't be had here. It keeps members in
 * memory and answers the /appconnect/*.php calls that the app makes, each with its method, from what
 * it stored, over https on port 443 of 127.0.0.1. The JVM settings in pom.xml point the host
 * names that the app calls at this machine (stubs/hosts) and trust its certificate
 * (stubs/appconnect.p12, which is also the key store given to its https side).
 */
package appconnect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * handle takes the form from the body of a POST and from the URL query otherwise, decodes it with
 * parse, and asks answer for a reply while holding the lock on members, so concurrent requests
 * don't interleave their reads and changes. answer picks its case by method and script name
 * together: any other pair gets 404 with a success of 0, and an exception thrown there gives 500
 * with its text. The member named by the form's userid is found before the switch;
 * register_member.php refuses a taken emailid with a success of 2 and gives a new member the
 * userid members.size() + 1.
 */
public final class AppConnectServer implements HttpHandler {

    /** The fields that getuserprofile.php answers and updateuserprofile.php stores. */
    static final String[] PROFILE = {"birthdate", "fullname", "birthplace", "gender", "highest_education", "achievement",
            "castname", "subcast", "work_experience", "job_type", "current_company", "current_salary"};
    /** register_member.php's form fields that are stored under a profile field's name. */
    static final String[][] REGISTER_TO_PROFILE = {{"dob", "birthdate"}, {"HighestEducation", "highest_education"},
            {"Achievement", "achievement"}, {"cast", "castname"}, {"WorkInfo", "work_experience"}, {"jobtype", "job_type"},
            {"CurrentCompany", "current_company"}, {"YearlyIncome", "current_salary"}};

    /** Every member as registered (all its form fields) and updated since, in the order of registration. */
    public static final List<Map<String, String>> members = new ArrayList<>();
    private static boolean started;

    /** Starts the stand-in once for this JVM. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        AppConnectServer handler = new AppConnectServer();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/appconnect/", handler);
        https.start();
        started = true;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String script = path.substring(path.lastIndexOf('/') + 1);
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parse(query);
        int status;
        String answer;
        try {
            synchronized (members) {
                JSONObject json = answer(exchange.getRequestMethod() + " " + script, form);
                status = json == null ? 404 : 200;
                answer = json == null ? failure().toString() : json.toString();
            }
        } catch (Exception e) {
            status = 500;
            answer = e.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String request, Map<String, String> form) throws Exception {
        Map<String, String> member = find("userid", form.get("userid"));
        switch (request) {
            case "POST logincheck.php":
                member = find("emailid", form.get("emailid"));
                if (member == null || !Objects.equals(member.get("pwd"), form.get("pwd"))) {
                    return failure();
                }
                return success(pick(member, "userid", "emailid", "mobileno"));
            case "POST register_member.php":
                if (find("emailid", form.get("emailid")) != null) {
                    return new JSONObject().put("success", 2);
                }
                Map<String, String> added = new HashMap<>(form);
                for (String[] names : REGISTER_TO_PROFILE) {
                    added.put(names[1], form.get(names[0]));
                }
                added.put("userid", String.valueOf(members.size() + 1));
                members.add(added);
                return new JSONObject().put("success", 1);
            case "GET getuserprofile.php":
                return member == null ? failure() : success(pick(member, PROFILE));
            case "GET getmatchedprofile.php":
                if (member == null) {
                    return failure();
                }
                JSONObject matched = pick(member, PROFILE);
                return success(matched.put("address", member.get("address")).put("emailid", member.get("emailid"))
                        .put("mobileno", member.get("mobileno")));
            case "POST updateuserprofile.php":
                if (member == null) {
                    return failure();
                }
                for (String field : PROFILE) {
                    member.put(field, form.get(field));
                }
                return new JSONObject().put("success", 1);
            case "GET getpaidprofiles.php":
                JSONArray others = new JSONArray();
                for (Map<String, String> other : members) {
                    if (other != member) {
                        others.put(pick(other, "userid", "fullname"));
                    }
                }
                return new JSONObject().put("success", 1).put("product", others);
            default:
                return null;
        }
    }

    private static Map<String, String> find(String field, String value) {
        for (Map<String, String> member : members) {
            if (member.get(field) != null && member.get(field).equals(value)) {
                return member;
            }
        }
        return null;
    }

    private static JSONObject pick(Map<String, String> member, String... fields) throws Exception {
        JSONObject picked = new JSONObject();
        for (String field : fields) {
            picked.put(field, member.get(field) == null ? "" : member.get(field));
        }
        return picked;
    }

    private static JSONObject success(JSONObject product) throws Exception {
        return new JSONObject().put("success", 1).put("product", new JSONArray().put(product));
    }

    private static JSONObject failure() throws Exception {
        return new JSONObject().put("success", 0);
    }

    /** Reads a URL-encoded query or form body; a name with no "=" stands for an empty value. */
    static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
