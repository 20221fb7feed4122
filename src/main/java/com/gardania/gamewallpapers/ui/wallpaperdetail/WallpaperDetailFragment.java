/*
 * Shows one wallpaper in a zoomable view, loaded from the URL passed in the fragment arguments,
 * beneath a three-button menu for favourite, like and download. Favourites are kept as a JSON list
 * of URLs in shared preferences, and checkPref rereads that list to set isFav and the icon and
 * texts of the first button, so it must run before initBoomButton builds the menu. Likes,
 * favourites and completed downloads each send a counter update to the server through updateStat.
 * The download path fetches the file by name, saves it as a JPEG in external storage and shows an
 * interstitial ad, which updateStat also shows on every second like or favourite.
 */
package com.gardania.gamewallpapers.ui.wallpaperdetail;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.gardania.gamewallpapers.ApiUrl;
import com.gardania.gamewallpapers.R;
import com.gardania.gamewallpapers.pojo.Wallpaper;
import com.gardania.gamewallpapers.retrofit.ApiClient;
import com.gardania.gamewallpapers.retrofit.RestInterface;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WallpaperDetailFragment extends Fragment {

    /**
     * Shared by the permission requests in onCreateView and downloadFile so that
     * onRequestPermissionsResult recognises their answers.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private View view;
    private InterstitialAd mInterstitialAd;
    /**
     * Counted per fragment instance and used only to pace the interstitial ads in updateStat; they
     * start again from zero whenever the fragment is recreated.
     */
    private int likeClickCount = 0;
    private int favClickCount = 0;
    /**
     * Replaced with a freshly parsed list on each checkPref call, so it always mirrors the stored
     * JSON rather than building up on its own.
     */
    private ArrayList<String> favurlList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Obtained in checkPref, so the favourite click writes through the editor of the most recent
     * read.
     */
    private SharedPreferences.Editor editor;
    private boolean isFav = false;
    /**
     * Resource ids set by checkPref, together with favHeader and favSub: filled icon and negative
     * texts when the URL is a favourite, border icon and plain texts otherwise.
     */
    private int favImage;
    private int favHeader;
    private int favSub;
    private BoomMenuButton boomMenuButton;
    private HamButton.Builder hamfavBuilder;
    private String wallpaperUrl;
    private int wallpaperid;
    private SharedPreferences pref;
    private Type type;
    /**
     * Downloads use the image base URL with their own Retrofit instance, while stat updates go
     * through ApiClient.
     */
    ApiUrl wallpaperBaseUrl = ApiUrl.IMAGEURL;
    ApiUrl apiUrl = ApiUrl.APIURL;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was cancelled, and that case shows
                // the denied message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), getString(R.string.allow), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.denied), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        requireActivity().setTitle(getResources().getString(R.string.string_title_wallpaperdetail));

        view = inflater.inflate(R.layout.fragment_wallpaperdetail, container, false);

        // Ads
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // One ad is loaded now and another after each close, so later showInterstitialAd calls
        // usually find one ready.
        mInterstitialAd = new InterstitialAd(requireContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.string_admob_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Asked for up front; downloadFile checks again because the user may refuse here.
        if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

        PhotoView ivWallpaperDetail = view.findViewById(R.id.iv_wallpaperdetail);


        Bundle args = getArguments();

        if (args != null) {
            // The defaults apply only when a key is absent; with no arguments at all both fields
            // keep their initial values.
            wallpaperUrl = args.getString("wallpaperurl", "yok");

            wallpaperid = args.getInt("wallpaperid", -1);
        }

        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(ivWallpaperDetail);
        photoViewAttacher.update();

        // Must precede initBoomButton, which reads favImage, favHeader and favSub when building
        // the first button.
        checkPref();

        initBoomButton();

        Picasso.get().load(wallpaperUrl).into(ivWallpaperDetail);


        return view;
    }

    private void initBoomButton() {


        boomMenuButton = view.findViewById(R.id.bmb);

        // Index 0 is the favourite button, 1 like and 2 download; the favourite click relies on
        // being at position 0 when it calls setBuilder(0, ...).
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                hamfavBuilder = new HamButton.Builder()
                        .normalImageRes(favImage)
                        .normalTextRes(favHeader)
                        .subNormalTextRes(favSub)
                        .highlightedColor(getResources().getColor(R.color.colorMadison))
                        .pieceColor(getResources().getColor(R.color.colorWhite))
                        .normalColor(getResources().getColor(R.color.colorMineShaft))
                        .listener(new OnBMClickListener() {
                            @Override
                            public void onBoomButtonClick(int index) {
                                // Rereads the stored list first, so the toggle adds to or removes
                                // from what is saved now, not from an older in-memory copy.
                                checkPref();
                                if (!isFav) {
                                    favurlList.add(wallpaperUrl);
                                   updateStat(0,0,1);
                                    isFav = true;
                                } else {
                                    // Removes only the first matching entry; the add branch never
                                    // adds a URL already found, so one is normally all there is.
                                    favurlList.remove(wallpaperUrl);
                                    isFav = false;
                                }
                                String json = gson.toJson(favurlList);
                                // The whole list is rewritten under the single key each time, and
                                // commit writes it synchronously before the list is read back.
                                editor.putString("Set", json);
                                editor.commit();
                                // Recomputes the button resources from the new list: after an add
                                // the URL is found and the filled icon is chosen, after a removal
                                // the defaults remain.
                                checkPref();
                                hamfavBuilder.normalImageRes(favImage);
                                hamfavBuilder.normalTextRes(favHeader);
                                hamfavBuilder.subNormalTextRes(favSub);
                                // Replaces the builder at position 0 so the menu shows the new
                                // icon and texts.
                                boomMenuButton.setBuilder(0, hamfavBuilder);
                            }
                        });

                boomMenuButton.addBuilder(hamfavBuilder);

            } else if (i == 1) {
                HamButton.Builder builder = new HamButton.Builder()
                        .normalImageRes(R.drawable.ic_like)
                        .normalTextRes(R.string.string_ham2_header)
                        .subNormalTextRes(R.string.string_ham2_sub)
                        .highlightedColor(getResources().getColor(R.color.colorMadison))
                        .pieceColor(getResources().getColor(R.color.colorWhite))
                        .normalColor(getResources().getColor(R.color.colorMineShaft))
                        .listener(new OnBMClickListener() {
                            @Override
                            public void onBoomButtonClick(int index) {

                                   updateStat(0,1,0);
                            }
                        });

                boomMenuButton.addBuilder(builder);

            } else {

                HamButton.Builder builder = new HamButton.Builder()
                        .normalImageRes(R.drawable.ic_download)
                        .normalTextRes(R.string.string_ham4_header)
                        .subNormalTextRes(R.string.string_ham4_sub)
                        .highlightedColor(getResources().getColor(R.color.colorMadison))
                        .pieceColor(getResources().getColor(R.color.colorWhite))
                        .normalColor(getResources().getColor(R.color.colorMineShaft))
                        .listener(new OnBMClickListener() {
                            @Override
                            public void onBoomButtonClick(int index) {
                                downloadFile();
                            }
                        });

                boomMenuButton.addBuilder(builder);
            }
        }
    }

    private void downloadFile() {

        // The last path segment becomes the file name: a URL ending in "/walls/forest.png" gives
        // "forest.png", and since split drops trailing empty strings a URL ending in "/" gives the
        // segment before the slash.
        String[] split = wallpaperUrl.split("/");
        String filename = split[split.length - 1];

        // No converter is added because the body is read as a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(wallpaperBaseUrl.getUrl())
                .build();
        RestInterface restInterface = retrofit.create(RestInterface.class);
        Call<ResponseBody> call = restInterface.downloadFilefromUrl(filename);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The user may have left the screen before the reply; with no activity there is
                // nothing to ask or save with.
                if (getActivity() == null) return;

                // Permission is checked again when the reply arrives; if it is missing, the
                // fetched body is dropped and the user has to tap download again after granting.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                } else {

                    // Shown before the body is checked, so the ad also appears when the save later
                    // fails.
                    showInterstitialAd();
                    // response.body() is null for a non-2xx response. That, like a failed save,
                    // ends here with no success toast and no download stat.
                    if (response.body() == null) return;
                    Bitmap bitmapImage = BitmapFactory.decodeStream(response.body().byteStream());
                    if (!saveImage(bitmapImage)) return;

                    Toast toast = Toast.makeText(getContext(), getString(R.string.string_image_downloaded), Toast.LENGTH_SHORT);
                    // toast.getView() is null on newer platform versions, so the text is centred
                    // only where the toast has a view.
                    TextView v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toast.show();

                    // Reported only after the image has been saved, so failed downloads are not
                    // counted.
                    updateStat(1,0,0);


                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("Fail olduk");
            }
        });

    }

    /**
     * Each call passes 1 for the single counter it reports and 0 for the others; the server reply
     * is ignored and the ad check runs without waiting for it.
     */
    private void updateStat(int download, int like, int fav) {

        likeClickCount+=like;
        favClickCount+=fav;

        Retrofit retrofit = ApiClient.getClient();
        RestInterface restInterface = retrofit.create(RestInterface.class);
        Call<Wallpaper> call = restInterface.updateWallpaperStat(download, like, fav, wallpaperid);
        call.enqueue(new Callback<Wallpaper>() {
            @Override
            public void onResponse(Call<Wallpaper> call, Response<Wallpaper> response) {

            }

            @Override
            public void onFailure(Call<Wallpaper> call, Throwable t) {
                System.out.println("Fail olduk");
            }
        });

        // Show an interstitial on every second like or favourite click
        if ((like == 1 && likeClickCount % 2 == 0) || (fav == 1 && favClickCount % 2 == 0)) {
            // Like and favourite counts are separate, so one like followed by one favourite shows
            // no ad, while a second like makes likeClickCount 2, 2 % 2 == 0, and shows one.
            showInterstitialAd();
        }
    }

    /**
     * Returns true only once the file has been written and a media scan requested; any exception
     * while writing returns false.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        // The folder is named after the app and created with its parents if it does not yet exist.
        File myDir = new File(root, "/" + getResources().getString(R.string.app_name));

        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // A random UUID name gives each download its own file, so saving the same wallpaper twice
        // makes two copies; the delete only matters on a name collision.
        String fname = UUID.randomUUID().toString() + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();

        try {
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 still recompresses the image as JPEG whatever the source format.
            // finalBitmap is null if decoding failed, and the catch turns that into a printed
            // stack trace and a false answer.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the new file so it appears in gallery apps.
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()
        }, new String[]{"image/jpeg"}, null);
        return true;
    }

    private void checkPref() {

        // Called on every favourite click as well as at start, and each call replaces the
        // preferences, editor and list fields.
        pref = view.getContext().getSharedPreferences(getResources().getString(R.string.string_storefilename), Context.MODE_PRIVATE);
        editor = pref.edit();

        String json = pref.getString("Set", "");
        type = new TypeToken<List<String>>() {
        }.getType();

        // Gson returns null for the empty default string, which the else branch below turns into
        // an empty list.
        favurlList = gson.fromJson(json, type);

        // Reset to the not-favourite resources on every call, so only a URL found in the list gets
        // the filled icon.
        favHeader = R.string.string_ham1_header;
        favSub = R.string.string_ham1_sub;
        favImage = R.drawable.ic_fav_border;

        if (favurlList != null && favurlList.size() > 0) {
            for (String item : favurlList) {
                // Matching is exact string equality with the current wallpaper URL.
                if (item.equals(wallpaperUrl)) {
                    isFav = true;
                    favHeader = R.string.string_ham1_header_negative;
                    favSub = R.string.string_ham1_sub_negative;
                    favImage = R.drawable.ic_fav;
                    break;
                }
            }

        } else {
            favurlList = new ArrayList<>();
        }
    }

    private void showInterstitialAd(){

        // If no ad has finished loading, nothing is shown and the request is not kept for later.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
