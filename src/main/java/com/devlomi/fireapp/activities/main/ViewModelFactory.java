/*
 * Returns a new MainViewModel for every request, whatever class is asked for, through an unchecked
 * cast.
 */
package com.devlomi.fireapp.activities.main;

import android.arch.lifecycle.*;

public class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MainViewModel();
    }
}
