/*
 * Card that renders a barcode and its number for the cached user's default patient, or for the
 * user's own card, with a placeholder when neither is complete. Construction inflates the layout,
 * wires the change button and renders DataCache's current user at once. Callers can re-render with
 * setUser, or call onUserCardChanged to refresh from the cache when the shown card changes. The
 * change button sets a static flag on ReactNativeActivity and opens the Mine_ManageMember React
 * Native screen.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.pay.BarCodeUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;

public class MineItemLayoutBarCode extends LinearLayout {
    private ConstraintLayout container;
    private Context context;
    private TextView patientInfo;
    private ImageView barCodeImage;
    private TextView codeText;
    private TextView noPersonText;
    private RelativeLayout changeButton;

    public MineItemLayoutBarCode(Context context) {
        this(context, null);
    }

    public MineItemLayoutBarCode(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLayoutBarCode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view, so the lookups below search its subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_bar_code, this);
        container = view.findViewById(R.id.mine_item_barcode_view);
        noPersonText = view.findViewById(R.id.mine_item_barcode_nopersion);
        barCodeImage = view.findViewById(R.id.mine_item_barcode);
        patientInfo = view.findViewById(R.id.mine_item_barcode_patientinfo);
        codeText = view.findViewById(R.id.mine_item_barcode_code);
        changeButton = view.findViewById(R.id.mine_item_barcode_change);
        changeButton.setOnClickListener(this::onChangeClick);
        // Renders immediately; if the cache holds no user, setUser(null) shows the placeholder.
        setUser(DataCache.getInstance().getUser());
    }

    private void onChangeClick(View v) {
        // The flag is static, so every instance and the activity class share it.
        ReactNativeActivity.mineBarCode = "1";
        BusinessUtil.turn2RN(context, "Mine_ManageMember");
    }


    public void setUser(User user) {
        String name = "";
        String code = "";

        // Prefer the default patient's name and card; otherwise fall back to the user's own
        if (user != null && user.getDefaultPatient() != null) {
            // The patient is used only if both the name and the card number are non-empty.
            // Example: a patient named "A" with an empty card number falls back to the user's own
            // name and card.
            if (!StringUtils.isEmpty(user.getDefaultPatient().getName()) && !StringUtils.isEmpty(user.getDefaultPatient().getCardNo())) {
                name = user.getDefaultPatient().getName();
                code = user.getDefaultPatient().getCardNo();
            } else if (user != null) {
                name = user.getName();
                code = user.getCardNo();
            }
        } else if (user != null) {
            name = user.getName();
            code = user.getCardNo();
        }

        // Both the name and the code must be non-empty; a name without a card number shows the
        // placeholder.
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(code)) {
            container.setVisibility(VISIBLE);
            noPersonText.setVisibility(GONE);
            patientInfo.setVisibility(VISIBLE);
            patientInfo.setText(name);
            if (StringUtils.isEmpty(code)) {
                barCodeImage.setVisibility(INVISIBLE);
                codeText.setVisibility(INVISIBLE);
            } else {
                barCodeImage.setVisibility(VISIBLE);
                codeText.setVisibility(VISIBLE);
                // The barcode bitmap is regenerated from the code on every setUser call.
                barCodeImage.setImageBitmap(BarCodeUtil.createBarCode(code));
                codeText.setText(code);
            }
        } else {
            // In the placeholder state the barcode is GONE and frees its space, while the code
            // text and patient info are INVISIBLE and keep their space.
            container.setVisibility(VISIBLE);
            barCodeImage.setVisibility(GONE);
            codeText.setVisibility(INVISIBLE);
            patientInfo.setVisibility(INVISIBLE);
            noPersonText.setVisibility(VISIBLE);
        }
    }

    /**
     * user must not be null, because its card number is read without a check. The view re-renders
     * from DataCache, not from the argument, and only when the visible number equals the user's
     * card number.
     */
    public void onUserCardChanged(User user) {
        if (user.getCardNo() != null && codeText != null && codeText.getVisibility() == VISIBLE) {
            if (codeText.getText() != null && codeText.getText().equals(user.getCardNo())) {
                setUser(DataCache.getInstance().getUser());
            }
        }
    }
}
