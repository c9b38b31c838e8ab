package com.landatro.mobilemrb.ui.main.mine;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.rx.ExceptionalSupplier;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.FileUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for the "mine" screen; it only works when built with a fragment, since the activity
 * variant of createModel returns null.
 */
public class MinePresenter extends BasePresenter {
    @Override
    public MineHelper createModel(RxFragment fragment) {
        return new MineHelper(fragment);
    }

    public MinePresenter(RxFragment fragment) {
        super(fragment);
    }


    @Override
    public MineHelper createModel(BaseMvpActivity activity) {
        // With an activity there is no helper, so the casts of getModel() to MineHelper below
        // would operate on null.
        return null;
    }

    /**
     * The first screen of the tab: the size of the cache and the number of patients.
     */
    public void loadData() {
        loadCacheSize();
        loadPatientCount();
    }

    /**
     * Shown again: the patient count may have changed on another tab or page since.
     */
    public void refresh() {
        loadPatientCount();
    }

    /**
     * 读取然后显示缓存大小
     */
    public void loadCacheSize() {
        ((MineHelper) getModel()).<String>execute(new ExceptionalSupplier<String>() {
            @Override
            public String get() throws Exception {
                // The cache shown is the sum of the patient and app directories, e.g. 1,024 +
                // 2,048 bytes gives a total of 3,072 bytes before formatting.
                long patientDirSize = FileUtil.getDirSize(StoragePaths.getPatientDir());
                long appDirSize = FileUtil.getDirSize(StoragePaths.getAppDir());
                return DataCache.getInstance().formatSize(patientDirSize + appDirSize);
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String cacheSize) throws Exception {
                ((MineView) getView()).setCacheSize(cacheSize);
            }
        });
    }

    /**
     * 清除缓存
     */
    public void checkCacheCleared() {
        ((MineHelper) getModel()).<Boolean>execute(new ExceptionalSupplier<Boolean>() {
            @Override
            public Boolean get() throws Exception {
                // The && short-circuits: if deleting the patient directory reports failure, the
                // pictures directory is not deleted at all.
                return FileUtil.deleteDir(StoragePaths.getPatientDir()) &&
                        FileUtil.deleteDir(StoragePaths.getPicsDir());
            }
        }).subscribe(cacheCleared -> {
            onCacheChecked(cacheCleared);
        });
    }


    /**
     * The view is set to "0B" only when the delete succeeded; otherwise the remaining size is read again.
     */
    private void onCacheChecked(Boolean cacheCleared) throws Exception {
        if (Boolean.TRUE.equals(cacheCleared)) {
            ((MineView) getView()).setCacheSize("0B");
        } else {
            loadCacheSize();
        }
    }

    /**
     * 读取病人列表然后显示数量
     * {@link MainApplication}
     */
    public void loadPatientCount() {
        ((MineHelper) getModel()).<List<Patient>>execute(new ExceptionalSupplier<List<Patient>>() {
            @Override
            public List<Patient> get() throws Exception {
                // The list comes from application state; a null list would make patients.size()
                // below throw.
                return MainApplication.getPatients();
            }
        }).subscribe(new Consumer<List<Patient>>() {
            @Override
            public void accept(List<Patient> patients) throws Exception {
                ((MineView) getView()).setPatientCount(patients.size());
            }
        });

    }
}
