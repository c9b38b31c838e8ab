// Stand-in backend (see server.StandInServer): EMR details, the images of an imaging report (a document of
// one of the user's patients with an imageAccNo and its DICOM files, "dicomFiles", under static/): its
// series, the files of a series with their header fields and one image key per frame, and a frame's image
// (a PNG rendered from the DICOM file, Base64 in reportValue). A frame's key is the file's name and the
// frame's number, e.g. "ct_chest_s1_0". This area also adds the data file of the record details,
// medication and medical areas, server/emr_detail.json, which MedicalRoutes reads (and the service
// hospitals of the medication guide, which the home screens' route of that list answers).
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class EmrDetailRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.merge("server/emr_detail.json");
        router.user("/case/dcm/queryserialidgroup", request -> {
            JsonObject report = report(request, request.text("hospitalNo"), request.text("imageAccNo"));
            if (report == null) return noImages();
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, List<String>> series : series(report).entrySet()) {
                int count = 0;
                for (String file : series.getValue()) count += DicomFile.load(file).frameCount();
                JsonObject group = new JsonObject();
                group.addProperty("serialId", series.getKey());
                group.addProperty("thumbnailRowkey", frameKey(series.getValue().get(0), 0));
                group.addProperty("count", count);
                group.addProperty("orderNo", Store.text(report, "imageAccNo"));
                groups.add(group);
            }
            return Reply.ok(groups);
        });
        router.user("/case/dcm/queryserialiddcminfo", request -> {
            JsonObject report = report(request, request.text("hospitalNo"), request.text("imageAccNo"));
            if (report == null) return noImages();
            List<String> files = series(report).get(request.text("serialId"));
            if (files == null) return Reply.error(Reply.BAD_REQUEST, "序列不存在");
            JsonArray infos = new JsonArray();
            for (String name : files) {
                DicomFile file = DicomFile.load(name);
                JsonArray images = new JsonArray();
                for (int frame = 0; frame < file.frameCount(); frame++) {
                    JsonObject image = new JsonObject();
                    image.addProperty("imgRowkey", frameKey(name, frame));
                    image.addProperty("orderNo", String.valueOf(frame + 1));
                    images.add(image);
                }
                JsonObject tags = new JsonObject();
                tags.addProperty("patientID", file.text("00100020"));
                tags.addProperty("patientsName", file.patientName());
                tags.addProperty("studyDate", file.text("00080020"));
                tags.addProperty("studyTime", file.text("00080030"));
                tags.addProperty("windowCenter", file.text("00281050"));
                tags.addProperty("windowWidth", file.text("00281051"));
                JsonObject info = new JsonObject();
                info.addProperty("dcmFileName", name.substring(name.lastIndexOf('/') + 1));
                info.add("dcmImgs", images);
                info.add("tags", tags);
                infos.add(info);
            }
            return Reply.ok(infos);
        });
        router.user("/case/dcm/querydcmstream", request -> {
            String key = request.text("docrowkey");
            int split = key.lastIndexOf('_');
            if (split > 0) {
                for (JsonObject report : reports(request)) {
                    if (!request.text("hospitalNo").equals(Store.text(report, "hospitalNo"))) continue;
                    for (String name : files(report)) {
                        if (!key.substring(0, split).equals(baseName(name))) continue;
                        DicomFile file = DicomFile.load(name);
                        int frame = Integer.parseInt(key.substring(split + 1));
                        if (frame >= file.frameCount()) break;
                        JsonObject detail = new JsonObject();
                        detail.addProperty("reportValue", Base64.getEncoder().encodeToString(file.framePng(frame)));
                        detail.addProperty("fileCount", String.valueOf(file.frameCount()));
                        detail.addProperty("orderNo", Store.text(report, "imageAccNo"));
                        return Reply.ok(detail);
                    }
                }
            }
            return Reply.error(Reply.BAD_REQUEST, "影像不存在");
        });
    }

    private static Reply noImages() {
        return Reply.error(Reply.BAD_REQUEST, "暂无影像资料");
    }

    /** The imaging reports of the user's patients. */
    private List<JsonObject> reports(Request request) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject patient : store.where("patients", "userId", Store.text(request.user(), "userId"))) {
            for (JsonObject doc : store.where("documents", "patientId", Store.text(patient, "patientId"))) {
                if (!files(doc).isEmpty()) reports.add(doc);
            }
        }
        return reports;
    }

    private JsonObject report(Request request, String hospitalNo, String accessionNo) {
        for (JsonObject report : reports(request)) {
            if (hospitalNo.equals(Store.text(report, "hospitalNo")) && accessionNo.equals(Store.text(report, "imageAccNo"))) {
                return report;
            }
        }
        return null;
    }

    private static List<String> files(JsonObject report) {
        List<String> files = new ArrayList<>();
        JsonElement list = report.get("dicomFiles");
        if (list != null && list.isJsonArray()) {
            for (JsonElement file : list.getAsJsonArray()) files.add(file.getAsString());
        }
        return files;
    }

    /** The report's files by series, in the order of their first file. */
    private static Map<String, List<String>> series(JsonObject report) throws Exception {
        Map<String, List<String>> series = new LinkedHashMap<>();
        for (String name : files(report)) {
            series.computeIfAbsent(DicomFile.load(name).seriesUid(), uid -> new ArrayList<>()).add(name);
        }
        return series;
    }

    private static String baseName(String file) {
        String name = file.substring(file.lastIndexOf('/') + 1);
        return name.endsWith(".dcm") ? name.substring(0, name.length() - 4) : name;
    }

    private static String frameKey(String file, int frame) {
        return baseName(file) + "_" + frame;
    }
}
