/*
 * Lets a result callback cross process boundaries as a Parcelable. Writing it to a parcel exports
 * a LocalReceiver binder, which is created once and reused. Reading it back wraps that binder
 * through IResultReceiver.Stub.asInterface. When a result reaches LocalReceiver, it runs
 * onReceiveResult on the handler's thread when a handler is set, and on the calling thread
 * otherwise.
 */
package results;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    class ReceiveRunnable implements Runnable {
        final Bundle resultData;
        final int resultCode;

        ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final Handler handler;
    final boolean local;
    IResultReceiver receiver;

    ResultReceiver(Parcel parcel) {
        this.local = false;
        this.handler = null;
        // Receivers built from a parcel have no handler and are marked non-local.
        this.receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    /**
     * Does nothing by default; subclasses override it to consume results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writers share one LocalReceiver, so every parcel carries the
        // same binder.
        synchronized(this) {
            if(this.receiver == null) {
                this.receiver = new LocalReceiver();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }

    // Binder handed out when this receiver is written to a parcel.
    class LocalReceiver extends IResultReceiver.Stub {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            if(handler != null) {
                // ResultReceiver.this.new ties the runnable to this receiver, so run reaches its
                // onReceiveResult.
                handler.post(ResultReceiver.this.new ReceiveRunnable(resultCode, resultData));
                return;
            }
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }
}
