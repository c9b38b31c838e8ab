// Stand-in for the modified TUIKit's iminterface.HistoryMessageClickImpl: what a tap on one of the app's
// message cards (com.tencent.qcloud.tim.uikit.DesignMessage) asks the conversation screen to open.
package com.tencent.qcloud.tim.uikit.iminterface;

import com.tencent.qcloud.tim.uikit.DesignMessage.PrescribeMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.SurveyReportMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.VisitMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.WMedicalReMsgContent;

public interface HistoryMessageClickImpl {
    void openPrescribe(String id, PrescribeMessageContent prescribeMessageContent);

    void openSurveyReport(String id, SurveyReportMessageContent surveyReportMessageContent);

    void openWMedical(String id, WMedicalReMsgContent wMedicalReMsgContent);

    void openVisit(VisitMessageContent visitMessageContent);

    void openReport(VisitMessageContent visitMessageContent);

    void openComment();
}
