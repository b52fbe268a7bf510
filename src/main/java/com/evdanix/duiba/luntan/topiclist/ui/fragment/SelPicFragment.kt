/*
 * Manages the strip of pictures attached to a new topic: a list of SendPicEntity entries drawn by
 * PicAdapter in a horizontal RecyclerView, where an entry with an empty picPath is the "add" tile
 * kept at the end. Tapping that tile runs login and phone-verification checks, then opens an
 * action sheet for camera or album; onActivityResult downscales the returned image, saves a
 * timestamped JPEG copy in a cache folder and inserts it before the add tile. After every insert
 * or delete, formatPicNum trims the list to nine pictures and posts a SelectPic event with the
 * cached copies' paths. Incoming SelectPic and AudioVerifyNotify events update permission,
 * verification and picSize state.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.utils.StorageUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.dialog.sdkVersion
import com.evdanix.duiba.duiabang_core.dialog.hasPermissions
import com.evdanix.duiba.duiabang_core.dialog.showConfirmDialog
import com.evdanix.duiba.duiabang_core.view.ActionSheetBuilder
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.model.UserVerifyApi
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicEntity
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.evdanix.library.util.FrescoUtil
import com.evdanix.library.util.StringUtils
import com.evdanix.library.util.ToastUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelPicFragment : BaseFragment() {

    companion object {
        /**
         * Request codes for startActivityForResult; onActivityResult tells a camera capture (0)
         * from an album pick (1) by them.
         */
        val TAKE_PICTURE = 0
        var RESULT_LOAD_IMAGE = 1
    }

    /**
     * Raised before each camera launch and each album pick. The camera writes to
     * "photo<picNum>.jpg", and onActivityResult rebuilds that same name, so picNum must not change
     * between launching the camera and handling its result.
     */
    private var picNum = 0
    /**
     * True once camera permission is known to be granted, or always on API levels below 23;
     * ClickCameraBt posts a SelectPic with showVerify 8 instead of opening the camera while it is
     * false.
     */
    private var premission: Boolean = false
    private var selPicListner: SelPicListener? = null
    private var sendPicAdapter: PicAdapter? = null
    /**
     * Set only by a successful AudioVerifyNotify; while false and the validate type is 1,
     * clickAddPicBt posts a verify request instead of opening the picker.
     */
    private var verifySuccess = false
    /**
     * Entries in display order. After initPhtotoBt the last entry is the add tile (empty paths,
     * add-image drawable) until nine pictures are held, and new pictures are inserted at size - 1
     * so that tile stays last.
     */
    private val sendPicEntitys = ArrayList<SendPicEntity>()
    /**
     * Cache subfolder that holds both the camera's raw output and every recompressed copy.
     */
    internal val mkdirName = "sendtopic_pic"
    private val permissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Compared with the list size, which counts the add tile, before a camera or album result is
     * accepted.
     */
    val MAX_PIC_NUM = 9
    val mVerifyModel = UserVerifyApi()

    /**
     * Replaced by the picSize of a SelectPic event whose showVerify is 12.
     */
    var picSize = 800


    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_piclist
    }

    override fun handleView() {

    }

    /**
     * Starts phone validation, works out camera permission, then adds the add tile. It must run
     * only once: each call to initPhtotoBt appends another tile.
     */
    override fun business() {
        mVerifyModel.validatePhoneNo(SkuHelper.GROUP_ID)
        var sdkVersion = 0
        sdkVersion = com.evdanix.duiba.duiabang_core.dialog.sdkVersion
        // Runtime permissions exist only from API 23; below that the camera permission is granted
        // at install, so the flag is set directly.
        if (sdkVersion >= 23) {
            if (hasPermissions(context, permissions)) {
                premission = true
            }
        } else {
            premission = true
        }
        initPhtotoBt()
    }

    override fun click(view: View) {

    }


    /**
     * Has three outcomes. If the verification status has not been fetched yet, it asks the server
     * and re-enters itself on success so the checked branch decides, or shows a toast on failure.
     * If validate type is 1 and no audio verification has succeeded, it posts SelectPic with
     * showVerify 2. Otherwise it opens the camera/album sheet.
     */
    private fun clickAddPicBt() {
        if (!UserVerifyApi.isChecked()) {
            mVerifyModel.validatePhoneNo(
                    SkuHelper.GROUP_ID,
                    {
                        clickAddPicBt()
                    },
                    {
                        ToastUtils.showToast(ApplicationHelper.mAppContext, R.string.lt_link_server_failure_alert)
                    })
        } else {
            if (!verifySuccess && UserVerifyApi.getValidateType() == 1) {
                val selectPic = SelectPic(ArrayList())
                selectPic.showVerify = 2
                EventBus.getDefault().post(selectPic)
            } else {
                openPicSelDialog()
            }
        }
    }


    /**
     * 照片添加gv初始化
     */
    private fun picGvOpration() {
        if (sendPicEntitys != null) {
            // While sendPicAdapter is null, each call installs a horizontal layout manager and a
            // new PicAdapter. Otherwise it only asks that adapter to refresh.
            if (sendPicAdapter == null) {
                val mLayoutManager = LinearLayoutManager(getCurrentContext())
                mLayoutManager!!.setOrientation(LinearLayoutManager.HORIZONTAL)
                view.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic).setLayoutManager(mLayoutManager)
                view.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic).setAdapter(PicAdapter())
                // Scrolls to the last entry, which is the add tile while one is present, so the
                // next action stays in view.
                view.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic)?.scrollToPosition(sendPicEntitys!!.size - 1)
            } else {
                sendPicAdapter?.notifyDataSetChanged()
                view.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic)?.scrollToPosition(sendPicEntitys!!.size - 1)
            }


        }

    }

    /**
     * Appends the add tile at the end, then publishes the count and builds the list. The
     * insert-at-size-1 logic elsewhere depends on this tile being present.
     */
    fun initPhtotoBt() {
        sendPicEntitys.add(sendPicEntitys.size, SendPicEntity("", "", R.drawable.lt_sendtopic_addimg))
        formatPicNum()
        picGvOpration()
    }

    /**
     * Built from each entry's picCatePath, the recompressed copy, skipping empty ones, so the add
     * tile never appears. For example, [A, B, add tile] gives the two cached paths of A and B.
     */
    val picFilePaths: ArrayList<String>
        get() {
            val filePaths = ArrayList<String>()
            for (entity in sendPicEntitys) {
                if (!TextUtils.isEmpty(entity.picCatePath)) {
                    filePaths.add(entity.picCatePath)
                }
            }
            return filePaths
        }

    private fun formatPicNum() {
        // Ten entries means nine pictures plus the add tile, so the trailing tile is dropped and
        // no further picture can be added from the list.
        if (sendPicEntitys.size - 1 == 9) {
            sendPicEntitys.removeAt(sendPicEntitys.size - 1)
        }
        // Needs a non-empty list. initPhtotoBt and the delete handler, which re-adds the tile,
        // keep at least one entry. num counts pictures only: [A, add tile] gives 1, and nine
        // pictures without a tile give 9.
        val entity = sendPicEntitys[sendPicEntitys.size - 1]
        val num = if (TextUtils.isEmpty(entity.picPath)) sendPicEntitys.size - 1 else sendPicEntitys.size
        // With no pictures an empty list is posted; otherwise the cached copy paths are posted.
        if (num == 0) {
            EventBus.getDefault().post(SelectPic(ArrayList()))
        } else {
            EventBus.getDefault().post(SelectPic(picFilePaths))
        }
    }


    fun getPath(uri: Uri): String {
        val uri_str = uri.toString()
        var actual_image_path: String
        if (uri_str.contains("file://")) {
            actual_image_path = uri_str.substring(7)
        } else {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // Any other URI is resolved through the MediaStore DATA column. No row or a null value
            // yields "", and startPhotoZoom then finds no file and shows a failure toast.
            val cursor = activity.managedQuery(uri, proj, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index_path = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                actual_image_path = cursor.getString(index_path) ?: ""
            } else {
                actual_image_path = ""
            }
        }
        return actual_image_path

    }

    fun setSelPicListner(selPicListner: SelPicListener) {
        this.selPicListner = selPicListner
    }

    interface SelPicListener {

    }


    /**
     * 选择拍照或者相机dialog
     */
    private fun openPicSelDialog() {
        // Takes focus off the topic's content field before the sheet opens; the dismiss listener
        // below hands focus back.
        if (activity is SendTopicActivity) {
            val activity = activity as SendTopicActivity
            if (activity.contentEditTextHasFoucus()) {
                activity.clearContentEditTextFoucus()
            }
        }
        // The sheet cannot be cancelled with the back key but closes on an outside tap. Its two
        // items start the camera and the album picker.
        val actionSheetBuilder = ActionSheetBuilder(activity).withCancel().setCancelable(false).setCanceledOnTouchOutside(true).addItem(
            "相机", ActionSheetBuilder.SheetItemColor.Blue,
            object : ActionSheetBuilder.ActionSheetListener {
                override fun onItemClick(which: Int) {
                    ClickCameraBt()
                }
            }).addItem("相册", ActionSheetBuilder.SheetItemColor.Blue, object : ActionSheetBuilder.ActionSheetListener {
            override fun onItemClick(which: Int) {
                ClickPicsBt()
            }
        })
        actionSheetBuilder.setDismissListener(object : ActionSheetBuilder.DismissListener {
            override fun onDismiss() {
                if (activity is SendTopicActivity) {
                    val activity = activity as SendTopicActivity
                    activity.resumeContentFocus()
                }
            }
        })
        //显示出来
        actionSheetBuilder.show()


    }


    /**
     * Opens the system picker over external images; the chosen URI arrives in onActivityResult
     * under RESULT_LOAD_IMAGE.
     */
    fun ClickPicsBt() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, RESULT_LOAD_IMAGE)
    }


    /**
     * For a capture, it reads back "photo<picNum>.jpg" written by the camera, shrinks it, saves a
     * timestamped copy and inserts an entry whose picPath is the raw file and whose picCatePath is
     * the copy. For an album pick, the work is handed to startPhotoZoom.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (requestCode == TAKE_PICTURE) {
            // Accepts the result only while the list holds at most nine entries, add tile
            // included.
            if (resultCode == Activity.RESULT_OK && sendPicEntitys.size <= MAX_PIC_NUM) {
                val fileName = "photo$picNum"
                var bm: Bitmap? = null
                // The copy is named by local time to the second, such as "20240101120000.jpg" in
                // the cache folder.
                val timeFormat = SimpleDateFormat("yyyyMMddHHmmss")
                val date = Date()
                val timeStamp = timeFormat.format(date)
                val imageFilePath = StorageUtils.getCachePath(getCurrentContext(), mkdirName) + fileName + ".jpg"
                val file = File(imageFilePath)
                if (file.exists()) {
                    bm = imageZoom(imageFilePath)
                } else {
                    ToastUtils.showToast(getContext(), "获取照片失败")
                    return
                }
                if (bm != null) {
                    saveBitmapToJPG(getCurrentContext(), bm, "$timeStamp.jpg")
                    // The bitmap is recycled right after saving; from here on only the file on
                    // disk is used.
                    if (!bm.isRecycled()) {
                        bm.recycle()
                    }
                    // A missing copy means saveBitmapToJPG failed, since it only prints errors, so
                    // nothing is added.
                    if (!File(StorageUtils.getCachePath(getCurrentContext(), mkdirName) + "$timeStamp.jpg").exists()) {
                        ToastUtils.showToast(getContext(), "获取照片失败")
                        return
                    }
                    // Inserting at size - 1 places the new picture just before the add tile.
                    sendPicEntitys.add(
                        sendPicEntitys.size - 1,
                        SendPicEntity(imageFilePath, StorageUtils.getCachePath(getCurrentContext(), mkdirName) + "$timeStamp.jpg", 0)
                    )
                    formatPicNum()
                    picGvOpration()
                } else {
                    ToastUtils.showToast(getContext(), "获取照片失败")
                }
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
                if (imageReturnedIntent.getData() != null && sendPicEntitys.size <= MAX_PIC_NUM) {
                    val selectedImage = imageReturnedIntent.getData()
                    if (selectedImage != null) {
                        startPhotoZoom(selectedImage)
                    }

                }
            }
        }

    }

    /**
     * Measures the decoded bitmap by compressing it at quality 100 into memory. Above 800 KB, both
     * sides are divided by sqrt(size / 800) so the pixel count drops by size / 800. For example,
     * 3200 KB gives a divisor of 2, turning 1080x1440 into 540x720.
     */
    private fun imageZoom(bitmapPath: String): Bitmap {
        val maxSize = 800
        var bitmap = resizeImageFilePath(bitmapPath)
        var size = 0
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val baosbyte = baos.toByteArray()
        size = (baosbyte.size / 1024).toDouble().toInt()
        if (size > maxSize) {
            bitmap = zoomImage(bitmap, bitmap.width / Math.sqrt(size / maxSize.toDouble()), bitmap.height / Math.sqrt(size / maxSize.toDouble()))
        }
        return bitmap
    }

    /**
     * 按给定的宽高缩放图片
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double,
                  newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        // The next steps scale the whole source by newWidth/width and newHeight/height.
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // Produces the scaled copy with filtering. A 1080-wide source with newWidth 540 uses a
        // scale of 0.5 and comes out 540 wide.
        val bitmap = Bitmap.createBitmap(bgimage, 0, 0, width.toInt(),
            height.toInt(), matrix, true)
        return bitmap
    }


    /**
     * Chooses a power-of-two subsample from the file's dimensions so a large photo is never
     * decoded at full size.
     */
    fun resizeImageFilePath(filePath: String): Bitmap {
        // 获得图片的宽高
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight, and no pixels
        // are allocated.
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        val width = options.outWidth
        val height = options.outHeight
        // 设置想要的大小
        val newWidth = 1080
        val newHeight = 1920
        // 计算缩放比例
        options.inDither = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inSampleSize = 1
        // Subsampling happens only when the width exceeds 1080, using integer division. For
        // 4000x3000, (3 + 1) / 2 = 2, so it decodes at 2000x1500. For 1500x2000, (1 + 1) / 2 = 1,
        // so it decodes at full size. The decoder rounds values that are not a power of two down
        // to one.
        if (width > 0 && height > 0 && width > newWidth) {
            val ratio1 = (width / newWidth + height / newHeight) / 2
            options.inSampleSize = ratio1
        }
        options.inJustDecodeBounds = false
        val bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        return bitmap


    }


    /**
     * Resolves the album URI to a file path and shrinks the image. It keeps the picture only if
     * the shrunk bitmap is at least 225 pixels on both sides, then saves and inserts it the same
     * way as a camera capture.
     */
    private fun startPhotoZoom(uri: Uri?) {
        if (sendPicEntitys.size > 0 && uri != null) {
            // Also advances the counter used to name the next camera file.
            picNum++
            val imagePath = getPath(uri)
            val file = File(imagePath)
            var bm: Bitmap? = null
            if (file.exists()) {
                val timeFormat = SimpleDateFormat("yyyyMMddHHmmss")
                val date = java.util.Date()
                val timeStamp = timeFormat.format(date)
                bm = imageZoom(imagePath)
                val height = bm.height
                val width = bm.width
                if (bm != null) {

                    // The 225-pixel minimum is checked on the already shrunk bitmap, not on the
                    // original file.
                    if (width >= 225 && height >= 225) {
                        saveBitmapToJPG(getCurrentContext(), bm, "$timeStamp.jpg")
                        if (!bm.isRecycled()) {
                            bm.recycle()
                        }
                        if (!File(StorageUtils.getCachePath(getCurrentContext(), mkdirName) + "$timeStamp.jpg").exists()) {
                            ToastUtils.showToast(getContext(), "获取照片失败")
                            return
                        }
                        sendPicEntitys.add(
                                sendPicEntitys.size - 1,
                                SendPicEntity(imagePath, StorageUtils.getCachePath(getCurrentContext(), mkdirName) + "$timeStamp.jpg", 0)
                        )
                        formatPicNum()
                        picGvOpration()
                    } else {
                        ToastUtils.showToast(getContext(), "图片大小或尺寸不符合要求")
                    }
                } else {
                    ToastUtils.showToast(getContext(), "获取照片失败")
                }
            } else {
                ToastUtils.showToast(getContext(), "获取照片失败")
            }

        }


    }

    /**
     * A missing ".jpg" suffix is appended, and the cache folder is created if absent. IO failures
     * are only printed, and a copy that was not fully written is deleted.
     */
    fun saveBitmapToJPG(context: Context?, bm: Bitmap, picName: String) {
        val currentTime = System.currentTimeMillis()
        try {
            // 判断sd卡上的文件夹是否存在
            if (!StorageUtils.fileExists(context, "" + StorageUtils.getCachePath(context, mkdirName))) {
                StorageUtils.getCacheDir(context, mkdirName)
            }
            var file: File
            if (!picName.contains(".jpg")) {
                file = File(StorageUtils.getCachePath(getCurrentContext(), mkdirName), "$picName.jpg")

            } else {
                file = File(StorageUtils.getCachePath(getCurrentContext(), mkdirName), picName)
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            // written becomes true only when compress reports success, so the finally block also
            // removes the file when compress throws. The exception still reaches the catch clauses
            // below.
            var written = false
            val stream = FileOutputStream(file)
            try {
                // Quality 100 keeps the output at the size imageZoom already aimed for, with no
                // further lossy shrinking.
                val compressed = bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                written = compressed
            } finally {
                stream.close()
                if (!written) {
                    file.delete()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    /**
     * Without permission it posts showVerify 8 for another handler to act on. Otherwise it points
     * the capture intent at a new "photo<picNum>.jpg" in the cache folder.
     */
    fun ClickCameraBt() {
        if (!premission) {
            val selectPic = SelectPic(ArrayList())
            selectPic.showVerify = 8
            EventBus.getDefault().post(selectPic)
        } else {
            picNum++
            val fileName = "photo$picNum"
            StorageUtils.makeDirs(StorageUtils.getCachePath(getCurrentContext(), mkdirName))

            val file = File(StorageUtils.getCachePath(getCurrentContext(), mkdirName) + fileName + ".jpg")


            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context, StringUtils.concat(context.getPackageName(), ".luntan.sel.pic.fileprovider"),
                        file))
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
            }

            startActivityForResult(cameraIntent, TAKE_PICTURE)
        }
    }

    /**
     * Each entry gets its own row. The add tile shows only the add image; a picture shows its
     * cached copy, center-cropped, plus a delete button.
     */
    inner class PicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.lt_item_sendtopic_pic, viewGroup, false)
            return PicViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val picViewHolder = viewHolder as PicViewHolder

            val entity = sendPicEntitys!![position]
            if (TextUtils.isEmpty(entity.picPath)) {
                picViewHolder.deleteImage.setVisibility(View.GONE)
                picViewHolder.picImage.setVisibility(View.GONE)
                picViewHolder.addImage.setVisibility(View.VISIBLE)
            } else {
                picViewHolder.deleteImage.setVisibility(View.VISIBLE)
                picViewHolder.picImage.setVisibility(View.VISIBLE)
                picViewHolder.addImage.setVisibility(View.GONE)
                picViewHolder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                FrescoApi.loadNetImageByWH(
                    getCurrentContext(),
                    picViewHolder.picImage,
                    FrescoUtil.getUriByFile(entity.picCatePath),
                    picViewHolder.picImage.layoutParams.width,
                    picViewHolder.picImage.layoutParams.height,
                    null,
                    null,
                    false,
                    0,
                    0,
                    0,
                    ScalingUtils.ScaleType.CENTER_CROP
                )
            }

            // Listeners are attached on every bind and capture this bind's position. throttleFirst
            // drops repeat taps within one second. Only the add tile reacts: it posts showVerify
            // 11, then starts the add flow if logged in (USERID > 0) or asks the user to log in.
            RxView.clicks(picViewHolder.rootView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {
                            if (sendPicEntitys == null || sendPicEntitys.size == 0) {
                                return
                            }
                            val entity = sendPicEntitys!![position]
                            if (TextUtils.isEmpty(entity.picPath)) {
                                val selectPic = SelectPic(ArrayList())
                                selectPic.showVerify = 11
                                EventBus.getDefault().post(selectPic)
                                if (UserHelper.USERID > 0) {
                                    clickAddPicBt()
                                } else {
                                    ForumBroadcasts().showLoginDialog(context)
                                }
                            }

                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })


            RxView.clicks(picViewHolder.deleteImage)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {

                            // On confirm, it removes the entry at the bound position. If the list
                            // now ends with a picture, the add tile had been dropped at nine, so a
                            // tile is re-added while fewer than nine entries remain. For example,
                            // deleting from nine pictures leaves eight plus a new tile.
                            // formatPicNum republishes the paths, and a full refresh rebinds every
                            // row with updated positions.
                            showConfirmDialog(context,
                                    getString(R.string.lt_topic_send_cancel), getString(R.string.lt_topic_send_picdelete_yes), getString(
                                    R.string.lt_topic_send_picdelete),
                                    false,
                                    {
                                        sendPicEntitys.removeAt(position)
                                        val entity = sendPicEntitys[sendPicEntitys.size - 1]
                                        if (!TextUtils.isEmpty(entity.picPath)) {
                                            if (sendPicEntitys.size < MAX_PIC_NUM) {
                                                sendPicEntitys.add(sendPicEntitys.size, SendPicEntity("", "", R.drawable.lt_sendtopic_addimg))
                                            }
                                        }
                                        formatPicNum()
                                        notifyDataSetChanged()
                                    },
                                    {

                                    }
                            )
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })

        }

        /**
         * Giving each position its own view type means a ViewHolder is reused only for the same
         * position.
         */
        override fun getItemViewType(position: Int): Int {

            return position
        }


        override fun getItemCount(): Int {

            // Counts the add tile as a row.
            return sendPicEntitys!!.size
        }

        /**
         * Holds the row's root view, thumbnail, add image and delete button. The click listeners
         * in onBindViewHolder are attached to the root view and the delete button.
         */
        inner class PicViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
            val rootView: View = contentView
            val picImage: SimpleDraweeView = itemView.findViewById<View>(R.id.lt_item_pic) as SimpleDraweeView
            val addImage: SimpleDraweeView = itemView.findViewById<View>(R.id.lt_item_pic_add) as SimpleDraweeView
            val deleteImage: SimpleDraweeView = itemView.findViewById<View>(R.id.lt_item_pic_delete) as SimpleDraweeView

        }
    }


    /**
     * On a successful audio verification it records the result, then retries the add flow if the
     * user is logged in, or shows the login dialog otherwise.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: AudioVerifyNotify) {
        if (eventBean.isVerifySuccess) {
            verifySuccess = true
            if (UserHelper.USERID > 0) {
                clickAddPicBt()
            } else {
                ForumBroadcasts().showLoginDialog(context)
            }
        }
    }

    /**
     * Acts only on showVerify 12 (store picSize), 10 (re-check permission, then open the camera)
     * and 5 (re-check permission silently). This fragment's own posts with 2, 8 and 11 match none
     * of these branches.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 12) {
            picSize = eventBean.picSize
        } else if (eventBean.showVerify == 10) {
            // This sdkVersion is the imported top-level value; business's local copy is out of
            // scope here.
            if (sdkVersion >= 23) {
                if (!hasPermissions(context, permissions)) {
                    ToastUtils.showToast(context, R.string.lt_camera_quanxian)
                    return
                }
            }

            // Reached on API levels below 23 or when the permission is held, so the camera opens
            // without the flag check blocking it.
            premission = true
            ClickCameraBt()
        } else if (eventBean.showVerify == 5) {
            if (sdkVersion >= 23) {
                if (!hasPermissions(context, permissions)) {
                    return
                }
            }
            premission = true
        }
    }

}
