/*
 * Callbacks that MedicationPresenter drives on the main thread: patient list results, visit-record
 * and document-index pages with their empty and error states, and the hospital list. getShownPid
 * lets the presenter drop answers for a patient no longer shown.
 */
package com.landatro.mobilemrb.ui.main.medication;

import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;

import java.util.List;

/**
 * 用药指导界面显示
 */

public interface MedicationView {

    void onPatientsLoaded(List<Patient> patients);

    void showNoPatient();

    void showDocError(String message);

    void showVisitRecords(PageInfoOfVisitRecord data);

    /**
     * MedicationPresenter passes false in every call shown.
     */
    void showClassifyEmpty(boolean refresh);

    void showDocIndex(PageInfoOfDocIndex data);

    void showClassifyError(String message);

    void showDocEmpty();

    void showHospitals(List<ServicesHospitalListVo> hospitals);

    /**
     * The pid of the patient shown now; answers for another patient are not shown.
     */
    String getShownPid();
}
