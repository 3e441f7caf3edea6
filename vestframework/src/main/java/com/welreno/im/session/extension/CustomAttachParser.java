package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * The parser the app registers with the IM client: a custom message's {"type", "data"} becomes the
 * card of that type (each card's constructor names its type); an unknown type, or the app's local tip 11101, gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        CustomAttachment attachment = create(object.getIntValue("type"));
        if (attachment != null) {
            attachment.fromJson(object.getJSONObject("data"));
        }
        return attachment;
    }

    private static CustomAttachment create(int type) {
        switch (type) {
            case 14: return new CustomAttachmentReceivedSuccess();
            case 15: return new CustomAttachmentReceivedTimeout();
            case 27: return new CustomAttachConsultSubScript();
            case 29: return new CustomAttachPleaseSubscribeConsultDate();
            case 38: return new CustomAttachmentConfirmOrder();
            case 101: return new CustomAttachDoctorIntroCard();
            case 102: return new CustomAttachPayHint();
            case 103: return new CustomAttachPaySuccessTip();
            case 104: return new CustomAttachPayTimeOutTip();
            case 105: return new CustomAttachPayCancelTip();
            case 106: return new CustomAttachTimeRemaining();
            case 107: return new CustomAttachOrderConfirmTip();
            case 108: return new CustomAttachOrderAutoConfirmTip();
            case 109: return new CustomAttachWantToKnow();
            case 110: return new CustomAttachSubmitCommentsTip();
            case 111: return new CustomAttachPayRefund();
            case 112: return new CustomAttachPayRefundFail();
            case 113: return new CustomAttachPayRefundSuccess();
            case 114: return new CustomAttachModifyTimeFailTip();
            case 115: return new CustomAttachAssessmentAppointment();
            case 116: return new CustomAttachSubScriptTime();
            case 117: return new CustomAttachAssessmentWaitingForConfirm();
            case 118: return new CustomAttachAssessmentComplete();
            case 119: return new CustomAttachReportComplete();
            case 120: return new CustomAttachAssessmentConfirmSuccess();
            case 123: return new CustomAttachConfidePaySuccess();
            case 124: return new CustomAttachConfideOrderExpiration();
            case 125: return new CustomAttachmentStoreInfo();
            case 126:
            case 127:
            case 129: return new CustomAttachmentTextConfide(type);
            default: return null;
        }
    }
}
