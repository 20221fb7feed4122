/*
 * Shows the wallpapers of one category in a two-column grid and fetches further pages as the user
 * scrolls to the bottom. The category id comes from the "catid" argument. onActivityCreated
 * attaches a WallpaperAdapter over wallpaperViewModelList and, if that list is empty, requests the
 * first page at offset 0. loadMore then requests the page at the current offset. Both callbacks
 * append to the same list, notify the attached adapter and advance offset by 10 per page received.
 * The scroll listener, isScrolling and isLoading together decide when loadMore runs. A tap opens
 * WallpaperDetailFragment with the wallpaper's URL and id.
 */
package com.gardania.gamewallpapers.ui.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.ApiUrl;
import com.gardania.gamewallpapers.R;
import com.gardania.gamewallpapers.pojo.Wallpaper;
import com.gardania.gamewallpapers.pojo.WallpaperResult;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.gardania.gamewallpapers.ui.wallpaperdetail.WallpaperDetailFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperFragment extends Fragment implements WallpaperAdapter.OnWallpaperListener {

    private View view;
    private RecyclerView wallpaperRecyclerView;
    private List<WallpaperViewModel> wallpaperViewModelList = new ArrayList<>();
    /**
     * Stays -1 when there are no arguments or no "catid" key, and is then sent to the service
     * unchanged.
     */
    private int catId = -1;
    private WallpaperAdapter wallpaperAdapter;
    /**
     * Set only on SCROLL_STATE_DRAGGING, so onScrolled calls that come from layout passes without
     * a user drag never trigger loadMore.
     */
    Boolean isScrolling = false;
    /**
     * True while a page asked for by loadMore has not yet answered.
     */
    boolean isLoading = false;
    /**
     * Start index of the next page sent to the service: 0 for the first request, 10 after it, 20
     * after the next page, and so on.
     */
    int offset = 0;
    ApiUrl wallpaperUrl = ApiUrl.IMAGEURL;
    ApiUrl thumbUrl = ApiUrl.THUMBURL;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        requireActivity().setTitle(getResources().getString(R.string.string_title_wallpaper));

        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("catid", -1);
        }

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        wallpaperRecyclerView = view.findViewById(R.id.rcv_wallpaper);
        wallpaperRecyclerView.setHasFixedSize(true);
        wallpaperRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));

        wallpaperRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the user has dragged to the last item

                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because a GridLayoutManager is set above. With 10 items loaded,
                // getItemCount()-1 is 9, so the load fires once position 9 is the last visible
                // item.
                GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();

                // The next page loads when the last adapter item is visible and no page is on its
                // way. Clearing the flag first stops a burst of duplicate requests until the next
                // drag.
                if(isScrolling && !isLoading && (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.getItemCount()-1)){
                    isScrolling = false;
                    loadMore();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        wallpaperAdapter = new WallpaperAdapter(view.getContext(), wallpaperViewModelList, this);
        wallpaperRecyclerView.setAdapter(wallpaperAdapter);

        // Skips the first request when the fragment returns from the back stack with its list
        // already filled; the new adapter then shows the kept items.
        if(wallpaperViewModelList.size() <= 0)
        {
            RestInterface apiService = ApiClient.getClient().create(RestInterface.class);
            apiService.getWallpaper(catId, offset).enqueue(new Callback<Wallpaper>() {
                @Override
                public void onResponse(Call<Wallpaper> call, Response<Wallpaper> response) {
                    // With a null body or result nothing is appended and offset stays 0.
                    if(response.body() != null && response.body().result != null)
                    {
                        // Reads result by index resultCount times, so it relies on resultCount not
                        // exceeding the size of result.
                        for(int i=0;i<response.body().resultCount;i++)
                        {
                            WallpaperResult result = response.body().result.get(i);
                            WallpaperViewModel wallpaperViewModel = new WallpaperViewModel(result.id, result.catid, result.wallpapername, wallpaperUrl.getUrl() + result.wallpaperurl, thumbUrl.getUrl() + result.thumburl, result.downloadcount, result.dislikecount, result.likecount, result.favcount, result.order);
                            wallpaperViewModelList.add(wallpaperViewModel);
                        }
                        wallpaperAdapter = new WallpaperAdapter(view.getContext(), wallpaperViewModelList, WallpaperFragment.this);
                        // The attached adapter holds the same list object, so notifying it shows
                        // the appended items.
                        wallpaperRecyclerView.getAdapter().notifyDataSetChanged();
                        // Set to 10 directly because this answers the first page at offset 0; the
                        // first loadMore then asks for offset 10.
                        offset = 10;
                    }
                }

                @Override
                public void onFailure(Call<Wallpaper> call, Throwable t) {
                    System.out.println("Fail olduk");
                }
            });
        }
    }

    private void loadMore()
    {
        RestInterface apiService = ApiClient.getClient().create(RestInterface.class);

        // The request uses the current offset, so onScrolled asks for no page until this one
        // answers.
        isLoading = true;
        apiService.getWallpaper(catId, offset).enqueue(new Callback<Wallpaper>() {
            @Override
            public void onResponse(Call<Wallpaper> call, Response<Wallpaper> response) {
                // Cleared before the body is checked, so an empty answer still lets the next drag
                // request the same offset again.
                isLoading = false;
                if(response.body() != null && response.body().result != null)
                {
                    for(int i=0;i<response.body().resultCount;i++)
                    {
                        WallpaperResult result = response.body().result.get(i);
                        WallpaperViewModel wallpaperViewModel = new WallpaperViewModel(result.id, result.catid, result.wallpapername, wallpaperUrl.getUrl() + result.wallpaperurl, thumbUrl.getUrl() + result.thumburl, result.downloadcount, result.dislikecount, result.likecount, result.favcount, result.order);
                        wallpaperViewModelList.add(wallpaperViewModel);
                    }
                    // Offset advances only when a page with a body arrives. For example, 10
                    // becomes 20 here, while a null body leaves it at 10 so the same page is
                    // requested again.
                    offset = offset + 10;
                    wallpaperRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Wallpaper> call, Throwable t) {
                // A failure clears the flag as well, so the next drag retries the same offset.
                isLoading = false;
                System.out.println("Fail olduk");
            }
        });
    }

    @Override
    public void onWallpaperClick(int position) {

        System.out.println("Position ->" + wallpaperViewModelList.get(position));

        Fragment fragment = new WallpaperDetailFragment();
        Bundle bundle = new Bundle();
        // Uses the same bundle keys as HomeFragment, so the detail screen reads both screens
        // alike.
        bundle.putString("wallpaperurl", wallpaperViewModelList.get(position).getWallpaperurl());
        bundle.putInt("wallpaperid", wallpaperViewModelList.get(position).getId());

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack("wallpaperfragment");
        ft.commit();
    }
}
