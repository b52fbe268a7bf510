/*
 * Keeps one MQTT connection over the Paho client and routes its events to a single
 * MessageCallback. connect tears down any earlier client, builds TLS options for port 8883 and
 * creates a client under ClientConstants.groupId. It then installs a listener, connects, uploads
 * the token if the connect succeeded, and subscribes to the room topic. Topics given to publish
 * and subscribe get the "yunclass/" prefix, while the token goes to "$SYS/uploadToken". release
 * drops the singleton, so the next getInstance starts fresh.
 */
package com.bokecc.sskt.base;

import static android.content.ContentValues.TAG;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bokecc.sskt.base.permission.HmacSigner;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MQTT相关操作管理器，单例
 */

public class MqttClientManager {
	private boolean retryEnabled = true;
    private MqttConnectOptions connectOptions;
    private MqttClient client;
    /**
     * Created on the first getInstance call and set back to null by release.
     */
    private static MqttClientManager instance = null;
	private boolean connected = false;
	private MqttCallback mqttCallback = new MqttLogCallback();

	private MqttClientManager() {
	}

	public static MqttClientManager getInstance() {
		if (instance == null)
			instance = new MqttClientManager();
		return instance;
	}

	/**
	 * After this, the next getInstance returns a new manager, and anything thrown while
	 * disconnecting is printed and swallowed.
	 */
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

	/**
	 * Set by each connect and cleared by release; the Paho listener checks it for null on every
	 * event, so events after release are not forwarded.
	 */
	private MessageCallback callback;

	public interface MessageCallback {
		void onMessage(String topic, MqttMessage mqttMessage);

		void onConnected(String serverURI);
	}

	/**
	 * A repeat call replaces both the callback and the client; the temp directory backs Paho's
	 * file persistence for in-flight messages.
	 */
	void connect(String url, String topic, final String token, @NonNull MessageCallback callback) {
		this.callback = callback;
		String tmpDir = System.getProperty("java.io.tmpdir");
        MqttDefaultFilePersistence dataStore = new MqttDefaultFilePersistence(tmpDir);
        try {
			// Runs first so the earlier session is closed before a new client is made with the
			// same client id.
			disconnectClient();
			HmacSigner.sign((ClientConstants.groupId.split("@@@"))[0], "");
			connectOptions = new MqttConnectOptions();
			connectOptions.setServerURIs(new String[] { "ssl://"+url+":8883" });
			// Clean session: the broker keeps no subscriptions or queued messages from an earlier
			// connection.
			connectOptions.setCleanSession(true);
			// Keep-alive is in seconds, so the client pings after 100 seconds without traffic.
			connectOptions.setKeepAliveInterval(100);
			// Version 4 selects MQTT 3.1.1 in Paho.
			connectOptions.setMqttVersion(4);
			connectOptions.setAutomaticReconnect(true);
			Log.i(TAG, "creatConnect: "+ url);
			client = new MqttClient("ssl://"+url+":8883", ClientConstants.groupId,dataStore);

            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

            client.setCallback(new MqttCallbackExtended() {
				@Override
				public void connectComplete(boolean reconnect, String serverURI) {
					// connectComplete fires for the first connect and for each automatic
					// reconnect, so onConnected can be called many times with the same server URI.
					if (MqttClientManager.this.callback != null){
						MqttClientManager.this.callback.onConnected(serverURI);
					}
				}

				@Override
				public void connectionLost(Throwable cause) {
					System.out.println("mqtt connection lost");
				}

				@Override
				public void messageArrived(String topic, MqttMessage message) throws Exception {
					System.out.println( "messageArrived:" + topic + "------" + new String(message.getPayload()));
					if (MqttClientManager.this.callback != null){
						MqttClientManager.this.callback.onMessage(topic, message);
					}
					// These two $SYS notice topics have already been forwarded to the callback
					// above and are only logged here.
					if (topic.equals("$SYS/tokenInvalidNotice")) {
						Log.i(TAG, "messageArrived -->1: ");
					} else if(topic.equals("$SYS/tokenExpireNotice")){
						Log.i(TAG, "messageArrived -->2: ");
					}
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
					System.out.println("deliveryComplete:" + token.getMessageId());
				}
			});
			// The token is published only after a connect that did not throw. subscribe is still
			// tried either way, but it returns false when the client is not connected.
			if (connectClient()) {
				uploadToken(token);
			}
			subscribe(topic);
		} catch (MqttException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when client.connect returned without an exception; any failure is printed
	 * and reported as false.
	 */
	private boolean connectClient(){
		boolean b = false;
		try {
			if (client != null) {
				client.connect(connectOptions);
				b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Publishes at QoS 2 to "yunclass/" plus topic. With no client, or on an MqttException, the
	 * message is dropped and the caller is not told.
	 */
	void publish(String topic, String msg) {
		final boolean[] isSuccess = {false};
		MqttMessage mqttMsg;
		mqttMsg = new MqttMessage(msg.getBytes());
		mqttMsg.setQos(2);
		try {
			if (client != null) {
				client.publish("yunclass/" + topic, mqttMsg);
				isSuccess[0] = true;
			}
		} catch (MqttException e) {
		}
	}

	/**
	 * Sends a JSON object with the token and a type field at QoS 1, and waitForCompletion blocks
	 * the calling thread until delivery completes.
	 */
	private void uploadToken(String token) {
		try {
			if (client != null) {
				JSONObject js = new JSONObject();
				js.put("token", token);
				js.put("type", "");
                MqttMessage msg = new MqttMessage(js.toString().getBytes());
				msg.setQos(1);

				client.getTopic("$SYS/uploadToken").publish(msg).waitForCompletion();
			}
		} catch (MqttException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For example, topic "room1" subscribes at QoS 2 to "yunclass/room1"; with no connected
	 * client, it returns false without trying.
	 */
	public boolean subscribe(String topic) {
		boolean b = false;
		if (client != null && client.isConnected()) {
			try {
				client.subscribe("yunclass/" + topic, 2);
				b = true;
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Disconnects only a connected client. An MqttException from disconnect propagates before
	 * close runs. Otherwise close is tried on any client and the field is nulled, so later calls
	 * see no client.
	 */
	private void disconnectClient() throws MqttException {
		if (client != null && client.isConnected()) {
			client.disconnect();
		}
		if (client != null) {
			try {
				client.close();
			} catch (MqttException e) {
				// Only a client in the middle of connecting refuses; it is let go all the same.
				e.printStackTrace();
			}
			client = null;
		}
	}
}
