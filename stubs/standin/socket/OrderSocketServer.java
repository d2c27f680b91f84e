// Stand-in for the backend's order push socket (the "wokerman" websocket), which can't be had:
// Java-WebSocket's own server on a free loopback port. It keeps each message that a driver sends
// (the GetPriceBean announcements, method "DriverSocket" and others) and pushes an order to the
// connections whose last announcement came from the given driver uid. It answers an order's status
// question ("isReceiving") with the order's state as the backend holds it (list "stroke_orders"),
// and a reported distance ("reportedLocationTwo") with the order's price. While the order is under
// way (its stroke_status from 110 up to 130) it meters the fare: the order's base price, its
// price per km ("km_price") times the distance and its long-distance and time fees ("long_fee",
// "how_fee") where it has them, which it keeps on the order as its price ("transaction_price"),
// the distance's part as its mileage fee ("mileage_fee"); after that the price stays as it is.
// Started beside the backend stand-in, it points the backend's socket settings
// (config/redisConfiguration, list "socket_config") at its port.
package standin.socket;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.server.BackendServer;

public class OrderSocketServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private final List<JsonObject> received = new ArrayList<>();
    private BackendServer backend;

    private OrderSocketServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts on a free loopback port and writes the port into the backend's socket settings. */
    public static OrderSocketServer start(BackendServer backend) throws InterruptedException {
        OrderSocketServer server = new OrderSocketServer();
        server.backend = backend;
        server.start();
        server.started.await(10, TimeUnit.SECONDS);
        String port = String.valueOf(server.getPort());
        JsonArray config = backend.list("socket_config");
        JsonObject settings = config.get(config.size() - 1).getAsJsonObject();
        settings.addProperty("wokerman_port", port);
        settings.addProperty("socket_send_orders_port", port);
        return server;
    }

    /** Sends the text to every connection whose last message carried content.uid == uid. */
    public synchronized int push(int uid, String text) {
        int sent = 0;
        for (WebSocket conn : getConnections()) {
            JsonObject last = conn.getAttachment();
            if (last != null && last.has("content") && last.getAsJsonObject("content").has("uid")
                    && last.getAsJsonObject("content").get("uid").getAsInt() == uid) {
                conn.send(text);
                sent++;
            }
        }
        return sent;
    }

    /** The messages received so far, oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject json = new JsonParser().parse(message).getAsJsonObject();
        received.add(json);
        conn.setAttachment(json);
        String method = json.has("method") ? json.get("method").getAsString() : "";
        if (method.equals("isReceiving") || method.equals("reportedLocationTwo")) {
            conn.send(orderState(json.getAsJsonObject("content"), method.equals("reportedLocationTwo")).toString());
        }
    }

    /** The order's state as the backend holds it, with its price (metered for the reported distance, in metres). */
    private JsonObject orderState(JsonObject content, boolean fare) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 404);
        synchronized (backend) {
            for (JsonElement e : backend.list("stroke_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("order_id").getAsInt() != content.get("order_id").getAsInt()) {
                    continue;
                }
                JsonObject data = new JsonObject();
                for (String field : new String[]{"order_id", "order_status", "who_cancel_order"}) {
                    data.add(field, order.get(field));
                }
                // A valet order keeps its fees in "price_details", the others beside the order's fields.
                JsonObject fees = order.has("price_details") ? order.getAsJsonObject("price_details") : order;
                if (fare && fees.has("km_price")) {
                    int status = order.get("stroke_status").getAsInt();
                    if (status >= 110 && status < 130) {
                        BigDecimal km = new BigDecimal(content.get("distance").getAsString()).divide(new BigDecimal(1000));
                        BigDecimal mileage = new BigDecimal(fees.get("km_price").getAsString()).multiply(km)
                                .setScale(2, RoundingMode.HALF_UP);
                        fees.addProperty("mileage_fee", mileage);
                        BigDecimal price = new BigDecimal(fees.get("base_price").getAsString()).add(mileage);
                        for (String fee : new String[]{"long_fee", "how_fee"}) {
                            if (fees.has(fee)) {
                                price = price.add(new BigDecimal(fees.get(fee).getAsString()));
                            }
                        }
                        order.addProperty("transaction_price", price);
                    }
                    data.addProperty("price", order.get("transaction_price").getAsString());
                }
                reply.addProperty("status", 200);
                reply.add("data", data);
            }
        }
        return reply;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
