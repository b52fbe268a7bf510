package com.bumptech.glide.b.a;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.f_2;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An abstract base class for retrieving data from local content Uris.
 *
 * @param <T> The type of the data this fetcher will load.
 */
public abstract class LocalUriFetcher<T> implements d<T> {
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
  public final void a(@NonNull f_2 priority, @NonNull d.a_2<? super T> callback) {
    try {
      // The arguments are passed as uri then resolver, the reverse of the constructor's order.
      c = b(a, b);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }

      // On failure c is not reassigned, so b() may still release data from an earlier load.
      callback.a(e);
      return;
    }

    callback.a(c);
  }

  protected abstract T b(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  protected abstract void a(T data) throws IOException;

  @Override
  public void b() {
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
  public void c() {
    // Do nothing.
  }

  @NonNull
  @Override
  public com.bumptech.glide.b.a_2 d() {
    return com.bumptech.glide.b.a_2.LOCAL;
  }
}
