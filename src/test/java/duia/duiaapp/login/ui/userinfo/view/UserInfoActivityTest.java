/*
 * Checks that choosing an album picture on the profile screen uploads it as the avatar. The test
 * opens the photo sheet, picks the album item, returns a small PNG file as the pick result, and
 * polls until both the LoginRoutes account and the local user hold a picture URL.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import duia.duiaapp.login.LoginTestSupport;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.UserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import stubserver.LoginRoutes;
import stubserver.Await;
import testsupport.JvmFresco;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        LoginTestSupport.reset();
        // Storage permissions are needed for reading the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // the image pipeline the application's start sets up (without native code here)
        android.app.Application app = RuntimeEnvironment.getApplication();
        JvmFresco.initialize(app);
    }

    @After
    public void tearDown() throws Exception {
        LoginTestSupport.cleanUp();
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        LoginRoutes.Account account = LoginRoutes.addAccount("13800000097", "pw123456", "小褚");
        UserInfoEntity user = new UserInfoEntity();
        user.setId(account.id);
        user.setUsername("小褚");
        user.setMobile("13800000097");
        // The signed-in user has the account's id, which the avatar URL is expected to contain.
        UserInfoHelper.getInstance().setUserInfo(user);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        LoginTestSupport.click(profile.findViewById(R.id.act_user_center_photo));
        // Clicking the avatar opens a dialog sheet; the album item is the second child of the
        // first child under the sheet's content view.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(android.R.id.content);
        ((ViewGroup) items.getChildAt(0)).getChildAt(1).performClick(); // 从相册选择
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The album choice starts a pick activity for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A small file that begins with the PNG signature bytes, so that it is taken as an image.
        File picture = File.createTempFile("album", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Returns the file's URI as the pick result, which starts the upload.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls until both the server record and the local user have a picture URL.
        Await.until(() -> account.picUrl != null
                && UserInfoHelper.getInstance().getUserInfo().getPicUrl() != null);
        assertNotNull(account.picUrl);
        // For an account with id 42, the URL would contain "head/42".
        assertTrue(UserInfoHelper.getInstance().getUserInfo().getPicUrl().contains("head/" + account.id));
    }
}
