/*
 * Shows a fixed set of top wallpapers in a two-column staggered grid and opens one in the detail
 * screen on tap. onCreateView builds the empty grid. onActivityCreated attaches a WallpaperAdapter
 * over homeViewModelList. While that list is empty, it asks the REST service for the top 20 and
 * appends the results with full image and thumbnail URLs. The list is a field of the fragment, so
 * when the fragment comes back from the back stack the adapter is rebuilt over the filled list and
 * no second request is made. Taps return through onWallpaperClick, which hands the wallpaper's URL
 * and id to WallpaperDetailFragment.
 */
package com.gardania.gamewallpapers.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardania.gamewallpapers.ApiUrl;
import com.gardania.gamewallpapers.R;
import com.gardania.gamewallpapers.pojo.Wallpaper;
import com.gardania.gamewallpapers.pojo.WallpaperResult;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.gardania.gamewallpapers.ui.wallpaper.WallpaperAdapter;
import com.gardania.gamewallpapers.ui.wallpaper.WallpaperViewModel;
import com.gardania.gamewallpapers.ui.wallpaperdetail.WallpaperDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements WallpaperAdapter.OnWallpaperListener {

    private WallpaperAdapter homeAdapter;
    private View view;
    private RecyclerView homeRecyclerView;
    /**
     * Outlives the view: filled once by the network callback and reused when the view is created
     * again.
     */
    private List<WallpaperViewModel> homeViewModelList = new ArrayList<>();
    /**
     * Base addresses that are prefixed to the relative image and thumbnail paths returned by the
     * service.
     */
    ApiUrl wallpaperUrl = ApiUrl.IMAGEURL;
    ApiUrl thumbUrl = ApiUrl.THUMBURL;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Objects.requireNonNull(getActivity()).setTitle(getResources().getString(R.string.string_title_home));

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        homeRecyclerView = view.findViewById(R.id.rcv_home);
        homeRecyclerView.setHasFixedSize(true);
        homeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeAdapter = new WallpaperAdapter(view.getContext(), homeViewModelList, this);
        homeRecyclerView.setAdapter(homeAdapter);

        // Prevents a second fetch, which would append the same wallpapers to the list again.
        if(homeViewModelList.size() <= 0)
        {
            RestInterface apiService = ApiClient.getClient().create(RestInterface.class);
            apiService.getWallpaperTop20().enqueue(new Callback<Wallpaper>() {
                @Override
                public void onResponse(Call<Wallpaper> call, Response<Wallpaper> response) {

                    // A null body or a missing result list leaves the grid empty and shows
                    // nothing.
                    if(response.body() != null && response.body().result != null)
                    {
                        // Reads result by index resultCount times, so it relies on resultCount not
                        // exceeding the size of result.
                        for(int i=0;i<response.body().resultCount;i++)
                        {
                            WallpaperResult result = response.body().result.get(i);
                            // Each URL is base plus relative path: a base ending in "/" and a path
                            // "a.jpg" give base + "a.jpg". Arguments follow the constructor's
                            // order, with dislike before like.
                            WallpaperViewModel wallpaperViewModel = new WallpaperViewModel(result.id, result.catid, result.wallpapername, wallpaperUrl.getUrl() + result.wallpaperurl, thumbUrl.getUrl() + result.thumburl, result.downloadcount, result.dislikecount, result.likecount, result.favcount, result.order);

                            homeViewModelList.add(wallpaperViewModel);
                        }
                        // A new adapter over the same, now filled list is attached, which redraws
                        // the grid with the appended items.
                        homeAdapter = new WallpaperAdapter(view.getContext(), homeViewModelList, HomeFragment.this);
                        homeRecyclerView.setAdapter(homeAdapter);
                    }
                }

                @Override
                public void onFailure(Call<Wallpaper> call, Throwable t) {
                    // A failed request is only printed. The list stays empty, so the next run of
                    // onActivityCreated requests again.
                    System.out.println("Fail olduk");
                }
            });
        }
    }

    @Override
    public void onWallpaperClick(int position) {

        System.out.println("Position ->" + homeViewModelList.get(position));

        Fragment fragment = new WallpaperDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wallpaperurl", homeViewModelList.get(position).getWallpaperurl());
        // The id travels with the URL so the detail screen receives both.
        bundle.putInt("wallpaperid", homeViewModelList.get(position).getId());

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack("homefragment");
        ft.commit();
    }
}
