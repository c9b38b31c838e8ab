/*
 * Uploads the app's local tracking database to the server when it exists. onHandleIntent runs on
 * the IntentService worker thread. It checks that the database file exists, calls the store's
 * query and copies the file to a backup under the storage root. Only if that copy succeeds does it
 * call uploadDatabase. The upload sends the backup as a multipart form, and a true answer from the
 * server deletes the live database by name while the backup file stays. backupPath is assigned in
 * onHandleIntent and read by uploadDatabase, so the upload must follow the copy.
 */
package com.landatro.mobilemrb.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.landatro.mobilemrb.common.db.BuryPointStore;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description：上传埋点Service
 */
public class UpdateBuryPointService extends IntentService {

    /**
     * Database name shared by the path lookup, the backup file name and the delete after a
     * successful upload.
     */
    private String dbName = "mobilemrb.db";
    /**
     * Assigned on every run that finds the database, before the copy; uploadDatabase reads it to
     * build the file part.
     */
    private String backupPath;

    public UpdateBuryPointService() {
        super("UpdateBuryPointService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //获取数据是否存在
        String databasePath = getDatabasePath(dbName).getPath();
        File file = new File(databasePath);
        // With no database file there is nothing to upload, so the whole run is skipped.
        if (file.exists()) {
            //查询
            new BuryPointStore(this).queryBuryPoints();
            //拷贝
            FileUtil.createOrExistsDir(StoragePaths.getRootDir());
            backupPath = StoragePaths.getRootDir() + dbName;
            File backupFile = new File(backupPath);
            // Removes a backup left by an earlier run before the new copy is written.
            if (backupFile.exists()) {
                backupFile.delete();
            }
            // A failed copy returns false, so no upload is made and the live database is kept.
            if (copyFile(databasePath, backupPath)) {
                //拷贝成功，上传成功后删除数据库
                uploadDatabase();
            }
        }
    }
    /**
     * 复制文件
     */
    public static boolean copyFile(String fromPath, String toPath) {
        File f = new File(fromPath);//定义源文件
        File r = new File(toPath);//定义复制的目标文件

        // Both streams are closed by try-with-resources on success and on failure.
        try (InputStream fis = new FileInputStream(f); OutputStream fos = new FileOutputStream(r);) {//建立文件输入输出流
            byte[] buf = new byte[1024];//设置缓存
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; an empty source still counts
            // as a successful copy.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);//写入内容
            }
            return true;
        } catch (FileNotFoundException e) {
            // A missing source or an unwritable target reports false instead of throwing.
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    private void uploadDatabase() {
        // Every form field is a fixed value except the backup file and the current timestamp.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)   //设置 type 这里是MultipartBody.FORM
                .addFormDataPart("dbFile", "dbFile",
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(backupPath)))  // 上传数据库备份文件
                .addFormDataPart("zipFlag", "0") // 添加其他信息
                .addFormDataPart("app", "49219005-7_1")  // 添加其他信息1
                .addFormDataPart("plat", "AD") // 添加其他信息2
                .addFormDataPart("partner", "jh100000") // 添加其他信息3
                .addFormDataPart("charset", "utf-8")// 添加其他信息3
                .addFormDataPart("timestamp", TimeUtil.currentTimestamp())// 添加其他信息3
                .build();

        // APP_BURY_POINT_LOG supplies the endpoint path at index 0 and the api-version header
        // value at index 1.
        Observable<BaseModel<Boolean>> observable = OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.APP_BURY_POINT_LOG[0]))
                .headers("api-version", ApiPaths.APP_BURY_POINT_LOG[1])
                .upRequestBody(requestBody)
                .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                .adapt(new ObservableBody<BaseModel<Boolean>>());
        // The request runs on the io scheduler, and its result is delivered on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver<BaseModel<Boolean>>(this) {
                    @Override
                    public void onNext(BaseModel<Boolean> o) {
                        handleResult(o);
                    }

                    public void handleResult(BaseModel<Boolean> json) {
                        super.onNext(json);
                        // Only a true data flag deletes the live database; false or an error keeps
                        // it for the next run.
                        if (json.getData().booleanValue()) {
                            removeDatabase(UpdateBuryPointService.this.getApplicationContext(), dbName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * Deletes the given database of the context.
     *
     * @param dbName The database name.
     */
    public static void removeDatabase(Context context, String dbName) {
        // Context.deleteDatabase removes the named database from the app's database directory.
        context.deleteDatabase(dbName);
    }

}
