/*
 * SSLSocketFactory whose sockets come from a TLS context built by PinnedSslContextFactory for one
 * argument. Every createSocket overload sends its result through wrapSocket, so SSL sockets are
 * returned as DelegatingSslSocket, while cipher suite queries go straight to the underlying
 * factory.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class PinnedSslSocketFactory extends SSLSocketFactory {

    public final SSLSocketFactory delegate;

    public PinnedSslSocketFactory(final Context context, final String pin) {
        // The context is built once, here; if TrustKit is not initialized, construction throws
        // instead of failing later on connect.
        delegate = PinnedSslContextFactory.create(pin).getSocketFactory();
    }

    /**
     * Layers TLS over an already connected socket; when autoClose is true, closing the returned
     * socket also closes the one passed in.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return wrapSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    public Socket createSocket(String host, int port) throws IOException {
        return wrapSocket(delegate.createSocket(host, port));
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return wrapSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    public Socket createSocket(InetAddress host, int port) throws IOException {
        return wrapSocket(delegate.createSocket(host, port));
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return wrapSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; callers connect it later through the wrapper, which
        // forwards connect to the underlying socket.
        return wrapSocket(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Non-SSL sockets, and null, come back as they are; each SSL socket gets a new wrapper on
     * every call, so wrapping one socket twice gives two distinct objects.
     */
    public final Socket wrapSocket(final Socket socket) {
        if(!(socket instanceof SSLSocket)) {
            return socket;
        }

        final SSLSocket sslSocket = (SSLSocket) socket;
        return new DelegatingSslSocket(sslSocket);
    }
}
