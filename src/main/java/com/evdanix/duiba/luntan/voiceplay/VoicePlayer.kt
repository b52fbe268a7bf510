/*
 * Plays one audio url at a time through a single shared MediaPlayer, resumes each url from a saved
 * position and reports listens to the server. playUrl is the entry point: the first url asks for
 * audio focus and builds the player and headset receiver in createPlayer, then loadSource prepares
 * asynchronously and onPrepared starts playback, seeks to the saved position and starts the
 * one-second ticker. Each tick calls the update callback, and every tenth tick stores the current
 * position under a key made from moduleName and the player's url tag. release tears down the
 * player, receiver, focus and url, so the next playUrl starts from scratch. State changes are
 * broadcast through EventBus.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.url as playerUrl
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.luntan.ForumBroadcasts
import com.evdanix.duiba.luntan.api.ApiProvider
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.voiceplay.entity.MediaplayStateInfo
import com.evdanix.duiba.luntan.voiceplay.entity.NonetCompleteEntity
import com.evdanix.library.util.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.greenrobot.eventbus.EventBus

/**
 * 音频播放器
 */
class VoicePlayer : MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private val TAG = "mediaplayer"
    /**
     * Tick length; together with the every-tenth-tick rule in startUpdates, progress is saved
     * about every 10 seconds.
     */
    private val UPDATE_INTERVAL = 1000L
    /**
     * Disposable of the running ticker from startUpdates; pause, error, completion, release and
     * url switching dispose it.
     */
    private var positionTimer: Disposable? = null
    //定时回调计数
    var position: Int = 0
    /**
     * Null until createPlayer gets audio focus, and again after release; HeadsetDetectReceiver
     * reads it from outside.
     */
    var mediaPlayer: MediaPlayer? = null
        private set
    /**
     * Null or empty means no player has been set up yet, which sends playUrl down its first-play
     * branch.
     */
    private var url: String? = null
    private var headsetReceiver: BroadcastReceiver? = null
    /**
     * Second argument is false on timer ticks and true on completion.
     */
    private var updateCallback: ((MediaPlayer, Boolean) -> Unit)? = null

    companion object {
        var moduleName = "voiceplay"
        val prefDefault = 0
        /**
         * Created from the application context the first time the companion is accessed.
         */
        var audioManager: AudioManager = ApplicationHelper.mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager//音频管理器
        val instance = VoicePlayer()

        fun get(): VoicePlayer = instance
    }

    /**
     * Each tick needs a non-null mediaPlayer, so the ticker must be disposed before the player is
     * nulled.
     */
    fun startUpdates(callback: (MediaPlayer, Boolean) -> Unit) {
        positionTimer = PlayerTimer.scheduleInterval(UPDATE_INTERVAL) {
            position += 1
            if (position % 10 == 0) {//每10次定时回调记录一次播放进度
                // Assigning this delegated local writes a preference; for playerUrl "a.mp3" the
                // key is "voiceplaya.mp3", the same key onPrepared reads back.
                var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, "$moduleName${mediaPlayer!!.playerUrl}", prefDefault)
                currentposition = mediaPlayer!!.currentPosition
            }
            callback(mediaPlayer!!, false)
        }
    }

    /**
     * Resumes the existing player: start only if it is paused, a non-null callback replaces the
     * stored one, and the ticker restarts whenever a callback is stored; with no player, only the
     * broadcast and event go out.
     */
    fun play(callback: ((MediaPlayer, Boolean) -> Unit)? = null) {
        ForumBroadcasts().startPlayAudio(ApplicationHelper.mAppContext)
        EventBus.getDefault().post(MediaplayStateInfo("start"))
        mediaPlayer?.run {
            if (!isPlaying) {
                start()
            }
            if (callback != null) {
                updateCallback = callback
            }
            updateCallback?.let {
                startUpdates(it)
            }
        }
    }

    fun seekTo(msec: Int) {
        mediaPlayer?.seekTo(msec)
    }

    /**
     *
     * 要播放的url
     * 空时播放当前音频,或 播放完成后继续播放
     */
    fun playUrl(audioUrl: String? = null, callback: ((MediaPlayer, Boolean) -> Unit)? = null) {
        EventBus.getDefault().post(MediaplayStateInfo("start"))
        // Four cases: empty url resumes current audio, no stored url means first play, the same
        // url resumes, and a different url saves progress and loads the new one.
        if (audioUrl == null || audioUrl.isEmpty()) {//播放当前音频
            if (callback != null) updateCallback = callback
            if (positionTimer != null && !positionTimer!!.isDisposed) {
                positionTimer!!.dispose()
            }
            play()
        } else {

            if (url == null || url!!.isEmpty()) {//首次播放
                url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(audioUrl)
                createPlayer()
                loadSource()
                // onPrepared runs only after prepareAsync finishes, so it still finds this
                // callback even though it is set after loadSource.
                if (callback != null) updateCallback = callback
            } else {//播放列表的音频
                if (url == audioUrl) {//播放当前音频
                    if (callback != null) updateCallback = callback
                    play()
                } else {
                    if (positionTimer != null && !positionTimer!!.isDisposed) {
                        positionTimer!!.dispose()
                    }
                    //记录当前播放进度
                    if (mediaPlayer != null) {
                        // Saves the outgoing audio's position before loadSource retags the player
                        // with the new url.
                        var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, "$moduleName${mediaPlayer!!.playerUrl}", prefDefault)
                        currentposition = mediaPlayer!!.currentPosition
                    }

                    url = audioUrl

                    // Reuses the existing player; loadSource resets it before setting the new
                    // source.
                    loadSource()

                    if (callback != null) updateCallback = callback
                }
            }
        }
    }

    fun release() {
        // Disposed first so no later tick dereferences the player that is nulled below.
        if (positionTimer != null && !positionTimer!!.isDisposed) {
            positionTimer!!.dispose()
        }

        mediaPlayer?.run {
            stop()
            release()
        }

        mediaPlayer = null

        if (headsetReceiver != null) {
            ApplicationHelper.mAppContext.unregisterReceiver(headsetReceiver)
        }

        EventBus.getDefault().post(MediaplayStateInfo("stop"))

        audioManager.abandonAudioFocus(audioFocusListener)//放弃音频焦点

        updateCallback = null
        // A null url makes the next playUrl take the first-play branch and call createPlayer
        // again.
        url = null
        headsetReceiver = null
    }

    /**
     * If focus is refused, nothing is built and mediaPlayer stays null, so the following
     * loadSource does nothing.
     */
    fun createPlayer() {
        if (requestFocus()) {

            ForumBroadcasts().startPlayAudio(ApplicationHelper.mAppContext)

            mediaPlayer = MediaPlayer()

            mediaPlayer?.run {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnBufferingUpdateListener(this@VoicePlayer)
                setOnPreparedListener(this@VoicePlayer)
                setOnCompletionListener(this@VoicePlayer)
                setOnErrorListener(this@VoicePlayer)
                setOnBufferingUpdateListener(this@VoicePlayer)
            }

            headsetReceiver = HeadsetDetectReceiver()
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            // Registered on the application context, matching the unregister call in release.
            ApplicationHelper.mAppContext.registerReceiver(headsetReceiver, filter)
        }
    }

    /**
     * reset() returns a reused player to idle so a new data source can be set. playerUrl tags the
     * player with the url used as its progress key. Any failure releases the whole player.
     */
    fun loadSource() {
        try {
            mediaPlayer?.run {
                reset()
                setDataSource(url)
                playerUrl = url!!
                prepareAsync()
            }
        } catch (e: IllegalArgumentException) {
            Log.e("mediaplay", "IllegalArgumentException " + e.message)
            release()
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Log.e("mediaplay", "IllegalStateException " + e.message)
            release()
            e.printStackTrace()
        } catch (e: IOException) {
            Log.e("mediaplay", "IOException " + e.message)
            release()
            e.printStackTrace()
        }
    }

    /**
     * Also used by the focus listener; the pause event is posted even when nothing was playing.
     */
    fun pausePlayback() {
        if (positionTimer != null && !positionTimer!!.isDisposed) {
            positionTimer!!.dispose()
        }
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
        EventBus.getDefault().post(PlayerPausedEvent())
    }


    /**
     * Starts playback, then jumps to any saved position; for example, a stored 65000 seeks to 65 s
     * and skips the listen report, while 0 or no entry counts as a fresh listen and is reported.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onPrepared")
        mp?.run {
            start()
        }

        var currentpositionnow: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, "$moduleName${mp?.playerUrl}", prefDefault)
        if (currentpositionnow > 0) {
            Log.e("mediaplay", " " + currentpositionnow)
            mp?.seekTo(currentpositionnow)
        } else {
            ApiProvider.forumHttpApi.updateShareListen(PlaySource.sourceId.toLongNoException())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PreparedObserver())
        }
        // Ticks begin only once the player is prepared, so the callback never sees an unprepared
        // player here.
        updateCallback?.let { startUpdates(it) }
        EventBus.getDefault().post(PlayerPreparedEvent())
    }

    /**
     * Offline, only NonetCompleteEntity is posted and the player stays completed; online, the
     * audio loops from 0, the callback gets true, the ticker restarts and another listen is
     * reported.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onCompletion")
        if (!NetworkUtil.isNetworkConnected(ApplicationHelper.mAppContext)) {//****无网络处理****//
            EventBus.getDefault().post(NonetCompleteEntity("nonet"))
        } else {
            position = 0
            updateCallback?.let { it(mp!!, true) }
            if (positionTimer != null && !positionTimer!!.isDisposed) {
                positionTimer!!.dispose()
            }
            mp?.run {
                seekTo(0)
                start()
            }
            ApiProvider.forumHttpApi.updateShareListen(PlaySource.sourceId.toLongNoException())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CompletionObserver())

            updateCallback?.let { startUpdates(it) }
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer?, p1: Int, p2: Int): Boolean {
        Log.e("DuiaVoicePlayer", "onError p1 = $p1 , p2=$p2")
        if (positionTimer != null && !positionTimer!!.isDisposed) {
            positionTimer!!.dispose()
        }
        EventBus.getDefault().post(MediaplayStateInfo("stop"))
        return true
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, p1: Int) {
        Log.e("DuiaVoicePlayer", "onBufferingUpdate p1 = $p1")
    }

    //音频焦点监听
    private var audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
        //焦点暂时丢失
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                pausePlayback()
        //焦点长期丢失
            AudioManager.AUDIOFOCUS_LOSS -> {
                pausePlayback()
                //如果焦点丢失的时间可能相对较长，则音频播放必须停止
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                //获得焦点时不做处理
            }
        }
    }

    //在播放音频之前必须发出一个音频焦点请求。
    private fun requestFocus(): Boolean {
        //AudioManager.AUDIOFOCUS_GAIN 请求一个长期的焦点。
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * `?:` binds looser than `+`, so a null resInfo becomes lessonedBaseValue() + 2; failures are
     * dropped.
     */
    class PreparedObserver : ApiObserver<BaseModle<Int>>() {
        override fun onSuccess(baseModule: BaseModle<Int>) {
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo
                    ?: TopicDetailActivity.lessonedBaseValue() + 2, PlaySource.sourceId.toLongNoException()))
        }

        override fun onFailure(modle: BaseModle<Int>?, e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Same handling as PreparedObserver, used for the listen report sent after each completed
     * loop.
     */
    class CompletionObserver : ApiObserver<BaseModle<Int>>() {
        override fun onSuccess(baseModule: BaseModle<Int>) {
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo
                    ?: TopicDetailActivity.lessonedBaseValue() + 2, PlaySource.sourceId.toLongNoException()))
        }

        override fun onFailure(modle: BaseModle<Int>?, e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onComplete() {
        }
    }
}
