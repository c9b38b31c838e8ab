// Stand-in (see MessageContentHolder): the row of a picture message, drawn from its file or URL by Glide
// at the size the message gives (at most half the row's width).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Draws pictures only and takes no tap, unlike TUIKit's holder, which also draws video messages
 * and opens the full picture when tapped.
 */
public class MessageImageHolder extends MessageContentHolder {
    private ImageView imageView;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_image;
    }

    @Override
    public void initVariableViews() {
        imageView = rootView.findViewById(R.id.chat_msg_image);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgContentFrame.setBackgroundResource(0);
        float density = rootView.getResources().getDisplayMetrics().density;
        int width = msg.getImgWidth() > 0 ? msg.getImgWidth() : 100;
        int height = msg.getImgHeight() > 0 ? msg.getImgHeight() : 150;
        float scale = Math.min(density, rootView.getResources().getDisplayMetrics().widthPixels / 2f / width);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
        imageView.setLayoutParams(params);
        Glide.with(imageView).load(msg.getDataPath()).into(imageView);
    }
}
