// Replacement backend, the chat socket (the netty client of icolleague2.cmp.message.service.core.NetWork): a plain
// ServerSocket on 127.0.0.1 with a free port; every frame either way is one IcolleagueProtocol.Message with a varint32
// length prefix. One thread per connection hands each message to ImModule and writes what it answers.
package com.lanvolor.server.modules;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class ImSocket {

    /** One client connection: its socket and, after Init and Login, its key part and user. */
    static final class Connection {
        private final Socket socket;
        private final OutputStream out;
        volatile boolean initialised;
        volatile String userId = "";
        volatile String token = "";

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(IcolleagueProtocol.Message message) {
            synchronized (out) {
                try {
                    message.writeDelimitedTo(out);
                    out.flush();
                } catch (IOException gone) {
                    close();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    interface Handler {
        void handle(Connection connection, IcolleagueProtocol.Message message);

        void closed(Connection connection);
    }

    private final ServerSocket server;
    private final Set<Connection> connections = new CopyOnWriteArraySet<>();
    private volatile Handler handler;

    ImSocket() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "im-server");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    /** Hands the messages to a new handler (a fresh backend): the open connections are dropped. */
    void use(Handler next) {
        handler = next;
        for (Connection c : connections) {
            c.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Connection connection = new Connection(socket);
                connections.add(connection);
                Thread reader = new Thread(() -> read(connection, socket), "im-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Connection connection, Socket socket) {
        Handler current = handler;
        try (InputStream in = socket.getInputStream()) {
            IcolleagueProtocol.Message message;
            while ((message = IcolleagueProtocol.Message.parseDelimitedFrom(in)) != null) {
                if (handler != current) {
                    break; // the backend was reset under this connection
                }
                current.handle(connection, message);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent something that is no frame
        } finally {
            connections.remove(connection);
            connection.close();
            current.closed(connection);
        }
    }
}
