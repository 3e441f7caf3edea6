package com.welreno.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenia.ydl_image.module.ImageLoader2;
import com.welreno.common.tools.Logger;
import com.welreno.dynamic.R;
import com.welreno.dynamic.model.TopicDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for circular member avatars. The list may be swapped by setDatas and is returned as-is
 * by getMembers, so callers share it.
 */
public class TopicDetailMemberAdapter extends RecyclerView.Adapter<MemberViewHolder>{

    private static final String TAG = "TopicDetailMemberAdapter";
    protected Context context;
    protected List<TopicDetail.MemberInfo> members;
    protected LayoutInflater inflater;

    public TopicDetailMemberAdapter(List<TopicDetail.MemberInfo> members, Context context) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }

    public TopicDetailMemberAdapter(Context context) {
        // Starts with a mutable empty list, so addMembers and getItemCount work before any data
        // arrives.
        this(new ArrayList<>(), context);
    }

    public List<TopicDetail.MemberInfo> getMembers(){
        return members;
    }

    public void addMember(int index, TopicDetail.MemberInfo member){
        if(member == null){
            return;
        }
        if(members == null)
            members = new ArrayList<>();
        members.add(index, member);
        notifyItemInserted(index);
    }

    public void addMembers(List<TopicDetail.MemberInfo> members){
        this.members.addAll(members);
        // Announces only the appended tail. With 3 old and 2 new items it inserts rows 3 and 4.
        notifyItemRangeInserted(this.members.size() - members.size(), members.size());
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {
        final  String text=members.get(position).head;
        ImageLoader2.with(context)
                .load(text)
                .error(R.drawable.dynamic_head_place_hold_pic)
                .circleCrop()
                .placeholder(R.drawable.dynamic_head_place_hold_pic)
                .error(R.drawable.dynamic_head_place_hold_pic)
                .into(holder.headIv);
        bindClickListeners(holder);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.dynamic_item_topicdetail_member_head, parent, false);
        return new MemberViewHolder(layout);
    }

    public void removeMemberAt(int index){
        // The log reads members.size() before the null check below, so it runs first on a null
        // list.
        Logger.log( "index: " + index + " data size: " + members.size());
        if(members == null)
            return;
        members.remove(index);
        notifyItemRemoved(index);
        // Rebinding the rows that follow keeps their bound positions in step after the removal.
        notifyItemRangeChanged(index, members.size());
    }

    public void removeMember(TopicDetail.MemberInfo info){
        if(members == null || members.size() == 0)
            return;
        members.remove(info);
        // Removes by equality, first match only. A full refresh is used because the index is not
        // known.
        notifyDataSetChanged();
    }

    protected void bindClickListeners(final MemberViewHolder holder) {
        if(itemClickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setDatas(List<TopicDetail.MemberInfo> members){
        // A null argument is ignored, so the current list stays as it was.
        if(members!=null) {
            this.members = members;
            this.notifyDataSetChanged();
        }
    }


    private MemberClickListener itemClickListener;

    public void setItemClickListener(MemberClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface MemberClickListener{
        public void onItemClick(View view, int position);
    }
}
