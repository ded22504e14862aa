/*
 * Part of the local stand-in for the app's server (see LocalServer). The web pages the app opens
 * in its web views (plug-in pages, QR reader, ticket view, invite link, help) and the media
 * document lookup (<url>/media?...&display=json), made from the data the server holds. The
 * sign-on page (/sso) stands in for a sign-in service: it only shows the e-mail it was given.
 */
package server;

import java.util.Map;

import static server.Json.list;
import static server.Json.num;
import static server.Json.obj;
import static server.Json.of;
import static server.Json.str;

public final class Pages {

    private Pages() {
    }

    static String escape(Object value) {
        return str(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String page(Api api, String route, Api.Call call) {
        synchronized (api) {
            Map<String, Object> pages = api.section("pages");
            if (route.startsWith("/app/links/")) {
                long deviceId = num(route.substring("/app/links/".length()));
                Map<String, Object> device = Api.findById(api.table("devices"), deviceId);
                Map<String, Object> profile = device != null ? api.profile(num(device.get("profileid"))) : null;
                String from = profile != null ? escape(profile.get("firstname")) + " invited you. " : "";
                return html("Join us", "<p>" + from + escape(pages.get("invite")) + "</p>");
            }
            if (route.equals("/help")) {
                return html("Help and support", str(pages.get("help")));
            }
            if (route.equals("/delete-my-profile")) {
                return html("Delete my account", str(pages.get("delete_profile")));
            }
            if (route.isEmpty()) {
                StringBuilder body = new StringBuilder("<ul>");
                for (Object centre : api.table("centres")) {
                    body.append("<li>").append(escape(obj(centre).get("name"))).append("</li>");
                }
                return html("Welcome", body.append("</ul>").toString());
            }
            if (call == null) {
                throw new Api.ApiError(400, "The request is not signed.");
            }
            if (route.equals("/sso")) {
                return html("Single sign-on", "<p>A stand-in for a sign-in service; it signs no one in.</p><p>" + escape(call.get("email")) + "</p>");
            }
            Map<String, Object> profile = api.optUser(call);
            String who = profile != null ? "<p>Signed in as " + escape(profile.get("firstname")) + " " + escape(profile.get("lastname")) + "</p>" : "";
            if (route.equals("/qr_reader")) {
                String text = call.get("qr_code");
                for (Object row : api.table("qr_codes")) {
                    Map<String, Object> code = obj(row);
                    if (str(code.get("qr_code")).equals(text)) {
                        Map<String, Object> owner = api.profile(num(code.get("profileid")));
                        return html("Code accepted", who + "<p>Code " + escape(text) + " belongs to "
                                + escape(owner != null ? owner.get("firstname") + " " + owner.get("lastname") : "") + " ("
                                + escape(code.get("key")) + ", issued " + escape(code.get("createddate")) + ").</p>");
                    }
                }
                return html("Unknown code", who + "<p>The code " + escape(text) + " is not known.</p>");
            }
            if (route.equals("/ticket-view/items")) {
                for (Object row : api.table("content")) {
                    Map<String, Object> item = obj(row);
                    if (num(item.get("ticketid")) != 0 && num(item.get("ticketid")) == call.getLong("ticketid")) {
                        return html(str(item.get("title")), who + "<p>Ticket " + call.getLong("ticketid") + "</p>" + str(item.get("content")));
                    }
                }
                throw new Api.ApiError(404, "Unknown ticket.");
            }
            Map<String, Object> category = api.category(call.getLong("categoryid"));
            if (category == null) {
                throw new Api.ApiError(404, "Unknown page.");
            }
            return html(str(category.get("name")), who + str(category.get("page")));
        }
    }

    /** A media document: results{filename, url} of the media entry named by the query's id. */
    static Object media(Api api, Map<String, String> params) {
        synchronized (api) {
            for (Object row : api.table("media")) {
                Map<String, Object> media = obj(row);
                if (str(media.get("id")).equals(params.get("id"))) {
                    return of("filename", media.get("filename"), "url", media.get("url"));
                }
            }
        }
        throw new Api.ApiError(404, "Unknown document.");
    }
}
