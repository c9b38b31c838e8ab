/*
 * A lazily created singleton that stores session data through CacheManager. The user and update
 * file are stored as objects with a -1 time argument, patient and hospital lists as Gson JSON
 * strings, and the generic saveList and getList go through JsonUtil. The patient and hospital
 * readers fall back to a new empty list, while getList returns null when parsing fails. cacheFile
 * decodes Base64 and writes a file on a background task, and formatSize turns a byte count into a
 * readable string.
 */
package com.landatro.mociremrb.session;

import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.UpdateFile;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mvplib.rx.AsyncTaskRunner;
import com.landatro.mvplib.rx.ExceptionalSupplier;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorredor.baseframe.utils.CacheManager;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Easiest way to cache some key data (User, update file, patients, hospitals).
 * <p/>
 * ATTENTION: Don't store high  frequently updated and any Huge size info in it
 */
public class DataCache {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile DataCache instance = null;

    private DataCache() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner one stops two threads that
     * both saw null from each creating an instance.
     */
    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    public void saveUser(User user) {
        CacheManager.getInstance().put("current_user", user, -1);
    }

    public User getUser() {
        return (User) CacheManager.getInstance().getAsObject("current_user");
    }

    public void saveUpdateFile(UpdateFile obj) {
        CacheManager.getInstance().put("current_update_file", obj, -1);
    }

    public UpdateFile getUpdateFile() {
        return (UpdateFile) CacheManager.getInstance().getAsObject("current_update_file");
    }


    public void savePatients(List<Patient> patients) {
        // A null list is stored as "[]" so the cached value is always valid JSON.
        if (patients == null) {
            patients = new ArrayList<>();
        }
        Gson gson = new Gson();
        CacheManager.getInstance().put("patients", gson.toJson(patients));
    }

    public List<Patient> getPatients() {
        String patients = CacheManager.getInstance().getAsString("patients");
        Gson gson = new Gson();
        List<Patient> tmps = gson.fromJson(patients, new TypeToken<List<Patient>>() {
        }.getType());

        // A parsed null or empty list is replaced with a fresh empty list.
        return CommonUtils.isListEmpty(tmps) ? new ArrayList<Patient>() : tmps;
    }


    public void saveHospitals(List<AisAppPubService> obj) {
        if (obj == null) {
            obj = new ArrayList<>();
        }
        Gson gson = new Gson();
        CacheManager.getInstance().put("current_hospital", gson.toJson(obj));
    }

    public List<AisAppPubService> getHospitals() {
        String obj = CacheManager.getInstance().getAsString("current_hospital");
        Gson gson = new Gson();
        List<AisAppPubService> tmps = gson.fromJson(obj, new TypeToken<List<AisAppPubService>>() {
        }.getType());
        return CommonUtils.isListEmpty(tmps) ? new ArrayList<AisAppPubService>() : tmps;
    }

    public <T> void saveList(String key, List<T> list) {
        // Unlike savePatients, a null list is passed straight to JsonUtil.
        CacheManager.getInstance().put(key, JsonUtil.toJson(list));
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> list = null;

        // Any parse failure is logged and swallowed, so callers receive null and must check for
        // it.
        try {
            list = JsonUtil.parseList(CacheManager.getInstance().getAsString(key), cls);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e.getMessage());
        }

        return list;
    }


    /**
     * Decodes the Base64 data in the background and writes it to the patient's picture file.
     */
    public void cacheFile(final String outPatientNo,
                          final String base64Str,
                          final String dicomPicName) {
        // The supplier runs through AsyncTaskRunner, and subscribe() with no handlers starts it,
        // so cacheFile returns at once and the caller never learns whether the write succeeded.
        new AsyncTaskRunner<>().runAsync(new ExceptionalSupplier() {
            @Override
            public Object get() throws Exception {
                return writeFile();
            }

            public Boolean writeFile() throws Exception {
                byte[] dicomBuffer = CommonUtils.decodeBase64(base64Str);
                // If decoding yields null, nothing is written.
                if (dicomBuffer == null) {
                    return false;
                }
                // The pictures directory must exist before writing; the file path is built from
                // the outpatient number and the picture name.
                if (FileUtil.createOrExistsDir(StoragePaths.getPicsDir())) {
                    return FileUtil.writeBytes(StoragePaths.getPatientPicPath(outPatientNo, dicomPicName),
                                                         dicomBuffer);
                }
                return false;
            }
        }).subscribe();
    }

    /**
     * Divides by 1024 step by step and picks the first unit below 1024, rounding half-up to two
     * decimals. For example, 1536 becomes 1.5, then 0.00146; multiplied back by 1024 that gives
     * "1.50KB". An input of 500 gives "500B", and a negative input gives "0B".
     */
    public String formatSize(double mSize) {
        if (mSize < 0) {
            return "0B";
        }
        mSize = mSize / 1024;
        if (mSize < 1) {//不足1kb
            return (int)(mSize * 1024) + "B";
        }
        mSize = mSize / 1024;
        if (mSize < 1) {//不足1M
            // Double.toString hands BigDecimal the shortest decimal form, so rounding works on,
            // e.g., "1.5" rather than the full binary expansion.
            return new BigDecimal(Double.toString(mSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                                         .toPlainString() + "KB";
        }
        mSize = mSize / 1024;
        if (mSize < 1) {//不足1G
            return new BigDecimal(Double.toString(mSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                                         .toPlainString() + "M";
        }
        mSize = mSize / 1024;
        if (mSize < 1) {//不足1T
            return new BigDecimal(Double.toString(mSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                                         .toPlainString() + "G";
        } else {
            // Past the G branch mSize is already in terabytes, so it is not multiplied back; new
            // BigDecimal(double) here starts from the exact binary value before rounding.
            return new BigDecimal(
                    mSize)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        }
    }

}
