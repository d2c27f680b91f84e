/*
 * Callback interface handing its implementer a map of string keys to string values.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

import java.util.Map;

public interface AccreditSuccessListener {
    void accreditSuccess(Map<String, String> map);
}
