package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

/**
 * 基于Android蓝牙通讯的服务等待线程代码
 */
public class AcceptThread extends Thread {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothServerSocket serverSocket;

    private ConnectedThread connectedThread;

    private final BluetoothAdapter adapter;

    private final Handler handler;

    /**
     * false until start(); cancel() clears it.
     */
    private boolean running = false;

    public AcceptThread(BluetoothAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
        BluetoothServerSocket tmp = null;
        try {
            // If listening fails serverSocket is null.
            tmp = adapter.listenUsingRfcommWithServiceRecord("BlueToothClass", SPP_UUID);
        } catch (IOException e) {
            e.printStackTrace();
        }

        serverSocket = tmp;
    }

    private synchronized void manageConnectedSocket(BluetoothSocket socket) {
        // A second connection while one is active is closed and dropped, keeping the link
        // one-to-one.
        if (null != connectedThread) {
            connectedThread.close();
            return;
        }
        // A socket accepted while cancel() ran is closed instead of being read.
        if (!running) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return;
        }

        // The handler gets what=123 with the socket before the reader thread starts.
        handler.sendMessage(handler.obtainMessage(123, socket));
        connectedThread = new ConnectedThread(socket, handler);
        connectedThread.start();

        //关闭第一端口，只能够进行一对一的通讯
        try {
            serverSocket.close();
        } catch (Exception ignored) {

        }
    }

    public byte[] readBuffer(int reading) {
        return null != this.connectedThread ? this.connectedThread.readBuffer(reading) : null;
    }

    public synchronized void cancel() {
        // Closing the server socket also ends a pending accept(), and closing the connection ends
        // the reader's read. connectedThread is cleared, so readBuffer returns null and write
        // returns false afterwards. 122 is posted last.
        running = false;
        if (null != connectedThread) {
            connectedThread.cancel();
            connectedThread.close();
            connectedThread = null;
        }
        try {
            if (null != serverSocket) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }

        handler.sendEmptyMessage(122);
    }

    @Override
    public void run() {
        BluetoothSocket socket;
        // Ends after the first accepted socket or any accept error, or at once when listening
        // failed; running is checked only between accepts.
        while (running && null != serverSocket) {
            try {
                // Blocking call and will only return on a successful connection or an exception
                socket = serverSocket.accept();
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }

            //如果socket连接成功
            if (socket != null) {
                // Do work to manage the connection (in a separate thread)
                manageConnectedSocket(socket);
                break;
            }
        }
    }

    @Override
    public synchronized void start() {
        // Set before the thread starts so run() enters its loop.
        running = true;
        super.start();
    }

    public boolean write(byte[] buffer) {
        // False when nothing is connected yet.
        return null != connectedThread && connectedThread.write(buffer);
    }
}
