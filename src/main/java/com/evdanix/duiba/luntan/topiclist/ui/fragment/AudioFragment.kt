/*
 * Drives a four-state voice recorder for composing a post: a throttled tap on the input image
 * moves the state from initial to recording, from recording to ready-to-play, from ready-to-play
 * to playing, and from playing back to ready-to-play. While recording, a LuntanRecorder runs
 * alongside a CountDownTimer capped at auodioDurationControl seconds, and each tick updates
 * auodioDuration and the countdown text sent to the TimeAlterListener. Each playback builds a new
 * MediaPlayer on the cached .aac file. Every state change after the first is followed by
 * notifyState, which posts a SelectPic with showVerify 6. AudioEvent codes 1 to 4 are posted on
 * EventBus around the shade and the record and play transitions, and a SelectPic with showVerify 9
 * can start recording without a tap.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.common.handler.util.CallbackHandler
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.utils.StorageUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.dialog.checkRecordPermission
import com.evdanix.duiba.duiabang_core.dialog.sdkVersion
import com.evdanix.duiba.duiabang_core.dialog.hasPermissions
import com.evdanix.duiba.duiabang_core.dialog.showConfirmDialog
import com.evdanix.duiba.luntan.AudioEvent
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.LuntanResources.DrawableIds
import com.evdanix.duiba.luntan.LuntanResources.Id
import com.evdanix.duiba.luntan.LuntanResources.Layout
import com.evdanix.duiba.luntan.LuntanResources.LtColors
import com.evdanix.duiba.luntan.LuntanResources.LtStrings
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.view.LuntanRecorder
import com.evdanix.duiba.luntan.topiclist.view.HoloCircularProgressBar
import com.evdanix.duiba.luntan.voiceplay.PlayerPausedEvent
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer
import com.evdanix.library.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 模块：论坛-帖子列表-发帖录音
 * 描述：发帖 - 选择录音 - 录音
 */
internal class AudioFragment: BaseFragment() {

    /**
     * Holds the recording countdown armed in recodingTimer. stopRecoding and the reset dialog
     * cancel it and set it to null, while playingStop and onDestroyView only cancel it, so a
     * non-null value does not by itself mean a countdown is running.
     */
    var mRecodeIngTimerCountDownTimer: CountDownTimer? = null



    /**
     * A new recorder is built each time recording starts, on a new timestamped path. stopRecoding
     * stops it, and onDestroyView stops it only while the state is still RECODING.
     */
    private var recoder: LuntanRecorder? = null

    /**
     * The fragment's own playback player, separate from VoicePlayer.instance.mediaPlayer, which
     * the tap handler only pauses. Only releseMedia stops, releases and clears it, and playAudio
     * replaces it.
     */
    private var media: MediaPlayer? = null

    /**
     * Handles the CHECK_AUDIO_PERMISSION message that business schedules about 500 ms after setup
     * by refreshing premission from checkRecordPermission. No other message code is acted on.
     */
    private val mHandler = CallbackHandler(Handler.Callback {
        when(it.what){
            CHECK_AUDIO_PERMISSION->{
                premission = checkRecordPermission()
            }
        }
        false
    })
    
    /**
     * Decides what a tap does in the initial state: false posts a SelectPic with showVerify 7
     * instead of recording, and true starts recording. It is refreshed by the delayed handler
     * message and by SelectPic events with showVerify 9 or 5.
     */
    private var premission: Boolean = false

    /**
     * 录音的时长
     */
    private var auodioDuration: Long = 0

    /**
     * 录音的路径
     */
    private var auodioPath: String? = null

    /**
     * 录音的时长控制：如果超过控制的秒数，那么就会自动的stop
     */
    private var auodioDurationControl: Long = 2 * 60

    /**
     * 录音的时长提示：当剩余的秒数小于等于提示的秒数时，就显示提示
     */
    private var auodioDurationAlert = 30L

    override fun setLayoutRes(): Int = Layout.lt_fragment_audio

    /**
     * Host callback. onCountdownTick receives the remaining seconds as text, but only once they
     * drop to auodioDurationAlert or fewer. onRecordStopped receives the file path and elapsed
     * seconds when recording stops, or null and 0 after a reset.
     */
    interface TimeAlterListener{
        fun onCountdownTick(text:String)
        fun onRecordStopped(path: String?, duration: Long)
    }

