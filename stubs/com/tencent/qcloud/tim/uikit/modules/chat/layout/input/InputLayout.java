// Stand-in for TUIKit's chat input (modules.chat.layout.input.InputLayout): a text field and a send button
// that hands the text to the chat (ChatLayout, which sends it through the IM SDK), and, when the kit offers
// every action (TUIKitConfigs.setEnableAllAction), a "more" panel whose actions go to the app's
// BottomMoreExpansionClick. updateInputText puts "@name " into the text; the message then goes to that
// user as well (an @ message).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.iminterface.BottomMoreExpansionClick;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with a send button and a panel of the app's own actions only, unlike TUIKit's
 * input, which also records voice, picks emoji and sends photos, camera shots, videos and files.
 */
public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(String text, List<String> atUserIds);
    }

    private final EditText inputText;
    private final Button moreButton;
    private final LinearLayout morePanel;
    private final List<String> atUserIds = new ArrayList<>();
    private MessageHandler messageHandler;
    private BottomMoreExpansionClick moreExpansion;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_input_layout, this);
        inputText = findViewById(R.id.chat_input_text);
        moreButton = findViewById(R.id.chat_more_button);
        morePanel = findViewById(R.id.chat_more_panel);
        findViewById(R.id.chat_send_button).setOnClickListener(v -> send());
        moreButton.setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        String[] actions = getResources().getStringArray(R.array.chat_more_actions);
        for (int i = 0; i < actions.length; i++) {
            final int action = i;
            TextView item = (TextView) inflate(context, R.layout.chat_more_action, null);
            item.setText(actions[i]);
            item.setOnClickListener(v -> onMoreAction(action));
            morePanel.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setMoreExpansion(BottomMoreExpansionClick moreExpansion) {
        this.moreExpansion = moreExpansion;
        moreButton.setVisibility(moreExpansion != null && TUIKitConfigs.getConfigs().isEnableAllAction() ? VISIBLE : GONE);
    }

    public void updateInputText(String name, String id) {
        inputText.getText().insert(inputText.getSelectionStart(), "@" + name + " ");
        atUserIds.add(id);
    }

    private void send() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
            return;
        }
        List<String> atUsers = new ArrayList<>(atUserIds);
        inputText.setText("");
        atUserIds.clear();
        messageHandler.sendMessage(text, atUsers);
    }

    private void onMoreAction(int action) {
        morePanel.setVisibility(GONE);
        switch (action) {
            case 0:
                moreExpansion.startCensor();
                break;
            case 1:
                moreExpansion.startPrescribe();
                break;
            case 2:
                moreExpansion.startOnlinePrescribe();
                break;
            case 3:
                moreExpansion.startExamine();
                break;
            case 4:
                moreExpansion.startOffen();
                break;
            default:
                moreExpansion.startWMedical();
                break;
        }
    }
}
