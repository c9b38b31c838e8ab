/*
 * Fetches consultation chat history from two backend endpoints and turns the server records into
 * TUIKit MessageInfo objects for the chat UI. fetchHistory posts a signed JSON request and passes
 * records whose content is a JSON array holding MsgContent to buildMessagesReversed.
 * fetchAppHistory issues a GET and passes records whose content is a JSON object holding extra to
 * buildMessages. Both builders read the current user id from the shared
 * ConsultSession.publicParameters to decide which messages are the user's own, map each record's
 * objectName to a message type, drop some records, and hand the list plus the raw record count to
 * HistoryCallback. Voice records become local files, either decoded from base64 by saveVoiceToFile
 * or downloaded into the record download directory.
 */
package com.landatro.mobilemrb.qcloud.net;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.qcloud.bean.HistoryMessage;
import com.landatro.mobilemrb.qcloud.bean.HistoryNetReV;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.status.DoctorTitleUtil;
import com.landatro.mobilemrb.qcloud.net.http.BaseEntry;
import com.landatro.mobilemrb.qcloud.net.http.EntryCallback;
import com.landatro.mobilemrb.qcloud.net.http.HttpRequestBuilder;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.DownloadUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, so every call is independent; request parameters and the current user id are
 * read fresh from ConsultSession.publicParameters on each call.
 */
public class ChatHistoryLoader {

    public void attachActivity(Activity activity) {
    }

    /**
     * Receives the result of one page load; messages holds only the records that survived
     * conversion and filtering.
     */
    public interface HistoryCallback {
        /**
         * rawCount is the size of the server list before any record was skipped, so it can be
         * larger than messages.size(); for an empty server list both are zero.
         */
        void onMessagesLoaded(List<MessageInfo> messages, int rawCount);
    }

