/* Stand-in for the directions web service that FindRouteCoroutine asks (it can't be reached here): a
   small HTTP server on this machine. For origin=lat,lng, destination=lat,lng and mode (walking,
   bicycling, driving) it computes a route along a street grid (blocks of 0.002 degrees, 0.005 when
   driving) and answers in the directions JSON shape the app stores and parses: routes -> legs ->
   steps, each step with distance, duration (at the mode's speed) and an encoded polyline. Where no
   route can be found (a stop beyond 85 degrees of latitude, or farther apart than the mode can go:
   50 km walking, 200 km bicycling, 2000 km driving) it answers ZERO_RESULTS with an error_message.
   Start: DirectionsServer.start(port) (0 picks a free port), or `main` with the port as argument. */
package directions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DirectionsServer {
    private final ServerSocket socket;

    private DirectionsServer(ServerSocket socket) {
        this.socket = socket;
    }

    /** Listens on 127.0.0.1; each request is answered on a daemon thread. */
    public static DirectionsServer start(int port) throws IOException {
        DirectionsServer server = new DirectionsServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(server::acceptLoop, "directions-server");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** The URL of the directions endpoint, for the app's directions URL setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/maps/api/directions/json";
    }

    public void stop() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        DirectionsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Directions server at " + server.getUrl());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> answer(client));
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void answer(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            int length = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.US).startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            }
            char[] body = new char[length];
            for (int read = 0; read < length; ) read += Math.max(0, in.read(body, read, length - read));
            String target = requestLine == null ? "" : requestLine.split(" ")[1];
            Map<String, String> params = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            params.putAll(query(new String(body)));
            int status = target.startsWith("/maps/api/directions/json") ? 200 : 404;
            // The key parameter is never read: Google's directions service answers REQUEST_DENIED
            // without a valid API key, while this server routes every request.
            byte[] json = (status == 200 ? route(params.get("origin"), params.get("destination"), params.get("mode"))
                    : "{\"status\" : \"NOT_FOUND\"}").getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json; charset=UTF-8\r\n"
                    + "Content-Length: " + json.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(json);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The directions answer for one request, as JSON text. */
    public static String route(String origin, String destination, String mode) {
        double[] from = point(origin);
        double[] to = point(destination);
        String travelMode = mode == null ? "driving" : mode.toLowerCase(Locale.US);
        double speed; // metres per second
        double range; // metres
        double block; // degrees
        switch (travelMode) {
            case "walking": speed = 1.4; range = 50_000; block = 0.002; break;
            case "bicycling": speed = 4.5; range = 200_000; block = 0.002; break;
            case "driving": speed = 13.9; range = 2_000_000; block = 0.005; break;
            // Google's service also accepts transit as a mode; here transit, like any mode other
            // than these three, gives INVALID_REQUEST.
            default: return error("INVALID_REQUEST", "Invalid request. Invalid 'mode' parameter.");
        }
        if (from == null || to == null) return error("INVALID_REQUEST", "Invalid request. Missing or invalid 'origin' or 'destination' parameter.");
        if (Math.abs(from[0]) > 85 || Math.abs(to[0]) > 85 || metres(from, to) > range) {
            return error("ZERO_RESULTS", "No " + travelMode + " route could be found between the origin and destination.");
        }

        // A staircase along the grid: k runs north/south, each followed by a run east/west.
        double dLat = to[0] - from[0];
        double dLng = to[1] - from[1];
        int k = (int) Math.max(1, Math.min(25, Math.round((Math.abs(dLat) + Math.abs(dLng)) / (2 * block))));
        List<double[]> corners = new ArrayList<>();
        corners.add(from);
        for (int i = 1; i <= k; i++) {
            corners.add(new double[]{from[0] + dLat * i / k, from[1] + dLng * (i - 1) / k});
            corners.add(new double[]{from[0] + dLat * i / k, from[1] + dLng * i / k});
        }
        StringBuilder steps = new StringBuilder();
        List<double[]> all = new ArrayList<>();
        all.add(from);
        double totalMetres = 0;
        String lastHeading = null;
        for (int i = 1; i < corners.size(); i++) {
            double[] a = corners.get(i - 1);
            double[] b = corners.get(i);
            double length = metres(a, b);
            if (length < 0.5) continue;
            List<double[]> run = new ArrayList<>();
            run.add(a);
            int pieces = (int) Math.min(50, Math.max(1, Math.ceil(Math.max(Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1])) / block)));
            for (int p = 1; p <= pieces; p++) {
                run.add(new double[]{a[0] + (b[0] - a[0]) * p / pieces, a[1] + (b[1] - a[1]) * p / pieces});
            }
            all.addAll(run.subList(1, run.size()));
            String heading = b[0] > a[0] ? "north" : b[0] < a[0] ? "south" : b[1] > a[1] ? "east" : "west";
            String turn = lastHeading == null ? null : turn(lastHeading, heading);
            String instruction = turn == null ? "Head \\u003cb\\u003e" + heading + "\\u003c/b\\u003e"
                    : "Turn \\u003cb\\u003e" + turn + "\\u003c/b\\u003e";
            lastHeading = heading;
            totalMetres += length;
            if (steps.length() > 0) steps.append(",");
            steps.append("{\"distance\" : ").append(amount(length, metresText(length)))
                    .append(", \"duration\" : ").append(amount(length / speed, secondsText(length / speed)))
                    .append(", \"end_location\" : ").append(latLng(b))
                    .append(", \"html_instructions\" : \"").append(instruction).append("\"")
                    .append(turn == null ? "" : ", \"maneuver\" : \"turn-" + turn + "\"")
                    .append(", \"polyline\" : {\"points\" : \"").append(escape(encode(run))).append("\"}")
                    .append(", \"start_location\" : ").append(latLng(a))
                    .append(", \"travel_mode\" : \"").append(travelMode.toUpperCase(Locale.US)).append("\"}");
        }
        double south = Math.min(from[0], to[0]), north = Math.max(from[0], to[0]);
        double west = Math.min(from[1], to[1]), east = Math.max(from[1], to[1]);
        // start_address and end_address here are only the coordinates as text, and summary is
        // always empty, where Google's service gives a street address and a short name for the
        // route.
        return "{\"geocoded_waypoints\" : [{\"geocoder_status\" : \"OK\"}, {\"geocoder_status\" : \"OK\"}], \"routes\" : [{"
                + "\"bounds\" : {\"northeast\" : " + latLng(new double[]{north, east}) + ", \"southwest\" : " + latLng(new double[]{south, west}) + "}"
                + ", \"legs\" : [{\"distance\" : " + amount(totalMetres, metresText(totalMetres))
                + ", \"duration\" : " + amount(totalMetres / speed, secondsText(totalMetres / speed))
                + ", \"end_address\" : \"" + text(to) + "\", \"end_location\" : " + latLng(to)
                + ", \"start_address\" : \"" + text(from) + "\", \"start_location\" : " + latLng(from)
                + ", \"steps\" : [" + steps + "]}]"
                + ", \"overview_polyline\" : {\"points\" : \"" + escape(encode(all)) + "\"}, \"summary\" : \"\", \"warnings\" : []}]"
                + ", \"status\" : \"OK\"}";
    }

    private static String error(String status, String message) {
        return "{\"error_message\" : \"" + message + "\", \"routes\" : [], \"status\" : \"" + status + "\"}";
    }

    /**
     * Only a "lat,lng" pair is accepted. Google's service also geocodes an address or place ID
     * given as origin or destination, but any such text gives null here, so route answers
     * INVALID_REQUEST.
     */
    private static double[] point(String text) {
        try {
            String[] parts = text.split(",");
            double[] p = {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            return parts.length == 2 && Math.abs(p[0]) <= 90 && Math.abs(p[1]) <= 180 ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String turn(String from, String to) {
        List<String> order = List.of("north", "east", "south", "west");
        return (order.indexOf(to) - order.indexOf(from) + 4) % 4 == 1 ? "right" : "left";
    }

    /** Great-circle distance in metres. */
    static double metres(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The encoded polyline format: each delta of the coordinates times 1e5, in 5-bit chunks. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\");
    }

    private static String latLng(double[] p) {
        return String.format(Locale.US, "{\"lat\" : %.7f, \"lng\" : %.7f}", p[0], p[1]);
    }

    private static String text(double[] p) {
        return String.format(Locale.US, "%.5f,%.5f", p[0], p[1]);
    }

    private static String amount(double value, String text) {
        return "{\"text\" : \"" + text + "\", \"value\" : " + Math.round(value) + "}";
    }

    private static String metresText(double m) {
        return m < 1000 ? Math.round(m) + " m" : String.format(Locale.US, "%.1f km", m / 1000);
    }

    private static String secondsText(double s) {
        long minutes = Math.max(1, Math.round(s / 60));
        // Google's service writes a single hour as "1 hour", but this always writes "hours". For
        // example, 4500 seconds rounds to 75 minutes, and 75 / 60 = 1 and 75 % 60 = 15 give "1
        // hours 15 mins".
        return minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins") : (minutes / 60) + " hours " + (minutes % 60) + " mins";
    }
}
