// Stand-in backend (see StandInServer): the paths the areas serve. A path is public (reached without a
// session: start-up, login, registration) or, by default, needs the valid ticket of a logged-in user. A path
// of the consult module's older API (legacy) takes its fields from the query and a plain JSON body, unsigned,
// and needs an app token that the server issued as well as the ticket.
package server;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean isPublic;
        final boolean legacy;

        Route(Handler handler, boolean isPublic) {
            this(handler, isPublic, false);
        }

        Route(Handler handler, boolean isPublic, boolean legacy) {
            this.handler = handler;
            this.isPublic = isPublic;
            this.legacy = legacy;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** A path that needs the session of a logged-in user (the signed body's ticket). */
    public void user(String path, Handler handler) {
        add(path, new Route(handler, false));
    }

    /** A path of the older consult API: the user's ticket and an issued app token in the query. */
    public void legacy(String path, Handler handler) {
        add(path, new Route(handler, false, true));
    }

    /** A path that anyone may call. */
    public void open(String path, Handler handler) {
        add(path, new Route(handler, true));
    }

    private void add(String path, Route route) {
        if (routes.put(path, route) != null) throw new IllegalStateException("path served twice: " + path);
    }

    Route find(String path) {
        return routes.get(path);
    }
}
