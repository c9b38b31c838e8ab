// Stand-in for the modified TUIKit's iminterface.BottomMoreExpansionClick: the actions of the chat input's
// "more" panel (InputLayout) that the kit hands to the app.
package com.tencent.qcloud.tim.uikit.iminterface;

public interface BottomMoreExpansionClick {
    void startCensor();

    void startPrescribe();

    void startOnlinePrescribe();

    void startExamine();

    void startOffen();

    void startWMedical();
}
