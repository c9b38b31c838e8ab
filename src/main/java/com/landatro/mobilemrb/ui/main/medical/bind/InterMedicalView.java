/*
 * Callbacks InterMedicalActivity implements to route by service code, hide the wait dialog and
 * show a patient list.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import com.landatro.mociremrb.bean.Patient;

import java.util.List;

public interface InterMedicalView {

    void navigateByServiceCode(String healthServiceCode);

    void hideLoading();

    void showPatients(List<Patient> patients);
}
