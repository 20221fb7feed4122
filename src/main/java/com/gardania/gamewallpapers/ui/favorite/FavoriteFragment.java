/*
 * Lists the wallpaper URLs stored as favorites and opens one in the detail screen on tap.
 * onCreateView reads a JSON array of strings under the key "Set" from a private SharedPreferences
 * file and wraps each URL in a FavoriteViewModel. It shows the no-result text when there is
 * nothing to list, and binds the list to a two-column grid through FavoriteAdapter. The fragment
 * is the adapter's listener, so a tap returns to onWallpaperClick, which swaps in
 * WallpaperDetailFragment with the chosen URL. The preferences are read once per view creation.
 */
package com.gardania.gamewallpapers.ui.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.gamewallpapers.ApiUrl;
import com.gardania.gamewallpapers.R;
import com.gardania.gamewallpapers.ui.wallpaperdetail.WallpaperDetailFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment implements FavoriteAdapter.OnFavoriteListener {

    private View view;
    private TextView tv_favnoresult;
    private RecyclerView wallpaperRecyclerView;
    private List<FavoriteViewModel> favoriteViewModelList = new ArrayList<>();
    private FavoriteAdapter favoriteAdapter;
    ApiUrl wallpaperUrl = ApiUrl.IMAGEURL;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    private ArrayList<String> favurlList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        requireActivity().setTitle(getResources().getString(R.string.string_title_favorite));

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_favorite, container, false);

        tv_favnoresult = view.findViewById(R.id.tv_favnoresult);
        wallpaperRecyclerView = view.findViewById(R.id.rcv_wallpaper);
        wallpaperRecyclerView.setHasFixedSize(true);
        wallpaperRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 2));

        pref = view.getContext().getSharedPreferences(getResources().getString(R.string.string_storefilename), Context.MODE_PRIVATE);

        // A fresh list on each view creation, so a re-created view does not append the stored URLs
        // a second time to entries from before.
        favoriteViewModelList = new ArrayList<>();

        Gson gson = new Gson();
        // A missing key yields the empty default, which is handled as no favorites.
        String json = pref.getString("Set", "");

        if (json.isEmpty())
            tv_favnoresult.setVisibility(View.VISIBLE);
        else
        {
            // fromJson can return null, which the next check treats like an empty list.
            favurlList = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());

            if (favurlList != null && favurlList.size() > 0)
            {
                for (String url : favurlList) {

                    FavoriteViewModel favoriteViewModel = new FavoriteViewModel(url);
                    favoriteViewModelList.add(favoriteViewModel);
                    System.out.println(url);
                }
                tv_favnoresult.setVisibility(View.GONE);
            }
            else {
                // Replaces a null result with an empty list so the field is not left null.
                favurlList = new ArrayList<>();
                tv_favnoresult.setVisibility(View.VISIBLE);
            }
        }

        favoriteAdapter = new FavoriteAdapter(view.getContext(), favoriteViewModelList, this);
        wallpaperRecyclerView.setAdapter(favoriteAdapter);

        return view;
    }

    @Override
    public void onWallpaperClick(int position) {

        // The position comes from the adapter, which drops a tap made during an update (-1).
        System.out.println("Position ->" + favoriteViewModelList.get(position));

        Fragment fragment = new WallpaperDetailFragment();
        Bundle bundle = new Bundle();
        // Only the URL is put in the bundle; unlike the home and category screens, no
        // "wallpaperid" is passed.
        bundle.putString("wallpaperurl", favoriteViewModelList.get(position).getUrl());

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment);
        // Back navigation pops the detail screen and returns here, and the view is then rebuilt
        // from the preferences.
        ft.addToBackStack("favoritefragment");
        ft.commit();
    }

}
