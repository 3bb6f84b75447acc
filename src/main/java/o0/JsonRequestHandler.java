package o0;

import org.json.JSONObject;

import java.util.HashMap;

/** Hands a JSON request to the action registered under its name. */
public final class JsonRequestHandler {
    public final HashMap<String, Action> actions = new HashMap<>();

    /** An unknown name gives null. */
    public Object handle(String name, JSONObject request) {
        Action action = actions.get(name);
        return action == null ? null : action.run(request);
    }

    public interface Action {
        Object run(JSONObject request);
    }
}
