/*
 * Binds wallpaper entries to grid cells that show a thumbnail and the like, favorite and download
 * counts, and reports taps by adapter position. Each holder looks up its four views once and keeps
 * the listener given to the adapter. onBindViewHolder fills those views from the item at that
 * position. A tap on the cell calls onWallpaperClick with the position, and the fragment uses it
 * to index its own list. The list is held by reference, so the fragments append to it and notify
 * instead of passing new data in.
 */
package com.gardania.gamewallpapers.ui.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    private Context mCtx;
    /**
     * Shared with the owning fragment, which appends pages to this same object before calling
     * notifyDataSetChanged.
     */
    private List<WallpaperViewModel> wallpaperViewModelList;
    private OnWallpaperListener mOnWallpaperListener;

    public WallpaperAdapter(Context mCtx, List<WallpaperViewModel> wallpaperViewModelList, OnWallpaperListener mOnWallpaperListener) {
        this.mCtx = mCtx;
        this.wallpaperViewModelList = wallpaperViewModelList;
        this.mOnWallpaperListener = mOnWallpaperListener;
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_wallpaperitem,null);
        return new WallpaperViewHolder(view,this.mOnWallpaperListener);
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
        WallpaperViewModel wallpaperViewModel = wallpaperViewModelList.get(position);
        // The cell loads the thumbnail URL. The full wallpaper URL is only handed on by the
        // fragment when the cell is tapped.
        Picasso.get().load(wallpaperViewModel.getThumburl()).into(holder.iv_wallpaper);
        // String.valueOf is needed because TextView.setText(int) would treat the count as a string
        // resource id and fail at runtime for ordinary numbers.
        holder.tv_like.setText(String.valueOf(wallpaperViewModel.getLikecount()));
        holder.tv_favcount.setText(String.valueOf(wallpaperViewModel.getFavcount()));
        holder.tv_download.setText(String.valueOf(wallpaperViewModel.getDownloadcount()));
    }

    @Override
    public int getItemCount() {
        return wallpaperViewModelList.size();
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_wallpaper;
        TextView tv_like;
        TextView tv_favcount;
        TextView tv_download;
        WallpaperAdapter.OnWallpaperListener onWallpaperListener;

        WallpaperViewHolder(@NonNull View itemView, OnWallpaperListener onWallpaperListener) {
            super(itemView);
            this.onWallpaperListener = onWallpaperListener;
            iv_wallpaper = itemView.findViewById(R.id.iv_wallpaper);
            tv_like = itemView.findViewById(R.id.tv_likecount);
            tv_favcount = itemView.findViewById(R.id.tv_favcount);
            tv_download = itemView.findViewById(R.id.tv_downloadcount);

            // The whole cell is the tap target, including the count labels.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // During a pending update the position is NO_POSITION (-1), and the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onWallpaperListener.onWallpaperClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by HomeFragment and WallpaperFragment; the position indexes the list passed to
     * this adapter.
     */
    public interface OnWallpaperListener{
        void onWallpaperClick(int position);
    }
}
