/*
 * Renders a bundle of system messages as one card whose first entry supplies the banner image, the
 * main text and the card's click target. With more than one entry, the entries are listed in a
 * lazily created RecyclerView that hides row 0, and each row opens its own link. With a single
 * entry, the list is hidden and a title row and detail link are shown instead. All links go
 * through handleLink, which opens http addresses in an in-app web page and dispatches ydl-scheme
 * URIs by host to router calls.
 */
package com.welreno.im.ui.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.module.ImageLoader2;
import com.obtenia.ydl_router.manager.Router;
import com.obtenia.ydlcommon.adapter.BaseRecyclerAdapter;
import com.obtenia.ydlcommon.bean.ShareData;
import com.obtenia.ydlcommon.view.BaseViewHolder;
import com.obtenia.ydlcommon.view.JumpTextView;
import com.welreno.common.tools.Logger;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.im.R;
import com.welreno.im.bean.SystemMsgBundle;
import com.welreno.im.router.ImRouter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SystemItemView extends LinearLayout {
    Context context;
    TextView contentText;
    TextView timeText;
    RecyclerView recyclerList;
    ImageView bannerImage;
    RelativeLayout bodyLayout;
    /**
     * 只有一条消息，并且带详情
     */
    private JumpTextView detailJump;
    /**
     * Looked up only when a single-entry bundle is bound and stays null until then, which is why
     * the multi-entry branch checks it before hiding the row.
     */
    private LinearLayout titleLayout;
    /**
     * Created on the first multi-entry bundle and reused afterwards, so later bundles only swap
     * its data through updateData.
     */
    private BaseRecyclerAdapter<SystemMsgBundle.SystemMsgEntry> adapter;

    public SystemItemView(Context context) {
        super(context);
        this.context = context;
        LinearLayout.inflate(context, R.layout.im_ui_system_msg_item, this);
        bannerImage = findViewById(R.id.banner);
        contentText = findViewById(R.id.content);
        recyclerList = findViewById(R.id.recycler_list);
        timeText = findViewById(R.id.time);
        bodyLayout = findViewById(R.id.rela_body);
        detailJump = findViewById(R.id.jump_detail);
    }

    /**
     * Attaches a vertical layout manager and an adapter over an empty list; real data arrives
     * afterwards through updateData in setData.
     */
    private void setupRecycler(RecyclerView recyclerList) {
        recyclerList.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<SystemMsgBundle.SystemMsgEntry> list = new ArrayList<>();
        recyclerList.setAdapter(adapter = new BaseRecyclerAdapter<SystemMsgBundle.SystemMsgEntry>(context, list, R.layout.im_ui_system_msg_item_list) {
            @Override
            protected void convert(Context context, BaseViewHolder holder,
                                   SystemMsgBundle.SystemMsgEntry entry, int position) {
                // 第一条已作为标题内容展示，列表中隐藏
                if (position==0){
                    holder.setVisibility(R.id.lin_body, View.GONE);
                    return;
                }
                holder.setVisibility(R.id.lin_body, View.VISIBLE);
                // An exception while binding one entry is printed and swallowed, so that row may
                // be left partly bound while the rest of the list still binds.
                try {
                    holder.setText(R.id.text_content, entry.getContent());
                    ImageView imageView = (ImageView) holder.getView(R.id.img);
                    ImageLoader2.with(context).load(entry.getImage_url()).into(imageView);
                    holder.setOnClickListener(R.id.lin_body, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An entry without share data only shows a toast and opens nothing,
                            // even when its link is set.
                            if (entry.getShare() == null) {
                                ToastUtils2.showToast("分线数据为空");
                                return;
                            }
                            handleLink(entry.getLink(), entry.getShare());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A null or empty link does nothing.
     */
    private void handleLink(String link, ShareData shareData) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // startsWith("http") matches both http and https addresses; share data is attached to the
        // page only when its share URL is non-empty.
        if (link.startsWith("http")){
            //http开头的统一使用内部H5打开
            H5Params h5Params = new H5Params(link, null);
            if (shareData != null && !TextUtils.isEmpty(shareData.getShare_url())) {
                h5Params.setShareData(shareData);
            }
            NewH5Activity.launch(context, h5Params);
        } else {
            //App Schema开头的统一使用Schema解析
            Uri uri = Uri.parse(link);
            // Only the schemes "ydl" and "ydl-user" with a non-empty host are handled; any other
            // non-http link is silently ignored.
            if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && (uri.getScheme().equals("ydl") || uri.getScheme().equals("ydl-user"))) {
                String id = uri.getQueryParameter("id");
                if (TextUtils.isEmpty(uri.getHost())) {
                    return;
                }
                // The host picks the destination. For example, "course" with path "/special" and
                // id "12" opens that course topic, while "course" with any other path opens the
                // main screen with argument 2. "topic", "active" and "fm" need a non-empty id, and
                // any other host passes the whole link to Router.
                switch (uri.getHost()) {
                    case "course":
                        if ("/special".equals(uri.getPath())) {
                            if (TextUtils.isEmpty(id)) {
                                return;
                            }
                            ImRouter.INSTANCE.courseTopic((Activity) context, id);
                        } else {
                            ImRouter.INSTANCE.mainIntent(context, 2);
                        }
                        break;
                    case "topic":
                        if (!TextUtils.isEmpty(id)) {
                            ImRouter.INSTANCE.topicDetailActivity((Activity) context, id);
                        }
                        break;
                    case "active":
                        if (!TextUtils.isEmpty(id)) {
                            // The id is parsed with Integer.valueOf, so a non-numeric id throws
                            // NumberFormatException at this point.
                            context.startActivity(ImRouter.INSTANCE.trendsDetailIntent((Activity) context, Integer.valueOf(id)));
                        }
                        break;
                    case "fm":
                        if (!TextUtils.isEmpty(id)) {
                            int fmId = Integer.valueOf(id);
                            context.startActivity(ImRouter.INSTANCE.fmDetailIntent((Activity) context, fmId));
                        }
                        break;
                    default:
                        Router.Companion.router(link);
                        break;
                }
            }
        }
    }

    /**
     * The first entry drives the banner, the main text and the card click, while the time comes
     * from the bundle itself.
     */
    public void setData(SystemMsgBundle msgBundle) {
        // A null or empty item list makes get(0) throw before any view is touched; the catch at
        // the end prints it and leaves the views unchanged.
        try {
            //默认展示item里面第一个
            if(!TextUtils.isEmpty(msgBundle.getItems().get(0).getImage_url())){
                ImageLoader2.with(getContext()).load(msgBundle.getItems().get(0).getImage_url())
                        .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.TOP)).into(bannerImage);
            }
            contentText.setText(msgBundle.getItems().get(0).getContent());
            timeText.setText(msgBundle.getPost_time());
            bodyLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The items are read again at click time and rechecked for null, emptiness and
                    // a null first entry before the link is opened.
                    List<SystemMsgBundle.SystemMsgEntry> itemEntries = msgBundle.getItems();
                    if (itemEntries == null || itemEntries.isEmpty()) {
                        ToastUtils2.showToast( "分享数据为空");
                        return;
                    }

                    SystemMsgBundle.SystemMsgEntry entry = itemEntries.get(0);
                    if (entry == null) {
                        ToastUtils2.showToast("分享数据为空");
                        return;
                    }
                    String link = entry.getLink();
                    ShareData shareData = entry.getShare();
                    handleLink(link, shareData);

                }
            });
            //针对多个分享的处理逻辑
            if(msgBundle.getItems().size()>1) {
                recyclerList.setVisibility(VISIBLE);
                contentText.setVisibility(VISIBLE);
                detailJump.setVisibility(GONE);
                // setupRecycler assigns adapter, so updateData below has a non-null adapter even
                // on the first multi-entry bind.
                if (adapter == null)
                    setupRecycler(recyclerList);
                adapter.updateData(msgBundle.getItems());
                // INVISIBLE rather than GONE keeps the title row's space in the layout.
                if (titleLayout != null)
                    titleLayout.setVisibility(INVISIBLE);
            }else {//只有一条消息，并且带上详情
                recyclerList.setVisibility(GONE);
                contentText.setVisibility(GONE);
                detailJump.setVisibility(VISIBLE);
                //针对只有一条消息的处理
                Logger.log("inflate title");
                // Fetched on every single-entry bind and kept in titleLayout so that a later
                // multi-entry bind can hide it.
                titleLayout = findViewById(R.id.ll_title);
                titleLayout.setVisibility(VISIBLE);
                TextView titleText = findViewById(R.id.tv_title);
                titleText.setText(msgBundle.getItems().get(0).getContent());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
