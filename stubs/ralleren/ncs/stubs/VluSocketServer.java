/*
 * Stand-in for the VLU websocket server (the app's VLUSocketURL setting), which can't be had here:
 * a small websocket server on plain sockets on this machine. It takes the websocket handshake,
 * sends the text messages given to send() (or typed on its console) to every connected client,
 * answers a client's close, and drop() cuts the connections without a close, as a lost network
 * does. Start: java -cp target/classes ralleren.ncs.stubs.VluSocketServer [port]
 */
package ralleren.ncs.stubs;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VluSocketServer {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /** How many websocket connections the server has accepted so far. */
    public final AtomicInteger connections = new AtomicInteger();

    public VluSocketServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> talk(client), "VLU client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "VLU server");
        accept.start();
    }

    /** The URL the app's VLUSocketURL setting takes. */
    public String url() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/vlu";
    }

    /** Sends a text message to every connected client. */
    public void send(String text) {
        for (Socket client : clients) {
            try {
                frame(client, 0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                clients.remove(client);
            }
        }
    }

    /** Cuts every connection without a close frame. */
    public void drop() {
        for (Socket client : clients) {
            close(client);
        }
    }

    public void stop() {
        drop();
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** The handshake, then the client's frames until it closes: a close is answered, a ping ponged. */
    private void talk(Socket client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String key = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                client.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                close(client);
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            client.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            clients.add(client);
            connections.incrementAndGet();
            // The client's frames are masked; the handshake left no bytes in the reader (the client waits for 101).
            DataInputStream frames = new DataInputStream(client.getInputStream());
            while (true) {
                int opcode = frames.readUnsignedByte() & 0x0F;
                int length = frames.readUnsignedByte() & 0x7F;
                long size = length == 126 ? frames.readUnsignedShort() : length == 127 ? frames.readLong() : length;
                byte[] mask = new byte[4], payload = new byte[(int) size];
                frames.readFully(mask);
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 0x8) {
                    frame(client, 0x8, payload);
                    break;
                } else if (opcode == 0x9) {
                    frame(client, 0xA, payload);
                }
            }
        } catch (Exception ignored) {
        }
        close(client);
    }

    private static synchronized void frame(Socket client, int opcode, byte[] payload) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xFF);
        }
        out.write(payload);
        out.flush();
    }

    private void close(Socket client) {
        clients.remove(client);
        try {
            client.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        VluSocketServer vlu = new VluSocketServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("VLU websocket stand-in at " + vlu.url() + "; each line typed is sent to the clients");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            vlu.send(line);
        }
    }
}
