/*
 * Shows favorited wallpapers as a grid of images and reports taps by position. The fragment passes
 * in the list and a listener. onCreateViewHolder gives each holder that listener, and
 * onBindViewHolder loads the item's URL into the holder's image with Picasso. A tap on an item
 * becomes its adapter position and goes to onWallpaperClick. The list is held by reference, so the
 * caller's list is the one counted and bound.
 */
package com.gardania.gamewallpapers.ui.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteViewHolder> {

    private Context mCtx;
    /**
     * The same list object the fragment filled; getItemCount and onBindViewHolder read it
     * directly, so later changes by its owner appear after a notify call.
     */
    private List<FavoriteViewModel> favoriteViewModelList;
    private FavoriteAdapter.OnFavoriteListener mOnFavoriteListener;

    public FavoriteAdapter(Context mCtx, List<FavoriteViewModel> favoriteViewModelList, OnFavoriteListener mOnFavoriteListener) {
        this.mCtx = mCtx;
        this.favoriteViewModelList = favoriteViewModelList;
        this.mOnFavoriteListener = mOnFavoriteListener;
    }

    @NonNull
    @Override
    public FavoriteAdapter.FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_favoriteitem,null);
        return new FavoriteAdapter.FavoriteViewHolder(view,this.mOnFavoriteListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteAdapter.FavoriteViewHolder holder, int position) {
        FavoriteViewModel favoriteViewModel = favoriteViewModelList.get(position);
        // Picasso replaces any earlier request on this ImageView, so a recycled holder shows the
        // image for its new position rather than a stale one.
        Picasso.get().load(favoriteViewModel.getUrl()).into(holder.iv_wallpaper);
    }

    @Override
    public int getItemCount() {
        return favoriteViewModelList.size();
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iv_wallpaper;
        FavoriteAdapter.OnFavoriteListener onFavoriteListener;

        FavoriteViewHolder(@NonNull View itemView, FavoriteAdapter.OnFavoriteListener onFavoriteListener) {
            super(itemView);
            this.onFavoriteListener = onFavoriteListener;
            iv_wallpaper = itemView.findViewById(R.id.iv_wallpaper);

            // The whole item view is the tap target, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating. The tap is
            // then dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onFavoriteListener.onWallpaperClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by FavoriteFragment; the position indexes the list given to the constructor.
     */
    public interface OnFavoriteListener{
        void onWallpaperClick(int position);
    }
}
