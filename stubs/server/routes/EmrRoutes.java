// Stand-in backend (see server.StandInServer): the medical record of one of the user's patients (the
// request's pid). Its visits counted by visit type, its visits page by page, its reports grouped by report
// type and class, and its reports page by page. The EMR filter's fields narrow the visits and reports:
// dataResoures (1 hospital, 2 self-built), visitTypes ("0" clinic, "1" in-patient, "2" examination,
// "3" emergency) and yearConditions (a year, or with isCurrentYear 1 that year and the years before); the
// medication filter's hospitalNo narrows them to one hospital.
// Lists are newest first.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class EmrRoutes implements Routes {

    private static final String[] VISIT_TYPES = {"0", "1", "2", "3"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/case/visitrecord/statisticvisittype", request -> {
            JsonObject patient = patient(request);
            if (patient == null) return noPatient();
            JsonArray counts = new JsonArray();
            for (String type : VISIT_TYPES) {
                int count = 0;
                for (JsonObject visit : visits(patient, request)) {
                    if (type.equals(Store.text(visit, "visitType"))) count++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("visitType", type);
                item.addProperty("count", count);
                counts.add(item);
            }
            return Reply.ok(counts);
        });
        router.user("/case/visitrecord/queryvisitrecordpage", request -> {
            JsonObject patient = patient(request);
            if (patient == null) return noPatient();
            return Reply.ok(Reply.page(visits(patient, request), request.number("pageNum", 1), request.number("pageSize", 20)));
        });
        router.user("/case/doc/queryreporttypeview", request -> {
            JsonObject patient = patient(request);
            if (patient == null) return noPatient();
            Map<String, Map<String, Integer>> types = new LinkedHashMap<>();
            for (JsonObject doc : reports(patient, request)) {
                Map<String, Integer> classes = types.computeIfAbsent(Store.text(doc, "reportType"), key -> new LinkedHashMap<>());
                classes.merge(Store.text(doc, "reportClass"), 1, Integer::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Map<String, Integer>> type : types.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("reportType", type.getKey());
                JsonObject known = store.first("reportTypes", "reportType", type.getKey());
                item.addProperty("reportTypeName", known == null ? type.getKey() : Store.text(known, "reportTypeName"));
                int total = 0;
                JsonArray classes = new JsonArray();
                for (Map.Entry<String, Integer> reportClass : type.getValue().entrySet()) {
                    JsonObject child = new JsonObject();
                    child.addProperty("reportClass", reportClass.getKey());
                    child.addProperty("reportClassCount", String.valueOf(reportClass.getValue()));
                    classes.add(child);
                    total += reportClass.getValue();
                }
                item.addProperty("reportTypeCount", total);
                item.add("reportClasses", classes);
                list.add(item);
            }
            return Reply.ok(list);
        });
        router.user("/case/doc/querydocindexpage", request -> {
            JsonObject patient = patient(request);
            if (patient == null) return noPatient();
            List<String> types = strings(request.biz.get("reportTypes"));
            String reportClass = request.text("reportClass");
            List<JsonObject> reports = new ArrayList<>();
            for (JsonObject doc : reports(patient, request)) {
                if (!types.isEmpty() && !types.contains(Store.text(doc, "reportType"))) continue;
                if (!reportClass.isEmpty() && !reportClass.equals(Store.text(doc, "reportClass"))) continue;
                reports.add(doc);
            }
            return Reply.ok(Reply.page(reports, request.number("pageNum", 1), request.number("pageSize", 20)));
        });
    }

    /** The patient of the request's pid, if it is one of the user's. */
    private JsonObject patient(Request request) {
        JsonObject patient = store.first("patients", "pid", request.text("pid"));
        if (patient == null || !Store.text(request.user(), "userId").equals(Store.text(patient, "userId"))) return null;
        return patient;
    }

    private static Reply noPatient() {
        return Reply.error(Reply.BAD_REQUEST, "就诊人不存在");
    }

    private List<JsonObject> visits(JsonObject patient, Request request) {
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject visit : store.where("visitRecords", "patientId", Store.text(patient, "patientId"))) {
            if (matches(visit, "startDateTime", request)) visits.add(visit);
        }
        visits.sort((a, b) -> Store.text(b, "startDateTime").compareTo(Store.text(a, "startDateTime")));
        return visits;
    }

    private List<JsonObject> reports(JsonObject patient, Request request) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject doc : store.where("documents", "patientId", Store.text(patient, "patientId"))) {
            JsonObject visit = store.first("visitRecords", "visitId", Store.text(doc, "visitId"));
            JsonObject item = doc.deepCopy();
            if (visit != null) item.addProperty("visitType", Store.text(visit, "visitType"));
            if (matches(item, "visitDateTime", request)) reports.add(doc);
        }
        reports.sort((a, b) -> Store.text(b, "reportDateTime").compareTo(Store.text(a, "reportDateTime")));
        return reports;
    }

    /** Whether a visit or report passes the filter fields of the request. */
    private static boolean matches(JsonObject item, String dateField, Request request) {
        String hospitalNo = request.text("hospitalNo");
        if (!hospitalNo.isEmpty() && !hospitalNo.equals(Store.text(item, "hospitalNo"))) return false;
        List<String> sources = strings(request.biz.get("dataResoures"));
        String source = item.has("dataResoure") ? Store.text(item, "dataResoure") : "1";
        if (!sources.isEmpty() && !sources.contains(source)) return false;
        List<String> types = strings(request.biz.get("visitTypes"));
        if (!types.isEmpty() && item.has("visitType") && !types.contains(Store.text(item, "visitType"))) return false;
        JsonElement years = request.biz.get("yearConditions");
        if (years == null || !years.isJsonArray() || years.getAsJsonArray().size() == 0) return true;
        String date = Store.text(item, dateField);
        if (date.length() < 4) return false;
        int year = Integer.parseInt(date.substring(0, 4));
        for (JsonElement condition : years.getAsJsonArray()) {
            JsonObject yearCondition = condition.getAsJsonObject();
            String wanted = Store.text(yearCondition, "year");
            if (wanted.isEmpty()) continue;
            boolean andBefore = "1".equals(Store.text(yearCondition, "isCurrentYear"));
            if (andBefore ? year <= Integer.parseInt(wanted) : year == Integer.parseInt(wanted)) return true;
        }
        return false;
    }

    private static List<String> strings(JsonElement values) {
        List<String> list = new ArrayList<>();
        if (values == null || !values.isJsonArray()) return list;
        for (JsonElement value : values.getAsJsonArray()) list.add(value.getAsString());
        return list;
    }
}
