/*
 * Checks toUri on four inputs: a relative path gains the image host and percent-encodes its
 * non-ASCII text and space, a leading-slash path keeps its query, an absolute https URL is
 * unchanged, and null gives an empty URI.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void relativePathsGetTheImageHostAndAreEncoded() {
        assertEquals("http://img.example/sku/%E4%BC%9A%E8%AE%A1%20cover.png", ImageUtils.toUri("sku/会计 cover.png").toString());
        assertEquals("http://img.example/a.png?x=1&y=2", ImageViewUtils.toUri("/a.png?x=1&y=2").toString());
        assertEquals("https://cdn.example/b.png", ImageUtils.toUri("https://cdn.example/b.png").toString());
        assertEquals("", ImageUtils.toUri(null).toString());
    }
}
