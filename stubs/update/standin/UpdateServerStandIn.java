// Stand-in for the maker's update server (unknown, not rebuilt here): it serves the version file
// that the app's update_url names and a small file as the download, on loopback.
// Run alone: java stubs/update/standin/UpdateServerStandIn.java [PORT [VERSION]]
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServerStandIn {
    private final HttpServer http;
    public volatile String version;

    public UpdateServerStandIn(int port, String version) throws IOException {
        this.version = version;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/onago/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.endsWith("/version.xml")) {
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n<version>" + this.version + "</version>\n"
                        + "<url>http://localhost:" + port() + "/onago/onago.apk</url>\n"
                        + "<description>Version " + this.version + "</description>\n</info>\n").getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/onago.apk")) {
                body = new byte[4096];
                for (int i = 0; i < body.length; i++)
                    body[i] = (byte) i;
            } else {
                body = new byte[0];
            }
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServerStandIn server = new UpdateServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : "1.1");
        System.out.println("update server stand-in: http://localhost:" + server.port() + "/onago/version.xml");
    }
}
