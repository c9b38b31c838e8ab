package com.tencent.qcloud.tim.uikit.DesignMessage;

//处方药品
public class Drugs {
    /**
     * One entry of a prescription card's medicines list; the card shows its two fixed drug lines
     * instead, so no field of an entry is read.
     */
}
