/*
 * Stand-in for the app's server, for trying the app on this machine: the real server can't be had
 * here. JDK only; run it with `java stubs/ApiServer.java [port]` (default 8080) from the project
 * root and start the app with -Dmars.api.url=http://localhost:PORT/.
 *
 * - Sign-in stand-in: accounts live in memory only. Registration keeps the e-mail and password
 *   pending and prints the 6-digit code on this console in place of an e-mail; verify-email
 *   checks it; resend makes and prints a new code; change-email drops the pending attempt; login
 *   accepts only a verified account with its password.
 * - validate-key is a licence check: this stand-in always refuses the key.
 * - popup-content serves stubs/popup.json as it is.
 *
 * Every answer is 200 with a JSON body; a refusal says success false and why.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final int RESEND_SECONDS = 60;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(null|\"((?:[^\"\\\\]|\\\\.)*)\")");

    /** A registration waiting for its code, keyed by e-mail. */
    private record Pending(String password, String attemptId, String code, long resendAt) {}

    private static final Map<String, Pending> pending = new HashMap<>();
    private static final Map<String, String> accounts = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> body = fields(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer = switch (path) {
            case "/auth/register" -> register(body.get("email"), body.get("password"), body.get("attemptId"));
            case "/auth/verify-email" -> verify(body.get("email"), body.get("code"));
            case "/auth/resend-verification" -> resend(body.get("email"), body.get("registrationToken"));
            case "/auth/change-email" -> changeEmail(body.get("attemptId"));
            case "/auth/login" -> login(body.get("username"), body.get("password"));
            case "/validate-key" -> "{\"success\":false}";
            case "/popup-content" -> Files.readString(Path.of("stubs", "popup.json"));
            default -> null;
        };
        byte[] bytes = (answer == null ? "{\"success\":false,\"message\":\"Not found\"}" : answer)
            .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String register(String email, String password, String attemptId) {
        if (email == null || password == null || attemptId == null) return refuse("Email and password are required");
        String key = email.toLowerCase();
        if (accounts.containsKey(key)) return refuse("An account with this email already exists");
        Pending attempt = pending.get(key);
        if (attempt != null && attempt.attemptId().equals(attemptId)) {
            return answer(false, "A code was already sent to " + email, true, secondsUntil(attempt.resendAt()));
        }
        sendCode(email, new Pending(password, attemptId, null, 0));
        return answer(true, "Verification code sent to " + email, true, RESEND_SECONDS);
    }

    private static String verify(String email, String code) {
        Pending attempt = email == null ? null : pending.get(email.toLowerCase());
        if (attempt == null) return refuse("No registration is waiting for this email");
        if (!attempt.code().equals(code)) return refuse("Invalid verification code");
        pending.remove(email.toLowerCase());
        accounts.put(email.toLowerCase(), attempt.password());
        return answer(true, "Email verified", null, null);
    }

    private static String resend(String email, String registrationToken) {
        Pending attempt = email == null ? null : pending.get(email.toLowerCase());
        if (attempt == null || !attempt.attemptId().equals(registrationToken)) {
            return refuse("No registration is waiting for this email");
        }
        int wait = secondsUntil(attempt.resendAt());
        if (wait > 0) return answer(false, "Please wait before asking for another code", null, wait);
        sendCode(email, attempt);
        return answer(true, "A new code was sent to " + email, true, RESEND_SECONDS);
    }

    private static String changeEmail(String attemptId) {
        boolean dropped = pending.values().removeIf(attempt -> attempt.attemptId().equals(attemptId));
        return dropped ? answer(true, "Registration cancelled", null, null) : refuse("No registration to change");
    }

    private static String login(String username, String password) {
        String key = username == null ? "" : username.toLowerCase();
        if (pending.containsKey(key)) return refuse("Please verify your email first");
        String known = accounts.get(key);
        if (known == null || !known.equals(password)) return refuse("Invalid username or password");
        return answer(true, "Login successful", null, null);
    }

    private static void sendCode(String email, Pending attempt) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        pending.put(email.toLowerCase(), new Pending(attempt.password(), attempt.attemptId(), code,
            System.currentTimeMillis() + RESEND_SECONDS * 1000L));
        System.out.println("Verification code for " + email + ": " + code);
    }

    private static int secondsUntil(long time) {
        return (int) Math.max(0, (time - System.currentTimeMillis() + 999) / 1000);
    }

    private static String refuse(String message) {
        return answer(false, message, null, null);
    }

    private static String answer(boolean success, String message, Boolean requiresVerification, Integer retryAfter) {
        StringBuilder json = new StringBuilder("{\"success\":").append(success)
            .append(",\"message\":\"").append(message.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        if (requiresVerification != null) json.append(",\"requiresVerification\":").append(requiresVerification);
        if (retryAfter != null) json.append(",\"retryAfterSeconds\":").append(retryAfter);
        return json.append('}').toString();
    }

    /** The string fields of a flat JSON object, which is all the app sends. */
    private static Map<String, String> fields(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(json);
        while (matcher.find()) {
            String value = matcher.group(3);
            fields.put(matcher.group(1), value == null ? null : value.replace("\\\"", "\"").replace("\\\\", "\\"));
        }
        return fields;
    }
}
