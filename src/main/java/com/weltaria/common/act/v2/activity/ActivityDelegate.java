/*
 * Wraps an Android activity's lifecycle and input events in a delegate. Each dispatch method
 * stores the host's callback in its own field and then calls the matching on-method, whose base
 * version runs that callback. A subclass can therefore override the on-method and still run the
 * host behaviour by calling super. Some on-methods add shared work around the callback: app-info
 * restore and save go through UserAppHelper, and pause and resume go through BaseActivityHelper.
 * Every on-method needs its dispatch method to have set the callback first, and every action on
 * the activity targets the one ActivityStack reports as current.
 */
package com.weltaria.common.act.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.act.v2.ActivityStack;
import com.weltaria.common.act.v2.callback.ActivityMarker;
import com.weltaria.common.act.v2.callback.ValueSupplier;

public abstract class ActivityDelegate {
    /**
     * Each event has one slot, written by its dispatch method just before the matching on-method
     * reads it, so the slot holds the callback from the latest dispatch of that event.
     */
    private ValueSupplier<Object> activityResultCallback;
    private ValueSupplier<Object> appInfoRestoreCallback;
    private ValueSupplier<Object> configChangedCallback;
    private ValueSupplier<Object> postCreateCallback;
    private ValueSupplier<Object> destroyCallback;
    private ValueSupplier<Boolean> genericMotionCallback;
    private ValueSupplier<Boolean> hoverCallback;
    private ValueSupplier<Boolean> keyDownCallback;
    private ValueSupplier<Boolean> keyUpCallback;
    private ValueSupplier<Object> newIntentCallback;
    private ValueSupplier<Object> createCallback;
    private ValueSupplier<Object> pauseCallback;
    private ValueSupplier<Object> permissionResultCallback;
    private ValueSupplier<Object> setupCallback;
    private ValueSupplier<Object> resumeCallback;
    private ValueSupplier<Object> restartCallback;
    private ValueSupplier<Object> restoreCallback;
    private ValueSupplier<Object> saveStateCallback;
    private ValueSupplier<Object> startCallback;
    private ValueSupplier<Object> stopCallback;
    private ValueSupplier<Boolean> touchCallback;
    /**
     * Created by initHelper during onCreateInit, so it stays null until onCreate has run.
     */
    protected BaseActivityHelper helper = null;
    /**
     * Set true by the first onResume; nothing in this class sets it back to false.
     */
    protected boolean resumed = false;

    public void onPreInit() {
    }

    /**
     * Looks up the current activity from ActivityStack on every call instead of keeping a
     * reference, and every method here that touches the activity goes through it.
     */
    public Activity getAct() {
        return ActivityStack.getInstance().getCurrentActivity();
    }

    /**
     * finishAct routes through this method, so FinishGuardActivity's override of it also governs
     * finishAct.
     */
    public void doFinish() {
        getAct().finish();
    }

    /**
     * Replaces any earlier helper and binds the new one to whichever activity is current at this
     * moment.
     */
    public void initHelper() {
        this.helper = new BaseActivityHelper();
        this.helper.init(getAct());
    }

    /**
     * The base version ignores the marker; only overrides can use it.
     */
    public void attachListener(ActivityMarker host) {
    }

    public void finishAct() {
        doFinish();
    }

    public void dispatchStopSetup(ValueSupplier<Object> callback) {
        this.stopCallback = callback;
        dispatchStop();
    }

