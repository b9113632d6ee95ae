// Stand-in for the app's version server and for a plain web page, which can't be had here: an
// HTTP server on 127.0.0.1. A POST runs its body, an SQL SELECT, on the table AppVersion (package,
// onlinversion) of an embedded H2 database (its driver is in the test scope only) and answers the
// rows as a JSON array; a GET answers a plain page.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class VersionServer implements Closeable {
    private final Connection db;
    private final HttpServer server;

    /** Fills the table with these rows ({package, onlinversion}) and takes a free port; it answers from start() on. */
    public VersionServer(Object[]... rows) throws Exception {
        Class.forName("org.h2.Driver"); // registers the driver of this class loader (Robolectric has its own)
        db = DriverManager.getConnection("jdbc:h2:mem:;DATABASE_TO_LOWER=TRUE");
        db.createStatement().execute("CREATE TABLE AppVersion (package VARCHAR(100), onlinversion INT)");
        PreparedStatement insert = db.prepareStatement("INSERT INTO AppVersion VALUES (?, ?)");
        for (Object[] row : rows) {
            insert.setObject(1, row[0]);
            insert.setObject(2, row[1]);
            insert.executeUpdate();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String text = "<html><body>A page</body></html>";
        int status = 200;
        if (exchange.getRequestMethod().equals("POST")) {
            try (ResultSet rs = db.createStatement().executeQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))) {
                ResultSetMetaData columns = rs.getMetaData();
                JSONArray answer = new JSONArray();
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int i = 1; i <= columns.getColumnCount(); i++)
                        row.put(columns.getColumnLabel(i), rs.getObject(i));
                    answer.put(row);
                }
                text = answer.toString();
            } catch (Exception e) {
                status = 500;
                text = e.toString();
            }
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
        try {
            db.close();
        } catch (Exception ignored) {
        }
    }
}
