/*
 * Checks that ImageLoaderHelper.init leaves the shared Universal Image Loader singleton
 * initialised; tearDown destroys it so no later test sees it ready.
 */
package duia.image.config;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderHelperTest {

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void initLeavesTheLoaderReady() {
        ImageLoaderHelper.init(RuntimeEnvironment.getApplication());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
