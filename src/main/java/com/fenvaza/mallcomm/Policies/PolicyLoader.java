/*
 * Static helpers for category policies. Each one runs a single AsyncTask and reports back on the
 * main thread through a listener. submitPolicy posts acceptance of a CachedPolicy's category and
 * policy ids and passes on the response's result, or Unknown after an exception. loadPolicy checks
 * the local CachedPolicy store first and fetches from the server only on a miss, saving what it
 * gets. The listener receives null when both steps fail.
 */
package com.fenvaza.mallcomm.Policies;

import android.os.AsyncTask;

import app.network.ApiResponse;
import api.PolicyResult;
import app.api.ApiEndpoints;

import com.fenvaza.mallcomm.DataBaseWithORM.CachedPolicy;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public abstract class PolicyLoader {
    public interface PolicyResultListener {
        void onPolicyResult(CachedPolicy policy, PolicyResult result);
    }

    public interface PolicyLoadListener {
        void onPolicyLoaded(CachedPolicy policy);
    }

    public static void submitPolicy(CachedPolicy policy, PolicyResultListener listener) {
        AsyncTask<Void, Void, PolicyResult> submitTask = new AsyncTask<Void, Void, PolicyResult>() {
            @Override
            protected PolicyResult doInBackground(Void... aVoid) {
                try {
                    ApiResponse response = ApiEndpoints.PolicyEndpoints.acceptCategoryPolicy(policy.categoryId, policy.policyId).execute();
                    // The listener gets whatever result the response maps to, including failures.
                    return response.toResult();
                } catch (Exception e) {
                    MallcommApplication.logError(e);
                    return PolicyResult.Unknown;
                }
            }
            
            @Override
            protected void onPostExecute(PolicyResult result) {
                listener.onPolicyResult(policy, result);
            }
        };
        // execute() runs on AsyncTask's default serial executor, so these tasks queue behind one
        // another.
        submitTask.execute();
    }

    public static void loadPolicy(int categoryId, int policyId, PolicyLoadListener listener) {
        AsyncTask<Void, Void, CachedPolicy> fetchTask = new AsyncTask<Void, Void, CachedPolicy> () {
            @Override
            protected CachedPolicy doInBackground(Void... aVoid) {
                CachedPolicy policy = null;

                // Check cache
                try {
                    // A lookup that throws is logged and treated as a cache miss.
                    policy = CachedPolicy.find(categoryId, policyId);
                } catch (Exception e) {
                    MallcommApplication.logError(e);
                }
                if (policy == null) {
                    // Load (and cache) from webservice
                    try {
                        ApiResponse response = ApiEndpoints.PolicyEndpoints.getCategoryPolicy(categoryId, policyId).execute();
                        if (response.isSuccess()) {
                            JSONObject dataSet = response.getJson();
                            // Both fields must be present, yet only "policy" is stored; the ids
                            // come from the arguments.
                            if (dataSet != null && dataSet.has("id") && dataSet.has("policy")) {
                                policy = new CachedPolicy();
                                policy.categoryId = categoryId;
                                policy.policyId = policyId;
                                policy.htmlPolicy = dataSet.getString("policy");

                                // Save
                                CachedPolicy.save(policy);
                            }
                        }
                    } catch (Exception e) {
                        // If the save throws, the policy built above is still returned, just not
                        // cached.
                        e.printStackTrace();
                    }
                }
                return policy;
            }

            @Override
            protected void onPostExecute(CachedPolicy policy) {
                listener.onPolicyLoaded(policy);
            }
        };
        fetchTask.execute();
    }
}
