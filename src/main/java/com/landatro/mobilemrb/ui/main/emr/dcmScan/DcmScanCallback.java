package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import com.landatro.mociremrb.bean.DcmFileInfo;
import com.landatro.mociremrb.bean.DcmGroupInfo;

import java.util.List;

/**
 * Callbacks for DICOM loading: the file list, the group list, a request to refresh, and the end of
 * a scan.
 */
public interface DcmScanCallback {
    void onFilesLoaded(List<DcmFileInfo> dcmFileInfoList);
    void onGroupsLoaded(List<DcmGroupInfo> dcmGroupInfos);
    void onRefresh();
    void onScanFinished();
}