    /**
     * 获取会话历史消息
     *
     * @param activity         当前 Activity
     * @param lastMessageTime  查询的消息时间
     * @param callback         加载完成后的回调
     */
    public void fetchHistory(Activity activity, String lastMessageTime, HistoryCallback callback) {
        String userId = ConsultSession.publicParameters.getUserId();
        HashMap<String, Object> data = new HashMap<>();
        data.put("groupId", "");
        data.put("hospitalNo", ConsultSession.publicParameters.getHospitalNo());
        // Page size of 20 records per request, the same value fetchAppHistory sends as the string
        // "20".
        data.put("messageSize", 20);
        data.put("chatType", 2);
        // The caller's time value is the paging cursor sent to the server as messageTime.
        data.put("messageTime", lastMessageTime);
        data.put("appCode", ConsultSession.publicParameters.getAppCode());
        data.put("objectId", ConsultSession.publicParameters.getFurthConsultOrderId());
        // This method sends a fixed serviceCode, while fetchAppHistory reads its serviceCode from
        // the session.
        data.put("serviceCode", "10049");

        String[] api = ApiEndpoints.chatHistoryApi;
        String apiVersion = api[1];
        // The URL is buildUrl(consult path + "/chat/historymassage"), the api-version header
        // carries api[1] ("2.0.0"), and the body is the JSON that buildSignedParams produces from
        // the whole data map, so every key must be put into data before this call.
        OkGo.<BaseModel<HistoryNetReV>>post(ApiEndpoints.buildUrl(DoctorTitleUtil.getConsultPath() + api[0]))
                .headers("api-version", apiVersion)
                .upJson(SignedRequestParams.buildSignedParams(data))
                .converter(new BaseModelConverter<BaseModel<HistoryNetReV>>() {
                })
                .adapt(new ObservableBody<BaseModel<HistoryNetReV>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver<BaseModel<HistoryNetReV>>(activity) {
                    // Because of observeOn(mainThread), this handler, the builder and the callback
                    // all run on the Android main thread.
                    @Override
                    public void onNext(BaseModel<HistoryNetReV> historyNetReVBaseModel) {
                        handleHistoryResponse(historyNetReVBaseModel);
                    }

                    // Takes the record list out of the response's data and converts it with the
                    // array-content builder, which also reverses the result.
                    public void handleHistoryResponse(BaseModel<HistoryNetReV> historyNetReVBaseModel) {
                        buildMessagesReversed(
                                activity,
                                historyNetReVBaseModel.getData().getRongcloudMessageHistoryVos(),
                                callback
                        );
                    }

                    // Only the observer's own error handling runs here; the HistoryCallback is not
                    // called when the request fails.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads a history page over GET and converts it with buildMessages, so the result keeps the
     * server's order and is not reversed.
     */
    public void fetchAppHistory (Activity activity, String messsageTime, HistoryCallback callback) {
        String prefix = "";
        String url = "/consult/physician/selectapphistorymsgs";
        // The ticket comes from preferences and is sent as an empty string when none is stored.
        String ticket = PreferenceUtils.getInstance().getString("ticket", "");
        String hospitalNo = CommonUtils.getHospitalNo();
        String objectId = ConsultSession.publicParameters.getConsultBillId();
        String consultTypeId = ConsultSession.publicParameters.getConsultTypeId();
        // Parameter names and values are paired by position, so both arrays must keep the same
        // length and order; objectId here is the consult bill id, not the order id used by
        // fetchHistory.
        HttpRequestBuilder.create()
                .setContext(activity)
                .setMethod("GET")
                .setPath(url + "##1.1.0##")
                .setPathSegments(ApiPaths.PHYSICIAN_HISTORY_MESSAGES)
                .setParamNames(new String[]{"hospitalNo", "serviceCode", "messageSize", "objectId", "messageTime", "ticket", "consultTypeId"})
                .setParamValues(new String[]{hospitalNo, ConsultSession.publicParameters.getServiceCode(), "20", objectId, messsageTime, ticket, consultTypeId})
                .execute(new EntryCallback<BaseEntry>() {
                    // No error handler is overridden, so on failure the HistoryCallback is not
                    // called.
                    @Override
                    public void onData(BaseEntry entry) {
                        // 转换为 List<HistoryMessage>
                        String data = JSON.parseArray(entry.getData()).toJSONString();
                        // The data array is serialized back to a string and parsed again so that
                        // fastjson can map each element onto HistoryMessage.
                        List<HistoryMessage> messages = JSON.parseArray(data, HistoryMessage.class);
                        buildMessages(
                                activity,
                                messages,
                                callback
                        );
                    }
                });
    }

    /**
     * 解析内容为 JSON 对象（带 extra）的历史消息
     */
    private void buildMessages (Activity activity, List<HistoryMessage> rongcloudMessageHistoryVos, HistoryCallback callback) {
        // Each record's fromUserId is compared with this id to mark the user's own messages, which
        // then get a face URL.
        String userId = ConsultSession.publicParameters.getUserId();
        List<MessageInfo> messageInfos = new ArrayList<>();
        attachActivity(activity);
        // With an empty list the loop is skipped, and the callback still runs with an empty list
        // and a rawCount of 0.
        if (rongcloudMessageHistoryVos.size() > 0) {
            for (int i = 0; i < rongcloudMessageHistoryVos.size(); i++) {
                HistoryMessage rongcloudMessageHistoryVo = rongcloudMessageHistoryVos.get(i);
                String objectName = rongcloudMessageHistoryVo.getObjectName();
                String objectContent = rongcloudMessageHistoryVo.getContent();
                // A record with empty content gets no MessageInfo, but it still counts in
                // rawCount.
                if (!StringUtils.isEmpty(objectContent)) {
                    final MessageInfo info = new MessageInfo();
                    String fromUserId = rongcloudMessageHistoryVo.getFromUserId();
                    if (fromUserId.equals(userId)) {
                        info.setSelf(true);
                    } else {
                        info.setSelf(false);
                    }
                    // The server timestamp is in milliseconds and MessageInfo holds seconds; for
                    // example "12345678" becomes 12345.
                    info.setMsgTime(Long.parseLong(rongcloudMessageHistoryVo.getMsgTimestamp()) / 1000);
                    info.setFromUser(rongcloudMessageHistoryVo.getFromUserId());
                    // Every history message gets the same fixed status value, whatever its type.
                    info.setStatus(1013);
                    // The history id doubles as the file name stem for the image and voice paths
                    // built below.
                    info.setId(rongcloudMessageHistoryVo.getMessageHistoryId());
                    JSONObject jsonObject = JSON.parseObject(objectContent);
                    JSONObject v1v3Content = null;
                    if (jsonObject != null) {
                        v1v3Content = (JSONObject) jsonObject.getJSONObject("extra");
                    }
                    // The whole type switch runs only when the content parses to an object with an
                    // "extra" object, so a record without one is dropped even for plain text.
                    if (v1v3Content != null) {
                        // An objectName that matches no case adds nothing, and neither do the
                        // explicit RC:ImgTextMsg and Mocire:HealthRecordMsg cases.
                        switch (objectName) {
                            // A group notification only gets a type and text built from the
                            // sender's name card or id; it is not added to messageInfos, so
                            // callers never receive it.
                            case "RC:GrpNtf":
                                info.setMsgType(1000);
                                info.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(info.getGroupNameCard()) ?
                                        info.getFromUser() : info.getGroupNameCard()) + "创建群组");
                                break;
                            case "RC:TxtMsg":
                                // Text comes from the top-level "content" field, not from extra,
                                // and is used both for the SDK message and for the display text.
                                V2TIMMessage v2Message = V2TIMManager.getMessageManager().createTextMessage(jsonObject.getString("content"));
                                info.setExtra(jsonObject.getString("content"));
                                info.setTimMessage(v2Message);
                                info.setMsgType(1);
                                if (info.isSelf()) {
                                    // The face URL is taken from the locally created SDK message
                                    // and is set only for the user's own messages.
                                    info.setFaceUrl(v2Message.getFaceUrl());
                                }
                                messageInfos.add(info);
                                break;
                            case "RC:ImgMsg":
                                JSONArray imageArray = v1v3Content.getJSONArray("ImageInfoArray");
                                // The SDK image message is built from a local path named after the
                                // history id under the record download directory.
                                String rcPathUrl = TUIKitConstants.RECORD_DOWNLOAD_DIR + rongcloudMessageHistoryVo.getMessageHistoryId();
                                V2TIMMessage v2MessageImg = V2TIMManager.getMessageManager().createImageMessage(rcPathUrl);
                                info.setTimMessage(v2MessageImg);
                                info.setExtra("[图片]");
                                info.setMsgType(2);
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageImg.getFaceUrl());
                                }
                                // The displayed image uses the top-level "imageUri", with a fixed
                                // 100 by 150 size because no size is read from the record.
                                String url = jsonObject.getString("imageUri");
                                info.setImgWidth(100);
                                info.setImgHeight(150);
                                info.setDataPath(url);
                                messageInfos.add(info);
                                break;
                            case "RC:VcMsg":
                                // Duration and the base64 body come from the top-level object,
                                // while only the "Url" lookup below reads extra.
                                int duration = jsonObject.getInteger("duration");
                                String base64VoiceContent = jsonObject.getString("content");
                                // The base64 voice body is written once per record to a file in
                                // the temp dir, and that file path becomes both the sound source
                                // and dataPath.
                                File cachedVoice = new File(System.getProperty("java.io.tmpdir"), rongcloudMessageHistoryVo.getMessageHistoryId() + ".voice");
                                // For history id "m1", the first load decodes to a temp file and
                                // renames it to tmpdir/m1.voice, and later loads reuse that file;
                                // if the rename fails, the temp file path is used and the next
                                // load decodes again.
                                String path;
                                if (cachedVoice.exists()) {
                                    path = cachedVoice.getAbsolutePath();
                                } else {
                                    path = saveVoiceToFile(base64VoiceContent);
                                    if (new File(path).renameTo(cachedVoice)) {
                                        path = cachedVoice.getAbsolutePath();
                                    }
                                }
                                String rcPathUrlVo = v1v3Content.getString("Url");
                                String rcSoundDownUrl = TUIKitConstants.RECORD_DOWNLOAD_DIR + rongcloudMessageHistoryVo.getMessageHistoryId() + ".m4a";
                                // The sound message points at the local file, and dataPath gets
                                // the same path so playback reads the decoded audio.
                                V2TIMMessage v2MessageVo = V2TIMManager.getMessageManager().createSoundMessage(path, duration);
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageVo.getFaceUrl());
                                }
                                info.setTimMessage(v2MessageVo);
                                info.setExtra("[语音]");
                                info.setMsgType(3);
                                info.setDataPath(path);
                                messageInfos.add(info);
                                break;
                            case "RC:VCHangup":
                                // Call records keep their details in extra's "Data" object, and
                                // the whole object is serialized as the custom message payload.
                                JSONObject callVoice = v1v3Content.getJSONObject("Data");
                                V2TIMMessage v2MessageHangUp = V2TIMManager.getMessageManager().createCustomMessage(callVoice.toJSONString().getBytes());
                                // A duration of 0 means the call never connected: own messages
                                // read "cancelled", others "rejected"; for example 75 instead
                                // shows the length text from formatSecondsTo00(75).
                                int duration_1 = callVoice.getInteger("duration");
                                if (duration_1 == 0) {
                                    if (info.isSelf()) {
                                        info.setExtra("取消通话");
                                        info.setFaceUrl(v2MessageHangUp.getFaceUrl());
                                    } else {
                                        info.setExtra("拒绝通话");
                                    }
                                } else {
                                    info.setExtra("通话时长:" + DateTimeUtil.formatSecondsTo00(duration_1));
                                }
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageHangUp.getFaceUrl());
                                }
                                info.setTimMessage(v2MessageHangUp);
                                info.setMsgType(21);
                                messageInfos.add(info);
                                break;
                            case "Mocire:TipsMsg":
                                // 已知的提示类型不显示
                                JSONObject TipsMsg = jsonObject.getJSONObject("content");
                                int tipsType_1;
                                // The first switch maps the type string to an index from 0 to 5 or
                                // to -1, and the second clears TipsMsg for any index from 0 to 5.
                                // Only codes outside 703, 24, 25, 222, 811 and 745 survive; for
                                // example "24" maps to 1 and is hidden, while "900" maps to -1 and
                                // is shown.
                                switch (TipsMsg.getString("type")) {
                                    case "703":
                                        tipsType_1 = 0;
                                        break;
                                    case "24":
                                        tipsType_1 = 1;
                                        break;
                                    case "25":
                                        tipsType_1 = 2;
                                        break;
                                    case "222":
                                        tipsType_1 = 3;
                                        break;
                                    case "811":
                                        tipsType_1 = 4;
                                        break;
                                    case "745":
                                        tipsType_1 = 5;
                                        break;
                                    default:
                                        tipsType_1 = -1;
                                        break;
                                }
                                switch (tipsType_1) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        TipsMsg = null;
                                        break;
                                }
                                if (TipsMsg != null) {
                                    V2TIMMessage v2MessageTips = V2TIMManager.getMessageManager().createCustomMessage(TipsMsg.getString("tips").getBytes());
                                    info.setExtra(TipsMsg.getString("tips"));
                                    // The tip type is stored as a number, so "900" becomes 900;
                                    // this builder sets it, the array builder does not.
                                    info.setTipsType(Integer.parseInt(TipsMsg.getString("type")));
                                    info.setTimMessage(v2MessageTips);
                                    info.setMsgType(15);
                                    messageInfos.add(info);
                                }
                                break;
                            // All six card kinds share one path: the card's "content" becomes both
                            // the payload and the extra text, and the server's "type" integer
                            // becomes msgType directly.
                            case "Mocire:SurveyReportMsg":
                            case "Mocire:PrescribeMsg":
                            case "Mocire:PrescribeMsgDoc":
                            case "Mocire:ReportMsg":
                            case "Mocire:WMedicalReMsg":
                            case "Mocire:VisitMsg":
                                // A failure while reading a card skips only that record, and the
                                // loop goes on with the next one.
                                try {
                                    JSONObject prescribeMsg = v1v3Content.getJSONObject("Data");
                                    V2TIMMessage v2MessagePrescribeMsg = V2TIMManager.getMessageManager().createCustomMessage(prescribeMsg.getString("content").getBytes());
                                    info.setExtra(prescribeMsg.getString("content"));
                                    info.setTimMessage(v2MessagePrescribeMsg);
                                    info.setMsgType(prescribeMsg.getInteger("type"));
                                    if (info.isSelf()) {
                                        info.setFaceUrl(v2MessagePrescribeMsg.getFaceUrl());
                                    }
                                    messageInfos.add(info);
                                } catch (Exception e) {
                                    //防止后台获取历史数据异常一处不详，必须try catch 否则直接崩溃
                                }
                                break;
                            case "RC:ImgTextMsg":
                            case "Mocire:HealthRecordMsg":
                                break;
                        }
                    }
                }
            }
        }
        // Server order is kept here; only the array-content builder reverses its list.
        callback.onMessagesLoaded(messageInfos, rongcloudMessageHistoryVos.size());
    }

    /**
     * 解析内容为 JSON 数组（带 MsgContent）的历史消息，结果倒序
     */
    private void buildMessagesReversed (Activity activity, List<HistoryMessage> rongcloudMessageHistoryVos, HistoryCallback callback) {
        // Used like in buildMessages: it decides which messages count as the user's own and get a
        // face URL.
        String userId = ConsultSession.publicParameters.getUserId();
        List<MessageInfo> messageInfos = new ArrayList<>();
        attachActivity(activity);
        if (rongcloudMessageHistoryVos.size() > 0) {
            for (int i = 0; i < rongcloudMessageHistoryVos.size(); i++) {
                HistoryMessage rongcloudMessageHistoryVo = rongcloudMessageHistoryVos.get(i);
                String objectName = rongcloudMessageHistoryVo.getObjectName();
                String objectContent = rongcloudMessageHistoryVo.getContent();

                if (!StringUtils.isEmpty(objectContent)) {
                    final MessageInfo info = new MessageInfo();
                    String fromUserId = rongcloudMessageHistoryVo.getFromUserId();
                    if (fromUserId.equals(userId)) {
                        info.setSelf(true);
                    } else {
                        info.setSelf(false);
                    }
                    // Same conversion as in buildMessages: milliseconds to seconds, for example
                    // "12345678" becomes 12345.
                    info.setMsgTime(Long.parseLong(rongcloudMessageHistoryVo.getMsgTimestamp()) / 1000);
                    info.setFromUser(rongcloudMessageHistoryVo.getFromUserId());
                    info.setStatus(1013);
                    info.setId(rongcloudMessageHistoryVo.getMessageHistoryId());

                    // 内容是 JSON 数组，取第一个元素的 MsgContent
                    JSONArray jsonArray = JSONArray.parseArray(objectContent);
                    JSONObject v1v3Content = null;
                    if (jsonArray != null) {
                        // Only the first element of the content array is read; any later elements
                        // are ignored.
                        v1v3Content = (JSONObject) jsonArray.get(0);
                    }
                    JSONObject msgContent = null;
                    if (v1v3Content != null) {
                        msgContent = v1v3Content.getJSONObject("MsgContent");
                    }

                    // Every type case reads from MsgContent, so a record without that object is
                    // dropped whatever its objectName.
                    if (msgContent != null) {
                        switch (objectName) {

                            // ── 群组创建 ──
                            case "RC:GrpNtf":
                                // As in buildMessages, the group notification is not added to
                                // messageInfos.
                                info.setMsgType(1000);
                                info.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(info.getGroupNameCard()) ?
                                        info.getFromUser() : info.getGroupNameCard()) + "创建群组");
                                break;

                            // ── 文本消息 ──
                            case "RC:TxtMsg":
                                // Text here comes from MsgContent's "Text" field rather than from
                                // a "content" field.
                                V2TIMMessage v2Message = V2TIMManager.getMessageManager().createTextMessage(msgContent.getString("Text"));
                                info.setExtra(msgContent.getString("Text"));
                                info.setTimMessage(v2Message);
                                info.setMsgType(1);
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2Message.getFaceUrl());
                                }
                                messageInfos.add(info);
                                break;

                            // ── 图片消息：取 Type=1 的条目 ──
                            case "RC:ImgMsg":
                                // Unlike buildMessages, the image size and URL come from the
                                // server's image info entries instead of fixed values.
                                JSONArray ImageInfoArray = msgContent.getJSONArray("ImageInfoArray");
                                String rcPathUrl = TUIKitConstants.RECORD_DOWNLOAD_DIR + rongcloudMessageHistoryVo.getMessageHistoryId();
                                V2TIMMessage v2MessageImg = V2TIMManager.getMessageManager().createImageMessage(rcPathUrl);
                                info.setTimMessage(v2MessageImg);
                                info.setExtra("[图片]");
                                info.setMsgType(2);
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageImg.getFaceUrl());
                                }

                                // The message is added only for an entry whose Type is 1, and it
                                // takes that entry's Width, Height and URL; if no entry has Type
                                // 1, the message is not shown.
                                for (int j = 0; j < ImageInfoArray.size(); j++) {
                                    JSONObject JSONObjec1 = (JSONObject) ImageInfoArray.get(j);
                                    int type1 = JSONObjec1.getInteger("Type");
                                    if (type1 == 1) {
                                        info.setImgWidth(JSONObjec1.getInteger("Width"));
                                        info.setImgHeight(JSONObjec1.getInteger("Height"));
                                        info.setDataPath(JSONObjec1.getString("URL"));
                                        messageInfos.add(info);
                                    }
                                }
                                break;

                            case "RC:VcMsg":
                                // ── 语音消息 ──
                                int SecondVoice = msgContent.getInteger("Second");
                                String UrlVc = msgContent.getString("Url");
                                String rcPathUrlVoice = TUIKitConstants.RECORD_DOWNLOAD_DIR + rongcloudMessageHistoryVo.getMessageHistoryId()+".m4a";
                                // The remote voice file is fetched to RECORD_DOWNLOAD_DIR plus the
                                // history id plus ".m4a", which is also the dataPath set below.
                                DownloadUtil.downLoadFile(UrlVc,rcPathUrlVoice);
                                // The SDK sound message keeps the remote URL, while dataPath
                                // points at the local download.
                                V2TIMMessage v2MessageVoice = V2TIMManager.getMessageManager().createSoundMessage(UrlVc, SecondVoice);
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageVoice.getFaceUrl());
                                }
                                info.setTimMessage(v2MessageVoice);
                                info.setExtra("[语音]");
                                info.setMsgType(3);
                                info.setDataPath(rcPathUrlVoice);
                                messageInfos.add(info);
                                break;

                            case "RC:VCHangup":
                                // ── 视频/语音通话 ──
                                JSONObject callVoice = msgContent.getJSONObject("Data");
                                V2TIMMessage v2MessageHangUp = V2TIMManager.getMessageManager().createCustomMessage(callVoice.toJSONString().getBytes());
                                int duration = callVoice.getInteger("duration");
                                if (duration == 0) {
                                    if (info.isSelf()) {
                                        info.setExtra("取消通话");
                                        info.setFaceUrl(v2MessageHangUp.getFaceUrl());
                                    } else {
                                        info.setExtra("拒绝通话");
                                    }
                                } else {
                                    info.setExtra("通话时长:" + DateTimeUtil.formatSecondsTo00(duration));
                                }
                                if (info.isSelf()) {
                                    info.setFaceUrl(v2MessageHangUp.getFaceUrl());
                                }
                                info.setTimMessage(v2MessageHangUp);
                                info.setMsgType(21);
                                messageInfos.add(info);
                                break;

                            // ── 系统提示消息 ──
                            case "Mocire:TipsMsg":
                                // Tip data is read from MsgContent's "Data" rather than from a
                                // top-level "content".
                                JSONObject TipsMsg = msgContent.getJSONObject("Data");
                                int tipsType_1;
                                // The hidden set differs from buildMessages: 717 and 712 take the
                                // places of 811 and 745, so "811" is hidden there but shown here.
                                switch (TipsMsg.getString("type")) {
                                    case "703":
                                        tipsType_1 = 0;
                                        break;
                                    case "24":
                                        tipsType_1 = 1;
                                        break;
                                    case "25":
                                        tipsType_1 = 2;
                                        break;
                                    case "222":
                                        tipsType_1 = 3;
                                        break;
                                    case "717":
                                        tipsType_1 = 4;
                                        break;
                                    case "712":
                                        tipsType_1 = 5;
                                        break;
                                    default:
                                        tipsType_1 = -1;
                                        break;
                                }
                                switch (tipsType_1) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        TipsMsg = null;
                                        break;
                                }
                                // Tips that survive the type filter are still dropped when their
                                // text is empty, and no tipsType is set on them.
                                if (TipsMsg != null) {
                                    String tips = TipsMsg.getString("tips");
                                    if(!StringUtils.isEmpty(tips)) {
                                        V2TIMMessage v2MessageTips = V2TIMManager.getMessageManager().createCustomMessage(tips.getBytes());
                                        info.setExtra(tips);
                                        info.setTimMessage(v2MessageTips);
                                        info.setMsgType(15);
                                        messageInfos.add(info);
                                    }
                                }
                                break;

                            // ── 业务卡片消息：仅显示状态为 1 或 10 的 ──
                            case "Mocire:SurveyReportMsg":
                            case "Mocire:PrescribeMsg":
                            case "Mocire:PrescribeMsgDoc":
                            case "Mocire:ReportMsg":
                            case "Mocire:WMedicalReMsg":
                            case "Mocire:VisitMsg":
                                // Cards are shown only when content.status is the string "1" or
                                // "10"; for example status "2" is skipped, and a missing status
                                // lands in the catch and skips the record.
                                try {
                                    JSONObject prescribeMsg = msgContent.getJSONObject("Data");
                                    Integer types = prescribeMsg.getInteger("type");
                                    JSONObject contents = prescribeMsg.getJSONObject("content");
                                    String status = contents.getString("status");
                                    if(status.equals("1") || status.equals("10")){
                                        V2TIMMessage v2MessagePrescribeMsg = V2TIMManager.getMessageManager().createCustomMessage(prescribeMsg.getString("content").getBytes());
                                        info.setExtra(prescribeMsg.getString("content"));
                                        info.setTimMessage(v2MessagePrescribeMsg);
                                        // The server's card type is used directly as msgType, so
                                        // it shares one number space with the fixed types set
                                        // above.
                                        info.setMsgType(types);
                                        if (info.isSelf()) {
                                            info.setFaceUrl(v2MessagePrescribeMsg.getFaceUrl());
                                        }
                                        messageInfos.add(info);
                                    }
                                } catch (Exception e) {
                                    //防止后台获取历史数据异常一处不详，必须try catch 否则直接崩溃
                                }
                                break;
                        }
                    }
                }
            }

            // Reversal happens after filtering, so server order [A, B, C] reaches the callback as
            // [C, B, A].
            Collections.reverse(messageInfos);
        }
        // rawCount again counts every server record, including the ones skipped or filtered above.
        callback.onMessagesLoaded(messageInfos, rongcloudMessageHistoryVos.size());
    }

    /**
     * Decodes a base64 voice body into a new temp file and returns that file's absolute path;
     * buildMessages then renames it to the per-message cache name.
     */
    private String saveVoiceToFile(String voiceData) {
        File file = null;
        FileOutputStream fos = null;
        try {
            // Without a directory argument createTempFile uses java.io.tmpdir, the same directory
            // as the cache file, so the rename in buildMessages stays inside one directory; the
            // millisecond prefix plus a random part keeps names distinct.
            file = File.createTempFile(System.currentTimeMillis() + "", ".voice");
            // DEFAULT flags accept standard base64, with or without line breaks.
            byte[] bytes = android.util.Base64.decode(voiceData, android.util.Base64.DEFAULT);
            if (file != null) {
                fos = new FileOutputStream(file);
                fos.write(bytes, 0, bytes.length);
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned whether or not writing succeeded, so on a write failure the caller
        // receives a file with partial or no content.
        return file.getAbsolutePath();
    }
}
