/*
 * Static helpers that start activities named by class-name strings, each with
 * FLAG_ACTIVITY_NEW_TASK. Two helpers pass a url extra for the started screen to read. The public
 * static strings are mutable settings; TOMainActivity names the activity that goMainActivity
 * opens.
 */
package com.hq.adsdk.maindafa;

import android.content.Context;
import android.content.Intent;

public class AllIntentUntil {

    public static String APPID = "YOUR_APP_ID";
    public static String TOMainActivity = "com.garretra.power_battery.ui.SplashActivity";
    public static String Providerfile = "fileInstalleProvider";
    public static String GOTime = "0";
    public static String GOSWITCH = "1";


    private String hite = "dafa1   yingcai2    567wei3";

    /*
    * 跳转到app的mainactivity
    * */
    public static void goMainActivity(Context pContext) {
        Intent intent = new Intent();
        // Callers may hand in the application's context, which can only start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", "http://www.tiku.cn/");
        // setClassName with a Context resolves the class inside that context's package; if no such
        // activity is declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(pContext, TOMainActivity);
        pContext.startActivity(intent);
    }


    public static void goHqMWeb(Context pContext, String url) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same launch pattern as goMainActivity, with the caller's url passed as an extra.
        intent.setClassName(pContext, "com.hq.adsdk.maindafa.WebViewActivity");
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }

    public static void goRegisterActivity(Context pContext) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(pContext, "com.hq.adsdk.maindafa.HqRegisterWebActivity");
        pContext.startActivity(intent);
    }

    public static void goXiaoZhuHqMWeb(Context pContext, String url) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(pContext, "com.hq.adsdk.maindafa.HqMWeb");
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }

    public static void goLoginActivity(Context pContext) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(pContext, "com.hq.adsdk.maindafa.HqLoginWebActivity");
        pContext.startActivity(intent);
    }
}
