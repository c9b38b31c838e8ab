// Stand-in backend (see server.StandInServer): the hospitals of a service, with whether each offers it now
// (the medication guide's supported hospitals, service 10026). From the list serviceHospitals of
// server/emr_detail.json (see EmrDetailRoutes), named from the hospitals of data.json, or from the entry
// for a hospital that is not listed there.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.Reply;
import server.Router;
import server.Routes;
import server.Store;

public class MedicationRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        router.user("/appinfo/getservicehospital", request -> {
            String serviceCode = request.text("serviceCode");
            if (serviceCode.isEmpty()) return Reply.error(Reply.BAD_REQUEST, "缺少服务编码");
            JsonArray hospitals = new JsonArray();
            for (JsonObject entry : store.where("serviceHospitals", "serviceCode", serviceCode)) {
                JsonObject hospital = store.first("hospitals", "hospitalNo", Store.text(entry, "hospitalNo"));
                JsonObject item = hospital == null ? new JsonObject() : hospital.deepCopy();
                for (String field : entry.keySet()) {
                    if (!item.has(field)) item.add(field, entry.get(field));
                }
                item.addProperty("appCode", serviceCode);
                item.addProperty("permissionType", serviceCode);
                item.addProperty("enabled", entry.get("enabled").getAsBoolean());
                hospitals.add(item);
            }
            return Reply.ok(hospitals);
        });
    }
}