    public void dispatchStop() {
        // Throws NullPointerException if reached before dispatchStopSetup has stored a callback.
        this.stopCallback.get();
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        this.keyDownCallback = callback;
        return onKeyDown(keyCode, event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unboxes the supplied Boolean, so a callback that returns null throws. The base version
        // ignores the key arguments, which are there for overrides.
        return this.keyDownCallback.get().booleanValue();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, ValueSupplier<Object> callback) {
        this.activityResultCallback = callback;
        onActivityResult(requestCode, resultCode, data);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.activityResultCallback.get();
    }

    public void markResumed() {
        this.resumed = true;
    }

    public void dispatchPauseSetup(ValueSupplier<Object> callback) {
        this.pauseCallback = callback;
        onPause();
    }

    protected void onPause() {
        // The host callback runs before the shared pause handling.
        this.pauseCallback.get();
        BaseActivityHelper.onPause(getAct());
    }

    public void dispatchRestoreAppInfo(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        this.appInfoRestoreCallback = callback;
        onRestoreAppInfo(savedInstanceState);
    }

    protected void onRestoreAppInfo(Bundle savedInstanceState) {
        // The host callback runs first, then app info is restored whatever the bundle holds.
        this.appInfoRestoreCallback.get();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    public void dispatchCreate(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        this.createCallback = callback;
        onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so app info is restored before
        // the host's own create logic runs.
        if (savedInstanceState != null) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        this.createCallback.get();
        // Runs after the callback, so onPreInit and the helper see an activity whose host create
        // logic has finished.
        onCreateInit();
    }

    protected void onNewIntent(Intent intent) {
        this.newIntentCallback.get();
    }

    public void dispatchNewIntent(Intent intent, ValueSupplier<Object> callback) {
        this.newIntentCallback = callback;
        onNewIntent(intent);
    }

    public void dispatchPostCreate(ValueSupplier<Object> callback) {
        this.postCreateCallback = callback;
        onPostCreate();
    }

    public void onPostCreate() {
        this.postCreateCallback.get();
    }

    public boolean dispatchHover(MotionEvent event, ValueSupplier<Boolean> callback) {
        this.hoverCallback = callback;
        return onHover(event);
    }

    public void dispatchRestart(ValueSupplier<Object> callback) {
        this.restartCallback = callback;
        onRestart();
    }

    public void onDestroy() {
        this.destroyCallback.get();
    }

    public boolean dispatchGenericMotion(MotionEvent event, ValueSupplier<Boolean> callback) {
        this.genericMotionCallback = callback;
        return onGenericMotion(event);
    }

    public void dispatchSetup(ValueSupplier<Object> callback) {
        this.setupCallback = callback;
        onSetup();
    }

    protected void onSetup() {
        this.setupCallback.get();
    }

    public void dispatchRequestPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, ValueSupplier<Object> callback) {
        this.permissionResultCallback = callback;
        onRequestPermissions(requestCode, permissions, grantResults);
    }

    public void onRequestPermissions(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base version ignores the permission arguments and only runs the stored callback.
        this.permissionResultCallback.get();
    }

    public void dispatchRestoreInstanceState(Bundle savedInstanceState, ValueSupplier<Object> callback) {
        this.restoreCallback = callback;
        onRestoreInstanceState(savedInstanceState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        this.restoreCallback.get();
    }

    public boolean dispatchTouch(MotionEvent event, ValueSupplier<Boolean> callback) {
        this.touchCallback = callback;
        return onTouch(event);
    }

    public boolean onTouch(MotionEvent e) {
        return this.touchCallback.get().booleanValue();
    }

    public boolean onHover(MotionEvent event) {
        return this.hoverCallback.get().booleanValue();
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Throws if dispatchConfigurationChanged has not stored a callback first.
        this.configChangedCallback.get();
    }

    public boolean onGenericMotion(MotionEvent event) {
        return this.genericMotionCallback.get().booleanValue();
    }

    protected void onRestart() {
        this.restartCallback.get();
    }

    protected void onCreateInit() {
        // onPreInit goes first, so an override can prepare state before the helper is built.
        onPreInit();
        initHelper();
    }

    public void dispatchResume(ValueSupplier<Object> callback) {
        this.resumeCallback = callback;
        onResume();
    }

    protected void onResume() {
        // Order is host callback, then UserAppHelper, then BaseActivityHelper, then the resumed
        // flag.
        this.resumeCallback.get();
        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());
        // Only the first resume changes the flag; later resumes find it already true.
        if (!this.resumed) {
            markResumed();
        }
    }

    public void dispatchSaveState(ValueSupplier<Object> callback) {
        this.saveStateCallback = callback;
        onSaveState();
    }

    protected void onSaveState() {
        // Unlike pause and resume, the shared save runs before the host callback.
        UserAppHelper.getInstance().saveAppInfo();
        this.saveStateCallback.get();
    }

    public void dispatchDestroy(ValueSupplier<Object> callback) {
        this.destroyCallback = callback;
        onDestroy();
    }

    public void dispatchStart(int logoStyle, ValueSupplier<Object> callback) {
        this.startCallback = callback;
        onStart(logoStyle);
    }

    /**
     * The base version ignores logoStyle; only overrides receive it.
     */
    public void onStart(int logoStyle) {
        this.startCallback.get();
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, ValueSupplier<Object> callback) {
        this.configChangedCallback = callback;
        onConfigurationChanged(newConfig);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.keyUpCallback.get().booleanValue();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, ValueSupplier<Boolean> callback) {
        this.keyUpCallback = callback;
        return onKeyUp(keyCode, event);
    }
}
