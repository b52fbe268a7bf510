package com.bokecc.sskt.base;

import static android.content.ContentValues.TAG;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bokecc.sskt.base.crypto.Signer;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.a.a.a.a.c.b_2;
import org.a.a.a.a.e;
import org.a.a.a.a.i;
import org.a.a.a.a.j;
import org.a.a.a.a.k;
import org.a.a.a.a.m;
import org.a.a.a.a.o;
import org.a.a.a.a.p;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MQTT相关操作管理器，单例
 */

public class MqttClientManager {
	private boolean retryEnabled = true;
    private m connectOptions;
    private k client;
    private static MqttClientManager instance = null;
	private boolean connected = false;
	private i mqttCallback = new MqttLogCallback();

	private MqttClientManager() {
	}

	public static MqttClientManager getInstance() {
		if (instance == null)
			instance = new MqttClientManager();
		return instance;
	}

	public void release() {
		try {
			if (instance != null) {
				instance.disconnectClient();
				instance = null;
				callback = null;
				connected = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MessageCallback callback;

	public interface MessageCallback {
		void onMessage(String topic, p mqttMessage);

		void onConnected(String serverURI);
	}

	void connect(String url, String topic, final String token, @NonNull MessageCallback callback) {
		this.callback = callback;
		String tmpDir = System.getProperty("java.io.tmpdir");
        b_2 dataStore = new b_2(tmpDir);
        try {
			Signer.sign((ClientConstants.groupId.split("@@@"))[0], "");
			connectOptions = new m();
			connectOptions.a(new String[] { "ssl://"+url+":8883" });
			connectOptions.a(true);
			connectOptions.a(100);
			connectOptions.b(4);
			connectOptions.b(true);
			Log.i(TAG, "creatConnect: "+ url);
			client = new k("ssl://"+url+":8883", ClientConstants.groupId,dataStore);

            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

            client.a(new j() {
				@Override
				public void a(boolean reconnect, String serverURI) {
					if (MqttClientManager.this.callback != null){
						MqttClientManager.this.callback.onConnected(serverURI);
					}
				}

				@Override
				public void a(Throwable cause) {
					System.out.println("mqtt connection lost");
				}

				@Override
				public void a(String topic, p message) throws Exception {
					System.out.println( "messageArrived:" + topic + "------" + new String(message.a()));
					if (MqttClientManager.this.callback != null){
						MqttClientManager.this.callback.onMessage(topic, message);
					}
					if (topic.equals("$SYS/tokenInvalidNotice")) {
						Log.i(TAG, "messageArrived -->1: ");
					} else if(topic.equals("$SYS/tokenExpireNotice")){
						Log.i(TAG, "messageArrived -->2: ");
					}
				}

				@Override
				public void a(e token) {
					System.out.println("deliveryComplete:" + token.c());
				}
			});
			if (connectClient()) {
				uploadToken(token);
			}
			subscribe(topic);
		} catch (o e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	private boolean connectClient(){
		boolean b = false;
		try {
			if (client != null) {
				client.a(connectOptions);
				b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	void publish(String topic, String msg) {
		final boolean[] isSuccess = {false};
		p mqttMsg;
		mqttMsg = new p(msg.getBytes());
		mqttMsg.b(2);
		try {
			if (client != null) {
				client.a("yunclass/" + topic, mqttMsg);
				isSuccess[0] = true;
			}
		} catch (o e) {
		}
	}

	private void uploadToken(String token) {
		try {
			if (client != null) {
				JSONObject js = new JSONObject();
				js.put("token", token);
				js.put("type", "");
                p msg = new p(js.toString().getBytes());
				msg.b(1);

				client.a("$SYS/uploadToken").a(msg).a();
			}
		} catch (o e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean subscribe(String topic) {
		boolean b = false;
		if (client != null && client.c()) {
			try {
				client.a("yunclass/" + topic, 2);
				b = true;
			} catch (o e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	private void disconnectClient() throws o {
		if (client != null && client.c()) {
			client.a();
		}
	}
}
