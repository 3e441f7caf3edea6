/*
 * Maps the dynamic_fragment_member layout onto typed fields, giving callers its LinearLayout root
 * and six TextViews without their own view lookups. Both inflate overloads end in bind, which
 * finds each child by id in a fixed order. It then either builds the holder or throws, naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding only exists when all six views were found.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welreno.dynamic.R;

public final class DynamicFragmentMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberAddressTv;

  @NonNull
  public final TextView memberAgeTv;

  @NonNull
  public final TextView memberEmotionalStateTv;

  @NonNull
  public final TextView memberIntroductionTv;

  @NonNull
  public final TextView memberIpTv;

  @NonNull
  public final TextView memberJobTv;

  private DynamicFragmentMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberAddressTv, @NonNull TextView memberAgeTv,
      @NonNull TextView memberEmotionalStateTv, @NonNull TextView memberIntroductionTv,
      @NonNull TextView memberIpTv, @NonNull TextView memberJobTv) {
    this.rootView = rootView;
    this.memberAddressTv = memberAddressTv;
    this.memberAgeTv = memberAgeTv;
    this.memberEmotionalStateTv = memberEmotionalStateTv;
    this.memberIntroductionTv = memberIntroductionTv;
    this.memberIpTv = memberIpTv;
    this.memberJobTv = memberJobTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachToRoot stays
    // false so the call returns the layout's own root rather than the parent. Attaching is done on
    // the next lines instead, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a check breaks out of this block it still
    // holds the id of the first missing view. For example, a layout lacking member_age_tv leaves
    // id at R.ViewIds.member_age_tv, and the code after the block turns that into a resource name
    // for the message.
    missingId: {
      id = R.ViewIds.member_address_tv;
      TextView memberAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAddressTv == null) {
        break missingId;
      }

      id = R.ViewIds.member_age_tv;
      TextView memberAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (memberAgeTv == null) {
        break missingId;
      }

      id = R.ViewIds.member_emotional_state_tv;
      TextView memberEmotionalStateTv = ViewBindings.findChildViewById(rootView, id);
      if (memberEmotionalStateTv == null) {
        break missingId;
      }

      id = R.ViewIds.member_introduction_tv;
      TextView memberIntroductionTv = ViewBindings.findChildViewById(rootView, id);
      if (memberIntroductionTv == null) {
        break missingId;
      }

      id = R.ViewIds.member_ip_tv;
      TextView memberIpTv = ViewBindings.findChildViewById(rootView, id);
      if (memberIpTv == null) {
        break missingId;
      }

      id = R.ViewIds.member_job_tv;
      TextView memberJobTv = ViewBindings.findChildViewById(rootView, id);
      if (memberJobTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException even after every child was found.
      return new DynamicFragmentMemberBinding((LinearLayout) rootView, memberAddressTv,
          memberAgeTv, memberEmotionalStateTv, memberIntroductionTv, memberIpTv, memberJobTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
