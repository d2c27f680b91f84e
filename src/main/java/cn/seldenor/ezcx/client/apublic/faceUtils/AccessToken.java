package cn.seldenor.ezcx.client.apublic.faceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access token of the face-check service and its lifetime in seconds.
 */
public class AccessToken {
    private String token;
    private long expiresIn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * Reads {"access_token": ..., "expires_in": ...}. An "error" member or a missing token is a
     * FaceException, and so is an answer that is not JSON.
     */
    public static AccessToken parse(String response) throws FaceException {
        try {
            JSONObject object = new JSONObject(response);
            String token = object.optString("access_token", "");
            if (object.has("error") || token.isEmpty()) {
                throw new FaceException(FaceException.PARSE_ERROR,
                        object.optString("error_description", object.optString("error", "no access_token")));
            }
            AccessToken accessToken = new AccessToken();
            accessToken.setToken(token);
            accessToken.setExpiresIn(object.optLong("expires_in"));
            return accessToken;
        } catch (JSONException e) {
            throw new FaceException(FaceException.PARSE_ERROR, "token answer is not JSON", e);
        }
    }
}
