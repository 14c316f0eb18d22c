package com.peldevia.onago;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Receives text datagrams from the device on UDP port 2222 and sends commands back to it,
 * reporting results through two handlers.
 */
public class SocketThread extends Thread {
	private String svr = "192.168.1.254";
	private int udpport = 2222;
	private String logTag = "socket thread";
	private int timeout_sock = 100;// 100ms
	private String lastRecvMsg = "";
	public DatagramSocket socket;
	public Socket tcpSocket = null;
	public volatile boolean running = true;
	BufferedReader reader;
	PrintWriter writer;
	private String logTagSend = "===Send===";
	private int sendCount = 0;
	Handler mHandlerDevice;
	Handler mHandlerSend;
	SharedPreferences prefs;
	Context context;

	public SocketThread(Handler mdevice, Handler msend, Context con) {
		mHandlerDevice = mdevice;
		mHandlerSend = msend;
		running = true;
		context = con;
		// run() binds the socket first, so connect() may never load the address: load it here.
		loadSettings();
		Log.i(logTag, "创建线程socket");
	}

	public void connect() {
		try {
			loadSettings();
			// Binds local port 2222 regardless of the loaded port setting; run() then receives on
			// this socket instead of binding the port again.
			socket = new DatagramSocket(2222);
			// A 100 ms timeout keeps receive() from blocking forever.
			socket.setSoTimeout(this.timeout_sock);
		} catch (IOException e1) {
			Log.e(logTag, "连接服务器io错误");
			e1.printStackTrace();

		} catch (Exception e) {
			Log.e(logTag, "连接服务器错误Exception" + e.getMessage());
			e.printStackTrace();
		}
	}

	protected void sendPacket(String str) {
		try {

			// Sends to svr, the address loadSettings reads from the "SP" preferences.
			Inet4Address serverAddr = (Inet4Address) Inet4Address
					.getByName(svr);
			byte[] data = str.getBytes();

			DatagramPacket packet = new DatagramPacket(data, data.length,
					serverAddr, udpport);
			socket.send(packet);

		} catch (SocketException e1) {
			e1.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void loadSettings() {
		prefs = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		// Stored values override the field defaults only when the keys exist.
		this.svr = prefs.getString("ipstr", this.svr);
		// The port is kept as a string; a non-numeric value throws NumberFormatException, which
		// connect() catches and logs.
		this.udpport = Integer.parseInt(prefs.getString("port", String
				.valueOf(udpport)));
		Log.i(logTag, "获取到ip端口:" + this.svr + ";" + this.udpport);
	}

	/**
	 * Sends msg and tells mHandlerSend the outcome: what=1 after a send attempt, what=0 when no
	 * socket could be opened.
	 */
	public void sendAndNotify(String msg) {
		try {
			if (this.socket == null) {
				connect();
			}
			if (this.socket != null) {
				this.sendPacket(msg);
				// what=1 is posted even if sendPacket swallowed an IOException.
				Message sendDone = mHandlerSend.obtainMessage();
				sendDone.obj = msg;
				sendDone.what = 1;
				mHandlerSend.sendMessage(sendDone);
			} else {
				Log.e(logTag, "client 不存在");
				Message message = mHandlerSend.obtainMessage();
				message.obj = msg;
				message.what = 0;
				mHandlerSend.sendMessage(message);
				Log.i(logTag, "连接不存在重新连接");
				// Retries the connection so the next call may succeed.
				connect();
			}
		} catch (Exception e) {
			Log.e(logTagSend, "send error");
			e.printStackTrace();
		}
	}
	
	public void closeConnections() 
	{
		try
		{
		    if (socket != null) {
				// Clearing running before the close stops the receive loop the close wakes.
				running = false;  // if close socket, set running false
				socket.close();
				Log.e(logTag," jdoe xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx socket close in");
				socket = null;
			}

			if (tcpSocket != null) {
			    running = false;
                Log.e(logTag," jdoe xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx close in");
               reader.close();
               writer.close();
               tcpSocket.close();
				tcpSocket = null;
			}

		} catch (Exception e) {
			Log.i(logTag,"EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE close err");
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		Log.e(logTag, "xxxxxxxxxxxxxxxxxxxxxxxxx 线程socket开始运行");
		Log.i(logTag, "xxxxxxxxxxxxxxxxxxx1.run开始");
		// Each pass binds a fresh socket, unless connect() already holds the port, waits for one
		// datagram of up to 4096 bytes and closes the socket again.
		while (running) {
			try {
					try {
						 if (socket == null || socket.isClosed()) socket = new DatagramSocket(2222);
						 // a socket bound after closeConnections would hold the port for good
						 if (!running) socket.close();
						byte[] data = new byte[4096];
						DatagramPacket packet = new DatagramPacket(data, data.length);
						socket.receive(packet);
						 // Decodes with the platform default charset, using only the received
						 // length of the buffer.
						 String str = new String(packet.getData(), packet.getOffset(), packet.getLength());	            
			             lastRecvMsg = str;

						Message receiveMessage = mHandlerDevice.obtainMessage();
						receiveMessage.obj = str;
						// Receivers identify incoming device text by what=28.
						receiveMessage.what = 28;
						mHandlerDevice.sendMessage(receiveMessage);
						socket.close();
					} catch (SocketException e) {
						Log.e(logTag, "55555555555555555555555555555555555 SocketException") ;
						e.printStackTrace();
					} catch (IOException e) {
						Log.e(logTag, "55555555555555555555555555555555555 IOException") ;
						e.printStackTrace();
					}
			} catch (Exception e) {
				Log.e(logTag, "数据接收错误" + e.getMessage());
			}
		}
	}
}
