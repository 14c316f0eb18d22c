// Stand-in for the drone and its Wi-Fi camera (a device, not rebuilt here). It answers the camera's
// HTTP commands from its own state in the camera's XML, serves its recorded files and a JPEG
// thumbnail of each, and on UDP checks each control packet's checksum and answers the sender with
// one telemetry line.
// Run alone: java stubs/camera/standin/CameraStandIn.java HTTP_PORT UDP_PORT [movies photos batteryMv gps]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class CameraStandIn {
    private static final String[] SETTINGS = { "2002", "2003", "2006", "2007", "2008", "2011", "9990", "9991", "9992" };

    public int mode = 1;                 // 3016: 1 movie, 0 photo
    public int recording = 0;            // 2016
    public int card = 1;                 // 3024
    public String date = "", time = "", ssid = "ONAGO", password = "12345678";
    public final Map<String, Integer> settings = new LinkedHashMap<String, Integer>();
    public final Map<String, byte[]> files = new TreeMap<String, byte[]>();   // path -> bytes
    public int battery, gps, offland = 1, flightMode = 1;
    public volatile String lastPacket;
    public volatile int goodPackets, badPackets;
    private int lastCode = 2222, counter = 0;

    private final HttpServer http;
    private final DatagramSocket udp;

    public CameraStandIn(int httpPort, int udpPort, int movies, int photos, int battery, int gps) throws IOException {
        for (String id : SETTINGS)
            settings.put(id, 0);
        for (int i = 0; i < movies; i++)
            addMovie();
        for (int i = 0; i < photos; i++)
            addPhoto();
        this.battery = battery;
        this.gps = gps;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        udp = new DatagramSocket(udpPort, loopback);
        Thread udpThread = new Thread(this::serveUdp, "drone-udp");
        udpThread.setDaemon(true);
        udpThread.start();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    public synchronized String addMovie() {
        String path = String.format("/ONAGOFLY/MOVIE/MOV%04d.MOV", ++counter);
        byte[] bytes = new byte[2048];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (i * counter);
        files.put(path, bytes);
        return path;
    }

    public synchronized String addPhoto() throws IOException {
        String path = String.format("/ONAGOFLY/PHOTO/IMG%04d.JPG", ++counter);
        files.put(path, jpeg(320, 240, counter));
        return path;
    }

    private static byte[] jpeg(int w, int h, int seed) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed * 0.17f) % 1f, 0.6f, 0.8f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static String reply(String cmd, int status, String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status
                + "</Status>\n" + (value == null ? "" : "<Value>" + value + "</Value>\n") + "</Function>\n";
    }

    private synchronized byte[] command(String cmd, String par, String str) throws IOException {
        int error = -22;
        switch (cmd) {
        case "3016":
            return bytes(reply(cmd, mode, null));
        case "3001":
            mode = Integer.parseInt(par);
            return bytes(reply(cmd, 0, null));
        case "2016":
            return bytes(reply(cmd, 0, String.valueOf(recording)));
        case "2001":
            if (mode != 1)
                return bytes(reply(cmd, error, null));
            if (recording == 1 && par.equals("0"))
                addMovie();
            recording = Integer.parseInt(par);
            return bytes(reply(cmd, 0, null));
        case "1001":
            if (mode != 0)
                return bytes(reply(cmd, error, null));
            addPhoto();
            return bytes(reply(cmd, 0, null));
        case "3024":
            return bytes(reply(cmd, 0, String.valueOf(card)));
        case "3005":
            date = str;
            return bytes(reply(cmd, 0, null));
        case "3006":
            time = str;
            return bytes(reply(cmd, 0, null));
        case "3003":
            ssid = str;
            return bytes(reply(cmd, 0, null));
        case "3004":
            password = str;
            return bytes(reply(cmd, 0, null));
        case "3021":
            return bytes(reply(cmd, 0, null));
        case "3014": {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n");
            for (Map.Entry<String, Integer> e : settings.entrySet())
                sb.append("<Cmd>").append(e.getKey()).append("</Cmd>\n<Status>").append(e.getValue()).append("</Status>\n");
            return bytes(sb.append("</Function>\n").toString());
        }
        case "3015": {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n");
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                String path = e.getKey();
                sb.append("<ALLFile><File>\n<NAME>").append(path.substring(path.lastIndexOf('/') + 1)).append("</NAME>\n<FPATH>")
                        .append(path).append("</FPATH>\n<SIZE>").append(e.getValue().length).append("</SIZE>\n<TIME>")
                        .append(date).append(' ').append(time).append("</TIME>\n</File></ALLFile>\n");
            }
            return bytes(sb.append("</LIST>\n").toString());
        }
        case "4003":
            return bytes(reply(cmd, files.remove(str) != null ? 0 : error, null));
        default:
            if (settings.containsKey(cmd) && par != null) {
                settings.put(cmd, Integer.parseInt(par));
                return bytes(reply(cmd, 0, null));
            }
            return bytes(reply(cmd, -256, null));
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        if ("4001".equals(query.get("cmd"))) {
            byte[] file;
            synchronized (this) {
                file = files.get(path);
            }
            body = file == null ? null : jpeg(80, 60, path.hashCode() & 0xff);
        } else if (query.containsKey("cmd")) {
            body = command(query.get("cmd"), query.get("par"), query.get("str"));
        } else {
            synchronized (this) {
                body = files.get(path);
            }
        }
        if (body == null) {
            code = 404;
            body = bytes("not found");
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The checksum MyService computes: the sum of the character codes. */
    static int checksum(String s) {
        int sum = 0;
        for (int i = 0; i < s.length(); i++)
            sum += s.charAt(i);
        return sum;
    }

    private void serveUdp() {
        byte[] buffer = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.ISO_8859_1);
                if (text.endsWith("\0"))
                    text = text.substring(0, text.length() - 1);
                int split = text.lastIndexOf(' ') + 1;
                String body = text.substring(0, split);
                lastPacket = text;
                if (split == 0 || !text.substring(split).equals(checksum(body) + "0")) {
                    badPackets++;
                    continue;
                }
                goodPackets++;
                // the battery drains slowly, about 1 mV a second: 2 mV every twentieth packet
                if (goodPackets % 20 == 0)
                    battery -= 2;
                String[] fields = body.trim().split(" ");
                int throttle = Integer.parseInt(fields[1]), yaw = Integer.parseInt(fields[3]), code = Integer.parseInt(fields[4]);
                // the lock button's sticks: throttle low with yaw low sets OFFLAND 1, throttle low
                // with yaw high (the unlock, sent only with enough battery) sets OFFLAND 0
                if (throttle < 1100 && yaw < 1100)
                    offland = 1;
                else if (throttle < 1100 && yaw > 1900)
                    offland = 0;
                // the first packet of a 2100 burst switches the flight mode between 1 and follow (4)
                if (code == 2100 && lastCode != 2100)
                    flightMode = flightMode == 4 ? 1 : 4;
                lastCode = code;
                String telemetry = "<Lat>0</Lat><Lon>0</Lon><Alt>0</Alt><GPS>" + gps + "</GPS><OFFLAND>" + offland
                        + "</OFFLAND><BAT>" + battery + "</BAT><MODE>" + flightMode + "</MODE>";
                byte[] out = bytes(telemetry);
                udp.send(new DatagramPacket(out, out.length, packet.getAddress(), packet.getPort()));
            } catch (IOException | RuntimeException e) {
                if (udp.isClosed())
                    return;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int[] a = { 8080, 2223, 2, 2, 8000, 5 };
        for (int i = 0; i < args.length && i < a.length; i++)
            a[i] = Integer.parseInt(args[i]);
        CameraStandIn camera = new CameraStandIn(a[0], a[1], a[2], a[3], a[4], a[5]);
        System.out.println("camera stand-in: HTTP 127.0.0.1:" + camera.httpPort() + ", UDP 127.0.0.1:" + camera.udpPort());
    }
}
