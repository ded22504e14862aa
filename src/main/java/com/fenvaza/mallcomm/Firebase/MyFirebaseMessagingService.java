/*
 * Receives Firebase Cloud Messaging tokens and push messages for the app. Tokens, whether pushed
 * through onNewToken or fetched on demand by registerToken, go to MallHelper.saveFirebaseToken.
 * Each incoming message is first given to the developer-mode logger. processMessage then logs its
 * metadata and checks that its data carries this app's id. When PushHandler accepts the payload,
 * it handles the message and a handled or failed receipt is recorded with PushReceipt.
 */
package com.fenvaza.mallcomm.Firebase;

import app.push.PushHandler;

import app.push.portfolio.PushMessage;

import com.google.android.gms.tasks.Task;

import app.push.portfolio.PushReceipt;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Null until the first message or token callback in this process; each callback sets it, so it
     * refers to the last service object used.
     */
    private static MyFirebaseMessagingService instance;
    private static boolean loggingEnabled = true;

    public static void registerToken() {
        // Token retrieval is asynchronous; storeTokenResult runs when the task completes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> storeTokenResult(task));
    }

    private static void log(String str) {
        if (loggingEnabled) {
            Logger.log("MyFirebaseMessagingService", str);
        }
    }

    public static MyFirebaseMessagingService getInstance() {
        return instance;
    }

    private static void storeTokenResult(Task task) {
        // A failed task or a null token leaves the stored token untouched.
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        MallHelper.saveFirebaseToken((String) task.getResult());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        instance = this;
        log("onMessageReceived");
        DeveloperMode.getInstance().logMessage(remoteMessage);
        processMessage(remoteMessage);
    }

    @Override
    public void onNewToken(String str) {
        super.onNewToken(str);
        instance = this;
        MallHelper.saveFirebaseToken(str);
    }

    public void showNotification(RemoteMessage remoteMessage) { processMessage(remoteMessage); }

    public void processMessage(RemoteMessage remoteMessage) {
        try {
            log("MessageId: " + remoteMessage.getMessageId());
            log("MessageType: " + remoteMessage.getMessageType());
            log("SenderId: " + remoteMessage.getSenderId());
            log("From: " + remoteMessage.getFrom());
            log("To: " + remoteMessage.getTo());
            log("Ttl: " + remoteMessage.getTtl());
            log("SentTime: " + remoteMessage.getSentTime());
            log("Priority: " + remoteMessage.getPriority());
            log("OriginalPriority: " + remoteMessage.getOriginalPriority());
            log("CollapseKey: " + remoteMessage.getCollapseKey());
            Map<String, String> data = remoteMessage.getData();
            log("Data: " + data);
            if (remoteMessage.getNotification() != null) {
                log("Notification title: " + remoteMessage.getNotification().getTitle());
                log("Notification body: " + remoteMessage.getNotification().getBody());
            }
            // A message with no data produces only an issue report and no receipt.
            if (data.isEmpty()) {
                MallcommApplication.reportIssue("PushNotifications", "Payload is empty, " + remoteMessage.getMessageId());
            } else {
                PushMessage pushPayload = new PushMessage(new JSONObject(data));
                try {
                    // Data without an appid key is not handled and produces no receipt.
                    if (data.containsKey("appid")) {
                        String appIdValue = data.get("appid");
                        // A non-numeric appid throws NumberFormatException, which the catch below
                        // reports as a failed receipt. A null value is compared as 0.
                        int parseInt = appIdValue != null ? Integer.parseInt(appIdValue) : 0;
                        // For example, with the app_id resource set to 12 and appid "7", the
                        // exception reads "Push Notification App ID mismatch (7)" and a failure
                        // receipt is sent.
                        if (getResources().getInteger(R.integer.app_id) != parseInt) {
                            throw new Exception("Push Notification App ID mismatch (" + parseInt + ")");
                        }
                        // Payloads that PushHandler declines are dropped without a receipt;
                        // reportMessage is given the value that handle returns.
                        if (PushHandler.getInstance().canHandle(this, pushPayload)) {
                            PushReceipt.reportMessage(remoteMessage, pushPayload, PushHandler.getInstance().handle(this, pushPayload));
                        }
                    }
                } catch (Exception e) {
                    MallcommApplication.reportException(e);
                    PushReceipt.reportMessageError(remoteMessage, pushPayload, e);
                }
            }
        } catch (Exception e) {
            // Catches failures outside payload handling, such as in logging or the empty-data
            // report, and reports them without a receipt.
            MallcommApplication.reportException(e);
        }
    }
}
