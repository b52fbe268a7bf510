/*
 * Collects viewing statistics for recorded playback. tongjiInit stamps a start time, creates two
 * random session ids and starts a repeating timer. On each tick the timer computes the seconds
 * elapsed since the start, reports them through b_2.a via tongji, and saves the player position
 * through updateVideoTongji. initVideoTongji must run before updateVideoTongji can write anything,
 * because it creates the cached VideoTongji row and its id. Position and duration come from the
 * proxy's current kit, which may be a CC or Gensee kit, and flags in the shared LVDataTransfer
 * data choose which report runs. saveWatchProgress separately broadcasts progress with
 * LocalBroadcastManager.
 */
package duia.living.sdk.core.utils.tongji;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.f.a.b_2;
import com.lidroid.xutils.exception.DbException;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.TimeUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.TimeCount;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKit;
import duia.living.sdk.record.play.playerkit.DuiaRecordGenseeKit;
import duia.living.sdk.record.play.playerkit.DuiaRecordKitProxy;

import java.util.UUID;

/**
 * Describe:tongji util[用于录播]
 */
public class RecordTongjiUtil {

	/**
	 * 统计定时器
	 */
	private TimeCount tongjiCount;
	/**
	 * 统计开始时的时间戳
	 */
	public long recommendStartTime;
	/**
	 * 状态改变时，更新时间的时间戳
	 */
	private long updateTime;
	/**
	 * 观看回放的进度
	 */
	private int lookProgress;
	/**
	 * 唯一标识
	 */
	private String uuidTJ,uuidTJAdd;
	
	/**
	 * 本地视频缓存的Id
	 */
	private int videoTongjiId=-1;
	/**
	 * 本地视频缓存的实体类
	 */
	private VideoTongji videoTongji;

	/**
	 * Supplies the active player kit; every position and duration read goes through
	 * proxy.getIDuiaRecordKit(), so the proxy must be set before any reporting method runs.
	 */
	DuiaRecordKitProxy proxy;
	
	public RecordTongjiUtil(DuiaRecordKitProxy proxy) {
		this.proxy=proxy;
	}
	
	/**
	 * 
	 * 统计相关初始化
	 */
	public void tongjiInit() {
		recommendStartTime = System.currentTimeMillis();
		uuidTJ = UUID.randomUUID().toString();
		uuidTJAdd = UUID.randomUUID().toString();

		// Cancels any timer left by an earlier call, so repeated initialisation keeps only one
		// timer running on this instance.
		stopTongji();
		
		// 每两分钟统计一次
		tongjiCount = new TimeCount(Long.MAX_VALUE, 120000);
		tongjiCount.setintervalCall(new TimeCount.intervalCall() {

			@Override
			public void intervalTime() {
				updateTime = System.currentTimeMillis();
				// Seconds since recommendStartTime; for example, a tick 240000 ms after the start
				// gives 240.
				lookProgress = (int) Math.abs(updateTime- recommendStartTime) / 1000;
				tongji();
				updateVideoTongji();
			}
		});
		
		tongjiCount.start();
	
	}

	/**
	 * 停止统计定时器，不上报
	 */
	public void stopTongji() {
		if (tongjiCount != null) {
			tongjiCount.cancel();
			tongjiCount = null;
		}
	}

