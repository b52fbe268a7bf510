/*
 * Base AndroidViewModel whose helper gives each caller a fresh, empty MutableLiveData that
 * subclasses fill when a request finishes.
 */
package com.evdanix.specialarea.ViewModel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * ViewModel基类
 * 直接创建LiveData
 *
 */
public class BaseViewModel extends AndroidViewModel {

    public static Map<Object , MutableLiveData> viewModelCache = new HashMap<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A new instance is built on every call, so two requests never share a LiveData or see each
     * other's values.
     */
    public <T> MutableLiveData<T> createLiveData(Type type){
        return new MutableLiveData<>();
    }
}
