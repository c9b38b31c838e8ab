/*
 * Callbacks MedicalPresenter uses to push the template, the service list and patient results,
 * including a null patient list, to the screen.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import com.landatro.mociremrb.bean.MedicalService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.TemPlate;

import java.util.List;

public interface MedicalView {
    void showTemplate( TemPlate template);
    void showServices(List<MedicalService> medicalServices);

    void showPatients(List<Patient> patients);
}
