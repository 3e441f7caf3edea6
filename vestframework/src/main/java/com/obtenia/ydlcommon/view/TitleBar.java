/*
 * A title bar with a left text that has start and end icons, a centred title, a right image, a
 * right text and a divider line, all inflated from one layout resource. Each constructor inflates
 * the layout, caches the child views, then calls loadAttributes to read XML attributes into fields
 * and refreshViews to push those fields into the views and install the click handlers. That order
 * matters because refreshViews reads the fields that loadAttributes fills. Later public setters
 * change the child views directly, and some also update the cached field. Clicks on the left text,
 * title and right text flip a toggle flag for that view and report it to an
 * OnTitleBarClickListener.
 */
package com.obtenia.ydlcommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tamsiree.rxkit.RxImageTool;
import com.obtenia.ydlcommon.R;
import com.obtenia.ydlcommon.utils.bitmap.BitmapTintUtils;

/**
 * 自定义TitleBar
 */
public class TitleBar extends RelativeLayout {

    private boolean divideVisible;
    /**
     * Flipped on each click of the left text, so the first click reports true, the second false,
     * and so on.
     */
    boolean leftToggled = false;
    boolean titleToggled = false;
    boolean rightTextToggled = false;
    /**
     * Used by both the left and the right text; the two colour attributes fall back to the same
     * constant when absent.
     */
    int sideTextColor;
    int titleTextColor;
    int divideColor;
    /**
     * Defaults to 0xFFFFFF, which getLeftStartIcon treats as no tint requested.
     */
    int leftStartIconColor;
    Drawable leftStartIcon;
    Drawable leftEndIcon;
    String leftText;
    String title;
    Drawable rightImage;
    String rightText;
    Drawable rightStartIcon;
    Drawable rightEndIcon;

    ImageView imageView;
    TextView leftTextView;
    TextView titleTextView;
    ImageView rightImageView;
    TextView rightTextView;
    View dividerView;

    public TitleBar(Context context) {
        super(context);
        // Inflating with a non-null root attaches the layout to this bar and returns the bar
        // itself, so view.findViewById and findViewById below search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.platform_ui_title_bar, this);
        imageView = ( ImageView ) view.findViewById(R.id.image);
        leftTextView = ( TextView ) view.findViewById(R.id.tv_left_text);
        titleTextView = ( TextView ) findViewById(R.id.tv_center_title);
        rightImageView = ( ImageView ) view.findViewById(R.id.iv_right);
        rightTextView = ( TextView ) view.findViewById(R.id.tv_right_text);
        dividerView = view.findViewById(R.id.iv_title_divide);
        // A null attribute set still reads the styleable, so every field gets the default coded in
        // loadAttributes.
        loadAttributes(null, 0);
        refreshViews();
    }
    /**
     * Receives the clicked view and that view's toggle state after the flip; the right image
     * always reports true.
     */
    public interface OnTitleBarClickListener {
        void onTitleBarClick(View v, boolean toggled);
    }



