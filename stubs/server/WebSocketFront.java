/*
 * Part of the server stand-in (stubs/server), for the charging platform's server: one public port for both the
 * JDK HttpServer and the Java-WebSocket server of the power-on results, since the app sends its ws:// URLs to the
 * same server setting as its HTTP URLs. Each connection's request head picks the target (a WebSocket upgrade goes
 * to the WebSocket port, anything else to the HTTP port); the bytes are then passed on unchanged both ways.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.java_websocket.server.WebSocketServer;

public class WebSocketFront {

    private final ServerSocket socket;
    private final int httpPort;
    private final WebSocketServer webSocket;

    private WebSocketFront(int httpPort, WebSocketServer webSocket) throws IOException {
        this.httpPort = httpPort;
        this.webSocket = webSocket;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Binds 127.0.0.1 on a free port and starts webSocket (bound to 127.0.0.1 port 0; may be null). */
    public static WebSocketFront open(int httpPort, WebSocketServer webSocket) throws IOException {
        final WebSocketFront front = new WebSocketFront(httpPort, webSocket);
        if (webSocket != null) {
            webSocket.setDaemon(true);
            webSocket.start();
        }
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket client = front.socket.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                front.serve(client);
                            }
                        });
                    }
                } catch (IOException closed) {
                    // close() ends the accept loop
                }
            }
        });
        return front;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void close() {
        try {
            socket.close();
            if (webSocket != null) {
                webSocket.stop(1000);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            for (int b; (b = in.read()) >= 0; ) {
                head.write(b);
                last = (last << 8) | b;
                if (last == 0x0d0a0d0a) {
                    break;
                }
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase();
            int port = httpPort;
            if (webSocket != null && text.contains("upgrade: websocket")) {
                while ((port = webSocket.getPort()) <= 0) {
                    Thread.sleep(10);
                }
            }
            Socket target = new Socket(InetAddress.getLoopbackAddress(), port);
            target.getOutputStream().write(head.toByteArray());
            pump(in, target.getOutputStream(), client, target);
            pump(target.getInputStream(), client.getOutputStream(), client, target);
        } catch (IOException | InterruptedException e) {
            closeAll(client, null);
        }
    }

    private static void pump(final InputStream in, final OutputStream out, final Socket a, final Socket b) {
        daemon(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                } finally {
                    closeAll(a, b);
                }
            }
        });
    }

    private static void closeAll(Socket a, Socket b) {
        for (Socket s : new Socket[]{a, b}) {
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "ws-front");
        t.setDaemon(true);
        t.start();
    }
}
