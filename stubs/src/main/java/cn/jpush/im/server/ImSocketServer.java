// Stand-in for the IM service's server: its TCP side, one reader thread per client connection, reading and writing the client's own frames.
package cn.jpush.im.server;

import cn.jiguang.api.JRequest;
import cn.jpush.im.android.c.b.a.request.SendMessageRequest;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;
import cn.jpush.im.android.protocol.command.Packet;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each frame a client writes is read as the client wrote it (SendMessageRequest: JRequest head, packet body) and
 * handed to ImServer with its rid; each answer or push goes back as a SendMessageResponse frame (code 0). A push
 * frame (any other command) goes to ImServer.handlePush, whose answer frame goes back.
 */
public final class ImSocketServer {
    private final ImServer server;
    private final ServerSocket serverSocket;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    private ImSocketServer(ImServer server, ServerSocket serverSocket) {
        this.server = server;
        this.serverSocket = serverSocket;
    }

    public static ImSocketServer start(ImServer server, int port) throws IOException {
        ImSocketServer socketServer = new ImSocketServer(server, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread acceptor = new Thread(socketServer::accept, "ImSocketServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return socketServer;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                sockets.add(socket);
                if (serverSocket.isClosed()) {
                    // accepted while close() ran: closed like the others
                    socket.close();
                    return;
                }
                Connection connection = new Connection(socket);
                Thread reader = new Thread(connection::read, "ImSocketServer-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection implements ImServer.Client {
        private final Socket socket;
        private final OutputStream out;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    ByteBuffer head = ByteBuffer.allocate(JRequest.HEAD_LENGTH);
                    int length = in.readInt();
                    head.putInt(length);
                    in.readFully(head.array(), 4, JRequest.HEAD_LENGTH - 4);
                    long rid = head.getLong(8);
                    byte[] body = new byte[length - JRequest.HEAD_LENGTH];
                    in.readFully(body);
                    if (head.getShort(6) != 100) {
                        write(server.handlePush(head.getShort(6), rid, body));
                        continue;
                    }
                    SendMessageRequest request = new SendMessageRequest(rid, null);
                    request.readBody(ByteBuffer.wrap(body));
                    Packet packet = request.getPayload();
                    if (packet != null) {
                        server.handle(this, rid, packet);
                    }
                }
            } catch (IOException e) {
                // the client closed the connection
            } finally {
                server.disconnected(this);
                sockets.remove(socket);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void send(long rid, Packet packet) {
            write(new SendMessageResponse(rid, packet).toFrame());
        }

        private void write(byte[] frame) {
            synchronized (out) {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    // the reader thread sees the closed connection and ends the session
                }
            }
        }
    }
}
