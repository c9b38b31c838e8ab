// Stand-in backend (see server.StandInServer): the home tab's service screens. The hospitals that offer a
// service (list "serviceHospitals": service code, hospital, whether it is open there, its agreements), as a
// flat list or page by page, and a patient's latest visit at a hospital (for a service that opens the
// hospital's own page for that patient).
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class MemberRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/appinfo/getservicehospital", request -> {
            JsonArray hospitals = new JsonArray();
            for (JsonObject offer : store.where("serviceHospitals", "serviceCode", request.text("serviceCode"))) {
                JsonObject hospital = hospital(offer);
                hospital.addProperty("appCode", Store.text(offer, "serviceCode"));
                hospital.addProperty("enabled", offer.get("enabled").getAsBoolean());
                hospital.addProperty("detailAddress", Store.text(hospital, "hospitalAddress"));
                hospitals.add(hospital);
            }
            return Reply.ok(hospitals);
        });
        router.user("/appinfo/hospital/queryhospitalinfobyservicecode", request -> {
            List<JsonObject> hospitals = new ArrayList<>();
            for (JsonObject offer : store.where("serviceHospitals", "serviceCode", request.text("serviceCode"))) {
                if (!offer.get("enabled").getAsBoolean()) continue;
                JsonObject hospital = hospital(offer);
                JsonElement agreements = offer.get("agreements");
                hospital.add("agreements", agreements == null ? new JsonArray() : agreements.deepCopy());
                hospitals.add(hospital);
            }
            return Reply.ok(Reply.page(hospitals, request.number("pageNum", 1), request.number("pageSize", 20)));
        });
        router.user("/case/lstate/getpatientidandlatestrecord", this::latestRecord);
    }

    /** The offering hospital as listed in "hospitals"; one that isn't listed there is named by the offer itself. */
    private JsonObject hospital(JsonObject offer) {
        JsonObject hospital = store.first("hospitals", "hospitalNo", Store.text(offer, "hospitalNo"));
        return (hospital == null ? offer : hospital).deepCopy();
    }

    /** The newest visit of the user's patient (pid) at the hospital, with the patient's id there; none: no data. */
    private Reply latestRecord(Request request) {
        JsonObject patient = store.first("patients", "pid", request.text("pid"));
        if (patient == null || !Store.text(request.user(), "userId").equals(Store.text(patient, "userId"))) {
            return Reply.error(Reply.BAD_REQUEST, "就诊人不存在");
        }
        JsonObject newest = null;
        for (JsonObject visit : store.where("visitRecords", "patientId", Store.text(patient, "patientId"))) {
            if (!request.text("hospitalNo").equals(Store.text(visit, "hospitalNo"))) continue;
            if (newest == null || Store.text(visit, "startDateTime").compareTo(Store.text(newest, "startDateTime")) > 0) {
                newest = visit;
            }
        }
        if (newest == null) return Reply.ok(null);
        JsonObject record = newest.deepCopy();
        record.addProperty("pid", Store.text(patient, "pid"));
        record.addProperty("patientName", Store.text(patient, "name"));
        return Reply.ok(record);
    }
}
