package analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzhd;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

/**
 * Every override forwards to the delegate with nothing added. Several map to a differently named
 * delegate method, so keep each pairing when editing.
 */
public final class AppMeasurementWrapper implements zzie {
    public final zzag delegate;

    public AppMeasurementWrapper(zzag delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object zza(int type) {
        return this.delegate.zza(type);
    }

    @Override
    public final List<Bundle> zza(String first, String second) {
        // Forwards to the delegate's zzb, not zza.
        return this.delegate.zzb(first, second);
    }

    @Override
    public final Map<String, Object> zza(String first, String second, boolean flag) {
        return this.delegate.zza(first, second, flag);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zza(zzhc callback) {
        this.delegate.zza(callback);
    }

    @Override
    public final void zza(zzhd handler) {
        this.delegate.zza(handler);
    }

    @Override
    public final void zza(@Nullable Boolean enabled) {
        this.delegate.zza(enabled);
    }

    @Override
    public final void zza(String value) {
        // The String overloads are shifted: zza calls zzb, zzb calls zzc, and zzc calls zzd.
        this.delegate.zzb(value);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle) {
        this.delegate.zza(first, second, bundle);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle, long time) {
        this.delegate.zza(first, second, bundle, time);
    }

    @Override
    public final void zza(String first, String second, Object value) {
        this.delegate.zza(first, second, value);
    }

    @Override
    public final void zzb(zzhc callback) {
        this.delegate.zzb(callback);
    }

    @Override
    public final void zzb(String value) {
        this.delegate.zzc(value);
    }

    @Override
    public final void zzb(String first, String second, Bundle bundle) {
        this.delegate.zzb(first, second, bundle);
    }

    @Override
    public final int zzc(String value) {
        // Forwards to zzd, matching the shift in the String overloads above.
        return this.delegate.zzd(value);
    }

    @Override
    public final String zzc() {
        // The no-argument zzc and zzd are swapped: this one calls zzd, and zzd below calls zzc.
        return this.delegate.zzd();
    }

    @Override
    public final String zzd() {
        return this.delegate.zzc();
    }

    @Override
    public final long zze() {
        return this.delegate.zze();
    }

    @Override
    public final String zza() {
        // The no-argument zza and zzb forward to zzf and zzg.
        return this.delegate.zzf();
    }

    @Override
    public final String zzb() {
        return this.delegate.zzg();
    }
}
