/*
 * Declares the callbacks a Bluetooth client implements to hear of status codes, a failed
 * connection, error text, tagged results, a name, received bytes, codes and disconnection.
 */
package com.weltaria.common.bluetooth;

/**
 * 蓝牙通讯协议
 */
public abstract class BluetoothCallback {

    public abstract void onStatusChanged(int status);

    public abstract void onConnectFailed();

    public abstract void onErrorMessage(String message);

    public abstract void onResult(int tag, String message);

    public abstract void onNameReceived(String message);

    public abstract void onDataReceived(byte[] buffer);

    public abstract void onCodeReceived(int code);

    public abstract void onDisconnected();
}
