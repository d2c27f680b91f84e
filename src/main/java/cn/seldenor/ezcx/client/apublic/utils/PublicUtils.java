/*
 * Holds profile values such as age, sex, uid, phone, nickname and a token, plus a Context, in one
 * process-wide object; every member besides getInstance is a plain getter or setter with no
 * checks.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;

public class PublicUtils {
    Context context;
    private static PublicUtils mpublicutils;
    /**
     * Numeric fields read 0 and string fields null until their setter is called; nothing is loaded
     * automatically.
     */
    int Age, CancelOrderNum, Sex, Uid;
    String Avator, MobilePhone, Nickname,token,relaname;

    public String getRelaname() {
        return relaname;
    }

    public void setRelaname(String relaname) {
        this.relaname = relaname;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getCancelOrderNum() {
        return CancelOrderNum;
    }

    public void setCancelOrderNum(int cancelOrderNum) {
        CancelOrderNum = cancelOrderNum;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getAvator() {
        return Avator;
    }

    public void setAvator(String avator) {
        Avator = avator;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return Uid;
    }

    public void setUid(int uid) {
        Uid = uid;
    }

    /**
     * Created on the first call and the same object returned afterward; the values live only in
     * memory and are lost when the process ends.
     */
    public static PublicUtils getInstance() {
        if (mpublicutils == null) {
            mpublicutils = new PublicUtils();
        }
        return mpublicutils;
    }
}
