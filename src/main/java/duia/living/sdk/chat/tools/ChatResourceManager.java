/*
 * Loads chat emoji and gift images into maps from a text key to a Drawable, and keeps them in one
 * lazily created instance. Images come from three places: JSON lists in an external cache folder
 * that name image files, a zip in assets that is unpacked into the app files directory and matched
 * to bracketed keys from string arrays, and fixed drawable resources. init fills every map on a
 * new thread under the instance lock, and the synchronized getters rebuild a map when it is null
 * or empty. Order matters: the combined map only copies the three emoji maps as they stand when it
 * is built, so it must be built after them.
 */
package duia.living.sdk.chat.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.common.FrescoHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.init.LivingCreater;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Description: 聊天表情资源管理
 */
public class ChatResourceManager {


    /**
     * Subfolder of RESOURCE_FILE_PATH that holds the image files named by the fileName entries in
     * the JSON lists.
     */
    public static final String RESOURCE_FILE_NAME ="imgsource";     //表情资源文件名
    public static final String EMOJI_JSON ="emoji.json";     //表情JSON文件
    public static final String GIFT_JSON ="gift.json";     //礼物JSON文件
    /**
     * Set in the static block below. It stays empty when the external cache path can't be read,
     * because the exception is caught there.
     */
    public static String RESOURCE_FILE_PATH ="";     //表情文件夹路径

    /**
     * Size in dp that initAllEmoji gives to every combined emoji, after dip2px turns it into
     * pixels.
     */
    public static final int EMOTION_W = 18;
    public static final int EMOTION_H = 18;
    /**
     * The static block appends the app type to this value when the class loads.
     */
    public static  String DEFAULTNICKNAME = "游客_";
    public static  String VIP = "_VIP";
    public static  int MAXLENTH = 50;

    public static final String G1="G一";
    public static final String G5="G五";
    public static final String G10="G十";

    /**
     * These maps are null until init or the matching getter fills them, and destroy sets them back
     * to null.
     */
    private Map<String, Drawable> duiaEMap;          //自有表情
    private Map<String, Drawable> duiaGenseeEMap;    //第三方表情
    private Map<String, Drawable> duiaCCEMap;        //CC课堂表情
    private Map<String, Drawable> allEMap;           //全部表情
    private Map<String, Drawable> giftMap;           //礼物集合
    private Map<String, Drawable> compressGiftMap;   //压缩礼物集合
    /**
     * Regex alternation over the emoji keys. getAllEMap rebuilds it on each call that finds a
     * non-empty combined map, and destroy does not reset it.
     */
    public  static String emoji_MatchStr="";
    /**
     * Fallback maps read from the assets zip. init fills them first so the JSON loaders can use
     * them, and destroy keeps them, so later rebuilds don't need to unpack the zip again.
     */
    Map<String, Drawable> local_emoj;
    Map<String, Drawable> local_gift;

    /**
     * Worked out when the class loads, so the application context must already be there. Both
     * local loaders unpack the assets zip into this folder.
     */
    public static  String GIFTPATH =  ApplicationsHelper.context().getFilesDir()+File.separator+"duiaGiftemoji";//礼物解压目录

