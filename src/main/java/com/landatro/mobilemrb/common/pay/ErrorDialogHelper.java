package com.landatro.mobilemrb.common.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.landatro.mobilemrb.common.DialogHelper;
import com.landatro.mociremrb.bean.SendReMsg;

/**
 * The dialog for errCode 906 (the number may not receive codes until it is released): it says how
 * to release it and offers to write the release text message.
 */
public class ErrorDialogHelper {

    public static void showSendDialog(final Context context, final SendReMsg msg) {
        DialogHelper.showConfirmDialog(context, msg.getTitleMsg(), msg.getRelieveMsg(), "发送短信", "取消",
                (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + msg.getMobile()));
                    intent.putExtra("sms_body", msg.getSendMsg());
                    context.startActivity(intent);
                }, null);
    }
}
