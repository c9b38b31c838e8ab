/*
 * Robolectric test of SelectHospitalAdapter inside a RecyclerView that a plain AppCompatActivity
 * hosts. Two hospitals are loaded, and the list is measured and laid out by hand so that the rows
 * are created and bound before the views are checked. An enabled hospital shows iv_arrow and hides
 * tv_no_hospital, and a disabled one shows the reverse. A click on either row passes that very
 * object to the select listener, whether the hospital is enabled or not.
 */
package com.landatro.mobilemrb.ui.main.selectHospital.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.peldeza.jxsryy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SelectHospitalAdapterTest {

    /**
     * Sets only the fields the row displays, plus the enabled flag that decides the arrow and the
     * not-open label.
     */
    private static ServicesHospitalListVo hospital(String name, String address, boolean enabled) {
        ServicesHospitalListVo vo = new ServicesHospitalListVo();
        vo.setHospitalName(name);
        vo.setDetailAddress(address);
        vo.setEnabled(enabled);
        return vo;
    }

    @Test
    public void bindsEachHospitalAndMarksTheOnesNotOpenAndHandsTheTappedOneOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The RecyclerView becomes the content view so it is attached to a window, like a real
        // screen list.
        activity.setContentView(list);

        SelectHospitalAdapter adapter = new SelectHospitalAdapter(R.layout.item_select_hospital);
        AtomicReference<ServicesHospitalListVo> selected = new AtomicReference<>();
        // The listener keeps the last hospital it receives, so identity can be compared after each
        // click.
        adapter.setOnHospitalSelectListener(selected::set);
        list.setAdapter(adapter);
        ServicesHospitalListVo open = hospital("First Hospital", "1 North Road", true);
        ServicesHospitalListVo closed = hospital("Second Hospital", "2 South Road", false);
        adapter.setNewData(new ArrayList<>(Arrays.asList(open, closed)));
        // A RecyclerView creates no child views until it is measured and laid out. Exact sizes of
        // 480 by 1600 leave room for both rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        // Both items fit, so they are children 0 and 1 in data order.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("First Hospital", ((TextView) first.findViewById(R.id.tv_hospi_name)).getText().toString());
        assertEquals("1 North Road", ((TextView) first.findViewById(R.id.tv_hospi_icon)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_no_hospital).getVisibility());
        assertEquals("Second Hospital", ((TextView) second.findViewById(R.id.tv_hospi_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.iv_arrow).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_no_hospital).getVisibility());

        // The disabled hospital is still passed on when tapped. assertSame checks that it is the
        // very object loaded into the adapter.
        second.performClick();
        assertSame(closed, selected.get());
        // A second tap replaces the selection with the enabled hospital.
        first.performClick();
        assertSame(open, selected.get());
    }
}
