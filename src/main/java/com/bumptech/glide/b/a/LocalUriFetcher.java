package com.bumptech.glide.b.a;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An abstract base class for retrieving data from local content Uris.
 *
 * @param <T> The type of the data this fetcher will load.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private final Uri a;
  private final ContentResolver b;
  private T c;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.b = contentResolver;
    this.a = uri;
  }

  /**
   * Declared final, so every subclass reports results the same way. Only FileNotFoundException is
   * turned into a callback; other exceptions reach the caller.
   */
  @Override
  public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      // The arguments are passed as uri then resolver, the reverse of the constructor's order.
      c = b(a, b);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }

      // On failure c is not reassigned, so cleanup() may still release data from an earlier load.
      callback.onLoadFailed(e);
      return;
    }

    callback.onDataReady(c);
  }

  protected abstract T b(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  protected abstract void a(T data) throws IOException;

  @Override
  public void cleanup() {
    // Skips the release when no data was ever opened.
    if (c == null) {
      return;
    }

    try {
      // Close failures are ignored, so releasing never throws.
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
