/*
 * Built over the chat layout's views, it wires the emoji, send and more buttons. Sending builds a
 * NIM text message for the current params' account and session type and hands it to params.proxy,
 * whose answer decides whether the box is emptied. The actions panel and the emoticon picker
 * exclude each other: opening one hides the other and tells the proxy the input expanded, and
 * collapsePanels closes both. Results of pages an action opened come back through
 * onActivityResult, which picks the action from the request code, so that index must match the one
 * setIndex gave.
 */
package com.welreno.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.nimbase.business.session.emoji.EmoticonPickerView;
import com.welreno.uikit.business.ait.AitManager;

import java.util.ArrayList;
import java.util.List;

import session.SessionParams;

/**
 * The chat's input: the text box with its send button, the quick replies above it, the emoji button that opens the
 * emoticon picker, and the "more" button that opens the panel of the chat's actions (pages of four by two).
 */
public class InputPanel {
    private final Activity activity;
    /**
     * Replaced by updateParams. Sends, quick replies and actions all read the current value, so a
     * change reaches them without rebuilding the panel.
     */
    private SessionParams params;
    private final List<BaseAction> actions;
    /**
     * Public, so the owning chat can reach the text row directly.
     */
    public final View inputLayout;
    private final EditText editText;
    private final LinearLayout actionsLayout;
    private final ViewPager actionsPager;
    private final LinearLayout quickReplies;
    private final EmoticonPickerView emoticonPicker;
    private AitManager aitManager;

    public InputPanel(Activity activity, SessionParams params, View root, List<BaseAction> actions) {
        this.activity = activity;
        this.params = params;
        // A copy, so later changes to the caller's list change neither the actions nor the index
        // each one gets.
        this.actions = new ArrayList<>(actions);
        inputLayout = root.findViewById(R.id.textMessageLayout);
        editText = root.findViewById(R.id.editTextMessage);
        actionsLayout = root.findViewById(R.id.actionsLayout);
        actionsPager = root.findViewById(R.id.viewPager);
        quickReplies = root.findViewById(R.id.quick_replies);
        emoticonPicker = root.findViewById(R.id.emoticon_picker_view);
        root.findViewById(R.id.emoji_button).setOnClickListener(v -> toggleEmoticons());
        root.findViewById(R.id.buttonSendMessage).setOnClickListener(v -> onTextMessageSend());
        root.findViewById(R.id.buttonMoreFuntionInText).setOnClickListener(v -> toggleActions());
    }

    public void init(SessionCustomization customization) {
    }

    public void updateParams(SessionParams params, SessionCustomization customization) {
        this.params = params;
    }

    private void onTextMessageSend() {
        String text = getText();
        // Whitespace-only text is not sent, but text that is sent keeps its spaces.
        if (TextUtils.isEmpty(text.trim())) return;
        IMMessage message = MessageBuilder.createTextMessage(params.account, params.sessionType, text);
        // The box is emptied only when the proxy answers true; otherwise the text stays for
        // another try.
        if (params.proxy.sendMessage(message)) {
            setTextValue("");
        }
    }

    /** Opens or closes the panel of actions; a tap runs one in this chat. */
    private void toggleActions() {
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            collapsePanels();
            return;
        }
        emoticonPicker.setVisibility(View.GONE);
        // Each action gets the current params and its place in the list every time the panel
        // opens, so after updateParams the actions target the new session. The index is what
        // onActivityResult later decodes.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setContainer(params);
            actions.get(i).setIndex(i);
        }
        // A new pager adapter is built from the current list on every opening.
        actionsPager.setAdapter(new ActionsPagerAdapter(actionsPager, actions));
        actionsLayout.setVisibility(View.VISIBLE);
        params.proxy.onInputPanelExpand();
    }

    /** Opens or closes the emoticon picker in place of the keyboard; an emoji picked goes into the text at the cursor. */
    private void toggleEmoticons() {
        if (emoticonPicker.getVisibility() == View.VISIBLE) {
            collapsePanels();
            return;
        }
        actionsLayout.setVisibility(View.GONE);
        // The keyboard is hidden so the picker takes its place.
        hideKeyboard();
        // The picked text goes in at the cursor. getSelectionStart answers -1 when the box has no
        // selection, and Math.max turns that into 0, inserting at the start.
        emoticonPicker.show(key -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), key));
        emoticonPicker.setVisibility(View.VISIBLE);
        params.proxy.onInputPanelExpand();
    }

    public List<BaseAction> getActions() {
        return actions;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setTextValue(String text) {
        editText.setText(text);
    }

    public void setReminderText(String text) {
        editText.setHint(text);
    }

    /** The quick replies: a tap sends one. */
    public void setItems(List<String> replies) {
        // Old replies are removed first, so a second call replaces the row rather than adding to
        // it.
        quickReplies.removeAllViews();
        for (String reply : replies) {
            TextView item = new TextView(activity);
            item.setText(reply);
            // The padding is in raw pixels, not dp.
            item.setPadding(24, 12, 24, 12);
            // A tap sends the reply straight through the proxy, whatever is in the text box, and
            // leaves the box unchanged.
            item.setOnClickListener(v -> params.proxy.sendMessage(
                    MessageBuilder.createTextMessage(params.account, params.sessionType, reply)));
            quickReplies.addView(item);
        }
        // An empty list hides the row.
        quickReplies.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void clearQuestion() {
        editText.setHint("");
    }

    public void setAitManager(AitManager aitManager) {
        this.aitManager = aitManager;
    }

    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A missing input method service is skipped without error.
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Closes the actions panel and the emoticon picker; answers whether one was open. */
    public boolean collapsePanels() {
        // Read before hiding, so the caller can tell whether this call closed anything.
        boolean open = actionsLayout.getVisibility() == View.VISIBLE || emoticonPicker.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        emoticonPicker.setVisibility(View.GONE);
        return open;
    }

    /** Expanding is what the fragment asks when the list wants room: the panels close; answers whether one was open. */
    public boolean setPanelExpanded(boolean expanded) {
        return collapsePanels();
    }

    public void hideAll() {
        // Also drops the keyboard, which collapsePanels on its own leaves up.
        collapsePanels();
        hideKeyboard();
    }

    public boolean isRecording() {
        return false;
    }

    /** A page an action opened answered: the action whose place the request code carries gets its own code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code carries the action's place: the bits above the lowest eight hold index
        // + 1, and the lowest eight hold the action's own code. Example: 0x203 gives index 1, the
        // second action, with code 3. Any code below 256 gives index -1 and reaches no action.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
