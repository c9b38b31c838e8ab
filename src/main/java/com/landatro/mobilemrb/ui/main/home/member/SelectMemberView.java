/*
 * Screen callbacks for member selection: one receives the patient list, the other a latest visit
 * record together with its service and patient.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;

import java.util.List;

public interface SelectMemberView {
    void showPatients(List<Patient> data);

    void onVisitRecordSelected(VisitRecordL visit, AisAppPubService pubService, Patient patient);

}
