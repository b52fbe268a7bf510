/*
 * Opens other screens through implicit VIEW intents built from URIs and passes ids as extras. Both
 * methods set FLAG_ACTIVITY_NEW_TASK so a non-Activity context can launch them, and call
 * resolveActivity first, so nothing starts when no installed activity handles the URI.
 */
package duia.living.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeUtils {

    /**
     * 跳转问答列表,questionType固定为0
     *
     * @param context
     * @param classId       班级id
     * @param bbsId         问题id
     * @param creator       用户id
     * @param creatorType   用户类型
     * @param classType     上课   or 开放课
     * @param bbsCateId     试题练习 or  私教答疑
     * @param skuId         商品  id
     * @param scheduleId    课程id
     */
    public static void schemeJumpQuestion(Context context, long classId, long bbsId,
                                          long creator, int creatorType, long classType, long bbsCateId, long skuId, long scheduleId) {
        // The URI is fixed, so it targets the same handler whatever the calling app's package,
        // unlike schemeJumpPastedetail.
        Uri course = Uri.parse("duia://com.evdanix.duiaapp.question");
        Intent intent = new Intent(Intent.ACTION_VIEW, course);
        intent.putExtra("questionType", 0);
        intent.putExtra("classId", classId);
        intent.putExtra("bbsId", bbsId);
        intent.putExtra("creator", creator);
        intent.putExtra("creatorType", creatorType);
        intent.putExtra("classType", classType);
        intent.putExtra("bbsCateId", bbsCateId);
        intent.putExtra("skuId", skuId);
        // scheduleId is sent under the key courseId, so the receiving screen must read courseId.
        intent.putExtra("courseId", scheduleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }


    public static void schemeJumpPastedetail(Context context, long topicid) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jump://" + context.getPackageName() + ".pastedetail"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topicId", topicid);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
