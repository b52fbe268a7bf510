package com.bumptech.glide.b.a;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data and reports the result through a callback.
 *
 * @param <T> The type of data that will be retrieved.
 */
public interface d<T> {
  /**
   * Receives the result of a load.
   *
   * @param <T> The type of the loaded data.
   */
  interface a_2<T> {
    /**
     * Called with the loaded data.
     */
    void a(@Nullable T data);

    /**
     * Called when the load fails.
     */
    void a(@NonNull Exception e);
  }

  /** Starts loading the data. */
  void a(@NonNull Priority priority, @NonNull a_2<? super T> callback);

  /** Releases the loaded data. */
  void b();

  /** Cancels the load. */
  void c();

  /** Returns the class of the loaded data. */
  @NonNull
  Class<T> a();

  /** Returns the data source. */
  @NonNull
  DataSource d();
}
