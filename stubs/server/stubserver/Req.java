/*
 * Part of the stand-in of the platform's backend (see StubServer): one request.
 */
package stubserver;

import java.util.Map;

public class Req {
    private final StubServer server;
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final byte[] body;
    private final String type;
    private String contentType = "application/json; charset=utf-8";

    Req(StubServer server, String method, String path, Map<String, String> params, byte[] body, String type) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
        this.type = type;
    }

    /** "model/method": the path after the version folder (platform/v1/, jkplatform/v1/), or the path. */
    public String route() {
        String p = path.replaceAll("/+", "/");
        int v = p.indexOf("/v1/");
        return v >= 0 ? p.substring(v + 4) : p.substring(1);
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return params;
    }

    public String param(String key) {
        return params.get(key);
    }

    public String param(String key, String otherwise) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    public int intParam(String key, int otherwise) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    public byte[] body() {
        return body;
    }

    public String requestType() {
        return type;
    }

    public Store store() {
        return server.store();
    }

    public StubServer server() {
        return server;
    }

    /** The user that the request's token belongs to, or null. */
    public com.google.gson.JsonObject user() {
        String token = param("token");
        return token == null || token.isEmpty() ? null : store().find("customers", "token", token);
    }

    String contentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
