/*
 * Bridges the Unity game and the Galvabex SDK. Unity calls the static entry points, which go
 * through the instance stored in context to methods that run SDK login, logout, account and
 * billing calls on the UI thread, or that send analytics events directly. The SDK reports results
 * to the callback set up in setCallback, which passes them back to Unity as messages to the
 * "YXG_sdk_callback" object. The lifecycle overrides forward each event to firefly and
 * analyticsManager, so onCreate must have run before any other entry point is used.
 */
package com.ff.qmah;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galvabex.android.sdk.AnalyticsManager;
import com.galvabex.android.sdk.FireflyService;
import com.galvabex.android.sdk.MonetizationManager;
import com.galvabex.android.sdk.Result;
import com.galvabex.android.sdk.internal.AnalysisType;
import com.galvabex.android.sdk.internal.AuthType;
import com.galvabex.android.sdk.internal.BillType;
import com.galvabex.android.sdk.model.Billing;
import com.galvabex.android.sdk.model.User;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate to the most recently created instance; every static entry point below
     * dispatches through it, so each one fails with a null reference if called before onCreate.
     */
    public static MainActivity context;
    /**
     * Galvabex SDK 入口。
     */
    public static FireflyService firefly;
    /**
     * Both managers are fetched from firefly in onCreate; the lifecycle forwards assume they are
     * non-null by then.
     */
    static AnalyticsManager analyticsManager;
    static MonetizationManager monetizationManager;
    private Activity mContext;
    TextView adcolony_v4vc_btn_info;
    Button adcolony_v4vc_btn;
    Handler uiHandler;
    /**
     * True from a successful login until a successful logout; auth_deauth uses it to skip logout
     * when no one is logged in.
     */
    boolean isLoggedIn=false;
    Runnable adcolony_v4vc_enable,adcolony_v4vc_disable;
    int AdColonyZoneIndex = 0;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the SDK after the Unity player has handled it, with no
        // filtering by request code.
        MainActivity.firefly.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void onStart() {
        super.onStart();
        MainActivity.analyticsManager.onStart(this);
    }

    protected void onResume() {
        super.onResume();
        MainActivity.firefly.onResume();
        MainActivity.analyticsManager.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MainActivity.firefly.onPause();
        MainActivity.analyticsManager.onPause(this);
    }

    protected void onStop() {
        super.onStop();
        MainActivity.analyticsManager.onStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        MainActivity.firefly.onDestroy();
        MainActivity.analyticsManager.onDestroy(this);
    }

    /**
     * The SDK is told first, then a confirmation dialog is shown; super is never called, so the
     * activity closes only through the dialog's Yes button (finish), and No just dismisses it.
     */
    public void onBackPressed() {
        MainActivity.firefly.onBackPressed();
        new AlertDialog.Builder(this).setTitle("是想退出游戏吗？").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).create().show();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MainActivity.firefly.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // firefly must exist before setCallback and the two init methods, since all three read
        // from it.
        MainActivity.firefly = new FireflyService(this, savedInstanceState);
        // 设置回调
        setCallback();
        initAnalyticsManager();
        initMonetizationManager();
    }

    public void initAnalyticsManager() {
        MainActivity.analyticsManager = MainActivity.firefly.getAnalyticsManager(this);
    }

    public void initMonetizationManager() {
        MainActivity.monetizationManager = MainActivity.firefly.getMonetizationManager(this);
    }


    public void auth_authcenter() {
        // runOnUiThread runs the block at once if already on the UI thread, and otherwise posts it
        // there, so SDK UI calls never run on the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.firefly.doAuth(null, null, null, null, AuthType.AuthCenter);
            }
        });
    }

    public void auth_manage_account() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.firefly.doAccount();
            }
        });
    }

    /**
     * The log line runs on every call, but the deauth request is sent only while isLoggedIn is true;
     * otherwise the call does nothing.
     */
    public void auth_deauth() {
        Log.v("pay","payInfo:调用了登出");
        // Only log out once a login has succeeded
        if(isLoggedIn){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.firefly.doDeauth();
                }
            });
        }
    }

    /**
     * The String parameters are captured by the anonymous Runnable, so they must stay effectively
     * final.
     */
    public void bill_googleiab(String gameServerId, String roleId, String productID, String extraData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("pay","payInfo:"+gameServerId+":"+roleId+":"+productID+":"+extraData);
                MainActivity.firefly.doBilling(gameServerId, roleId, productID, extraData, BillType.GoogleIAB);
            }
        });
    }

    public void track_create_character() {
        MainActivity.analyticsManager.doTrack(AnalysisType.GALVABEX_CreateCharacter);
    }

    /**
     * Same flow as bill_googleiab but with BillType.WebBill; ShowPassionUI reaches it with empty
     * product and extra data.
     */
    public void show_thirdPay_ui(String gameServerId, String roleId, String productID, String extraData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("pay","第三方充值界面进来了");
                MainActivity.firefly.doBilling(gameServerId, roleId, productID, extraData, BillType.WebBill);
            }
        });
    }

    public void track_tutorial_start() {
        MainActivity.analyticsManager.doTrack(AnalysisType.GALVABEX_TutorialStart);
    }

    public void track_tutorial_complete() {
        MainActivity.analyticsManager.doTrack(AnalysisType.GALVABEX_TutorialComplete);
    }

    public void track_cdn_start() {
        MainActivity.analyticsManager.doTrack(AnalysisType.GALVABEX_CDNStart);
    }

    public void track_cdn_complete() {
        MainActivity.analyticsManager.doTrack(AnalysisType.GALVABEX_CDNComplete);
    }

    public void ppa_tutorial_complete() {
        MainActivity.analyticsManager.doPPA(AnalysisType.GALVABEX_TutorialComplete);
    }

    public void achievement_unlock() {
    }

    public void achievement_increment() {
    }

    public void achievement_display() {
        MainActivity.firefly.doShowAchievements();
    }

    /**
     * Packs the user's fields into one JSON string for Unity; a JSONException from put propagates
     * to the auth callback, which only prints it, and in that case isLoggedIn stays unchanged and
     * Unity gets no message.
     */
    public void OnLoggedIn(User user) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("createTime", user.getCreateTime());
        obj.put("id", user.getId());
        obj.put("thirdId", user.getThirdId());
        obj.put("ppid", user.getPpid());
        obj.put("loginType", user.getLoginType());
        obj.put("isNewUser", user.isNewUser());
        obj.put("verify", user.getVerify());
        obj.put("timestamp", user.getTimestamp());
        obj.put("token", user.getToken());
        obj.put("age",user.getAge());
        // Set before Unity is notified, so a logout requested right after the login message is
        // allowed.
        isLoggedIn = true;
        UnityPlayer.UnitySendMessage("YXG_sdk_callback", "OnLoginSucceed", obj.toString());
    }

    public void OnLoggedOut() {
        Log.v("pay","logout:进入logout了");
        // Cleared before Unity is told, so a repeated logout request is ignored until the next
        // login.
        isLoggedIn = false;
        UnityPlayer.UnitySendMessage("YXG_sdk_callback", "SdkLogoutCallback", "");
    }

    //设置回调
    private void setCallback() {
        // The callback runs on whatever thread the SDK uses; the toasts and Unity messages below
        // rely on that being valid for them.
        firefly.setCallback(this, firefly.new Callback(){
            @Override
            public void onAuthFinished(Result result, User user) {
                // Cancel is checked before failure, so a result that reports both shows only the
                // cancel toast; any other result counts as success.
                if (result.isCancell()) {
                    Toast.makeText(mContext, "Cancel Auth!", Toast.LENGTH_SHORT).show();
                } else if (result.isFailure()) {
                    Toast.makeText(mContext, "Failure Auth!", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        OnLoggedIn(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDeauthFinished(Result result, Object object) {
                // Only a successful logout clears the login state; a failed or cancelled one
                // leaves isLoggedIn true, so logout can be retried.
                if (result.isSuccess()) {
                    OnLoggedOut();
                }
            }

            @Override
            public void onBillingFinished(Result result, Billing bill) {
                if (result.isCancell()) {
                    Toast.makeText(mContext, "Cancel Billing!", Toast.LENGTH_SHORT).show();
                } else if (result.isFailure()) {
                    Toast.makeText(mContext, "Failure Billing!", Toast.LENGTH_LONG).show();
                } else {
                    // Only a successful billing whose status equals 5 notifies Unity; any other
                    // status gives a toast, and Unity hears nothing.
                    if(bill.getStatus()==5){
                        UnityPlayer.UnitySendMessage("YXG_sdk_callback", "OnPayFinish", "");
                    }else{
                        Toast.makeText(mContext, "Success: Process Billing!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    //登录
    public static void SDKLogin() {
        context.auth_authcenter();
    }

    //登出
    public static void SDKLogout() {
        context.auth_deauth();
    }

    //创建人物
    public static void SDKTrack_create_character() {
        context.track_create_character();
    }

    public static void SDKTrack_tutorial_start() {
        context.track_tutorial_start();
    }

    public static void SDKTrack_tutorial_complete() {
        context.track_tutorial_complete();
    }

    public static void SDKTrack_cdn_start() {
        context.track_cdn_start();
    }

    public static void SDKTrack_cdn_complete() {
        context.track_cdn_complete();
    }

    public static void SDKPpa_tutorial_complete() {
        context.ppa_tutorial_complete();
    }

    /**
     * The numeric server id is turned into its decimal string, for example 12 becomes "12",
     * because the billing call takes strings.
     */
    public static void Pay(int gameServerId, String roleId, String productID, String extraData) {
        Log.v("pay","payInfo:"+gameServerId+":"+roleId+":"+productID+":"+extraData);
        context.bill_googleiab(gameServerId+"", roleId, productID, extraData);
    }

    /**
     * Only the server and role ids are forwarded; product and extra data are replaced with empty
     * strings.
     */
    public static void ShowPassionUI(String gameServerId, String roleId, String productID, String extraData) {
        Log.v("pay","第三方充值界面进来了"+gameServerId+":roleid:"+roleId);
        context.show_thirdPay_ui(gameServerId, roleId,"","");
    }

    /**
     * msg is ignored; the call just opens account management.
     */
    public static void SDKAuth_manage_account(String msg) {
        context.auth_manage_account();
    }


}
