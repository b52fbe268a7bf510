/*
 * Turns JSON strings from the classroom server into SDK bean objects, and for settings and
 * permissions it also changes existing room state in place. Every public parser first calls
 * checkJsonData to reject empty input and optionally log it. It then builds a JSONObject through
 * the instrumented factory and reads fields, so a missing required key or a wrong type ends the
 * parse with JSONException. Only parseLogin and parseLianmai pass through checkResult, which turns
 * a non-OK result into SdkException. parseOnlineUsers and parseRoomContext share parseUserList,
 * which carries per-user state forward from an earlier user list. parseRoomContext then lays the
 * userSettings permissions over both the users and the given RoomInfo2.
 */
package com.bokecc.sskt.parser;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sskt.bean.Announcement;
import com.bokecc.sskt.bean.Ballot;
import com.bokecc.sskt.bean.BallotResult;
import com.bokecc.sskt.bean.BrainStorm;
import com.bokecc.sskt.bean.ChatMessage2;
import com.bokecc.sskt.bean.ChatMsg;
import com.bokecc.sskt.bean.MessageBody;
import com.bokecc.sskt.bean.NamedResult;
import com.bokecc.sskt.bean.PollInfo;
import com.bokecc.sskt.bean.RewardInfo;
import com.bokecc.sskt.bean.RoomContext;
import com.bokecc.sskt.bean.RoomInfo2;
import com.bokecc.sskt.bean.RoomUser;
import com.bokecc.sskt.bean.SpeakRotate;
import com.bokecc.sskt.bean.UserCount;
import com.bokecc.sskt.bean.UserPermission;
import com.bokecc.sskt.bean.UserSetting;
import com.bokecc.sskt.bean.Vote;
import com.bokecc.sskt.bean.VoteResult;
import com.bokecc.sskt.exception.SdkException;
import com.bokecc.sskt.model.PageState;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static parse methods; every method takes the raw payload string and either
 * returns a bean or throws.
 */
public class ResponseParser {
	/**
	 * Log tag used by the Log.i and LogUtil.info calls below.
	 */
	private static final String tag = ResponseParser.class.getSimpleName();

	private static ArrayList<PageState> listeners = new ArrayList<PageState>();

	/**
	 * Throws even when reached through reflection, so no instance of this utility class can exist.
	 */
	private ResponseParser() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Throws JSONException for a null or empty payload, labelled with funcName, before any parsing
	 * starts. When logwhiteList is true the whole payload goes to LogUtil.info; parseLogin and
	 * parseUserCount pass false, so their payloads are not logged.
	 */
	private static void checkJsonData(String funcName, String data, boolean logwhiteList) throws JSONException {
		if (TextUtils.isEmpty(data))
			throw new JSONException("[ " + funcName + " ] json data is empty");
		if (logwhiteList) {
			LogUtil.info(tag, data);
		}

	}

	/**
	 * Parses the payload and branches on its required "result" key. The comparison is
	 * case-sensitive, so only "OK" returns the parsed object, which the caller reuses instead of
	 * parsing again. For "FAIL" the exception message is the first non-empty value of errorMsg,
	 * data or reason, and the raw payload when all are empty. For example,
	 * {"result":"FAIL","reason":"full"} gives SdkException("full"). Any other result value gives
	 * "unknown error", and a missing result key gives JSONException.
	 */
	private static JSONObject checkResult(String data) throws JSONException, SdkException {
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		String result = json.getString("result");
		if (result.equals("OK")) {
			return json;
		} else if (result.equals("FAIL")) {
			// optString returns an empty string for an absent key, which is why each fallback is
			// guarded by TextUtils.isEmpty.
			String reason = json.optString("errorMsg");
			if (TextUtils.isEmpty(reason))
				reason = json.optString("data");
			if (TextUtils.isEmpty(reason))
				reason = json.optString("reason");
			if (TextUtils.isEmpty(reason))
				reason = data;
			throw new SdkException(reason);
		} else {
			throw new SdkException("unknown error");
		}
	}

