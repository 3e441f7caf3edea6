/*
 * Binds the views of the dynamic_activity_members layout into one object whose public final fields
 * give typed access to 28 child views plus the RelativeLayout root. Callers either pass an
 * existing root to bind or use an inflate overload, which inflates the layout, optionally adds it
 * to a parent, and then hands off to bind. bind looks each child up by id in a fixed order and
 * builds the object only when every lookup succeeds. The first missing id is turned into its
 * resource name and thrown as a NullPointerException. No state is held beyond the final view
 * references set once in the private constructor.
 */
package com.welreno.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView;
import com.obtenia.ydlcommon.view.widgets.MyNestedScrollView;
import com.welreno.dynamic.R;

/**
 * Instances are immutable holders, and the constructor is private, so bind is the only path that
 * creates one; that guarantees every field refers to a view that was found.
 */
public final class DynamicActivityMembersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, set once in the constructor from a lookup in bind that was
   * checked for null, so it is never null on a built instance.
   */
  @NonNull
  public final SwipeRefreshLayout memberSwrl;

  @NonNull
  public final FrameLayout membersContentFrm;

  @NonNull
  public final TextView membersInformationHintTv;

  @NonNull
  public final RelativeLayout membersInformationRel;

  @NonNull
  public final TextView membersInformationTv;

  @NonNull
  public final MyNestedScrollView membersMyScrov;

  @NonNull
  public final ImageView membersTitleBackIv;

  @NonNull
  public final RelativeLayout membersTitleRel;

  /**
   * Declared as an ImageView, matching the type bind looks it up as, so only ImageView methods are
   * reachable through this field.
   */
  @NonNull
  public final ImageView membersTitleTopRightTv;

  @NonNull
  public final TextView membersTitleTopTv;

  @NonNull
  public final ImageView membersTopBgIv;

  @NonNull
  public final RelativeLayout membersTopHead1Rel;

  @NonNull
  public final BorderCircleImageView membersTopHeadIv;

  @NonNull
  public final RelativeLayout membersTopHeadRel;

  @NonNull
  public final TextView membersTopUserFensiNumTv;

  @NonNull
  public final ImageView membersTopUserFocusIv;

  @NonNull
  public final LinearLayout membersTopUserFocusLin;

  @NonNull
  public final RelativeLayout membersTopUserFocusOrtionRel;

  @NonNull
  public final TextView membersTopUserFocusOrtionTv;

  @NonNull
  public final ImageView membersTopUserGenderIv;

  @NonNull
  public final LinearLayout membersTopUserLin;

  @NonNull
  public final TextView membersTopUserTv;

  @NonNull
  public final TextView membersTopUserVisitNumTv;

  @NonNull
  public final TextView membersTopUserZanNumTv;

  @NonNull
  public final TextView membersTrendHintTv;

  @NonNull
  public final RelativeLayout membersTrendRel;

  @NonNull
  public final TextView membersTrendTv;

  @NonNull
  public final LinearLayout membersTypeLin;

  /**
   * Takes the root and every child in the same order bind passes them; nothing is checked here
   * because bind has already rejected nulls.
   */
  private DynamicActivityMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout memberSwrl, @NonNull FrameLayout membersContentFrm,
      @NonNull TextView membersInformationHintTv, @NonNull RelativeLayout membersInformationRel,
      @NonNull TextView membersInformationTv, @NonNull MyNestedScrollView membersMyScrov,
      @NonNull ImageView membersTitleBackIv, @NonNull RelativeLayout membersTitleRel,
      @NonNull ImageView membersTitleTopRightTv, @NonNull TextView membersTitleTopTv,
      @NonNull ImageView membersTopBgIv, @NonNull RelativeLayout membersTopHead1Rel,
      @NonNull BorderCircleImageView membersTopHeadIv, @NonNull RelativeLayout membersTopHeadRel,
      @NonNull TextView membersTopUserFensiNumTv, @NonNull ImageView membersTopUserFocusIv,
      @NonNull LinearLayout membersTopUserFocusLin,
      @NonNull RelativeLayout membersTopUserFocusOrtionRel,
      @NonNull TextView membersTopUserFocusOrtionTv, @NonNull ImageView membersTopUserGenderIv,
      @NonNull LinearLayout membersTopUserLin, @NonNull TextView membersTopUserTv,
      @NonNull TextView membersTopUserVisitNumTv, @NonNull TextView membersTopUserZanNumTv,
      @NonNull TextView membersTrendHintTv, @NonNull RelativeLayout membersTrendRel,
      @NonNull TextView membersTrendTv, @NonNull LinearLayout membersTypeLin) {
    this.rootView = rootView;
    this.memberSwrl = memberSwrl;
    this.membersContentFrm = membersContentFrm;
    this.membersInformationHintTv = membersInformationHintTv;
    this.membersInformationRel = membersInformationRel;
    this.membersInformationTv = membersInformationTv;
    this.membersMyScrov = membersMyScrov;
    this.membersTitleBackIv = membersTitleBackIv;
    this.membersTitleRel = membersTitleRel;
    this.membersTitleTopRightTv = membersTitleTopRightTv;
    this.membersTitleTopTv = membersTitleTopTv;
    this.membersTopBgIv = membersTopBgIv;
    this.membersTopHead1Rel = membersTopHead1Rel;
    this.membersTopHeadIv = membersTopHeadIv;
    this.membersTopHeadRel = membersTopHeadRel;
    this.membersTopUserFensiNumTv = membersTopUserFensiNumTv;
    this.membersTopUserFocusIv = membersTopUserFocusIv;
    this.membersTopUserFocusLin = membersTopUserFocusLin;
    this.membersTopUserFocusOrtionRel = membersTopUserFocusOrtionRel;
    this.membersTopUserFocusOrtionTv = membersTopUserFocusOrtionTv;
    this.membersTopUserGenderIv = membersTopUserGenderIv;
    this.membersTopUserLin = membersTopUserLin;
    this.membersTopUserTv = membersTopUserTv;
    this.membersTopUserVisitNumTv = membersTopUserVisitNumTv;
    this.membersTopUserZanNumTv = membersTopUserZanNumTv;
    this.membersTrendHintTv = membersTrendHintTv;
    this.membersTrendRel = membersTrendRel;
    this.membersTrendTv = membersTrendTv;
    this.membersTypeLin = membersTypeLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call; for a binding made by inflate this is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static DynamicActivityMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams derived from a container and is
    // not attached; the caller must add it somewhere itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; passing parent still lets LayoutInflater build the root's
    // LayoutParams from that parent's type, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dynamic_activity_members, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; attaching happens before bind, so if a child is missing the root is already in the
    // parent when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    // All validation happens in bind; inflate adds no checks of its own.
    return bind(root);
  }

  /**
   * Can also be called directly on a root inflated by other means, provided it is a RelativeLayout
   * with all 28 ids somewhere below it.
   */
  @NonNull
  public static DynamicActivityMembersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break, while
    // the success path returns from inside the block, so the code after the block runs only on
    // failure.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names
      // only the first in the sequence, here member_swrl. findChildViewById searches below
      // rootView and returns a generic view that is cast implicitly to the declared type, so a
      // view of the wrong class under this id throws ClassCastException instead of the
      // missing-view error.
      id = R.ViewIds.member_swrl;
      SwipeRefreshLayout memberSwrl = ViewBindings.findChildViewById(rootView, id);
      if (memberSwrl == null) {
        break missingId;
      }

      id = R.ViewIds.members_content_frm;
      FrameLayout membersContentFrm = ViewBindings.findChildViewById(rootView, id);
      if (membersContentFrm == null) {
        break missingId;
      }

      id = R.ViewIds.members_information_hint_tv;
      TextView membersInformationHintTv = ViewBindings.findChildViewById(rootView, id);
      if (membersInformationHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_information_rel;
      RelativeLayout membersInformationRel = ViewBindings.findChildViewById(rootView, id);
      if (membersInformationRel == null) {
        break missingId;
      }

      id = R.ViewIds.members_information_tv;
      TextView membersInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (membersInformationTv == null) {
        break missingId;
      }

      // Assigned to the custom MyNestedScrollView type, so a plain scroll view under this id would
      // fail the implicit cast.
      id = R.ViewIds.members_myScrov;
      MyNestedScrollView membersMyScrov = ViewBindings.findChildViewById(rootView, id);
      if (membersMyScrov == null) {
        break missingId;
      }

      id = R.ViewIds.members_title_back_iv;
      ImageView membersTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (membersTitleBackIv == null) {
        break missingId;
      }

      id = R.ViewIds.members_title_rel;
      RelativeLayout membersTitleRel = ViewBindings.findChildViewById(rootView, id);
      if (membersTitleRel == null) {
        break missingId;
      }

      id = R.ViewIds.members_title_top_right_tv;
      ImageView membersTitleTopRightTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTitleTopRightTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_title_top_tv;
      TextView membersTitleTopTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTitleTopTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_bg_iv;
      ImageView membersTopBgIv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopBgIv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_head1_rel;
      RelativeLayout membersTopHead1Rel = ViewBindings.findChildViewById(rootView, id);
      if (membersTopHead1Rel == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_head_iv;
      BorderCircleImageView membersTopHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopHeadIv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_head_rel;
      RelativeLayout membersTopHeadRel = ViewBindings.findChildViewById(rootView, id);
      if (membersTopHeadRel == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_fensi_num_tv;
      TextView membersTopUserFensiNumTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserFensiNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_focus_iv;
      ImageView membersTopUserFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserFocusIv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_focus_lin;
      LinearLayout membersTopUserFocusLin = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserFocusLin == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_focus_ortion_rel;
      RelativeLayout membersTopUserFocusOrtionRel = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserFocusOrtionRel == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_focus_ortion_tv;
      TextView membersTopUserFocusOrtionTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserFocusOrtionTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_gender_iv;
      ImageView membersTopUserGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserGenderIv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_lin;
      LinearLayout membersTopUserLin = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserLin == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_tv;
      TextView membersTopUserTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_visit_num_tv;
      TextView membersTopUserVisitNumTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserVisitNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_top_user_zan_num_tv;
      TextView membersTopUserZanNumTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTopUserZanNumTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_trend_hint_tv;
      TextView membersTrendHintTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTrendHintTv == null) {
        break missingId;
      }

      id = R.ViewIds.members_trend_rel;
      RelativeLayout membersTrendRel = ViewBindings.findChildViewById(rootView, id);
      if (membersTrendRel == null) {
        break missingId;
      }

      id = R.ViewIds.members_trend_tv;
      TextView membersTrendTv = ViewBindings.findChildViewById(rootView, id);
      if (membersTrendTv == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 28 children were found.
      id = R.ViewIds.members_type_lin;
      LinearLayout membersTypeLin = ViewBindings.findChildViewById(rootView, id);
      if (membersTypeLin == null) {
        break missingId;
      }

      // The root cast happens here, after every child is found, so a root that is not a
      // RelativeLayout but holds all children fails with ClassCastException instead of the
      // missing-view message.
      return new DynamicActivityMembersBinding((RelativeLayout) rootView, memberSwrl,
          membersContentFrm, membersInformationHintTv, membersInformationRel, membersInformationTv,
          membersMyScrov, membersTitleBackIv, membersTitleRel, membersTitleTopRightTv,
          membersTitleTopTv, membersTopBgIv, membersTopHead1Rel, membersTopHeadIv,
          membersTopHeadRel, membersTopUserFensiNumTv, membersTopUserFocusIv, membersTopUserFocusLin,
          membersTopUserFocusOrtionRel, membersTopUserFocusOrtionTv, membersTopUserGenderIv,
          membersTopUserLin, membersTopUserTv, membersTopUserVisitNumTv, membersTopUserZanNumTv,
          membersTrendHintTv, membersTrendRel, membersTrendTv, membersTypeLin);
    }
    // getResourceName turns the id left by the failed lookup into its full resource name, and
    // itself throws Resources.NotFoundException if the resources have no such id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException whose message is the fixed prefix followed by
    // that resource name, ending for example in members_trend_tv when that view is the first one
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
