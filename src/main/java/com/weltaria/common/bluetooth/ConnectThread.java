/*
 * Opens an outgoing RFCOMM connection to one device with the serial-port UUID and, once connected,
 * hands the socket to a ConnectedThread that buffers incoming bytes. run() stops discovery,
 * connects, and posts 126 with the socket on success or 127 with the exception on failure.
 * readBuffer and write return null and false until that hand-over has happened.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

/**
 * connects to the target device and hands the socket to a ConnectedThread
 */
public class ConnectThread extends Thread {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothSocket socket;

    private final Handler handler;

    private BluetoothAdapter adapter = null;

    private ConnectedThread connectedThread;

    public ConnectThread(BluetoothDevice device, BluetoothAdapter adapter, Handler handler) {
        BluetoothSocket tmp = null;
        this.adapter = adapter;
        this.handler = handler;
        try {
            // A failure here leaves socket null; connect() in run() then throws, and the catch
            // turns that into message 127.
            tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException ignored) {
        }

        //初始化为Socket
        socket = tmp;
    }

    private void manageConnectedSocket(BluetoothSocket socket) {
        // 126 is posted before the reader starts, carrying the connected socket.
        handler.sendMessage(handler.obtainMessage(126, socket));
        connectedThread = new ConnectedThread(socket, handler);
        connectedThread.start();
    }

    public byte[] readBuffer(int reading) {
        return null != this.connectedThread ? this.connectedThread.readBuffer(reading) : null;
    }

    public void cancel() {
        // Before the connection it closes the socket, which aborts a pending connect(); afterwards
        // it stops reading, closes the socket and posts 125.
        if (null != connectedThread) {
            connectedThread.cancel();
            connectedThread.close();

            handler.sendEmptyMessage(125);
        } else if (null != socket) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void run() {
        // Discovery is stopped first because an ongoing scan slows down a connection attempt.
        adapter.cancelDiscovery();
        try {
            socket.connect();
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(127, e));
            try {
                if (null != socket) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
            return;
        }
        manageConnectedSocket(socket);
    }

    public boolean write(byte[] buffer) {
        boolean success = false;
        if (null != connectedThread) {
            // Logs the length of each outgoing buffer before it is written to the connection's
            // output stream.
            String content = String.format(
                    "发送消息,%s-sendData 消息长度为:%d", BluetoothAdapter.class.getName(), buffer.length
            );
            System.out.println(content);
            success = connectedThread.write(buffer);
        }

        return success;
    }
}
