/*
 * An SSLSocketFactory that delegates socket creation to a default TLS context, then limits each
 * SSL socket to TLS 1.1 and 1.2 and applies the shared HttpConnector timeout. Every createSocket
 * overload passes its result through enableTls, and the cipher suite queries go straight to the
 * delegate. HttpConnector installs a new instance on each HTTPS connection.
 */
package com.mm.android.pushlibrary.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException,
            NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the platform's default key managers, trust managers
        // and SecureRandom.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Only SSLSockets are changed; null or plain sockets come back as given. Replacing the enabled
     * list means any protocol not named, such as TLS 1.0 or TLS 1.3, is not offered. The read
     * timeout follows timeoutSeconds at creation time, e.g. 30 gives 30000 ms.
     */
    private Socket enableTls(Socket socket) throws SocketException {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{
                    "TLSv1.1", "TLSv1.2"
            });
            ((SSLSocket) socket).setSoTimeout(HttpConnector.timeoutSeconds * 1000);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port)
            throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port,
                localAddress, localPort);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port)
            throws IOException {
        Socket socket = delegate.createSocket(address, port);
        return enableTls(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port,
                localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host,
                               int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose true, closing the returned
        // socket also closes the underlying one.
        return enableTls(delegate.createSocket(socket, host,
                port, autoClose));
    }

    /**
     * Cipher suites are left as the delegate has them; only the protocol versions are restricted.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

}