    public void setDivideBg(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void setDivideVisible(int visi) {
        dividerView.setVisibility(visi);
    }

    public void setImage(Drawable id) {
        imageView.setImageDrawable(id);
    }

    /**
     * bindClickListeners installs no handler on imageView, so this is its only click listener.
     */
    public void setImageListener(OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setImage_right(Drawable id) {
        rightImageView.setImageDrawable(id);
    }

    public void setLeftIcon(Drawable d) {
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(d, null,
                leftEndIcon, null);
    }

    /**
     * Replaces the handler from bindClickListeners, so the left toggle, onLeftTextClickListener
     * and the default Activity finish stop running.
     */
    public void setLeftImageListener(OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    /**
     * Same effect as setLeftImageListener: the internal left handler is replaced.
     */
    public void setLeftListener(OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
    }

    public void setLeftTextColor(int textColor) {
        leftTextView.setTextColor(textColor);
    }

    public void setLeftTextVisible(int visi) {
        leftTextView.setVisibility(visi);
    }

    /**
     * Only the internal handler calls this listener, so it gets no clicks after setLeftListener or
     * setLeftImageListener.
     */
    public void setOnLeftTextClick(OnTitleBarClickListener onLeftTextClick) {
        this.onLeftTextClickListener = onLeftTextClick;
    }

    public void setOnRightTextClick(
            OnTitleBarClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }

    public void setOnTitleTextClick(OnTitleBarClickListener onTitleTextClick) {
        this.onTitleTextClickListener = onTitleTextClick;
    }


    /**
     * Replaces the internal handler, so a listener given to setmRightImageClick is no longer
     * called.
     */
    public void setRightImageListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setRightImageVisibility(int visi) {
        rightImageView.setVisibility(visi);
    }

    public void setRightTextColor(int textColor) {
        rightTextView.setTextColor(textColor);
    }

    public void setRightTextEnable(boolean enable) {
        rightTextView.setEnabled(enable);
    }

    public void setRightTextVisiable(int visible) {
        rightTextView.setVisibility(visible);

    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setmRightImageClick(OnTitleBarClickListener onRightImageClick) {
        this.onRightImageClickListener = onRightImageClick;
    }

    /**
     * All four start null. A null left listener makes a left click finish the host Activity; the
     * other three do nothing when null.
     */
    OnTitleBarClickListener onLeftTextClickListener;
    OnTitleBarClickListener onTitleTextClickListener;
    OnTitleBarClickListener onRightTextClickListener;
    OnTitleBarClickListener onRightImageClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.platform_ui_title_bar, this);
        imageView = ( ImageView ) view.findViewById(R.id.image);
        leftTextView = ( TextView ) view.findViewById(R.id.tv_left_text);
        titleTextView = ( TextView ) findViewById(R.id.tv_center_title);
        rightImageView = ( ImageView ) view.findViewById(R.id.iv_right);
        rightTextView = ( TextView ) view.findViewById(R.id.tv_right_text);
        dividerView = view.findViewById(R.id.iv_title_divide);
        loadAttributes(attrs, 0);
        refreshViews();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.platform_ui_title_bar, this);
        imageView = ( ImageView ) view.findViewById(R.id.image);
        leftTextView = ( TextView ) view.findViewById(R.id.tv_left_text);
        titleTextView = ( TextView ) findViewById(R.id.tv_center_title);
        rightImageView = ( ImageView ) view.findViewById(R.id.iv_right);
        rightTextView = ( TextView ) view.findViewById(R.id.tv_right_text);
        dividerView = view.findViewById(R.id.iv_title_divide);
        loadAttributes(attrs, defStyle);
        refreshViews();
    }


    void loadAttributes(AttributeSet attrs, int defStyle) {

        // Values come from attrs first, then from the defStyle theme attribute; any entry still
        // missing uses the default passed to each getter below.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);

        leftText = a.getString(R.styleable.TitleBar_pa_left_text);
        leftStartIcon = a.getDrawable(R.styleable.TitleBar_pa_left_start_icon);
        leftEndIcon = a.getDrawable(R.styleable.TitleBar_pa_left_end_icon);

        rightImage = a.getDrawable(R.styleable.TitleBar_pa_right_iv);

        title = a.getString(R.styleable.TitleBar_pa_title_text);

        rightText = a.getString(R.styleable.TitleBar_pa_right_text);
        rightStartIcon = a.getDrawable(R.styleable.TitleBar_pa_right_start_icon);
        rightEndIcon = a.getDrawable(R.styleable.TitleBar_pa_right_end_icon);

        // The title and side text share this fallback constant.
        titleTextColor = a.getColor(R.styleable.TitleBar_pa_title_bar_text_color, -0xc3c3c4);
        sideTextColor = a
                .getColor(R.styleable.TitleBar_pa_side_text_color, -0xc3c3c4);
        divideColor = a.getColor(
                R.styleable.TitleBar_pa_bm_line_color,
                getResources().getColor(R.color.platform_divide_color));
        leftStartIconColor = a.getColor(R.styleable.TitleBar_pa_left_start_icon_color, 0xffffff);
        divideVisible = a
                .getBoolean(R.styleable.TitleBar_pa_divide_visibility, true);
        // Recycling must follow the last read, because the TypedArray cannot be used afterwards.
        a.recycle();
        // Centres the bar's children vertically.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void resetRightImageMargin() {
        // LayoutParams resolves to the nested RelativeLayout.LayoutParams type inherited by this
        // class.
        LayoutParams ytvliParams = (LayoutParams)rightImageView.getLayoutParams();
        ytvliParams.rightMargin = 0;
        rightImageView.setLayoutParams(ytvliParams);
    }

    public void setRightImageLeftMargin() {
        LayoutParams ytvliParams = (LayoutParams)rightImageView.getLayoutParams();
        // 30 is applied as raw pixels, unlike setPaddingLeft, which converts from dp.
        ytvliParams.leftMargin = 30;
        rightImageView.setLayoutParams(ytvliParams);
    }

    public void setPaddingLeft(int number){

      try {
          // number is in dp and is converted to pixels; top, right and bottom padding are reset to
          // 0. Any exception is printed and the padding stays as it was.
          imageView.setPadding(RxImageTool.dip2px(number),0,0,0);
      } catch (Exception e) {
          e.printStackTrace();
      }
    }

    /**
     * Runs once per constructor through refreshViews, so any listener assigned to these views
     * afterwards overwrites these handlers.
     */
    void bindClickListeners() {

        leftTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips before the callback, so the listener sees the new state.
                leftToggled = !leftToggled;
                if (onLeftTextClickListener != null)
                    onLeftTextClickListener.onTitleBarClick(leftTextView, leftToggled);
                else {//default
                    Context context = getContext();
                    // Only an Activity context is finished; a bar built with any other Context
                    // ignores the click.
                    if (context instanceof Activity)
                        ((Activity) context).finish();
                }
            }
        });

        titleTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                titleToggled = !titleToggled;
                if (onTitleTextClickListener != null)
                    onTitleTextClickListener.onTitleBarClick(titleTextView,
                            titleToggled);
            }
        });

        rightTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rightTextToggled = !rightTextToggled;
                if (onRightTextClickListener != null)
                    onRightTextClickListener.onTitleBarClick(rightTextView,
                            rightTextToggled);
            }
        });
        rightImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right image keeps no toggle state, so it always passes true.
                if (onRightImageClickListener != null)
                    onRightImageClickListener.onTitleBarClick(v, true);
            }
        });
    }



    public void setTitle(String title) {
        this.title = title;
        titleTextView.setText(title);
    }

    public String getTitle(){
        return title;
    }

    public void setmLeftText(String mLeftText) {
        // Empty or null text hides the left view and keeps the old leftText. Non-empty text sets
        // the text but does not change visibility, so a view hidden earlier stays hidden.
        if (TextUtils.isEmpty(mLeftText)){
            leftTextView.setVisibility(GONE);
        }else {
            this.leftText = mLeftText;
            leftTextView.setText(mLeftText);
        }
    }

    public void setmRightText(String mRightText) {
        // Unlike setmLeftText, null or empty text is applied as is, clearing the text without
        // hiding the view.
        this.rightText = mRightText;
        rightTextView.setText(mRightText);
    }

    /**
     * Overwrites every child view with the cached fields and then rebinds the click handlers.
     */
    void refreshViews() {
        leftTextView.setText(leftText);
        leftTextView.setTextColor(sideTextColor);
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(getLeftStartIcon(), null,
                leftEndIcon, null);
        titleTextView.setText(title);
        titleTextView.setTextColor(titleTextColor);
        rightImageView.setImageDrawable(rightImage);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(sideTextColor);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(rightStartIcon, null,
                rightEndIcon, null);
        dividerView.setBackgroundColor(divideColor);
        // The divider is shown only when divideVisible is true, which is its default.
        int state = View.GONE;
        if (divideVisible) {
            state = View.VISIBLE;
        }

        dividerView.setVisibility(state);

        bindClickListeners();
    }

    Drawable getLeftStartIcon(){
        // An explicit icon is returned untinted. With no icon and the colour left at 0xFFFFFF,
        // this returns null and the left text has no start icon. With no icon and any other
        // colour, the bundled back drawable is decoded and tinted with that colour.
        if (leftStartIconColor==0xFFFFFF||leftStartIcon!=null)
            return leftStartIcon;
        Resources resources = getResources();
        Bitmap bitmap  = BitmapFactory.decodeResource(resources, R.drawable.platform_common_back);
        bitmap = BitmapTintUtils.tintBitmap(bitmap,leftStartIconColor);
        return new BitmapDrawable(resources, bitmap);
    }

    public void setDivideHidden(boolean hidden){
        if (hidden){
            dividerView.setVisibility(View.GONE);
        }else {
            dividerView.setVisibility(View.VISIBLE);
        }

    }

    public void setImageVis(int vis){
        if (vis!=View.VISIBLE){
            imageView.setVisibility(VISIBLE);
        }else {
            imageView.setVisibility(GONE);
        }

    }

    public void setRightIcon(Drawable value){
        rightStartIcon = value;
        // Keeps the cached end icon; intrinsic bounds sizes each drawable to its own width and
        // height.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(value, null,
                rightEndIcon, null);
    }
}
