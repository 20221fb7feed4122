/*
 * Binds a list of HomeViewModel items to image-only grid cells, loading each item's getCat_icon
 * URL with Picasso. It handles no taps. The list is held by reference and read directly for the
 * count and for each bind.
 */
package com.gardania.gamewallpapers.ui.home;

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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    private Context mCtx;
    private List<HomeViewModel> homeViewModelList;

    public HomeAdapter(Context mCtx, List<HomeViewModel> homeViewModelList) {
        this.mCtx = mCtx;
        this.homeViewModelList = homeViewModelList;
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_wallpaperitem,null);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.HomeViewHolder holder, int position) {
        HomeViewModel homeViewModel = homeViewModelList.get(position);
        // Picasso replaces any earlier request on this ImageView, so a recycled holder loads the
        // icon of its new item.
        Picasso.get().load(homeViewModel.getCat_icon()).into(holder.iv_wallpaper);
    }

    @Override
    public int getItemCount() {
        return homeViewModelList.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_wallpaper;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_wallpaper = itemView.findViewById(R.id.iv_wallpaper);
        }
    }


}
