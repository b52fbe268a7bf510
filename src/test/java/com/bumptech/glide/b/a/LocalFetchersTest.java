/*
 * Exercises the two local fetchers through small InputStream subclasses: one opens app assets by
 * path, the other opens URIs through a ContentResolver. load calls loadData into a Result that
 * records either the data or the failure. The assertions read that Result right after loadData
 * returns, so they expect the callback to have run by then. The tests check three things: a found
 * resource arrives, a missing one gives the expected exception type and no data, and cleanup
 * closes the stream.
 */
package com.bumptech.glide.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalFetchersTest {

    static class AssetStreamFetcher extends AssetPathFetcher<InputStream> {
        AssetStreamFetcher(AssetManager assets, String path) { super(assets, path); }
        /**
         * Opens the asset at path; AssetManager throws an IOException for an absent asset, which
         * the missing-asset check expects to see as the recorded error.
         */
        @Override protected InputStream a(AssetManager assets, String path) throws IOException { return assets.open(path); }
        @Override protected void a(InputStream data) throws IOException { data.close(); }
        @Override public Class<InputStream> getDataClass() { return InputStream.class; }
    }

    static class UriStreamFetcher extends LocalUriFetcher<InputStream> {
        UriStreamFetcher(ContentResolver resolver, Uri uri) { super(resolver, uri); }
        /**
         * openInputStream throws FileNotFoundException for a file that does not exist, the exact
         * type the last assertion checks.
         */
        @Override protected InputStream b(Uri uri, ContentResolver resolver) throws FileNotFoundException { return resolver.openInputStream(uri); }
        /**
         * Closing here is what the read-after-cleanup check depends on.
         */
        @Override protected void a(InputStream data) throws IOException { data.close(); }
        @Override public Class<InputStream> getDataClass() { return InputStream.class; }
    }

    static class Result implements DataFetcher.DataCallback<InputStream> {
        /**
         * Each load is expected to set at most one of data and error.
         */
        InputStream data;
        Exception error;
        @Override public void onDataReady(InputStream data) { this.data = data; }
        @Override public void onLoadFailed(Exception e) { error = e; }
    }

    private static Result load(DataFetcher<InputStream> fetcher) {
        Result result = new Result();
        fetcher.loadData(Priority.NORMAL, result);
        return result;
    }

    @Test
    public void assetFetcherHandsTheAssetToTheCallback() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Result found = load(new AssetStreamFetcher(assets, "images/android-logo-mask.png"));
        assertEquals(0x89, found.data.read()); // PNG signature
        Result missing = load(new AssetStreamFetcher(assets, "images/none.png"));
        assertNull(missing.data);
        assertTrue(missing.error instanceof IOException);
    }

    @Test
    public void localUriFetcherLoadsReleasesAndReportsMissingFiles() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.bin");
        // A single byte, 7, is written so the first read returns exactly that value.
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(7); }

        UriStreamFetcher fetcher = new UriStreamFetcher(resolver, Uri.fromFile(file));
        Result found = load(fetcher);
        assertEquals(7, found.data.read());
        // After cleanup a read must throw; if the read succeeds, the AssertionError below is
        // thrown instead.
        fetcher.cleanup();
        try {
            found.data.read();
            throw new AssertionError("stream still open after cleanup");
        } catch (IOException closed) {
            // released
        }

        // Same fetcher type, pointed at a sibling file that was never written.
        Result missing = load(new UriStreamFetcher(resolver, Uri.fromFile(new File(file.getParent(), "none.bin"))));
        assertTrue(missing.error instanceof FileNotFoundException);
    }
}