	/**
	 * Builds the RoomInfo2 for a successful login from the "data" object. Most keys are read with
	 * get*, so any one of them missing aborts the whole login with JSONException and no room is
	 * returned. rtspurl, live.startTime, room_timer, speak_rotate and the media entries are the
	 * optional keys, and each has a default.
	 */
	public static RoomInfo2 parseLogin(String data) throws JSONException, SdkException {
		// 登录返回包含令牌和会话信息，不写入日志
		checkJsonData("parseLogin", data, false);
		JSONObject json = checkResult(data);
		JSONObject roomInfo = json.getJSONObject("data");
		JSONArray cs = roomInfo.getJSONArray("chart_server");
		// Only the first chat server is kept; an empty chart_server array throws JSONException
		// here.
		String chatServer = cs.getString(0);
		int showExit = roomInfo.getInt("show_exit");
		int assist_switch = roomInfo.getInt("assist_switch");
		int manual_record = roomInfo.getInt("manual_record");
		JSONArray ds = roomInfo.getJSONArray("doc_server");
		String publishServer = roomInfo.optString("rtspurl");
		// An absent or empty rtspurl falls back to the built-in publish address.
		if(TextUtils.isEmpty(publishServer)){
			publishServer = "rtmp://push.media.example/origin/";
		}
		String docServer = "https://document.media.example/";
		// doc_server must be present but may be empty; with zero entries the built-in document
		// address is kept, otherwise the first entry wins.
		if(ds.length() > 0) {
			docServer = roomInfo.getJSONArray("doc_server").getString(0);
		}
		boolean allow_audio = roomInfo.getBoolean("allow_audio");
		JSONObject timer = roomInfo.optJSONObject("room_timer");
		// Without room_timer the room gets startTime 0 and timeLast -1, so -1 marks that no timer
		// was sent.
		long startTime = 0;
		long timeLast = -1;
		if(timer != null){
			timeLast = timer.getLong("last");
			startTime = timer.getLong("start_time");
		}
		JSONObject liveObj = roomInfo.getJSONObject("live");
		String atlasToken = liveObj.getString("atlas_token");
		int status = liveObj.getInt("status");
		String liveStartTime = liveObj.optString("startTime");
		String areaCode = liveObj.getString("area_code");
		String isp = liveObj.getString("isp");
		JSONObject user = roomInfo.getJSONObject("user");
		String name = user.getString("name");
		String id = user.getString("id");
		String role = user.getString("role");
		String session_id = user.getString("sessionid");
		String roomName = user.getString("roomid");
		String videoZoom = roomInfo.getString("video_zoom");
		JSONObject videoObj = roomInfo.getJSONObject("warm_video");
		String videoId = videoObj.getString("video_id");
		// media_type is read only when video_id is non-empty, so a warm_video with an empty id
		// needs no media_type key and keeps type 1.
		int mediaType = 1;
		if (!TextUtils.isEmpty(videoId)) {
			mediaType = videoObj.getInt("media_type");
		}
		/**获取轮巡配置信息*/

		RoomInfo2 room = new RoomInfo2();
		// speak_rotate is optional, and a bad entry only logs. setSpeakRotate runs after all three
		// ints are read, so the room gets either a complete SpeakRotate or none, and login still
		// succeeds.
		JSONObject jsonObject = roomInfo.optJSONObject("speak_rotate");
		if(jsonObject != null){
			SpeakRotate mSpeakRotate = new SpeakRotate();
			try{
				mSpeakRotate.setAmount(jsonObject.getInt("amount"));
				mSpeakRotate.setPeriod(jsonObject.getInt("period"));
				mSpeakRotate.setStatus(jsonObject.getInt("status"));
				room.setSpeakRotate(mSpeakRotate);
			}catch(JSONException e){
				Log.i(tag,"parseLogin: "+e);
			}
		}

		int talker_bitrate = roomInfo.getInt("talker_bitrate");
		int pub_bitrate = roomInfo.getInt("publisher_bitrate");
		String title = roomInfo.getString("name");
		String desc = roomInfo.getString("desc");
		int videoMode = roomInfo.getInt("video_mode");
		int mCount = roomInfo.getInt("max_streams");
		int rCount = roomInfo.getInt("max_users");
		String isFollow = roomInfo.getString("is_follow");
		boolean allow_chat = roomInfo.getBoolean("allow_chat");
		int classType = roomInfo.getInt("class_type");
		int type = roomInfo.getInt("template");
		/** 解析媒体信息 */
		JSONObject media = roomInfo.getJSONObject("media");
		// hasMedia becomes true when either an audio or a video key exists, and each sub-object is
		// stored as raw JSON.
		room.setHasMedia(false);
		if (media.has("audio")) {
			room.setHasMedia(true);
			room.setAudioMedia(media.getJSONObject("audio"));
		}
		if (media.has("video")) {
			room.setHasMedia(true);
			room.setVideoMedia(media.getJSONObject("video"));
		}

		room.setChatServer(chatServer);
		room.setDocServer(docServer);
		room.setPublishServer(publishServer);
		room.setAtlasToken(atlasToken);
		room.setLiveStatus(status);
		room.setLiveStartTime(liveStartTime);
		room.setUserName(name);
		room.setUserId(id);
		room.setUserRole(role);
		room.setSessionId(session_id);
		room.setMaxStreams(mCount);
		room.setMaxUsers(rCount);
		room.setIsFollow(isFollow);
		room.setAllowChat(allow_chat);
		room.setStartTime(startTime);
				room.setTimeLast(timeLast);
		// The login result starts with a default UserPermission; parseRoomContext later replaces
		// it when userSettings holds an entry for this user id.
		room.setUserPermission(new UserPermission());
		room.setShowExit(showExit);
		room.setVideoZoom(videoZoom);
		room.setAreaCode(areaCode);
		room.setIsp(isp);
		room.setWarmVideoId(videoId);
		room.setWarmVideoMediaType(mediaType);
		room.setAssistSwitch(assist_switch);
		room.setManualRecord(manual_record);

		// The room id here comes from the user object's roomid, while title and description come
		// from the room's name and desc.
		MessageBody current = new MessageBody();
		current.setRoomId(roomName);
		current.setTitle(title);
		current.setDesc(desc);
		room.setMessageBody(current);
		// Only video_mode 2 maps to 0; every other value, for example 1 or 3, maps to 1.
		room.setVideoMode(videoMode == 2 ? 0 : 1);
		// class_type 2 maps to 0 and 3 stays 3; anything else, such as 1 or 5, becomes 1.
		// parseSetting uses the same mapping for classtype.
		room.setClassType(classType == 2 ? 0 : (classType == 3 ? 3 : 1));
		room.setTalkerBitrate(talker_bitrate);
		room.setPublisherBitrate(pub_bitrate);
		room.setTemplate(type);
		room.setAllowAudio(allow_audio);
		return room;
	}

