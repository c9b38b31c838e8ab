// Stand-in backend (see server.StandInServer): the international medical department and binding by
// invitation code. An informed-consent template by code (once the user has confirmed it, it comes back
// without content, so it is not asked again), the user's confirmation of a template (kept in the list
// informedConsents), the department's services of an app, and binding an invitation code: an unused code
// adds a patient with the given name, ID number and sex to the user and is then used up. From the lists
// informedTemplates, medicalServices and inviteCodes of server/emr_detail.json (see EmrDetailRoutes).
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class MedicalRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/appinfo/informed/selecttemplate", request -> {
            JsonObject template = store.first("informedTemplates", "templateCode", request.text("templateCode"));
            if (template == null) return Reply.error(Reply.BAD_REQUEST, "知情同意书不存在");
            JsonObject reply = template.deepCopy();
            if (confirmed(userId(request), Store.text(template, "informedTemplateId"))) reply.addProperty("content", "");
            return Reply.ok(reply);
        });
        router.user("/patientuser/user/confirminformed", request -> {
            if (!userId(request).equals(request.text("userId"))) return Reply.error(Reply.BAD_REQUEST, "用户不符");
            String templateId = request.text("templateId");
            if (store.first("informedTemplates", "informedTemplateId", templateId) == null) {
                return Reply.error(Reply.BAD_REQUEST, "知情同意书不存在");
            }
            if (!confirmed(userId(request), templateId)) {
                JsonObject consent = new JsonObject();
                consent.addProperty("userId", userId(request));
                consent.addProperty("informedTemplateId", templateId);
                store.add("informedConsents", consent);
            }
            return Reply.ok(null);
        });
        router.user("/consult/appoint/getservicelist", request -> {
            List<JsonObject> services = new ArrayList<>(store.where("medicalServices", "appCode", request.text("appCode")));
            services.sort(Comparator.comparingInt(service -> service.get("sort").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject service : services) list.add(service);
            return Reply.ok(list);
        });
        router.user("/consult/appoint/bindinvitecode", this::bindInviteCode);
    }

    private Reply bindInviteCode(Request request) {
        String userId = userId(request);
        if (!userId.equals(request.text("userId"))) return Reply.error(Reply.BAD_REQUEST, "用户不符");
        for (String field : new String[]{"inviteCode", "patientName", "idNo", "sex"}) {
            if (request.text(field).isEmpty()) return Reply.error(Reply.BAD_REQUEST, "缺少" + field);
        }
        JsonObject code = store.first("inviteCodes", "inviteCode", request.text("inviteCode"));
        if (code == null) return Reply.error(Reply.BAD_REQUEST, "邀请码无效");
        if (!Store.text(code, "usedBy").isEmpty()) return Reply.error(Reply.BAD_REQUEST, "邀请码已被使用");

        boolean first = store.where("patients", "userId", userId).isEmpty();
        String patientId = store.newId("P");
        JsonObject patient = new JsonObject();
        patient.addProperty("patientId", patientId);
        patient.addProperty("pid", patientId);
        patient.addProperty("userId", userId);
        patient.addProperty("name", request.text("patientName"));
        patient.addProperty("sex", request.text("sex"));
        patient.addProperty("idType", "1");
        patient.addProperty("idNo", request.text("idNo"));
        patient.addProperty("isDefault", first ? "1" : "0");
        patient.addProperty("hospitalNoCode", Store.text(code, "hospitalNo"));
        patient.addProperty("bindCardFlag", "0");
        patient.addProperty("bindCardCount", "0");
        patient.addProperty("editFlag", "0");
        store.add("patients", patient);
        code.addProperty("usedBy", patientId);
        return Reply.ok(new JsonPrimitive(patientId));
    }

    private boolean confirmed(String userId, String templateId) {
        for (JsonObject consent : store.where("informedConsents", "userId", userId)) {
            if (templateId.equals(Store.text(consent, "informedTemplateId"))) return true;
        }
        return false;
    }

    private static String userId(Request request) {
        return Store.text(request.user(), "userId");
    }
}
