/*
 * Declares what the presenter can ask the EMR screen to show: patients, visit types, pages of
 * visit records and documents, report types, and empty and error states. The screen also reports
 * the pid of the patient it shows, which the presenter compares with each answer's pid.
 */
package com.landatro.mobilemrb.ui.main.emr;

import com.landatro.mociremrb.bean.PageInfoOfDocIndex;
import com.landatro.mociremrb.bean.PageInfoOfVisitRecord;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.ReportType;
import com.landatro.mociremrb.bean.StatisticVisitType;

import java.util.List;

public interface EmrView {
    void showPatients(List<Patient> patientList);

    void showNoPatients();

    void showVisitTypes(List<StatisticVisitType> visitTypeList);

    void showVisitRecord(PageInfoOfVisitRecord pageInfo);

    void showNoData();

    void showEmptyList();

    void showReportTypes(List<ReportType> list);

    /**
     * Report types pass true; the document index passes false.
     */
    void showEmptyState(boolean isViewPort);

    /**
     * Receives the failure's message, or an empty string when the server answer was not right.
     */
    void showReportError(String message);

    void showVisitRecordError(String message);

    void showDocIndexError(String message);

    void showDocIndex(PageInfoOfDocIndex data);

    /**
     * The pid of the patient whose tab is selected; answers for another patient are not shown.
     */
    String getShownPid();
}
