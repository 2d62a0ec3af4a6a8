/*
 * Tracks Android runtime permission requests for one activity, pairing each request code with a
 * callback. requestPermissions stores the callback, then asks the system only for the permissions
 * not yet granted. The host activity has to pass its own onRequestPermissionsResult calls on to
 * this helper, which finds the callback by request code and hands it the results. One shared
 * instance holds the activity and the callback map. showPermissionDialog shows a dialog whose
 * click opens this app's page in system settings.
 */
package com.obnetia.framework.util.permissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.openapi.JyslSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PermissionHelper {
    public static final int SETTING_REQUEST_CODE = 2121;
    private static PermissionHelper sInstance;
    private Activity mContext;
    /**
     * Keyed by request code; a later request with the same code replaces the earlier callback, and
     * entries are never removed.
     */
    private Map<Integer , PermissionCallback> mCallbackMaps;

    public interface PermissionCallback{
        public void onRequestPermissionsResult(String[] permissions, @NonNull int[] grantResults);
    }

    private PermissionHelper(Activity context) {
        this.mContext = context;
        mCallbackMaps = new HashMap<>();
    }

    private boolean checkPermission(String permission) {
        // Only PERMISSION_GRANTED counts as true; any other result counts as not granted.
        int per = ContextCompat.checkSelfPermission(mContext, permission);
        return per == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 单例类
     */
    public static PermissionHelper getInstance(Activity context) {
        // Created on first use; after that, the activity argument is ignored and the first
        // activity stays in use.
        if (sInstance == null) {
            sInstance = new PermissionHelper(context);
        }
        return sInstance;
    }

    /**
     * 检查一组权限是否全部开启
     *
     * @param permissions 一系列权限，这里是为了能不断的添加权限
     * @return 返回是否拥有权限
     */
    public boolean checkPermissions(String[] permissions) {
        // An empty array returns true, because the loop never clears the flag; the loop stops at
        // the first permission that is not granted.
        boolean b = true;
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * 检查权限是否被禁用
     */
    public boolean isPermissionForbiden(String permission){
        return ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission);
    }

    /**
     * 刷新回调的数据
     *
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A code with no stored callback is only logged, and its results are dropped.
        PermissionCallback callback = mCallbackMaps.get(requestCode);
        if(callback != null){
            DcLogUtil.d("权限回调 " + requestCode);
            callback.onRequestPermissionsResult(permissions, grantResults);
        }else{
            DcLogUtil.d("权限回调=null " + requestCode);
        }
    }

    /**
     * 需要获取的相关权限列表，如果未得到授权就去授权
     */
    public void requestPermissions(String[] permissions, int requestCode , PermissionCallback callback) {
        // The callback is stored before any check, so it is kept even when nothing needs to be
        // requested.
        mCallbackMaps.put(requestCode, callback);
        List<String> deniedPermissions = new ArrayList<String>();
        for (String s : permissions) {
            if(!checkPermission(s)){
                deniedPermissions.add(s);
            }
        }
        // If all permissions are already granted, no system request is made and the callback is
        // never called. For example, with CAMERA granted and STORAGE denied, only STORAGE is
        // requested.
        if (deniedPermissions.size() > 0) {
            String[] str = new String[deniedPermissions.size()];
            ActivityCompat.requestPermissions(mContext, deniedPermissions.toArray(str), requestCode);
        }
    }


    public void showPermissionDialog(Context context, final String permission) {

        // The dialog is attached to the activity the SDK reports as current.
        PermissionDialog dialog = new PermissionDialog(JyslSDK.getInstance().getActivity());
        dialog.setDialogListener(new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onclick() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI selects this app's details page in system settings.
                intent.setData(Uri.parse("package:" + JyslSDK.getInstance().getActivity().getPackageName()));
                // These flags start settings in a new task that is kept out of history and
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                JyslSDK.getInstance().getActivity().startActivity(intent);
            }
        });
        dialog.show();
    }

}