    /**
     * Queried with hasPermissions only when sdkVersion is 23 or higher. Below that,
     * checkRecordPermission alone decides premission.
     */
    private val permissions = arrayOf("android.permission.RECORD_AUDIO")

    /**
     * Puts the view into the initial state. Because init also calls notifyState, subscribers learn
     * the state before the first tap.
     */
    override fun handleView() {
        init()
        LinearInterpolator()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * init -> state == INITIAL[2] -> chose -> state == RECODING[1] -> record -> state == READYPLAY[3] -> play -> state == PLAYING[4]
     */
    internal companion object {
        /**
         * The state codes are plain Ints. notifyState publishes them in SelectPic.recodeState, so
         * changing their values changes what other subscribers receive.
         */
        private val RECODING = 1
        private val INITIAL = 2
        private val READYPLAY = 3
        private val PLAYING = 4
        /**
         * A Handler message code, kept apart from the four state codes.
         */
        private val CHECK_AUDIO_PERMISSION = 101
        fun getRecodingState() = RECODING
        fun getInitialState() = INITIAL
        fun getReadyPlayState() = READYPLAY
        fun getPlayingState() = PLAYING
        fun getCheckAudioPermissionCode() = CHECK_AUDIO_PERMISSION
    }

    /**
     * The current step of the state machine, as described in the companion's comment. Each later
     * assignment is followed by notifyState.
     */
    private var recoderState: Int = getInitialState()

    /**
     * Schedules the permission probe only when the runtime grant already exists on SDK 23 or
     * higher, or unconditionally on older SDKs. It then subscribes to the two throttled click
     * streams. With no grant on SDK 23 or higher, premission stays false until a SelectPic event
     * refreshes it.
     */
    override fun business() {
        if(sdkVersion >= 23) {
            if(!hasPermissions(context, permissions)){
                // 尚未授予录音权限，不做检查
            }else{
                mHandler.sendEmptyMessageDelayed(getCheckAudioPermissionCode(), 500)
            }
        }else{
            mHandler.sendEmptyMessageDelayed(getCheckAudioPermissionCode(), 500)
        }

        // throttleFirst passes the first tap and drops any repeat within 1000 ms, so a double tap
        // cannot start and then immediately stop a recording.
        RxView.clicks(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Pauses any shared VoicePlayer playback and announces it with
                    // PlayerPausedEvent before advancing the state machine by exactly one step
                    // based on recoderState.
                    override fun onNext(t: Any) {
                        Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg")
                        val media = VoicePlayer.instance.mediaPlayer
                        if(media != null){
                            media.pause()
                            EventBus.getDefault().post(PlayerPausedEvent())
                        }
                        // Without permission, posts SelectPic showVerify 7 for another subscriber
                        // to handle. With permission, the path is the cache directory name plus
                        // the current millisecond count plus .aac, so every recording writes a new
                        // file.
                        if(recoderState == getInitialState()){
                            if(premission == false){
                                val bean = SelectPic(ArrayList())
                                bean.showVerify = 7
                                EventBus.getDefault().post(bean)
                            }else{
                                auodioPath = StorageUtils.getCachePath(getCurrentContext(), "sendicAudio") + System.currentTimeMillis() + ".aac"
                                recoder = LuntanRecorder(auodioPath, getCurrentContext())
                                Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new LuntanRecorder() currentThreadName = " + Thread.currentThread().getName())
                                recoderState = getRecodingState()
                                notifyState()
                                view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                                view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.GONE
                                view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                                FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_stop))
                                // The ring's countdown is auodioDurationControl * 1000 ms, which
                                // is 120000 ms for the default 2 * 60, matching the CountDownTimer
                                // set up in recodingTimer.
                                view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setCountdownTime(auodioDurationControl * 1000)
                                view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setProgressListener(ProgressFinishListener(), 0)
                                // recodingTimer starts the recorder and the timer. showShade then
                                // posts AudioEvent(2), and AudioEvent(3) follows.
                                recodingTimer()
                                showShade()
                                EventBus.getDefault().post(AudioEvent(3))
                            }
                        }else if(recoderState == getRecodingState()){
                            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg stopRecoding currentThreadName = " + Thread.currentThread().getName())
                            stopRecoding()
                            hideShade()
                            EventBus.getDefault().post(AudioEvent(4))
                        }else if(recoderState == getReadyPlayState()){
                            playAudio()
                            hideShade()
                            EventBus.getDefault().post(AudioEvent(3))
                        }else if(recoderState == getPlayingState()){
                            releseMedia()
                            Log.d("AudioFragment", "recoderState == PLAYING media!!.stop currentThreadName = " + Thread.currentThread().getName())
                            playingStop()
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                    }

                    override fun onComplete() {
                    }
                })

