/*
 * Contract for an open connection whose socket type is T: it checks or ends the link, opens its
 * byte streams and exposes the socket itself.
 */
package com.galletro.easyobd.model.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IActiveConnection<T> {

    boolean isConnected();

    void disconnect();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    T getConnectionSocket();
}
