/*
 * Shows categories in a two-column staggered grid and opens a WallpaperFragment for the tapped
 * one. onCreateView builds the view, then onActivityCreated attaches an adapter and requests
 * categories from the server, but only while the list is empty. The async callback fills the list
 * and swaps in a fresh adapter. The list is a field of the fragment instance, so it outlives a
 * view rebuilt on return from the back stack, and the request is skipped then. A tap passes the
 * category id on as the "catid" argument.
 */
package com.gardania.gamewallpapers.ui.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gardania.gamewallpapers.ApiUrl;
import com.gardania.gamewallpapers.R;
import com.gardania.gamewallpapers.pojo.Category;
import com.gardania.gamewallpapers.pojo.CategoryResult;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.gardania.gamewallpapers.ui.wallpaper.WallpaperFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements CategoryAdapter.OnCategoryListener{

    /**
     * Every CategoryAdapter this fragment creates shares this list, and only the network callback
     * adds to it.
     */
    private List<CategoryViewModel> categoryViewModelList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private CategoryResult categoryResult;
    private CategoryViewModel categoryViewModel;
    private RecyclerView categoryRecyclerView;
    private View view;
    /**
     * Base address put in front of each caticon to form the icon URL.
     */
    ApiUrl categoryUrl = ApiUrl.CATIMAGEURL;
    /**
     * Set once a response has added at least one category, and later responses are then ignored so
     * that the list is not filled twice.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        requireActivity().setTitle(getResources().getString(R.string.string_title_category));
        view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryRecyclerView = view.findViewById(R.id.rcv_category);
        // Tells RecyclerView that item changes don't alter its own size, so it can skip a
        // relayout.
        categoryRecyclerView.setHasFixedSize(true);
        // Two columns scrolling vertically, and the staggered layout lets items of different
        // heights pack together.
        categoryRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An adapter is attached at once, even over an empty list, so the RecyclerView has one
        // before any data arrives.
        categoryAdapter = new CategoryAdapter(view.getContext(), categoryViewModelList,CategoryFragment.this);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // On first creation the list is empty. Coming back from the back stack it already holds
        // entries, so no new request is made.
        if (categoryViewModelList.size() <= 0) {
            RestInterface restInterface = ApiClient.getClient().create(RestInterface.class);
            Call<Category> call = restInterface.getCategory();

            // On Android, Retrofit runs onResponse and onFailure on the main thread, so the
            // callback can touch the views directly.
            call.enqueue(new Callback<Category>() {
                             @Override
                             public void onResponse(Call<Category> call, Response<Category> response) {
                                 // A non-2xx reply has a null body and is ignored, and so is a
                                 // body without a result array.
                                 if (response.body() != null && response.body().result != null && !isLoaded) {

                                     List<CategoryResult> results = response.body().result;
                                     Integer resultCount = response.body().resultCount;
                                     // The server's count can cap the loop. With count 3 and 5
                                     // results only 3 are used, with count 8 and 5 results all 5
                                     // are used, and a missing count uses every result.
                                     int count = resultCount != null ? Math.min(resultCount, results.size()) : results.size();
                                     for (int i = 0; i < count; i++) {
                                         categoryResult = results.get(i);
                                         // Null elements in the JSON array are skipped instead of
                                         // dereferenced.
                                         if (categoryResult == null) {
                                             continue;
                                         }
                                         // The icon URL is the CATIMAGEURL base joined to caticon,
                                         // e.g. "a.png" becomes the base's .../category/a.png.
                                         categoryViewModel = new CategoryViewModel(categoryResult.id, categoryResult.catname, categoryUrl.getUrl()+categoryResult.caticon, categoryResult.likecount, categoryResult.cattype, categoryResult.downloadcount, categoryResult.order);
                                         categoryViewModelList.add(categoryViewModel);
                                     }

                                     // A new adapter over the same list makes every row bind
                                     // again, with no change notification.
                                     categoryAdapter = new CategoryAdapter(view.getContext(), categoryViewModelList,CategoryFragment.this);
                                     categoryRecyclerView.setAdapter(categoryAdapter);

                                     // isLoaded stays false if the count was 0 or every element
                                     // was null, so a later request can still fill the list.
                                     isLoaded = categoryViewModelList.size() > 0;
                                 }
                             }

                             @Override
                             public void onFailure(Call<Category> call, Throwable t) {
                                 // A failure is only printed. The grid stays empty and no retry is
                                 // made.
                                 System.out.println("Fail olduk");
                             }
                         }

            );

        }


    }

    @Override
    public void onCategoryClick(int position) {
        System.out.println("Position ->" + categoryViewModelList.get(position).getCaticon());

        Fragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        // WallpaperFragment receives the category's server id, not its list position.
        bundle.putInt("catid", categoryViewModelList.get(position).getId());
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        // This replaces whatever fills content_frame, and addToBackStack lets Back return to this
        // fragment with its list still filled.
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack("categoryfragment");
        fragmentTransaction.commit();

    }
}