        // Reset button, throttled like the main button. The first lambda passed to
        // showConfirmDialog releases the player, returns to INITIAL through init, cancels and
        // clears the timer, zeroes auodioDuration, resets the ring, and reports
        // onRecordStopped(null, 0).
        RxView.clicks(view.findViewById<LinearLayout>(Id.linear_audio_restart))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: Any) {
                        showConfirmDialog(context,
                                getString(LtStrings.lt_topic_send_cancel),
                                getString(LtStrings.lt_topic_send_audioreset_yes),
                                getString(LtStrings.lt_topic_send_audioreset),
                                false,
                                {
                                    Log.d("AudioFragment", "释放MediaPlayer，重置录音")
                                    if(recoderState == getPlayingState()){

                                    }
                                    releseMedia()
                                    Log.d("AudioFragment", "showTwoChoseDialog media!!.stop currentThreadName = " + Thread.currentThread().getName())
                                    init()
                                    if (mRecodeIngTimerCountDownTimer != null) {
                                        Log.d("AudioFragment", "mRecodeIngTimerCountDownTimer CountDownTimer cancel . currentThreadName = " + Thread.currentThread().getName())
                                        mRecodeIngTimerCountDownTimer!!.cancel()
                                        mRecodeIngTimerCountDownTimer = null
                                    }
                                    auodioDuration = 0
                                    view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).resetProgress()
                                    mshowTimeAlter?.onRecordStopped(null, 0)
                                    EventBus.getDefault().post(AudioEvent(4))
                                }, { })
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }
                })

    }

    /**
     * Paired with hideShade. Starting a recording posts AudioEvent(2). A tap that stops recording,
     * a tap that starts playback, and the timer reaching its cap each post AudioEvent(1).
     */
    fun showShade(){
        EventBus.getDefault().post(AudioEvent(2))
    }

    fun hideShade(){
        EventBus.getDefault().post(AudioEvent(1))
    }

    /**
     * Acts only when a path exists and the state is READYPLAY. It replaces any earlier player,
     * prepares the new one asynchronously from the file, and leaves the UI update and the PLAYING
     * state to onPrepared.
     */
    private fun playAudio(){
        if(auodioPath != null && recoderState == getReadyPlayState()){
            releseMedia()
            media = MediaPlayer()
            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new MediaPlayer() currentThreadName = " + Thread.currentThread().getName())
            media?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            val f = File(auodioPath)
            try{
                media?.setDataSource(f.absolutePath)
                media?.prepareAsync()
                ForumBroadcasts().startPlayAudio(mContext)
                media?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(player: MediaPlayer) {

                        player.start()

                        view.findViewById<TextView>(Id.lt_sendtopic_audio_text).setText(getCurrentContext()?.resources?.getText(LtStrings.lt_topic_send_audiostop))

                        FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_stop))
                        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                        view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                        // The ring length comes from the recorded whole seconds. For example, an
                        // auodioDuration of 45 gives 45000 ms, so the ring roughly matches the
                        // playback time.
                        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setCountdownTime(auodioDuration * 1000)
                        view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.GONE
                        FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_stop))
                        // Unlike the recording path, this passes a PreparedProgressListener
                        // together with a color resolved from LtColors.bang_sendtopicaudio.
                        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setProgressListener(PreparedProgressListener(), getContext().resources.getColor(LtColors.bang_sendtopicaudio))
                        recoderState = getPlayingState()
                        notifyState()
                    }
                })
                // When playback finishes naturally, the player is released and the view goes back
                // to ready-to-play.
                media?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(p0: MediaPlayer?) {
                        Log.e("AudioFragment", "setOnCompletionListener")
                        releseMedia()
                        playingStop()
                    }
                })
                // The player is reset, released and returned to READYPLAY. Returning false tells
                // MediaPlayer the error was not handled, which per the platform contract also
                // triggers the completion listener. Because media is already null by then, the
                // second releseMedia does nothing.
                media?.setOnErrorListener (object : MediaPlayer.OnErrorListener {
                    override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
                        Log.e("AudioFragment", "onError p1 = " + p1 + " , p2=" + p2)
                        p0?.reset()
                        releseMedia()
                        playingStop()
                        return false
                    }
                })
            }catch (e: IllegalArgumentException){
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }catch (e: SecurityException){
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }catch (e: IllegalStateException){
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }catch (e: IOException) {
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }
        }
    }

    override fun click(view: View) {
    }

    /**
     * Stops the player only while it is playing, then releases it and sets the field to null.
     * Calling it again with media already null does nothing.
     */
    private fun releseMedia(){
        if(media != null){
            if(media?.isPlaying == true){
                media?.stop()
            }
            media?.release()
            media = null
        }
    }

    /**
     * Restores the choose-audio prompt and icon and hides the restart button, ring, dot and
     * background. It does not touch the recorder, player or timer, so callers that need those
     * stopped must do it themselves, as the reset dialog does.
     */
    fun init(){
        recoderState = getInitialState()
        notifyState()

        //选择声音
        view.findViewById<TextView>(Id.lt_sendtopic_audio_text).setText(getCurrentContext()?.resources?.getText(LtStrings.lt_topic_send_audiotext))
        FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_senftopic_audio))
        view.findViewById<LinearLayout>(Id.linear_audio_restart).visibility = View.GONE
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.GONE
        view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.GONE
    }

    /**
     * Shared end of playback, reached from a tap, completion, an error, backFinish and onEvent. It
     * shows the play icon and the restart button, cancels the timer, resets the ring and posts
     * AudioEvent(4).
     */
    fun playingStop(){
        recoderState = getReadyPlayState()
        notifyState()
        //设置播放按钮
        FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_play))
        view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(Id.linear_audio_restart).visibility = View.VISIBLE
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.GONE
        view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        view.findViewById<TextView>(Id.lt_sendtopic_audio_text).setText(getCurrentContext()?.resources?.getText(LtStrings.lt_topic_send_audioplay))
        mRecodeIngTimerCountDownTimer?.cancel()
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).resetProgress()

        EventBus.getDefault().post(AudioEvent(4))
    }

    /**
     * Reached from a tap while RECODING, from the timer's onFinish and from backFinish. It cancels
     * and clears the timer first so no further tick changes auodioDuration, then stops the
     * recorder and switches to READYPLAY.
     */
    fun stopRecoding(){
        if (mRecodeIngTimerCountDownTimer != null) {
            Log.d("AudioFragment", "stopRecoding CountDownTimer cancel . currentThreadName = " + Thread.currentThread().getName())
            mRecodeIngTimerCountDownTimer!!.cancel()
            mRecodeIngTimerCountDownTimer = null
        }
        recoder?.stop()
        Log.e("AudioFragment", "recoder?.stop() currentThreadName = " + Thread.currentThread().getName())
        recoderState = getReadyPlayState()
        notifyState()
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).resetProgress()

        //设置播放按钮
        FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_play))
        view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(Id.linear_audio_restart).visibility = View.VISIBLE
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.GONE
        view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.GONE
        view.findViewById<TextView>(Id.lt_sendtopic_audio_text).setText(getCurrentContext()?.resources?.getText(LtStrings.lt_topic_send_audioplay))
        // auodioDuration is the value from the last onTick. At the 120-second cap the last tick
        // usually leaves it at 119, because onFinish does not recompute it.
        mshowTimeAlter?.onRecordStopped(auodioPath, auodioDuration)
    }

    /**
     * Starts the recorder before arming the timer so the ticks count from the start of recording.
     * Any earlier timer is cancelled first so two countdowns never run at once.
     */
    fun recodingTimer(){

        ForumBroadcasts().startRecordAudio(mContext)
        recoder?.start()
        view.findViewById<TextView>(Id.lt_sendtopic_audio_text).setText(getCurrentContext()?.resources?.getText(LtStrings.lt_topic_send_audioing))
        if (mRecodeIngTimerCountDownTimer != null) {
            mRecodeIngTimerCountDownTimer?.cancel()
        }
        mRecodeIngTimerCountDownTimer = object : CountDownTimer(auodioDurationControl * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick millisUntilFinished = " + millisUntilFinished)
                // Elapsed whole seconds, computed with integer division. With the 120-second cap,
                // millisUntilFinished 29400 gives 29400/1000 = 29, so the duration is 91 and 29
                // seconds remain. Because 29 is no more than 30, the listener receives "29".
                auodioDuration = auodioDurationControl - millisUntilFinished / 1000
                val aduioDurationShow = auodioDurationControl - auodioDuration
                if(aduioDurationShow <= auodioDurationAlert){
                    mshowTimeAlter?.onCountdownTick("" + aduioDurationShow)
                }
            }
            // At the cap, recording is stopped and the shade hidden exactly as a tap would do.
            override fun onFinish() {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick onFinish")
                stopRecoding()
                hideShade()

            }
        }
        mRecodeIngTimerCountDownTimer?.start()
    }

    /**
     * Optional. While it is null, countdown text and stop reports are discarded.
     */
    var mshowTimeAlter: TimeAlterListener? = null

    fun setListener(mmshowTimeAlter: TimeAlterListener){
        this.mshowTimeAlter = mmshowTimeAlter
    }

    /**
     * Meant for back handling: it ends an active recording or playback and leaves the view in
     * READYPLAY. In INITIAL or READYPLAY it does nothing.
     */
    fun backFinish(){
        if(recoderState == getRecodingState()){
            stopRecoding()
        }else if(recoderState == getPlayingState()){
            Log.d("AudioFragment", "backFinish media!!.stop currentThreadName = " + Thread.currentThread().getName())
            releseMedia()
            playingStop()
        }
    }

    /**
     * Runs on the main thread at priority 100. It compares event.type with
     * AudioEvent.Type.getPlayingState() and, on a match, stops this fragment's own player, but
     * only if it is actually playing.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioEvent) {
        when(event.type){
            AudioEvent.Type.getPlayingState() -> {
                if(media?.isPlaying == true){
                    Log.d("AudioFragment", "onEvent media!!.stop currentThreadName = " + Thread.currentThread().getName());
                    //释放MediaPlayer，重置录音
                    releseMedia()
                    playingStop()
                }
            }
        }
    }

    /**
     * showVerify 9 starts recording without a tap and showVerify 5 only refreshes premission. On
     * SDK 23 or higher without the grant, 9 shows a toast and 5 returns silently.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic){
        if(eventBean.showVerify == 9){
            if(sdkVersion >= 23) {
                if(!hasPermissions(context, permissions)){
                    ToastUtils.show(getContext(), LtStrings.lt_recoder_quanxian)
                    return
                }
            }
            premission = checkRecordPermission()
            // Recording starts only from INITIAL. In any other state the event only refreshes
            // premission.
            if(recoderState == getInitialState()){
                if(premission){
                    auodioPath = StorageUtils.getCachePath(getCurrentContext(), "sendicAudio") + System.currentTimeMillis() + ".aac"
                    recoder = LuntanRecorder(auodioPath, getCurrentContext())
                    recoderState = getRecodingState()
                    notifyState()
                    view.findViewById<View>(Id.lt_sendtopic_audio_loading_dian).visibility = View.VISIBLE
                    view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_bj).visibility = View.GONE
                    view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).visibility = View.VISIBLE
                    FrescoApi.setImageURI(view.findViewById<SimpleDraweeView>(Id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(DrawableIds.lt_audio_stop))
                    view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setCountdownTime(auodioDurationControl * 1000)
                    // Same setup as the tap path, except that it attaches a ProgressStartListener
                    // to the ring.
                    view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading).setProgressListener(ProgressStartListener(), 0)
                    recodingTimer()
                    showShade()
                    EventBus.getDefault().post(AudioEvent(3))
                }else{
                    ToastUtils.show(activity, "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧，并且重启APP")
                }
            }
        }else if(eventBean.showVerify == 5){
            if(sdkVersion >= 23) {
                if(!hasPermissions(context, permissions)){
                    return
                }
            }
            premission = checkRecordPermission()
        }
    }

    /**
     * Publishes the current state to other subscribers. The list is empty, so the event carries
     * only showVerify 6 and recodeState.
     */
    fun notifyState(){
        val bean = SelectPic(ArrayList())
        bean.showVerify = 6
        bean.recodeState = recoderState
        EventBus.getDefault().post(bean)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Releases the player, resets the ring and cancels the timer, and stops the recorder only if
     * it is still RECODING. All of this runs before super.onDestroyView.
     */
    override fun onDestroyView() {
        releseMedia()
        view.findViewById<HoloCircularProgressBar>(Id.lt_sendtopic_audio_loading)?.resetProgress()
        if(mRecodeIngTimerCountDownTimer != null){
            mRecodeIngTimerCountDownTimer!!.cancel()
        }
        if(recoderState == getRecodingState()){
            recoder?.stop()
        }
        super.onDestroyView()
    }
}
