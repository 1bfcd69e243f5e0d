/*
 * Runs a permission request from a headless fragment, asking the permissions one at a time. Before
 * each request a description dialog may be shown, and after a denial a guide dialog may launch an
 * activity for result. requestPermissions fills pendingPermissions; requestNextPermission takes
 * one off the head, may show the description, then posts the system request through
 * PermissionRequestRunnable. A grant, the guide's cancel and the guide activity's result all lead
 * to onPermissionFlowDone, which asks the next permission or hands the denied list to the
 * listener. Request codes come from a static pool shared by all instances, and keepAlive decides
 * whether onResume or an activity result removes the fragment.
 */
package com.common.common.act.result;

import callback.ActivityResultListener;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.common.common.permission.PermissionRequestListener;
import com.common.common.permission.PermissionDialog;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.LogHelper;
import com.common.common.utils.RegionUtil;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Extends the platform android.app.Fragment, so removeSelf removes it through the activity's
 * getFragmentManager.
 */
public class ProxyActivityResultFragment extends Fragment {

    //已经使用的请求码池
    private static final List<Integer> usedRequestCodes = new ArrayList<>();

    //待验证的权限
    private List<String> pendingPermissions;
    //已拒绝的权限
    private List<String> deniedPermissions;
    //权限请求码
    int permissionRequestCode;

    //activity结果请求码
    private int activityRequestCode;

    //启动activity回调
    private ActivityResultListener activityResultCallback;

    //拒绝权限回调
    private PermissionDialog.GuideListener permissionCallback;

    /**
     * When false, onResume and a matched onActivityResult both remove the fragment.
     */
    private boolean keepAlive;

    /**
     * Refreshed from RegionUtil before each request; when it is false, showGuideDialog skips its
     * dialog too, so a denial moves straight on to the next permission.
     */
    private boolean inChina;

    private PermissionRequestListener permissionListener;
    private final String tag = "ProxyActivityResultFragment";

    /**
     * One PermissionDialog, created lazily and shared by the description and guide dialogs;
     * dismissRationale and removeSelf close it.
     */
    private PermissionDialog rationaleDialog;
    /**
     * Set in onPause and cleared in onResume; a denial that arrives while paused may close the
     * description dialog.
     */
    private boolean paused;

    /**
     * The preference key is this prefix followed by the permission name and holds how many times
     * that permission was requested.
     */
    private String showCountKeyPrefix = "showNum_";


    public ProxyActivityResultFragment() {
        log("创建代理fragment");
    }

    /**
     * Set before the fragment is added to a resumed activity, so that its first resume keeps it.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Starts the permission flow: the permissions are asked one at a time and the listener gets
     * the denied ones. Call it once the fragment is added.
     */
    public void requestPermissions(String[] permissions, PermissionRequestListener listener) {
        // Copied into a mutable list because requestNextPermission removes from its head; an empty
        // array makes that remove(0) throw.
        pendingPermissions = new ArrayList<>(Arrays.asList(permissions));
        deniedPermissions = new ArrayList<>();
        permissionListener = listener;
        // Overrides any earlier setKeepAlive value, so onResume does not remove the fragment while
        // the flow runs.
        keepAlive = true;
        requestNextPermission();
    }

    private void requestPermission(String permission) {
        do {
            // nextInt(256) gives 0 to 255; the draw repeats until the code is absent from the
            // static pool, so codes held in the pool at the same time are distinct.
            permissionRequestCode = new Random().nextInt((int) Math.pow(2, 8));
        } while (usedRequestCodes.contains(permissionRequestCode));

        // The code stays in the pool until onRequestPermissionsResult matches it and removes it.
        usedRequestCodes.add(permissionRequestCode);
        LogHelper.log(tag, "--requestPermissions，requestCode：" + permissionRequestCode);
        int rationaleShowCount = getRationaleShowCount(permission);
        // The count is raised after showRationaleIfNeeded has read it, so the first ever request
        // sees 0; for example, 0 is stored as 1, and the next request for that permission asks the
        // system whether to show a rationale.
        saveRationaleShowCount(permission, ++rationaleShowCount);

        // The runnable only adds an idle handler, so the request is made after work already queued
        // on the UI thread has run.
        getActivity().runOnUiThread(new PermissionRequestRunnable(this,permission));
    }


    final void onPermissionFlowDone(String permission) {
        // The current permission was already taken off the list, so empty means it was the last
        // one; for example, asking A and B with B denied reports false and [B].
        if (pendingPermissions.isEmpty()) {
            //已经全部权限验证完成
            String[] denied = deniedPermissions.toArray(new String[]{});
            log("权限已经申请完成,是否全部授权：" + (denied.length == 0));
            permissionListener.onRequestResult(denied.length == 0, denied);
        } else {
            log("申请下一个权限,isAdded(): " + isAdded() + ",isRemoving(): " + isRemoving());
            //已经添加，才执行下一个请求
            if (isAdded() && !isRemoving()) {
                //申请下一个权限
                requestNextPermission();
            }
        }
    }

    private void showRationaleIfNeeded(String permission) {
        inChina = RegionUtil.isInChina();
        LogHelper.log(tag, "是否展示权限说明文案，inChina: " + inChina);
        if (!inChina) {
            return;
        }

        // A stored count of 0 means the permission has never been requested, so the description is
        // shown without asking the system.
        int rationaleShowCount = getRationaleShowCount(permission);
        //首次，直接获取说明文案
        boolean shouldShowDescription = true;
        if (rationaleShowCount > 0) {
            shouldShowDescription = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
        }

        log("shouldShowDecs:" + shouldShowDescription);
        if (shouldShowDescription) {
            showRationaleDialog(permission);
        }
    }

