/*
 * Holds the team id and a list of mentioned member accounts. InputPanel keeps a reference to this
 * manager and this manager can keep the InputPanel, and reset empties the list.
 */
package com.welreno.uikit.business.ait;

import android.content.Context;
import android.content.Intent;

import com.welreno.uikit.business.session.module.input.InputPanel;

import java.util.ArrayList;
import java.util.List;

/** The members mentioned ("@") in the message being typed in a team chat; cleared once it is sent. */
public class AitManager {
    private final String teamId;
    private final List<String> members = new ArrayList<>();
    private InputPanel inputPanel;

    public AitManager(Context context, String teamId) {
        this.teamId = teamId;
    }

    public List<String> getTeamMembers() {
        // Null for a chat without a team id. Otherwise it is a copy, so callers cannot change the
        // manager's own list.
        return teamId == null ? null : new ArrayList<>(members);
    }

    public void setInputPanel(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void reset() {
        // Only the members are cleared; the team id and input panel stay.
        members.clear();
    }
}
