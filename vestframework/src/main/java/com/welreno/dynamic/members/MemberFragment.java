/*
 * Shows a member's profile as six lines of text. createWithProfile packs the six strings into the
 * argument Bundle under fixed keys. onCreateView then inflates dynamic_fragment_member, finds one
 * TextView per field, reads the strings back by the same keys and sets each on its view.
 * onCreateView therefore needs the arguments that createWithProfile sets.
 */
package com.welreno.dynamic.members;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreno.dynamic.DynamicFragment;
import com.welreno.dynamic.R;

public class MemberFragment extends DynamicFragment {
    // 根佈局
    private View rootView;
    // 獲取 Context
    private Context appContext;
    /**
     * One view per profile field, looked up from the root in onCreateView.
     */
    private TextView ageTv;
    private TextView emotionalStateTv;
    private TextView jobTv;
    private TextView addressTv;
    private TextView introductionTv;
    private TextView ipTv;

    /**
     * The keys written here must match those read in onCreateView; for example, the emotional
     * state goes under "emotional_state" and the IP province under "ipProvince".
     */
    public static MemberFragment createWithProfile(String age, String emotionalState, String
            job, String address, String introduction, String ipProvince) {

        MemberFragment f = new MemberFragment();
        Bundle b = new Bundle();
        b.putString("age", age);
        b.putString("emotional_state", emotionalState);
        b.putString("job", job);
        b.putString("address", address);
        b.putString("introduction", introduction);
        b.putString("ipProvince", ipProvince);
        f.setArguments(b);

        return f;
    }
    /**
     * Copies of the argument strings, refilled each time the view is created.
     */
    String age;
    String emotionalState;
    String job;
    String address;
    String introduction;
    String ipProvince;
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Inflates through the activity's inflater with no parent, not through the layoutInflater
        // and viewGroup passed in.
        this.rootView = this.getActivity().getLayoutInflater()
                .inflate(R.layout.dynamic_fragment_member, null);
        this.appContext = this.getActivity().getApplicationContext();
        this.ageTv = (TextView) this.rootView.findViewById(R.ViewIds.member_age_tv);
        this.emotionalStateTv = (TextView) this.rootView.findViewById(R.ViewIds.member_emotional_state_tv);
        this.jobTv = (TextView) this.rootView.findViewById(R.ViewIds.member_job_tv);
        this.addressTv = (TextView) this.rootView.findViewById(R.ViewIds.member_address_tv);
        this.introductionTv = (TextView) this.rootView.findViewById(R.ViewIds.member_introduction_tv);
        this.ipTv = (TextView) this.rootView.findViewById(R.ViewIds.member_ip_tv);

        // getArguments returns the Bundle set by createWithProfile, and getString yields null for
        // any key missing from it.
        age = getArguments().getString("age");
        emotionalState = getArguments().getString("emotional_state");
        job = getArguments().getString("job");
        address = getArguments().getString("address");
        introduction = getArguments().getString("introduction");
        ipProvince = getArguments().getString("ipProvince");

        this.ageTv.setText(age);
        this.emotionalStateTv.setText(emotionalState);
        this.jobTv.setText(job);
        this.addressTv.setText(address);
        this.introductionTv.setText(introduction);
        this.ipTv.setText(ipProvince);

        return this.rootView;
    }
}
