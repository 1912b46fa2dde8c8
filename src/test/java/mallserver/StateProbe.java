package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Test helper: a live view of the server stand-in's state, for what no screen shows. */
public class StateProbe {

    public static JsonObject state(MallServer mall) throws IOException {
        final JsonObject[] seen = new JsonObject[1];
        mall.put("/test/state", (state, params) -> {
            seen[0] = state;
            return new JsonObject();
        });
        try (InputStream in = new URL(mall.url() + "/test/state").openStream()) {
            in.read();
        }
        return seen[0];
    }

    /** The SMS code the wallet last sent under this key ("bind:userid:card" or "forget:userid"), or null. */
    public static String walletCode(MallServer mall, String key) throws IOException {
        JsonElement code = PayEndpoints.object(state(mall), "walletCodes").get(key);
        return code == null ? null : code.getAsString();
    }

    /** The order or pay log with this serial. */
    public static JsonObject payable(MallServer mall, String serial) throws IOException {
        return PayEndpoints.payable(state(mall), serial);
    }
}
