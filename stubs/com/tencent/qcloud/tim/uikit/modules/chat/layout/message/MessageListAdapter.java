// Stand-in for TUIKit's message list adapter: the messages of the open chat, oldest first, each drawn by
// the holder of its type (MessageInfo.getMsgType): text, picture, voice, tip, or one of the app's cards
// (com.tencent.qcloud.tim.uikit.DesignMessage), whose taps go to the screen's HistoryMessageClickImpl.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.DesignMessage.MessagePrescribeHolder;
import com.tencent.qcloud.tim.uikit.DesignMessage.MessageReportHolder;
import com.tencent.qcloud.tim.uikit.DesignMessage.MessageSurveyReportHolder;
import com.tencent.qcloud.tim.uikit.DesignMessage.MessageVisitHolder;
import com.tencent.qcloud.tim.uikit.DesignMessage.MessageWMedicalHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageImageHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the messages, with no header row, unlike TUIKit's adapter, which keeps a loading
 * header at position 0 and counts it in getItemCount; so here getItem(0) is the oldest message
 * shown.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageContentHolder> {
    private final List<MessageInfo> messages = new ArrayList<>();
    private HistoryMessageClickImpl historyMessageClick;

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClick) {
        this.historyMessageClick = historyMessageClick;
        notifyDataSetChanged();
    }

    public MessageInfo getItem(int position) {
        return messages.get(position);
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    /** Older messages go before the ones shown. */
    public void addOlder(List<MessageInfo> list) {
        messages.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public void add(MessageInfo message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public void refresh(MessageInfo message) {
        int position = messages.indexOf(message);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getMsgType();
    }

    @NonNull
    @Override
    public MessageContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_item, parent, false);
        switch (viewType) {
            case MessageInfo.MSG_TYPE_IMAGE:
                return new MessageImageHolder(item);
            case MessageInfo.MSG_TYPE_TIPS:
                return new MessageTipsHolder(item);
            case MessageInfo.MSG_TYPE_PRESCRIBE:
                return new MessagePrescribeHolder(item);
            case MessageInfo.MSG_TYPE_REPORT:
                return new MessageReportHolder(item);
            case MessageInfo.MSG_TYPE_SURVEY_REPORT:
                return new MessageSurveyReportHolder(item);
            case MessageInfo.MSG_TYPE_WMEDICAL:
                return new MessageWMedicalHolder(item);
            case MessageInfo.MSG_TYPE_VISIT:
                return new MessageVisitHolder(item);
            default:
                return new MessageTextHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentHolder holder, int position) {
        if (holder instanceof MessageTipsHolder) {
            ((MessageTipsHolder) holder).setHistoryMessageClick(historyMessageClick);
        } else if (holder instanceof MessagePrescribeHolder) {
            ((MessagePrescribeHolder) holder).setHistoryMessageClick(historyMessageClick);
        } else if (holder instanceof MessageReportHolder) {
            ((MessageReportHolder) holder).setHistoryMessageClick(historyMessageClick);
        } else if (holder instanceof MessageSurveyReportHolder) {
            ((MessageSurveyReportHolder) holder).setHistoryMessageClick(historyMessageClick);
        } else if (holder instanceof MessageWMedicalHolder) {
            ((MessageWMedicalHolder) holder).setHistoryMessageClick(historyMessageClick);
        } else if (holder instanceof MessageVisitHolder) {
            ((MessageVisitHolder) holder).setHistoryMessageClick(historyMessageClick);
        }
        holder.layoutViews(messages.get(position), position);
    }
}
