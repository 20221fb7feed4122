/*
 * Empty ViewModel that holds no state for the about screen.
 */
package com.gardania.gamewallpapers.ui.about;

import androidx.lifecycle.ViewModel;

public class AboutViewModel extends ViewModel {
}
