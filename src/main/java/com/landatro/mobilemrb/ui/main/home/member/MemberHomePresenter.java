/*
 * Loads data for the member home screen through a MemberService model and hands the results to a
 * SelectMemberView. The base presenter gets its model from createModel, and the activity overload
 * builds a MemberService from the context. Both load methods cast getModel() to MemberService, so
 * they need a presenter created from an activity. loadPatients passes the patient list, or null,
 * to showPatients. loadLatestVisit passes the newest visit record, together with the caller's
 * service and patient, to onVisitRecordSelected.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

public class MemberHomePresenter extends BasePresenter {

    public MemberHomePresenter(BaseMvpActivity context) {
        super(context);
    }

    @Override
    public RxHelper createModel(BaseMvpActivity context) {
        return createMemberService(context);
    }

    @Override
    public RxHelper createModel(RxFragment context) {
        return createMemberService(context);
    }

    public MemberService createMemberService(BaseMvpActivity context) {
        return new MemberService(context);
    }

    public MemberService createMemberService(RxFragment fragment) {
        return null;
    }

    /**
     * 加载用户列表
     */
    public void loadPatients(){
        Observable observable = ((MemberService) getModel()).fetchPatientList();
        observable.subscribe(new RxContextObserver(context){
            @Override
            public void onNext(Object o) {
                // The cast is unchecked: onNext receives Object, and the handler assumes the
                // observable emits BaseModel of a Patient list.
                handlePatients((BaseModel<List<Patient>>) o);
            }

            public void handlePatients(BaseModel<List<Patient>> model){
                // The base observer's onNext runs first, so its handling of the response happens
                // before the view is updated.
                super.onNext(model);
                // Whenever the list is judged not valid, the view gets null instead of an empty
                // list, so showPatients must accept null.
                if (CommonUtils.isListDataValid(model)) {
                    ((SelectMemberView) getView()).showPatients(model.getData());
                }else{
                    ((SelectMemberView) getView()).showPatients(null);
                }
            }

        });
    }


    /**
     * 加载用户最近一次就诊信息
     * @param userId 用户ID
     * @param hospitalNo 医院编号
     * @param selectedPatient 就诊人
     */
    public void loadLatestVisit(String userId, String hospitalNo, final Patient selectedPatient, final AisAppPubService aisAppPubService){

        // 用户ID为空时无法加载就诊信息
        if (TextUtils.isEmpty(userId))
            return;

        // The patient id comes from selectedPatient, so it must not be null. The user id is
        // checked just above, but the hospital number is passed on unchecked.
        Observable<BaseModel<VisitRecordL>> observable
                = ((MemberService) getModel())
                .fetchLatestVisitRecord( userId, hospitalNo, selectedPatient.getPid());
        observable.subscribe(new RxContextObserver(context){

            @Override
            public void onNext(Object o) {
                handleLatestVisit((BaseModel<VisitRecordL>) o);
            }

            public void handleLatestVisit(BaseModel<VisitRecordL> model){
                super.onNext(model);
                // A response that fails isDataRight stops here with no toast. Only the base
                // handling in super.onNext applies to it.
                if (!model.isDataRight()) {
                    return;
                }
                // The view is reached only when errCode is "0" and a record is present.
                // aisAppPubService and selectedPatient are captured from the call and handed back
                // unchanged, together with the record.
                if (model.getData() == null || !model.getErrCode().equals("0")) {
                    ToastUtil.show("暂无最近就诊信息");
                }else{
                    ((SelectMemberView) getView()).onVisitRecordSelected(model.getData(), aisAppPubService, selectedPatient);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors get the base observer's handling only; nothing is shown to the user from
                // this method.
                super.onError(throwable);
            }
        });


    }
}