	/**
	 * 统计相关重新保存
	 */
	public void reSaveTongji() {
		updateTime = System.currentTimeMillis();
		// Same elapsed-seconds formula as the timer callback, so the final report covers the whole
		// session up to this call.
		lookProgress =(int) (updateTime- recommendStartTime) / 1000;
		// Report first, then stop the timer. tongji() may already have cancelled it; stopTongji
		// allows for that.
		tongji();
		stopTongji();
		updateVideoTongji();
	}
	
	
	/**
	 * Describe:更新视频缓存
	 */
	public void updateVideoTongji() {
		// Stays -1 when the kit is neither CC nor Gensee, or when the CC player is null; the clamp
		// below then stores 0.
		int currentPositionTemp = -1;
		if(proxy.getIDuiaRecordKit() instanceof DuiaRecordCCKit){
			if (((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer() != null) {
				currentPositionTemp = Integer.parseInt(String.valueOf(((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer().getCurrentPosition()));
			}
		}else if(proxy.getIDuiaRecordKit() instanceof DuiaRecordGenseeKit){
			currentPositionTemp = ((DuiaRecordGenseeKit)proxy.getIDuiaRecordKit()).getCurrentPosition();
		}
		// Writes only after initVideoTongji has inserted a row (videoTongjiId set, videoTongji
		// non-null), and only when action 4 or 16 is present; a DbException is swallowed and the
		// row stays as it was.
		if ((LVDataTransfer.getInstance().getLvData().containAction(4)||LVDataTransfer.getInstance().getLvData().containAction(16))&&videoTongjiId != -1) {
			try {
				// 只更新播放时间
				videoTongji.setLastUpdateTime(System.currentTimeMillis());

				// The position is divided by 1000; for example, 95500 is stored as 95.
				videoTongji.setPlayTime(currentPositionTemp < 0 ? 0: currentPositionTemp / 1000);
				VideoTongjiUtil.updateVideo(ApplicationsHelper.context(), videoTongjiId, videoTongji);
			} catch (DbException e) {
			}
		}
	}
	/**
	 * 
	 * 统计相关
	 */
	public void tongji() {
		// Stays 0 when no player is available, so 0 is reported as the length.
		int totalTime = 0;
		if(proxy.getIDuiaRecordKit() instanceof DuiaRecordCCKit){
			if (((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer() != null) {
				totalTime = Integer.parseInt(String.valueOf(((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer().getDuration()));
			}
		}else if(proxy.getIDuiaRecordKit() instanceof DuiaRecordGenseeKit){
			totalTime = ((DuiaRecordGenseeKit)proxy.getIDuiaRecordKit()).getTotalDuration();
		}
		//时间统计
		int timeByDate=TimeUtils.getBetweenTime(LVDataTransfer.getInstance().getLvData().startTime, LVDataTransfer.getInstance().getLvData().endTime);

		// lookProgress is never reported above a known scheduled length (timeByDate is 0 when the
		// times are missing). Once it is capped to that value, the periodic timer stops, so this is
		// the last timed report.
		if(timeByDate>0&&lookProgress>timeByDate){ 
			lookProgress = timeByDate;
			stopTongji();
		}
		//统计
		if (LVDataTransfer.getInstance().getLvData().containAction(4)) {
			if (LVDataTransfer.getInstance().getLvData().userID >0) {
				b_2.a(
						LVDataTransfer.getInstance().getLvData().userID < 0 ? 0: LVDataTransfer.getInstance().getLvData().userID,
						LVDataTransfer.getInstance().getLvData().id, "",
						LVDataTransfer.getInstance().getLvData().skuID, 0, "",
						LVDataTransfer.getInstance().getLvData().startTime,
						lookProgress, LivingUtils.getMacStr(ApplicationsHelper.context()), totalTime / 1000,
						uuidTJ, String.valueOf(recommendStartTime),
						String.valueOf(updateTime), lookProgress);
			} else {
				// A non-positive user id is written back as 0 into the shared LvData, so later
				// readers of userID also see 0.
				LVDataTransfer.getInstance().getLvData().userID = 0;
				b_2.a(LVDataTransfer.getInstance().getLvData().userID,
						LVDataTransfer.getInstance().getLvData().id, "",
						LVDataTransfer.getInstance().getLvData().skuID, 0, "",
						LVDataTransfer.getInstance().getLvData().startTime,
						lookProgress, LivingUtils.getMacStr(ApplicationsHelper.context()), totalTime
								/ 1000, uuidTJ, String.valueOf(recommendStartTime),
						String.valueOf(updateTime), lookProgress);
			}
		}else if(LVDataTransfer.getInstance().getLvData().containAction(16)){
			// This branch sends the second session id, uuidTJAdd, and passes 1 or 0 depending on
			// action 8. courseId is converted to an int through its string form, so a non-numeric
			// value throws NumberFormatException.
			b_2.a(LVDataTransfer.getInstance().getLvData().userID < 0 ? 0: LVDataTransfer.getInstance().getLvData().userID,
							LVDataTransfer.getInstance().getLvData().studentId, 
							LVDataTransfer.getInstance().getLvData().classID, 
							Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId+""),
							lookProgress, 
							totalTime / 1000, 
							uuidTJAdd, 
							String.valueOf(recommendStartTime), 
							String.valueOf(updateTime), 
							lookProgress,
							LVDataTransfer.getInstance().getLvData().containAction(8)?1:0);
		}
	
	}
	/**
	 * 
	 * 本地视频缓存<录播 点播>
	 */
	public void initVideoTongji() {
		LoggerHelper.e("initVideoTongji>>[]>>统计初始化", "", false,"直播RecordTongjiUtil>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
		//有上次观看进度时先做本地缓存
		int lastProgressTemp = LVDataTransfer.getInstance().getLvData().lastProgress;
		// A zero last progress skips caching entirely, which leaves videoTongjiId at -1 so
		// updateVideoTongji never writes.
		if(lastProgressTemp!=0){
			// Drops the sign and scales by 1000; the division below scales it back. For example,
			// -30 becomes 30000 and is stored as 30.
			lastProgressTemp = Math.abs(lastProgressTemp*1000);
			// The -1 check means a row is inserted at most once per instance, unless the insert
			// fails.
			if ((LVDataTransfer.getInstance().getLvData().containAction(4)||LVDataTransfer.getInstance().getLvData().containAction(16))&&videoTongjiId==-1) {
				videoTongji = new VideoTongji();
				videoTongji.setSkuId(LVDataTransfer.getInstance().getLvData().skuID+"");
				videoTongji.setUserId(LVDataTransfer.getInstance().getLvData().userID+"");
				videoTongji.setClassId(LVDataTransfer.getInstance().getLvData().vodPlayUrl+"");
				videoTongji.setLastUpdateTime(System.currentTimeMillis());
				videoTongji.setCreateTime(System.currentTimeMillis());
				videoTongji.setPlayTime(lastProgressTemp < 0 ? 0: lastProgressTemp / 1000);
				// Action 4 selects the first type code; otherwise the row came through action 16
				// and gets the second.
				if(LVDataTransfer.getInstance().getLvData().containAction(4)){
					videoTongji.setType(16711794);
				}else{
					videoTongji.setType(16711795);
				}

				try {
					// The returned id is kept for later updates. If addVideo throws, the id stays
					// -1 and a later call can try again.
					videoTongjiId = VideoTongjiUtil.addVideo(ApplicationsHelper.context(), videoTongji);
				} catch (DbException e) {
				}
			}
		}
	}

	/**
	 * 
	 * 更新数据库相关,同时通知外部
	 * 
	 */
	public void saveWatchProgress() {
		// Runs only when action 4 is absent, the opposite of the action-4 report in tongji.
		if(!LVDataTransfer.getInstance().getLvData().containAction(4)){
			int currentPositionTemp = -1;
			int totalTime=0;
			if(proxy.getIDuiaRecordKit() instanceof DuiaRecordCCKit){
				if (((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer() != null) {
					currentPositionTemp = Integer.parseInt(String.valueOf(((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer().getCurrentPosition()));
					totalTime = Integer.parseInt(String.valueOf(((DuiaRecordCCKit)proxy.getIDuiaRecordKit()).getCCPlayer().getDuration()));
				}
			}else if(proxy.getIDuiaRecordKit() instanceof DuiaRecordGenseeKit){
				currentPositionTemp = ((DuiaRecordGenseeKit)proxy.getIDuiaRecordKit()).getCurrentPosition();
				totalTime = ((DuiaRecordGenseeKit)proxy.getIDuiaRecordKit()).getTotalDuration();
			}
			Intent intent = new Intent();
			//播放进度通知
			intent
					.setAction(ApplicationsHelper.context().getPackageName()+ ".intent.record");
			intent.putExtra("studentId", LVDataTransfer.getInstance().getLvData().studentId);
			intent.putExtra("classId", LVDataTransfer.getInstance().getLvData().classID);
			intent.putExtra("courseId", Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId+""));
			intent.putExtra("lastVideoLength", totalTime / 1000);

			// Takes the larger of the stored furthest progress and the current position in
			// seconds, then caps it at the duration. For example, a stored 600 with position
			// 450000 gives 600.
			int lastMaxProgressTmp = LVDataTransfer.getInstance().getLvData().lastMaxProgress;
			if(lastMaxProgressTmp>0){
				lastMaxProgressTmp=lastMaxProgressTmp < currentPositionTemp/1000
						? currentPositionTemp/1000 : lastMaxProgressTmp;
			}else{
				lastMaxProgressTmp=currentPositionTemp / 1000;
			}
			if(lastMaxProgressTmp>totalTime/1000){
				lastMaxProgressTmp=totalTime/1000;
			}
			// Being within 300 seconds of the end counts as finished and raises lastMaxProgress to
			// the full length; for example, a total of 3600 and a position of 3400 differ by 200.
			// With no player both values are 0, which also marks the video finished.
			if(Math.abs( currentPositionTemp/1000- totalTime/1000)<300){
				intent.putExtra("isFinish", 1);
				lastMaxProgressTmp=totalTime/1000;
			}else{
				intent.putExtra("isFinish", 0);
			}
			intent.putExtra("watchProgress", currentPositionTemp / 1000);
			intent.putExtra("lastMaxProgress", lastMaxProgressTmp );
			intent.putExtra("userId", LVDataTransfer.getInstance().getLvData().userID);

			intent.putExtra("courseName", LVDataTransfer.getInstance().getLvData().courseName);
			intent.putExtra("chapterName", LVDataTransfer.getInstance().getLvData().chapterName);

			// Action 8 is tested before 65536, so it wins when both are present; if neither is
			// present the type is 1.
			int livingType=1;
			if(LVDataTransfer.getInstance().getLvData().containAction(8)){
				livingType=2;
			}else if(LVDataTransfer.getInstance().getLvData().containAction(65536)){
				livingType=3;
			}
			intent.putExtra("type", livingType);
			LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
			// 同一个intent再发送给外部
			intent.setAction("duia.living.outside.SEEOUT_RECORD");
			intent.putExtra("recordId", LVDataTransfer.getInstance().getLvData().liveRecordId);
			LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent);
		}
	}
	
}
