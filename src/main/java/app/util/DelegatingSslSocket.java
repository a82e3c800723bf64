/*
 * Wraps an already created SSLSocket and forwards its socket and TLS calls to it, holding no state
 * of its own beyond that delegate. The one call it changes is setEnabledProtocols: a request for
 * SSLv3 alone becomes the delegate's currently enabled protocols with SSLv3 dropped whenever
 * something else would remain. PinnedSslSocketFactory passes every SSL socket it creates through
 * this wrapper, so connect, handshake, streams and session all act on the same underlying socket.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class DelegatingSslSocket extends SSLSocket {

    public static final String TAG = DelegatingSslSocket.class.getSimpleName();

    /**
     * Every forwarded call goes through this field; it is public and not final, so replacing it
     * redirects later calls, and a null value makes most methods throw NullPointerException.
     */
    public SSLSocket delegate;

    /**
     * No connection or handshake happens here; the delegate keeps whatever bound, connected or
     * handshake state it already has.
     */
    public DelegatingSslSocket(SSLSocket delegate) {
        this.delegate = delegate;
    }

    public void addHandshakeCompletedListener(HandshakeCompletedListener handshakecompletedlistener) {
        delegate.addHandshakeCompletedListener(handshakecompletedlistener);
    }

    public void bind(SocketAddress socketaddress) throws IOException {
        delegate.bind(socketaddress);
    }

    /**
     * The lock taken is the wrapper's own monitor, not the delegate's, so it only orders this call
     * against the wrapper's other synchronized methods (buffer sizes and timeout).
     */
    public synchronized void close() throws IOException {
        delegate.close();
    }

    public void connect(SocketAddress socketaddress) throws IOException {
        delegate.connect(socketaddress);
    }

    /**
     * Equality is decided by the delegate against the other object; anything that is not an
     * SSLSocket, including null, gives false without touching the delegate.
     */
    public boolean equals(Object o) {
        if (o instanceof SSLSocket) {
            SSLSocket sslsocket = (SSLSocket) o;
            return delegate.equals(sslsocket);
        }
        return false;
    }

    public SocketChannel getChannel() {
        return delegate.getChannel();
    }

    public boolean getEnableSessionCreation() {
        return delegate.getEnableSessionCreation();
    }

    public String[] getEnabledCipherSuites() {
        return delegate.getEnabledCipherSuites();
    }

    public String[] getEnabledProtocols() {
        return delegate.getEnabledProtocols();
    }

    public InetAddress getInetAddress() {
        return delegate.getInetAddress();
    }

    /**
     * Reads and writes use the delegate's streams directly, so TLS record handling and any
     * handshake started by the first read or write happen there.
     */
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }

    public boolean getKeepAlive() throws SocketException {
        return delegate.getKeepAlive();
    }

    public InetAddress getLocalAddress() {
        return delegate.getLocalAddress();
    }

    public int getLocalPort() {
        return delegate.getLocalPort();
    }

    public SocketAddress getLocalSocketAddress() {
        return delegate.getLocalSocketAddress();
    }

    public boolean getNeedClientAuth() {
        return delegate.getNeedClientAuth();
    }

    public boolean getOOBInline() throws SocketException {
        return delegate.getOOBInline();
    }

    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }

    public int getPort() {
        return delegate.getPort();
    }

    public synchronized int getReceiveBufferSize() throws SocketException {
        return delegate.getReceiveBufferSize();
    }

    public SocketAddress getRemoteSocketAddress() {
        return delegate.getRemoteSocketAddress();
    }

    public boolean getReuseAddress() throws SocketException {
        return delegate.getReuseAddress();
    }

    public synchronized int getSendBufferSize() throws SocketException {
        return delegate.getSendBufferSize();
    }

    /**
     * The session comes from the delegate, so it reflects the handshake run through startHandshake
     * or through the streams.
     */
    public SSLSession getSession() {
        return delegate.getSession();
    }

    public int getSoLinger() throws SocketException {
        return delegate.getSoLinger();
    }

    public synchronized int getSoTimeout() throws SocketException {
        return delegate.getSoTimeout();
    }

    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    public String[] getSupportedProtocols() {
        return delegate.getSupportedProtocols();
    }

    public boolean getTcpNoDelay() throws SocketException {
        return delegate.getTcpNoDelay();
    }

    public int getTrafficClass() throws SocketException {
        return delegate.getTrafficClass();
    }

    public boolean getUseClientMode() {
        return delegate.getUseClientMode();
    }

    public boolean getWantClientAuth() {
        return delegate.getWantClientAuth();
    }

    public boolean isBound() {
        return delegate.isBound();
    }

    public boolean isClosed() {
        return delegate.isClosed();
    }

    public boolean isConnected() {
        return delegate.isConnected();
    }

    public boolean isInputShutdown() {
        return delegate.isInputShutdown();
    }

    public boolean isOutputShutdown() {
        return delegate.isOutputShutdown();
    }

    public void removeHandshakeCompletedListener(HandshakeCompletedListener handshakecompletedlistener) {
        delegate.removeHandshakeCompletedListener(handshakecompletedlistener);
    }

    public void sendUrgentData(int i) throws IOException {
        delegate.sendUrgentData(i);
    }

    public void setEnableSessionCreation(boolean flag) {
        delegate.setEnableSessionCreation(flag);
    }

    public void setEnabledCipherSuites(String[] as) {
        delegate.setEnabledCipherSuites(as);
    }

    public void setEnabledProtocols(String[] protocols) {
        // Only an array of exactly one entry equal to "SSLv3" is rewritten; null, empty or
        // multi-entry arrays reach the delegate unchanged.
        if(protocols != null && protocols.length == 1 && "SSLv3".equals(protocols[0])) {
            // The replacement starts from what the delegate has enabled now, copied into an
            // ArrayList because the list from Arrays.asList cannot shrink.
            final List<String> enabledProtocols = new ArrayList<String>(Arrays.asList(delegate.getEnabledProtocols()));
            // SSLv3 is removed only when other entries exist, so the delegate never gets an empty
            // list: enabled [TLSv1, TLSv1.1, SSLv3] becomes [TLSv1, TLSv1.1], [SSLv3] alone stays
            // [SSLv3], and a list without SSLv3 is re-applied as it is.
            if(enabledProtocols.size() > 1) {
                enabledProtocols.remove("SSLv3");
            }
            // Copies the list into a new array in iteration order, one slot per remaining
            // protocol.
            int index = 0;
            final String[] protocolArray = new String[enabledProtocols.size()];
            for(final String protocol : enabledProtocols) {
                protocolArray[index] = protocol;
                index += 1;
            }
            protocols = protocolArray;
        }
        // Either the caller's array or the rebuilt one is handed on; checking the protocol names
        // is left to the delegate.
        delegate.setEnabledProtocols(protocols);
    }

    public void setKeepAlive(boolean flag) throws SocketException {
        delegate.setKeepAlive(flag);
    }

    public void setNeedClientAuth(boolean flag) {
        delegate.setNeedClientAuth(flag);
    }

    public void setOOBInline(boolean flag) throws SocketException {
        delegate.setOOBInline(flag);
    }

    public void setPerformancePreferences(int i, int j, int k) {
        delegate.setPerformancePreferences(i, j, k);
    }

    public synchronized void setReceiveBufferSize(int i) throws SocketException {
        delegate.setReceiveBufferSize(i);
    }

    public void setReuseAddress(boolean flag) throws SocketException {
        delegate.setReuseAddress(flag);
    }

    public synchronized void setSendBufferSize(int i) throws SocketException {
        delegate.setSendBufferSize(i);
    }

    public void setSoLinger(boolean flag, int i) throws SocketException {
        delegate.setSoLinger(flag, i);
    }

    public synchronized void setSoTimeout(int i) throws SocketException {
        delegate.setSoTimeout(i);
    }

    public void setTcpNoDelay(boolean flag) throws SocketException {
        delegate.setTcpNoDelay(flag);
    }

    public void setTrafficClass(int i) throws SocketException {
        delegate.setTrafficClass(i);
    }

    public void setUseClientMode(boolean flag) {
        delegate.setUseClientMode(flag);
    }

    public void setWantClientAuth(boolean flag) {
        delegate.setWantClientAuth(flag);
    }

    public void shutdownInput() throws IOException {
        delegate.shutdownInput();
    }

    public void shutdownOutput() throws IOException {
        delegate.shutdownOutput();
    }

    /**
     * Handshake completion listeners were registered on the delegate, so they are the ones
     * notified by this call.
     */
    public void startHandshake() throws IOException {
        delegate.startHandshake();
    }

    /**
     * Logs and debug output show the delegate's description, not the wrapper's.
     */
    public String toString() {
        return delegate.toString();
    }

    /**
     * The timeout is passed through in milliseconds as for Socket.connect; zero means wait without
     * limit.
     */
    public void connect(SocketAddress socketaddress, int i) throws IOException {
        delegate.connect(socketaddress, i);
    }
}
