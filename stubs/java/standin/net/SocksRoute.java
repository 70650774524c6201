/*
 * Stand-in for the network between the phone and the hosts that the code names itself: the
 * platform at 192.168.3.66 (NormalWorkView's video tile) and the vendor's device-info servers
 * devinfo.example and devinfo.vendor.example (WriteCodeInfoSession, GetMcuNewVersionSession), which
 * are not part of the project and must not be called. A SOCKS proxy (v4 and v5, as the JDK's
 * SocksSocketImpl speaks them) on 127.0.0.1 at a port it picks; start() sets socksProxyHost/Port,
 * so the JVM's sockets to addresses that are not local go through it (local ones go direct). It
 * connects 192.168.3.66 (any port) and the two names' addresses on port 80 (stubs/data/hosts, the
 * JVM's hosts file) to the HTTP stand-in, and refuses every other address: nothing leaves loopback.
 */
package standin.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class SocksRoute {

    /** The platform's address that the code names: every port. */
    private static final String PLATFORM = "192.168.3.66";
    /** The vendor's hosts that the code names: port 80. */
    private static final String[] NAMES = {"devinfo.example", "devinfo.vendor.example"};

    private static ServerSocket sServer;
    private static volatile int sTarget;

    private SocksRoute() {
    }

    /** Starts the proxy once, sends it the JVM's sockets and connects the routed addresses to 127.0.0.1:target. */
    public static synchronized void start(int target) throws IOException {
        sTarget = target;
        if (sServer == null) {
            sServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(SocksRoute::accept, "socks-route");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(sServer.getLocalPort()));
    }

    /** Whether "host" or "host:port" (port 80 if none) reaches the stand-ins. */
    public static boolean routes(String hostPort) {
        int colon = hostPort.lastIndexOf(':');
        try {
            return colon < 0 ? routes(hostPort, 80) : routes(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean routes(String host, int port) {
        if (PLATFORM.equals(host)) {
            return true;
        }
        for (String name : NAMES) {
            try {
                if (port == 80 && (name.equals(host) || InetAddress.getByName(name).getHostAddress().equals(host))) {
                    return true;
                }
            } catch (IOException e) {
                // the name has no address here: not routed
            }
        }
        return false;
    }

    private static void accept() {
        while (true) {
            try {
                Socket client = sServer.accept();
                Thread t = new Thread(() -> serve(client), "socks-route-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One CONNECT: the request, the reply (granted only for a routed address), then the relay. */
    private static void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            int version = in.read();
            String host;
            int port;
            if (version == 4) {
                // The SOCKS4 command byte is skipped, so every request is served as CONNECT,
                // although SOCKS4 also defines BIND (command 2).
                in.read();
                port = in.readUnsignedShort();
                byte[] ip = new byte[4];
                in.readFully(ip);
                while (in.read() > 0) {
                    // user id
                }
                host = InetAddress.getByAddress(ip).getHostAddress();
            } else if (version == 5) {
                // The client's offered SOCKS5 methods are read and ignored, and "no
                // authentication" (0) is always chosen; RFC 1928 has the server pick from the
                // offered list or answer 0xFF.
                in.readFully(new byte[in.read()]);
                out.write(new byte[]{5, 0});
                // The command byte is skipped here too, so BIND and UDP ASSOCIATE are handled as
                // CONNECT.
                in.readFully(new byte[3]);
                int type = in.read();
                byte[] addr = new byte[type == 1 ? 4 : type == 4 ? 16 : in.read()];
                in.readFully(addr);
                host = type == 3 ? new String(addr, StandardCharsets.ISO_8859_1) : InetAddress.getByAddress(addr).getHostAddress();
                port = in.readUnsignedShort();
            } else {
                return;
            }
            boolean routed = routes(host, port);
            Socket target = routed ? new Socket(Proxy.NO_PROXY) : null;
            if (target != null) {
                target.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), sTarget));
            }
            // In the SOCKS5 reply the bound address and port are all zeros, where RFC 1928 has the
            // server report the address it bound.
            out.write(version == 4 ? new byte[]{0, (byte) (routed ? 90 : 91), 0, 0, 0, 0, 0, 0}
                    : new byte[]{5, (byte) (routed ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            if (target != null) {
                try (Socket t = target) {
                    Thread up = new Thread(() -> copy(in, t), "socks-route-up");
                    up.setDaemon(true);
                    up.start();
                    copy(t.getInputStream(), c);
                    up.join();
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client or the stand-in closed
        }
    }

    /** Copies until the end of the stream, then ends the other side's output. */
    private static void copy(InputStream from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = from.read(buf)) > 0; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }
}
