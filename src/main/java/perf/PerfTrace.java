/*
 * Records one performance session: an id, a TimeMark taken at creation, and a flag saying whether
 * gauges are collected for it. create builds one with hyphens removed from the id and the flag set
 * by random sampling. toProto turns it into a SessionProto, and toProtoArray converts a batch so
 * that a gauged session leads. The object travels between components as a Parcelable, and
 * exceedsMaxDuration compares its elapsed time with the configured session limit.
 */
package perf;

import android.os.Parcel;
import android.os.Parcelable;

import protos.SessionProto;
import protos.Verbosity;

import timing.TimeMark;
import timing.TimeSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PerfTrace implements Parcelable {
	public static final Parcelable.Creator<PerfTrace> CREATOR = new Parcelable.Creator<PerfTrace>() {
		@Override
		public PerfTrace createFromParcel(Parcel parcel) {
			return new PerfTrace(parcel);
		}

		@Override
		public PerfTrace[] newArray(int size) {
			return new PerfTrace[size];
		}
	};
	private boolean gaugesEnabled;
	private final TimeMark metrics;
	private final String sessionId;

	public PerfTrace(String sessionId, TimeSource timeSource) {
		this.gaugesEnabled = false;
		this.sessionId = sessionId;
		this.metrics = timeSource.mark();
	}

	private PerfTrace(Parcel parcel) {
		this.gaugesEnabled = false;
		this.sessionId = parcel.readString();
		// Fields are read in the same order writeToParcel writes them: id, then flag byte, then
		// the TimeMark. Changing either side alone misreads the parcel.
		this.gaugesEnabled = parcel.readByte() != 0;
		this.metrics = (TimeMark)parcel.readParcelable(TimeMark.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean exceedsMaxDuration() {
		// toMinutes truncates, so 179,999,999 microseconds counts as 2 minutes. With a 2-minute
		// limit, only 180,000,000 microseconds or more exceeds it.
		return TimeUnit.MICROSECONDS.toMinutes(this.metrics.getDurationMicros()) > com.google.firebase.perf.config.ConfigResolver.getInstance().getSessionsMaxDurationMinutes();
	}

	public TimeMark getMetrics() {
		return this.metrics;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public boolean isGauged() {
		return this.gaugesEnabled;
	}

	public boolean isGaugesEnabled() {
		return this.gaugesEnabled;
	}

	public void setGaugesEnabled(boolean gaugesEnabled) {
		this.gaugesEnabled = gaugesEnabled;
	}

	// The first gauged trace (after the first entry) is moved to the front.
	public static SessionProto[] toProtoArray(List traces) {
		// Example: [A, B gauged, C gauged] becomes [B, A, C], while a one-element list stays [A].
		// A's own flag is never checked here.
		if(traces.isEmpty()) {
			return null;
		}
		SessionProto[] protos = new SessionProto[traces.size()];
		SessionProto first = ((PerfTrace)traces.get(0)).toProto();
		boolean gaugedFound = false;
		for(int index = 1; index < traces.size(); ++index) {
			SessionProto proto = ((PerfTrace)traces.get(index)).toProto();
			if(!gaugedFound && ((PerfTrace)traces.get(index)).isGauged()) {
				protos[0] = proto;
				protos[index] = first;
				gaugedFound = true;
			}
			else {
				protos[index] = proto;
			}
		}
		if(!gaugedFound) {
			protos[0] = first;
		}
		return protos;
	}

	public SessionProto toProto() {
		SessionProto.Builder builder = SessionProto.newBuilder().setSessionId(this.sessionId);
		if(this.gaugesEnabled) {
			builder.addVerbosity(Verbosity.GAUGES_AND_SYSTEM_EVENTS);
		}
		return (SessionProto)builder.build();
	}

	public static PerfTrace create(String id) {
		PerfTrace perfTrace = new PerfTrace(id.replace("-", ""), new TimeSource());
		perfTrace.setGaugesEnabled(PerfTrace.shouldSample());
		return perfTrace;
	}

	public static boolean shouldSample() {
		com.google.firebase.perf.config.ConfigResolver config = com.google.firebase.perf.config.ConfigResolver.getInstance();
		// When isPerformanceMonitoringEnabled() is false, no trace is ever gauged.
		if(!config.isPerformanceMonitoringEnabled()) {
			return false;
		}
		// Math.random() lies in [0, 1), so a rate of 0.05 gauges about one session in twenty, and
		// a rate of 0 gauges none.
		return Math.random() < config.getSessionsSamplingRate();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.sessionId);
		parcel.writeByte((byte)(this.gaugesEnabled ? 1 : 0));
		parcel.writeParcelable(this.metrics, 0);
	}
}