    static {
        DEFAULTNICKNAME =DEFAULTNICKNAME+ LivingCreater.getInstance().appType;
        try {
            // getExternalCacheDir can return null, for example when shared storage is not
            // available. The NullPointerException is caught and the path stays empty.
            RESOURCE_FILE_PATH=  ApplicationsHelper.context().getExternalCacheDir().getPath()+File.separator+ "living";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ChatResourceManager() {

    }
    /**
     * The holder class loads only on the first get(), and JVM class initialisation creates
     * INSTANCE exactly once, even when several threads race.
     */
    private  static class SingletonHolder {
        public static final ChatResourceManager INSTANCE = new ChatResourceManager();
    }
    public  static ChatResourceManager get() {
        return SingletonHolder.INSTANCE;
    }



    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        try {
            // Returns at once and loads on a new thread. Until that load ends, getDuiaAllEMap and
            // getDuiaCCEMap, which take no lock, can return null. The synchronized getters wait,
            // because they lock the same instance.
            Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    synchronized (ChatResourceManager.this) {
                    // The local fallbacks are loaded first because initDuiaGift and initDuiaEmoji
                    // fall back to them. allEMap is built after the three emoji maps because it
                    // only merges them.
                    local_gift = ChatResourceManager.getLocalSourseGift(ApplicationsHelper.context());
                    local_emoj = ChatResourceManager.getLocalSourseEmoji(ApplicationsHelper.context());
                    duiaEMap = initDuiaEmoji(ApplicationsHelper.context());             //自有表情
                    duiaGenseeEMap = initDuiaGenseeEmoji(ApplicationsHelper.context());//第三方表情
                    duiaCCEMap = initDuiaCCEmoji(ApplicationsHelper.context());        //CC课堂表情
                    allEMap = initAllEmoji(ApplicationsHelper.context());              //全部表情
                    giftMap = initDuiaGift(ApplicationsHelper.context());              //礼物
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any exception thrown while loading ends up here. The maps assigned before
                    // the failure keep their values, and the rest stay as they were.
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除表情集合
     */
    public void destroy() {
        // destroy is not synchronized, so a load still running in init can refill the maps after
        // they are cleared. The local fallbacks and emoji_MatchStr are left untouched.
        if (duiaEMap != null) {
            duiaEMap.clear();
            duiaEMap = null;
        }
        if (duiaGenseeEMap != null) {
            duiaGenseeEMap.clear();
            duiaGenseeEMap = null;
        }
        if (duiaCCEMap != null) {
            duiaCCEMap.clear();
            duiaCCEMap = null;
        }
        if (allEMap != null) {
            allEMap.clear();
            allEMap = null;
        }
        if (giftMap != null) {
            giftMap.clear();
            giftMap = null;
        }
        // Only asks the VM to collect the dropped Drawables. Neither call forces it to do so.
        System.gc();
        System.runFinalization();
    }

    /**
     * 获取自有表情
     *
     * @return 含有自有表情的Map集合
     */
    public synchronized Map<String, Drawable> getDuiaEMap() {
        // An empty result counts the same as null, so when every source yields nothing, each call
        // tries the whole load again.
        if (duiaEMap == null||(duiaEMap != null && duiaEMap.size() == 0)) {
            duiaEMap = initDuiaEmoji(ApplicationsHelper.context());
        }
        return duiaEMap;
    }

    /**
     * 获取全部表情
     *
     * @return 含有全部表情的Map集合
     */
    public Map<String, Drawable> getDuiaAllEMap() {
        // Returns the field as it is, which may be null before init finishes or after destroy.
        // getAllEMap is the variant that rebuilds it.
        return allEMap;
    }

    /**
     * 获取GenseeEMap
     *
     * @return 含有第三方表情的Map集合
     */
    public synchronized Map<String, Drawable> getDuiaGenseeEMap() {
        if (duiaGenseeEMap == null||(duiaGenseeEMap != null && duiaGenseeEMap.size() == 0)) {
            duiaGenseeEMap = initDuiaGenseeEmoji(ApplicationsHelper.context());
        }
        return duiaGenseeEMap;
    }

    /**
     * 获取CC表情
     *
     * @return 含有CC表情的Map集合
     */
    public Map<String, Drawable> getDuiaCCEMap() {
        // Plain read with no rebuild, so it is null until init has run initDuiaCCEmoji.
        return duiaCCEMap;
    }

    /**
     * 获取所有表情
     *
     * @return 含有所有表情的Map集合
     */
    public synchronized Map<String, Drawable> getAllEMap() {
        // Merges whatever the three emoji maps hold right now. After destroy they are null, so the
        // result is empty, and the next call tries again.
        if (allEMap == null||(allEMap != null && allEMap.size() == 0)){
            allEMap = initAllEmoji(ApplicationsHelper.context());
            LoggerHelper.e("getAllEMap>>[]>>表情初始化","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        if( allEMap!=null&&allEMap.size()>0){
            // The regex is recomputed on every call, even when the map was already cached.
            emoji_MatchStr=getMatcherString(allEMap);
        }
        return allEMap;
    }

    /**
     * 获取礼物集合
     *
     * @return 含有所有礼物的Map集合
     */
    public synchronized Map<String, Drawable> getGiftMap() {
        if (giftMap == null||(giftMap != null && giftMap.size() == 0)) {
            giftMap = initDuiaGift(ApplicationsHelper.context());
        }
        return giftMap;
    }
    /**
     * 压缩后礼物集合(大礼物)
     *
     */
    public Map<String, Drawable> getCompressGiftMap() {
        // Builds a fresh scaled map on every call. Nothing is cached in compressGiftMap.
        return intCompressGiftMap();
    }

    /**
     * 初始化压缩后礼物集合
     *
     */
    public  Map<String, Drawable> intCompressGiftMap(){
         // Scales each gift to a 48 dp square and skips null sources and null results. The try
         // wraps the whole loop, so an exception stops the scan, and the entries scaled so far are
         // still returned.
         Map<String, Drawable> map =new LinkedHashMap<>();
        LoggerHelper.e("intCompressGiftMap>>[]>>开始压缩礼物处理","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        if(getGiftMap()!=null){
          try {
              // getGiftMap is called again here, and this second call may rebuild the map if it
              // became empty in between.
              for (Map.Entry<String, Drawable> entry : getGiftMap().entrySet()) {
                  if(entry.getValue()!=null) {
                      Drawable compress = FrescoHelper.zoomDrawable(entry.getValue(), LivingUtils.dip2px(ApplicationsHelper.context(),48.0F), LivingUtils.dip2px(ApplicationsHelper.context(),48.0F));
                      if(compress!=null) {
                          map.put(entry.getKey(), compress);
                      }
                  }

              }
          }catch (Exception e){
              e.printStackTrace();
              LoggerHelper.e("intCompressGiftMap>>[]>>压缩礼物处理异常","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
          }
        }
        return map;
    }

    /**
     * 初始化礼物
     *
     * @param context
     * @return 含有所有礼物的Map集合
     */
    private Map<String, Drawable> initDuiaGift(Context context) {
        LoggerHelper.e("initDuiaGift>>[]>>开始礼物初始化","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());

        // Each gift.json entry is decoded on its own, and one that fails is logged and skipped.
        // The key is imgKeyName, and the image is RESOURCE_FILE_PATH/imgsource/fileName.
        Map<String, Drawable> map = new LinkedHashMap<>();
        try {
            File giftFile = new File(RESOURCE_FILE_PATH, GIFT_JSON);
            if (giftFile.exists()) {
                String readFile2String = FileUtils.readFile2String(giftFile, null);
                if (!TextUtils.isEmpty(readFile2String)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<EmojiInfoEntity>>() {
                    }.getType();
                    List<EmojiInfoEntity> emoji = (List<EmojiInfoEntity>) NBSGsonInstrumentation.fromJson(gson, readFile2String, type);
                    String path = RESOURCE_FILE_PATH + File.separator + RESOURCE_FILE_NAME + File.separator;
                    for (EmojiInfoEntity entity : emoji) {

                        try {
                            Bitmap bitmap = ChatUtils.loadResBitmap(context, path + entity.getFileName());
                            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            if (drawable != null) {
                                map.put(entity.getImgKeyName(), drawable);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoggerHelper.e("initDuiaGift>>[]>>礼物初始化异常","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    }
                }
            }
            // There are three outcomes. If the JSON gave nothing and the fallback has entries, the
            // fallback is used. If the fallback is still null, the zip is loaded now and merged
            // over the JSON entries, so zip images replace JSON images with the same key. If the
            // fallback exists but is empty, only the JSON entries are kept.
            if (map.isEmpty() && local_gift != null && local_gift.size() > 0) {
                map.putAll(local_gift);
            } else if (local_gift == null) {
                local_gift = getLocalSourseGift(ApplicationsHelper.context());
                map.putAll(local_gift);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 加载自有表情
     *
     * @param context
     * @return 含有自有表情的Map集合
     */
    private Map<String, Drawable> initDuiaEmoji(Context context) {
        // Unlike initDuiaGift, there is no try inside the loop. One bad entry leaves the loop for
        // the outer catch, which also skips the fallback step, so only the entries made before the
        // failure are returned.
        final Map<String, Drawable> map = new LinkedHashMap<>();
        try {
            File emojiFile = new File(RESOURCE_FILE_PATH, EMOJI_JSON);
            if (emojiFile.exists()) {
                String readFile2String = FileUtils.readFile2String(emojiFile, null);
                if (!TextUtils.isEmpty(readFile2String)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<EmojiInfoEntity>>() {
                    }.getType();
                    List<EmojiInfoEntity> emoji = (List<EmojiInfoEntity>) NBSGsonInstrumentation.fromJson(gson, readFile2String, type);
                    String path = RESOURCE_FILE_PATH + File.separator + RESOURCE_FILE_NAME + File.separator;
                    for (EmojiInfoEntity entity : emoji) {
                        Bitmap bitmap = ChatUtils.loadResBitmap(context, path + entity.getFileName());
                        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        map.put(entity.getImgKeyName(), drawable);
                    }

                }

            }
            // Same fallback rules as initDuiaGift: use local_emoj when the JSON yields nothing, or
            // load and merge it over the JSON entries when it is still null.
            if (map.isEmpty() && local_emoj != null && local_emoj.size() > 0) {
                map.putAll(local_emoj);
            } else if (local_emoj == null) {
                local_emoj = getLocalSourseEmoji(ApplicationsHelper.context());
                map.putAll(local_emoj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 加载Gensee的表情
     *
     * @param context
     * @return 含有所有Gensee表情的Map集合
     */
    private Map<String, Drawable> initDuiaGenseeEmoji(Context context) {
        // An already filled map is returned as is, so the getter's rebuild only reaches the code
        // below when the map is empty.
        if (duiaGenseeEMap != null && !duiaGenseeEMap.isEmpty()) {
            return duiaGenseeEMap;
        }
        // Keys are string resources, inserted in the numbered order below. LinkedHashMap keeps
        // that order, and it carries into the combined map and the regex. Keys join the regex only
        // if they are wrapped in 【】.
        Map<String, Drawable> genseeMap = new LinkedHashMap<>();
        //0
        genseeMap.put(context.getString(R.string.brow_nh_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_nh_ui));
        //1
        genseeMap.put(context.getString(R.string.brow_zj_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_zj_ui));
        //2
        genseeMap.put(context.getString(R.string.brow_gx_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_gx_ui));
        //3
        genseeMap.put(context.getString(R.string.brow_sx_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_sx_ui));
        //4
        genseeMap.put(context.getString(R.string.brow_fn_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_fn_ui));
        //5
        genseeMap.put(context.getString(R.string.brow_wl_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_wl_ui));
        //6
        genseeMap.put(context.getString(R.string.brow_lh_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_lh_ui));
        //7
        genseeMap.put(context.getString(R.string.brow_yw_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_yw_ui));
        //8
        genseeMap.put(context.getString(R.string.brow_bs_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_bs_ui));
        //9
        genseeMap.put(context.getString(R.string.brow_fd_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_fd_ui));
        //10
        genseeMap.put(context.getString(R.string.brow_xh_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_xh));

        //11
        genseeMap.put(context.getString(R.string.brow_dx_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_dx));

        //12
        genseeMap.put(context.getString(R.string.brow_lw_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_lw));

        //13
        genseeMap.put(context.getString(R.string.brow_tkl_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_tkl));

        //14
        genseeMap.put(context.getString(R.string.brow_tml_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_tml));

        //15
        genseeMap.put(context.getString(R.string.brow_zt_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_zt));

        //16
        genseeMap.put(context.getString(R.string.brow_gz_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_gz));

        //17
        genseeMap.put(context.getString(R.string.brow_zdsk_cn), ChatUtils.getDrawableByResource(context, R.drawable.lv_icon_brow_zdsk));

        return genseeMap;
    }

    /**
     * 加载CC课堂表情
     *
     * @param context
     * @return 含有所有CC课堂表情的Map集合
     */
    private Map<String, Drawable> initDuiaCCEmoji(Context context) {
        if (duiaCCEMap != null && !duiaCCEMap.isEmpty()) {
            return duiaCCEMap;
        }
        // These keys are literal, from [em2_01] to [em2_20]. getMatcherString matches them with a
        // fixed pattern, not with the keys themselves.
        Map<String, Drawable> ccMap = new LinkedHashMap<>();
        //0~9
        ccMap.put("[em2_01]", ChatUtils.getDrawableByResource(context, R.drawable.em2_01));
        ccMap.put("[em2_02]", ChatUtils.getDrawableByResource(context, R.drawable.em2_02));
        ccMap.put("[em2_03]", ChatUtils.getDrawableByResource(context, R.drawable.em2_03));
        ccMap.put("[em2_04]", ChatUtils.getDrawableByResource(context, R.drawable.em2_04));
        ccMap.put("[em2_05]", ChatUtils.getDrawableByResource(context, R.drawable.em2_05));
        ccMap.put("[em2_06]", ChatUtils.getDrawableByResource(context, R.drawable.em2_06));
        ccMap.put("[em2_07]", ChatUtils.getDrawableByResource(context, R.drawable.em2_07));
        ccMap.put("[em2_08]", ChatUtils.getDrawableByResource(context, R.drawable.em2_08));
        ccMap.put("[em2_09]", ChatUtils.getDrawableByResource(context, R.drawable.em2_09));
        //~20
        ccMap.put("[em2_10]", ChatUtils.getDrawableByResource(context, R.drawable.em2_10));
        ccMap.put("[em2_11]", ChatUtils.getDrawableByResource(context, R.drawable.em2_11));
        ccMap.put("[em2_12]", ChatUtils.getDrawableByResource(context, R.drawable.em2_12));
        ccMap.put("[em2_13]", ChatUtils.getDrawableByResource(context, R.drawable.em2_13));
        ccMap.put("[em2_14]", ChatUtils.getDrawableByResource(context, R.drawable.em2_14));
        ccMap.put("[em2_15]", ChatUtils.getDrawableByResource(context, R.drawable.em2_15));
        ccMap.put("[em2_16]", ChatUtils.getDrawableByResource(context, R.drawable.em2_16));
        ccMap.put("[em2_17]", ChatUtils.getDrawableByResource(context, R.drawable.em2_17));
        ccMap.put("[em2_18]", ChatUtils.getDrawableByResource(context, R.drawable.em2_18));
        ccMap.put("[em2_19]", ChatUtils.getDrawableByResource(context, R.drawable.em2_19));
        ccMap.put("[em2_20]", ChatUtils.getDrawableByResource(context, R.drawable.em2_20));
        return ccMap;
    }

    /**
     * 加载全部表情
     *
     * @param context
     * @return 含有所有表情的Map集合
     */
    private Map<String, Drawable> initAllEmoji(Context context) {
        // Merge order is own emoji, then initDuiaGenseeEmoji's, then CC. A duplicate key takes the
        // later Drawable but keeps its first position. The maps share Drawable instances, so
        // setBounds below also resizes the entries of the source maps.
        Map<String, Drawable> map = new LinkedHashMap<>();
        if (duiaEMap != null) {
            map.putAll(duiaEMap);
        }
        if (duiaGenseeEMap != null) {
            map.putAll(duiaGenseeEMap);
        }
        if (duiaCCEMap != null) {
            map.putAll(duiaCCEMap);
        }

        for (Drawable drawable : map.values()) {
            if(drawable!=null) {
                // Gives every emoji the same EMOTION_W by EMOTION_H bounds, whatever the size of
                // the decoded bitmap.
                drawable.setBounds(0, 0, CommonUtils.dip2px((float) EMOTION_W), CommonUtils.dip2px((float) EMOTION_H));
            }
        }
        return map;
    }

    /**
     * 从assets的压缩包中加载本地表情
     *
     * @param context
     * @return 含有本地表情的Map集合
     */
    private static Map<String, Drawable> getLocalSourseEmoji(Context context) {
        // Unpacks the zip again on every call and keeps only files whose names lack "gift_". A
        // file maps to its bracketed name through fixEmojiName. That name is then checked against
        // each array entry with its first and last characters removed: for a file "nihao.png" and
        // an entry "【你好】", "你好" is found in "【你好】", so the key is "【你好】".
        Map<String, Drawable> map=new LinkedHashMap<>();
        try {
            String zipFilePath = GIFTPATH;
            ArrayList<String> arrayList = ectract_zip(context,zipFilePath,"expression/imagezip.zip");
            String[] rethactName = context.getResources().getStringArray(R.array.new_emotion_array1);
            for(String fileName:arrayList){
                String thactString = fixEmojiName(fileName,rethactName);
                if(fileName.contains("gift_"))
                    continue;
                for(String emojiName:rethactName){
                    // The length check keeps the stripped entry non-empty, because an empty string
                    // is contained in every name. The inner loop keeps going after a match, so one
                    // file can fill several keys.
                    if(emojiName.length()>2 && thactString.contains(emojiName.substring(1, emojiName.length() - 1))){
                        File bitmap = new File(zipFilePath+File.separator+fileName);
                        if(bitmap.exists()){
                            FileInputStream fileInputStream = null;
                            try {
                                fileInputStream = new FileInputStream(bitmap);
                                BitmapFactory.Options options1 =new BitmapFactory.Options();
                                // With inDensity 240 and the target set to the device dpi, the
                                // decoder scales the image. On a 480 dpi screen, for example, each
                                // side comes out twice as large.
                                options1.inDensity = 240;
                                options1.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
                                options1.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                                Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeStream(fileInputStream, null, options1);
                                // The key is the array entry, not the name that fixEmojiName
                                // produced.
                                map.put(emojiName,new BitmapDrawable(context.getResources(),bitMap));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }finally {
                                if(fileInputStream!=null){
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // This only moves on to the next array entry. It does not end the scan for
                        // this file.
                        continue;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }return map;
    }
    /**
     * 根据文件名得到对应的表情文字
     *
     * @param fileName
     * @return 表情文字,无匹配时为空串
     */
    private static String fixEmojiName(String fileName,String[] names){
       // The first fragment found wins. Gift files also pass through here (for example
       // "gift_guzhang" gives 【鼓掌】), but the caller skips them afterwards. When no fragment
       // matches, the empty result matches no array entry.
       String result = "";
       if(fileName.contains("bishi"))
           result="【鄙视】";
       else if (fileName.contains("diaoxie"))
           result="【凋谢】";
       else if (fileName.contains("fandui"))
           result="【反对】";
       else if (fileName.contains("fennu"))
           result="【愤怒】";
       else if (fileName.contains("gaoxing"))
           result="【高兴】";
       else if (fileName.contains("guzhang"))
           result="【鼓掌】";
       else if (fileName.contains("liuhan"))
           result="【流汗】";
       else if (fileName.contains("liwu"))
           result="【礼物】";
       else if (fileName.contains("nihao"))
           result="【你好】";
       else if (fileName.contains("shangxin"))
           result="【伤心】";
       else if (fileName.contains("taikuaile"))
           result="【太快了】";
       else if (fileName.contains("taimanle"))
           result="【太慢了】";
       else if (fileName.contains("wuliao"))
           result="【无聊】";
       else if (fileName.contains("xianhua"))
           result="【鲜花】";
       else if (fileName.contains("zantong"))
           result="【赞同】";
       else if (fileName.contains("zhidesikao"))
           result="【值得思考】";
       else if (fileName.contains("zaijian"))
           result="【再见】";
       else if (fileName.contains("yiwen"))
           result="【疑问】";
        return result;
    }

    /**
     * 从assets的压缩包中加载本地礼物
     *
     * @param context
     * @return 含有本地礼物的Map集合
     */
    private static Map<String, Drawable> getLocalSourseGift(Context context) {

        // Reads the same zip as the emoji loader but keeps only the "gift_" files, matched to
        // R.array.new_gift_array in the same way.
        LoggerHelper.e("getLocalSourseGift>>[context]>>开始初始化本地礼物","",false,"表情ChatResourceManager>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        Map<String, Drawable> map=new LinkedHashMap<>();

        String zipFilePath = GIFTPATH;
        ArrayList<String> arrayList = ectract_zip(context,zipFilePath,"expression/imagezip.zip");
        String[] giftNames = context.getResources().getStringArray(R.array.new_gift_array);
        for(String fileName:arrayList){
            if(fileName.contains("gift_")) {
                String fixedGiftName = fixGiftName(fileName, giftNames);
                for (String giftName : giftNames) {
                    if (giftName.length() > 2 && fixedGiftName.contains(giftName.substring(1, giftName.length() - 1))) {
                        File bitmap = new File(zipFilePath + File.separator + fileName);
                        if (bitmap.exists()) {
                            FileInputStream fileInputStream = null;
                            try {
                                fileInputStream = new FileInputStream(bitmap);
                                BitmapFactory.Options options1 = new BitmapFactory.Options();
                                options1.inDensity = 240;//默认的density
                                options1.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
                                options1.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                                Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeStream(fileInputStream, null, options1);
                                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitMap);
                                if (drawable != null) {
                                    map.put(giftName, drawable);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (fileInputStream != null) {
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        continue;
                    }
                }
            }
        }

    return map;
    }

    /**
     * Order matters here: "gift_xingxing" also contains "gift_xin", so the star check must come
     * before the heart check. Swapped, star files would become 【礼物_心】.
     */
    private static String fixGiftName(String fileName, String[] names) {
        String result = "";
        if (fileName.contains("gift_"+"dacall"))
            result = "【礼物_打call】";
        else if (fileName.contains("gift_"+"dangao"))
            result="【礼物_蛋糕】";
        else if (fileName.contains("gift_"+"guzhang"))
            result="【礼物_鼓掌】";
        else if (fileName.contains("gift_"+"kafei"))
            result="【礼物_咖啡】";
        else if (fileName.contains("gift_"+"kangnaixin"))
            result="【礼物_康乃馨】";
        else if (fileName.contains("gift_"+"qiaokeli"))
            result="【礼物_巧克力】";
        else if (fileName.contains("gift_"+"xingxing"))
            result="【礼物_星星】";
        else if (fileName.contains("gift_"+"xin"))
            result="【礼物_心】";
        return result;
    }

    /**
     * 解压assets的zip压缩文件到指定目录
     * @param context 上下文对象
     * @param zip_path 解压目标目录
     * @param assetName 压缩文件名
     * @return 解压出的文件名列表
     */
     public static ArrayList ectract_zip(Context context ,String zip_path,String assetName) {
         // Unpacks every entry into zip_path and overwrites files that already exist. It returns
         // the base names of the file entries in zip order, leaving out directories. After a
         // failure, it returns the names gathered up to that point.
         ArrayList arrayList = new ArrayList();
         InputStream is = null; 
         ZipInputStream zip = null;
         try
            {
                is = context.getResources().getAssets().open(assetName);
                zip= new ZipInputStream(is);
                ZipEntry entry;
                String name;
                int count;
                // Each entry is copied 256 bytes at a time until read returns -1, which marks the
                // end of the current entry.
                byte [] buffer = new byte[256];
                // 创建解压目标目录
                File w_zip = new File(zip_path);
                if(!w_zip.exists())
                    w_zip.mkdirs(); 
                while ((entry = zip.getNextEntry()) != null) 
                { 
                    name = entry.getName();
                    // Entry names may include subfolders. A file in a subfolder only works if its
                    // folder entry came earlier in the zip, because createNewFile does not create
                    // parent folders.
                    name = zip_path + File.separator + name;// 构造解压后的文件名
                    File file = new File(name);
                    if(file != null)
                    {
                        if (entry.isDirectory()) {
                            if (!file.exists())
                            {
                                file.mkdirs();// 构造目录 
                            }
                            zip.closeEntry(); 
                        }
                        else 
                        { 
                            if (!file.exists()) {
                                file.createNewFile();// 构建文件
                            }
                            FileOutputStream out = new FileOutputStream(file);// 写出文件来
                            try {
                            // Only the base name is recorded. Callers rebuild the path as zip_path
                            // plus this name.
                            arrayList.add(file.getName());
                            while ((count = zip.read(buffer)) != -1) 
                            {
                                out.write(buffer, 0, count); 
                            }
                            zip.closeEntry();
                            } finally {
                            out.close(); 
                            }
                        } 
                    }
                }
                zip.close(); 
            } catch (Exception e) 
            {
            e.printStackTrace();
            }finally{
             if(zip!=null){
                 try {
                     zip.close();
                 } catch (Exception e) {
                    e.printStackTrace();
                 }
             }
         }
        return arrayList;
     }

    /**
     * 生成匹配表情的正则表达式
     *
     * @param emojiMap   表情集合
     * @return 正则表达式
     */
    public static String getMatcherString(Map<String, Drawable> emojiMap) {
        // matchStr is never changed, so the check below only tests for a null map, and a null map
        // gives "". The CC pattern \[em2_[0-2][0-9]\] always comes first, and it also accepts
        // em2_00 and em2_21 to em2_29. After it come the keys wrapped in 【】, in map order. The
        // trailing "|" is then removed: keys "【你好】", "[em2_01]", "【鼓掌】" give
        // \[em2_[0-2][0-9]\]|【你好】|【鼓掌】.
        String matchStr = "";
        // 非空判断
        if (TextUtils.isEmpty(matchStr) && emojiMap != null) {
            // 为了有顺序获取
            Set<String> set = emojiMap.keySet();
            StringBuilder patternStr = new StringBuilder();
            // 用迭代器,遍历
            Iterator<String> i = set.iterator();
            // CC表情的正则表达式
            patternStr.append("\\[em2_[0-2][0-9]\\]").append('|');
            while (i.hasNext()) {
                try {
                    String key = i.next();
                    // One null key throws away the whole pattern and returns "".
                    if (key == null) {
                        return "";
                    }
                    if (key.startsWith("【") && key.endsWith("】")) {
                        // 把正则表达式放入patternStr
                        patternStr.append(key).append('|');
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 并且最后将 “｜” 去掉
            if (patternStr.length() > 0) {
                // This always removes the trailing "|", since the CC pattern was appended first.
                // An empty map still yields that CC pattern.
                patternStr.deleteCharAt(patternStr.length() - 1);
            }
            return patternStr.toString();
        }

        return matchStr;
    }

    /**
     * 表情JSON实体类
     */
    public class EmojiInfoEntity {
        private int id;
        private int state;
        private int type;
        private String imgKey;
        private String fileName;//文件名
        private String fileUrl; //文件路径
        private String orderNum;
        private String imgKeyName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImgKey() {
            return imgKey;
        }

        public void setImgKey(String imgKey) {
            this.imgKey = imgKey;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getImgKeyName() {
            return imgKeyName;
        }

        public void setImgKeyName(String imgKeyName) {
            this.imgKeyName = imgKeyName;
        }

        @Override
        public String toString() {
            return "EmojiInfoEntity{" +
                    "id=" + id +
                    ", state=" + state +
                    ", type=" + type +
                    ", imgKey='" + imgKey + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", orderNum='" + orderNum + '\'' +
                    ", imgKeyName='" + imgKeyName + '\'' +
                    '}';
        }
    }
}
