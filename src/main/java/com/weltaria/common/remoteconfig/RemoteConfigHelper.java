/*
 * Reads remote configuration strings, mostly from ConfigValues and on one path from the
 * Firebase-backed FireconfigManager. Each public method catches exceptions and returns an empty
 * string when a lookup throws. getVersionGatedValue also stays empty unless the server's c_appVer
 * exactly equals the app's version name. getRemoteValue and getOnlineParam with platform 0 both
 * end in getParamFromServer.
 */
package com.weltaria.common.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.managers.FireconfigManager;
import com.weltaria.common.params.ConfigValues;
import com.weltaria.common.utils.AppInfo;
import com.weltaria.common.utils.LogUtils;

/**
 * 远程配置获取
 */
public class RemoteConfigHelper {

    //获取远程配置根据版本 如果版本不一致返回空字符串""
    public static String getVersionGatedValue(Context context, String key) {
        String result = "";
        try {
            //服务端配置的版本号
            String serverVersion = ConfigValues.getValue("c_appVer");
            //当前应用版本号
            String clientVersion = AppInfo.getInstance().getVersionName(context);
            // If either version string is null or empty, the result stays empty.
            if (!TextUtils.isEmpty(serverVersion) && !TextUtils.isEmpty(clientVersion)) {
                // Compares exactly: with c_appVer "2.1.0" and version name "2.1.0" the key's value
                // is returned, while version name "2.1" leaves the result empty.
                if (clientVersion.equals(serverVersion)) {
                    result = ConfigValues.getValue(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取在线参数，platform 由调用方传入
     * @param key
     * @param platform
     * @return
     */
    public static String getOnlineParam(String key,int platform){
        String result = "";
        try {
            // Platform 0 reads the value through getParamFromServer.
            if (platform == 0) {
                result = getParamFromServer(key);
            }else if (platform == 0) {
                result = getFireConfigValue2(key);
            }
        }catch (Exception e)  {
            e.printStackTrace();;
        }
        // Logged after the try, so the line appears even when the lookup threw and the result
        // stayed empty.
        LogUtils.d("DBT-RemoteConfigHelper","获取在线参数"+"platform:"+platform+", "+key +":"+result);

        return result;
    }


    //获取远程配置
    public static String getRemoteValue(String key) {
        // Same lookup as getOnlineParam with platform 0, without the log line.
        return getParamFromServer(key);
    }

    /**
     * 通过 firebase remote config 获取远程参数
     */
    public static String getFireConfigValue2(String key) {
        String result = "";
        try {
            // The manager is fetched inside the try, so a failure to obtain it also yields an
            // empty string.
            result = DBTClient.getManager(FireconfigManager.class).getFireConfigValue(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    //服务器获取参数
    public static String getParamFromServer(String key){
        String result = "";
        try {
            // A null from ConfigValues is passed straight through; only exceptions are turned into
            // the empty default.
            result = ConfigValues.getValue(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
