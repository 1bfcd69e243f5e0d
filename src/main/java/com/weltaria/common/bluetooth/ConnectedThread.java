/*
 * Runs the read loop for one connected Bluetooth socket and collects what arrives in a growing
 * byte buffer that callers drain with readBuffer. run() appends each chunk through handleBuffer
 * and readBuffer takes bytes from the front through the same method, which is synchronized, so the
 * two never interleave. write() sends straight to the output stream on the caller's thread. Read
 * errors and failed closes are posted to the handler as message -1 carrying the exception.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取通讯数据的服务线程
 */
public class ConnectedThread extends Thread {

    private final BluetoothSocket socket;

    private final InputStream inputStream;

    private final OutputStream outputStream;

    /**
     * Bytes received but not yet taken by readBuffer, oldest first; null until the first chunk
     * arrives.
     */
    private byte[] buffer = null;

    private boolean running = true;

    private final Handler handler;

    public ConnectedThread(BluetoothSocket socket, Handler handler) {
        this.socket = socket;
        this.handler = handler;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        // Get the input and output streams, using temp objects
        // because member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }

        inputStream = tmpIn;
        outputStream = tmpOut;
    }

    /**
     * type 0 appends buf; any other type removes up to reading bytes from the front and returns
     * them, or an empty array while nothing has been buffered.
     */
    private synchronized byte[] handleBuffer(final int type, byte[] buf, int reading) {
        byte[] data = new byte[0];
        switch (type) {
            case 0:
                final int length = buf.length;
                if (length > 0) {
                    if (null == this.buffer) {
                        this.buffer = new byte[length];
                        System.arraycopy(buf, 0, this.buffer, 0, length);
                    } else {
                        // Appending copies the old contents and then the new chunk into an array
                        // of the summed size, e.g. 4 buffered plus 3 received gives 7.
                        int oldLength = this.buffer.length;
                        byte[] oldData = new byte[oldLength];
                        System.arraycopy(this.buffer, 0, oldData, 0, oldLength);
                        this.buffer = new byte[length + oldLength];
                        System.arraycopy(oldData, 0, this.buffer, 0, oldLength);
                        System.arraycopy(buf, 0, this.buffer, oldLength, length);
                    }
                }
                break;
            default:
                if (null != this.buffer) {
                    // Asking for more than is held returns everything, e.g. reading 8 with 5
                    // buffered returns 5 and empties the buffer; asking for exactly 5 takes the
                    // else branch and also empties it.
                    if (reading > this.buffer.length) {
                        data = new byte[this.buffer.length];
                        System.arraycopy(this.buffer, 0, data, 0, this.buffer.length);
                        this.buffer = new byte[0];
                    } else {
                        data = new byte[reading];
                        System.arraycopy(this.buffer, 0, data, 0, reading);

                        int currentLength = this.buffer.length;
                        int remainLength = currentLength - reading;
                        if (0 == remainLength) {
                            this.buffer = new byte[0];
                        } else {
                            // The rest shifts to the front: reading 3 from 5 returns bytes 0 to 2
                            // and keeps bytes 3 and 4.
                            byte[] newData = new byte[remainLength];
                            System.arraycopy(this.buffer, reading, newData, 0, remainLength);
                            this.buffer = new byte[remainLength];
                            System.arraycopy(newData, 0, this.buffer, 0, remainLength);
                        }
                    }
                }
                break;
        }
        return data;
    }

    public byte[] readBuffer(int reading) {
        return this.handleBuffer(1, null, reading);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(-1, e));
        }
    }

    public boolean write(byte[] buffer) {
        boolean success = false;
        try {
            //使用该该层进行发送
            outputStream.write(buffer);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int length; // bytes returned from read()
        // Keep listening to the InputStream until an exception occurs
        while (running) {
            // read() blocks until data arrives and cancel() alone does not wake it, so a pending
            // read ends only when the socket is closed, which throws here.
            try {
                // Read from the InputStream
                length = inputStream.read(buffer);
                // A separate copy of the filled part is buffered so the next read into the shared
                // 1024-byte array cannot change it.
                byte[] data = new byte[length];
                System.arraycopy(buffer, 0, data, 0, length);

                this.handleBuffer(0, data, 0);
            } catch (IOException e) {
                // Any read error, including one caused by close() from another thread, ends the
                // loop for good after posting -1.
                this.running = false;
                handler.sendMessage(handler.obtainMessage(-1, e));
                break;
            }
        }
    }

    /* Stops the read loop */
    public void cancel() {
        running = false;
    }

    @Override
    public synchronized void start() {
        // running is set before the thread starts, so the loop runs even if cancel() was called
        // earlier.
        running = true;
        super.start();
    }
}
