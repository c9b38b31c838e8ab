/*
 * Packs a type string and a Parameter holding one consult order id, so the data can be passed
 * onward as a single serializable object. No getter maps null, so type, data and the order id all
 * read null until set. Both classes keep a no-argument constructor alongside the full one.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * Description:混合跳转H5数据提交
 */
public class HybridData implements Serializable {

    /**
     * type : skipHospitalization
     * data : {"furthConsultOrderId":"建档(咨询id)"}
     */
    private String type;
    private Parameter data;

    public HybridData() {
    }

    public HybridData(String type, Parameter data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Parameter getData() {
        return data;
    }

    public void setData(Parameter data) {
        this.data = data;
    }

    /**
     * Static nested, so a Parameter can be built without a HybridData instance.
     */
    public static class Parameter implements Serializable {
        /**
         * furthConsultOrderId : 建档(咨询id)
         */
        private String furthConsultOrderId;

        public Parameter(String furthConsultOrderId) {
            this.furthConsultOrderId = furthConsultOrderId;
        }

        public Parameter() {
        }

        public String getFurthConsultOrderId() {
            return furthConsultOrderId;
        }

        public void setFurthConsultOrderId(String furthConsultOrderId) {
            this.furthConsultOrderId = furthConsultOrderId;
        }
    }
}
