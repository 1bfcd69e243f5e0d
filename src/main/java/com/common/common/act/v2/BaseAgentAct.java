/*
 * Sends the lifecycle, input, configuration, memory and permission callbacks of an Activity
 * through the AgentActManager singleton. Each override passes its arguments along with a SuperCall
 * whose call() runs the base Activity method, so the base behavior runs only when the manager
 * invokes it. For the callbacks that return a boolean, the manager's Boolean becomes the result.
 * onCreate attaches this activity to the manager before it forwards its own call. getResources is
 * the one override handled here directly: it fixes the font scale at 1.
 */
package com.common.common.act.v2;

import hook.SuperCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Subclasses that override these callbacks and call super also go through the manager.
 */
public class BaseAgentAct extends Activity {


    //用于hook的钩子
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The manager's Boolean is unboxed as the dispatch result, so a null return would throw
        // NullPointerException.
        return AgentActManager.getInstance().dispatchTouchEvent(ev, new SuperCall<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.dispatchTouchEvent(ev);
            }
        });
    }

    /**
     * Fixes the font scale at 1 so that sp-sized text ignores the system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // For example, a fontScale of 1.3 is set to 1, a context is built from that configuration,
        // and scaledDensity becomes density * 1, so at density 3.0 both sp and dp map to 3 pixels.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            Context newContext = createConfigurationContext(config);
            Resources newResources = newContext.getResources();
            metrics.scaledDensity = metrics.density * config.fontScale;
            return newResources;
        } else {
            // At scale 1 nothing changes and the original resources are returned.
            return res;
        }
    }

    //用于hook的钩子
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // For void callbacks the SuperCall returns null; only the base method's side effects
        // matter.
        AgentActManager.getInstance().onActivityResult(requestCode, resultCode, data, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    public void onBackPressed() {
        // The base behavior, which finishes the activity, runs only if the manager calls the
        // SuperCall, so the manager can swallow the back press.
        AgentActManager.getInstance().onBackPressed(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        // The platform throws SuperNotCalledException if the base method is not reached during
        // this callback, so the manager must run the SuperCall before it returns.
        AgentActManager.getInstance().onConfigurationChanged(newConfig, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        AgentActManager.attach(this);
        // attach comes before getInstance here, so the manager holds this activity before its
        // create callback is forwarded; the SuperCall has the same super requirement as
        // onConfigurationChanged.
        AgentActManager.getInstance().onCreate(savedInstanceState, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onDestroy() {
        // The super requirement applies here too; the manager sets where the base method runs
        // relative to its own work.
        AgentActManager.getInstance().onDestroy(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // The handled flag is the manager's unboxed Boolean, as in dispatchTouchEvent.
        return AgentActManager.getInstance().onGenericMotionEvent(event, new SuperCall<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    //用于hook的钩子
    @Override
    public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
        return AgentActManager.getInstance().onKeyDown(keyCode, event, new SuperCall<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    //用于hook的钩子
    @Override
    public boolean onKeyUp(final int keyCode, final android.view.KeyEvent event) {
        return AgentActManager.getInstance().onKeyUp(keyCode, event, new SuperCall<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    //用于hook的钩子
    @Override
    public void onLowMemory() {
        AgentActManager.getInstance().onLowMemory(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onNewIntent(final Intent intent) {
        // Only the callback is forwarded; the activity's stored intent is not replaced, since
        // setIntent is not called here.
        AgentActManager.getInstance().onNewIntent(intent, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onPause() {
        // The base method must run during this call, as with the other lifecycle callbacks.
        AgentActManager.getInstance().onPause(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // The annotation limits this override to API 23 and later, where runtime permission
        // results exist.
        AgentActManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onRestart() {
        AgentActManager.getInstance().onRestart(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        // The base method restores view state from the bundle, so views get back their earlier
        // state only if the SuperCall runs.
        AgentActManager.getInstance().onRestoreInstanceState(savedInstanceState, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onResume() {
        AgentActManager.getInstance().onResume(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        // The base method writes view and fragment state into outState; without the SuperCall that
        // state is not saved.
        AgentActManager.getInstance().onSaveInstanceState(outState, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onStart() {
        AgentActManager.getInstance().onStart(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    protected void onStop() {
        AgentActManager.getInstance().onStop(new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    //用于hook的钩子
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Unboxed like dispatchTouchEvent's result.
        return AgentActManager.getInstance().onTouchEvent(event, new SuperCall<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    //用于hook的钩子
    @Override
    public void onTrimMemory(final int level) {
        // level is one of the ComponentCallbacks2 TRIM_MEMORY constants and is passed on
        // unchanged.
        AgentActManager.getInstance().onTrimMemory(level, new SuperCall<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }
}
