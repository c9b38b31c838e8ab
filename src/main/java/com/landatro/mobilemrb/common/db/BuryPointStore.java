/*
 * Builds and stores page-visit records. saveBuryPoint maps the raw page name to a reported name
 * using PageNameMapping and preference flags, drops same-page repeats within about two seconds,
 * and stamps the record with user, ticket, location, platform and time values. It then inserts the
 * record and marks the previous record as left. The last saved page and entry time are kept in
 * preferences under parentPage and intoTime, linking each record to the one before it; each method
 * opens and closes its own connection through a new BuryPointDbHelper.
 */
package com.landatro.mobilemrb.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.def.EmrViewport;
import com.landatro.mociremrb.common.CommonUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class BuryPointStore {
    /**
     * Replaced by a new helper on every database access; nothing is carried over between calls.
     */
    private SQLiteOpenHelper dbHelper;
    private Context context;

    public BuryPointStore(Context context) {
        this.context = context;
    }

    public void saveBuryPoint(BuryPoint burypoint) {
        String currentPage = burypoint.getCurrent_page();
        // A null or empty page name skips the renaming, but the record is still stamped and saved.
        if (currentPage != null && !"".equals(currentPage)) {

            // The stored position picks a fragment name: 1, 2 and 3 give Emr, News and Mine,
            // anything else Home. Only the local name changes here; the record is renamed only by
            // the branches below, so position 2 gives NewsFragment, which has no mapping, and the
            // record keeps MainActivity.
            if ("MainActivity".equals(currentPage)) {
                int position = PreferenceUtils.getInstance().getInt("position");
                if (position == 1) {
                    currentPage = "EmrFragment";
                } else if (position == 2) {
                    currentPage = "NewsFragment";
                } else if (position == 3) {
                    currentPage = "MineFragment";
                } else {
                    currentPage = "HomeFragment";
                }
            }
            if ("EmrFragment".equals(currentPage)) {
                int emrViewport = PreferenceUtils.getInstance().getInt("EmrViewport");
                // The CLASSIFY viewport value picks the 02 key, any other value the 01 key.
                if (emrViewport == EmrViewport.CLASSIFY) {
                    burypoint.setCurrent_page(PageNameMapping.pageNames.get("EmrFragment02"));
                } else {
                    burypoint.setCurrent_page(PageNameMapping.pageNames.get("EmrFragment01"));
                }
            } else if ("HtmlActivity".equals(currentPage)) {
                String htmlPage = PreferenceUtils.getInstance().getString("Html");
                // Only the help page is renamed; any other HtmlActivity visit keeps the raw class
                // name.
                if (htmlPage != null && !"".equals(htmlPage) && "isHelp".equals(htmlPage)) {
                    burypoint.setCurrent_page(PageNameMapping.pageNames.get("HtmlActivityForHelp"));
                }
            } else if ("RegisterActivity".equals(currentPage)) {
                int htmlPage = PreferenceUtils.getInstance().getInt("RegisterActivity");
                // A stored flag of 1 selects the 02 key, any other value the 01 key.
                if (htmlPage == 1) {
                    burypoint.setCurrent_page(PageNameMapping.pageNames.get("RegisterActivity02"));
                } else {
                    burypoint.setCurrent_page(PageNameMapping.pageNames.get("RegisterActivity01"));
                }
            } else {
                // Names with no mapping, or an empty one, are left as passed in.
                String page = PageNameMapping.pageNames.get(currentPage);
                if (page != null && !"".equals(page)) {
                    burypoint.setCurrent_page(page);
                }
            }

        }

        String parentPage = PreferenceUtils.getInstance().getString("parentPage");
        if (parentPage != null && !"".equals(parentPage)) {
            burypoint.setParent_page(parentPage);
            // The saved parent already carries the _oldMode suffix when old mode is on, so the
            // suffix is added before comparing. The gap is whole seconds by integer division: with
            // intoTime 10000 and now 11999 the gap is 1 and the record is dropped; at 12000 it is
            // 2 and the record is kept.
            if ((PreferenceUtils.getInstance().getBoolean("oldModel") ? burypoint.getCurrent_page() + "_oldMode" : burypoint.getCurrent_page()).equals(parentPage)) {//判断当前页面和上一个页面是同一个时，判断时间差，小于1s的都过滤掉
                String time = PreferenceUtils.getInstance().getString("intoTime");
                if (time != null && !"".equals(time)) {
                    long l = System.currentTimeMillis();
                    long s = (l - Long.parseLong(time)) / 1000;
                    if (s <= 1) {
                        // Returning here leaves parentPage and intoTime pointing at the earlier
                        // record, so the next accepted save links to that one.
                        return;
                    }
                }
            }
        }
        // The entry time also becomes the key that the next save's updateOutInfo matches on.
        String currentTime = String.valueOf(System.currentTimeMillis());
        boolean oldModel = PreferenceUtils.getInstance().getBoolean("oldModel");
        // The suffix is added after the duplicate check, which adds it on its own when comparing.
        if (oldModel){
            burypoint.setCurrent_page(burypoint.getCurrent_page()+"_oldMode");
        }
        // Reads the last saved location, if there is one yet; the latitude and longitude are copied
        // onto the record as strings.
        MapLocation location = JSON.parseObject(PreferenceUtils.getInstance().getString("amapLocation"), MapLocation.class);
        if (location != null) {
            burypoint.setLat(location.getLatitude());
            burypoint.setLon(location.getLongitude());
        }
        String ticket = PreferenceUtils.getInstance().getString("ticket");
        User currentUser = BusinessApplication.getCurrentUser();
        String pid = PreferenceUtils.getInstance().getString("currentPid");
        String hospitalNO = CommonUtils.getHospitalNo();
        if (currentUser != null) {
            burypoint.setUser_id(currentUser.getUserId());
        }
        burypoint.setTicket(ticket);
        burypoint.setPlat("android");
        burypoint.setHospital_no(hospitalNO);
        burypoint.setPid(pid);
        burypoint.setInto_time(currentTime);
        // App code and version are constants written on every record, not read from the package.
        burypoint.setApp_code("49219005-7_1");
        burypoint.setVersion("1.0.2");
        // The file name must match the one in queryBuryPoints and updateOutInfo, since each builds
        // its own helper.
        dbHelper = new BuryPointDbHelper(context, "mobilemrb.db", null);
        Log.i("MYSQLITEHELPER", "before get db");
        SQLiteDatabase db = null;
        try {
            // On failure nothing is recorded: the insert, the out-info update and the
            // preference writes below are all skipped.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.e("MYSQLITEHELPER", "get db failed: " + message, e);
            return;
        }
        Log.i("MYSQLITEHELPER", "after get db");
        // Values are bound as arguments, so quotes in page names or features cannot alter the
        // statement.
        if (db != null) {
            db.execSQL("insert into burypoint(user_id, parent_page, current_page,into_time,out_time,out_page,app_code,plat,version,hospital_no,features,ticket,pid,lat,lon) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{burypoint.getUser_id(), burypoint.getParent_page(), burypoint.getCurrent_page(),
                            burypoint.getInto_time(), burypoint.getOut_time(), burypoint.getOut_page(), burypoint.getApp_code(),
                            burypoint.getPlat(), burypoint.getVersion(), burypoint.getHospital_no(), burypoint.getFeatures(), burypoint.getTicket(),
                            burypoint.getPid(), burypoint.getLat(), burypoint.getLon()});
        }
        if (db != null) {
            db.close();
        }
        queryBuryPoints();
        // Must run before the two preference writes below: updateOutInfo reads the previous
        // intoTime and gives the record saved with that entry time this record's page and entry
        // time as its out values. Example: A saved at 1000, then B at 5000, gives A out_page B and
        // out_time 5000.
        updateOutInfo(burypoint.getCurrent_page(), burypoint.getInto_time());
        // These become the parent page and the duplicate-check baseline for the next save.
        PreferenceUtils.getInstance().put("parentPage", burypoint.getCurrent_page());
        PreferenceUtils.getInstance().put("intoTime", burypoint.getInto_time());
    }

    /**
     * Loads all rows into BuryPoint objects; id, lat and lon are not read back, so those stay
     * unset on the returned objects.
     */
    public List<BuryPoint> queryBuryPoints() {
        List<BuryPoint> list = new ArrayList();
        dbHelper = new BuryPointDbHelper(context, "mobilemrb.db", null);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from burypoint", null);
        // An empty table gives an empty list; otherwise the cursor starts at the first row and
        // steps one row per pass, getCount times.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                String parent_page = cursor.getString(cursor.getColumnIndex("parent_page"));
                String current_page = cursor.getString(cursor.getColumnIndex("current_page"));
                String into_time = cursor.getString(cursor.getColumnIndex("into_time"));
                String out_time = cursor.getString(cursor.getColumnIndex("out_time"));
                String out_page = cursor.getString(cursor.getColumnIndex("out_page"));
                String app_code = cursor.getString(cursor.getColumnIndex("app_code"));
                String plat = cursor.getString(cursor.getColumnIndex("plat"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                String hospital_no = cursor.getString(cursor.getColumnIndex("hospital_no"));
                String features = cursor.getString(cursor.getColumnIndex("features"));
                String ticket = cursor.getString(cursor.getColumnIndex("ticket"));
                String pid = cursor.getString(cursor.getColumnIndex("pid"));
                BuryPoint burypoint = new BuryPoint();
                burypoint.setUser_id(user_id);
                burypoint.setParent_page(parent_page);
                burypoint.setCurrent_page(current_page);
                burypoint.setInto_time(into_time);
                burypoint.setOut_time(out_time);
                burypoint.setOut_page(out_page);
                burypoint.setApp_code(app_code);
                burypoint.setPlat(plat);
                burypoint.setVersion(version);
                burypoint.setHospital_no(hospital_no);
                burypoint.setFeatures(features);
                burypoint.setTicket(ticket);
                burypoint.setPid(pid);
                list.add(burypoint);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Matches on the into_time stored in preferences, so every row sharing that exact entry-time
     * string is updated.
     */
    public void updateOutInfo(String out_page, String out_time) {
        String into_time = PreferenceUtils.getInstance().getString("intoTime");
        String parentPage = PreferenceUtils.getInstance().getString("parentPage");
        dbHelper = new BuryPointDbHelper(context, "mobilemrb.db", null);
        //获取一个可读可写的数据库
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //参数1  表名
        //参数2  ContentValues 封装了即将修改的列
        //参数3  对应的条件
        ContentValues values = new ContentValues();
        values.put("out_page", out_page);
        values.put("out_time", out_time);
        db.update("burypoint", values, "into_time=?", new String[]{into_time});
        db.close();
    }
}
