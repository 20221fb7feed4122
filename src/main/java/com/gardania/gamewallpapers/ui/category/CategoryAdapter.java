/*
 * Binds a list of category entries to a RecyclerView, showing each icon through Picasso and each
 * name as text, and reports taps back to the host by adapter position through OnCategoryListener.
 * The list is stored by reference, so entries the owner adds later show up once the adapter is
 * notified or replaced.
 */
package com.gardania.gamewallpapers.ui.category;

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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context mCtx;
    private List<CategoryViewModel> categoryViewModelList;
    /**
     * Handed to every holder so that row clicks reach the host.
     */
    private OnCategoryListener mOnCategoryListener;
    public CategoryAdapter(Context mCtx, List<CategoryViewModel> categoryViewModelList,OnCategoryListener onCategoryListener) {
        this.mCtx = mCtx;
        this.categoryViewModelList = categoryViewModelList;
        this.mOnCategoryListener = onCategoryListener;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout width and height set on the item's root in
        // XML, and the layout manager's default params apply instead.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_categoryitem,null);
        return new CategoryViewHolder(view, mOnCategoryListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryViewModel categoryViewModel = categoryViewModelList.get(position);

        // Picasso loads asynchronously, and for a recycled holder it replaces any pending request
        // on this ImageView.
        Picasso.get().load(categoryViewModel.getCaticon()).into(holder.iv_category);
        holder.tv_categoryName.setText(categoryViewModel.getCatname());

    }

    @Override
    public int getItemCount() {

        // This is the size of the shared list, so entries the fragment added after construction
        // are counted here.
        return categoryViewModelList.size();
    }
    /**
     * Inner holder that looks up one row's views once per inflation and takes clicks on the whole
     * row.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iv_category;
        TextView tv_categoryName;
        OnCategoryListener onCategoryListener;
        CategoryViewHolder(@NonNull View itemView,OnCategoryListener onCategoryListener) {
            super(itemView);
            this.onCategoryListener = onCategoryListener;
            iv_category = itemView.findViewById(R.id.iv_category);
            tv_categoryName = itemView.findViewById(R.id.tv_categoryName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // rebound, and the tap is then dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The listener indexes the same list with this position.
            onCategoryListener.onCategoryClick(getAdapterPosition());
        }
    }
    /**
     * Implemented by the host, which receives the adapter position of the tapped row.
     */
    public interface OnCategoryListener{
        void onCategoryClick(int position);
    }
}
