/*
 * Logs a user into the IM SDK through the TIMManager singleton, and skips the call entirely, so
 * the callback never fires, when either credential is null.
 */
package cn.seldenor.ezcx.thirdlibrary.im.login;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class TimLoginHelper {
    /**
     * @param callBack 登录之后的回调
     * */
    public static void login(String userIdentify, String userSign, TIMCallBack callBack){
        //identifier为用户名，userSig 为用户登录凭证
        //callback 用户可以收到登录的回调
        if(userIdentify!=null&&userSign!=null){
            TIMManager.getInstance().login(userIdentify,userSign, callBack);
        }

    }
}
