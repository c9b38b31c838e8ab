package com.landatro.mobilemrb.ui.main.emr.dcmScan;

/**
 * Callback fired once a scan has finished.
 */
public interface DcmScanCallback2 {

    void onScanFinished();

}
