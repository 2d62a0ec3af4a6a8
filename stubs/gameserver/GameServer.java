/*
 * Stand-in for the game's server (not rebuilt): a JDK HttpServer on this machine, at the address the
 * settings file names. It checks login session ids that the channel opened, makes orders and tells
 * their state. Every answer is {"code":0,"data":{...}} or {"code":1,"msg":"..."}.
 * An order stays unpaid (state 0) unless markPaid is called.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    /** The pay way new orders take, and the channels (a JSON array; %1$s the address, %2$s the order). */
    public volatile int payType = 1;
    public volatile String payTypeInfo = "[{\"name\":\"支付宝\",\"ico\":\"\",\"pay\":\"%1$spay/alipay?orderId=%2$s\"},"
            + "{\"name\":\"微信\",\"ico\":\"\",\"pay\":\"%1$spay/wechat?orderId=%2$s\"}]";
    /** Order id to state: 0 unpaid, 1 paid. */
    public final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final String address;
    private final HttpServer server;

    private GameServer(String address) throws IOException {
        this.address = address;
        URI uri = URI.create(address);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public static GameServer start(String address) throws IOException {
        return new GameServer(address);
    }

    public void stop() {
        server.stop(0);
    }

    /** The channel signed a player in under this session id: { uid, account, token, openid }, the same for the same id. */
    public String[] openSession(String sid) {
        return sessions.computeIfAbsent(sid, s -> {
            String uid = String.valueOf(10001 + sessions.size());
            return new String[] {uid, "player" + uid, UUID.randomUUID().toString(), "uc" + uid};
        });
    }

    public void markPaid(String orderId) {
        orders.put(orderId, 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String answer;
        try {
            String path = exchange.getRequestURI().getPath().substring(URI.create(address).getPath().length());
            answer = new JSONObject().put("code", 0).put("data", reply(path, params)).toString();
        } catch (Exception e) {
            answer = "{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject reply(String path, Map<String, String> params) throws Exception {
        JSONObject data = new JSONObject();
        switch (path) {
            case "login/check":
                String[] account = sessions.get(params.getOrDefault("cp_sid", ""));
                if (account == null) {
                    throw new IllegalArgumentException("invalid sid");
                }
                return data.put("uid", account[0]).put("account", account[1]).put("token", account[2]).put("openid", account[3]);
            case "pay/order":
                String orderId = "P" + (orders.size() + 1);
                orders.put(orderId, 0);
                byte[] md5 = MessageDigest.getInstance("MD5").digest((orderId + params.get("price") + params.get("appId")).getBytes(StandardCharsets.UTF_8));
                return data.put("orderId", orderId).put("payType", payType).put("sign", String.format("%032x", new BigInteger(1, md5)))
                        .put("pay_type_info", new JSONArray(String.format(payTypeInfo, address, orderId)));
            case "order/state":
                Integer state = orders.get(params.get("orderId"));
                if (state == null) {
                    throw new IllegalArgumentException("no such order");
                }
                return data.put("state", state);
            default:
                throw new IllegalArgumentException("unknown request " + path);
        }
    }
}