    private int getRationaleShowCount(String perm) {
        // Returns 0 for a permission that has never been requested.
        int showNum = SharedPreferencesUtil.getInstance().getInt(showCountKeyPrefix + perm, 0);
        log("获取权限弹框次数  权限：" + perm + " 次数：" + showNum);
        return showNum;
    }

    private void saveRationaleShowCount(String perm, int showNum) {
        log("记录权限弹框次数  权限：" + perm + " 次数：" + showNum);
        SharedPreferencesUtil.getInstance().setInt(showCountKeyPrefix + perm, showNum);
    }


    final void log(String msg) {
        LogHelper.log(this.tag, msg);
    }

    private void dismissRationale() {
        // Nothing is dismissed until one of the show methods has created the dialog.
        if (rationaleDialog != null) {
            log("移除说明弹窗");
            rationaleDialog.dismiss();
        }
    }

    private void removeSelf() {
        dismissRationale();
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity != null) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where commit would throw.
                activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                LogHelper.log(tag, "--移除");
            }
        }
    }

    private void showGuideDialog(String permission, PermissionDialog.GuideListener callback) {
        // Outside the region, or when the listener gives no guide text, onCancel runs at once and
        // the flow continues with no dialog.
        if (!inChina) {
            callback.onCancel();
            return;
        }
        String guide = permissionListener.getGuideText(permission);
        if (!TextUtils.isEmpty(guide)) {
            if (rationaleDialog == null) {
                rationaleDialog = new PermissionDialog();
            }
            log("展示引导弹窗");
            rationaleDialog.showGuide(guide, callback);
        } else {
            callback.onCancel();
        }
    }

    private void showRationaleDialog(String permission) {
        //获取权限描述
        String rationale = permissionListener.getDescriptionText(permission);
        if (!TextUtils.isEmpty(rationale)) {
            // The text needs exactly one space: for example, "Camera Needed" splits into two
            // arguments for showDescription, but "Camera is needed" gives three parts and nothing
            // is shown, although the dialog object is still created.
            String[] info = rationale.split(" ");
            if (rationaleDialog == null) {
                rationaleDialog = new PermissionDialog();
            }
            log("展示说明弹窗");
            if (info.length == 2) {
                rationaleDialog.showDescription(info[0], info[1]);
            }
        }
    }

    private void requestNextPermission() {
        //取出并申请下一个权限
        String perm = pendingPermissions.remove(0);
        showRationaleIfNeeded(perm);
        requestPermission(perm);
    }

    public void startActivityForResultWithCode(Intent intent, ActivityResultListener callback) {
        // A second call before the first result replaces both the callback and
        // activityRequestCode; the code is drawn from the shared pool the same way
        // requestPermission draws one.
        this.activityResultCallback = callback;
        do {
            activityRequestCode = new Random().nextInt((int) Math.pow(2, 8));
        } while (usedRequestCodes.contains(activityRequestCode));

        usedRequestCodes.add(activityRequestCode);

        LogHelper.log(tag, "--startActivityForResult，requestCode：" + activityRequestCode);
        callStartActivityForResult(this, intent, activityRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code are only passed to super.
        if (requestCode == activityRequestCode){
            LogHelper.log(tag, "--onActivityResult，requestCode：" + requestCode+",resultCode:"+resultCode);
            usedRequestCodes.remove(Integer.valueOf(requestCode));
            if (resultCode == Activity.RESULT_OK) {
                if (activityResultCallback != null) {
                    activityResultCallback.onResultOk(data);
                }
            } else {
                if (activityResultCallback != null) {
                    activityResultCallback.onResultCanceled();
                }
            }
            // Without keepAlive, the fragment removes itself once its activity result has been
            // handled.
            if (!keepAlive) {
                removeSelf();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so the pending and denied lists and
        // the request codes survive when the activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        // The callback is dropped so that it is not held after the fragment is destroyed.
        activityResultCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code of the most recent permission request is matched.
        if (requestCode == permissionRequestCode) {
            usedRequestCodes.remove(Integer.valueOf(requestCode));
            //只请求了一个权限，所以下标都是0开始
            String permission = permissions[0];
            log("申请权限回调");
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dismissRationale();
                //用户同意该权限
                log("用户同意权限：" + permission);
                onPermissionFlowDone(permission);
            } else {
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                log("拒绝状态 shouldShowRequestPermissionRationale："+shouldShowRationale);
                // showNum > 1 holds from the second request of this permission on, because
                // requestPermission raised the count before asking.
                int showNum = getRationaleShowCount(permission);
                //界面已暂停时，关闭本组件创建的说明弹窗
                if (paused && (shouldShowRationale || showNum > 1)) {
                    dismissRationale();
                }
                //拒绝记录
                deniedPermissions.add(permission);
                // Created on the first denial and reused for all later denials by this fragment.
                if (permissionCallback == null) {
                    //拒绝授权回调请求引导
                    permissionCallback = new PermissionResultCallback(this, permission);
                }
                // Whether the guide opens an activity or is cancelled, the flow continues through
                // PermissionResultCallback to onPermissionFlowDone.
                showGuideDialog(permission, permissionCallback);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        log("onResume");
        // Without keepAlive, the fragment removes itself on resume; setKeepAlive or
        // requestPermissions must set it before that resume to keep it.
        if (!keepAlive) {
            removeSelf();
        }
    }

    public static void callStartActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns without launching anything, so no activity result and no callback
        // will follow.
        if (intent == null){
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