	/**
	 * Builds a text chat message, so the type is 0. Roles map presenter to 0, talker to 1 and
	 * assistant to 4, and any other role string becomes 2. All six keys are required.
	 */
	public static ChatMessage2 parseChatMsg(String data) throws JSONException {
		checkJsonData("parseChatMsg", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		String userid = object.getString("userid");
		String username = object.getString("username");
		String userrole = object.getString("userrole");
		String useravatar = object.getString("useravatar");
		String msg = object.getString("msg");
		String time = object.getString("time");

		RoomUser user = new RoomUser();
		user.setUserId(userid);
		user.setUserName(username);

		if (userrole.equals("presenter")) {
			user.setUserRole(0);
		} else if (userrole.equals("talker")) {
			user.setUserRole(1);
		} else if(userrole.equals("assistant")){
			user.setUserRole(4);
		} else {
			user.setUserRole(2);
		}

		user.setUserAvatar(useravatar);
		
		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setContent(msg);
		chatMsg.setTime(time);
		chatMsg.setType(0);

		ChatMessage2 chatMessage = new ChatMessage2();
		chatMessage.setChatMsg(chatMsg);
		chatMessage.setUser(user);

		return chatMessage;
	}

	/**
	 * Image chat variant with type 1. Its msg field is itself a JSON string whose content field
	 * becomes the message content.
	 */
	public static ChatMessage2 parseChatImageMessage(String data) throws JSONException {
		checkJsonData("parseChatImageMessage", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		String userid = object.getString("userid");
		String username = object.getString("username");
		String userrole = object.getString("userrole");
		String useravatar = object.getString("useravatar");
		String time = object.getString("time");
		
		String msgStr= object.getString("msg");
		// Second parse of the nested msg string; a msg that is not a JSON object throws
		// JSONException here.
		JSONObject msgObj=NBSJSONObjectInstrumentation.init(msgStr);
		String content=msgObj.getString("content");
		
		
		RoomUser user = new RoomUser();
		user.setUserId(userid);
		user.setUserName(username);
		if (userrole.equals("presenter")) {
			user.setUserRole(0);
		} else if (userrole.equals("talker")) {
			user.setUserRole(1);
		} else if(userrole.equals("assistant")){
			user.setUserRole(4);
		}
		user.setUserAvatar(useravatar);

		ChatMsg chatMsg = new ChatMsg();
		chatMsg.setContent(content);
		chatMsg.setTime(time);
		chatMsg.setType(1);

		ChatMessage2 chatMessage = new ChatMessage2();
		chatMessage.setChatMsg(chatMsg);
		chatMessage.setUser(user);
		return chatMessage;
	}

	/**
	 * Copies the action and announcement text unchanged; both keys are required.
	 */
	public static Announcement parseAnnouncement(String data) throws JSONException {
		checkJsonData("parseAnnouncement", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		String action = object.getString("action");
		String announce = object.getString("announcement");

		Announcement announcement = new Announcement();
		announcement.setAction(action);
		announcement.setAnnouncement(announce);
		return announcement;
	}

	/**
	 * Only checks the result envelope: it returns normally on "OK" and throws SdkException
	 * otherwise, with nothing extracted.
	 */
	public static void parseLianmai(String data) throws JSONException, SdkException {
		checkJsonData("parseLianmaiJson", data, true);
		checkResult(data);
	}

	/**
	 * Returns the payload's userId field; note the camel-case key, unlike the lower-case userid
	 * used in chat payloads.
	 */
	public static String parseUserId(String data) throws JSONException {
		checkJsonData("parseUserId", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		return object.getString("userId");
	}

	/**
	 * Creates a fresh RoomUser for each entry of the array, keeping array order. When oldUserList
	 * is given, an earlier user is found through List.contains and indexOf, so matching follows
	 * RoomUser.equals. The earlier user's lastStatus, publishing, idle, permission and audio/video
	 * state are then carried over. A null oldUserList gives every user default state.
	 */
	private static ArrayList<RoomUser> parseUserList(JSONArray array, ArrayList<RoomUser> oldUserList)
			throws JSONException {
		ArrayList<RoomUser> userList = new ArrayList<RoomUser>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject userObj = array.getJSONObject(i);
			String id = userObj.getString("id");
			String name = userObj.getString("name");
			String role = userObj.getString("role");
			String ip = userObj.getString("ip");
			String streamId = userObj.optString("streamId");
			String platform = userObj.getString("platform");
			// The chain below keeps statuses 0 to 5 as they are and turns any other value, such as
			// 7 or -1, into 0.
			int status = userObj.getInt("status");
			// 仅接受 0-5，其余按 0 处理
			if (status == 0)
				status = 0;
			else if (status == 1)
				status = 1;
			else if (status == 2)
				status = 2;
			else if (status == 3)
				status = 3;
			else if (status == 4)
				status = 4;
			else if (status == 5)
				status = 5;
			else
				status = 0;
			String reqTime = userObj.getString("requestTime");
			String pubTime = userObj.getString("publishTime");
			String socketId = userObj.getString("socketId");
			boolean lock = userObj.getBoolean("lock");
			RoomUser user = new RoomUser();
			user.setUserId(id);
			user.setUserName(name);
			user.setUserIp(ip);
			if (role.equals("presenter")) {
				user.setUserRole(0);
			} else if (role.equals("talker")) {
				user.setUserRole(1);
			} else if(role.equals("assistant")){
				user.setUserRole(4);
			}
			user.setStreamId(streamId);
			// Platform strings "2" and "3" map to type 1; everything else, including an unknown
			// string, maps to 0.
			if (platform.equals("3") || platform.equals("2")) {
				user.setPlatformType(1);
			} else {
				user.setPlatformType(0);
			}

			user.setLianmaiStatus(status);
			user.setRequestTime(reqTime);
			user.setPublishTime(pubTime);
			user.setSocketId(socketId);
			user.setLocked(lock);

			// Defaults used when no earlier entry matches: not publishing, not idle, and a fresh
			// permission object.
			user.setPublishing(false);
			user.setIdle(false);
			user.setUserPermission(new UserPermission());
			// 沿用旧列表中同一用户的状态和权限
			if (oldUserList != null) {
				// When the status is unchanged, lastStatus carries over, publishing becomes true
				// only for status 2 and idle only for status 0. When it changed, lastStatus
				// records the old status and publishing/idle stay false. Example: old status 1 and
				// new status 2 gives lastStatus 1 and publishing false; the next list that still
				// says 2 sets publishing true.
				if (oldUserList.contains(user)) {
					int index = oldUserList.indexOf(user);
					RoomUser oldUser = oldUserList.get(index);
					if (status == oldUser.getLianmaiStatus()) {
						user.setLastStatus(oldUser.getLastStatus());
						if (status == 2) {
							user.setPublishing(true);
						} else {
							user.setPublishing(false);
						}

						if (status == 0) {
							user.setIdle(true);
						} else {
							user.setIdle(false);
						}
					} else {
						user.setLastStatus(oldUser.getLianmaiStatus());
					}

					// The earlier permission object itself is reused, not copied, unless it is
					// null; parseRoomContext may overwrite it afterwards.
					UserPermission u = oldUser.getUserPermission();
					if (u != null) {
						user.setUserPermission(u);
					}

				}
			}
			// 沿用旧列表中保存的音视频状态
			if(oldUserList != null){
				if (oldUserList.contains(user)) {
					int index = oldUserList.indexOf(user);
					RoomUser oldUser = oldUserList.get(index);
					if(oldUser.getUserId().equals(user.getUserId())){
						if(oldUser.hasVideoState()){
							user.setHasVideoState(oldUser.hasVideoState());
							user.setVideoState(oldUser.getVideoState());
						}
						if(oldUser.hasAudioState()){
							user.setHasAudioState(oldUser.hasAudioState());
							user.setAudioState(oldUser.getAudioState());
						}
					}else{
						user.setHasVideoState(false);
						user.setHasAudioState(false);
					}
				}else{
					user.setHasVideoState(false);
					user.setHasAudioState(false);
				}
			}else{
				user.setHasVideoState(false);
				user.setHasAudioState(false);
			}
			userList.add(user);
		}
		return userList;
	}

	/**
	 * Returns the required time field as a long.
	 */
	public static long parseTimestamp(String data) throws JSONException {
		checkJsonData("parseTimestamp", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		return object.getLong("time");
	}

	/**
	 * Reads the required onlineUsers array and builds the list through parseUserList, carrying
	 * state from oldUserList.
	 */
	public static ArrayList<RoomUser> parseOnlineUsers(String data, ArrayList<RoomUser> oldUserList)
			throws JSONException {
		checkJsonData("parseOnLineUsers", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		JSONArray onlineUsers = object.getJSONArray("onlineUsers");
		ArrayList<RoomUser> userList = parseUserList(onlineUsers, oldUserList);
		return userList;
	}

	/**
	 * Builds a new RoomContext and also changes room's permission as a side effect. A null
	 * oldRoomContext means users start with default state. optInt gives 0 for a missing userCount
	 * and optString gives an empty roomId, so those fields are set only when positive or
	 * non-empty.
	 */
	public static RoomContext parseRoomContext(String data, RoomContext oldRoomContext, RoomInfo2 room)
			throws JSONException {
		checkJsonData("parseRoomContext", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		JSONArray onlineUsers = object.getJSONArray("onlineUsers");
		ArrayList<RoomUser> oldUserList = oldRoomContext != null ? oldRoomContext.getUsers() : null;
		ArrayList<RoomUser> userList = parseUserList(onlineUsers, oldUserList);
		RoomContext context = new RoomContext();
		int userCount = object.optInt("userCount");
		String roomId = object.optString("roomId");
		if (!TextUtils.isEmpty(roomId)) {
			context.setRoomId(roomId);
		}
		if (userCount > 0) {
			context.setUserCount(userCount);
		}

		// userSettings is required. Users with no entry get a fresh UserPermission, which replaces
		// any permission carried over by parseUserList. The room's permission changes only when
		// its own user id has an entry.
		JSONObject us = object.getJSONObject("userSettings");
		Map<String, UserPermission> userPermissions = parseUserSettings(us);
		for (RoomUser user : userList) {
			if (userPermissions.get(user.getUserId()) != null)
				user.setUserPermission(userPermissions.get(user.getUserId()));
			else
				user.setUserPermission(new UserPermission());
		}
		if (userPermissions.get(room.getUserId()) != null) {
			room.setUserPermission(userPermissions.get(room.getUserId()));
		}

		// Walks the same entries again, building a new UserPermission from each and assigning it
		// to every listed user, and to the room, whose id matches the key.
		Iterator<String> iterator = us.keys();
		while (iterator.hasNext()) {
			String userId = iterator.next();
			JSONObject u = us.getJSONObject(userId);
			boolean allow_chat = u.getBoolean("allow_chat");
			boolean allow_video = u.getBoolean("allow_video");
			boolean allow_audio = u.getBoolean("allow_audio");
			boolean allow_draw = u.optBoolean("allow_draw");
			boolean hand_up = u.optBoolean("hand_up");
			boolean allow_assistant = u.optBoolean("allow_assistant");
			UserPermission userPermission = new UserPermission(allow_chat, allow_video, allow_audio, allow_draw,allow_assistant);
			userPermission.setHandUp(hand_up);
			for (RoomUser user : userList) {
				if (user.getUserId().equals(userId)) {
					user.setUserPermission(userPermission);
				}
			}
			if (room.getUserId().equals(userId)) {
				room.setUserPermission(userPermission);
			}
		}
		// The returned context owns the new user list; the earlier list passed in is not changed
		// by this method.
		context.setUsers(userList);
		return context;
	}

	/**
	 * Logging is off for this payload. live_user_count becomes the online count and
	 * class_user_count the total count, and both are required ints.
	 */
	public static UserCount parseUserCount(String data) throws JSONException {
		checkJsonData("parseUserCount", data, false);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		UserCount userCount = new UserCount();

		int liveUserCount = object.getInt("live_user_count");
		int classUserCount = object.getInt("class_user_count");
		userCount.setOnlineCount(liveUserCount);
		userCount.setTotalCount(classUserCount);
		return userCount;
	}

	/**
	 * Copies the changed array into a list of strings in order; an empty array gives an empty
	 * list.
	 */
	public static ArrayList<String> parseChangeAction(String data) throws JSONException {
		checkJsonData("parseChangeAction", data, true);
		JSONObject object = NBSJSONObjectInstrumentation.init(data);
		JSONArray changeAction = object.getJSONArray("changed");
		ArrayList<String> changedAction = new ArrayList<String>();
		for (int i = 0; i < changeAction.length(); i++) {
			String action = changeAction.getString(i);
			changedAction.add(action);
		}
		return changedAction;
	}

	/**
	 * Applies a settings update onto an existing room. Each key is read inside its own try, so a
	 * missing or mistyped key is logged and that field keeps its previous value while the other
	 * keys still apply. The keys differ from login: templatetype and classtype instead of template
	 * and class_type.
	 */
	public static void parseSetting(String data, RoomInfo2 room) throws JSONException {
		checkJsonData("parseSetting", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject sets = json.getJSONObject("settings");
		try{
			room.setTemplate(sets.getInt("templatetype"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setAllowChat(sets.getBoolean("allow_chat"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setIsFollow(sets.getString("is_follow"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setPublisherBitrate(sets.getInt("publisher_bitrate"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setVideoMode(sets.getInt("video_mode") == 2 ? 0 : 1);
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			int classtype = sets.getInt("classtype");
			room.setClassType((classtype == 2) ? 0 : (classtype == 3 ? 3 : 1));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setTalkerBitrate(sets.getInt("talker_bitrate"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setMaxStreams(sets.getInt("max_streams"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}
		try{
			room.setAllowAudio(sets.getBoolean("allow_audio"));
		}catch(JSONException e){
			Log.i(tag,"parseLogin: "+e);
		}

	}

	/**
	 * Collects user ids for a roll-call result and skips entries whose role is presenter. Entries
	 * with no role are kept, and each kept entry must have an id.
	 */
	public static NamedResult parseNamedResult(String data) throws JSONException {
		checkJsonData("parseNamedResult", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		boolean allowRollcall = json.getBoolean("allowRollcall");
		ArrayList<String> userIdList = new ArrayList<String>();
		JSONArray array = json.getJSONArray("userList");
		for (int i = 0; i < array.length(); i++) {
			JSONObject userObj = array.getJSONObject(i);
			String role = userObj.optString("role");
			if (!TextUtils.isEmpty(role) && role.equals("presenter")) {
				continue;
			}
			userIdList.add(userObj.getString("id"));
		}
		NamedResult namedResult = new NamedResult(allowRollcall, userIdList);
		return namedResult;
	}

	/**
	 * Wraps the required duration, rollcallId and publisherId into a PollInfo.
	 */
	public static PollInfo parseNamedInfo(String data) throws JSONException {
		checkJsonData("parseNamedInfo", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		int duration = json.getInt("duration");
		String rollcallId = json.getString("rollcallId");
		String publisherId = json.getString("publisherId");
		PollInfo pollInfo = new PollInfo(duration, rollcallId, publisherId);
		return pollInfo;
	}

	/**
	 * Keys of the userSettings object are user ids, and each value must be an object. allow_chat,
	 * allow_video and allow_audio are required, while allow_draw, hand_up and allow_assistant
	 * default to false when absent. The map is keyed by user id, so lookups do not depend on key
	 * order.
	 */
	private static Map<String, UserPermission> parseUserSettings(JSONObject us) throws JSONException {
		Iterator<String> iterator = us.keys();
		Map<String, UserPermission> userPermissions = new HashMap<String, UserPermission>();
		while (iterator.hasNext()) {
			String userId = iterator.next();
			JSONObject u = us.getJSONObject(userId);
			boolean allow_chat = u.getBoolean("allow_chat");
			boolean allow_video = u.getBoolean("allow_video");
			boolean allow_audio = u.getBoolean("allow_audio");
			boolean allow_draw = u.optBoolean("allow_draw");
			boolean hand_up = u.optBoolean("hand_up");
			boolean allow_assistant = u.optBoolean("allow_assistant");
			UserPermission userPermission = new UserPermission(allow_chat, allow_video, allow_audio,allow_draw,allow_assistant);
			userPermission.setHandUp(hand_up);
			userPermissions.put(userId, userPermission);
		}
		return userPermissions;
	}

	/**
	 * A changed value of "reset" forces video and audio to true and hand_up to false, whatever
	 * settings holds, and uses the three-argument constructor. allow_chat is always read from
	 * settings. Example: changed "reset" with allow_video false still yields video allowed.
	 */
	public static UserSetting parseUserSetting(String data) throws JSONException {
		checkJsonData("parseUserSetting", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		UserSetting setting = new UserSetting();
		String changed = json.getString("changed");
		String userId = json.getString("userId");
		setting.setAction(changed);
		setting.setUserId(userId);
		JSONObject settings = json.getJSONObject("settings");
		boolean allow_chat = settings.getBoolean("allow_chat");

		boolean allow_video = changed.equals("reset")? true: settings.getBoolean("allow_video");
		boolean allow_audio = changed.equals("reset")? true: settings.getBoolean("allow_audio");
		boolean hand_up = changed.equals("reset")? false: settings.optBoolean("hand_up");
		UserPermission userPermission = null;
		if(changed.equals("reset")){
			userPermission = new UserPermission(allow_chat, allow_video, allow_audio);
		}else{
			boolean allow_draw = settings.optBoolean("allow_draw");
			boolean allow_assistant = settings.optBoolean("allow_assistant");
			userPermission = new UserPermission(allow_chat, allow_video, allow_audio,allow_draw,allow_assistant);
		}
		userPermission.setHandUp(hand_up);
		setting.setSetting(userPermission);
		return setting;
	}

	/**
	 * Returns a two-element array: index 0 is start_time and index 1 is last.
	 */
	public static long[] parseRoomTimer(String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		long timer[] = new long[2];
		timer[0] = json.getLong("start_time");
		timer[1] = json.getLong("last");
		return timer;
	}

	/**
	 * Copies the four required vote fields into a Vote.
	 */
	public static Vote parseVote(String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		String publisherId = json.getString("publisherId");
		int voteCount = json.getInt("voteCount");
		String voteId = json.getString("voteId");
		int voteType = json.getInt("voteType");
		Vote vote = new Vote();
		vote.setPublisherId(publisherId);
		vote.setVoteCount(voteCount);
		vote.setVoteId(voteId);
		vote.setVoteType(voteType);
		return vote;
	}

	/**
	 * Returns only the required voteId field.
	 */
	public static String parseVoteId(String data) throws JSONException {
		checkJsonData("parsePicToken", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		String voteId = json.getString("voteId");
		return voteId;
	}

	/**
	 * correctOption is either an array, stored as int[] in order, or a single number. For the
	 * single number, -1 means no correct answer; for example -1 gives hasCorrectOption false while
	 * 2 gives true, and the number is stored either way.
	 */
	public static VoteResult parseVoteResult(String data) throws JSONException{
		checkJsonData("parsePicToken", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		VoteResult result = new VoteResult();
		int answerCount = json.getInt("answerCount");
		Object corObj = json.get("correctOption");
		if(corObj instanceof JSONArray){
			int[] cor = new int[((JSONArray)corObj).length()];
			for(int i = 0; i < ((JSONArray)corObj).length(); i++){
				cor[i] = ((JSONArray)corObj).getInt(i);
			}
			result.setCorrectOptions(cor);
		}else{
			int correctOption = (Integer) corObj;
			result.setHasCorrectOption(correctOption != -1 ? true : false);
			result.setCorrectOption(correctOption);
		}
		int voteCount = json.getInt("voteCount");
		String voteId = json.getString("voteId");
		int voteType = json.getInt("voteType");
		result.setAnswerCount(answerCount);
		result.setVoteCount(voteCount);
		result.setVoteId(voteId);
		result.setVoteType(voteType);

		// Reads per-option statistics from the array under the statisics key; percent stays a
		// string as sent and order follows the array.
		JSONArray statArr = json.getJSONArray("statisics");
		ArrayList<VoteResult.VoteStatistic> voteStatistics = new ArrayList<VoteResult.VoteStatistic>();
		for(int i = 0; i < statArr.length(); i++){
			JSONObject statObj = statArr.getJSONObject(i);
			int count = statObj.getInt("count");
			int option = statObj.getInt("option");
			String percent = statObj.getString("percent");
			VoteResult.VoteStatistic statistic = new VoteResult.VoteStatistic();
			statistic.setCount(count);
			statistic.setOption(option);
			statistic.setPercent(percent);
			voteStatistics.add(statistic);
		}
		result.setStatistics(voteStatistics);
		return result;
	}

	/**
	 * Returns the nested user object as raw JSON for the caller to read.
	 */
	public static JSONObject parseLockedUser(String data) throws JSONException {
		checkJsonData("parseLockData", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject user = json.getJSONObject("user");
		return user;
	}

	/**
	 * Returns the required action string for routing.
	 */
	public static String parseRouterAction(String data) throws JSONException {
		checkJsonData("parseRouterAction", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		String action = json.getString("action");
		return action;
	}

	/**
	 * Reads the five required strings of a brainstorm entry from the nested data object.
	 */
	public static BrainStorm parseBrainStormData(String data) throws JSONException {
		checkJsonData("parseBrainStomData", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject dataObj = json.getJSONObject("data");

		String id = dataObj.getString("id");
		String uid = dataObj.getString("uid");
		String uname = dataObj.getString("uname");
		String title = dataObj.getString("title");
		String content = dataObj.getString("content");

		BrainStorm brainStorm = new BrainStorm();
		brainStorm.setId(id);
		brainStorm.setUserId(uid);
		brainStorm.setUserName(uname);
		brainStorm.setTitle(title);
		brainStorm.setContent(content);
		return brainStorm;
	}

	/**
	 * Reads ballot metadata from the nested data object. Each entry of the choices array becomes
	 * one BallotChoice in order, and every choice string is also logged.
	 */
	public static Ballot parseBallotData(String data) throws JSONException {
		checkJsonData("parseBallotData", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject dataObj = json.getJSONObject("data");

		String id = dataObj.getString("id");
		String uid = dataObj.getString("uid");
		String uname = dataObj.getString("uname");
		String title = dataObj.getString("title");
		int type = dataObj.getInt("type");

		Ballot ballot = new Ballot();
		ballot.setId(id);
		ballot.setUserId(uid);
		ballot.setUserName(uname);
		ballot.setTitle(title);
		ballot.setType(type);

		JSONArray choices = dataObj.getJSONArray("choices");
		ArrayList<Ballot.BallotChoice> ballotChoiceList = new ArrayList<Ballot.BallotChoice>();
		for(int i = 0; i < choices.length(); i++){
			Ballot.BallotChoice choice = new Ballot.BallotChoice();
			Log.i(tag,"parseBallotData: "+choices.getString(i));
			choice.setContent(choices.getString(i));
			ballotChoiceList.add(choice);
		}
		ballot.setChoices(ballotChoiceList);
		return ballot;
	}

	/**
	 * votoListLen becomes the vote count. Each choice string becomes one BallotResultChoice in
	 * array order, and each one is logged.
	 */
	public static BallotResult parseBallotResultData(String data) throws JSONException {
		checkJsonData("parseBallotResultData", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject dataObj = json.getJSONObject("data");

		BallotResult ballotResult = new BallotResult();

		String id = dataObj.getString("id");
		int voteCount = dataObj.getInt("votoListLen");

		ballotResult.setId(id);
		ballotResult.setVoteCount(voteCount);

		JSONArray choices = dataObj.getJSONArray("choices");
		ArrayList<BallotResult.BallotResultChoice> ballotResultChoiceList = new ArrayList<BallotResult.BallotResultChoice>();
		for(int i = 0; i < choices.length(); i++){
			BallotResult.BallotResultChoice choice = new BallotResult.BallotResultChoice();
			Log.i(tag,"parseBallotResultData: "+choices.getString(i));
			choice.setContent(choices.getString(i));
			ballotResultChoiceList.add(choice);
		}
		ballotResult.setChoices(ballotResultChoiceList);
		return ballotResult;
	}

	/**
	 * Copies the four required reward strings from the nested data object.
	 */
	public static RewardInfo parseRewardData(String data) throws JSONException {
		checkJsonData("parseRewardData", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		JSONObject dataObj = json.getJSONObject("data");

		String id = dataObj.getString("id");
		String uid = dataObj.getString("uid");
		String uname = dataObj.getString("uname");
		String sender = dataObj.getString("sender");

		RewardInfo rewardInfo = new RewardInfo();
		rewardInfo.setId(id);
		rewardInfo.setUserId(uid);
		rewardInfo.setUserName(uname);
		rewardInfo.setSender(sender);

		return rewardInfo;
	}

	/**
	 * Returns the nested data object as raw JSON; unlike parseLogin, the result field is not
	 * checked.
	 */
	public static JSONObject parseRewardHistoryInfo(String data) throws JSONException, SdkException {
		checkJsonData("parseRewardHistoryInfo", data, true);
		JSONObject json = NBSJSONObjectInstrumentation.init(data);
		return json.getJSONObject("data");
	}
}
