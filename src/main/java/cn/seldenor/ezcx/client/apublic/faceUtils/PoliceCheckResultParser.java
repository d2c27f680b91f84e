/*
 * Turns the JSON text of a face-to-ID-card check into a LivenessVsIdcardResult that carries only
 * the score, or throws a FaceException.
 */
package cn.seldenor.ezcx.client.apublic.faceUtils;

import cn.seldenor.ezcx.client.apublic.model.entity.LivenessVsIdcardResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer of the face-to-ID-card check: {"error_code": 0, "error_msg": ...,
 * "result": {"score": ...}}. A non-zero error_code or a missing result is a FaceException.
 */
public class PoliceCheckResultParser implements Parser<LivenessVsIdcardResult> {

    @Override
    public LivenessVsIdcardResult parse(String response) throws FaceException {
        try {
            JSONObject object = new JSONObject(response);
            // A missing error_code counts as success.
            int errorCode = object.optInt("error_code", 0);
            if (errorCode != 0) {
                // The service's own code becomes the exception code, so callers can tell it apart
                // from the negative local codes.
                throw new FaceException(errorCode, object.optString("error_msg"));
            }
            JSONObject result = object.optJSONObject("result");
            if (result == null) {
                throw new FaceException(FaceException.PARSE_ERROR, "no result");
            }
            LivenessVsIdcardResult verifyResult = new LivenessVsIdcardResult();
            // A result without a score yields 0.
            verifyResult.setScore(result.optDouble("score", 0));
            return verifyResult;
        } catch (JSONException e) {
            // Malformed JSON is reported with the same code as a missing result.
            throw new FaceException(FaceException.PARSE_ERROR, "answer is not JSON", e);
        }
    }
}
