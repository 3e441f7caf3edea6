/*
 * Shows a dialog introducing an expert, with chat, consult and close buttons. setParams must be
 * called before the dialog is shown, because onCreateView sends the service request using
 * serviceId. The successful response is stored in expertInfo. Its is_online value then sets the
 * chat button's icon and label, and decides what a chat click does. The consult button needs only
 * the stored ids and share fields, and close dismisses the dialog. The pending request is disposed
 * in onDestroyView, so its callbacks do not touch views after teardown.
 */
package com.welreno.dynamic.thank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_image.transform.CircleTransform;
import com.obtenia.ydlcommon.base.BaseOldDialogFragment;
import com.obtenia.ydlcommon.bean.ShareData;
import com.obtenia.ydlcommon.data.http.HttpResult;
import com.obtenia.ydlcommon.view.dialog.CommonDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.Command;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import login.LoginHelper;

import trendbean.ServiceInfo;

import urls.ExpertUrls;

import api.AdService;

public class ShowIntroduceDialogFragment extends BaseOldDialogFragment {

    private ImageView headImage;
    private TextView nameText;
    private TextView introduceText;
    private ImageView changeImage;
    private TextView changeText;
    private View chatButton;
    private View consultButton;
    private View closeButton;

    /**
     * Has to run before loadIntroduce, because onIntroduceLoaded writes to these view fields as
     * soon as the response arrives.
     */
    private void initViews(View rootView) {
        headImage = rootView.findViewById(R.id.sdv_head);
        nameText = rootView.findViewById(R.id.name);
        introduceText = rootView.findViewById(R.id.introduce);
        changeImage = rootView.findViewById(R.id.changeimg);
        changeText = rootView.findViewById(R.id.changtext);
        chatButton = rootView.findViewById(R.id.ll_btn1);
        consultButton = rootView.findViewById(R.id.ll_btn2);
        closeButton = rootView.findViewById(R.id.iv_close);
        // All three listeners go to handleClick, which picks the action from the clicked view's
        // id.
        chatButton.setOnClickListener(v -> onChatClick(v));
        consultButton.setOnClickListener(v -> onConsultClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onChatClick(View v) {
        handleClick(v);
    }

    private void onConsultClick(View v) {
        handleClick(v);
    }

    private void onCloseClick(View v) {
        handleClick(v);
    }

    /**
     * The chat button branches on expertInfo.is_online, which is set only after the request
     * succeeds; a click before then does nothing. Values other than "1" to "4"
     * do nothing.
     */
    private void handleClick(View v) {
        if (v.getId() == R.id.ll_btn1) {
            if (expertInfo == null) {
                return;
            }
            if (expertInfo.is_online.equals("1")) {
                // Status "1" opens the expert page, built from the ZHUANJIA base plus sharePath.
                // The share data uses the same URL with the stored nickname, avatar and
                // description.
                H5Params params = new H5Params(ExpertUrls.Companion.getZHUANJIA() + sharePath, null);
                params.setShareData(new ShareData(ExpertUrls.Companion.getZHUANJIA() + sharePath, nickname, avatarUrl, shareDesc));
                NewH5Activity.launch(getActivity(), params);
            } else if (expertInfo.is_online.equals("2")) {
                // Status "2" needs a logged-in user. If loginByOneKeyLogin returns false, the
                // click stops here and no page opens.
                boolean hadLogin = LoginHelper.INSTANCE.loginByOneKeyLogin(getActivity(), true);
                if (!hadLogin) {
                    return;
                }
                // The order page URL is the WWWXIADAN base followed by expertId.
                H5Params params = new H5Params(ExpertUrls.Companion.getWWWXIADAN() + expertId, null);
                NewH5Activity.launch(getActivity(), params);
            } else if (expertInfo.is_online.equals("3")) {
                ToastUtils2.showToast("未开通微问诊");
            } else if (expertInfo.is_online.equals("4")) {
                ToastUtils2.showToast("微问诊已满");
            }
        } else if (v.getId() == R.id.ll_btn2) {
            // Unlike the chat button, consult does not read expertInfo. It therefore works even
            // before, or without, a successful response.
            H5Params params = new H5Params(LoginHelper.INSTANCE.getExpertHost()+ expertId, null);
            // The share link uses the separate share host rather than the page host, and the share
            // title is the nickname followed by a studio suffix.
            params.setShareData(new ShareData(LoginHelper.INSTANCE.getShareExpertHost()+expertId,nickname+"咨询工作室", avatarUrl, shareDesc ));
            NewH5Activity.launch(getActivity(), params);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * Filled only by setParams. They stay null if it was never called, and are read by both the
     * request and the click handlers.
     */
    String expertId;
    String serviceId;
    String sharePath;
    String nickname;
    String avatarUrl;
    String shareDesc;

    /**
     * @param sharePath 分享路径
     * @param shareDesc 分享的描述
     */
    public ShowIntroduceDialogFragment setParams(String expertId, String serviceId, String sharePath, String nickname, String avatarUrl, String shareDesc) {
        this.expertId = expertId;
        this.serviceId = serviceId;
        this.sharePath = sharePath;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.shareDesc = shareDesc;
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dynamic_fragment_dialog_show_introduce, container, false);

        initViews(v);
        // Runs each time the view is created, so a recreated view fetches the introduction again.
        loadIntroduce();
        return v;
    }

    void loadIntroduce() {
        requestIntroduce();
    }

    private Disposable introduceDisposable;

    public void requestIntroduce() {
        // The subscription is kept so onDestroyView can cancel it. Results are observed on the
        // main thread because the handlers update views.
        introduceDisposable = AdService.requestService(new Command.Service(serviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onIntroduceLoaded(result),
                        error -> onLoadError(error)
                );
    }

    @Override
    public void onDestroyView() {
        // Null only if onCreateView never reached the request. Disposing stops onIntroduceLoaded
        // from writing to views that are being destroyed.
        if (introduceDisposable != null) {
            introduceDisposable.dispose();
        }
        super.onDestroyView();
    }


    /**
     * Null until a response with code 0 arrives. handleClick treats null as "ignore chat clicks".
     */
    ServiceInfo expertInfo;

    private void onIntroduceLoaded(HttpResult<ServiceInfo> result) throws Exception {
        // Code 0 is the only success case. Any other code shows the server's msg and leaves
        // expertInfo null, so the chat button stays inert.
        if (result.code == 0) {
            expertInfo = result.data;
            introduceText.setText(expertInfo.subhead);
            nameText.setText(nickname);
            // The avatar comes from the URL passed to setParams, not from the response, and is
            // cropped to a circle.
            ImageLoader2.with(getActivity()).load(avatarUrl).transform(new CircleTransform(getDialog().getContext())).into(headImage);
            // Status "1" keeps the layout's default chat look. "2" switches to the active chat
            // icon with a private-chat label. "3" and "4" below show the off icon and grey the
            // text.
            if (expertInfo.is_online.equals("2")) {
                changeImage.setImageResource(R.drawable.dynamic_icon_layer_chat);
                changeText.setText("私聊");
            }
            if (expertInfo.is_online.equals("3") || expertInfo.is_online.equals("4")) {
                changeImage.setImageResource(R.drawable.dynamic_icon_layer_chat_off);
                changeText.setText("私聊");
                changeText.setTextColor(Color.parseColor("#888888"));
            }
        } else {
            ToastUtils2.showToast(result.msg);
        }
    }

    /**
     * Failures go to the shared AdService error handler. expertInfo stays null, as it does for a
     * non-zero code.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        AdService.handleError(getActivity(), throwable);
    }

    /**
     * 充值的弹框
     */
    private void showRechargeDialog(String msg) {
        // The message puts the given amount into the low-balance text. The left button has no
        // listener, and the right button opens recharging.
        CommonDialog giveUpConversationDialog = new CommonDialog(getActivity())
                .setMessage("当前余额不足\n" + "本次连接最少需要充值" + msg + "元")
                .setLeftButton("放弃", null)
                .setRightButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginHelper.INSTANCE.rechargeIntent(getActivity());
                    }
                });
        giveUpConversationDialog.show();
    }

}
