package com.landatro.mobilemrb.ui.main.selectHospital;

import com.landatro.mociremrb.bean.ServicesHospitalListVo;

import java.util.List;

/**
 * Presenter callbacks, delivered on the main thread.
 */
public interface SelectHospitalView {
    void showHospitals(List<ServicesHospitalListVo> hospitalListVos);
    /**
     * Called on request error or on an answer with no usable data.
     */
    void dismissProgress();
}
