/*
 * Stand-in for the ad network's HTTP server (an ad service, not rebuilt here), reached by the
 * game's fixed ad address through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Started as `java -cp target/classes AdServer PORT [LINK]`: every ad request is answered with a
 * page holding <a href="LINK"> (HTML-escaped) around a blank banner that it serves at /banner.png;
 * started without a LINK it answers "No Ad".
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AdServer implements HttpHandler {

    private final int port;
    private final String link;

    AdServer(int port, String link) {
        this.port = port;
        this.link = link;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
    }

    static HttpServer start(int port, String link) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", new AdServer(port, link));
        server.start();
        System.out.println("ad stand-in on 127.0.0.1:" + port + (link == null ? ", answering No Ad" : ", link " + link));
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("ad stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body;
        if (exchange.getRequestURI().getPath().equals("/banner.png")) {
            body = banner();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String page = link == null ? "No Ad"
                    : "<html><body><a href=\"" + link.replace("&", "&amp;") + "\"><img src=\"http://127.0.0.1:"
                            + port + "/banner.png\"></a></body></html>";
            body = page.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 320, 50);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
