package cn.seldenor.ezcx.client.apublic.model.api;

public class ApiDefine {

    public static final String HOST_BASE_KAIFA = "https://";
    public static final String HOST_BASE_URL3 = "api.transit.example";
    public static final String HOST_BASE_URL2 = host(HOST_BASE_KAIFA + HOST_BASE_URL3 + "/");
    public static final String HOST_BASE_URL = HOST_BASE_URL2 + "api/";

    /**
     * The one setting that points every server address the code names at another server: the JVM
     * system property {@value}, as {@code host[:port]} (e.g. {@code 127.0.0.1:18080}) or as a URL
     * of that server (only its scheme, host and port count; {@code https://} picks https/wss,
     * anything else plain http/ws). Unset or empty, every address stays as given.
     */
    public static final String SERVER_HOST = "server.host";


    private ApiDefine() {
    }

    /**
     * Returns the given address, or, when the setting {@link #SERVER_HOST} is set, the same
     * address on the set server: a URL keeps its path and query and gets the set host and port;
     * a bare host (with or without a scheme, no port and no path, to which the code adds a port
     * of its own) gets only the set host name.
     */
    public static String host(String address) {
        String setting = System.getProperty(SERVER_HOST);
        if (address == null || address.isEmpty() || setting == null || setting.trim().isEmpty()) {
            return address;
        }
        setting = setting.trim();
        boolean secure = setting.startsWith("https://");
        int sep = setting.indexOf("://");
        if (sep >= 0) setting = setting.substring(sep + 3);
        if (setting.indexOf('/') >= 0) setting = setting.substring(0, setting.indexOf('/'));

        sep = address.indexOf("://");
        String scheme = sep >= 0 ? address.substring(0, sep).toLowerCase() : null;
        int start = sep >= 0 ? sep + 3 : 0;
        int end = start;
        while (end < address.length() && "/?#".indexOf(address.charAt(end)) < 0) end++;
        String rest = address.substring(end);
        boolean bareHost = rest.isEmpty() && address.indexOf(':', start) < 0;

        if (scheme != null) {
            if (scheme.equals("http") || scheme.equals("https")) scheme = secure ? "https" : "http";
            else if (scheme.equals("ws") || scheme.equals("wss")) scheme = secure ? "wss" : "ws";
        }
        String authority = setting;
        if (bareHost && setting.lastIndexOf(':') > setting.lastIndexOf(']')) {
            authority = setting.substring(0, setting.lastIndexOf(':'));
        }
        return (scheme != null ? scheme + "://" : "") + authority + rest;
    }
}
