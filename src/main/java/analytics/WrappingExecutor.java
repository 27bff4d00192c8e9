package analytics;

import com.google.android.gms.internal.measurement.zzm;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappingExecutor extends ThreadPoolExecutor {
    public WrappingExecutor(TimeUnit timeUnit, BlockingQueue blockingQueue) {
        // Core size 0 and maximum 1 give at most one worker thread, which ends after 30 idle
        // timeUnit units.
        super(0, 1, 30L, timeUnit, blockingQueue);
    }

    @Override
    public final void execute(Runnable runnable) {
        super.execute(zzm.zza().zza(runnable));
    }
}
