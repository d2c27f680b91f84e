/*
 * Accepts only 11-digit strings that start with 1 and have 3 to 8 as the second digit; null or
 * empty gives false.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.text.TextUtils;

public class RegularUtil {
    public static boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = "^1[3-8][0-9]{9}$";
        return phone.matches(regex);
    }


}
