/*
 * Holds one fixed text value in LiveData, set once in the constructor and handed out read-only
 * through getText.
 */
package com.gardania.gamewallpapers.ui.wallpaperdetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WallpaperDetailViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public WallpaperDetailViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is WallpaperDetail fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
