// Stand-in for TUIKit's AbsChatLayout: the chat panel of a conversation screen. From top to bottom: the
// message list (a RecyclerView, oldest message first; see MessageListAdapter), the notice that takes the
// place of the input when the chat is closed (getTvOrderEnd), and the input (InputLayout). The screen puts
// in the history (setMessageInfo) and, when the list is pulled past its top, is asked for older messages
// (LoadMoreListener) which it adds (addMessageInfo); loading stops when the server has no more.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public abstract class AbsChatLayout extends LinearLayout {

    public interface LoadMoreListener {
        void loadMore(MessageInfo messageInfo);
    }

    protected final RecyclerView messageList;
    protected final MessageListAdapter adapter = new MessageListAdapter();
    private final TextView tvOrderEnd;
    private final InputLayout inputLayout;
    private LoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean noMore;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.chat_layout, this);
        messageList = findViewById(R.id.chat_message_list);
        tvOrderEnd = findViewById(R.id.chat_order_end);
        inputLayout = findViewById(R.id.chat_input_layout);
        messageList.setLayoutManager(new LinearLayoutManager(context));
        messageList.setAdapter(adapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    loadMore();
                }
            }
        });
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public TextView getTvOrderEnd() {
        return tvOrderEnd;
    }

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClick) {
        adapter.setHistoryMessageClick(historyMessageClick);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Shows these messages in place of the list; serverCount is how many the server sent (0: no older
     * ones).
     */
    public void setMessageInfo(List<MessageInfo> messages, int serverCount) {
        adapter.setMessages(messages);
        loadingMore = false;
        noMore = serverCount == 0;
        scrollToEnd();
    }

    /**
     * Puts older messages above the ones shown; serverCount as in setMessageInfo.
     */
    public void addMessageInfo(List<MessageInfo> messages, int serverCount) {
        adapter.addOlder(messages);
        loadingMore = false;
        noMore = serverCount == 0;
    }

    /** Asks the screen for the messages before the oldest one shown. */
    public void loadMore() {
        if (loadingMore || noMore || loadMoreListener == null || adapter.getItemCount() == 0) {
            return;
        }
        loadingMore = true;
        loadMoreListener.loadMore(adapter.getItem(0));
    }

    /** A new message (sent or received) at the end of the list. */
    public void appendMessage(MessageInfo message) {
        adapter.add(message);
        scrollToEnd();
    }

    /** Draws the message again (its send status changed). */
    public void refreshMessage(MessageInfo message) {
        adapter.refresh(message);
    }

    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
