/*
 * Builds a minimal MVP stack on BaseMvpActivity. DemoModel is an RxHelper bound to the activity,
 * DemoPresenter creates it from the activity, and DemoActivity logs each hook into calls. The test
 * drives the whole lifecycle through a controller and checks the order of the hooks and that the
 * presenter holds the activity as view and context. It also checks that destroy detaches the view
 * and ends a stream passed through the model's lifecycleTransformer.
 */
package com.landatro.mvplib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.peldeza.jxsryy.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    interface DemoView {
    }

    static class DemoModel extends RxHelper {
        DemoModel(BaseMvpActivity activity) {
            super(activity);
        }
    }

    static class DemoPresenter extends BasePresenter<DemoView, DemoModel> {
        DemoPresenter(BaseMvpActivity activity) {
            super(activity);
        }

        @Override
        public DemoModel createModel(BaseMvpActivity activity) {
            return new DemoModel(activity);
        }

        @Override
        public DemoModel createModel(RxFragment fragment) {
            return null;
        }
    }

    public static class DemoActivity extends BaseMvpActivity<DemoView, DemoModel, DemoPresenter>
            implements DemoView {
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.activity_demo;
        }

        @Override
        public DemoPresenter createPresenter() {
            calls.add("createPresenter");
            return new DemoPresenter(this);
        }

        @Override
        public void initView() {
            // Records whether the layout from getLayoutId is already inflated and the presenter
            // already set when initView runs; the expected true:true pins that order.
            calls.add("initView:" + (findViewById(R.id.et_input) != null) + ":" + (presenter != null));
        }

        @Override
        public void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void presenterHoldsTheScreenAsViewUntilItIsDestroyedAndItsModelStopsThen() {
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = controller.get();
        DemoPresenter presenter = activity.presenter;

        // createPresenter has to come before initView, and initData last.
        assertEquals("[createPresenter, initView:true:true, initData]", activity.calls.toString());
        assertSame(activity, presenter.getView());
        assertSame(activity, presenter.context);
        PublishSubject<String> requests = PublishSubject.create();
        // The model's transformer ties the stream to the activity's lifecycle. test() subscribes a
        // TestObserver, and the value sent before destroy must reach it.
        TestObserver<String> results = requests.compose(presenter.getModel().<String>lifecycleTransformer()).test();
        requests.onNext("reply");

        controller.pause().stop().destroy();

        // After destroy the earlier value is kept, the observer has terminated, and requests has
        // no subscriber left. So the transformer both ended the stream and unsubscribed from the
        // source.
        assertNull(presenter.getView());
        results.assertValue("reply");
        assertTrue(results.isTerminated());
        assertTrue(!requests.hasObservers());
    }
}
