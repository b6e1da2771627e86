/*
 * Wraps a plain TCP socket in the same way. The streams are returned only while the socket is
 * connected and are null otherwise, and disconnect closes the socket and drops it.
 */
package com.galletro.easyobd.connection;

import com.galletro.easyobd.model.connection.IActiveConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class WifiConnection implements IActiveConnection<Socket> {
		
	private Socket wifiSocket = null;
	
	public WifiConnection(Socket socket){
		wifiSocket = socket;
	}

	@Override
	public Socket getConnectionSocket() {
		return this.wifiSocket;
	}

	public InputStream getInputStream() throws IOException {
		InputStream in = null;
		if(isConnected())
			in = this.wifiSocket.getInputStream();
		return in;
	}
	
	public OutputStream getOutputStream() throws IOException {
		OutputStream out = null;
		if(isConnected())
			out = this.wifiSocket.getOutputStream();
		return out;
	}

	@Override
	public boolean isConnected() {
		
		// A java.net.Socket that was connected and later closed still reports isConnected as true,
		// so this check depends on disconnect nulling the field.
		return wifiSocket != null && wifiSocket.isConnected();
	}

	@Override
	public void disconnect() {
		try {
			if (isConnected())
				wifiSocket.close();
		} catch (IOException e) {}
		wifiSocket = null;
	}

}
