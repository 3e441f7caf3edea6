/*
 * start packs the peer account and the customization into the intent. The base
 * YDLBaseMessageActivity asks for the toolbar, the layout and the message fragment through the
 * overrides here. createMessageFragment hands the fragment sessionAccount, the P2P session type
 * and the intent's customization as its arguments.
 */
package com.welreno.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.uikit.business.session.fragment.YDLMessageFragment;

/** The one-to-one chat page: the title bar and YDLMessageFragment for the account it is opened with. */
public class P2PMessageActivity extends YDLBaseMessageActivity {

    public static void start(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        // A start from a non-activity context, such as the application or a service, needs
        // FLAG_ACTIVITY_NEW_TASK. An activity context keeps the chat in the caller's task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.title_bar);
    }

    @Override
    protected YDLMessageFragment createMessageFragment() {
        YDLMessageFragment fragment = new YDLMessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("account", sessionAccount);
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // The customization is read back from the intent as a Serializable; when none was passed,
        // the fragment receives null.
        arguments.putSerializable("customization", getIntent().getSerializableExtra("customization"));
        fragment.setArguments(arguments);
        // Tells the fragment which view in im_nim_message_activity holds it.
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_nim_message_activity;
    }
}
