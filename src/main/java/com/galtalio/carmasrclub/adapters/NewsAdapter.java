/*
 * Binds each SocialPostModel to a row_news row: author, friendly time, text, like and comment
 * counts, and an ImageViewing grid of the post's pictures. One click listener, built per bind, is
 * shared by the row and the grid. It serializes the post with Gson and starts NewsDetailsActivity
 * from the stored Context, so that activity must parse the "model" extra back.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.activities.socialNetwork.NewsDetailsActivity;
import com.galtalio.carmasrclub.cutomView.ImageViewing;
import com.galtalio.carmasrclub.layers.DateTimeFormating;
import com.galtalio.carmasrclub.models.SocialPostModel;

import java.util.ArrayList;

/**
 * Feed posts. Keeps the caller's list; a tap on a post opens NewsDetailsActivity with the post as
 * "model" JSON.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    private ArrayList<SocialPostModel> list;
    private Context context;
    private LayoutInflater mLayoutInflater;

    public NewsAdapter(Context context, ArrayList<SocialPostModel> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.row_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The model is final so the shared listener can serialize it. Each bind creates new
        // listeners for the holder, so a tap always opens the post bound last.
        final SocialPostModel model = list.get(position);
        holder.tvUserName.setText(model.getAuthor().getProfileName());
        holder.tvTime.setText(DateTimeFormating.getFriendlyTime(model.getTimestamp()));
        holder.tvTextOfPost.setText(model.getPostText());
        // The count is converted to a String because an int passed to setText would be taken as a
        // string resource id.
        holder.tvLikeCount.setText(String.valueOf(model.getNumberOfLikes()));
        // Concatenating with the suffix already produces a String, so no conversion is needed
        // here.
        holder.tvCommentCount.setText(model.getNumberOfComments() + " تعليق");
        Picasso.get()
                .load(model.getAuthor().getPictureUrl())
                .placeholder(R.drawable.ic_user_default)
                .error(R.drawable.ic_user_default)
                .fit()
                .into(holder.ivProfile);
        // a post without pictures has no grid
        ArrayList<String> pictures = model.getPostImageUrl();
        // Visibility is set on every bind in both directions. Otherwise a recycled row could keep
        // a grid that was hidden or shown for another post.
        holder.viewImagesLayout.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        // The URLs are passed even when the grid is hidden, so the grid never holds the previous
        // post's pictures.
        holder.viewImagesLayout.setUrlsArrayList(pictures);

        // Built once per bind and attached to both views, so tapping the text area or the grid
        // opens the same post.
        View.OnClickListener openPost = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                // A new Gson instance serializes the post. Only the fields Gson writes reach
                // NewsDetailsActivity.
                intent.putExtra("model", new Gson().toJson(model));
                context.startActivity(intent);
            }
        };
        holder.viewClick.setOnClickListener(openPost);
        // the pictures grid is clickable itself, so it opens the post too
        holder.viewImagesLayout.setOnClickListener(openPost);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivProfile;
        TextView tvUserName, tvTime, tvTextOfPost, tvLikeCount, tvCommentCount;
        ImageViewing viewImagesLayout;
        View viewClick;

        MyViewHolder(View itemView) {
            super(itemView);
            viewClick = itemView.findViewById(R.id.viewClick);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTextOfPost = itemView.findViewById(R.id.tvTextOfPost);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvCommentCount = itemView.findViewById(R.id.tvCommentCount);
            viewImagesLayout = itemView.findViewById(R.id.viewImagesLayout);
        }
    }
}
