/*
 * Adds a BaseMvpLazyFragment subclass to a bare FragmentActivity while the fragment is marked not
 * visible, then flips setUserVisibleHint to check lazy loading. The view and presenter are ready
 * once the fragment is added. initData runs only the first time the page becomes visible, while
 * onFragmentVisible runs every time it does. PageFragment counts these calls in its fields.
 */
package com.landatro.mvplib.base;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.peldeza.jxsryy.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpLazyFragmentTest {

    static class PagePresenter extends BasePresenter<Object, RxHelper> {
        PagePresenter(RxFragment fragment) {
            super(fragment);
        }

        @Override
        public RxHelper createModel(BaseMvpActivity activity) {
            return null;
        }

        @Override
        public RxHelper createModel(RxFragment fragment) {
            return new RxHelper(fragment);
        }
    }

    public static class PageFragment extends BaseMvpLazyFragment<Object, RxHelper, PagePresenter> {
        int dataLoads;
        int shown;
        boolean viewReadyFirst;

        @Override
        public int getLayoutId() {
            return R.layout.activity_demo;
        }

        @Override
        public PagePresenter createPresenter() {
            return new PagePresenter(this);
        }

        @Override
        protected void initView(android.view.View view) {
            // True only if initView runs after the layout is inflated and before any initData.
            viewReadyFirst = dataLoads == 0 && view.findViewById(R.id.et_input) != null;
        }

        @Override
        protected void initData() {
            dataLoads++;
        }

        @Override
        protected void onFragmentVisible() {
            shown++;
        }
    }

    @Test
    public void dataLoadsOnceWhenThePageFirstBecomesVisibleAndVisitsAreCountedEachTime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // add() finds the container by this id, so the container needs an id of its own.
        container.setId(android.R.id.content + 1);
        activity.setContentView(container);
        PageFragment page = new PageFragment();
        // The hint is set before the fragment is added, so commitNow alone must not load data or
        // count a visit.
        page.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), page).commitNow();

        assertEquals(true, page.viewReadyFirst);
        assertEquals(page, page.presenter.getView());
        assertEquals(0, page.dataLoads);
        assertEquals(0, page.shown);

        // Visible, hidden, then visible again: two visible turns give shown 2, while dataLoads
        // stays 1 because data loads only on the first.
        page.setUserVisibleHint(true);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);

        assertEquals(1, page.dataLoads);
        assertEquals(2, page.shown);
    }
}
