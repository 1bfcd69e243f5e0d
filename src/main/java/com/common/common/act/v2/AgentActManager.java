/*
 * Routes each hook of a BaseAgentAct activity to one shared activity delegate, passing the
 * activity's super call along as a callback. Callers get back whatever the delegate returns for
 * the Boolean hooks. Back press, low memory and trim memory skip the delegate and run their super
 * call directly. The delegate and ActivityStack are shared by every activity, since the manager is
 * a single static instance.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.weltaria.common.act.v2.ActivityStack;
import com.weltaria.common.act.v2.activity.DefaultActivity;

import hook.SuperCall;

/**
 * Receives every hook of BaseAgentAct and hands it to the activity delegate, with the super call
 * as the delegate's callback. Hooks the delegate has no method for run their super call.
 */
public class AgentActManager {
    /**
     * Created once when the class loads, so every hooked activity shares this manager and its
     * delegate.
     */
    private static final AgentActManager instance = new AgentActManager();

    /**
     * An empty anonymous subclass, so every dispatch gets DefaultActivity's own behaviour;
     * per-activity handling goes into this body.
     */
    private final DefaultActivity delegate = new DefaultActivity() {
    };

    public static AgentActManager getInstance() {
        return instance;
    }

    /**
     * The attached activity becomes the current one in ActivityStack until it is destroyed.
     */
    public static void attach(Activity activity) {
        ActivityStack.getInstance().push(activity);
    }

    public void finishAct() {
        delegate.finishAct();
    }

    public boolean dispatchTouchEvent(MotionEvent ev, SuperCall<Boolean> call) {
        return delegate.dispatchTouch(ev, call::call);
    }

    /**
     * Both touch hooks go through the same dispatchTouch, so the delegate cannot tell onTouchEvent
     * from dispatchTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event, SuperCall<Boolean> call) {
        return delegate.dispatchTouch(event, call::call);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SuperCall<Object> call) {
        delegate.dispatchActivityResult(requestCode, resultCode, data, call::call);
    }

    public void onBackPressed(SuperCall<Object> call) {
        // No delegate method is involved here; the super call runs straight away.
        call.call();
    }

    public void onConfigurationChanged(Configuration newConfig, SuperCall<Object> call) {
        delegate.dispatchConfigurationChanged(newConfig, call::call);
    }

    public void onCreate(Bundle savedInstanceState, SuperCall<Object> call) {
        delegate.dispatchCreate(savedInstanceState, call::call);
    }

    public void onDestroy(SuperCall<Object> call) {
        delegate.dispatchDestroy(call::call);
        // Runs after the delegate has handled destroy, and drops every activity whose isDestroyed
        // is true at that moment, not only this one.
        ActivityStack.getInstance().removeDestroyed();
    }

    public boolean onGenericMotionEvent(MotionEvent event, SuperCall<Boolean> call) {
        return delegate.dispatchGenericMotion(event, call::call);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, SuperCall<Boolean> call) {
        return delegate.dispatchKeyDown(keyCode, event, call::call);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, SuperCall<Boolean> call) {
        return delegate.dispatchKeyUp(keyCode, event, call::call);
    }

    public void onLowMemory(SuperCall<Object> call) {
        call.call();
    }

    public void onNewIntent(Intent intent, SuperCall<Object> call) {
        delegate.dispatchNewIntent(intent, call::call);
    }

    public void onPause(SuperCall<Object> call) {
        delegate.dispatchPauseSetup(call::call);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, SuperCall<Object> call) {
        delegate.dispatchRequestPermissions(requestCode, permissions, grantResults, call::call);
    }

    public void onRestart(SuperCall<Object> call) {
        delegate.dispatchRestart(call::call);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, SuperCall<Object> call) {
        delegate.dispatchRestoreInstanceState(savedInstanceState, call::call);
    }

    public void onResume(SuperCall<Object> call) {
        delegate.dispatchResume(call::call);
    }

    public void onSaveInstanceState(Bundle outState, SuperCall<Object> call) {
        // The delegate is given only the super call; outState is not passed to it.
        delegate.dispatchSaveState(call::call);
    }

    public void onStart(SuperCall<Object> call) {
        delegate.dispatchStart(0, call::call);
    }

    public void onStop(SuperCall<Object> call) {
        delegate.dispatchStopSetup(call::call);
    }

    public void onTrimMemory(int level, SuperCall<Object> call) {
        call.call();
    }
}
