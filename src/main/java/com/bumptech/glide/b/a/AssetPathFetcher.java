package com.bumptech.glide.b.a;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * An abstract base class for retrieving data from asset paths.
 *
 * @param <T> The type of the data this fetcher will load.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private final String a;
  private final AssetManager b;
  private T c;

  public AssetPathFetcher(AssetManager assets, String assetPath) {
    this.b = assets;
    this.a = assetPath;
  }

  @Override
  public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      // The opened data is kept in c so that cleanup() can release it later.
      c = a(b, a);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }

      // On failure c is not reassigned, and the callback gets the exception instead of data.
      callback.onLoadFailed(e);
      return;
    }

    callback.onDataReady(c);
  }

  protected abstract T a(AssetManager assets, String path) throws IOException;

  protected abstract void a(T data) throws IOException;

  @Override
  public void cleanup() {
    // There is nothing to release if loading never succeeded.
    if (c == null) {
      return;
    }

    try {
      // Close failures are swallowed, so releasing never throws.
      a(c);
    } catch (IOException e) {
      // Ignored
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
