/*
 * Gives every extension action in the chat input's bottom bar an empty body, so tapping any of
 * them does nothing.
 */
package com.landatro.mobilemrb.qcloud.listener;

import com.tencent.qcloud.tim.uikit.iminterface.BottomMoreExpansionClick;

/**
 * 空白的拓展栏功能实现
 */
public class EmptyBottomMoreExpansionClick implements BottomMoreExpansionClick {

    /**
     * Each of the six overrides has an empty body, so this class keeps no state.
     */
    @Override
    public void startCensor() {

    }

    @Override
    public void startPrescribe() {

    }

    @Override
    public void startOnlinePrescribe() {

    }

    @Override
    public void startExamine() {

    }

    @Override
    public void startOffen() {

    }

    @Override
    public void startWMedical() {

    }
}
