/*
 * Robolectric tests for AcceptThread and ConnectThread, built on Robolectric's Bluetooth shadows.
 * A main-looper handler copies every message it gets into messages. received and lastReceived idle
 * the main looper first, so posted messages are delivered before they are read. Reflection reads
 * private fields to reach the sockets, or clears them to imitate a failed setup. The message codes
 * checked are 123 for an accepted client with its socket, 126 for a connected client, 127 for a
 * failed connect, and 122 and 125 after the server and the client are cancelled.
 */
package com.weltaria.common.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSerialTest {
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;
    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The Looper recycles a Message once handleMessage returns, so the copy made by
        // Message.obtain is kept instead of the original.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
    }

    @Test
    public void serverAcceptsOneClientAndBuffersWhatItReads() throws Exception {
        AcceptThread server = new AcceptThread(adapter, handler);
        server.start();
        // The server socket is read by reflection so the shadow can hand it an incoming client.
        // The thread's accept then returns that socket, and join can end.
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(server, "serverSocket");
        BluetoothSocket socket = shadowOf(serverSocket).deviceConnected(device);
        server.join(5000);
        assertEquals(123, received(0).what);
        assertSame(socket, received(0).obj);

        // Bytes fed into the socket's input stream are read by the server's reader thread into its
        // buffer, which waitForBuffer polls for.
        shadowOf(socket).getInputStreamFeeder().write("hello".getBytes());
        shadowOf(socket).getInputStreamFeeder().flush();
        waitForBuffer(server);
        // readBuffer(n) returns at most n bytes and removes them. From "hello", 2 gives "he" and
        // 10 gives the remaining "llo". Once the buffer is drained it returns an empty array, not
        // null.
        assertArrayEquals("he".getBytes(), server.readBuffer(2));
        assertArrayEquals("llo".getBytes(), server.readBuffer(10));
        assertEquals(0, server.readBuffer(4).length);

        assertTrue(server.write("ok".getBytes()));
        byte[] sent = new byte[2];
        assertEquals(2, shadowOf(socket).getOutputStreamSink().read(sent));
        assertArrayEquals("ok".getBytes(), sent);

        assertTrue(socket.isConnected());
        // cancel closes the client socket and posts 122. After that, write returns false.
        server.cancel();
        assertFalse(socket.isConnected());
        assertEquals(122, lastReceived().what);
        assertFalse(server.write("x".getBytes()));
    }

    @Test
    public void clientConnectsWritesAndCancels() throws Exception {
        ConnectThread client = new ConnectThread(device, adapter, handler);
        // Before the thread has run there is no connection, so write fails.
        assertFalse(client.write("x".getBytes()));
        client.start();
        client.join(5000);
        assertEquals(126, received(0).what);
        BluetoothSocket socket = (BluetoothSocket) received(0).obj;

        assertTrue(client.write("hi".getBytes()));
        byte[] sent = new byte[2];
        assertEquals(2, shadowOf(socket).getOutputStreamSink().read(sent));
        assertArrayEquals("hi".getBytes(), sent);

        client.cancel();
        assertEquals(125, lastReceived().what);
    }

    @Test
    public void failedConnectPostsTheException() throws Exception {
        ConnectThread client = new ConnectThread(device, adapter, handler);
        ((BluetoothSocket) field(client, "socket")).close();
        client.start();
        client.join(5000);
        assertEquals(127, received(0).what);
        assertTrue(received(0).obj instanceof IOException);
        assertEquals(null, client.readBuffer(1));
        client.cancel();
        assertEquals(1, messages.size());
    }

    @Test
    public void threadsWithoutASocketEndWithoutCrashing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        AcceptThread server = new AcceptThread(adapter, handler);
        ConnectThread client = new ConnectThread(device, adapter, handler);
        // As when listening or creating the socket failed.
        clearField(server, "serverSocket");
        clearField(client, "socket");
        // Each thread records any uncaught exception instead of crashing the run. The test expects
        // none, then expects 127 from the client and 122 from the server's cancel.
        for (Thread thread : new Thread[]{server, client}) {
            thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
            thread.start();
            thread.join(5000);
        }
        server.cancel();
        client.cancel();
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertEquals(127, received(0).what);
        assertEquals(122, lastReceived().what);
    }

    private Message received(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return messages.get(index);
    }

    private Message lastReceived() {
        shadowOf(Looper.getMainLooper()).idle();
        return messages.get(messages.size() - 1);
    }

    /**
     * Polls up to 500 times 10 ms, so 5 s, until the reader thread's buffer field is set. On
     * timeout it returns quietly, and the following asserts fail instead.
     */
    private static void waitForBuffer(AcceptThread server) throws Exception {
        ConnectedThread reader = (ConnectedThread) field(server, "connectedThread");
        for (int i = 0; i < 500 && field(reader, "buffer") == null; i++) {
            Thread.sleep(10);
        }
    }

    private static void clearField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    /**
     * getDeclaredField only looks at the owner's own class, so the field must be declared there
     * and not on a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
