/*
 * Chat screen fragment that wraps the kit's ChatLayout. onActivityCreated reads a ChatInfo from
 * the arguments, and only when one is present does initChatLayout register the fragment with
 * EventBus and configure the layout with the listeners stored earlier through the setters. Public
 * methods then swap the area under the message list between the input layout and a status text, or
 * forward message lists to the layout. EventBus events of type AddMessageInfo add messages to the
 * open conversation, and onDestroy exits the chat and unregisters.
 */
package com.landatro.mobilemrb.qcloud.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.module.res.R;
import com.landatro.mobilemrb.qcloud.BaseConversationActivity;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.iminterface.BottomMoreExpansionClick;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseFragment {

    private static final String TAG = "ChatFragment";

    /**
     * Read from the "chatInfo" argument; when it is missing the layout is never set up and
     * chatLayout stays null.
     */
    private ChatInfo chatInfo;

    /**
     * Null until initChatLayout runs; the guarded methods below do nothing before then, while
     * addMessages, setMessages, onActivityResult and handleMessageEvent dereference it directly.
     */
    private ChatLayout chatLayout;
    private View rootView;
    private BottomMoreExpansionClick moreExpansionListener;
    private AbsChatLayout.LoadMoreListener loadMoreListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initChatLayout can find the chat layout later; attachToRoot is false because the
        // fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        return rootView;
    }

    /**
     * Runs only from onActivityCreated once a ChatInfo is present. Listeners set through
     * setMoreExpansion and setLoadMoreListener are read here, so they must be set before then.
     * Registering with EventBus first lets AddMessageInfo events reach handleMessageEvent.
     */
    private void initChatLayout() {
        EventBus.getDefault().register(this);
        //获取聊天面板控件
        chatLayout = rootView.findViewById(R.id.chat_layout);

        chatLayout.initDefault();
        //传入会话信息
        chatLayout.setChatInfo(chatInfo);

        //传入消息更多扩展按钮
        chatLayout.getInputLayout().setMoreExpansion(moreExpansionListener);
        reserved();

        //设置消息列表点击事件回调
        chatLayout.setHistoryMessageClick((BaseConversationActivity)(getActivity()));
        chatLayout.setLoadMoreListener(loadMoreListener);

    }

    /**
     * Replaces the input area with the given notice text; showInputLayout switches back.
     */
    public void setEndNotice(String endNotice){
        if (chatLayout != null && chatLayout.getInputLayout() != null){
            chatLayout.getInputLayout().setVisibility(View.GONE);
            chatLayout.getTvOrderEnd().setText(endNotice);
            chatLayout.getTvOrderEnd().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows orderStatus in place of the input and styles it by latestOrder. For example,
     * latestOrder "200" gives white text on config_colorPrimary, and a tap calls
     * callback.onResult("ConsultingAgain", "", ""). With "150" or null, the text takes colour
     * colorCode1 on background colorCode2 and has no tap action.
     */
    public void showOrderStatus(final String latestOrder, String colorCode1, String colorCode2, final String orderStatus,ConsultCallback callback){
        try {
            if (chatLayout != null && chatLayout.getInputLayout() != null){
                chatLayout.getInputLayout().setVisibility(View.GONE);
                TextView tvOrderEnd = chatLayout.getTvOrderEnd();
                tvOrderEnd.setText(orderStatus);
                tvOrderEnd.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(latestOrder) || !"200".equals(latestOrder)){
                    // The same TextView is reused across calls, so a click handler set by an
                    // earlier "200" call has to be removed here.
                    tvOrderEnd.setOnClickListener(null);
                    // A null or unparsable colour code makes Color.parseColor throw; the catch
                    // below absorbs it, and the text and visibility changes already applied stay
                    // in place.
                    tvOrderEnd.setTextColor(Color.parseColor(colorCode1));
                    tvOrderEnd.setBackgroundColor(Color.parseColor(colorCode2));
                }else{
                    tvOrderEnd.setTextColor(Color.WHITE);
                    tvOrderEnd.setBackgroundColor(getActivity().getResources().getColor(R.color.config_colorPrimary));
                    tvOrderEnd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs on tap, outside the try block, so callback must be non-null
                            // whenever this branch is taken.
                            callback.onResult("ConsultingAgain", "", "");
                        }
                    });
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Only visibility changes: the status text keeps its text, colours and click handler while
     * hidden.
     */
    public void showInputLayout(){
        if (chatLayout != null && chatLayout.getInputLayout() != null){
            chatLayout.getInputLayout().setVisibility(View.VISIBLE);
            chatLayout.getTvOrderEnd().setVisibility(View.GONE);
        }
    }

    public void setMoreExpansion(BottomMoreExpansionClick moreExpansionListener){
        this.moreExpansionListener = moreExpansionListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 3 is handled; data must then be non-null, and its
        // two extras go to updateInputText, name first, id second.
        if (requestCode == 1) {
            if (resultCode == 3) {
                String userMessage = data.getStringExtra("user_id_select");
                String userName = data.getStringExtra("user_namecard_select");
                chatLayout.getInputLayout().updateInputText(userName, userMessage);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with arguments; a null bundle throws here.
        Bundle bundle = getArguments();
        // 消息界面的初始化
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            return;
        }

        initChatLayout();
    }

    /**
     * MAIN mode delivers on the UI thread, so the layout is changed there whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageEvent(MessageEvent event) {
        if (StringUtils.isEmpty(event.eventType)){
            return;
        }
        // Only AddMessageInfo is handled and other types are ignored; its eventData must be a
        // V2TIMMessage or the cast throws.
        switch (event.eventType) {
            case "AddMessageInfo":
                V2TIMMessage v2TIMMessage = (V2TIMMessage) event.eventData;
                chatLayout.getChatManager().addMessage(v2TIMMessage);
                break;
        }
    }

    /**
     * 停止语音播放
     */
    @Override
    public void onPause() {
        super.onPause();
        // Voice playback stops on every pause, and nothing here restarts it.
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * 退出聊天界面时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        // Registration happens only when a ChatInfo was present, so this check covers fragments
        // that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Both forwarders pass the list and position unchanged and need initChatLayout to have run.
     */
    public void addMessages(List<MessageInfo> messages, int position) {
        chatLayout.addMessageInfo(messages,position);
    }

    public void setMessages(List<MessageInfo> messages, int position) {
        chatLayout.setMessageInfo(messages,position);
    }


    /**
     * Same timing rule as setMoreExpansion: set it before onActivityCreated.
     */
    public void setLoadMoreListener(AbsChatLayout.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    //预留功能
    private void reserved() {
    }
}
