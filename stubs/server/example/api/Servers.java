/*
 * Starts the stand-in backend servers on one free loopback port, each on its own paths, and
 * points OKHttpHelper at it through the "api.server" setting. Each start begins with fresh state.
 */
package example.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class Servers {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", new WalletServer());
        server.createContext("/api/social/circle/", new CircleServer());
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
