package cn.seldenor.ezcx.client.apublic.model.api;

public class ApiDefine {

    public static final String HOST_BASE_KAIFA = "https://";
    public static final String HOST_BASE_URL3 = "api.transit.example";
    public static final String HOST_BASE_URL2 = HOST_BASE_KAIFA + HOST_BASE_URL3 + "/";
    public static final String HOST_BASE_URL = HOST_BASE_URL2 + "api/";


    private ApiDefine() {
    }


}
