/*
 * Runs an API call as a WorkManager job so that it survives failures. enqueue stores the call as
 * JSON together with the enqueue time and queues a one-time request that needs a network. The
 * constructor rebuilds the ApiCall, and doWork runs it synchronously. WorkManager retries with
 * exponential backoff starting at five minutes, until the server acknowledges the data or seven
 * days pass. Only PushReceipt calls can be stored and restored.
 */
package com.fenvaza.mallcomm.api.managers;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import android.content.Context;

import app.network.ApiResponse;
import tasks.LazyTask;
import app.push.portfolio.PushReceipt;
import app.response.Verifiable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ReliableAPICallWorker extends Worker {
    public interface ApiCall {
        LazyTask execute();
    }


    private ApiCall call;
    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000.
     */
    private static final long RETENTION_MILLIS = 604800000L;
    private long enqueueTime;

    public ReliableAPICallWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        try {
            Data input = workerParams.getInputData();
            // If the JSON does not parse, call stays null and doWork fails without running
            // anything. A missing enqueue_time reads as 0, so the seven-day limit is already
            // passed and the first failure is final.
            this.call = ReliableAPICallWorker.parseCall(new JSONObject(input.getString("data_json")));
            this.enqueueTime = input.getLong("enqueue_time", 0L);
        }
        catch(JSONException e) {
            MallcommApplication.reportException(e);
        }
    }

    @Override
    public Result doWork() {
        Result result;
        if(this.call != null) {
            ApiResponse response = this.call.execute().runSync();
            // Success needs a successful response whose data is a Verifiable marked as
            // acknowledged. Anything else is retried only when the response allows it and the job
            // is younger than RETENTION_MILLIS.
            if(!response.isSuccess() || response.getData() == null || !((Verifiable) response.getData()).isAcknowledged()) {
                if(!response.shouldRetry() || System.currentTimeMillis() - this.enqueueTime >= RETENTION_MILLIS) {
                    result = Result.failure();
                    return result;
                }

                return Result.retry();
            }

            result = Result.success();
            return result;
        }

        result = Result.failure();
        return result;
    }

    public static void enqueue(ApiCall apiCall, boolean immediate, int delayRangeMinutes, int baseDelayMinutes) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build();
        OneTimeWorkRequest.Builder req = new OneTimeWorkRequest.Builder(ReliableAPICallWorker.class).addTag("ReliableAPICallWorker").setInputData(new Data.Builder().putString("data_json", ReliableAPICallWorker.toJson(apiCall).toString()).putLong("enqueue_time", System.currentTimeMillis()).build()).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5L, TimeUnit.MINUTES);
        if(!immediate) {
            // The delay is a whole number from baseDelayMinutes - delayRangeMinutes to
            // baseDelayMinutes - 1, floored at 0. Example: range 30 and base 60 give 30 to 59
            // minutes. nextInt needs a positive bound, so delayRangeMinutes must be above 0 here.
            req.setInitialDelay(Math.max(0, new Random().nextInt(delayRangeMinutes) + (baseDelayMinutes - delayRangeMinutes)), TimeUnit.MINUTES);
        }

        WorkManager.getInstance(MallcommApplication.getInstance()).enqueue((OneTimeWorkRequest) req.build());
    }

    private static ApiCall parseCall(JSONObject json) {
        String type = JsonUtils.optTrimmedStringOrDefault(json, "type", "");
        // Any other type yields null, which makes the job fail.
        return !type.equals("PushNotificationReceipt") ? null : new PushReceipt(JsonUtils.optJsonObject(json, "data"));
    }

    private static JSONObject toJson(ApiCall apiCall) {
        JSONObject json = new JSONObject();

        try {
            // A call of any other class produces an empty object, which parseCall turns back into
            // null.
            if(apiCall instanceof PushReceipt) {
                json.put("type", "PushNotificationReceipt");
                json.put("data", ((PushReceipt) apiCall).toJson());
            }
        }
        catch(Exception ignored) {
        }

        return json;
    }
}
