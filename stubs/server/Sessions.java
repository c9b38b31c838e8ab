// Stand-in backend (see StandInServer): login sessions. A login opens a session under a new ticket (list
// "sessions" of the Store) and ends the user's earlier ones (single sign-on); a ticket lasts the days of
// settings.ticketDays.
package server;

import com.google.gson.JsonObject;

import java.util.UUID;

public final class Sessions {

    private Sessions() {
    }

    public static String open(Store store, String userId) {
        for (JsonObject session : store.where("sessions", "userId", userId)) {
            session.addProperty("replaced", true);
        }
        JsonObject session = new JsonObject();
        String ticket = UUID.randomUUID().toString().replace("-", "");
        session.addProperty("ticket", ticket);
        session.addProperty("userId", userId);
        session.addProperty("expiresAt", System.currentTimeMillis() + days(store) * 24L * 3600 * 1000);
        session.addProperty("replaced", false);
        store.add("sessions", session);
        return ticket;
    }

    /** The error code for a ticket that opens no session, or null when it is valid. */
    static String check(Store store, String ticket) {
        JsonObject session = store.first("sessions", "ticket", ticket);
        if (session == null) return Reply.TICKET;
        if (session.get("replaced").getAsBoolean()) return Reply.SSO;
        if (session.get("expiresAt").getAsLong() < System.currentTimeMillis()) return Reply.TICKET_EXPIRED;
        return null;
    }

    static String userId(Store store, String ticket) {
        return Store.text(store.first("sessions", "ticket", ticket), "userId");
    }

    private static long days(Store store) {
        JsonObject settings = store.object("settings");
        return settings.has("ticketDays") ? settings.get("ticketDays").getAsLong() : 30;
    }
}
