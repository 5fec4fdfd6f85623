/*
 * Part of the backend stand-in (see BackendStandIn): one request as a handler sees it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

public final class Call {

    public final String path;
    /** The request JSON, already decrypted. */
    public final JsonObject body;
    public final StandInState state;
    private final HttpExchange exchange;

    Call(String path, JsonObject body, HttpExchange exchange, StandInState state) {
        this.path = path;
        this.body = body;
        this.exchange = exchange;
        this.state = state;
    }

    /** A body field as text, null when absent or JSON null. */
    public String str(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null
                : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The account of the token sent ("x-auth-token" in the body, else the header); null if none. */
    public StandInState.Account account() {
        String token = str("x-auth-token");
        return state.byToken(token != null ? token : header("x-auth-token"));
    }
}
