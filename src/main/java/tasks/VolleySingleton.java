/*
 * Keeps one lazily created process-wide Volley request queue that is built from the application
 * context. getInstance is synchronized, and the context passed on later calls is ignored.
 * addToRequestQueue just hands requests to that queue.
 */
package tasks;

import com.android.volley.toolbox.Volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class VolleySingleton {
   private static VolleySingleton instance;
   private static Context appContext;
   private RequestQueue requestQueue;
   private VolleySingleton(Context context) {
      // Stored statically as the application context, so the queue does not keep an activity
      // alive.
      appContext = context;
      requestQueue = getRequestQueue();
   }

   public static synchronized VolleySingleton getInstance(Context context) {
      if (instance == null) {
         instance = new VolleySingleton(context.getApplicationContext());
      }
      return instance;
   }

   public Request addToRequestQueue(Request request) {
      return getRequestQueue().add(request);
   }

   public RequestQueue getRequestQueue() {
      if (requestQueue == null) {
         // getApplicationContext() key feature: Always gives you the application context 
         // which is itself a singleton and can never be recreated.
         requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
      }
      return requestQueue;
   }
}
